/*
 * Groups HTTP sessions by a single-sign-on bean id, so that invalidating one session can
 * invalidate the others in its group, and runs a background reaper that expires groups whose bean
 * has been idle too long. addSession, invalidateSessions and the reaper all lock ssoMap. start
 * must be called for the reaper to run; it works on the server's thread pool while the server is
 * alive.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SSOSessionTracker
{
    /**
     * Maps a Long bean id to a HashSet of sessions; invalidateSessions leaves the value null.
     */
    protected HashMap ssoMap;
    protected ApplicationServer  server = null;

    public SSOSessionTracker(HttpServer hs)
    {
        ssoMap = new HashMap();
	this.server = hs.getApplicationServer();
    }

    public void start()
    {
	server.getThreadPool().launch( new SSOSessionReaper() );
    }

    public void addSession(long ssoEjbID, DorbevelHttpSession session)
    {
        if(DorbevelHttpServletRequest.DEBUG_EJB_SSO)
            System.out.println("SSO - sessionID: " + session.getId() +
			       " is being added to SSOSessionTracker" +
			       " for beanID: " + ssoEjbID);

        Long key = new Long(ssoEjbID);

	synchronized(ssoMap)
	{
            // The set is created on the first session for an id; a session already in the set is
            // not added twice.
            HashSet sessions = (HashSet)ssoMap.get(key);
            if(sessions == null)
            {
                sessions = new HashSet();
                ssoMap.put(key, sessions);
            }

	    sessions.add(session);
        }
    }

    protected void invalidateSessions(DorbevelHttpSession origSession)
    {
        long    ssoEjbID = origSession.getSSOEjbID();
        Long    key      = new Long(ssoEjbID);

        if(DorbevelHttpServletRequest.DEBUG_EJB_SSO)
            System.out.println("SSO - sessionID: " + origSession.getId() +
			       " triggering invalidate" +
			       " for beanID: " + key);

	synchronized(ssoMap)
	{
            HashSet sessions = (HashSet)ssoMap.get(key);
            if(sessions != null)
            {
		Iterator it = sessions.iterator();

		while(it.hasNext())
                {
		    DorbevelHttpSession session = (DorbevelHttpSession)it.next();
                    // The session that triggered the call is matched by id and left alone. The
                    // others have their bean id cleared to -1 before being invalidated.
                    if(!session.getId().equals(origSession.getId()))
                    {
			if( DorbevelHttpServletRequest.DEBUG_EJB_SSO )
			    System.out.println( "SSO - Invalidating sessionID: " + session.getId() );

			session.setSSOEjbID(-1);
                        session.invalidate();
                    }
		}

                // The key stays in the map with a null value, which the reaper skips.
                ssoMap.put(key, null);
	    }
	}
    }

    class SSOSessionReaper implements Runnable
    {
        Thread _thread = null;
        /**
         * The default is 20 minutes in milliseconds (1,200,000). The sso.timeout property, in
         * milliseconds, overrides it; an unparsable value keeps the default.
         */
        private long _timeout = 20L*60L*1000L;

        SSOSessionReaper()
        {
            String ssoTOStr = System.getProperty("sso.timeout");
            if (ssoTOStr != null){
                try{
                    long ssoTO = Long.parseLong(ssoTOStr);
                    _timeout = ssoTO;
                }catch(NumberFormatException e){
                    System.err.println("NumberFormatException for sso.timeout "+e);
                }
            }
        }

	private void init()
	{
	    // Names the thread-pool thread while it runs the reaper.
	    _thread = Thread.currentThread();
	    _thread.setName("SSO Thread Reaper");
	}

	public void run()
	{
	    init();

	    while(server.isAlive())
	    {
		synchronized(ssoMap)
		{
		    Set entries = ssoMap.entrySet();
		    Iterator eIter = entries.iterator();

		    while(eIter.hasNext())
		    {
	    	        boolean doRemove = false;
		        Map.Entry e = (Map.Entry)eIter.next();
		        Long key = (Long)e.getKey();
		        DorbevelHttpSession session;
		        long ssoId;
		        HashSet sessionSet = (HashSet)e.getValue();

		        if(sessionSet == null || sessionSet.isEmpty())
		            continue;

		        Iterator sIter = sessionSet.iterator();
		        while(sIter.hasNext())
		        {
		            session = (DorbevelHttpSession)sIter.next();
	    	            ssoId = session.getSSOEjbID();
	    	            
	    	            // Each session's bean is looked up until one is found expired and not in a
	    	            // call. From then on doRemove stays true, so that session and the rest of
	    	            // the set are invalidated without further lookups.
	    	            if(!doRemove){
	    	            
      	                      /**
		                ** Need application reference to obtain appl name to obtain ejb container reference
		                **/
        
		                EJBContainer ejbContainer = session.application.getApplication().getApplication().getEJBContainer();
		                try
		                {
			            // The home is looked up again for each session, through that session's own
			            // application.
			            StatefulSessionEJBHome home = (StatefulSessionEJBHome)ejbContainer.getHomeInstance("OC4JINTERNAL_httpSession.jar","WebAppsClusterBean", false);
			            StatefulSessionEJBObject sfsb = (StatefulSessionEJBObject)home.getInstances().get(ssoId);
			            // Idle time is measured from the bean's last access; for example, 25
			            // minutes idle gives 1,500,000 ms, which exceeds the 1,200,000 default and
			            // counts as expired.
			            if(sfsb != null && ((System.currentTimeMillis() - sfsb.OC4J_getLastAccessedTime())) > _timeout)
			            {
			                if(!sfsb.isInCall() )
                                        {
                                            // remove the expired entry from the container
                                            home.remove(ssoId);
				            doRemove = true;
				            // Removal goes through the entry iterator so the map iteration stays
				            // valid. The session set itself is unchanged, so sIter keeps going.
				            eIter.remove();
			                }
			                else
				            break;
			            }
		                }
		                catch (InstantiationException ex)
		                {
			            // The failed lookup is only logged, and the scan goes on to the next
			            // session.
			            System.out.println("InstantiationException " +ex );
			            ex.printStackTrace();
		                }
		            }
		            if (doRemove){
		                session.setSSOEjbID(-1);
		                session.setSSOEjbChecksum(-1);
		                session.invalidate();
		            }
		        }
		    }
                }

		  synchronized(_thread)
		  {
		      // Pauses 10 seconds between passes, outside the ssoMap lock, so other threads can
		      // add or invalidate sessions meanwhile.
		      try { Thread.sleep(10000); } catch(InterruptedException ex) { }
		  }
	      }
	  }

    }
}
