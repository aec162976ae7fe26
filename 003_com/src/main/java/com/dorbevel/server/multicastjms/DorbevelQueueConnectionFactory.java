package com.dorbevel.server.multicastjms;

import com.dorbevel.server.multicastjms.deployment.QueueConnectionFactoryConfig;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;

public class DorbevelQueueConnectionFactory
  implements QueueConnectionFactory, Serializable
{
  protected InetAddress address;
  protected int port;
  protected String username;
  protected String password;
  /**
   * Not serialized, so a deserialized factory always builds remote connections until setServer is
   * called.
   */
  protected transient JMSServer server;

  public DorbevelQueueConnectionFactory(QueueConnectionFactoryConfig config, JMSServer server)
    throws UnknownHostException, InstantiationException
  {
    String configHost = config.getHost();
    if (configHost == null) {
      configHost = server.getConfig().getAddress().getHostAddress();
    }
    // The wildcard address cannot be connected to, so loopback is used in its place.
    if (configHost.equals("0.0.0.0"))
      address = InetAddress.getByName("127.0.0.1");
    else {
      address = InetAddress.getByName(configHost);
    }
    port = config.getPort();
    username = config.getUsername();
    password = config.getPassword();

    this.server = server;
  }

  public DorbevelQueueConnectionFactory(InetAddress address, int port, String username, String password) {
    this.address = address;
    this.port = port;
    this.username = username;
    this.password = password;
  }

  public void setServer(JMSServer server) {
    this.server = server;
  }

  public QueueConnection createQueueConnection() throws JMSException
  {
    try
    {
      // Local when a server is set, the ports are equal, and either the addresses match or this
      // factory points at loopback while the server is bound to the wildcard.
      if ((server != null) && ((address.equals(server.getConfig().getAddress())) || ((address.equals(InetAddress.getByName("127.0.0.1"))) && (server.getConfig().getAddress().equals(InetAddress.getByName("0.0.0.0"))))) && (port == server.getConfig().getPort()))
      {
        return new LocalQueueConnection(server);
      }
    }
    catch (UnknownHostException e) {
    }
    catch (InstantiationException e) {
    }
    // Any failed condition or swallowed exception ends here with a socket connection that uses the
    // stored credentials.
    return new DorbevelQueueConnection(address, port, username, password);
  }

  public QueueConnection createQueueConnection(String username, String password) throws JMSException
  {
    try
    {
      if ((server != null) && ((address.equals(server.getConfig().getAddress())) || ((address.equals(InetAddress.getByName("127.0.0.1"))) && (server.getConfig().getAddress().equals(InetAddress.getByName("0.0.0.0"))))) && (port == server.getConfig().getPort()))
      {
        return new LocalQueueConnection(server);
      }
    }
    catch (UnknownHostException e) {
    }
    catch (InstantiationException e) {
    }
    // Builds the connection with the factory's stored credentials, the same as the no-argument
    // form.
    return new DorbevelQueueConnection(address, port, username, password);
  }

  public Connection createConnection()
    throws JMSException
  {
    // Only the queue-specific connection methods are offered; the unified JMS 1.1 connection
    // methods always throw.
    throw new JMSException("JMS 1.1 features not supported");
  }

  public Connection createConnection(String user, String pwd)
    throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }
}
