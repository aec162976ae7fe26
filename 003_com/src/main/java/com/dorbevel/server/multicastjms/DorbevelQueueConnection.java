/*
 * Queue connection to a remote JMS server over one socket-backed JMSServerConnection, which is
 * opened on the first operation that needs it. start and stop only toggle the started flag and do
 * not touch the socket. receive opens the link and then waits for start, while send does not wait.
 * close stops, drops the socket link and always runs the base close.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.net.SocketNetworkConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;

import javax.jms.ConnectionConsumer;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;

public class DorbevelQueueConnection extends DorbevelConnection
  implements QueueConnection
{
  protected InetAddress server;
  protected int port;
  protected String username;
  protected String password;
  /**
   * Static counter shared by every connection in the JVM; DorbevelQueueSender post-increments it
   * to stamp message ids, so the first id is 1.
   */
  static int currentMessageID = 1;
  /**
   * Null until connect succeeds, and set back to null by disconnect.
   */
  private JMSServerConnection connection;
  Map temporaryQueues;

  public DorbevelQueueConnection(InetAddress server, int port, String username, String password)
    throws JMSException
  {
    this.server = server;
    this.port = port;
    this.username = username;
    this.password = password;
  }

  public void start()
    throws JMSException
  {
    started = true;
  }

  public void stop() throws JMSException {
    started = false;
  }

  public void close()
    throws JMSException
  {
    try
    {
      stop();

      // The base close runs in finally, so the connection is marked closed even if stop or
      // disconnect fails.
      disconnect();
    } finally {
      super.close();
    }
  }

  public ConnectionConsumer createConnectionConsumer(Queue queue, String messageSelector, ServerSessionPool sessionPool, int maxMessages) {
    return new DorbevelQueueConnectionConsumer(this, queue, messageSelector, sessionPool, maxMessages);
  }

  public QueueSession createQueueSession(boolean transacted, int acknowledgeMode) throws JMSException
  {
    return new DorbevelQueueSession(this, transacted, acknowledgeMode);
  }

  public List getDefinedQueueNames()
    throws JMSException
  {
    if (connection == null) {
      // Each server operation opens the link on demand, so callers never have to call connect
      // first.
      connect();
    }
    return connection.getDefinedQueueNames();
  }

  public DorbevelQueueBrowserEnumeration getQueueBrowserEnumeration(DorbevelQueueBrowser browser)
    throws JMSException
  {
    if (connection == null) {
      connect();
    }
    return connection.getQueueBrowserEnumeration(browser);
  }

  public void getQueueBrowserEnumerationMessages(DorbevelQueueBrowserEnumeration enumeration)
    throws JMSException
  {
    if (connection == null) {
      connect();
    }
    connection.getQueueBrowserEnumerationMessages(enumeration);
  }

  public void send(String destination, DorbevelMessage message, boolean isQueue) throws JMSException
  {
    if (connection == null) {
      connect();
    }
    connection.send(destination, message, isQueue);
  }

  public DorbevelMessage receive(String destination, String selector, long timeout, byte acknowledgeMode)
    throws JMSException
  {
    if (connection == null) {
      connect();
    }
    // The link is opened before waiting for start, so a connect failure is reported even if the
    // connection is never started.
    waitForStart(timeout);
    return connection.receive(destination, selector, timeout, acknowledgeMode);
  }

  public void createQueue(String name) throws JMSException {
    if (connection == null) {
      connect();
    }
    connection.createQueue(name);
  }

  /**
   * Creates no server traffic; the server is contacted only when the browser asks for an
   * enumeration.
   */
  public QueueBrowser createBrowser(DorbevelQueueSession session, DorbevelQueue queue, MessageSelector selector)
    throws InvalidDestinationException
  {
    return new DorbevelQueueBrowser(session, queue, selector);
  }

  public void acknowledgeMessages(DorbevelMessage[] messages, int start, int end, boolean commit)
    throws JMSException
  {
    if (connection == null) {
      connect();
    }
    connection.acknowledgeMessages(messages, start, end, commit);
  }

  public void connect() throws JMSException {
    // Once the connection is closed it cannot reconnect, which stops the lazy-open calls from
    // reviving it.
    if (closed) {
      throw new JMSException("QueueConnection was closed");
    }
    if (connection == null)
      try {
        connection = new JMSServerConnection(new SocketNetworkConnection(new Socket(server, port)), username, password);
      }
      catch (IOException e)
      {
        // The IOException detail is replaced by a message that names the host and port.
        throw new JMSException(new StringBuffer().append("Unable to connect to JMSServer (").append(server).append(":").append(port).append(")").toString());
      }
  }

  public void disconnect()
  {
    if (connection != null) {
      connection.close();
      // Nulling the link lets the next operation reconnect, unless close has run.
      connection = null;
    }
  }

  public String toString()
  {
    if (connection != null) {
      return new StringBuffer().append("QueueConnection ").append(connection).toString();
    }
    return new StringBuffer().append("QueueConnection ").append(server).append(":").append(port).toString();
  }
}
