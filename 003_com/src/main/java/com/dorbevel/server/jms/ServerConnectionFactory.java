package com.dorbevel.server.jms;

/** Simple JMS Connection Factory object for use by dorbevel. */
public class ServerConnectionFactory implements com.dorbevel.xml.XMLizable
{
  // ---------------------------------------------------------
  // Constructor
  // ---------------------------------------------------------

  /**
   * Build a regular connection factory instance from the node's content.
   * @param parent the node with attributes for a connection factory.
   * @param transactional true if user needs transactional connections.
   * @exception InstantiationException if there is a problem.
   */
  public ServerConnectionFactory(final org.w3c.dom.Node parent,
                                 final boolean  transactional)
    throws java.lang.InstantiationException
  {
    this(makeMap(parent, transactional));
  }

  /**
   * Build a regular connection factory instance from a map of attributes.
   * @param gen map of String attributes.
   * @exception InstantiationException if there is a problem.
   */
  public ServerConnectionFactory(final java.util.Map gen)
    throws java.lang.InstantiationException
  {
    // NOTE: port==0 means use defaults...
    // look up all the attributes
    m_location               = (String)gen.get(LOCATION);
    m_host                   = (String)gen.get(HOST);
    m_port                   = (String)gen.get(PORT);
    m_user                   = (String)gen.get(USERNAME);
    m_pass                   = (String)gen.get(PASSWORD);
    m_clientID               = (String)gen.get(CLIENTID);
    // Only the presence of the XA key matters, not its value.
    m_transactional          = gen.containsKey(XA);
    // check if they are valid
    JMSUtils.noNull(gen, LOCATION, m_location);
    // The port is checked against 9127; a missing port maps to 0, which means the defaults are
    // used.
    JMSServerUtils.checkPort(m_port, 9127);
  }

  /**
   * Get a new and proper connection factory for this instance.
   * This is a convenience method which grabs the local host address.
   * @param version (0/1/2): queue, topic, unified.
   * @exception UnknownHostException if default address can't be found.
   * @exception InstantiationException if there is a problem.
   */
  public ConnectInfo getConnectionFactory(final int version)
    throws java.net.UnknownHostException, java.lang.InstantiationException
  {
    // The local host address and port 9127 are supplied as defaults when the factory has neither a
    // host nor a port.
    return(getConnectionFactory(java.net.InetAddress.getLocalHost(), 9127,
                                version));
  }

  /**
   * Get a new and proper connection factory for this instance.
   * This is a convenience method for the unified domain.
   * @param defaultHost used if no host is specified.
   * @param defaultPort used if no port is specified.
   * @exception InstantiationException if there is a problem.
   */
  public ConnectInfo getConnectionFactory(final java.net.InetAddress
                                              defaultHost,
                                          final int                  defaultPort)
    throws java.net.UnknownHostException, java.lang.InstantiationException
  {
    return(getConnectionFactory
           (defaultHost, defaultPort, 2));
  }

  /**
   * Get a new and proper connection factory for this instance.
   * @param defaultHost used if no host is specified.
   * @param defaultPort used if no port is specified.
   * @param version (0/1/2): queue, topic, unified.
   * @exception InstantiationException if there is a problem.
   */
  public ConnectInfo getConnectionFactory(final java.net.InetAddress
                                              defaultHost,
                                          final int                  defaultPort,
                                          final int version)
    throws java.net.UnknownHostException, java.lang.InstantiationException
  {
    final java.net.InetAddress connHost    =
      getConnectAddress(defaultHost);
    final int           connPort    = getConnectPort(defaultPort);
    //
    if (!m_transactional)
    {
      // A version other than 0 or 1 falls through to the unified factory.
      if (version == 0)
      {
        return(new DorbevelQueueConnectionFactory
            (connHost, connPort, m_user, m_pass, m_clientID, false));

      }
      else if (version == 1)
      {
        return(new DorbevelTopicConnectionFactory
            (connHost, connPort, m_user, m_pass, m_clientID, false));
      }
      else
      {
        return(new DorbevelConnectionFactory
            (connHost, connPort, m_user, m_pass, m_clientID, false));
      }
    }
    else
    {
      if (version == 0)
      {
        // The XA factories take no trailing boolean, unlike the non-XA ones, which are passed
        // false.
        return(new DorbevelXAQueueConnectionFactory
            (connHost, connPort, m_user, m_pass, m_clientID));
      }
      else if (version == 1)
      {
        return(new DorbevelXATopicConnectionFactory
            (connHost, connPort, m_user, m_pass, m_clientID));
      }
      else
      {
        return(new DorbevelXAConnectionFactory
            (connHost, connPort, m_user, m_pass, m_clientID));
      }
    }
  }

  /** Get the remote connection address for this instance. */
  private java.net.InetAddress getConnectAddress
      (final java.net.InetAddress defaultHost)
      throws InstantiationException
  {
    // A configured host always wins over the default.
    if (!JMSUtils.isNull(m_host)) return(JMSUtils.toAddress(m_host));
    //
    return(defaultHost);
  }

  /** Get the remote connection port for this instance. */
  private int getConnectPort(final int defaultPort)
      throws InstantiationException
  {
    final int port              = getPort();
    // A missing or zero port means the default is used.
    return(port > 0 ? port : defaultPort);
  }

  /** Display some information. */
  // no need to synchronize as only final things changed
  public String toString()
  {
    return("" + (m_transactional ? "XA" : "") +
           (this instanceof ServerQueueConnectionFactory ?
            "Queue" : (this instanceof ServerTopicConnectionFactory ?
                       "Topic" : "")) +
           "ServerConnectionFactory[" + m_location + "]");
  }

  /** Write out the XML information for this instance. */
  public final synchronized void writeXML(final java.io.PrintWriter out,
                                          final String indent)
      throws java.io.IOException
  {
    // write out the start tag
    out.println(indent + "<" + getName());
    // write out the common attributes
    JMSUtils.encode(out, indent, LOCATION, m_location);
    JMSUtils.encode(out, indent, HOST, m_host);
    JMSUtils.encode(out, indent, PORT, m_port);
    JMSUtils.encode(out, indent, USERNAME, m_user);
    JMSUtils.encode(out, indent, PASSWORD, m_pass);
    JMSUtils.encode(out, indent, CLIENTID, m_clientID);
    write(out, indent);
    // write out ending tag
    out.println(indent + "/>");
  }

  // ---------------------------------------------------------
  // Parameter Access Methods
  // ---------------------------------------------------------

  /** Get the location (JNDI name). */
  public final synchronized String getLocation()
  {
    return(m_location);
  }

  /** Get the host. */
  public final synchronized String getHost()
  {
    return(m_host);
  }

  /** Get the port. */
  public final synchronized int getPort()
      throws InstantiationException
  {
    // A missing port maps to 0. A non-numeric string makes parseInt throw NumberFormatException,
    // which is unchecked.
    return(JMSUtils.isNull(m_port) ? 0 : Integer.parseInt(m_port));
  }

  /** Get the username. */
  public final synchronized String getUsername()
  {
    return(m_user);
  }

  /** Get the password. */
  public final synchronized String getPassword()
  {
    return(m_pass);
  }

  /** Get the clear-text password. */
  public final synchronized String getObfuscatedPassword()
  {
    // The stored password is decoded through the global security helper, despite the method's
    // name.
    return(com.dorbevel.security.SecuritySensitive.global().decode
           (m_pass, null));
  }

  /** Get the client connection ID. */
  public final synchronized String getClientID()
  {
    return(m_clientID);
  }

  /** Get the transactional flag. */
  public final synchronized boolean isTransactional()
  {
    return(m_transactional);
  }

  // ---------------------------------------------------------
  // Serialization Methods
  // ---------------------------------------------------------

  /** Get the attributes for this instance as a Map. */
  public synchronized java.util.Map getAttributeMap()
  {
    final java.util.Map map = new java.util.HashMap();
    map.put(LOCATION, m_location);
    // The domain is always written as unified, whatever the subclass.
    map.put(DOMAIN, UNIFIED);
    // Optional attributes are added only when present, so the map can be fed straight back into
    // the Map constructor.
    if (m_host != null) map.put(HOST, m_host);
    if (m_port != null) map.put(PORT, m_port);
    if (m_user != null) map.put(USERNAME, m_user);
    if (m_pass != null) map.put(PASSWORD, m_pass);
    if (m_clientID != null) map.put(CLIENTID, m_clientID);
    if (m_transactional) map.put(XA, XA);
    //
    return (map);
  }

  /** Extra writing of the attributes/tag for subclassed instances. */
  protected void write(final java.io.PrintWriter out, final String indent)
      throws java.io.IOException
  {
  }

  // ---------------------------------------------------------
  // Package Methods
  // ---------------------------------------------------------

  /** Make a Map to use out of a parent node. */
  static java.util.Map makeMap(final org.w3c.dom.Node parent,
                               final boolean transactional)
  {
    final java.util.Map map       = new java.util.HashMap();
    // Missing XML attributes become null entries, which the Map constructor treats as absent,
    // except for location, which noNull checks.
    map.put(LOCATION, JMSUtils.get(parent, LOCATION, null));
    map.put(HOST, JMSUtils.get(parent, HOST, null));
    map.put(PORT, JMSUtils.get(parent, PORT, null));
    map.put(USERNAME, JMSUtils.get(parent, USERNAME, null));
    map.put(PASSWORD, JMSUtils.get(parent, PASSWORD, null));
    map.put(CLIENTID, JMSUtils.get(parent, CLIENTID, null));
    // The XA flag comes from the caller, not from the XML node.
    if (transactional) map.put(XA, XA);
    return (map);
  }

  /** Get this instance's prefix string. */
  private String prefix()
  {
    return(this instanceof ServerQueueConnectionFactory ?
           "queue-" : (this instanceof ServerTopicConnectionFactory ?
                       "topic-" : ""));
  }

  /** Get the desired XML outer tag name. */
  private String getName()
  {
    // An example tag name is xa-queue-connection-factory for a transactional queue factory.
    return((m_transactional ? "xa-" : "") + prefix() + "connection-factory");
  }

  // ---------------------------------------------------------
  // Member Variables
  // ---------------------------------------------------------

  /** Location bound to. */
  private final String m_location;
  /** Dorbevel java:// hostname. */
  private final String m_host;
  /** Dorbevel java:// port. */
  private final String m_port;
  /** Username. */
  private final String m_user;
  /** Password. */
  private final String m_pass;
  /** Client Connection ID. */
  private final String m_clientID;
  /** Whether it's a transactional connection factory or not. */
  private final boolean m_transactional;

  /** XML attribute name for the location. */
  public final static String LOCATION = "location";
  /** XML attribute name for the dorbevel domain (queue/topic/both). */
  public final static String DOMAIN = "domain";
  /** XML attribute name for the remote host (java://). */
  public final static String HOST = "host";
  /** XML attribute name for the remote port (java://). */
  public final static String PORT = "port";
  /** XML attribute name for the remote username. */
  public final static String USERNAME = "username";
  /** XML attribute name for the remote password. */
  public final static String PASSWORD = "password";
  /** XML attribute name for the client connection ID. */
  public final static String CLIENTID = "clientID";
  /** XML attribute name flag for transactional connection factory. */
  public final static String XA = "xa";

  /** Domain "queue-or-topic" value. */
  public final static String UNIFIED = "unified";
  /** Domain "queue" value. */
  public final static String QUEUE = "queue";
  /** Domain "topic" value. */
  public final static String TOPIC = "topic";
}
