/*
 * Queue variant of ServerDestination, backed by one ServerStore created without a consumer. The
 * constructor builds the store after the superclass has opened the file and stats, reloads
 * persisted messages from that file, and then refreshes store statistics. Each public operation is
 * synchronized on the queue and wraps its store call in startPhase/stopPhase in a finally, so
 * timing is closed even when the store throws. Consumers are only counted, and the queue is active
 * while it holds messages or the count is above zero.
 */
package com.dorbevel.server.jms;

import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Queue;

public final class ServerQueue extends ServerDestination {
      
  ServerQueue(TxMap txMap, Queue queue) throws Exception {
    super(txMap, queue);   
    // makeStore needs the stats name set up by the superclass constructor, so the store can only
    // be built after super returns.
    m_store=makeStore(null); // no consumer   
    loadMessages();
    m_store.updateStats();
  } // ServerQueue
  
  protected final void closeDestination() throws Exception {
    m_store.close();
  } // closeDestination
  
  public synchronized void enq(String connID, Object sessionID, boolean keepState,
    DorbevelMessage msg)
    throws JMSException {
    long tok=startPhase("enq");
    try {
      m_store.enq(connID, sessionID, keepState, msg);
    } finally {
      stopPhase("enq", tok);
    }
  } // enq

  public synchronized DorbevelMessage deq(
    ConsumerInfo cons, Object sessionID, String txid, boolean keepState)
    throws JMSException {
    long tok=startPhase("deq");
    try {
      return m_store.deq(cons, sessionID, txid, keepState);
    } finally {
      stopPhase("deq", tok);
    }
  } // deq
    
  public synchronized void expireMessages() {
    long tok=startPhase("expireMessages");
    try {
      m_store.expireMessages();
    } finally {
      stopPhase("expireMessages", tok);
    }
  } // expireMessages

  public synchronized List listMessages(String name, Object sessionID,
    MessageSelector selector)
    throws JMSException {
    long tok=startPhase("listMessages");
    try {
      // The name argument is not used; only the session and selector reach the store.
      return m_store.listMessages(sessionID, selector);
    } finally {
      stopPhase("listMessages", tok);
    }
  } // listMessages

  public synchronized DorbevelMessage peekMessage(String name, String msgID)
    throws JMSException {
    long tok=startPhase("peekMessage");
    try {
      return m_store.peekMessage(msgID);
    } finally {
      stopPhase("peekMessage", tok);
    }
  } // peekMessage

  public synchronized void commit(Object sessionID)
    throws JMSException {
    long tok=startPhase("commit");
    try {
      // The store commits before the file, so if the store commit throws, commitFile is never
      // called for that session; rollback follows the same order.
      m_store.commit(sessionID);
      commitFile(sessionID);
    } finally {
      stopPhase("commit", tok);
    }
  } // commit
    
  public synchronized void rollback(Object sessionID)
    throws JMSException {
    long tok=startPhase("rollback");
    try {
      m_store.rollback(sessionID);
      rollbackFile(sessionID);
    } finally {
      stopPhase("rollback", tok);
    }
  } // rollback

  public synchronized void addConsumer(ConsumerInfo cons)
    throws JMSException {
    long tok=startPhase("addConsumer");
    try {
      // Only a count is kept; the ConsumerInfo itself is not stored or checked.
      ++m_consCnt;
    } finally {
      stopPhase("addConsumer", tok);
    }
  } // addConsumer

  public synchronized void removeConsumer(ConsumerInfo cons)
    throws JMSException {
    long tok=startPhase("removeConsumer");
    try {
      --m_consCnt;
    } finally {
      stopPhase("removeConsumer", tok);
    }
  } // removeConsumer

  public synchronized List listDurableConsumers() {
    long tok=startPhase("listDurableConsumers");
    try {
      // A new empty list is returned on every call.
      return new ArrayList();
    } finally {
      stopPhase("listDurableConsumers", tok);
    }
  } // listDurableConsumers

  public synchronized boolean isActive() {
    return m_store.hasMessages() || m_consCnt > 0;
  } // isActive
  
  // -- private methods
 
  private void loadMessages() throws Exception {
    // A null scan result means there is nothing to load.
    Integer objs[]=getFile().scanObjects();
    if(objs==null) return;
    for(int i=0;i<objs.length;i++) {
      Object obj=ServerFile.reconstruct(getFile().readObject(objs[i]));
      // Objects that do not reconstruct to a message are deleted from the file by id. Messages are
      // loaded into the store together with their file object id.
      if(!(obj instanceof DorbevelMessage)) {
        getFile().removeObject(objs[i], null);
      } else {
        DorbevelMessage msg=(DorbevelMessage)obj;
        m_store.loadMessage(msg, objs[i]);
      }
    } // for loop
    // cleanMessages runs once, after every scanned object has been handled.
    m_store.cleanMessages();
  } // loadMessages
  
  private final ServerStore m_store;
  private int m_consCnt=0;

} // ServerQueue
