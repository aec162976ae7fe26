/*
 * Queue connection that talks to a JMSServer in the same process instead of over the network.
 * Sends, receives, queue creation and filters go straight to the server and its ServerQueue
 * objects. Received messages are clones. Under client acknowledgement each clone keeps a link to
 * its queued original so that acknowledgeMessages can put it back.
 */
package com.dorbevel.server.multicastjms;

import java.util.List;
import java.util.Map;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;

public class LocalQueueConnection extends DorbevelQueueConnection
{
  public LocalQueueConnection( JMSServer server ) throws JMSException, InstantiationException
  {
    // The address and port come from the server's own config, and the literal "<local>" is passed
    // for both user name and password.
    super( server.getConfig().getAddress(), server.getConfig().getPort(), "<local>", "<local>" );
    this.server = server;
  }
  
  public List getDefinedQueueNames() throws JMSException
  {
    return server.getDefinedQueueNames();
  }
  
  public boolean isStarted()
  {
    return started;
  }
  
  public void start()
  {
    started = true;
  }
  
  public void stop()
  {
    started = false;
  }
  
  public void send( String queueName, DorbevelMessage message, boolean isQueue ) throws JMSException
  {
    server.addMessage( queueName, message );
  }
  
  public DorbevelMessage receive( String queueName, String selector, long timeout, byte acknowledge ) throws JMSException
  {
    // An unknown queue name raises InvalidDestinationException instead of returning null.
    ServerQueue q = server.getQueue( queueName );
    if( q == null )
      throw new InvalidDestinationException( "No such queue: " + queueName );
    
    
    // The selector string is compiled through MessageSelector.getSelector, which caches by text,
    // so the same selector is parsed once.
    DorbevelMessage m = q.receive( selector == null ? null : MessageSelector.getSelector( selector ), timeout, acknowledge );
    if( m != null )
    {  
      // The caller gets a clone. Only in CLIENT_ACKNOWLEDGE mode does the clone point back at the
      // original, which acknowledgeMessages needs in order to requeue it. In other modes the link
      // stays unset and acknowledging does nothing.
      DorbevelMessage cpy = m.cloneMessage();
      if( acknowledge == Session.CLIENT_ACKNOWLEDGE )
      { 
        cpy.original = m;
      }
      
      return cpy;
    }
    else
      return null;
  }
  
  public void createQueue(String queueName) throws JMSException
  {
    server.createQueue( queueName );
  }
  
  public QueueBrowser createBrowser( DorbevelQueueSession session, DorbevelQueue queue, MessageSelector selector ) throws InvalidDestinationException
  {
    ServerQueue q = server.getQueue( queue.getQueueName() );
    if( q == null )
      throw new InvalidDestinationException( "No such queue: " + queue.getQueueName() );
    
    return new LocalQueueBrowser( queue, selector, q );
  }
  
  /**
   * Puts each linked original back on its origin queue unless commit is set, then drops
   * the link in both cases so a second acknowledge skips the message.
   */
  public synchronized void acknowledgeMessages( DorbevelMessage[] messages, int start, int end, boolean commit ) throws JMSException
  { 
    // Walks the half-open range, so start 0 and end 3 covers indexes 0, 1 and 2.
    for( int i=start; i<end; i++ )
    {
      DorbevelMessage message = messages[ i ];
      if( message.original != null )
      {
        if( !commit )
        {
          // The original goes back onto the queue it was taken from, kept in its originQueue.
          message.original.originQueue.add( message.original );
        }

        message.original = null;
      }
    }
  }
  
  public void addMessageFilter( javax.jms.Queue queue, MessageFilter messageFilter ) throws JMSException
  {
    ServerQueue q = server.getQueue( queue.getQueueName() );
    // An unknown queue is ignored here, unlike receive and createBrowser, which throw.
    if( q != null )
      q.add( messageFilter );
  }
  
  public void remove( javax.jms.Queue queue, MessageFilter messageFilter ) throws JMSException
  {
    ServerQueue q = server.getQueue( queue.getQueueName() );
    if( q != null )
      q.remove( messageFilter );
  }
  
  public String toString()
  {
    return "Local " + super.toString();
  }
  
  public JMSServer getServer()
  {
    return server;
  }
  
  private JMSServer server;
  private boolean started;
  private Map unacknowledgedMessages;
}
