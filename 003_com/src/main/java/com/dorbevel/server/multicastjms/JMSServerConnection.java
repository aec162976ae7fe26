/*
 * Opens a client link to the multicast JMS server and runs its byte protocol over one network
 * connection. The constructor does a fixed handshake: it writes the protocol identifier, version
 * 1.1 and the credentials, then checks the identifier, major version and client id that come back.
 * Each later command is written under the lock on out and flushed. Replies are read by readCommand
 * under the lock on in. It leaves a numbered queue reply in incomingID and incomingMessage, or a
 * topic message in incomingTopicMessage, for the waiting caller to collect. The alive flag, once
 * cleared by close, an end-of-stream or an unknown command, stops every receive loop.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.io.SingleReadBufferInputStream;
import com.dorbevel.net.NetworkConnection;
import com.dorbevel.util.JMSProperties;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;

/** Client-Server JMS connection */
public class JMSServerConnection extends JMSConnection implements JMSCommands
{
  public JMSServerConnection( NetworkConnection connection, String username, String password ) throws IOException
  {
    // The input is wrapped before super gets it, so dataIn and in read the same buffered stream.
    super( new SingleReadBufferInputStream( connection.getInputStream() ), 
           new BufferedOutputStream( connection.getOutputStream() ) );
    this.connection = connection;
    
    // logon header followed by protocol major and minor version
    dataOut.write( JMS_PROTOCOL_IDENTIFIER );
    dataOut.writeShort( 1 );
    dataOut.writeShort( 1 );

    if (username == null)
    {
      throw new IOException("No username specified");
    }
    if (password == null)
    {
      throw new IOException("No password specified");
    }
    dataOut.writeUTF(username);
    dataOut.writeUTF(password);
    out.flush();
    
    // Reads a single byte, so -1 here means the server closed the stream before answering.
    int identifier = dataIn.read();
    
    if( identifier != JMS_PROTOCOL_IDENTIFIER )
    {
      close(); 
      if( identifier == -1 ) throw new IOException( "Disconnected" );
      throw new IOException( "Not an OC4J-JMS server" );
    }
    
    int major = dataIn.readShort();
    // The minor version is read only to consume it; just the major version is checked.
    dataIn.readShort();
    
    if( major != 1 )
    {
      close();
      throw new IOException( "OC4J-JMS protocol mismatch (client upgrade may be needed)");
    }

    id = dataIn.readInt();
    // An id of -1 means the server refused the login and is followed by a reason string, read
    // before closing so it can go into the exception.
    if (id == -1)
    {
      String reason = dataIn.readUTF();
      close();
      throw new SecurityException("Invalid username/password for "+connection.getInetAddress()+":"+connection.getPort() +" ("+reason+")");
    }
  }


  public int getID() { return id; }

  public void close()
  {
    // Cleared first so that threads looping in receive stop even if writing the close command
    // fails.
    alive = false;

    try
    {
      synchronized( out )
      {
        try
        {
          out.write( JMS_CLOSE );
          out.flush();
        }
        finally
        {
          // The nested finally blocks make the network connection close even when sending the
          // close command or closing a stream throws; any IOException is then swallowed, so close
          // never reports an IO failure.
          try
          {
            in.close();
            out.close();
          }
          finally
          {
            connection.close();
          }
        }
      }
    }
    catch( IOException e )
    {
    }
  }

  // QueueBrowsing

  public synchronized DorbevelQueueBrowserEnumeration getQueueBrowserEnumeration( DorbevelQueueBrowser browser )
      throws JMSException
  {
    synchronized( out )
    {
      try
      {
        int queueID = this.getQueueID( browser.getQueue().getQueueName() );
        // -1 tells the server there is no selector.
        int selectorID = -1;
        String selector = browser.getMessageSelector();
        if( selector != null )
          selectorID = getSelectorID( selector );
        
        out.write( JMS_CREATEBROWSERENUMERATION );
        // The selector id goes before the queue id here, the reverse of the order used by the
        // receive request.
        dataOut.writeInt( selectorID );
        dataOut.writeInt( queueID );
        out.flush();

        // Enumeration ids come from a local counter, so the first browser gets 0, the next 1, and
        // so on.
        DorbevelQueueBrowserEnumeration qbe = new DorbevelQueueBrowserEnumeration( browser, currentBrowserEnumerationID++ );
        // The enumeration reads its first reply straight from the shared streams.
        qbe.initialize( in, dataIn );
        return qbe;
      }
      catch( IOException e )
      {
        throw new JMSException( "Disconnected" );
      }
    }
  }

  synchronized void getQueueBrowserEnumerationMessages( DorbevelQueueBrowserEnumeration en )
      throws JMSException
  {
    try
    {
      synchronized( out )
      {
        out.write( JMS_QUEUEBROWSERMESSAGEREQUEST );
        dataOut.writeInt( en.getID() );
        out.flush();
      }
      // The burst is read after the out lock is released, but still inside this method's lock on
      // the connection.
      en.readMessageBurst(in, dataIn);
    }
    catch( IOException e )
    {
      close();
      throw new JMSException( "Disconnected" );
    }
  }

  // QueueReceiver
  
  public synchronized DorbevelMessage receive( String queueName, String selector, long timeout, byte acknowledge ) throws JMSException
  {
    try
    {
      
      // The queue and selector are sent as numeric indexes, not names; a missing selector is sent
      // as -1.
      int queueIndex = getQueueID( queueName );
      int selectorIndex;
      if( selector == null )
        selectorIndex = -1;
      else
        selectorIndex = getSelectorID( selector );

      synchronized( out )
      {
        out.write(JMS_MESSAGEREQUEST);
        dataOut.writeInt(queueIndex);

        dataOut.writeInt(selectorIndex);
        dataOut.writeLong(timeout);

        out.write( acknowledge );
        out.flush();
      }

      // Each request takes the next listenID, and the reply is picked out by comparing the id the
      // server sends back with this number. So replies match only while both sides count requests
      // in the same order.
      return receive(listenID++);
    }
    catch (IOException e)
    {
      close();
      throw new JMSException( "Disconnected" );
    }
  }

  // Destination

  
  public synchronized List getDefinedQueueNames() throws JMSException
  {
    // The lock on in is held across the write and the read, so no other reader can take the list
    // reply off the stream first.
    synchronized( in )
    {
      try
      {
        synchronized( out )
        {
          out.write( JMS_LISTDEFINEDQUEUES );
          out.flush();
        }
        
        List names = new ArrayList();
        // Reads a count and then that many names, so a count of 2 reads two strings; a count of 0
        // or less leaves the list empty.
        for( int count = dataIn.readInt(); count-- > 0; )
        {
          String queueName = dataIn.readUTF();
          names.add( queueName );
        }
       
        return names;
        
      }
      catch( IOException e )
      {
        close();
        throw new JMSException( "Disconnected" );
      }
    }
  }

  // Sender

  public void send( String queueName, DorbevelMessage originalMessage, boolean queue ) throws JMSException
  {
    try
    {
      synchronized( out )
      {
        int queueIndex = getQueueID( queueName );

        // The message type id doubles as the command byte, which is why readCommand treats that
        // range of commands as messages.
        out.write(originalMessage.getTypeID());
        // A flag byte: 1 for a queue destination, 0 for a topic.
        out.write(queue ? 1 : 0);

        dataOut.writeInt(queueIndex);

        originalMessage.write( out, dataOut );
        out.flush();
      }
    }
    catch (IOException e)
    {
      close();
      throw new JMSException( "Disconnected" );
    }
  }

  // general data structures

  protected int currentBrowserEnumerationID;

  protected NetworkConnection connection;

  protected List queueNames = new ArrayList();// String
  protected List selectorNames = new ArrayList();// String
  protected List listeners = new ArrayList();

  /**
   * Set while one thread is reading from the stream for a queue reply; the others wait instead of
   * reading at the same time.
   */
  protected boolean listening = false;
  /**
   * Next request number handed out by the public receive.
   */
  protected int listenID = 0;

  protected String disconnectedMessage;
  protected int id;

  public String toString()
  {
    return "ServerConnection "+id+"/"+connection;
  }

  /**
   * -1 means no queue reply is waiting to be collected.
   */
  private int incomingID=-1;
  String incomingTopic;

  protected DorbevelMessage incomingTopicMessage;
  public DorbevelMessage receiveTopicMessage() throws JMSException
  {
    synchronized(in)
    {
      DorbevelMessage returnMessage = null;
      // Keeps reading commands until one of them is a topic message. The message is handed out and
      // the field is reset to null so the next call waits for a fresh one.
      while( incomingTopicMessage == null )
      {
        readCommand();

        if( incomingTopicMessage != null )
        {
          returnMessage = incomingTopicMessage;
          incomingTopicMessage = null;
          notify();
          break;
        }
        else
          notify();
      }
      return returnMessage;
    }
  }

  private DorbevelMessage incomingMessage;

  /**
   * Lets several threads wait for queue replies while only one reads at a time. Suppose thread A
   * waits for id 0 and thread B for id 1. A reads a reply tagged 1, finds it isn't its own, and
   * notifies; B wakes, sees incomingID 1 and takes the message. The loop ends with "Disconnected"
   * once alive turns false.
   */
  private DorbevelMessage receive( int id )
    throws JMSException
  {
    try
    {
      while( alive )
      {
        synchronized( this )
        {
          if( !listening )
          {
            listening = true;
            readCommand();
            listening = false;
          }
          else
          {
            // wait releases this monitor, so the reading thread can get in and hand the reply
            // over.
            wait();
          }

          if( incomingID == id )
          {
            // Reset so that a later caller cannot take the same reply again.
            incomingID = -1;
            DorbevelMessage res = incomingMessage;
            incomingMessage = null;
            return res;
          }

          // Wakes another waiter, because the reply just read, or the turn to read, may belong to
          // it.
          notify();
        }
      }
    }
    catch( InterruptedException e )
    {
      throw new JMSException( "Interrupted" );
    }

    throw new JMSException( "Disconnected" );
  }

  public void readCommand() throws JMSException
  {
    synchronized(in)
    {
      int command;

      try
      {
        command = in.read();
        // read returns a negative value only at end of stream, so this is treated as a lost
        // connection.
        if( command < 0 ) throw new IOException( "Disconnected" );

        // Commands 1 to 7 are message type ids passed to DorbevelMessage.readMessage.
        if( command >= JMS_MESSAGE_FIRST && command <= JMS_MESSAGE_LAST )
        {
          // 1 marks a reply to a queue receive, anything else a topic message
          boolean wasNotRegistered = in.read() == 1;
          if( wasNotRegistered )
          {
            incomingID = dataIn.readInt();
            incomingMessage = DorbevelMessage.readMessage( command, in, dataIn );
          }
          else
          {
            incomingTopic = dataIn.readUTF();
            incomingTopicMessage = DorbevelMessage.readMessage( command, in, dataIn );
          }

          return;
        }
        else
        {
          switch( command )
          {
            case JMS_CLOSE:
            {
              alive = false;
              return;
            }
            case JMS_MESSAGEACKNOWLEDGEMENT:
            {
              // An acknowledgement carries no further data on this path and is consumed with
              // nothing else to do.
              return;
            }
            default:
            {
              if( JMSProperties.getJMSDebug() ) System.out.println( "Unknown command: " + command );
              // Nothing more on the stream can be parsed once an unknown command appears, so the
              // connection is marked dead.
              alive = false;
              return;
            }
          }
        }
      }
      catch( IOException e )
      {
        disconnectedMessage = "IO Error: " + e;
        // Pending messages are dropped so no caller picks up a half-read result after the failure.
        incomingMessage = null;
        incomingTopicMessage = null;

        close();
        throw new JMSException( "IO Error: " + e );
      }
    }
  }


  public void createQueue(String name)
  throws JMSException
  {
    try
    {
      // Like the other commands, this one is sent under the out lock and flushed here.
      int queueNr = getQueueID(name);
      synchronized( out )
      {
        out.write(JMS_CREATEQUEUE);
        // The queue goes out as the index from getQueueID, not as its name.
        dataOut.writeInt(queueNr);
        out.flush();
      }
    }
    catch (IOException e)
    {
      close();
      throw new JMSException("Disconnected");
    }
  }

  public void registerTopicInterest( String topic ) throws JMSException
  {
    synchronized( out )
    {
      try
      {
        out.write( JMS_REGISTERTOPICINTEREST );
        // Unlike queues, topics are sent by name as a UTF string.
        dataOut.writeUTF( topic );

        out.flush();
      }
      catch (IOException e)
      {
        close();
        throw new JMSException("IO Error: " + e.getMessage());
      }
    }
  }

  // Acknowledgement

  public synchronized void acknowledgeMessages( DorbevelMessage[] messages, int start, int end, boolean commit ) throws JMSException
  {
    try
    {
      // Sends one acknowledge command per message in the half-open range start to end, then flushes
      // once for the whole batch.
      synchronized( out )
      {
        for( int i=start; i<end; i++ )
        {
          out.write( JMS_MESSAGEACKNOWLEDGEMENT );
          // Each acknowledgement names a message by sender and id, the same pair MessageID uses,
          // followed by the commit flag.
          dataOut.writeLong( messages[i].sender );
          dataOut.writeInt( messages[i].id );
          dataOut.writeBoolean( commit );
        }
        out.flush();
      }
    }
    catch( IOException e )
    {
      close();
      throw new JMSException( "IO Error: " + e.getMessage() );
    }
  }
}
