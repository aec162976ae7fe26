/*
 * Runs a JMS broker that listens on a configured TCP socket and serves each accepted connection
 * with a JMSRequestHandler on the application server's thread pool. setConfig must come first: it
 * binds the socket, starts run() on the connection thread pool, registers queues and builds the
 * location-to-object map that bind() later publishes into a naming context. Queue traffic goes
 * through named ServerQueue objects. Topic messages fan out through handleTopicMessage to local
 * connections, delegators and registered handlers. destroy closes the socket, which ends the
 * accept loop, and saves every queue that has a persistence file.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.net.NetworkConnection;
import com.dorbevel.net.SocketNetworkConnection;
import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerUser;
import com.dorbevel.server.Server;
import com.dorbevel.server.multicastjms.deployment.QueueConnectionFactoryConfig;
import com.dorbevel.server.multicastjms.deployment.TopicConnectionFactoryConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnectionFactory;
import javax.naming.Context;
import javax.naming.NamingException;

public class JMSServer
  extends Server
  implements Runnable
{
  public static final int DEFAULT_PORT = 9127;
  private JMSServerConfig config;
  private JMSTask task;
  private ApplicationServer server;
  private ServerSocket serverSocket;
  /**
   * Cleared only by destroy; the accept loop in run exits once it is false.
   */
  private boolean alive = true;
  /**
   * Maps each queue name to its ServerQueue. It is read and changed under this object's lock,
   * except in removeListeners and getQueueNames.
   */
  private Map queues = new HashMap();
  private List boundLocations = new ArrayList();
  private XAQueueConnectionFactory defaultQueueConnectionFactory;
  private XATopicConnectionFactory defaultTopicConnectionFactory;
  private List topicDelegators;
  private List queueDelegators;
  /**
   * Topic subscribers, with null holes left by removeTopicInterest; it starts empty so that
   * registerTopicInterest can grow it.
   */
  private JMSRequestHandler[] topicClients = new JMSRequestHandler[0];
  /**
   * Number of non-null entries in topicClients; this is the value getNumberOfClients reports.
   */
  private int topicClientCount;
  private List localTopicConnections;
  /**
   * Next value handed out by getNextID, starting at 1.
   */
  private int currentID = 1;
  /**
   * Maps each JNDI location to a queue, topic or connection factory; setConfig rebuilds it and
   * bind publishes it.
   */
  protected Map contextMappings = new HashMap();
  /**
   * Packed array: slots 0 to clientsCount-1 hold handlers, each at the index stored in its
   * queueID. It is guarded by clientsLock.
   */
  protected JMSRequestHandler[] clients;
  protected int clientsCount;
  protected Object clientsLock = new Object();
  
  public JMSServer(ApplicationServer server)
  {
    this.server = server;
  }
  
  /**
   * Every call clears the default factories and context mappings, but queues and boundLocations
   * from earlier calls remain. An InstantiationException part way through leaves the mappings
   * partly rebuilt.
   */
  public synchronized void setConfig(JMSServerConfig config)
    throws InstantiationException
  {
    this.defaultQueueConnectionFactory = null;
    this.defaultTopicConnectionFactory = null;
    this.contextMappings.clear();
    
    super.setConfig(config);
    this.config = config;
    
    int port = config.getPort();
    InetAddress address = config.getAddress();
    
    // Rebind only when the port or address has changed
    boolean newSocket = false;
    if (this.serverSocket != null)
    {
      if ((this.serverSocket.getLocalPort() != port) || (!address.equals(this.serverSocket.getInetAddress())))
      {
        try
        {
          this.serverSocket.close();
        }
        catch (IOException e) {}
        newSocket = true;
      }
    }
    else {
      newSocket = true;
    }
    if (newSocket)
    {
      try
      {
        // The socket allows a backlog of 30 pending connections. Launching this object runs the
        // accept loop in run on the connection thread pool, once for each new socket.
        this.serverSocket = new ServerSocket(port, 30, address);
      }
      catch (IOException e)
      {
        throw new InstantiationException("Unable to bind socket: " + e.getMessage());
      }
      this.server.getConnectionThreadPool().launch(this);
    }
    Iterator iterator = config.getQueueMappings().entrySet().iterator();
    
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      String location = (String)entry.getKey();
      DorbevelQueue queue = (DorbevelQueue)entry.getValue();
      if (location == null) {
        throw new InstantiationException("queue tag with missing location attribute");
      }
      ServerQueue serverQueue = createQueue(queue);
      if (queue.getPersistenceFile() != null)
      {
        try
        {
          FileInputStream fileIn = new FileInputStream(queue.getPersistenceFile());
          serverQueue.loadState(fileIn);
          fileIn.close();
        }
        catch (FileNotFoundException e) {}catch (IOException e)
        {
          System.err.println("Error loading queue state: " + e.getMessage());
        }
      }
      this.contextMappings.put(location, queue);
      this.boundLocations.add(location);
    }
    
    iterator = config.getTopicMappings().entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      String location = (String)entry.getKey();
      DorbevelTopic topic = (DorbevelTopic)entry.getValue();
      if (location == null) {
        throw new InstantiationException("topic tag with missing location attribute");
      }
      this.contextMappings.put(location, topic);
      this.boundLocations.add(location);
    }
    
    iterator = config.getQueueConnectionFactories().iterator();
    while (iterator.hasNext())
    {
      QueueConnectionFactoryConfig queueConfig = (QueueConnectionFactoryConfig)iterator.next();
      try
      {
        DorbevelXAQueueConnectionFactory factory = new DorbevelXAQueueConnectionFactory(queueConfig, this);
        // The first configured factory becomes the default, so the admin fallback below is skipped
        // for queues whenever at least one queue factory is configured.
        if (this.defaultQueueConnectionFactory == null) {
          this.defaultQueueConnectionFactory = factory;
        }
        if (queueConfig.getLocation() == null) {
          throw new InstantiationException((queueConfig.isTransactional() ? "xa-" : "") + "queue-connection-factory tag with missing location attribute");
        }
        this.contextMappings.put(queueConfig.getLocation(), factory);
        // The CMT wrapper wraps the same factory object and is bound at its own separate location.
        if (queueConfig.getCMTLocation() != null)
        {
          CMTQueueConnectionFactory cmtFactory = new CMTQueueConnectionFactory(factory);
          this.contextMappings.put(queueConfig.getCMTLocation(), cmtFactory);
        }
      }
      catch (UnknownHostException e)
      {
        throw new InstantiationException("Unknown host: " + e.getMessage());
      }
    }
    iterator = config.getTopicConnectionFactories().iterator();
    while (iterator.hasNext())
    {
      TopicConnectionFactoryConfig topicConfig = (TopicConnectionFactoryConfig)iterator.next();
      try
      {
        DorbevelXATopicConnectionFactory factory = new DorbevelXATopicConnectionFactory(topicConfig, this);
        // As for queues, the first configured topic factory becomes the default.
        if (this.defaultTopicConnectionFactory == null) {
          this.defaultTopicConnectionFactory = factory;
        }
        if (topicConfig.getLocation() == null) {
          throw new InstantiationException((topicConfig.isTransactional() ? "xa-" : "") + "topic-connection-factory tag with missing location attribute");
        }
        this.contextMappings.put(topicConfig.getLocation(), factory);
        if (topicConfig.getCMTLocation() != null)
        {
          CMTTopicConnectionFactory cmtFactory = new CMTTopicConnectionFactory(factory);
          this.contextMappings.put(topicConfig.getCMTLocation(), cmtFactory);
        }
      }
      catch (UnknownHostException e)
      {
        throw new InstantiationException("Unknown host: " + e.getMessage());
      }
    }
    // Fall back to default factories connecting as the admin user
    if ((this.defaultQueueConnectionFactory == null) || (this.defaultTopicConnectionFactory == null))
    {
      User admin = this.server.getAdminUser();
      
      // With no admin user, the default factories connect as anonymous with an empty password.
      String username = admin == null ? "anonymous" : admin.getName();
      String password = "";
      if ((admin instanceof ApplicationServerUser)) {
        password = ((ApplicationServerUser)admin).getPassword();
      }
      InetAddress factoryAddress = address;
      try
      {
        if (address.getHostAddress().equals("0.0.0.0")) {
          factoryAddress = InetAddress.getByName("127.0.0.1");
        }
      }
      catch (UnknownHostException e) {}
      if (this.defaultQueueConnectionFactory == null)
      {
        this.defaultQueueConnectionFactory = new DorbevelXAQueueConnectionFactory(factoryAddress, port, username, password);
        
        ((DorbevelXAQueueConnectionFactory)this.defaultQueueConnectionFactory).setServer(this);
        
        // The same object is bound under both the plain and the XA name; these are the names
        // getDefaultQueueConnectionFactoryLocation falls back to.
        this.contextMappings.put("jms/QueueConnectionFactory", this.defaultQueueConnectionFactory);
        this.contextMappings.put("jms/XAQueueConnectionFactory", this.defaultQueueConnectionFactory);
      }
      if (this.defaultTopicConnectionFactory == null)
      {
        this.defaultTopicConnectionFactory = new DorbevelXATopicConnectionFactory(factoryAddress, port, 1, username, password);
        
        ((DorbevelXATopicConnectionFactory)this.defaultTopicConnectionFactory).setServer(this);
        
        this.contextMappings.put("jms/TopicConnectionFactory", this.defaultTopicConnectionFactory);
        this.contextMappings.put("jms/XATopicConnectionFactory", this.defaultTopicConnectionFactory);
      }
    }
  }
  
  /**
   * Only removes the periodic task; the socket stays open and the accept loop keeps running until
   * destroy.
   */
  public void stop()
  {
    this.server.getTaskManager().removeTask(this.task);
  }
  
  public void run()
  {
    Thread.currentThread().setName("JMSServer");
    // Returns at once if setConfig never bound a socket or destroy has already closed it.
    if (this.serverSocket == null) {
      return;
    }
    // The task is created on the first run only and scheduled at the configured interval; stop
    // removes it.
    if (this.task == null)
    {
      this.task = new JMSTask(this, 10);
      this.server.getTaskManager().addTask(this.task, this.config.getTaskManagerInterval());
    }
    while (this.alive)
    {
      try
      {
        // Blocks until a client connects. Each connection is handed off asynchronously, so accept
        // resumes immediately.
        Socket socket = this.serverSocket.accept();
        connect(new SocketNetworkConnection(socket), true);
      }
      catch (IOException e)
      {
        // destroy sets alive to false before closing the socket, so the IOException this causes
        // ends the loop; other accept errors are retried.
        if (!this.alive) {
          break;
        }
        Thread.yield();
      }
    }
  }
  
  /**
   * Throws when no queue has that name. A message without a destination is stamped with the
   * queue's DorbevelQueue, or with a new one built from the name when the ServerQueue holds none.
   */
  public void addMessage(String queueName, DorbevelMessage message)
    throws InvalidDestinationException
  {
    ServerQueue queue = getQueue(queueName);
    if (queue == null) {
      throw new InvalidDestinationException("The queue didnt exist");
    }
    if (message.getJMSDestination() == null)
    {
      if (queue.getQueue() != null) {
        message.setJMSDestination(queue.getQueue());
      } else {
        message.setJMSDestination(new DorbevelQueue(queueName));
      }
    }
    queue.add(message);
  }
  
  public synchronized ServerQueue createQueue(String name)
  {
    return createQueue(new DorbevelQueue(name));
  }
  
  /**
   * Only the first queue with a given name is stored. A later call with the same name returns a
   * new ServerQueue that is not registered.
   */
  public synchronized ServerQueue createQueue(DorbevelQueue queue)
  {
    ServerQueue serverQueue = new ServerQueue(this, queue);
    if (!this.queues.containsKey(queue.getQueueName())) {
      this.queues.put(queue.getQueueName(), serverQueue);
    }
    return serverQueue;
  }
  
  /**
   * Throws when the queue is unknown. A positive timeout such as 5000 is passed unchanged to
   * ServerQueue's timed receive.
   */
  public void getMessage(String queueName, MessageSelector selector, JMSRequestHandler handler, long timeout, int id, byte acknowledgeMode)
    throws InvalidDestinationException, JMSException, IOException
  {
    ServerQueue queue = getQueue(queueName);
    if (queue == null) {
      throw new InvalidDestinationException("The queue didnt exist");
    }
    // A negative timeout means no wait, zero means wait indefinitely
    if (timeout != 0L)
    {
      if (timeout < 0L) {
        queue.receiveNoWait(handler, id, selector, acknowledgeMode);
      } else {
        queue.receive(handler, id, selector, timeout, acknowledgeMode);
      }
    }
    else {
      queue.receive(handler, id, selector, acknowledgeMode);
    }
  }
  
  public synchronized ServerQueue getQueue(String name)
  {
    return (ServerQueue)this.queues.get(name);
  }
  
  /**
   * Returns a snapshot copy so callers can iterate without holding this lock.
   */
  public synchronized List getQueues()
  {
    return new ArrayList(this.queues.values());
  }
  
  /**
   * Holds this object's lock for the whole sweep, so queue creation and lookup wait until every
   * queue has been purged.
   */
  public synchronized void deleteExpiredMessages()
  {
    Iterator iterator = this.queues.values().iterator();
    while (iterator.hasNext())
    {
      ServerQueue queue = (ServerQueue)iterator.next();
      queue.deleteExpiredMessages();
    }
  }
  
  /**
   * Runs only once; later calls return at once because alive is already false. Each queue with a
   * persistence file is written to it for setConfig to reload, and a write failure is reported
   * without stopping the others.
   */
  public synchronized void destroy(String reason)
  {
    if (!this.alive) {
      return;
    }
    this.alive = false;
    try
    {
      if (this.serverSocket != null)
      {
        this.serverSocket.close();
        this.serverSocket = null;
      }
    }
    catch (IOException e) {}
    Iterator iterator = this.queues.values().iterator();
    while (iterator.hasNext())
    {
      ServerQueue queue = (ServerQueue)iterator.next();
      if (queue.getQueue().getPersistenceFile() != null) {
        try
        {
          FileOutputStream out = new FileOutputStream(queue.getQueue().getPersistenceFile());
          queue.saveState(out);
          out.close();
        }
        catch (IOException e)
        {
          System.err.println("Error persisting queue state: " + e.getMessage());
        }
      }
    }
    super.destroy(reason);
  }
  
  public ApplicationServer getApplicationServer()
  {
    return this.server;
  }
  
  /**
   * Locks the queues map itself rather than this object, then removes the handler's listeners from
   * every queue.
   */
  public void removeListeners(JMSRequestHandler handler)
  {
    synchronized (this.queues)
    {
      Iterator iterator = this.queues.values().iterator();
      while (iterator.hasNext())
      {
        ServerQueue queue = (ServerQueue)iterator.next();
        
        queue.removeListeners(handler);
      }
    }
  }
  
  /**
   * Delivers in three stages: local connections, then delegators, then topic handlers. Errors from
   * a delegator are logged and errors from a handler are ignored, so a failing handler does not
   * stop delivery to the rest.
   */
  public synchronized void handleTopicMessage(Object source, String topicName, DorbevelMessage message)
  {
    int i;
    if (this.localTopicConnections != null) {
      for (i = 0; i < this.localTopicConnections.size(); i++)
      {
        LocalTopicConnection connection = (LocalTopicConnection)this.localTopicConnections.get(i);
        
        connection.notifySessions(topicName, message);
      }
    }
    if (this.topicDelegators != null) {
      for (i = 0; i < this.topicDelegators.size(); i++)
      {
        DorbevelTopicConnection connection = (DorbevelTopicConnection)this.topicDelegators.get(i);
        try
        {
          connection.distribute(topicName, message);
        }
        catch (JMSException e)
        {
          log("Error delegating incoming topic message", e);
        }
        catch (IOException e)
        {
          log("Error delegating incoming topic message", e);
        }
      }
    }
    if (this.topicClients != null)
    {
      // Forward to every registered client except the one that sent the message
      JMSRequestHandler[] clients = this.topicClients;
      for (int j = 0; j < clients.length; j++)
      {
        JMSRequestHandler handler = clients[j];
        if (handler != null) {
          try
          {
            if (handler != source) {
              handler.sendTopicMessage(topicName, message);
            }
          }
          catch (Throwable t) {}
        }
      }
    }
  }
  
  /**
   * Ignores a handler that is already present. For example, with length 10 and slots 0 to 2
   * filled, the handler takes slot 3; with all 10 filled, the array grows to 20 and the handler
   * takes slot 10. A hole followed by a filled last slot is not reused.
   */
  public synchronized void registerTopicInterest(JMSRequestHandler handler)
  {
    int pos;
    for (int j = 0; j < this.topicClients.length; j++) {
      if (this.topicClients[j] == handler) {
        return;
      }
    }
    // Reuse the first slot of the trailing run of free slots, otherwise grow the array
    if ((this.topicClients.length > 0) && (this.topicClients[(this.topicClients.length - 1)] == null))
    {
      for (pos = this.topicClients.length - 1; (pos > 0) && (this.topicClients[(pos - 1)] == null); pos--) {}
      this.topicClients[pos] = handler;
      this.topicClientCount += 1;
    }
    else
    {
      JMSRequestHandler[] newHandlers = new JMSRequestHandler[this.topicClients.length + 10];
      System.arraycopy(this.topicClients, 0, newHandlers, 0, this.topicClients.length);
      newHandlers[this.topicClients.length] = handler;
      this.topicClients = newHandlers;
      this.topicClientCount += 1;
    }
  }
  
  /**
   * Nulls every slot that holds the handler, leaving a hole for registerTopicInterest to reuse; an
   * unregistered handler leaves the count unchanged.
   */
  public synchronized void removeTopicInterest(JMSRequestHandler handler)
  {
    for (int i = 0; i < this.topicClients.length; i++) {
      if (this.topicClients[i] == handler)
      {
        this.topicClients[i] = null;
        this.topicClientCount -= 1;
      }
    }
  }
  
  /**
   * Synchronized, so concurrent callers get distinct values: 1, 2, 3 and so on, wrapping to
   * negative after Integer.MAX_VALUE.
   */
  public synchronized int getNextID()
  {
    return this.currentID++;
  }
  
  /**
   * Publishes contextMappings as filled by setConfig, so call it after setConfig; naming errors
   * become InstantiationException.
   */
  public void bind(Context context)
    throws InstantiationException
  {
    try
    {
      ContextUtils.bind(context, this.contextMappings, true);
    }
    catch (NamingException e)
    {
      throw new InstantiationException("Error binding JMS object: " + e.getMessage());
    }
  }
  
  /**
   * Unlike getDefinedQueueNames, this returns the live key set without locking, so it reflects
   * queues created later.
   */
  public Set getQueueNames()
  {
    return this.queues.keySet();
  }
  
  /**
   * With async, the handler runs on the application server's thread pool. Otherwise it runs on the
   * caller's thread, and this returns only when it finishes.
   */
  public void connect(NetworkConnection connection, boolean async)
    throws IOException
  {
    if (async) {
      this.server.getThreadPool().launch(new JMSRequestHandler(this, connection));
    } else {
      new JMSRequestHandler(this, connection).run();
    }
  }
  
  /**
   * Returns the location of whichever queue the HashMap iterates first, so with several queues the
   * choice is not fixed; returns null when no queue is mapped.
   */
  public String getDefaultQueueLocation()
  {
    if (this.contextMappings != null)
    {
      Iterator iterator = this.contextMappings.values().iterator();
      while (iterator.hasNext())
      {
        Object next = iterator.next();
        if ((next instanceof DorbevelQueue)) {
          return ((DorbevelQueue)next).getLocation();
        }
      }
    }
    return null;
  }
  
  /**
   * Same rule as getDefaultQueueLocation, applied to topics.
   */
  public String getDefaultTopicLocation()
  {
    if (this.contextMappings != null)
    {
      Iterator iterator = this.contextMappings.values().iterator();
      while (iterator.hasNext())
      {
        Object next = iterator.next();
        if ((next instanceof DorbevelTopic)) {
          return ((DorbevelTopic)next).getLocation();
        }
      }
    }
    return null;
  }
  
  protected String getVersion()
  {
    return ApplicationServer.VERSION;
  }
  
  public JMSServerConfig getConfig()
  {
    return this.config;
  }
  
  public synchronized List getDefinedQueueNames()
  {
    return new ArrayList(this.queues.keySet());
  }
  
  public synchronized void registerLocalTopicConnection(LocalTopicConnection connection)
  {
    if (this.localTopicConnections == null) {
      this.localTopicConnections = new ArrayList();
    }
    if (!this.localTopicConnections.contains(connection)) {
      this.localTopicConnections.add(connection);
    }
  }
  
  public synchronized void removeLocalTopicConnection(LocalTopicConnection connection)
  {
    if (this.localTopicConnections != null) {
      this.localTopicConnections.remove(connection);
    }
  }
  
  /**
   * Returns the location of the first configured factory whose transactional flag matches.
   * Otherwise it returns the name that setConfig binds when no queue factory is configured.
   */
  public String getDefaultQueueConnectionFactoryLocation(boolean transactional)
  {
    List factories = this.config.getQueueConnectionFactories();
    for (int i = 0; i < factories.size(); i++)
    {
      QueueConnectionFactoryConfig factoryConfig = (QueueConnectionFactoryConfig)factories.get(i);
      if (factoryConfig.isTransactional() == transactional) {
        return factoryConfig.getLocation();
      }
    }
    String location = transactional ? "jms/XAQueueConnectionFactory" : "jms/QueueConnectionFactory";
    
    return location;
  }
  
  /**
   * Same rule as the queue variant, applied to topic factories.
   */
  public String getDefaultTopicConnectionFactoryLocation(boolean transactional)
  {
    List factories = this.config.getTopicConnectionFactories();
    for (int i = 0; i < factories.size(); i++)
    {
      TopicConnectionFactoryConfig factoryConfig = (TopicConnectionFactoryConfig)factories.get(i);
      if (factoryConfig.isTransactional() == transactional) {
        return factoryConfig.getLocation();
      }
    }
    String location = transactional ? "jms/XATopicConnectionFactory" : "jms/TopicConnectionFactory";
    
    return location;
  }
  
  /**
   * Counts the topic handlers added by registerTopicInterest, not the handlers added by addClient.
   */
  public int getNumberOfClients()
  {
    return this.topicClientCount;
  }
  
  /**
   * The handler's queueID records its slot. The array starts at 4 and doubles when full; for
   * example, a fifth client grows it to 8.
   */
  public void addClient(JMSRequestHandler handler)
  {
    synchronized (this.clientsLock)
    {
      handler.queueID = this.clientsCount;
      if (this.clients == null) {
        this.clients = new JMSRequestHandler[4];
      } else if (this.clientsCount >= this.clients.length) {
        JMSRequestHandler[] newClients = new JMSRequestHandler[this.clients.length * 2];
        System.arraycopy(this.clients, 0, newClients, 0, this.clients.length);
        this.clients = newClients;
      }
      this.clients[(this.clientsCount++)] = handler;
    }
  }
  
  /**
   * Ignores handlers already removed, whose queueID is -1. For example, with A, B and C in slots 0
   * to 2, removing A moves C to slot 0, sets C's queueID to 0 and leaves the count at 2.
   */
  public void removeClient(JMSRequestHandler handler)
  {
    synchronized (this.clientsLock)
    {
      if ((handler.queueID >= 0) && (this.clients[handler.queueID] == handler))
      {
        // Move the last client into the freed slot to keep the array packed
        if (handler.queueID == this.clientsCount - 1)
        {
          this.clients[(--this.clientsCount)] = null;
        }
        else
        {
          this.clients[handler.queueID] = this.clients[(--this.clientsCount)];
          this.clients[this.clientsCount] = null;
          (this.clients[handler.queueID]).queueID = handler.queueID;
        }
        handler.queueID = -1;
      }
    }
  }
  
  /**
   * Copies under clientsLock, so the list is a snapshot that later adds and removes do not change.
   */
  public List getClients()
  {
    ArrayList response = new ArrayList();
    synchronized (this.clientsLock)
    {
      for (int i = 0; i < this.clientsCount; i++) {
        response.add(this.clients[i]);
      }
    }
    return response;
  }
  
  public ServerSocket getSocket()
  {
    return this.serverSocket;
  }
  
  /**
   * Collects every location whose bound object is an instance of type; for example,
   * DorbevelQueue.class yields the configured queue locations.
   */
  public Set getImplementations(Class type)
  {
    HashSet response = new HashSet();
    if (this.contextMappings != null)
    {
      Iterator iterator = this.contextMappings.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        if (type.isAssignableFrom(entry.getValue().getClass())) {
          response.add(entry.getKey());
        }
      }
    }
    return response;
  }
}
