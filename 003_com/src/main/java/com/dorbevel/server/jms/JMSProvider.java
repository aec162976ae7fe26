package com.dorbevel.server.jms;

import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import com.dorbevel.server.AdministrationPermission;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.RoleUser;
import com.dorbevel.server.deployment.SecurityRole;

import java.security.Permission;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.Destination;
import javax.jms.JMSException;

/**
 * This class implements the core JMS messaging behavior.
 *
 */
public final class JMSProvider implements JMSCommands
{
  long messageCountTotal;
  long pendingMessageCountTotal;
  long storeSizeTotal;

  /**
   * Conver this value into a string
   *
   * @return value as a string.
   */
  public String toString()
  {
    return m_server == null
      ? "JMSProvider[(standalone)]"
      : m_server.toString(); 
  }

  /**
   * Get the provider name.
   *
   * @return returns the name of this JMS provider.
   */
  public String getJMSProviderName()
  {
    return NAME;
  }

  /**
   * Register a connection.
   *
   * @param clientID the client id; may be null
   * @param connID the connection id; cannot be null
   * @param user the user name that owns this connection; may be null
   *
   * @throw JMSException if the connection id exists
   */
  public synchronized void registerConnection(String clientID, String connID, String user) throws JMSException
  {
    long tok = startPhase("registerConnection");
    try
    {
      JMSUtils.checkNull("registerConnection", "connectionID", connID);

      clientID = JMSUtils.fold(clientID);

      // One client ID can own several connections; the set records all of them so closeConnection
      // can drop the client entry once the last one goes.
      if (!m_clntConn.containsKey(clientID))
        m_clntConn.put(clientID, new HashSet());

      Set s = (Set) m_clntConn.get(clientID);

      // A duplicate connection ID under the same client is rejected before createConnection, which
      // would otherwise replace the per-connection maps and lose their state.
      if (s.contains(connID))
        JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS2300", this, connID, clientID));
  
      s.add(connID);
      createConnection(clientID, connID);

      // User and active-connection phase tokens exist only with a server; in standalone mode
      // checkAdmin and checkPermission find no user here.
      if (m_server != null)
      {
        m_connUser.put(connID, m_server.getUser(user));
        m_connPhase.put(connID, new Long(m_server.getStats().phase("activeConnections")));
        m_server.getStats().event("connections");
      }
    }
    finally
    {
      stopPhase("registerConnection", tok);
    }  
  }

  /**
   * Called to determine whether the stub is still alive.
   *
   * @return a JMSException if the stub should die; null on success.
   */
  public synchronized JMSException ping()
  {
    // We do nothing -- just return a "no error" result
    return null;
  }

  /**
   * Close a connection. If the connection does not exist, or if it was
   * already closed, then this method does nothing.
   *
   */
  public synchronized void closeConnection()
  {
    long tok = startPhase("closeConnection");
    try
    {
      String connID = JMSUtils.getConnectionID();

      if (m_server != null) 
      {
        // The phase token started at registration is removed and closed here, so a second close of
        // the same connection does not end the phase twice.
        Long acTok = (Long) m_connPhase.remove(connID);

        if (acTok != null)
          m_server.getStats().phase("activeConnections", acTok.longValue());		
      }

      // The helper returns early when the connection is unknown, so closing an already closed
      // connection leaves its maps untouched.
      closeConnection(JMSUtils.getClientID(), connID);
      m_connClnt.remove(connID);
      m_connUser.remove(connID);
      // Runs after every per-connection map entry is removed, so the freed consumers, sessions and
      // temporaries are no longer reachable from this provider.
      JMSUtils.gc();
    }
    finally
    {
      stopPhase("closeConnection", tok);
    }
  }

  /**
   * Get server's knobs.
   *
   * @return the knobs as a csv.
   * @throw JMSException if the caller does not have administrator access.
   */
  public synchronized String getKnobs() throws JMSException
  {
    checkAdmin("getKnobs");
    long tok = startPhase("getKnobs");
    try
    {
      return Knobs.makeString();
    }
    finally
    {
      stopPhase("getKnobs", tok);
    }
  }

  /**
   * Get server's stats.
   *
   * @return the stats as string
   * @throw JMSException if the caller does not have administrator access.
   */
  public synchronized String getStats() throws JMSException
  {
    checkAdmin("getStats");
    long tok = startPhase("getStats");
    try
    {
      return JMSStats.stats();
    }
    finally
    {
      stopPhase("getStats", tok);
    }
  }

  /**
   * Get a list of destinations managed by a JMS server.
   *
   * @return the destination list
   * @throw JMSException if the caller does not have administrator access.
   */
  public synchronized List getDestinations(boolean forAPI) throws JMSException
  {
    // The API path skips the admin check but still returns the caller's own temporary destinations
    // along with all shared ones.
    if (!forAPI) 
      checkAdmin("getDestinations");

    long tok = startPhase("getDestinations");
    try
    {    
      List ret = new ArrayList();
    
      Iterator iter = null;

      iter = m_dest.entrySet().iterator();
  
      while (iter.hasNext())
      {
        ServerDestination sdest = (ServerDestination) ((Map.Entry) iter.next()).getValue();  
        ret.add(sdest.getDestination());
      }

      String connID = JMSUtils.getConnectionID();

      // Assumes the calling connection is registered; its temporary map is created in
      // createConnection.
      iter = ((Map) m_connTemp.get(connID)).entrySet().iterator();

      while (iter.hasNext())
      {
        ServerDestination sdest = (ServerDestination) ((Map.Entry) iter.next()).getValue();  
        ret.add(sdest.getDestination());
      }

      return ret;
    }
    finally
    {
      stopPhase("getDestinations", tok);
    }
  }

  /**
   * Get a list of durables managed by a JMS server.
   *
   * @return the durables list
   * @throw JMSException if the caller does not have administrator access.
   */
  public synchronized List getDurables() throws JMSException
  {
    checkAdmin("getDurables");
    long tok = startPhase("getDurables");
    try
    {
      return ConsumerInfo.listDurables();
    }
    finally
    {
      stopPhase("getDurables", tok);
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  /**
   * Create a temporary destination. The created destination has an
   * opaque server-dependent destination name. 
   *
   * @param isQ whether the destination is a queue
   */
  public synchronized void createTemporary(String dName, boolean isQ, int domain) throws JMSException
  {
    long tok = startPhase("createTemporary");
    try
    {
      String connID = JMSUtils.getConnectionID();
      Map map = (Map) m_connTemp.get(connID);

      // Temporary names are unique only within one connection; two connections may each hold the
      // same name.
      if (map.containsKey(dName))
        JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS2301", this, dName, connID));
      
      try
      {
        Destination dest = isQ
          ? (Destination) new DorbevelTemporaryQueue(dName, connID, domain)
          : (Destination) new DorbevelTemporaryTopic(dName, connID, domain);

        // The entry is added only after the destination is built, so a failed construction leaves
        // the map unchanged.
        map.put(dName, ServerDestination.createDestination(null, dest));
      }
      catch (Throwable ex)
      {
        JMSUtils.toJMSException(new StringBuffer("createTemporary(").append(dName).append(",").append(isQ).append(")").toString(), ex);
      }
    }
    finally
    {
      stopPhase("createTemporary", tok);
    }
  }

  /**
   * Delete a temporary destination.
   *
   * @param dName the temporary destination name
   */
  public synchronized void deleteTemporary(String dName) throws JMSException
  {
    long tok = startPhase("deleteTemporary");
    try
    {
      String connID = JMSUtils.getConnectionID();
      Map map = (Map) m_connTemp.get(connID);

      if (!map.containsKey(dName))
        JMSUtils.toInvalidDestinationException(JMSMessages.getMessage("J2EE JMS2302", this, dName, connID));

      ServerDestination sdest = (ServerDestination) map.get(dName);
      // The entry is removed before close, so a destination whose close throws is still gone from
      // the map.
      map.remove(dName);
  
      try
      {
        sdest.close();
      }
      catch (Throwable ex)
      {
        JMSUtils.toJMSException("deleteTemporary", ex);
      }
    }
    finally
    {
      stopPhase("deleteTemporary", tok);
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  /**
   * Locally commit data.
   * 
   * @param sessionID the session id
   */
  public synchronized void commit(SessionID sessionID) throws JMSException
  {
    long tok = startPhase("commit");
    try
    {
      Map m = findSession(sessionID);

      // An unknown session had nothing enqueued or dequeued with state kept, so there is nothing
      // to commit and the call silently succeeds.
      if (m == null)
        return;

      TxDestinations td = (TxDestinations) m.get(sessionID);
      // Order matters: the server is told before any destination commits, and postTx removes the
      // session only after every destination has finished.
      preTx(sessionID, true, td.isAnyDestinationPersistent());
      Iterator iter = td.getDestinations().iterator();

      while (iter.hasNext())
      {
        ServerDestination sdest = (ServerDestination) iter.next();
        sdest.commit(sessionID);
      }

      postTx(m, sessionID, td.isAnyDestinationPersistent());
    }
    finally
    {
      stopPhase("commit", tok);
    }
  }
 
  /**
   * Locally rollback data.
   * 
   * @param sessionID the session id
   */
  public synchronized void rollback(SessionID sessionID) throws JMSException
  {
    long tok = startPhase("rollback");
    try
    {
      Map m = findSession(sessionID);

      if (m == null)
        return;

      TxDestinations td = (TxDestinations) m.get(sessionID);
      // Mirrors commit, with the same ordering around the per-destination rollbacks.
      preTx(sessionID, false, td.isAnyDestinationPersistent());
      Iterator iter = td.getDestinations().iterator();
 
      while (iter.hasNext())
      {
        ServerDestination sdest = (ServerDestination) iter.next();
        sdest.rollback(sessionID);
      }

      postTx(m, sessionID, td.isAnyDestinationPersistent());
    }
    finally
    {
      stopPhase("rollback", tok);
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  /**
   * Two-phase commit prepare.
   * 
   * @param xid the session id
   */
  public synchronized void prepareX(SessionID xid) throws JMSException
  {
    long tok = startPhase("prepareX");
    try
    {
      Map m = findSession(xid);

      if (m == null)
        return;

      TxDestinations td = (TxDestinations) m.get(xid);

      if (m_server != null)
        m_server.prepare(xid, td.isAnyDestinationPersistent());
    }
    finally
    {
      stopPhase("prepareX", tok);
    }
  }

  /**
   * Recover 2PC transaction ids.
   *
   * @return an array of transaction ids
   */
  public synchronized SessionID [] recoverX() throws JMSException
  {
    long tok = startPhase("recoverX");
    SessionID [] xids = null;
    try
    {
      if (m_server != null)
        xids = m_server.recover();
    }
    finally
    {
      stopPhase("recoverX", tok);
    }
    // Returns null, not an empty array, when there is no server.
    return xids;
  }

  //////////////////////////////////////////////////////////////////////////////

  /**
   * Create a consumer.
   *
   * @param dName the destination name
   * @param name the consumer name; may be null
   * @param selector the consumer selector; may be null 
   * @param noLocal no locals
   * @return a consID
   * @throws JMSException
   */
  public synchronized int createConsumer(String dName, String name,
                                         String selector, boolean noLocal)
    throws JMSException
  {
    long tok = startPhase("createConsumer");
    try
    {
      String clientID = JMSUtils.getClientID();
      String connID   = JMSUtils.getConnectionID();

      ServerDestination sdest = findDestination(dName);

      // A named consumer is a durable subscription looked up by client ID and name; an existing
      // one may be reopened, replaced or rejected below.
      ConsumerInfo cons = ConsumerInfo.find(clientID, name);

      // Only named, durable consumers need the subscribe permission; every consumer needs dequeue.
      if (!JMSUtils.isNull(name))
        checkSubscribe(sdest.getDestination());

      checkDequeue(sdest.getDestination());

      if (cons == null)
        cons = new ConsumerInfo(sdest, name, selector, noLocal, clientID, connID);
      else if (!cons.isClosed())
        JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS2303", this, cons));
      else if (!cons.isSame(dName, selector, noLocal))
      {
	cons.close();
	cons.remove(findDestination(cons.getDestination()));
        cons = new ConsumerInfo(sdest, name, selector, noLocal, clientID, connID);
      }
      else
	cons.open();

      ((Set) m_connCons.get(connID)).add(cons);
      // The consumer is recorded against this connection so closing the connection also closes it.
      return cons.getCount();
    }
    finally
    {   
      stopPhase("createConsumer", tok);
    }
  }

  /**
   * Close a consumer.
   *
   * @param consID the consumer id
   */
  public synchronized void closeConsumer(int consID) throws JMSException
  {
    long tok = startPhase("closeConsumer");
    try
    {
      ConsumerInfo cons = ConsumerInfo.find(consID);

      // An unknown ID is reported as an error instead of being ignored.
      if (cons == null)
        JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS2304", this, new Integer(consID)));

      closeConsumer(cons);

      // The consumer is removed from the calling connection's set, which assumes it was created on
      // this connection.
      String connID = JMSUtils.getConnectionID();
      ((Set) m_connCons.get(connID)).remove(cons);
    }
    finally
    {
      stopPhase("closeConsumer", tok);
    }
  }

  /**
   * Unsubscribe from a durable.
   *
   * @param name the subscrition name.
   */
  public synchronized void unsubscribe(String name) throws JMSException
  {
    long tok = startPhase("unsubscribe");
    try
    {               
      String clientID = JMSUtils.getClientID();              

      ConsumerInfo cons = ConsumerInfo.find(clientID, name);

      if (cons == null)
        JMSUtils.toInvalidDestinationException(JMSMessages.getMessage("J2EE JMS2305", this, name, clientID));

      ServerDestination sdest = findDestination(cons.getDestination());
      checkSubscribe(sdest.getDestination());

      // An active durable cannot be removed; it must be closed first.
      if (!cons.isClosed())
        JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS2303", this, cons));
      
      cons.remove(sdest);
    }
    finally
    {
      stopPhase("unsubscribe", tok);
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  /**
   * List messages in destination.
   *
   * @param dName the destination name
   * @param name the name of the persistant queue associated with the consumer.
   * @param sessionID the session id.
   * @param selector the selector string.
   * @return a list of messages
   */
  public synchronized List listMessages(String dName, String name, SessionID sessionID, String selector)
     throws JMSException
  {
    long tok = startPhase("listMessages");
    try
    {
      ServerDestination sdest = findDestination(dName);   
      checkBrowse(sdest.getDestination());
      return sdest.listMessages(name, sessionID, MessageSelector.getSelector(selector)); 
    }
    finally
    {
      stopPhase("listMessages", tok);
    }
  }

  /**
   * Peek at a message's contents.
   *
   * @param dName the destination name
   * @param name the name of the persistant queue associated with the consumer.
   * @param msgID the message id.
   * @return the message contents; null if not found
   */
  public synchronized DorbevelMessage peekMessage(String dName, String name, String msgID)
    throws JMSException
  {
    long tok = startPhase("peekMessage");
    try
    {
      ServerDestination sdest = findDestination(dName);
      checkBrowse(sdest.getDestination());
      // Returns a copy where needed so callers cannot change the stored message.
      return JMSUtils.checkClone(sdest.peekMessage(name, msgID));
    }
    finally
    {
      stopPhase("peekMessage", tok);
    }
  }

  /**
   * Enqueue message.
   *
   * @param dName the destination name
   * @param sessionID the session id
   * @param keepState whether to keepState 
   * @param msg the message
   * @param isXA whether this is part of a 2PC session
   */
  public synchronized void enqMessage(String dName, SessionID sessionID, boolean keepState,
                          DorbevelMessage msg, boolean isXA)
    throws JMSException
  {
    long tok = startPhase("enqMessage");
    try
    {
      String connID = JMSUtils.getConnectionID();

      // Enqueue may reach another connection's temporary destination; see findDestination.
      ServerDestination sdest = findDestination(dName, true);
      checkEnqueue(sdest.getDestination());

      // Only stateful, transacted sends are tracked per session, so commit or rollback can find
      // every destination touched.
      if (keepState)
        addSession(sessionID, sdest, isXA);

      sdest.enq(connID, sessionID, keepState, JMSUtils.checkClone(msg));
    }
    finally
    {
      stopPhase("enqMessage", tok);
    }
  }
 
  /**
   * Dequeue message.
   *
   * @param consID the consumer id
   * @param sessionID the session id
   * @param txid the transaction id
   * @param keepState whether to keepState
   * @param isXA whether this is part of a 2PC session
   */
  public synchronized DorbevelMessage deqMessage(int consID, SessionID sessionID, String txid, boolean keepState,
                                     boolean isXA) 
    throws JMSException
  {
    long tok = startPhase("deqMessage");
    try
    {
      ConsumerInfo cons = ConsumerInfo.find(consID);
      // Assumes the consumer ID exists; an unknown ID reaches a null consumer here with no
      // explicit error.
      ServerDestination sdest = findDestination(cons.getDestination());  
      checkDequeue(sdest.getDestination());
 
      if (keepState)
        addSession(sessionID, sdest, isXA);

      return sdest.deq(cons, sessionID, txid, keepState);
    }
    finally
    {
      stopPhase("deqMessage", tok);
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  /**
   * Return the destination map.
   *
   * @return the destination map.
   */
  Map getDestinationMap()
  {
    return m_dest;
  }

  /**
   * Return the xa state.
   *
   * @return the xa state
   */
  Map getXaState()
  {
    return m_xaSess;
  }

  /**
   * Close all connections.
   */
  synchronized void closeAllConnections()
  {
    // The private helper reads m_connClnt but does not remove from it, so iterating over it here
    // is valid; all maps are cleared afterwards.
    Iterator iter = m_connClnt.keySet().iterator();

    while (iter.hasNext())
    {
      String connID = (String) iter.next();
      String clientID = (String) m_connClnt.get(connID);
      closeConnection(clientID, connID); 
    }

    m_connClnt.clear();
    m_connUser.clear();
    // XA sessions belong to no connection, so they are dropped here and not in the per-connection
    // close.
    m_xaSess.clear();
  }

  /**
   * Expire messages.
   */
  void expireMessages()
  {
    List l = new ArrayList();
    // Only the snapshot of destinations is taken under the provider lock; the expiration pass
    // itself runs unlocked so a slow sweep does not block every other synchronized call.
    synchronized (this)
    {
      getDestinations(m_dest, l);
    
      Iterator iter = m_connTemp.entrySet().iterator();
      while (iter.hasNext())
        getDestinations((Map) ((Map.Entry) iter.next()).getValue(), l);
    }
    
    // The totals are reset before the sweep and then written to the stats, so each published value
    // reflects one full expiration pass rather than a running sum across passes.
    messageCountTotal = 
    pendingMessageCountTotal =
    storeSizeTotal = 0L;

    expireList(l);

    if (m_server != null)
    {
      JMSStats stats = m_server.getStats();
      
      if (stats != null)
      {
        stats.state("messageCount", new Long(messageCountTotal));
        stats.state("pendingMessageCount", new Long(pendingMessageCountTotal));
        stats.state("storeSize", new Long(storeSizeTotal));
      }
    }
  }

  /**
   * Put destinations in a list.
   *
   * @param map the source map of destinations
   * @param l the list.
   */
  private void getDestinations(Map map, List l)
  {
    Iterator iter = map.entrySet().iterator(); 
    while (iter.hasNext())
      l.add(((Map.Entry) iter.next()).getValue());
  }

  /**
   * Perform message expiration in a list of destinations.
   *
   * @param l the list of destinations
   */
  private void expireList(List l)
  {
    Iterator iter = l.iterator();
    while (iter.hasNext())
      ((ServerDestination) iter.next()).expireMessages();
  }

  /**
   * Destroy state.
   *
   */
  void clearState()
  {
    // Clears maps only; nothing is closed and no stats phases are ended.
    m_dest.clear();
    ConsumerInfo.clear();
    m_clntConn.clear();
    m_connClnt.clear();
    m_connUser.clear();
    m_connTemp.clear();
    m_connSess.clear();
    m_connCons.clear();
  }

  /**
   * Get a user.
   *
   * @return the user; null if not found.
   */
  private User getUser(String u)
  {
    try
    {
      return (m_server == null)
               ? null
               : m_server.getApplicationServer().getUserManager().getUser(u);
    }
    catch (Throwable ex)
    {
      s_traceLogger.fine("getUser({0})", new Object [] { u }, ex);
      return null;
    }
  }         

  /**
   * Get a group.
   *
   * @return the group; null if not found.
   */
  private Group getGroup(String g)
  {
    try
    {
      return (m_server == null)
               ? null
               : m_server.getApplicationServer().getUserManager().getGroup(g);
    }
    catch (Throwable ex)
    {
      s_traceLogger.fine("getGroup({0})", new Object [] { g }, ex);
      return null;
    }
  }

  /**
   * Check for administrator.
   *
   * @param op the operation
   * @throw if user is not an administrator
   */
  private void checkAdmin(String op) throws JMSException
  {
    if (m_server != null)
      m_server.checkAdmin(op, (User) m_connUser.get(JMSUtils.getConnectionID()));
  }

  /**
   * Check for enqueue.
   *
   * @param d the destination
   * @throw if user does not have permission
   */
  private void checkEnqueue(Destination d) throws JMSException
  {
    checkPermission(d, "enqueue");
  }

  /**
   * Check for dequeue.
   *
   * @param d the destination
   * @throw if user does not have permission
   */
  private void checkDequeue(Destination d) throws JMSException
  {
    checkPermission(d, "dequeue");
  }
                      
  /**
   * Check for browse.
   *
   * @param d the destination.
   * @throw if user does not have permission
   */
  private void checkBrowse(Destination d) throws JMSException
  {
    checkPermission(d, "browse");
  }

  /**
   * Check for subscribe.
   *
   * @param d the destination.
   * @throw if user does not have permission
   */
  private void checkSubscribe(Destination d) throws JMSException
  {
    checkPermission(d, "subscribe");
  }

  /**
   * Check if a user has permission to do something.
   *
   * @param d the destination
   * @param op the operation
   * @throw if user does not have permission
   */
  private void checkPermission(Destination d, String op) throws JMSException
  {
    // Temporary destinations skip the check entirely, as does everything when permission checking
    // is turned off on the server.
    if (!JMSServer.getCheckPermissions() || JMSUtils.isTemp(d))
      return;

    User u = (User) m_connUser.get(JMSUtils.getConnectionID());
    JMSPermission p = new JMSPermission(JMSUtils.getName(d), op); 
    
    if (!hasPermission(u, p, new HashSet()))
      JMSUtils.toJMSSecurityException(JMSMessages.getMessage("J2EE JMS2307", this, u, op, d));
  }

  /**
   * Check if a user or group has a permission.
   *
   * @param ug the user or group
   * @param p the permission
   * @param seen the users/groups that have been checked already.
   */
  private boolean hasPermission(Principal ug, Permission p, Set seen)
  {
    boolean ret = false;

    // The seen set stops recursion when roles, users and groups refer to each other in a cycle,
    // and makes a principal already checked count as not granting the permission.
    if (ug != null && !seen.contains(ug))
    {
      seen.add(ug);

      // A role user carries no permissions of its own; it is granted a permission only if some
      // user or group named in its security role holds it.
      if (ug instanceof RoleUser)
      {
        RoleUser ru = (RoleUser) ug;
        SecurityRole sr = ru.getRole();

        if (sr != null)
          ret = hasPermission(sr.getUsers(), p, seen, true) ||
                hasPermission(sr.getGroups(), p, seen, false);
      }
      else
        ret = hasPermission(ug, AdministrationPermission.INSTANCE) || 
              hasPermission(ug, p);
    }

    return ret;
  }

  /**
   * Check if a user or group has a permission.
   *
   * @param l the list of groups or users to check
   * @param p the permission
   * @param seen the users/groups that have been checked already.
   */
  private boolean hasPermission(List l, Permission p, Set seen, boolean isUser)
  {
    if (l == null || l.size() < 1)
      return false;

    Iterator iter = l.iterator();

    while (iter.hasNext())
    {
      String name = (String) iter.next();
      if (JMSUtils.isNull(name))
        continue;          

      // Names that resolve to no user or group yield null, and the principal overload then returns
      // false, so an unknown name is simply skipped.
      Principal ug = isUser ? (Principal) getUser(name)
                            : (Principal) getGroup(name);
 
      if (hasPermission(ug, p, seen))
        return true;
    }

    return false;
  }

  /**
   * Check if a user has a permission.
   *
   * @param ug the user or group
   * @param p the permission
   */
  private static boolean hasPermission(Principal ug, Permission p)
  {
    return (ug instanceof User)
      ? ((User) ug).hasPermission(p)
      : (ug instanceof Group)
        ? ((Group) ug).hasPermission(p)
        : false;
  }

  /**
   * Prepare for a commit or rollback.
   *
   * @param sessionID the session id
   * @param isCommit whether this is a commit (or a rollback)
   * @param isPersist whether data is persisted
   */
  private void preTx(SessionID sessionID, boolean isCommit, boolean isPersist)
    throws JMSException
  {
    if (m_server != null) 
      m_server.preTx(sessionID, isCommit, isPersist);
  }

  /**
   * Cleanup after for a commit or rollback.
   *
   * @param m TxDestinations object Map
   * @param sessionID the session id
   * @param isPersist whether data is persisted
   */
  private void postTx(Map m, SessionID sessionID, boolean isPersist)
  {
    m.remove(sessionID);

    if (m_server != null) 
      m_server.postTx(sessionID, isPersist);
  }

  /**
   * Add session. 
   *
   * @param sessionID the session id
   * @param isXA whether this is a 2PC session
   */
  private void addTx(SessionID sessionID, boolean isXA)
  {
    if (m_server != null) 
      m_server.addTx(sessionID, isXA);
  }

  /**
   * Find session.
   *
   * @param sessionID the session id
   * @return the map
   */
  private Map findSession(SessionID sessionID)
  {
    // XA sessions are looked up first and are shared across connections; local sessions are found
    // only on the calling connection.
    if (m_xaSess.containsKey(sessionID))
      return m_xaSess;

    String connID = JMSUtils.getConnectionID();
    Map m = (Map) m_connSess.get(connID);
      
    // Null means the session has no tracked destinations, which commit and rollback treat as
    // nothing to do.
    return (m == null || !m.containsKey(sessionID)) 
      ? null
      : m;
  }

  /**
   * Find a destination by JMS destination.
   *
   * @param d the destination
   * @throw JMSException if destination doesn't exist
   * @return the ServerDestination 
   */
  private ServerDestination findDestination(Destination d) throws JMSException
  {
    return findDestination(d, false);
  }

  /**
   * Find a destination by JMS destination name.
   *
   * @param dName the destination name
   * @throw JMSException if destination doesn't exist
   * @return the ServerDestination 
   */
  private ServerDestination findDestination(String dName) throws JMSException
  {
    return findDestination(dName, false);
  }

  /**
   * Find a destination by JMS destination.
   *
   * @param d the destination
   * @param forEnq whether this is for an enquue operation
   * @throw JMSException if destination doesn't exist
   * @return the ServerDestination 
   */
  private ServerDestination findDestination(Destination d, boolean forEnq) throws JMSException
  {
    // The forEnq flag is not passed on here, so lookups by Destination object always search only
    // shared destinations and the caller's own temporaries.
    return findDestination(JMSUtils.getName(d));
  }

  /**
   * Find a destination by JMS destination name.
   *
   * @param dName the destination name
   * @param forEnq whether this is for an enquue operation
   * @throw JMSException if destination doesn't exist (or if a temporary for enqueue)
   * @return the ServerDestination 
   */
  private ServerDestination findDestination(String dName, boolean forEnq) throws JMSException
  {
    String connID = JMSUtils.getConnectionID();

    Object key = null;
    Map map = null;

    if (m_dest.containsKey(dName))
    {
      key = dName;
      map = m_dest;
    }
    else
    {
      // Every registered connection gets a temporary-destination map in createConnection, so this
      // lookup assumes the calling connection is registered; an unregistered connection ID reaches
      // a null map here.
      Map tmpD = (Map) m_connTemp.get(connID);

      if (tmpD.containsKey(dName))
      {
        key = dName;
        map = tmpD;
      }

      // Only an enqueue may reach another connection's temporary destinations, so a producer can
      // send to a temporary queue or topic owned by someone else while consumers and browsers are
      // limited to their own.
      if (key == null && forEnq)
      {
        Iterator iter = m_connTemp.entrySet().iterator();

        while (iter.hasNext())
        {
          Map.Entry entry = (Map.Entry) iter.next();
          tmpD = (Map) entry.getValue();

          if (tmpD.containsKey(dName))
          {
            key = dName;
            map = tmpD;
            break;    
          }
        }
      }
    }

    if (key == null || map == null)
      JMSUtils.toInvalidDestinationException(JMSMessages.getMessage("J2EE JMS2306", this, dName, connID));

    return (ServerDestination) map.get(key);
  }

  /**
   * Create a connection.
   *
   * @param clientID the client id
   * @param connID the connection id
   */
  private void createConnection(String clientID, String connID)
  {
    m_connClnt.put(connID, clientID);
    m_connTemp.put(connID, new HashMap());
    m_connSess.put(connID, new HashMap());
    m_connCons.put(connID, new HashSet());
  }

  /**
   * Close a connection
   *
   * @param clientID the client id
   * @param connID the connection id
   */
  private void closeConnection(String clientID, String connID)
  {
    Set s = (Set) m_clntConn.get(clientID);

    if (s != null)
    {
      s.remove(connID);

      // The client entry is removed with its last connection, so re-registering later starts from
      // an empty set.
      if (s.size() == 0)
        m_clntConn.remove(clientID);
    }

    // Everything after this runs only for a registered connection, which also makes a repeated
    // close do nothing.
    if (!m_connClnt.containsKey(connID))
      return;

    Iterator iter = null;

    iter = ((Set) m_connCons.get(connID)).iterator();

    // Open consumers are closed before sessions are rolled back; durable ones are only closed and
    // keep their messages.
    while (iter.hasNext())
      closeConsumer((ConsumerInfo) iter.next());

    m_connCons.remove(connID);
 
    iter = ((Map) m_connSess.get(connID)).entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry) iter.next();
      SessionID sessionID = (SessionID) entry.getKey();
      Set dests = ((TxDestinations) entry.getValue()).getDestinations();
      // Uncommitted local sessions are rolled back when their connection closes; a failure on one
      // destination is logged and the rest still run.
      closeSession(sessionID, dests);
    }

    m_connSess.remove(connID);

    iter = ((Map) m_connTemp.get(connID)).entrySet().iterator();
    while (iter.hasNext())
    {
      ServerDestination sdest = (ServerDestination) ((Map.Entry) iter.next()).getValue();

      try
      {
        // A failure closing one temporary destination is logged and does not stop the others.
        sdest.close();
      }
      catch (Throwable ex)
      {
        s_traceLogger.fine("closeConnection({0})", new Object [] { connID }, ex);
      }
    }

    m_connTemp.remove(connID);
  }

  /**
   * Add a session.
   *
   * @param sessionID the session id
   * @param sdest the server destination
   */
  private void addSession(SessionID sessionID, ServerDestination sdest, boolean isXA)
  {
    // XA sessions live in a shared map so a different connection can finish the transaction; local
    // ones belong to the calling connection.
    Map m = isXA
      ? m_xaSess
      : (Map) m_connSess.get(JMSUtils.getConnectionID());

    TxDestinations td = (TxDestinations) m.get(sessionID);
  
    if (td == null)
    {
      td = new TxDestinations();
      m.put(sessionID, td);
    }

    // The destination is added on every stateful call, so one session can cover several
    // destinations.
    td.add(sdest);
    addTx(sessionID, isXA);
  }

  /**
   * Close a session.
   *
   * @param sessionID the session id
   * @param sdests the server destinations
   */
  private void closeSession(SessionID sessionID, Set sdests)
  {
    Iterator iter = sdests.iterator();

    while (iter.hasNext())
    {
      ServerDestination sdest = (ServerDestination) iter.next();

      try
      {
        sdest.rollback(sessionID);
      }
      catch (Throwable ex)
      {
        s_traceLogger.fine("closeSession({0})", new Object [] { sessionID }, ex);
      }
    }
  }

  /** 
   * Close a consumer.
   *
   * @param cons ConsumerInfo structure
   */ 
  private void closeConsumer(ConsumerInfo cons)
  {
    try
    {
      cons.close();
      
      // Durables stay registered on their destination after close so messages keep building up
      // until unsubscribe.
      if (cons.isDurable())
        return;  

      ServerDestination sdest = findDestination(cons.getDestination());

      if (sdest != null)
        cons.remove(sdest);
    }
    catch (Throwable ex)
    {
      s_traceLogger.fine("closeConsumer({0})", new Object [] { cons }, ex);
    }
  }

  /**
   * Start a tracing phase.
   *
   * @param func the function name
   * @return the time phase key
   */
  private long startPhase(String func)
  {
    // Returns -1 with no server; stopPhase then ignores the token.
    return m_server == null
      ? -1L
      : m_server.getStats().phase(func); 
  }

  /**
   * Stop a tracing phase.
   *
   * @param func the function name
   * @param tok the time phase key
   */
  private void stopPhase(String func, long tok)
  {
    if (m_server != null)
      m_server.getStats().phase(func, tok);
  }

  /**
   * Construct a JMSProvider.
   *
   */
  public JMSProvider(JMSServer server)
  {
    m_server = server;

    if (m_server == null)
    {
      final JMSProvider me = this;

      Thread thr = new Thread(new Runnable()
      {
        public void run()
        {
          while (true)
          {
            JMSUtils.sleep(JMSServer.EXPIRATION_INTERVAL);
            // Runs only when there is no server, so a standalone provider still expires messages;
            // the thread is a daemon and never exits on its own, so it does not keep the JVM
            // alive.
            me.expireMessages();
            Thread.yield();
          }
        }    
      });

      thr.setDaemon(true);
      thr.start();
    }
  }                    

  ////////////////////////////////////////////////////////////////////////////

  private final Map m_dest        = new HashMap();
  private final Map m_clntConn    = new HashMap();
  private final Map m_connClnt    = new HashMap();
  private final Map m_connUser    = new HashMap();
  private final Map m_connPhase   = new HashMap();
  private final Map m_connTemp    = new HashMap();
  private final Map m_connSess    = new HashMap();
  private final Map m_connCons    = new HashMap();
  private final Map m_xaSess      = new HashMap();

  private final JMSServer m_server;

  private static final JMSTraceLogger s_traceLogger = new JMSTraceLogger(JMSProvider.class);

  public static final String NAME = new StringBuffer(ApplicationServer.INFO).append(" (build \"").append(ApplicationServer.getBuildNumber()).append("\")").toString();
}
