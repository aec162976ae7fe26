/*
 * Writes objects through standard Java serialization while swapping container-bound objects for
 * serializable holders or copies. These include EJB references, homes, naming contexts,
 * transaction managers and container-managed collections. Each written object passes through
 * replaceObject, which hands it, together with the public sessionContext field, to the static
 * replaceEJBObject. There the branches are tested in order and the first match decides.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.reflect.Proxy;
import com.dorbevel.server.ApplicationContext;
import com.dorbevel.server.rmi.Replaceable;
import com.dorbevel.server.rmi.SingletonHolder;
import com.oracle.naming.J2EEContext;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.CORBA.Stub;
import javax.transaction.TransactionManager;

public class EJBOutputStream
  extends ObjectOutputStream
{
  /**
   * Set by the caller before writing; when null, a stateful bean's own remote wrapper is not
   * recognised and is handled like any other EJB object.
   */
  public StatefulSessionContext sessionContext;
  
  public EJBOutputStream(OutputStream out)
    throws IOException    	
  {
    super(out);
    enableReplaceObject(true);
  }
  
	protected Object replaceObject(Object object) throws IOException
	{
		return replaceEJBObject(object, this.sessionContext);
	}

	public static Object replaceEJBObject(Object object, StatefulSessionContext sessionContext) throws IOException
	{
		if(object instanceof SessionContext) {
			return new SingletonHolder("sessionContext");
		}

		if (object instanceof EJBObject)
		{
			// A bean's reference to itself becomes a named holder rather than a handle-based
			// holder.
			if(sessionContext != null				 && sessionContext.remoteWrapper == object) {
			  return new SingletonHolder("sessionEJBObject");
			}
			
		  Handle handle = ((EJBObject) object).getHandle();

		  if (handle instanceof StatefulSessionHandle)
			{
				StatefulSessionHandle h = (StatefulSessionHandle) handle;

				SessionBeanReferenceHolder r = new SessionBeanReferenceHolder();
				r.id = h.id;
				r.checksum = h.checksum;
				r.path = h.homePath;
				if (object instanceof Proxy){
					try {
						r.remoteEnvironment = ((StatefulSessionRemoteInvocationHandler) ((Proxy) object).getInvocationHandler()).getContextEnvironment();
					} catch (NamingException nmex){
						nmex.printStackTrace();
					}
				}
				
				return r;
			}
			else if(handle instanceof StatelessSessionHandle)
			{
				return new SingletonHolder("session:"+((StatelessSessionHandle) handle).bindingPath);
			}
			else if (handle instanceof EntityHandle)
			{
				EntityHandle h = (EntityHandle) handle;

				EntityBeanReferenceHolder r = new EntityBeanReferenceHolder();

				r.homePath = h.homePath;
				r.primaryKey = h.key;

				return r;
			}
			else // unknown type of ejb object
			{
				return object;
			}
		}
		else if (object instanceof EJBHome &&
			!(object instanceof Stub))
		{
			// Only homes that are not CORBA stubs reach here; a stub home continues to the checks
			// below.
			return ((EJBHome) object).getHomeHandle();
		}
		else if(object instanceof J2EEContext)
		{
			return LocalContextHolder.INSTANCE;
		} else if(object instanceof InitialContext) {
			return InitialContextHolder.INSTANCE;
		} else if(object instanceof ApplicationContext) {
			return InitialContextHolder.INSTANCE;
		} else if(object instanceof TransactionManager)
		{
			return new SingletonHolder("UserTransaction");
		} else if(object.getClass().getName().equals("oracle.toplink.internal.ejb.cmp3.EntityManagerImpl")) {
			return new SingletonHolder("EntityManager");
		} else if(object instanceof ContainerManagedObject) {
		  // Container-managed sets and collections are copied into plain HashSet and ArrayList
		  // instances; other container-managed objects pass through unchanged.
		  if(object instanceof ORSet) {
		    return new HashSet((Set)object);
		  } else
		  if(object instanceof ORCollection) {
		    return new ArrayList((Collection)object);
		  }
		  else {
		    return object;
		  }
		} else if(object instanceof Replaceable) {
			return ((Replaceable)object).getReplacement();
		} 
		else {
			return object;
		}
	}
}
