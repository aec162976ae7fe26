/*
 * Contract for replicating stateful session beans: creating, removing, migrating, restoring and
 * flushing sessions, and sending single attribute changes, with JMS exceptions possible from
 * restore and flush.
 */
package com.dorbevel.server.ejb;

import java.io.IOException;

import javax.jms.JMSException;

public interface SessionReplicationService {
   boolean attemptSessionMigration(StatefulSessionEJBHome home);

   void destroy();

   void restoreSessions() throws JMSException;

   void MigrateSFSBAtEndCall(StatefulSessionEJBObject activeWrapper) throws Exception, IOException, InterruptedException;

   void flushEJB(String name, Object value) throws JMSException;

   /**
    * StatefulSessionContext.setAttribute calls this for each attribute change on a context that
    * has a remote home.
    */
   void sendSessionValueUpdate(StatefulSessionContext context, String attribute, Object value);

   boolean shouldGetUser();

   void requestSession(String user, long id, long checksum);

   void remove(StatefulSessionEJBObject sseo) throws InterruptedException;

   void create(StatefulSessionEJBObject sess);

   void reified(StatefulSessionEJBObject sess, long oldChecksum);

   void flushSession(EJBInternalOutputStream os, StatefulSessionEJBObject sess, boolean serialize) throws Exception;
}
