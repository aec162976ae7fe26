/*
 * Provides a non-replicating SessionReplicationService. Session migration is always reported as
 * failed. Every replication notification (create, remove, reified, value update, flush, restore,
 * session request) is accepted and ignored. User lookup is always requested, and session flushing
 * is handed straight to EJBContainer.
 */
package com.dorbevel.server.ejb;

import javax.jms.JMSException;

public class LocalReplicationService implements SessionReplicationService
{
  public boolean attemptSessionMigration(StatefulSessionEJBHome home)
  {
    // Reports that no migration took place, so the home keeps its session where it is.
    return false;
  }

  public void destroy()
  {
  }

  public void restoreSessions()
  {
  }

  public void MigrateSFSBAtEndCall(StatefulSessionEJBObject sfsbObj)
  {
  }

  public void flushEJB(String bindingPath, Object primaryKey)
    throws JMSException
  {
  }

  public void sendSessionValueUpdate(StatefulSessionContext statefulSessionContext,
                                     String attributeName,
                                     Object attributeValue)
  {
  }

  public boolean shouldGetUser()
  {
    return true;
  }

  public void requestSession(String bindingPath, long sessionId, long checksum)
  {
  }

  public void remove(StatefulSessionEJBObject sfsbObject)
  {
  }

  public void create(StatefulSessionEJBObject statefulSessionEJBObject)
  {
  }

  public void reified(StatefulSessionEJBObject obj, long id)
  {
  }

  public void flushSession(EJBInternalOutputStream out,
                           StatefulSessionEJBObject wrapper,
                           boolean passivate)
    throws Exception
  {
    // Writes the session with the container's static flush routine and passes the same passivate
    // flag through. Nothing is sent anywhere else.
    EJBContainer.flushSession(out, wrapper, passivate);
  }
}
