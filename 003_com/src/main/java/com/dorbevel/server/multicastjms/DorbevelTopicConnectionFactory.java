package com.dorbevel.server.multicastjms;

import com.dorbevel.server.multicastjms.deployment.TopicConnectionFactoryConfig;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;

public class DorbevelTopicConnectionFactory
  implements TopicConnectionFactory,
             Serializable
{
  protected InetAddress address;
  protected int port;
  protected long id;
  protected String username;
  protected String password;

  /**
   * Transient, so it is not kept across serialization.
   */
  protected transient JMSServer server;

  public DorbevelTopicConnectionFactory (TopicConnectionFactoryConfig config, JMSServer server)
  throws UnknownHostException, InstantiationException
  {
    String configHost = config.getHost ();
    // With no host configured, the server's own address is used.
    if (configHost == null)
      configHost = server.getConfig ().getAddress ().getHostAddress ();
    if (configHost.equals ("0.0.0.0"))
      address = InetAddress.getByName ("127.0.0.1");
    else
      address = InetAddress.getByName (configHost);
    port = config.getPort ();
    username = config.getUsername ();
    password = config.getPassword ();
    id = config.getId ();
    this.server = server;
  }

  public DorbevelTopicConnectionFactory (InetAddress address, int port, int id, String username, String password, JMSServer server)
  {
    this (address, port, id, username, password);
    this.server = server;
  }

  public DorbevelTopicConnectionFactory (InetAddress address, int port, int id,
                                         String username, String password)
  {
    this.address = address;
    this.port = port;
    this.id = id;
    this.username = username;
    this.password = password;
  }

  public void setServer (JMSServer server)
  {
    this.server = server;
  }

  public TopicConnection createTopicConnection ()
    throws JMSException
  {
    try
    {
      if (server != null
          && (address.equals (server.getConfig ().getAddress ())
              || address.equals (InetAddress.getByName ("127.0.0.1")) && server.getConfig ().getAddress ().equals (InetAddress.getByName ("0.0.0.0")))
          && port == server.getConfig ().getPort ())
        return new LocalTopicConnection (server);
    } catch (IOException e) {
    } catch (InstantiationException e) {
    }


    try
    {
      if (address.isMulticastAddress ())
        return new MulticastTopicConnection (address, port, id);
      else
        return new PointcastTopicConnection (address, port, username, password);
    }
    catch (IOException e)
    {
      // Any I/O failure becomes a JMSException, and the IOException is not attached.
      throw new JMSException ("Unable to connect");
    }
  }

  public TopicConnection createTopicConnection (String username, String password)
    throws JMSException
  {
    try
    {
      // Same local-server check as the no-argument form; the credentials given to this method do
      // not affect it.
      if (server != null
          && (address.equals (server.getConfig ().getAddress ())
              || address.equals (InetAddress.getByName ("127.0.0.1")) && server.getConfig ().getAddress ().equals (InetAddress.getByName ("0.0.0.0")))
          && port == server.getConfig ().getPort ())
        return new LocalTopicConnection (server);
    } catch (IOException e) {
    } catch (InstantiationException e) {
    }

    try
    {
      // The given username and password are used only for a point-to-point connection; the
      // multicast and local paths ignore them.
      if (address.isMulticastAddress ())
        return new MulticastTopicConnection (address, port, id);
      else
        return new PointcastTopicConnection (address, port, username, password);
    }
    catch (IOException e)
    {
      throw new JMSException ("Unable to connect");
    }
  }

  public Connection createConnection ()
    throws JMSException
  {
    // Only the topic-specific factory methods are supported; both generic forms always throw.
    throw new JMSException ("JMS 1.1 features not supported");
  }

  public Connection createConnection (String user, String pwd)
    throws JMSException
  {
    throw new JMSException ("JMS 1.1 features not supported");
  }
}
