/*
 * Keeps the messages of one destination, or of one topic consumer, in a priority container plus an
 * ID map, writing persistent ones to a store file and tracking what each transacted session has
 * enqueued or dequeued but not yet committed. Sends and receives with keepState leave entries
 * pending under their session until commit or rollback settles them. The foreach sweep drives
 * dequeue, listing, expiry and the drop of non-persistent messages over the container in its own
 * order. When the used fraction of the heap exceeds a configurable threshold, persistent message
 * bodies are paged out, and they are paged back in from the file when accessed. Statistics events
 * and timing phases stop once the store is closed.
 */
package com.dorbevel.server.jms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.management.j2ee.statistics.Stats;

import oracle.oc4j.admin.management.callbackinterfaces.JMSStatisticsProviderCallBackIf;
import oracle.oc4j.admin.management.mbeans.JMSStore;
import oracle.oc4j.admin.management.shared.statistic.JMSStoreStatsImpl;
import oracle.jms.Tset;

/**
 * Most operations synchronize on the store because the maps below are plain HashMaps shared by all
 * of them.
 */
public final class ServerStore implements JMSStatisticsProviderCallBackIf
{
  private final ServerDestination m_sdest;
  private final ConsumerInfo m_cons;
  private final ServerFile m_file;
  private final String m_name;

  private final JMSStats m_jstats;
  private final JMSStoreStatsImpl m_stats;

  private final Tset m_isClosed = new Tset(false);
  /**
   * Counts entries held pending by sessions; enq and deq raise it, commit and rollback lower it
   * per entry, rasa resets it to zero.
   */
  private int m_pending = 0;
  private int m_size = 0;

  private final PQContainer m_pq = new PQContainer();

  /**
   * m_sess says which IDs a session holds; m_enq and m_deq say for each pending ID which session
   * holds it and in which direction.
   */
  private final Map m_sess = new HashMap();// sess     -> Set[msgIDs]
  private final Map m_enq = new HashMap(); // msgID    -> sess
  private final Map m_deq = new HashMap(); // msgID    -> sess

  private final Map m_msgs = new HashMap();// msgID    -> msg
  /**
   * Only persistent messages written to the file get an entry here, and paging in or out requires
   * one.
   */
  private final Map m_objs = new HashMap();// msgID    -> objID

  /**
   * Compared in lowMemory with the used fraction of the heap, a value between 0 and 1.
   */
  private double m_pagingThreshold;

  /**
   * Static, so a config change seen by any store's listener sets it for all stores.
   */
  private static boolean s_saveAllExpired;
  // The knobs controller holds its listeners weakly; this store keeps its own.
  private ConfigPropertyListener m_pagingListener, m_expiredListener;

  private static final JMSTraceLogger s_traceLogger = new JMSTraceLogger(ServerStore.class);

  /**
   * Command codes for foreach; only their being distinct matters.
   */
  private static final int DO_PERSIST = 1111;

  private static final int DO_DEQ = 2222;

  private static final int DO_EXPIRE = 3333;

  private static final int DO_SCAN = 4444;

  ServerStore(String dName, ServerDestination sdest, ConsumerInfo cons) throws Exception
  {
    setConfigProperties();

    m_sdest = sdest;
    m_cons = cons;
    // A non-durable subscriber gets the dummy file, so isPersistent is false and its messages are
    // never paged; queue stores and durable subscribers use the destination's file.
    m_file = ( (cons!=null) && !cons.isDurable() ) ? ServerFile.getDummy() : m_sdest.getFile();
    m_name = dName + (cons==null?"":","+cons);

    Destination destination = m_sdest.getDestination();
    // Queue stores are named after the destination alone; subscriber stores also carry durable
    // identity or a consumer count.
    String sName = JMSUtils.isQ(destination) ? ("destination="+JMSUtils.getName(destination)) : makeConsName(cons);
    String parent = dName;
    String self = "Store."+sName;

    m_jstats = JMSStats.create(parent, self, "JMSStore");
    m_jstats.setMBean(new JMSStore(this, self, sdest.getID(), JMSUtils.getName(destination)));
    m_jstats.state("destination", sName, true);
    m_jstats.state("storeSize", new Long(0));
    m_jstats.state("messageCount", new Long(0));
    m_jstats.state("pendingMessageCount", new Long(0));

    // Every event is registered up front so its counter exists before the first event is raised.
    initEvent("messageCommitted");
    initEvent("messageRolledBack");
    initEvent("messageEnqueued");
    initEvent("messageDequeued");
    initEvent("messageRecovered");
    initEvent("messageExpired");
    initEvent("messageDiscarded");
    initEvent("messagePagedOut");
    initEvent("messagePagedIn");

    // Built last because getMetricPath reads m_jstats.
    m_stats = new JMSStoreStatsImpl(getMetricPath());
  }

  private void setConfigProperties(){

    KnobsController kc = KnobsController.getKnobsController();

    // The returned value is the current setting and becomes the initial threshold; the listener
    // applies later changes.
    m_pagingThreshold=(Double)kc.listenToConfigProperty("oc4j.jms.pagingThreshold",
                                                         m_pagingListener=new ConfigPropertyListener(){
      public void onConfigPropertyChange(ConfigPropertyEvent event) {
        setPagingThreshold(((Double)event.getPropertyValue()).doubleValue());
      }
    });

    s_saveAllExpired=((Boolean)kc.listenToConfigProperty("oc4j.jms.saveAllExpired",
                                                  m_expiredListener=new ConfigPropertyListener(){
      public void onConfigPropertyChange(ConfigPropertyEvent event) {
        setSaveAllExpired(((Boolean)event.getPropertyValue()).booleanValue());

      }
    })).booleanValue();
  }

  public String toString()
  {
    return "ServerStore["+m_name+"]";
  }

  void close() throws Exception
  {
    // testAndSet makes a second close return at once.
    if(m_isClosed.testAndSet(true)) return;

    try{
      // Rolls back non-XA sessions, expires messages and drops non-persistent ones; clearAll still
      // runs if that throws, and its own failures are only traced so the stats are always closed.
      cleanMessages();
    }finally{
      try{clearAll();}catch(Throwable ex){s_traceLogger.fine("fine", ex);}
      m_jstats.close();
    }
  }

  public synchronized void enq(String connID, Object sessionID, boolean keepState, DorbevelMessage msg) throws JMSException
  {
    long tok = startPhase("enq");

    try{
      // A redelivery count of 1 and a cleared redelivered flag mark a fresh send.
      if(msg.getJMSDestination() == null) msg.setJMSDestination(m_sdest.getDestination());
      msg.setJMSRedelivered(false);
      msg.setDeliveryCount(1);

      // Must precede storeMessage: the page-out check inside it needs the ID in m_msgs as well as
      // in m_objs.
      addMessage(msg);
      storeMessage(msg, sessionID, keepState);

      // With keepState the message stays pending under the session; isVisible hides it from other
      // sessions until commit.
      if(keepState) {
        String id = msg.getID();
        ensureSession(sessionID);
        ((Set)m_sess.get(sessionID)).add(id);
        m_enq.put(id, sessionID);
        m_pending++;
      }
      event("messageEnqueued");
    }finally{
      stopPhase("enq", tok);
    }
  }

  public synchronized DorbevelMessage deq(ConsumerInfo cons, Object sessionID, String txid, boolean keepState) throws JMSException
  {
    long tok = startPhase("deq");

    try{
      // DO_DEQ stops at the first visible message, so the list holds zero or one entry.
      List ret = foreach(DO_DEQ, sessionID, txid, keepState, cons.getSelector());
      if(ret.size() == 0) return null;
      DorbevelMessage msg = (DorbevelMessage)ret.get(0);

      if(keepState) {
        ensureSession(sessionID);
        String id = msg.getID();
        // A message the same session enqueued and now dequeues cancels out: it leaves the session
        // set and m_enq, and foreach has already removed it outright, so no pending dequeue is
        // recorded.
        if(enqSession(id) == null) {
          ((Set)m_sess.get(sessionID)).add(id);
          m_deq.put(id, sessionID);
          m_pending++;
        } else {
          ((Set)m_sess.get(sessionID)).remove(id);
          m_enq.remove(id);
        }
      }
      event("messageDequeued");
      return msg;
    }finally{
      stopPhase("deq", tok);
    }
  }

  public synchronized void expireMessages()
  {
    long tok = startPhase("expireMessages");

    try{
      // Failures are only traced so the stats are still refreshed afterwards.
      foreach(DO_EXPIRE, null, null, false, null);
    }catch(Throwable ex){
      s_traceLogger.fine("expireMessages", ex);
    }

    updateStats();

    stopPhase("expireMessages", tok);
  }

  public synchronized List listMessages(Object sessionID, MessageSelector selector) throws JMSException
  {
    long tok = startPhase("listMessages");

    try{
      // The empty TXID is stamped onto every scanned message; the result holds message IDs, not
      // messages.
      return foreach(DO_SCAN, sessionID, "", false, selector);
    }finally{
      stopPhase("listMessages", tok);
    }
  }

  public synchronized DorbevelMessage peekMessage(String msgID) throws JMSException
  {
    long tok = startPhase("peekMessage");

    try{
      if(!m_msgs.containsKey(msgID)) return null;
      DorbevelMessage msg = (DorbevelMessage)m_msgs.get(msgID);
      // Expired messages and pending dequeues are hidden, while pending enqueues are still
      // returned.
      if((msg == null) || isExpired(msg) || inDeq(msgID)) return null;
      // A paged message comes back as a full clone with the stored copy paged out again; an
      // unpaged one is returned as the stored object itself.
      return checkPageIn(msg, true);
    }finally{
      stopPhase("peekMessage", tok);
    }
  }

  public synchronized void commit(Object sessionID) throws JMSException
  {
    long tok = startPhase("commit");

    try{
      if(!m_sess.containsKey(sessionID)) return;

      for (Iterator iter = ((Set)m_sess.get(sessionID)).iterator(); iter.hasNext();) {
        String id = (String)iter.next();
        Object sid = getSession(id);
        // Only entries this session still owns are settled; removeSession below drops the rest.
        if((sid == null) || !sid.equals(sessionID)) continue;

        // A pending dequeue is now final and leaves memory, and its file object was already
        // removed under the session in foreach; a pending enqueue becomes visible simply because
        // removeSession clears its m_enq entry.
        if(inDeq(id)) {
          remove((DorbevelMessage)m_msgs.get(id), null);
          m_objs.remove(id);
        }
        event("messageCommitted");
        m_pending--;
      }
      removeSession(sessionID);
    }finally{
      stopPhase("commit", tok);
    }
  }

  public synchronized void rollback(Object sessionID) throws JMSException
  {
    long tok = startPhase("rollback");

    try{
      if(!m_sess.containsKey(sessionID)) return;
      doRollback(sessionID);
      removeSession(sessionID);
    }finally{
      stopPhase("rollback", tok);
    }
  }

  public synchronized void addConsumer(ConsumerInfo cons) throws JMSException
  {
    // Only the timing phase is recorded.
    long tok = startPhase("addConsumer");
    stopPhase("addConsumer", tok);
  }

  public synchronized void removeConsumer(ConsumerInfo cons) throws JMSException
  {
    long tok = startPhase("removeConsumer");
    stopPhase("removeConsumer", tok);
  }

  public synchronized List listDurableConsumers()
  {
    long tok = startPhase("listDurableConsumers");

    try{
      return new ArrayList();
    }finally{
      stopPhase("listDurableConsumers", tok);
    }
  }

  synchronized int getTransactionCount()
  {
    // Number of sessions with pending entries, whether enqueues or dequeues.
    return m_sess.size();
  }

  synchronized void loadMessage(DorbevelMessage msg, Integer objid) throws Exception
  {
    // On recovery, duplicate IDs keep the copy with the higher delivery count: stored 3 against
    // loaded 2 drops the loaded file object, while stored 2 against loaded 2 replaces the stored
    // copy with the loaded one.
    if (m_msgs.containsKey(msg.getID())){
      DorbevelMessage omsg = (DorbevelMessage)m_msgs.get(msg.getID());
      if (omsg.getDeliveryCount() > msg.getDeliveryCount()){
        m_file.removeObject(objid, null);
      }else{
        // With a null session this also drops the old m_objs entry before the new object ID is
        // recorded.
        this.removeObject(msg.getID(), null);
        remove(omsg, null);
        addMessage(msg);
        m_objs.put(msg.getID(), objid);
      }
    }else{
      addMessage(msg);
      m_objs.put(msg.getID(), objid);

      // An object written inside a still-open XA transaction is re-registered as a pending enqueue
      // or dequeue of that transaction; m_pending is not raised here.
      SessionID sid = (SessionID)m_file.getOpenXATxID(objid);
      if(sid != null) {
        ensureSession(sid);
        ((Set)m_sess.get(sid)).add(msg.getID());
        if(m_file.wasEnqueuedInOpenTx(sid, objid)) m_enq.put(msg.getID(), sid);
        else m_deq.put(msg.getID(), sid);
      }
      event("messageRecovered");
    }
    checkPageOut(msg);
  }

  synchronized void rasa() throws JMSException
  {
    // Messages stay in memory while all their file objects are handed to the file; m_objs is
    // cleared even if that fails.
    m_pending = 0;
    try{
      m_file.rasa(m_objs.values().iterator());
    }catch(Throwable ex){
      JMSUtils.toJMSException("rasa("+m_file+")", ex);
    }finally{
      m_objs.clear();
    }
  }

  synchronized boolean hasMessages()
  {
    return (m_msgs.size() > 0);
  }

  synchronized void cleanMessages() throws JMSException
  {
    for(Iterator keys = m_sess.keySet().iterator(); keys.hasNext();) {
      Object sessionID = keys.next();
      // XA sessions survive; the others are rolled back and removed through the iterator, which is
      // possible because doRollback never touches m_sess.
      if(m_file.isXASession(sessionID)) continue;
      doRollback(sessionID);
      keys.remove();
    }
    foreach(DO_EXPIRE, null, null, false, null);
    // Only persistent messages stay, ready to be reloaded from the file.
    foreach(DO_PERSIST, null, null, false, null);
  }

  public Stats getJSR77Stats()
  {
    return m_stats;
  }

  public String getMetricPath()
  {
    return m_jstats.getName();
  }

  protected synchronized void updateStats()
  {
    m_jstats.state("messageCount", new Long(m_msgs.size()));
    m_jstats.state("pendingMessageCount", new Long(m_pending));

    // Store size is recomputed from scratch by summing message sizes.
    int size = 0;
    for(Iterator iter = m_msgs.entrySet().iterator(); iter.hasNext();){
      Map.Entry entry = (Map.Entry)iter.next();
      size += ((DorbevelMessage)entry.getValue()).getSize();
    }
    m_size = size;
    m_jstats.state("storeSize", new Long(size));

    JMSServer server = JMSServer.getServer();
    if (server != null) {
      JMSProvider provider = server.getProvider();
      // Adds this store's figures to the server-wide totals rather than setting them.
      provider.messageCountTotal += m_msgs.size();
      provider.pendingMessageCountTotal += m_pending;
      provider.storeSizeTotal += size;
    }
  }

  private boolean isTemp()
  {
    return JMSUtils.isTemp(m_sdest.getDestination());
  }

  private void addMessage(DorbevelMessage msg)
  {
    // Container and map are kept in step; remove undoes both.
    m_pq.add(msg);

    m_msgs.put(msg.getID(), msg);
  }

  private List foreach(int cmd, Object sessionID, String txid, boolean keepState, MessageSelector selector) throws JMSException
  {
    // Expiry and persist sweeps return null.
    List ret = (cmd == DO_DEQ || cmd == DO_SCAN) ? new ArrayList() : null;

    for(Iterator iter = m_pq.iterator(); iter.hasNext();) {
      DorbevelMessage msg = (DorbevelMessage)iter.next();

      switch(cmd) {
        case DO_PERSIST: doPersist(msg, iter); break;
        case DO_EXPIRE:  doExpire(msg, iter);  break;

        case DO_DEQ:
        // The JMSX properties are stamped before the visibility test, so every message scanned
        // gets them.
        case DO_SCAN:    setJMSX(msg, txid);
                         if(!isVisible(msg, sessionID, selector)) break;
                         if(cmd == DO_DEQ) {
                           // A message pending enqueue by this same session is taken outright
                           // instead of held pending.
                           boolean nKeepState = keepState && !inEnq(msg.getID());
                           DorbevelMessage rmsg = checkPageIn(msg, nKeepState);
                           // A held message is returned as a clone; the original stays in m_msgs
                           // so rollback can restore it.
                           ret.add(nKeepState ? JMSUtils.checkClone(rmsg) : rmsg);
                           if (!nKeepState) remove(msg, iter);
                           else m_pq.remove(msg, iter);
                           // Held messages lose their file object under the session and keep their
                           // m_objs entry for rollback; others lose both.
                           removeObject(msg.getID(), nKeepState ? sessionID : null);
                           return ret; // 1 message max

                         } else ret.add(msg.getID());
                         break;

        // Unknown command codes leave every message untouched.
        default: continue;
      }
    }
    return ret;
  }

  private void removeSession(Object sessionID)
  {
    // Clears the enq and deq entries of every ID in the set, whoever currently owns them.
    for (Iterator iter = ((Set)m_sess.get(sessionID)).iterator(); iter.hasNext();) {
      String id = (String)iter.next();
      m_enq.remove(id);
      m_deq.remove(id);
    }
    m_sess.remove(sessionID);
  }

  private void doExpire(DorbevelMessage msg, Iterator iter) throws JMSException
  {
    // The page-out check comes first, so each expiry sweep also pages messages out while memory is
    // low.
    checkPageOut(msg);

    String id = msg.getID();
    // Messages held by a session never expire here.
    if(getSession(id) != null) return;
    if(!isExpired(msg)) return;

    remove(msg, iter);
    removeObject(id, null);
    event("messageExpired");

    if (s_saveAllExpired || isPersistent())
        JMSServer.saveExpired(msg, m_cons);
  }

  private boolean isPersistent()
  {
    return !isTemp() && m_file != null && !m_file.isDummy();
  }

  private void doPersist(DorbevelMessage msg, Iterator iter) throws JMSException
  {
    String id = msg.getID();
    // Only persistent messages are kept; the rest leave memory and the file.
    if(msg.getJMSDeliveryMode() != DeliveryMode.PERSISTENT) {
      remove(msg, iter);
      removeObject(id, null);
    }
  }

  private void doRollback(Object sessionID) throws JMSException
  {
    // Leaves m_enq and m_deq intact while it runs, since inEnq and inDeq are read during the loop;
    // the caller clears them afterwards.
    for (Iterator iter = ((Set)m_sess.get(sessionID)).iterator(); iter.hasNext();) {
      String id = (String)iter.next();
      Object sid = getSession(id);
      if((sid == null) || !sid.equals(sessionID)) continue;

      DorbevelMessage msg = (DorbevelMessage)m_msgs.get(id);
      // Rolled-back enqueues are dropped from memory and from m_objs.
      if(inEnq(id)) {
        remove(msg, null);
        m_objs.remove(id);
        if(!inDeq(id)) event("messageDiscarded");
      } else {
        // A rolled-back dequeue returns with its delivery count raised, 1 becoming 2, and is
        // rewritten to the file.
        msg.setJMSRedelivered(true);
        msg.setDeliveryCount(msg.getDeliveryCount()+1);
        addMessage(msg);
        try{
          // Paged in first so toBytes writes the whole message, then paged out again if memory is
          // still low.
          checkPageIn(msg);
          m_objs.put(id, m_file.replaceObject((Integer)m_objs.get(id), msg.toBytes()));
          checkPageOut(msg);
        }catch(Throwable ex){
          JMSUtils.toJMSException("replaceObject("+id+","+sessionID+")", ex);
        }
        event("messageRecovered");
      }
      event("messageRolledBack");
      m_pending--;
    }
  }

  private void setJMSX(DorbevelMessage msg, String txid) throws JMSException
  {
    msg.forceObjectProperty("JMSXConsumerTXID", txid);
    msg.forceObjectProperty("JMSXRcvTimestamp", new Long(System.currentTimeMillis()));
  }

  private boolean inEnq(String id)
  {
    return m_enq.containsKey(id);
  }

  private boolean inDeq(String id)
  {
    return m_deq.containsKey(id);
  }

  private Object enqSession(String id)
  {
    return m_enq.containsKey(id) ? m_enq.get(id) : null;
  }

  private Object deqSession(String id)
  {
    return m_deq.containsKey(id) ? m_deq.get(id) : null;
  }

  private Object getSession(String id)
  {
    // When both maps hold an ID, the enqueuing session is reported.
    return inEnq(id) ? enqSession(id) : inDeq(id) ? deqSession(id) : null;
  }

  private void storeMessage(DorbevelMessage msg, Object sessionID, boolean keepState) throws JMSException
  {
    // Non-persistent messages are never written, so they have no m_objs entry.
    if(msg.getJMSDeliveryMode() != DeliveryMode.PERSISTENT) return;

    try{
      m_objs.put(msg.getID(), m_file.writeObject(msg.toBytes(), keepState ? sessionID : null));
      checkPageOut(msg);
    }catch(Throwable ex){
      JMSUtils.toJMSException("storeMessage("+msg.getID()+","+(keepState ? sessionID : null)+")", ex);
    }
  }

  private void remove(DorbevelMessage msg, Iterator iter)
  {
    m_pq.remove(msg, iter);
    m_msgs.remove(msg.getID());
  }

  private void removeObject(String id, Object sessionID) throws JMSException
  {
    try{
      m_file.removeObject((Integer)m_objs.get(id), sessionID);
      // With a session the file removal is tied to it and the m_objs entry stays, so rollback can
      // replace the object.
      if(JMSUtils.isNull(sessionID)) m_objs.remove(id);
    }catch(Throwable ex){
      JMSUtils.toJMSException("removeObject("+id+","+sessionID+")", ex);
    }
  }

  private void ensureSession(Object sessionID)
  {
    if(!m_sess.containsKey(sessionID)) m_sess.put(sessionID, new HashSet());
  }

  private boolean isExpired(DorbevelMessage msg)
  {
    long exp = msg.getExpiration();
    // Zero means no expiry; expiration 1000 against a current time of 2000 is expired.
    return ( (exp != 0) && (exp < System.currentTimeMillis()) );
  }

  private boolean isVisible(DorbevelMessage msg, Object sessionID, MessageSelector selector)
  {
    if(isExpired(msg)) return false;

    String id = msg.getID();
    if(inDeq(id)) return false;
    // A pending enqueue is visible only to its own session, and only when INTRA_SESSION is on.
    if((inEnq(id) && (!JMSServer.INTRA_SESSION || !enqSession(id).equals(sessionID)))) return false;

    // The selector is applied last, after the cheaper state checks.
    return selector.selects(msg);
  }

  private void clearAll()
  {
    m_pq.clear();

    m_sess.clear();
    m_enq.clear();
    m_deq.clear();

    m_msgs.clear();
    m_objs.clear();
  }

  // paging stuff
  private boolean doPaging(DorbevelMessage msg) throws JMSException
  {
    // Paging needs a persistent message in a file-backed store whose ID is in both m_msgs and
    // m_objs.
    if(msg == null) return false;
    if(msg.getJMSDeliveryMode() != DeliveryMode.PERSISTENT) return false;
    if(!isPersistent()) return false;
    if(!m_msgs.containsKey(msg.getID())) return false;
    if(!m_objs.containsKey(msg.getID())) return false;
    return true;
  }

  private boolean lowMemory()
  {
    Runtime rt = Runtime.getRuntime();
    // Measured against the current heap size: total 100 MB with 20 MB free gives 0.8, which pages
    // out at a threshold of 0.75.
    double used = 1 - ((double)rt.freeMemory() / rt.totalMemory());

    return used > m_pagingThreshold;
  }

  private void checkPageOut(DorbevelMessage msg) throws JMSException
  {
    if(!doPaging(msg)) return;
    if(msg.isPaged()) return;

    if(!lowMemory()) return;

    msg.pageOut();
    event("messagePagedOut");
    s_traceLogger.fine("{0}: paging out: {1}", new Object[] { this, msg});

    // Requests a collection so the freed body can be reclaimed.
    JMSUtils.gc();
  }

  private DorbevelMessage checkPageIn(DorbevelMessage msg) throws JMSException
  {
    return checkPageIn(msg, false);
  }

  private DorbevelMessage checkPageIn(DorbevelMessage msg, boolean retClone) throws JMSException
  {
    // Non-pageable or unpaged messages come back unchanged.
    if(!doPaging(msg)) return msg;
    if(!msg.isPaged()) return msg;

    String id = msg.getID();
    Integer objid = (Integer)m_objs.get(id);
    try{
      msg.pageIn((DorbevelMessage)ServerFile.reconstruct(m_file.readObject(objid)));
      event("messagePagedIn");
      s_traceLogger.fine("{0}: paging in:  {1}", new Object[] { this, msg});
    }catch(Throwable ex){
      JMSUtils.toJMSException("readObject("+msg+") -> "+objid, ex);
    }

    // The caller gets a full copy, and the stored message may be paged out again right away.
    if(retClone) {
      DorbevelMessage nmsg = msg.cloneMessage();
      checkPageOut(msg);
      msg = nmsg;
    }
    return msg;
  }

  private void initEvent(String event) {
    // Once closed, events are skipped; otherwise each one is also sent to the server-wide stats
    // when a server and its stats exist.
    if (!m_isClosed.test()) {
      m_jstats.initEvent(event);
      if (JMSServer.getServer() != null && JMSServer.getServer().getStats() != null)
        JMSServer.getServer().getStats().initEvent(event);
    }
  }
  private void event(String event) {
    if (!m_isClosed.test()) {
      m_jstats.event(event);
      if (JMSServer.getServer() != null && JMSServer.getServer().getStats() != null)
        JMSServer.getServer().getStats().event(event);
    }
  }

  private static String makeConsName(ConsumerInfo cons) throws JMSException
  {
    // Durable subscribers are named by client ID and subscription, other consumers by their count.
    return "destination="+JMSUtils.getName(cons.getDestination())+
           (cons.isDurable() ? ",clientID="+cons.getClientID()+",subscriber="+cons.getName() : ",consumer="+cons.getCount());
  }

  private long startPhase(String func)
  {
    // A closed store returns token 0, and stopPhase then records nothing.
    return m_isClosed.test() ? 0 : m_jstats.phase(func);
  }

  private void stopPhase(String func, long tok)
  {
    if(!m_isClosed.test()) m_jstats.phase(func, tok);
  }

  private static void setSaveAllExpired(boolean newValue){
    s_saveAllExpired = newValue;
  }

  private synchronized void setPagingThreshold(double newValue){
    m_pagingThreshold = newValue;
    List exList = new ArrayList();
    Iterator msgIter = m_msgs.values().iterator();
    // After a threshold change, messages are paged out until memory is no longer low or all have
    // been visited.
    while(lowMemory() && msgIter.hasNext()){
      DorbevelMessage msg = (DorbevelMessage)msgIter.next();
      try{
        checkPageOut(msg);
      }catch(JMSException jmsex){
        // A failure on one message does not stop the sweep; the collected errors are traced
        // together afterwards.
        exList.add(jmsex);
      }
    }

    if(exList.size() > 0){
      s_traceLogger.fine("setPagingThreshold", JMSUtils.makeJMSException("setPagingThreshold", exList));
    }
  }

}
