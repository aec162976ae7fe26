/*
 * Exposes an HTTP session whose attributes, user name, last-access time and inactivity limit live
 * in a replicated internal Session instead of a local map. Attribute get, put and remove go
 * straight to that internal session, and EJB remote references are wrapped in RemoteWrapper so
 * they travel as serialized bytes and are rebuilt on first read. beginRequest and endRequest track
 * whether a request touched or changed the session, and the service's replication policy decides
 * whether changes are flushed on each set or at request end, and whether the whole map or the
 * session alone is flushed. The object also listens to its internal session: when that session is
 * dropped, it is passivated, removed locally and detached.
 */
package com.dorbevel.server.http;

import com.dorbevel.security.User;
import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.server.ejb.EJBOutputStream;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import com.oracle.bricks.j2ee.ReplicationPolicy;
import com.oracle.bricks.j2ee.Session;
import com.oracle.bricks.j2ee.SessionEventListener;
import com.oracle.jgroups.ObjectMarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.Remote;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.servlet.http.HttpSessionEvent;

import oracle.j2ee.clustering.ClusteringMessages;
import oracle.j2ee.util.TraceLogger;

public class JGroupHttpSession extends DorbevelHttpSession implements SessionEventListener
{
	static Logger m_logger = TraceLogger.getLogger(JGroupHttpSession.class);
	static
	{
		// Turns on FINEST logging for this class when the HTTP cluster debug property is set.
		if (HTTPProperties.getHttpClusterDebug())
		{					
			m_logger.setLevel(Level.FINEST);
		}
	}
	private JGroupHttpService replicationService;

	/**
	 * Both flags are cleared at the end of every endRequest, so they describe only the current
	 * request.
	 */
	private boolean wasSessionAccessed  = false;
	private boolean wasSessionModified  = false;
	private boolean warned = false;

	public JGroupHttpSession(JGroupHttpService replicationService, Session internalSession, HttpApplication application, ByteString id, int maxInactiveInterval)
	{
		super( application, id,  id.data  ,maxInactiveInterval);
		this.replicationService = replicationService;
		// This overwrites whatever the superclass stored from the application argument with the
		// service's application.
		this.application = replicationService.getHttpApplication();

		this.internalSession = internalSession;
		// IP, creation and last-access times are copied from the internal session, so a session
		// fetched from another node keeps its original values.
		this.ip = internalSession.getIp();
		this.creationTime = internalSession.getCreationTime();
		this.lastAccessedTime = internalSession.getLastAccessed();
		
		// Registration routes the internal session's events, including sessionDropped, to this
		// object.
		internalSession.setSessionEventListener(this);
		
	}  	
	

	//
	//Internal Session reference
	//  
	private Session internalSession=null;

	
    public void setMaxInactiveInterval(int seconds)
    {
    	// The internal session is updated only when the limit changes; the local value is always
    	// set.
    	if (seconds != maxInactiveInterval)
    		this.internalSession.setMaxInactiveTime(seconds);
        super.setMaxInactiveInterval(seconds);
    }

	protected Object putValueToMap(String key, Object value)
	{

		// Values that are none of these types are rejected before anything is stored; for example
		// a plain Object throws here.
		if (!(value instanceof EJBObject) && !(value instanceof Serializable) && !(value instanceof EJBHome) && !(value instanceof byte[]))
			throw new IllegalArgumentException("Only java.io.Serializable, javax.ejb.EJBObject and javax.ejb.EJBHome instances can be bound to a session in a distributable web-application");
		
		Object old = null;
		
        // EJBObject values go to the wrapper branch even when Serializable; an interrupted put is
        // only logged and leaves old null.
        if (value instanceof Serializable && !(value instanceof EJBObject))
	    {
			try {
				old = internalSession.put(key,(Serializable)value);
			} catch (InterruptedException e) {
				error("failed setAttribute: "+key,e);
			}
	    }
        else if (value instanceof EJBObject)
	    {
			try {
				old = internalSession.put(key,new RemoteWrapper((EJBObject)value));
			} catch (InterruptedException e) {
				error("failed setAttribute: "+key,e);
			}
	    }
        else if (value instanceof EJBHome)
	    {
			try {
				old = internalSession.put(key,new RemoteWrapper((EJBHome)value));
			} catch (InterruptedException e) {
				error("failed setAttribute: "+key,e);
			}
	    }
        
		//
		//Flag it as modified
		//
		wasSessionModified = true;
		
		// With on-set replication each put flushes at once; otherwise changes wait for endRequest
		// or another flush.
		if (replicationService.getReplicationPolicy().isOnSetAttribute())
		{
			flush("replication onSetAttribute interrupted");
		}

		return old;
	}


	protected void flush(String msg)
	{
		try {
			//
			//Flush map
			//
			if (this.replicationService.getReplicationPolicy().getReplicationScope() == ReplicationPolicy.ALL_ATTRIBUTES)
			{
				internalSession.flushMap();
			}
			else
			{
				internalSession.flush();
			}
		} catch (InterruptedException e) {
			error(msg, e);
		}

	}
	
	protected Object getValueFromMap(String key)
	{
		Object value = null;

		try {
			value = internalSession.get(key);
		} catch (InterruptedException e) {
			error("failed getAttribute: "+key,e);				
		}             		

		if (value instanceof RemoteWrapper)
		{
			// A wrapped remote reference is deserialized with the application's class loader on
			// first read and cached in the wrapper.
			value = ((RemoteWrapper)value).getValue(application.getClassLoader());
		}

		return value;
	}

	protected Object removeValueFromMap(String key)
	{
		
		Object ret = null;

		try {
			ret = internalSession.remove(key);
		} catch (InterruptedException e) {
			error("failed internal session removeAttribute:" + key,e);            		
		}
		
		// Removal counts as a modification even when the key was absent or the call was
		// interrupted.
		this.wasSessionModified = true;

		return ret;
	}

	public void setUser(User user)
	{
		
		// User name is replicated only when the user object changes; a null user clears it.
		if (this.user != user)
			internalSession.setUser (user == null ? null : user.getName ());

		super.setUser (user);
	}
	
	
	protected void beginRequest()
	{
		if( isInfoEnabled() )
			m_logger.log(Level.FINE,"ClusteredHttpSession.beginRequest()");

		super.beginRequest();

		//
		//Update internal lastAccessedTime byRequest
		//
		internalSession.setLastAccessed(getMostRecentAccessedTime());

		wasSessionAccessed = true;
	}

	protected void endRequest()
	{
		if( isInfoEnabled() )
			m_logger.log(Level.FINE,"ClusteredHttpSession.endRequest(), accessed=" + wasSessionAccessed + ", modified=" + wasSessionModified);

		super.endRequest();

		//
		//Updates internal lastAccessedTime after request
		//
		if (wasSessionAccessed || wasSessionModified)
		{
			internalSession.setLastAccessed(getLastAccessedTimeWithoutRuntimeCheck());
			if (replicationService.getReplicationPolicy().isOnRequestEnd())
			{
				flush("interrupted on RequestEnd");		
			}

		}

		wasSessionModified = false;
		wasSessionAccessed = false;


	}	

	private List keyList()
	{	  
		List keyList = null;
		try
		{
			keyList = this.internalSession.keyList();
		}
		catch(InterruptedException ie)
		{
			if (m_logger.isLoggable(Level.FINER))
				m_logger.log(Level.FINER,"Cannot access state", ie);
			// Unlike attribute calls, an interrupted key listing is turned into an
			// IllegalStateException with the interruption as cause.
			throw (IllegalStateException) new IllegalStateException("Cannot access state").initCause(ie);
		}

		return keyList;
	}
	public String[] getValueNames()
	{

		String[] out = null;

		if(isInvalid() )
			throw new IllegalStateException("Session was invalidated");

		List keys = keyList();

		if(keys.size() == 0) return new String[0];
		out = new String[keys.size()];
		keys.toArray(out);
		return out;


	}

	public Enumeration getAttributeNames()
	{
		if(isInvalid() )
			throw new IllegalStateException("Session was invalidated");

		List keys = keyList();
		
		if (keys.size() > 0)
			return Collections.enumeration(keys);
		else
			return Collections.enumeration(Collections.EMPTY_LIST);
	}


	public synchronized void invalidate()
	{
		// Local invalidation comes first, then the manager removes the session by the internal
		// session's own id.
		super.invalidate();
		//
		//Replication service invalidateSession
		//
		replicationService.invalidateSession((ByteString)internalSession.getId());

		ClusteringMessages.fineInvalidateHttpSession(getId());
	}

	/**
	 * The InterruptedException is passed on to the caller; sessionDropped catches and logs it.
	 */
	void doPassivate()
	throws InterruptedException
	{
		if (isInfoEnabled()){
			m_logger.log(Level.FINE,"session will passivate " + getId());
		}

        this.internalSession.doPassivate(new HttpSessionEvent(this));
		
	}

	void doActivate()
	{
		//
		// SET USER IF THERE IS ONE IN THE SESSION
		//
		if (user==null){
        	
			String sessionUserName = this.internalSession.getUser();

			if ((sessionUserName != null) && !"".equals(sessionUserName))
				user = application.getUserManager().getUser(sessionUserName);
		}
		

			if (isInfoEnabled()){
				m_logger.log(Level.FINE,"session activated " + getId());
			}

		try {
			// An interruption while firing activation events is logged at FINER and otherwise
			// ignored.
			this.internalSession.doActivate(new HttpSessionEvent(this));
		} catch (InterruptedException e) {
			if ( m_logger.isLoggable(Level.FINER))
				m_logger.log(Level.FINER,"session activation failed, sync error, id " + id,e);
		}
                		
	}

	void destroy(boolean invalidate)
	{
		if( isInfoEnabled() )
			m_logger.log(Level.FINE,"Destroying session with id '{0}' at {1} (created at {2})", new Object[] { getId(), new Date(System.currentTimeMillis()), new Date(getCreationTime())});

		//
		//Inform Attribute Listeners
		//
		try {
			// Binding listeners are told through the internal session; the session is marked
			// invalidated even if this is interrupted.
			this.internalSession.destroy(this);
		} catch (InterruptedException e1) {
			if ( m_logger.isLoggable(Level.FINER))
				m_logger.log(Level.FINER,"Could not notify HttpSessionBindingListeners, sync error",e1);
		}

		invalidated = true;
	}

	private boolean isInfoEnabled()
	{
		return m_logger.isLoggable(Level.FINE);
	}


	private void error(String msg, Exception e)
	{
		// All attribute and flush failures end up here and are logged only at FINER.
		m_logger.log(Level.FINER, msg, e);
	}

	//-------------------- SessionEventListener Implementation
    public void attributeAdded(Serializable key, Serializable value)
    {
		// These listener callbacks only log at FINE; they do not change local state.
		if (isInfoEnabled() )
		{
			m_logger.log(Level.FINE,"attribteAdded -- " + key + " - " + value);
		}

    }
    
    public void attributeRemoved(Serializable key, Serializable value)
    {
		if (isInfoEnabled() )
		{
			m_logger.log(Level.FINE,"attribteRemoved -- " + key);
		}
    }

    public void attributeModified(Serializable key, Serializable newValue, Serializable oldValue)
    {
		if (isInfoEnabled() )
		{
			m_logger.log(Level.FINE,"attribteModified -- " + key + " newValue: "+newValue +" oldValue " + oldValue);
		}
    }

    public void sessionReaped(Session session)
    {
		if (isInfoEnabled() )
		{
			m_logger.log(Level.FINE,"sessionReaped -- " + session.getId());
		}
    }
    
    public void sessionMigrated(Session session)
    {
		if (isInfoEnabled() )
		{
			m_logger.log(Level.FINE,"sessionMigrated -- " + session.getId());
		}
    }

    public void sessionDropped(Session session)
    {		
		if (isInfoEnabled() )
		{
			m_logger.log(Level.FINE,"sessionDropped -- " + session.getId());
		}

        //
        //Passivate Session and its internal state
        //
        try {
            // Order matters: passivate while the internal session is still attached, remove the
            // session locally, then drop the reference; later calls that touch internalSession
            // would throw NullPointerException.
            doPassivate();
        }catch (InterruptedException e) {
        	if (m_logger.isLoggable(Level.FINER)) {
                m_logger.log(Level.FINER,"Error in session passivation id: " + this.getId(),e);
            }
        }
        
        //
        //Remove from internal sessions map();
        //
		
		super.invalidateLocal();

        //
        //Drop the internal session reference
        //
		this.internalSession = null;
    }
    
    
    
    
	//wrapping and unwrapping

	class RemoteWrapper implements Serializable
	{
		/**
		 * Both fields are transient, so writeObject and readObject alone decide the serialized
		 * form: just the byte array.
		 */
		transient Remote value;
		transient byte[] broadcastValue;

		RemoteWrapper(EJBObject obj)
		{
			this.value = obj;
		}

		RemoteWrapper(EJBHome home)
		{
			this.value = home;
		}

		public Remote getValue(ClassLoader cl)
		{
			// Returns the cached reference, or deserializes it from the received bytes through the
			// class filter; on an IO or class-loading failure it logs at FINEST and returns null,
			// with nothing cached.
			if (value != null)
				return value;

			ByteArrayInputStream byteBuffer = new ByteArrayInputStream(broadcastValue);

			try {
				EJBInputStream ois = new EJBInputStream(byteBuffer,cl);
				ois.setObjectInputFilter(ObjectMarshaller.CLASS_FILTER);
				value= (Remote) ois.readObject();
			} catch (IOException e) {
				m_logger.log(Level.FINEST,"Exception: "+e.getMessage(), e);

			} catch (ClassNotFoundException e) {
				m_logger.log(Level.FINEST,"Exception: "+e.getMessage(), e);
			}

			return value;
		}

		private void writeObject(ObjectOutputStream out) throws IOException
		{
			byte[] bytes = broadcastValue;

			// A live reference is serialized afresh; a wrapper that was received and never read
			// writes back the bytes it got unchanged.
			if (value != null)
			{
				ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
				EJBOutputStream oos = new EJBOutputStream(byteBuffer);
				oos.writeObject(value);
				oos.close();
				bytes = byteBuffer.toByteArray();

			}

			out.writeObject (bytes);
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
		{

			// Only the bytes are restored; the reference is rebuilt lazily in getValue.
			broadcastValue  = (byte[]) in.readObject();
		}
	}
}
