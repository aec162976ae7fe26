/*
 * Holds one queue's pending messages in arrival order and matches them against consumers. A
 * producer's add hands a message straight to the first waiting listener whose selector accepts it.
 * Failing that, it goes to any filter that claims it, and only otherwise is it stored. The receive
 * calls scan the stored messages first. If none match, they dispatch null, return null, or leave a
 * listener behind for add to satisfy later. The messages list's lock guards the messages,
 * listeners and filter lists alike, and saveState and loadState write and read the stored messages
 * as a zero-terminated stream.
 */
package com.dorbevel.server.multicastjms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.jms.JMSException;

public class ServerQueue
{
  protected DorbevelQueue queue;
  protected JMSServer server;

  /**
   * The list of messages in this queue
   */
  protected List messages = new ArrayList();
  /**
   * Pending receivers in registration order; add serves the earliest matching one first, and every
   * access happens under the messages lock.
   */
  protected List listeners = new ArrayList();
  /**
   * Null until the first filter is added; read and changed only under the messages lock.
   */
  protected List messageFilters;

  /**
   * Created by addMessageListener for the first listener with a positive timeout, then reused for
   * later ones.
   */
  protected ServerMessageListenerNotifier listenerNotifier;


  public ServerQueue( JMSServer server, DorbevelQueue queue )
  {
    this.server = server;
    this.queue  = queue;
  }

  public DorbevelQueue getQueue()
  {
    return queue;
  }

  public List getMessages()
  {
    synchronized ( messages )
    {
      // Returns a snapshot copy, so callers can iterate without the lock while the queue keeps
      // changing.
      return new ArrayList ( messages );
    }
  }

  public void deleteExpiredMessages()
  {
    long time = System.currentTimeMillis();

    synchronized( messages )
    {
      for ( int i = 0; i < messages.size(); i++ )
      {
        DorbevelMessage message = (DorbevelMessage) messages.get( i );

        if ( message.getJMSExpiration() < time
             &&
             message.getJMSExpiration() != 0 ) // 0 means never expire
        {
          // Decrementing i re-examines the slot the next message shifted into; for example, an
          // expiration of 900 checked at time 1,000 removes the message.
          messages.remove( i-- );
        }
      }
    }
  }

  public void add( DorbevelMessage message )
  {
    // Set before any branch, so the message carries its origin whether it is handed off, filtered
    // or stored.
    message.originQueue = this;

    synchronized ( messages )
    {
      for ( int i = 0; i < listeners.size(); i++ )
      {
        ServerMessageListener listener = (ServerMessageListener) listeners.get ( i );

        if ( listener.selector == null
             ||
             listener.selector.isSelected ( message ) )
        {
          // The listener is one-shot: it is removed before handleMessage runs, still under the
          // messages lock, and the message is then not stored.
          listeners.remove ( i );
          listener.handleMessage ( message );
          return;
        }
      }

      if ( messageFilters != null )
      {
        for ( int i = 0; i < messageFilters.size(); i++ )
        {
          MessageFilter filter = (MessageFilter) messageFilters.get ( i );
          // A filter returning true consumes the message, so later filters and the stored list
          // never see it.
          if ( filter.process ( message ) )
            return;
        }
      }

      messages.add ( message );
    }
  }

  public void add ( MessageFilter mf )
  {
    // Guarded by the messages lock because add iterates the filter list under that same lock.
    synchronized (messages)
    {
      if ( messageFilters == null )
      {
        messageFilters = new ArrayList();
      }

      messageFilters.add( mf );
    }
  }

  public void remove( MessageFilter mf )
  {
    synchronized (messages)
    {
      if ( messageFilters != null )
      {
        messageFilters.remove( mf );
      }
    }
  }

  public void removeListeners ( JMSRequestHandler handler )
  {
    synchronized ( messages )
    {
      for ( int i = 0; i < listeners.size(); i++ )
      {
        ServerMessageListener listener = (ServerMessageListener) listeners.get ( i );
        // Compared by identity, so only listeners registered by this exact handler object are
        // dropped; i-- keeps the scan from skipping the element that shifts down.
        if ( listener.handler == handler )
        {
          listeners.remove ( i-- );
        }
      }
    }
  }

  /**
   * Remove a message from this queue without blocking.
   * The handler is called back to dispatch the message.
   */
  void receive( JMSRequestHandler handler,
                int id,
                MessageSelector selector,
                byte ackMode )
  throws JMSException
  {
    synchronized ( messages )
    {
      // Scans in arrival order, so the oldest matching message wins.
      for ( int i = 0; i < messages.size(); i++ )
      {
        DorbevelMessage m = (DorbevelMessage)messages.get( i );

        if ( selector == null
             ||
             selector.isSelected( m ) )
        {
          messages.remove( i );

          handler.dispatchMessage ( id, m, ackMode );
          return;
        }
      }

      // If the client is non-blocking,
      // then we have to register a
      // MessageHandler...

      addMessageListener ( new ServerMessageListener( handler,
                                                      id,
                                                      selector,
                                                      0,
                                                      ackMode ) );
    }
  }

  /**
   * Remove a message from this queue without blocking.
   * The handler is called back to dispatch the message.
   * If no matching message is available, null is dispatched.
   */
  void receiveNoWait( JMSRequestHandler handler,
                      int id,
                      MessageSelector selector,
                      byte ackMode )
  {
    synchronized ( messages )
    {
      for ( int i = 0; i < messages.size(); i++ )
      {
        DorbevelMessage m = (DorbevelMessage)messages.get( i );

        if ( selector == null
             ||
             selector.isSelected( m ) )
        {
          messages.remove( i );

          handler.dispatchMessage ( id, m, ackMode );
          return;
        }
      }

      handler.dispatchMessage ( id, null, ackMode );
    }
  }

  /**
   * Acts like receive(handler, id, selector, ackMode) but registers
   * the listener with the specified timeout.
   */
  void receive( JMSRequestHandler handler,
                int id,
                MessageSelector selector,
                long timeout,
                byte ackMode )
  throws JMSException
  {
    ServerMessageListener listener;

    synchronized ( messages )
    {
      for ( int i = 0; i < messages.size(); i++ )
      {
        DorbevelMessage m = (DorbevelMessage)messages.get( i );

        if ( selector == null
             ||
             selector.isSelected( m ) )
        {
          messages.remove( i );

          handler.dispatchMessage ( id, m, ackMode );
          return;
        }
      }

      // receive the message later...

      listener = new ServerMessageListener( handler,
                                            id,
                                            selector,
                                            timeout,
                                            ackMode );

      // Registering under the same lock that add takes means a message arriving now is seen either
      // by the scan above or by this listener.
      addMessageListener ( listener );
    }

    // The notifier is woken after the messages lock is released.
    wakeListenerNotifier ( listener );
  }

  /**
   * Callers must hold the messages lock. With a positive timeout the deadline is now plus timeout,
   * for example 1,000 + 250 gives an endTime of 1,250, and the first such listener launches the
   * shared notifier on the connection thread pool; a timeout of 0 never does.
   */
  protected void addMessageListener ( ServerMessageListener listener )
  {
    listeners.add ( listener );

    if ( listener.timeout > 0 )
    {
      listener.endTime = System.currentTimeMillis() + listener.timeout;

      if ( listenerNotifier == null )
      {
        listenerNotifier = new ServerMessageListenerNotifier ( this );
        server.getApplicationServer().getConnectionThreadPool().launch( listenerNotifier );
      }
    }
  }

  private void wakeListenerNotifier ( ServerMessageListener listener )
  {
    // Reads the field once into a local because this runs outside the messages lock that guards
    // its creation.
    ServerMessageListenerNotifier notifier = listenerNotifier;
    if ( listener.timeout > 0 && notifier != null )
    {
      synchronized ( notifier )
      {
        // only wake up the listenerNotifier Thread when necessary
        if ( notifier.waitingUntil > listener.endTime )
        {
          // Notifies only when the new deadline is earlier than the one the notifier is sleeping
          // toward, for example waitingUntil 10,000 against an endTime of 5,000.
          notifier.notify();
        }
      }
    }
  }


  /**
   * Returns a matching stored message at once, and returns null at once when timeout is -1.
   * Otherwise it registers a bare listener and waits on it, forever for 0 or up to timeout
   * milliseconds otherwise.
   */
  DorbevelMessage receive( MessageSelector selector, long timeout, byte ackMode )
    throws JMSException
  {
    ServerMessageListener listener = null;

    synchronized ( messages )
    {
      for ( int i = 0; i < messages.size(); i++ )
      {
        DorbevelMessage m = (DorbevelMessage)messages.get( i );

        if ( selector == null
             ||
             selector.isSelected( m ) )
        {
          messages.remove( i );
          return m;
        }
      }

      // receive the message later...
      if ( timeout == -1 )
        return null;

      // Added straight to listeners rather than through addMessageListener, so no endTime is set
      // and no notifier is started; this thread's own wait handles the timeout.
      listener = new ServerMessageListener( selector, ackMode );
      listeners.add ( listener );
    }

    synchronized( listener )
    {
      try
      {
        // If a response was already set between releasing the messages lock and taking this one,
        // no wait happens.
        if ( listener.response == null )
        {
          if ( timeout == 0 )
            listener.wait();
          else
            listener.wait( timeout );
        }
      }
      catch ( InterruptedException e ) { }

      // The listener is removed whether it was served, timed out or interrupted; an interruption
      // is swallowed and the result may then be null.
      synchronized ( messages )
      {
        listeners.remove ( listener );
      }

      return listener.response;
    }
  }


  public void loadState( InputStream in )
    throws IOException
  {
    synchronized ( messages )
    {
      DataInputStream dataIn = new DataInputStream( in );

      int typeID;
      // Stops at the 0 terminator saveState writes or at end of stream (-1), so type IDs must be
      // nonzero; messages read are appended to whatever the queue already holds.
      while ((typeID = in.read()) > 0)
        messages.add ( DorbevelMessage.readMessage ( typeID, in, dataIn ) );
    }
  }

  public void saveState( OutputStream out )
    throws IOException
  {
    synchronized ( messages )
    {

      DataOutputStream dataOut = new DataOutputStream ( out );

      // write the messages in the queue
      for ( int i = 0; i < messages.size(); i++ )
      {
        DorbevelMessage message = (DorbevelMessage) messages.get ( i );
        // write keeps only the low 8 bits of the type ID.
        out.write ( message.getTypeID() );
        message.write ( out, dataOut );
      }
      // write the terminator
      out.write ( 0 );
    }
  }

  /**
   * Takes both this object's monitor and the messages lock; the result is a snapshot of the same
   * message objects, unaffected by later queue changes.
   */
  public synchronized Enumeration getEnumeration( MessageSelector selector )
  {
    synchronized ( messages )
    {
      if ( selector == null )
      {
        return Collections.enumeration ( new ArrayList (messages) );
      }

      ArrayList vector = new ArrayList();

      for ( int i = 0; i < messages.size(); i++ )
      {
        DorbevelMessage m = (DorbevelMessage)messages.get( i );

        if ( selector.isSelected( m ) )
        {
          vector.add( m );
        }
      }

      return Collections.enumeration ( vector );
    }
  }
}
