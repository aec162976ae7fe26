/*
 * Routes cluster messaging calls for named groups onto channel adapters obtained from the factory
 * given at construction, throwing MessageDispatchException when the factory returns no adapter for
 * a name (peer lookup logs instead). Handlers are wrapped in a listener that deserializes each
 * incoming buffer through a class filter and passes only CustomMessage objects on. The wrapper is
 * kept in a map keyed by handler, so unregistering can find and detach the same listener instance.
 * Publishing sends with a null destination on the group's adapter, and peer lookup turns the
 * adapter's IP-address members into ServerIdentification entries.
 */
package oracle.j2ee.clustering;

import com.dorbevel.server.cluster.ServerIdentification;
import com.oracle.jgroups.ChannelAdapter;
import com.oracle.jgroups.ObjectMarshaller;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

import org.jgroups.Address;
import org.jgroups.ChannelClosedException;
import org.jgroups.ChannelNotConnectedException;
import org.jgroups.Message;
import org.jgroups.MessageListener;
import org.jgroups.stack.IpAddress;

public class JGroupsMessageDispatcher implements ClusteringMessageDispatcher
{
  private ChannelAdapterFactory m_adapterFactory = null;
  private static Logger m_logger = TraceLogger.getLogger(JGroupsMessageDispatcher.class);
  /**
   * Maps each registered handler to its wrapping listener; keys are handlers alone, so the group
   * name plays no part in the lookup.
   */
  private Map m_mapOfCustomHandlersToListeners = new HashMap();


  public JGroupsMessageDispatcher(ChannelAdapterFactory adapterFactory)
  {
    m_adapterFactory = adapterFactory; 
  }

  public void registerMessageHandler(String groupName,
                                     CustomMessageHandler handler)
                              throws MessageDispatchException
  {
    ChannelAdapter adapter = m_adapterFactory.getChannelAdapter(groupName);
    if(adapter != null)
    {
      // The adapter takes a JGroups MessageListener, and this exact wrapper object must later be
      // passed to removeListener.
      MessageListener listener = new CustomHandlerAdapter(handler);
      adapter.addListener(listener);
      //remember the listener so it can be removed on unregister
      m_mapOfCustomHandlersToListeners.put(handler, listener);
    }
    else
      throw new MessageDispatchException("Unknown group specified");
  }

  public void unRegisterMessageHandler(String groupName,
                                   CustomMessageHandler handler)
                              throws MessageDispatchException
  {
    ChannelAdapter adapter = m_adapterFactory.getChannelAdapter(groupName);
    if(adapter != null)
    {
      //Get the listener for this handler from the map.
      MessageListener listenerToRemove = 
        (MessageListener)m_mapOfCustomHandlersToListeners.remove(handler);
      adapter.removeListener(listenerToRemove);
    }
    else
      throw new MessageDispatchException("Unknown group specified");
  }

  public void publishMessage(String groupName, CustomMessage message)
                        throws MessageDispatchException
  {
    ChannelAdapter adapter = m_adapterFactory.getChannelAdapter(groupName);
    try
    {
      if(adapter != null)
      {
        // The null first argument is the destination address passed to the adapter.
        adapter.send(null, message);
      }
      else
        throw new MessageDispatchException("Cannot publish to unknown group");
    }
    catch(ChannelNotConnectedException e)
    {
      throw new MessageDispatchException(e.getMessage(), e);
    }
    catch(ChannelClosedException e)
    {
      throw new MessageDispatchException(e.getMessage(), e);
    }
  }

  public void closeGroup(String groupName) throws MessageDispatchException
  {
    ChannelAdapter adapter = m_adapterFactory.getChannelAdapter(groupName);
    if(adapter != null)
      adapter.stop();
    else
      throw new MessageDispatchException("Cannot call close on unknown group");
  }

  public ServerIdentification[] getKnownPeers(String groupName)
  {
    ChannelAdapter adapter = m_adapterFactory.getChannelAdapter(groupName);
    if(adapter != null)
    {
      List membersOfView = adapter.getMembers();
      Iterator iterator = membersOfView.iterator();
      List listOfServers = new LinkedList();
      while (iterator.hasNext())
      {
        Address address = (Address) iterator.next();
        // Members whose address is not an IpAddress are skipped; each kept member yields its host
        // address text, its port and 0 as the third field, so a member on port 7800 becomes an
        // entry with port 7800 and 0L.
        if(address instanceof IpAddress)
        {
          IpAddress ipAddress = (IpAddress)address;
          ServerIdentification server = 
            new ServerIdentification(ipAddress.getIpAddress().getHostAddress(),
                                       ipAddress.getPort(), 0L);
          listOfServers.add(server);
        }
      }
      // An empty member list and a missing adapter both fall through to the zero-length array, so
      // callers never get null.
      if(listOfServers.size() > 0)
        return buildArrayFromListOfServers(listOfServers);
    }
    else
      m_logger.fine("Channel adapter not found for name = "+ groupName);

    return new ServerIdentification[0];
  }

  private ServerIdentification[] buildArrayFromListOfServers(List listOfServers)
  {
    // Copies elements in iteration order; count is the next free slot, ending equal to the list
    // size.
    ServerIdentification[] arrayOfServers = new ServerIdentification[listOfServers.size()];
    Iterator serverIterator = listOfServers.iterator();
    int count = 0;
    while (serverIterator.hasNext())
    {
      arrayOfServers[count] = (ServerIdentification) serverIterator.next();
      count++;
    }
    return arrayOfServers;
  }

  private static class CustomHandlerAdapter implements MessageListener
  {
    private CustomMessageHandler m_msgHandler = null;

    public CustomHandlerAdapter(CustomMessageHandler handler)
    {
      m_msgHandler = handler;
    }

    public void receive(Message message)
    {
      // Runs for each message the adapter delivers here, reading the whole buffer as one
      // serialized object.
      ByteArrayInputStream byteArrayInputStream = 
             new ByteArrayInputStream(message.getBuffer());
      
      try
      {
        ObjectInputStream objectInputStream = 
          new ObjectInputStream(byteArrayInputStream);
        // The filter must be set before readObject so its class checks apply while the object is
        // built.
        objectInputStream.setObjectInputFilter(ObjectMarshaller.CLASS_FILTER);
        Object receivedObj = objectInputStream.readObject();
        // Objects of any other type are dropped without notice.
        if(receivedObj instanceof CustomMessage)
          m_msgHandler.handleMessage((CustomMessage) receivedObj);
      }
      catch (IOException ioException) 
      {
        // Read failures are logged at FINEST and swallowed, so a bad message neither reaches the
        // handler nor propagates out of receive.
        m_logger.log(Level.FINEST, ioException.getMessage(), ioException);
      }
      catch(ClassNotFoundException classNotFoundException)
      {
        m_logger.log(Level.FINEST, classNotFoundException.getMessage(),
                       classNotFoundException);
      }
    }

    public byte[] getState()
    {
      // No state is offered for transfer, and setState ignores what it is given.
      return new byte[0];
    }

    public void setState(byte[] bytes)
    {
      //do nothing.
    }
  }
}
