/*
 * Object input stream for reading back session objects of one web application: it loads classes
 * through that application's class loader and swaps stored session-bean references for live beans.
 * resolveObject looks up each SessionBeanReferenceHolder's path in the naming context taken from
 * the application at construction. A Proxy result is asked for the session by id and checksum, and
 * any other result is treated as a stateful home whose instance is fetched by id. A
 * NamingException is logged at FINE and the object then goes on to the superclass's resolveObject,
 * as does every object that is not a holder.
 */
package com.dorbevel.server.http;

import com.dorbevel.reflect.Proxy;
import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.server.ejb.SessionBeanReferenceHolder;
import com.dorbevel.server.ejb.SessionContainer;
import com.dorbevel.server.ejb.StatefulSessionContext;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.j2ee.util.TraceLogger;

/**
 * The ObjectInputStream used to deserialize Session objects within
 * one HTTP application.
 */
public class HttpApplicationInputStream extends EJBInputStream {

    // local member ===========================================================

    private HttpApplication application;
    private Context         context;

	static Class httpApplicationInputStreamClass;
    /**
     * The logger is obtained once per class; the Class object is loaded by name through
     * classForName and kept in the static field for reuse.
     */
    private static Logger m_traceLogger = TraceLogger.getLogger((httpApplicationInputStreamClass == null ? ( httpApplicationInputStreamClass = classForName("com.dorbevel.server.http.HttpApplicationInputStream")) :  httpApplicationInputStreamClass ) );

       // local methods --------------------------------------------------------

    /**
     * Constructor taking the original input stream and the HTTP
     * application this session belongs to.
     */
    public
    HttpApplicationInputStream (InputStream in, HttpApplication a)
	throws IOException
    {
	super(in, a.getClassLoader());
	application = a;
	// The naming context is captured once here; getInitialContext returns this same object, while
	// getLocalContext asks the application again on every call.
	context     = a.getApplication().getContext();
    }

    public HttpApplication getApplication() {
        return application;
    }

    public Context getLocalContext()
    {
	try {
	    return application.getEnvironmentContext();
	} catch (javax.naming.NamingException e) {
	    // A naming failure is reported to the caller as a null context instead of an exception.
	    return null;
	}
    }

    public Context getInitialContext()
    {
	return context;
    }

    /**
     * resolveObject
     *
     * @param obj Object
     * @return Object
     * @throws IOException
     */
    public Object resolveObject (Object obj) throws IOException
    {
	try {
	    if (obj instanceof SessionBeanReferenceHolder)
	    {
		SessionBeanReferenceHolder holder = (SessionBeanReferenceHolder) obj;
		Object sb = getInitialContext().lookup(holder.path);

		if (sb instanceof Proxy)
		{
		    SessionContainer bean = (SessionContainer) sb;
		    return bean.getSession(holder.id, holder.checksum);
		}
		else
		{
		    StatefulSessionEJBHome home = (StatefulSessionEJBHome) sb;
		    StatefulSessionContext ctx = new StatefulSessionContext ();
		    ctx.remoteHome = home;
		    // The instance is fetched by the holder's id from the home's instance collection and
		    // cast to StatefulSessionEJBObject.
		    return (StatefulSessionEJBObject) home.getInstances().get(holder.id);
		}
	    }
	} catch (NamingException nmex) {
	    m_traceLogger.log(Level.FINE, "Attempt to resolveObject "+obj+" on this server failed");
	}

	return super.resolveObject (obj);
    }
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
    	    // A missing class becomes a NoClassDefFoundError carrying the ClassNotFoundException
    	    // as cause, so the static logger initializer does not have to handle a checked
    	    // exception.
    	    throw ((NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e));
        }
    }

}
