/*
 * Wraps a JGroups Channel so callers can send and broadcast byte-marshalled objects and receive
 * group traffic through listeners. start() launches a daemon receiver thread, waits for it to
 * signal readiness, then opens and connects the channel and can fetch group state. The receiver
 * loop polls the channel and passes each event to dispatch(), which routes messages to the primary
 * and extra message listeners, and state, view, suspect and block events to the primary listeners.
 * The member list from the latest view filters addressed sends. Inbound messages can be queued
 * while paused, and broadcast() can wait on a lock that pauseOutbound() freezes.
 */
package com.oracle.jgroups;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

import org.jgroups.Address;
import org.jgroups.BlockEvent;
import org.jgroups.Channel;
import org.jgroups.ChannelClosedException;
import org.jgroups.ChannelException;
import org.jgroups.ChannelNotConnectedException;
import org.jgroups.GetStateEvent;
import org.jgroups.MembershipListener;
import org.jgroups.Message;
import org.jgroups.MessageListener;
import org.jgroups.SetStateEvent;
import org.jgroups.SuspectEvent;
import org.jgroups.TimeoutException;
import org.jgroups.View;

public class ChannelAdapter extends Object {

  /**
   * Cached class used to look up the logger; the initializer on the logger field fills it through
   * classForName the first time.
   */
  static Class channelAdapterClass;

  /**
   * Replaced with a new list on each view change and never changed in place, so the volatile write
   * lets other threads see a complete list. It starts empty, so addressed sends made before the
   * first view arrives are all discarded.
   */
  protected volatile List members = new ArrayList();
  private MembershipListener primaryMembershipListener;
  private MessageListener primaryMessageListener;
  /**
   * Guarded by synchronizing on the list itself; delivery iterates over a copy taken under that
   * lock, so other threads can add or remove listeners while a message is being delivered.
   */
  private List m_listOfMessageListeners = new LinkedList();

  private final Channel channel;
  /**
   * Frozen and thawed by pauseOutbound()/resumeOutbound(); broadcast() acquires and releases it
   * only when its block argument is true.
   */
  private final InterruptableTestAndWaitLock blockOutbound = new InterruptableTestAndWaitLock("adapter block");
  /**
   * Frozen by pause() and by stop() during shutdown; no method here acquires it.
   */
  private final InterruptableTestAndWaitLock pause = new InterruptableTestAndWaitLock("adapter pause messages");
  /**
   * Written by caller threads and read by the receiver thread, hence volatile.
   */
  private volatile boolean pauseMessages = false;
  /**
   * Unsynchronized list; it is appended in dispatch(Message) and drained in execute(), both of
   * which run on the receiver thread when dispatch is reached from the loop.
   */
  private final List queuedMessages = new ArrayList();
  /**
   * Non-null means started; setting it to null makes the receiver loop exit after its current
   * iteration.
   */
  private Thread thread;
  protected ObjectMarshaller marshaller;

  private static Logger m_logger = TraceLogger.getLogger((channelAdapterClass == null ? channelAdapterClass = classForName("com.oracle.jgroups.ChannelAdapter") : channelAdapterClass));
  // Used to make sure that receiver thread goes ready before it can receive
  private Integer syncObj = new Integer(1);
  /**
   * Set once by the receiver thread and never reset, so a later start() after stop() does not
   * wait. start() also polls it with 10 ms timed waits, so a notify sent before start() begins
   * waiting costs at most one timeout.
   */
  private boolean receiverThreadReady = false;

  /**
   * Create an unconnected channel adapter
   */
  public ChannelAdapter(Channel channel, ObjectMarshaller marshaller) {
    super();
    this.channel = channel;
    this.marshaller = marshaller;
  }

  /**
   * Sets the listeners directly, as initialize() does.
   */
  public ChannelAdapter(Channel channel, ObjectMarshaller marshaller, MembershipListener membershipListener, MessageListener messageListener) {
    this(channel, marshaller);
    this.primaryMembershipListener = membershipListener;
    this.primaryMessageListener = messageListener;
  }

  public void addListener(MessageListener messageListener) {
    synchronized (m_listOfMessageListeners) {
      m_listOfMessageListeners.add(messageListener);
    }
  }

  public void removeListener(MessageListener messageListener) {
    synchronized (m_listOfMessageListeners) {
      m_listOfMessageListeners.remove(messageListener);
    }
  }

  public int getNumOfListeners() {
    // Reads the size without taking the list lock.
    return m_listOfMessageListeners.size();
  }

  public ObjectMarshaller getMarshaller() {
    return marshaller;
  }

  /**
   * Connects to the group and can retrieve the group state during initialization
   */
  public void start(String group, boolean getState, int stateTimeout) throws ChannelException {
    // A second call while the thread exists returns at once and ignores the new group and state
    // arguments.
    if (this.isStarted())
      return;

    // The receiver thread is started before the channel connects; while the channel is not
    // connected the loop just sleeps 10 ms, so it is already polling once connect() returns.
    thread = new Thread(executor(), "ChannelAdapter for " + group);
    thread.setDaemon(true);
    // Start up the thread that will receive messages and start dispatching to listeners
    thread.start();

    // Wait until the receiver thread is in place
    while (!receiverThreadReady) {
      synchronized (syncObj) {
        try {
          // Interruptions and other exceptions from the wait are swallowed; the loop ends only
          // when the flag is true.
          syncObj.wait(10);
        } catch (Exception e) {
        }
      }
    } // while

    if (m_logger.isLoggable(Level.FINEST))
      m_logger.log(Level.FINEST, "connecting to " + group);
    // Open and connect are skipped when already done, so a channel that is already open or
    // connected can be passed in.
    if (!channel.isOpen())
      channel.open();

    if (!channel.isConnected())
      channel.connect(group);

    if (getState) {
      if (m_logger.isLoggable(Level.FINEST))
        m_logger.log(Level.FINEST, "retrieving state for " + group);
      // A null target lets the channel choose which member supplies the state; the reply comes
      // back as a SetStateEvent, which dispatch() hands to the primary listener's setState().
      channel.getState(null, stateTimeout);
    }
  }

  public boolean isStarted() {
    // Reflects only whether the receiver thread field is set, not the channel's connection; it
    // turns false after stop() or after the loop hits a ChannelException.
    if (thread != null)
      return true;
    else
      return false;
  }

  public View getView() {
    if (!isStarted())
      throw new IllegalStateException("Not connected");
    return channel.getView();
  }

  public Address getLocalAddress() {
    if (!isStarted())
      throw new IllegalStateException("Not connected");
    return channel.getLocalAddress();
  }

  /**
   * Freeze the adapter pause lock
   */
  public void pause() throws InterruptedException {
    pause.freeze();
  }

  /**
   * Release the lock frozen by pause()
   */
  public void resume() {
    pause.thaw();
  }

  /**
   * Queue incoming messages instead of delivering them
   */
  public void pauseInbound() {
    // Only Message objects are queued; views, state, suspect and block events are still dispatched
    // immediately.
    pauseMessages = true;
  }

  /**
   * Resume delivering incoming messages, including the queued ones
   */
  public void resumeInbound() {
    // The queue is not flushed here; the receiver thread delivers queued messages at the top of
    // its next loop pass, within about 100 ms.
    pauseMessages = false;
  }

  /**
   * Block threads sending outbound messages
   */
  public void pauseOutbound() throws InterruptedException {
    blockOutbound.freeze();
  }

  /**
   * Unblock the sending thread
   */
  public void resumeOutbound() {
    blockOutbound.thaw();
  }

  /**
   * Stop the node and leave the group
   */
  public void stop() {
    if (!this.isStarted()) {
      if (m_logger.isLoggable(Level.FINEST))
        m_logger.log(Level.FINEST, "adapter already stopped");
      return;
    }

    if (m_logger.isLoggable(Level.FINEST))
      m_logger.log(Level.FINEST, "stopping");

    try {
      // If freezing the pause lock is interrupted, none of the shutdown steps run and the adapter
      // stays started.
      pause();
      try {
        if (m_logger.isLoggable(Level.FINEST))
          m_logger.log(Level.FINEST, "interrupting all blocked threads");
        // Interrupt the receiver thread
        thread.interrupt();
        // Interrupt all threads blocked waiting to send outbound messages
        blockOutbound.interrupt();
        pause.interrupt();
        channel.close();
        // Clearing the field ends the receiver loop and makes later send, broadcast, getView and
        // getLocalAddress calls throw IllegalStateException.
        thread = null;
        if (m_logger.isLoggable(Level.FINEST))
          m_logger.log(Level.FINEST, "stopped");
      } finally {
        resume();
      }
    } catch (InterruptedException ex) {
      if (m_logger.isLoggable(Level.FINEST))
        m_logger.log(Level.FINEST, "Sync Error pausing channel adapter", ex);
    }
  }

  public void send(Address dst, ObjectMarshaller.Marshalled obj) throws ChannelNotConnectedException, ChannelClosedException {
    if (!isStarted())
      throw new IllegalStateException("Not connected");

    // A null destination goes to the whole group; an address missing from the latest view is
    // dropped silently, with no exception.
    if ((dst != null) && (!members.contains(dst))) {
      if (m_logger.isLoggable(Level.FINEST))
        m_logger.log(Level.FINEST, "discarding message to non member: " + dst);
      return;
    }

    try {
      Message message = new Message();
      message.setDest(dst);
      message.setBuffer(marshaller.marshalledToBytes(obj));
      channel.send(message);
    } catch (ChannelNotConnectedException e) {
      throw e;
    } catch (ChannelClosedException e) {
      throw e;
    } catch (Exception e) {
      if (m_logger.isLoggable(Level.FINEST))
        m_logger.log(Level.FINEST, "Exception marshalling message in send", e);
    }

  }

  public void send(Address dst, Serializable serializedMessage) throws ChannelNotConnectedException, ChannelClosedException {
    if (!isStarted())
      throw new IllegalStateException("Not connected");

    if ((dst != null) && (!members.contains(dst))) {
      if (m_logger.isLoggable(Level.FINEST))
        m_logger.log(Level.FINEST, "discarding message to non member: " + dst);
      return;
    }

    try {
      Message message = new Message();
      message.setDest(dst);
      message.setBuffer(marshaller.serializableToBytes(serializedMessage));
      channel.send(message);
    } catch (ChannelNotConnectedException e) {
      throw e;
    } catch (ChannelClosedException e) {
      throw e;
    } catch (Exception e) {
      if (m_logger.isLoggable(Level.FINEST))
        m_logger.log(Level.FINEST, "Exception serializing message in send", e);
      throw new IllegalStateException("Exception serializing message: " + serializedMessage + " : " + e);
    }
  }

  /**
   * Bypasses the started check and the membership filter and sends the message as given.
   */
  protected void send(Message message) throws ChannelNotConnectedException,
                                              ChannelClosedException {
    channel.send(message);
  }

  /**
   * Set the maximum number of marshalling buffers to hold in
   * the buffer pool
   */
  public void setMaxBuffers(int maxBuffers) {
    marshaller.setMaxBuffers(maxBuffers);
  }

  /**
   * Get the maximum number of marshalling buffers to hold in
   * the buffer pool
   */
  public int getMaxBuffers() {
    return marshaller.getMaxBuffers();
  }

  /**
   * Broadcast a message to recipients.  Send to all if recipients is null or to
   * the recipients specified.  Returns immediately if recipients is empty.
   * @throws IllegalStateException if not connected or if message cannot be marshalled
   */
  public void broadcast(List recipients, ObjectMarshaller.Marshalled message, boolean block) throws InterruptedException {

    // Don't try to send of not connected.
    if (!isStarted())
      throw new IllegalStateException("Not connected");

    // Acquired before the try so the finally releases only a lock this call actually holds; an
    // interrupted acquire propagates InterruptedException and nothing is sent.
    if (block)
      blockOutbound.acquire();

    try {
      // Null means everyone, an empty list means nobody; the early return still passes through the
      // finally that releases the lock.
      if ((recipients != null) && (recipients.size() == 0)) {
        if (m_logger.isLoggable(Level.FINEST))
          m_logger.log(Level.FINEST, "No recipients");
        return; // Don't send
      }

      byte[] bytes;
      try {
        // Marshalled once; the same byte array backs every per-recipient message below.
        bytes = marshaller.marshalledToBytes(message);
        if (m_logger.isLoggable(Level.FINEST))
          m_logger.log(Level.FINEST, "Broadcasting: {0} to {1} [ {2} bytes]", new Object[]{message, recipients, new Integer(bytes.length)});
      } catch (Exception e) {
        if (m_logger.isLoggable(Level.FINEST))
          m_logger.log(Level.FINEST, "Exception serializing message: " + message, e);
        throw new IllegalStateException("Exception serializing message: " + message + " : " + e);
      }

      if (recipients == null) {
        try {
          // A null destination sends to the whole group; send failures are logged and swallowed.
          channel.send(new Message(null, null, bytes));
        } catch (ChannelException e) {
          if (m_logger.isLoggable(Level.FINEST))
            m_logger.log(Level.FINEST, "Cannot send message", e);
        }
      } else {
        // Each recipient gets its own message. With recipients [A, B, C] and members [A, C], two
        // messages go out and B is logged and skipped; a failed send does not stop the remaining
        // ones.
        for (int i = 0; i < recipients.size(); i++) {
          Address dst = (Address) recipients.get(i);
          if (!members.contains(dst)) {
            if (m_logger.isLoggable(Level.FINEST))
              m_logger.log(Level.FINEST, "discarding broadcast message to non member: " + dst);
            continue;
          }

          try {
            channel.send(new Message(dst, null, bytes));
          } catch (ChannelException e) {
            if (m_logger.isLoggable(Level.FINEST))
              m_logger.log(Level.FINEST, "Cannot send message", e);
          }
        } // for
      }
    } finally {
      if (block)
        blockOutbound.release();
    }
  }

  /**
   * Tell the node where to dispatch incoming messages */
  protected void initialize(MembershipListener membershipListener, MessageListener messageListener) {
    // Replaces the primary listeners without synchronization; the receiver thread reads these
    // fields on every event.
    this.primaryMembershipListener = membershipListener;
    this.primaryMessageListener = messageListener;
  }

  private Runnable executor() {
    return new Runnable() {
      public void run() {
        execute();
      }

    };
  }

  private void execute() {

    // Each pass announces readiness once, flushes queued messages when inbound is not paused, then
    // waits up to 100 ms for one channel event.
    while (thread != null) {
      try {
        // notify connecting thread that this thread is ready
        if (receiverThreadReady != true) {
          synchronized (syncObj) {
            receiverThreadReady = true;
            syncObj.notify();
          }
        } // if

        if (pauseMessages == false) {
          Iterator e = queuedMessages.iterator();
          while (e.hasNext()) {
            Message msgToDeliver = (Message) e.next();
            // Each message is removed before delivery, so if a listener throws, that message is
            // not delivered again and the rest stay queued for the next pass.
            e.remove();
            if (primaryMessageListener != null)
              primaryMessageListener.receive(msgToDeliver);

            Iterator iterator;
            synchronized (m_listOfMessageListeners) {
              iterator = new ArrayList(m_listOfMessageListeners).iterator();
            }
            while (iterator.hasNext()) {
              MessageListener listener = (MessageListener) iterator.next();
              listener.receive(msgToDeliver);
            } // while
          }
        } // if (pauseMessages == false)

        try {
          // receive() times out when no message is waiting
          if (channel != null && channel.isConnected()) {
            // The 100 ms timeout ends in a TimeoutException, which is ignored; it bounds how soon
            // the loop flushes the queue after resumeInbound() and notices a cleared thread field.
            Object msg = channel.receive(100);
            dispatch(msg);
          } else {
            Thread.currentThread().sleep(10);
          }
        } catch (TimeoutException e) {
        } catch (ChannelException e) {
          if (m_logger.isLoggable(Level.FINEST))
            m_logger.log(Level.FINEST, "Problem with channel, stopping", e);
          // Ends the loop and makes isStarted() false, but the channel itself is not closed here.
          thread = null;
        } // end of try-catch
      }
      catch (Throwable e) {
        if (m_logger.isLoggable(Level.FINEST))
          m_logger.log(Level.FINEST, "Caught exception during top level loop", e);
      }
    } // while
    return;
  }

  protected void dispatch(Object o) {
    // Event types are tried in this order: Message, GetStateEvent, SetStateEvent, View,
    // SuspectEvent, BlockEvent; any other object is ignored.
    if (o == null) return;

    if (m_logger.isLoggable(Level.FINEST))
      m_logger.log(Level.FINEST, "dispatching " + o.getClass());

    // Try least probable stuff last.

    try {
      // Usual case - handle first
      dispatch((Message) o);
    } catch (ClassCastException cce1) {
      if (o instanceof GetStateEvent)
        // Provide state
        channel.returnState(primaryMessageListener == null ? null : primaryMessageListener.getState());
      else
        try {
          SetStateEvent setStateEvent = (SetStateEvent) o;
          if (primaryMessageListener != null)
            primaryMessageListener.setState(setStateEvent.getArg());
        } catch (ClassCastException cce2) {
          try {
            viewChanged((View) o);
          } catch (ClassCastException cce3) {
            try {
              if (primaryMembershipListener != null)
                primaryMembershipListener.suspect((Address) ((SuspectEvent) o).getMember());
            } catch (ClassCastException cce4) {
              if (o instanceof BlockEvent) {
                if (primaryMembershipListener != null)
                  primaryMembershipListener.block();
              }
            }
          }
        }
    }
  }

  protected void dispatch(Message message) {
    // Queued messages are later delivered in arrival order by the receiver loop.
    if (pauseMessages)
      queuedMessages.add(message);
    else
      deliver(message);
  }

  protected void deliver(Message message) {
    // The primary listener is called first, then the extra listeners; an exception from any of
    // them propagates and skips the listeners after it.
    if (primaryMessageListener != null)
      primaryMessageListener.receive(message);

    Iterator iterator;
    synchronized (m_listOfMessageListeners) {
      iterator = new ArrayList(m_listOfMessageListeners).iterator();
    }
    while (iterator.hasNext()) {
      MessageListener listener = (MessageListener) iterator.next();
      listener.receive(message);
    } // while
  }

  protected void viewChanged(View newView) {
    // The view's members are copied into a new list and the field is replaced, so a list already
    // handed out by getMembers() is not changed by later views.
    members = new ArrayList(newView.getMembers());

    if (primaryMembershipListener != null)
      primaryMembershipListener.viewAccepted(newView);
  }

  public List getMembers() {
    // Returns the live list, not a copy; send and broadcast read the same list, so callers should
    // not modify it.
    return members;
  }

  public int getNumMessages() {
    return channel.getNumMessages();
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException classNotFoundException) {
      // Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps it as the
      // cause, so the static logger initializer can call this without a try block.
      throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(classNotFoundException);
    }

  }


}
