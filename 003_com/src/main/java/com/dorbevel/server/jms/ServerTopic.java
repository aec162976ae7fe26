/*
 * Delivers topic messages to subscribers by giving each consumer its own ServerStore. The store is
 * held in a non-durable or a durable map keyed by ConsumerInfo. Publishing clones the message into
 * every eligible store, while dequeue, listing and peeking go to one consumer's store. Durable
 * consumer records are written to the destination file, and the returned handles are kept in
 * m_objs; on construction those records and their messages are read back. Public methods are
 * synchronized, and most wrap their work in a startPhase/stopPhase pair that uses the returned
 * token.
 */
package com.dorbevel.server.jms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Topic;

public final class ServerTopic extends ServerDestination
{
  /**
   * Messages must be restored before statistics are refreshed, so each durable store's stats
   * reflect what loadMessages put back.
   */
  ServerTopic(TxMap txMap,
              Topic topic) throws Exception
  {
    super(txMap, topic);
    loadMessages();
    Iterator iter = m_dStore.values().iterator();
    while (iter.hasNext()) {
      ServerStore store = (ServerStore) iter.next();
      store.updateStats();
    }
  }

  /**
   * A store that fails to close does not stop the others; its Throwable is collected, all maps are
   * cleared anyway, and the collected failures are passed together to JMSUtils.toJMSException.
   */
  protected final void closeDestination() throws Exception
  {
    ArrayList exList = new ArrayList();
    close(m_ndStore.entrySet().iterator(), exList);
    close(m_dStore.entrySet().iterator(), exList);
    m_ndStore.clear();
    m_dStore.clear();
    m_objs.clear();
    if (exList.size() > 0)
    {
      JMSUtils.toJMSException("close", exList);
    }
  }

  /**
   * Non-durable stores are offered the message first, then durable ones; each accepting consumer
   * receives its own clone.
   */
  public synchronized void enq(String connID,
                               Object sessionID,
                               boolean keepState,
                               DorbevelMessage msg) throws JMSException
  {
    long tok = startPhase("enq");
    try
    {
      enq(m_ndStore.entrySet().iterator(), connID, sessionID, keepState, msg);
      enq(m_dStore.entrySet().iterator(), connID, sessionID, keepState, msg);
    }
    finally
    {
      stopPhase("enq", tok);
    }
  }

  /**
   * findConsumer rejects a consumer that is in neither map with J2EE JMS3102; otherwise only that
   * consumer's store is asked for a message.
   */
  public synchronized DorbevelMessage deq(ConsumerInfo cons,
                                          Object sessionID,
                                          String txid,
                                          boolean keepState) throws JMSException
  {
    long tok = startPhase("deq");
    try
    {
      return ((ServerStore) findConsumer(cons).get(cons))
        .deq(cons,
             sessionID,
             txid,
             keepState);
    }
    finally
    {
      stopPhase("deq", tok);
    }
  }

  public synchronized void expireMessages()
  {
    long tok = startPhase("expireMessages");
    try
    {
      expireMessages(m_ndStore.entrySet().iterator());
      expireMessages(m_dStore.entrySet().iterator());
    }
    finally
    {
      stopPhase("expireMessages", tok);
    }
  }

  /**
   * The durable subscription is found by subscription name together with the calling client's ID.
   */
  public synchronized List listMessages(String name,
                                        Object sessionID,
                                        MessageSelector selector) throws JMSException
  {
    long tok = startPhase("listMessages");
    try
    {
      return findDurable(name).listMessages(sessionID, selector);
    }
    finally
    {
      stopPhase("listMessages", tok);
    }
  }

  public synchronized DorbevelMessage peekMessage(String name,
                                                  String msgID) throws JMSException
  {
    long tok = startPhase("peekMessage");
    try
    {
      return findDurable(name).peekMessage(msgID);
    }
    finally
    {
     stopPhase("peekMessage", tok);
    }
  }

  /**
   * Every store commits the session's work before the destination file's commitFile runs; rollback
   * below follows the same order.
   */
  public synchronized void commit(Object sessionID) throws JMSException
  {
    long tok = startPhase("commit");
    try
    {
      commit(m_ndStore.entrySet().iterator(), sessionID);
      commit(m_dStore.entrySet().iterator(), sessionID);
      commitFile(sessionID);
    }
    finally
    {
      stopPhase("commit", tok);
    }
  }

  public synchronized void rollback(Object sessionID) throws JMSException
  {
    long tok = startPhase("rollback");
    try
    {
      rollback(m_ndStore.entrySet().iterator(), sessionID);
      rollback(m_dStore.entrySet().iterator(), sessionID);
      rollbackFile(sessionID);
    }
    finally
    {
      stopPhase("rollback", tok);
    }
  }

  public synchronized void addConsumer(ConsumerInfo cons) throws JMSException
  {
    addConsumer(cons, true);
  }

  /**
   * Removing a durable consumer that still has open transactions is refused with J2EE JMS3100.
   * Because the catch block wraps every Throwable, that error reaches the caller wrapped again
   * under "removeConsumer".
   */
  public synchronized void removeConsumer(ConsumerInfo cons) throws JMSException
  {
    long tok = startPhase("removeConsumer");
    try
    {
      Map m = findConsumer(cons);
      ServerStore store = (ServerStore) m.get(cons);
      if (cons.isDurable())
      {
        int txn = store.getTransactionCount();
        if (txn > 0)
        {
          JMSUtils
            .toJMSException(JMSServerMessages
                            .getMessage("J2EE JMS3100", this, cons));
        }
        // Only durable stores get rasa() before close.
        store.rasa();
      }
      store.close();
      // Only durable consumers have a persisted record, so non-durable ones skip the file removal.
      if (m_objs.containsKey(cons))
      {
        getFile().removeObject((Integer)m_objs.get(cons), null);
        m_objs.remove(cons);
      }
      m.remove(cons);
    }
    catch (Throwable ex)
    {
      JMSUtils.toJMSException("removeConsumer", ex);
    }
    finally
    {
      stopPhase("removeConsumer", tok);
    }
  }

  public synchronized List listDurableConsumers()
  {
    long tok = startPhase("listDurableConsumers");
    try
    {
      List ret = new ArrayList();
      listConsumers(ret, m_dStore.keySet().iterator());
      return ret;
    }
    finally
    {
      stopPhase("listDurableConsumers", tok);
    }
  }

  /**
   * True while at least one consumer of either kind is registered.
   */
  public synchronized boolean isActive()
  {
    return (m_dStore.size() > 0
            || m_ndStore.size() > 0);
  }

  /**
   * Makes two passes over the same object handles. The first pass registers consumers. A record
   * equal to one already registered is deleted from the file. consMap indexes the kept consumers
   * by ID so the second pass can match each message to its owner.
   */
  private void loadMessages() throws Exception
  {
    Map consMap = new HashMap();
    // Restore consumers first, then their messages; drop duplicates and orphans
    Integer[] objs = getFile().scanObjects();
    // A null scan means nothing is stored; the method returns before cleanMessages.
    if (objs == null)
    {
      return;
    }
    for (int i = 0; i < objs.length; i++)
    {
      Object obj = ServerFile.reconstruct(getFile().readObject(objs[i]));
      if (obj instanceof ConsumerInfo)
      {
        ConsumerInfo cons = (ConsumerInfo)obj;
        if (!m_objs.containsKey(cons))
        {
          // saveInfo is false because the record already exists on file; its existing handle is
          // stored instead of writing a new one.
          addConsumer(cons, false);
          m_objs.put(cons, objs[i]);
          consMap.put(cons.getID(), cons);
        }
        else
        {
          getFile().removeObject(objs[i], null);
        }
      }
    }
    for (int i = 0; i < objs.length; i++)
    {
      Object obj = ServerFile.reconstruct(getFile().readObject(objs[i]));
      // Any object that is not a ConsumerInfo is treated as a DorbevelMessage.
      if (!(obj instanceof ConsumerInfo))
      {
        DorbevelMessage msg = (DorbevelMessage)obj;
        String consID = msg.getConsumer();
        ConsumerInfo cons = (ConsumerInfo)consMap.get(consID);
        // A message is kept only if its owner was restored, is durable and has a file record. For
        // example, a message whose consumer ID names a non-durable consumer is warned about and
        // deleted.
        if (!(cons != null
              && cons.isDurable()
              && m_objs.containsKey(cons)))
        {
          JMSServerMessages.warningInvalidConsumer(this, consID, msg);
          getFile().removeObject(objs[i], null);
        }
        else
        {
          ServerStore store = (ServerStore) m_dStore.get(cons);
          store.loadMessage(msg, objs[i]);
        }
      }
    }
    cleanMessages();
  }

  /**
   * The client ID is folded before comparison. The first store whose consumer matches both name
   * and client ID wins, and no match reports J2EE JMS2305.
   */
  private ServerStore findDurable(String name) throws JMSException
  {
    ServerStore ret = null;
    String clientID = JMSUtils.fold(JMSUtils.getClientID());
    Iterator iter = m_dStore.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry) iter.next();
      ConsumerInfo cons = (ConsumerInfo) entry.getKey();
      ServerStore store = (ServerStore) entry.getValue();
      if (cons.getName().equals(name)
          && clientID.equals(cons.getClientID())) {
        ret = store;
        break;
      }
    }
    if (ret == null) {
      JMSUtils.toJMSException(JMSServerMessages.getMessage("J2EE JMS2305", this, name, clientID));
    }
    return ret;
  }

  /**
   * The non-durable map is checked before the durable one.
   */
  private Map findConsumer(ConsumerInfo cons) throws JMSException
  {
    Map m =
      (m_ndStore.containsKey(cons)
       ? m_ndStore
       : (m_dStore.containsKey(cons)
          ? m_dStore
          : null));
    if (m == null) {
      JMSUtils.toJMSException(JMSServerMessages.getMessage("J2EE JMS3102", this, cons));
    }
    return m;
  }

  private void cleanMessages() throws JMSException
  {
    cleanMessages(m_ndStore.entrySet().iterator());
    cleanMessages(m_dStore.entrySet().iterator());
  }

  private void cleanMessages(Iterator iter) throws JMSException
  {
    while (iter.hasNext())
    {
      ServerStore store = (ServerStore) ((Map.Entry) iter.next()).getValue();
      store.cleanMessages();
    }
  }

  /**
   * A consumer is skipped when it is noLocal and shares the publisher's connection. It is also
   * skipped when its selector is idempotent and rejects the message. With a non-idempotent
   * selector the message is handed to the store unfiltered.
   */
  private void enq(Iterator iter,
                   String connID,
                   Object sessionID,
                   boolean keepState,
                   DorbevelMessage msg) throws JMSException
  {
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry) iter.next();
      ConsumerInfo cons = (ConsumerInfo) entry.getKey();
      if (((cons.getConnID().equals(connID)
            && cons.isNoLocal())
           || (cons.getSelector().isIdempotent()
               && !cons.getSelector().selects(msg))))
      {
        continue;
      }
      ServerStore store = (ServerStore) entry.getValue();
      // msg is reassigned, so each later clone is copied from the previous consumer's copy;
      // setConsumer then overwrites the owner ID.
      msg = msg.cloneMessage();
      msg.setConsumer(cons.getID());
      store.enq(connID, sessionID, keepState, msg);
    }
  }

  private void expireMessages(Iterator iter)
  {
    while (iter.hasNext())
    {
      ServerStore store = (ServerStore) ((Map.Entry) iter.next()).getValue();
      store.expireMessages();
    }
  }

  private void commit(Iterator iter, Object sessionID) throws JMSException
  {
    while (iter.hasNext())
    {
      ServerStore store = (ServerStore) ((Map.Entry) iter.next()).getValue();
      store.commit(sessionID);
    }
  }

  private void rollback(Iterator iter, Object sessionID) throws JMSException
  {
    while (iter.hasNext())
    {
      ServerStore store = (ServerStore) ((Map.Entry) iter.next()).getValue();
      store.rollback(sessionID);
    }
  }

  private void close(Iterator iter,
                     List exList)
  {
    while (iter.hasNext())
    {
      ServerStore store = (ServerStore) ((Map.Entry) iter.next()).getValue();
      try
      {
        store.close();
      }
      catch (Throwable ex)
      {
        exList.add(ex);
      }
    }
  }

  /**
   * A consumer already present in either store map or in m_objs is rejected with J2EE JMS1001. Any
   * failure in the steps that follow is wrapped under "addConsumer".
   */
  private void addConsumer(ConsumerInfo cons, boolean saveInfo) throws JMSException
  {
    long tok = startPhase("addConsumer");
    try
    {
      if (m_ndStore.containsKey(cons)
          || m_dStore.containsKey(cons)
          || m_objs.containsKey(cons))
      {
        JMSUtils
          .toJMSException(JMSServerMessages
                          .getMessage("J2EE JMS1001", this, cons));
      }
      ServerStore store = makeStore(cons);
      if (!cons.isDurable())
      {
        m_ndStore.put(cons, store);
      }
      else
      {
        m_dStore.put(cons, store);
      }
      store.addConsumer(cons);
      // Only durable consumers are persisted, and only when the caller asks for it. The handle
      // returned by writeObject is what removeConsumer later deletes.
      if (cons.isDurable()
          && saveInfo)
      {
        m_objs.put(cons, getFile().writeObject(cons.toBytes(), null));
      }
    }
    catch (Throwable ex)
    {
      JMSUtils.toJMSException("addConsumer", ex);
    }
    finally
    {
      stopPhase("addConsumer", tok);
    }
  }

  /**
   * Copies the ConsumerInfo keys from the iterator into ret.
   */
  private void listConsumers(List ret,
                             Iterator iter)
  {
    while (iter.hasNext())
    {
      ret.add(iter.next());
    }
  }

  /**
   * NonDurable Consumer store
   */
  private final Map m_ndStore = new HashMap();

  /**
   * Durable Consumer store
   */
  private final Map m_dStore = new HashMap();

  /**
   * Maps each persisted durable ConsumerInfo to the Integer handle of its record in the
   * destination file.
   */
  private final Map m_objs = new HashMap();
}
