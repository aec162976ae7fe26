/*
 * Serves one client of the JMS server over a network connection. run performs the handshake and
 * login and registers the handler with the server. It then reads one command byte at a time and
 * acts on it until the client closes, a read fails or an unknown command arrives. Incoming message
 * frames go to a queue or to the server's topic handling, and requests pass this handler to the
 * server, whose calls to dispatchMessage and sendTopicMessage write back under the output stream's
 * lock. Client-acknowledge messages wait in a map until acknowledged and are requeued on a
 * rollback or on close.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.io.SingleReadBufferInputStream;
import com.dorbevel.net.NetworkConnection;
import com.dorbevel.security.User;
import com.dorbevel.server.http.HttpDateFormat;
import com.dorbevel.util.JMSProperties;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Session;

public class JMSRequestHandler extends JMSConnection implements Runnable
{
  protected JMSServer server;
  protected NetworkConnection networkConnection;
  
  protected JMSConnection connection;
  
  /**
   * Key for the next queue browser, starting at 0; the client's first browser is stored under 0,
   * and a remove command must send that key.
   */
  protected int currentBrowserEnumerationID;
  protected Map browserEnumerations = new HashMap();
  
  /**
   * Null until the first topic interest; that null check decides both whether the server is told
   * to register this handler and whether close asks it to remove the interest.
   */
  protected List topicInterests;
  
  /**
   * Created on the first client-acknowledge dispatch and keyed by sender and message ID; every
   * read and write of it happens under this handler's lock.
   */
  protected Map unacknowledgedMessages;

  /** The ID of this connection */
  protected int id;

  protected int queueID;
  
  protected User user;
  
  protected long startedTime;
  
  /**
   * Output goes through a BufferedOutputStream, so bytes reach the client only when out is flushed
   * or closed; this is why the reply paths end with flush. The handler's ID comes from the server
   * here.
   */
  public JMSRequestHandler(JMSServer server, 
			   NetworkConnection networkConnection) throws IOException
  {
    super(new SingleReadBufferInputStream(networkConnection.getInputStream()),
          new BufferedOutputStream(networkConnection.getOutputStream()));
    
    this.server = server;
    this.networkConnection = networkConnection;
    this.id = server.getNextID();
  }
  
  /**
   * With CLIENT_ACKNOWLEDGE the message is recorded before anything is written, so if the write
   * fails, close can still return it to its origin queue; a write error closes the connection and
   * yields false.
   */
  public synchronized boolean dispatchMessage(int id, DorbevelMessage message, byte acknowledgeMode)
  {
    if (acknowledgeMode == Session.CLIENT_ACKNOWLEDGE && message != null)
    {
      addUnacknowledgedMessage(message);    
    }

    try
    {
      synchronized (out)
      {
      if (message == null)
      {
        out.write(JMS_NOMESSAGE);
        // The 1 marks a queue delivery addressed by request ID; sendTopicMessage writes 0 and a
        // topic name in its place.
        out.write(1);
        dataOut.writeInt(id);
      }
      else
      {
        out.write(message.getTypeID());
        out.write(1);
        dataOut.writeInt(id);

        message.write(out, dataOut);
      }
      out.flush();
      }
      return true;
    } catch (IOException e)
    {
      close();
      return false;
    }
  }

  /**
   * Gives each message request its own number, starting at 0; it is read and incremented only on
   * the thread running run.
   */
  protected int requestID = 0;
      
  public void run()
  {
    startedTime = HttpDateFormat.currentTimeMillis();
    
    // The label lets each failure path leave the whole body with break out while the finally block
    // still unregisters this handler.
    out : try
    {
      try
      {
        // The header is only buffered here and is not flushed until a reply or close, so the
        // client must send its own identifier, versions and login without waiting for the server's
        // header.
        dataOut.write(JMS_PROTOCOL_IDENTIFIER);
        dataOut.writeShort(MAJOR_VERSION);
        dataOut.writeShort(MINOR_VERSION);
        
        if (dataIn.read() != JMSConnection.JMS_PROTOCOL_IDENTIFIER)
        {
          dataOut.writeInt(-1);
          dataOut.writeUTF("Protocol identifier mismatch");
          out.flush();
          close();
          break out;
        }
        
        short major = dataIn.readShort();
        // The minor version is read but not checked
        dataIn.readShort();

        if (major != MAJOR_VERSION)
        {
          dataOut.writeInt(-1);
          dataOut.writeUTF("Protocol version mismatch");
          out.flush();
          close();
          break out;
        }

        String username = dataIn.readUTF();
        String password = dataIn.readUTF();

        // A missing user and a wrong password both get the same "Login failed" reply, which is
        // preceded by -1 in place of the handler ID.
        user = server.getApplicationServer().getDefaultApplication().getUserManager().getUser(username);
        if (user == null || !user.authenticate(password))
        {
          dataOut.writeInt(-1);
          dataOut.writeUTF("Login failed");
          
          out.flush();
          close();
          
          break out;
        }

        dataOut.writeInt(id);          
        out.flush();

      } catch (IOException e)
      {
        close();
        break out;
      }

      // Added to the server only after a successful login; the finally block runs on every exit,
      // including the handshake failures before this line.
      server.addClient(this);      
      
      // An IOException from any read leaves through the outer catch and closes the connection;
      // JMS_CLOSE or an unknown command clears alive so the loop ends and close runs below.
      while (alive) try
      {
        // If any exception is generated during the following readings then
        // the JMS connection is broken
        
        int command = in.read();
        
        try
	{
          // Values 1 to 7 are message frames from JMS_MESSAGE_FIRST to JMS_MESSAGE_LAST,
          // JMS_NOMESSAGE included; the next byte is 1 for a queue and anything else for a topic,
          // then come the name index and the body.
          if (command >= 1 && command <= 7)
          {
            boolean queueMessage = in.read() == 1;
          
	    try
	    {
	      // The name index is resolved before the body is read; an unregistered index throws
	      // IOException from getRegisteredName, which ends the connection.
	      String queueName = getRegisteredName(queueNames, dataIn.readInt());

	      DorbevelMessage m = DorbevelMessage.readMessage(command, in, dataIn);
	  
	      if (queueMessage)
		addMessage(queueName, m);
	      else
		server.handleTopicMessage(this, queueName, m);
	    
	    } catch (ArrayIndexOutOfBoundsException aex)
	    {
	      // An unknown queue index means the stream is corrupt
	      throw new IOException("ArrayIndexOutOfBoundsException: "+
				    aex.getMessage());
	      
	    }
            
          }
	  else
          
          switch(command)
          {
            // The client numbers names in the order it registers them, so appending keeps each
            // list index equal to its ID.
            case JMS_REGISTER_QUEUENAME : queueNames.add(dataIn.readUTF()); break;
            case JMS_REGISTER_SELECTORNAME : selectors.add(dataIn.readUTF()); break;

            // Layout: queue index, selector index (negative for no selector), wait time in a long,
            // acknowledge mode in a byte.
            case JMS_MESSAGEREQUEST :
	      String queue = getRegisteredName(queueNames, dataIn.readInt());
              int selectorID = dataIn.readInt();
              long waitTime = dataIn.readLong();
              byte acknowledgeMode = dataIn.readByte();
	      
              MessageSelector selector = null;
              if (selectorID >= 0)
              {
                selector = MessageSelector.getSelector(getRegisteredName(selectors, selectorID));
              }
	      // Any failure inside the server call is only logged, so one bad request does not drop
	      // the connection.
	      try
	      {
		server.getMessage(queue,
				  selector,
				  this,
				  waitTime,
				  requestID++,
				  acknowledgeMode);
	      } catch (Throwable t)
	      {
		server.log("Error retrieving message", t);
	      }
	      break;
	    
            // Java evaluates arguments left to right, so sender, message ID and commit flag are
            // read in the order they arrive.
            case JMS_MESSAGEACKNOWLEDGEMENT :
              handleMessageAcknowledgement(dataIn.readLong(), 
					   dataIn.readInt(), 
					   dataIn.readBoolean());
              break;
            case JMS_CREATEQUEUE :
              server.createQueue(getRegisteredName(queueNames, dataIn.readInt()));
              break;
              
            // Reads the selector index before the queue index, the reverse of a message request.
            case JMS_CREATEBROWSERENUMERATION :
	    {
              if (JMSProperties.getJMSDebug())
	      {
	        System.out.println("CreateQueueBrowserEnumeration request");
	      }
	    
	      int messageSelectorID = dataIn.readInt();
	      
              if (JMSProperties.getJMSDebug())
	      {
	        System.out.println("SelectorID: " + messageSelectorID);
	      }
	    
              MessageSelector ms = null;
	      if (messageSelectorID >= 0)
	      {
                ms = MessageSelector.getSelector(getRegisteredName(selectors, messageSelectorID));
	      }
	    
	      String queueName = getRegisteredName(queueNames, dataIn.readInt());

              if (JMSProperties.getJMSDebug())
	      {
	        System.out.println("QueueName: " + queueName);
	      }
              

              QueueBrowserEnumerationServerStub enumerationStub
                    = new QueueBrowserEnumerationServerStub(server.getQueue(queueName), ms);
              
              synchronized (out)
              {
                enumerationStub.writeInitialResponse(out, dataOut);
	        out.flush();
              }
              
              // The key is used up only after the initial response is written; a failed write
              // throws first and leaves the counter unchanged.
              browserEnumerations.put(new Integer(currentBrowserEnumerationID++), 
		                      enumerationStub);
              break;
	    }
            case JMS_REMOVEBROWSERENUMERATION :
	    {
              // Removing a key that was never stored changes nothing.
              browserEnumerations.remove(new Integer(dataIn.readInt()));
              break;
	    }	    
            case JMS_REGISTERTOPICINTEREST : registerTopicInterest(dataIn.readUTF()); break;
              
            case JMS_LISTDEFINEDQUEUES : listDefinedQueues(); break;
	      
            case JMS_CLOSE : 
	      alive = false;
	      break;
	      
            // Any other byte, including 0 and -1 at end of stream, stops the loop.
            default:
              if (JMSProperties.getJMSDebug())
	      {
	        System.out.println("Unknown command: "+command);
	      }
	      alive = false;
          }
	} catch (InvalidDestinationException idex)
	{
          // InvalidDestinationException is a JMSException, so it must be caught first; both
          // handlers write JMS_CLOSE, leave the loop, and then the close below runs.
          out.write(JMS_CLOSE);
	  out.flush();
	  break;
	} catch (JMSException jmsex) // handle an unknown destination gracefully
	{
          out.write(JMS_CLOSE);
	  out.flush();
	  break;
	}
      } catch (IOException e)
      {
	// A read error ends the loop and closes the connection.
	close();
	break out;
      }
      
      close();
    } finally
    { 
      // Runs on every exit path, a failed handshake before addClient included.
      server.removeListeners(this);
      server.removeClient(this);
    }
  }
  
  public void addMessage(String queueName, DorbevelMessage message)
    throws InvalidDestinationException
  {
    server.addMessage(queueName, message);
  }
  
  /**
   * Can run more than once, for example after a failed write and again when run ends. Errors while
   * closing the streams are ignored. Each unacknowledged message with an origin queue is then put
   * back on it and the map is cleared, so a second call finds nothing to requeue.
   */
  public void close()
  {
    alive = false;
    try
    {
      if (topicInterests != null)
      {
        server.removeTopicInterest(this);
      }
      in.close();
      out.close();
      networkConnection.close();      
    } catch (IOException e)
    {
    }
    synchronized(this)
    {
      if (unacknowledgedMessages != null)
      {
        for (Iterator i = unacknowledgedMessages.values().iterator(); 
                                                        i.hasNext();)
        {
          DorbevelMessage m = (DorbevelMessage) i.next();
          if (m.originQueue != null)
          {
            m.originQueue.add(m);
          }
        }
        unacknowledgedMessages.clear();
      }
    }
  }
  
  public void listDefinedQueues() throws IOException
  {
    Set queues = server.getQueueNames();
    Object[] names;
    
    // Locking the set keeps its size and its contents consistent while they are copied.
    synchronized(queues)
    {
      names = queues.toArray();
    }
    // Reply is the name count followed by each name in UTF; working from the copy means the set's
    // lock is not held during network writes.
    synchronized (out)
    {
      dataOut.writeInt(names.length);
      
      for (int i = 0; i < names.length; i++)
      {
	dataOut.writeUTF((String) names[i]);
      }
      out.flush();
    }
  }
  
  public void sendTopicMessage(String topicName, DorbevelMessage message)
    throws IOException
  {
    // Every write to the client holds the stream's lock, not the handler's: the server calls this
    // under its own lock, and the handler's lock is taken before the server's elsewhere.
    try
    {
      synchronized (out)
      {
      // Topic frame: type byte, 0 for a topic delivery, the topic name, then the body; a write
      // error closes the connection and the exception is rethrown.
      out.write(message.getTypeID());
      out.write(0);
      dataOut.writeUTF(topicName);
      
      message.write(out, dataOut);    
      
      out.flush();
      }
    } catch (IOException e)
    {
      close();
      throw e;
    }
  }
  
  /**
   * The first pattern creates the list and registers this handler with the server once; later
   * patterns, duplicates included, are only appended.
   */
  public synchronized void registerTopicInterest(String regexpTopic)
  {
    if (topicInterests == null)
    {
      topicInterests = new ArrayList();     
      server.registerTopicInterest(this);
    }
    topicInterests.add(regexpTopic);
  }

  public String toString()
  {
    return "RequestHandler "+id;
  }
  
  /**
   * The entry is removed in either case: a commit simply forgets it, and a rollback returns the
   * message to its origin queue. Unknown IDs, repeated acknowledgements and calls made before any
   * client-acknowledge dispatch are ignored.
   */
  public synchronized void handleMessageAcknowledgement(long messageSender, int messageID, boolean commit)
  {
    if (unacknowledgedMessages == null)
    {
      return;
    }
    
    DorbevelMessage message = (DorbevelMessage) 
      unacknowledgedMessages.remove(new MessageID(messageSender, messageID));
    
    if (message == null)
    {
      // Unknown or already acknowledged message
      return;
    }
    
    if (commit == true)
    {
      // do nothing as the message has already been
      // sent to the client 
    }
    else
    {
      // add the message back to its queue as if it had
      // never been dispatched to the client
      if (message.originQueue != null)
      {
	message.originQueue.add(message);
      }
    }
  }
  
  public synchronized void addUnacknowledgedMessage(DorbevelMessage message)
  {
    if (unacknowledgedMessages == null)
    {    
      unacknowledgedMessages = new HashMap();
    } 
    // The key pairs the sender with the message ID, the same pair handleMessageAcknowledgement
    // reads from the client.
    unacknowledgedMessages.put(new MessageID(message.sender, message.id), 
	    		       message);
  }
  
  public NetworkConnection getConnection()
  {
    return networkConnection;
  }
  
  public User getUser()
  {
    return user;
  }
  
  /**
   * Set when run starts, so it is 0 before then.
   */
  public long getStartedTime()
  {
    return startedTime;
  }

  /**
   * Turns a client-supplied index into a registered name; an out-of-range index, such as 3 when
   * two names are registered, is an IOException, which run treats as a broken connection.
   */
  private String getRegisteredName(List names, int index) throws IOException
  {
    if (index < 0 || index >= names.size())
    {
      throw new IOException("Unknown name index: " + index);
    }
    return (String) names.get(index);
  }
}
