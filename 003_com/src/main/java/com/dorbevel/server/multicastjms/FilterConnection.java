/*
 * Adapts a provider's Connection by keeping it in a field and forwarding start, stop, close, the
 * client ID, the exception listener and the metadata calls to it unchanged. The session and
 * connection-consumer factories never reach the wrapped connection; they throw a JMSException
 * whatever their arguments, so callers must get sessions and consumers by other means. Subclasses
 * pass in the connection through the protected constructor and can reach it through the protected
 * field.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;

/**
 * This class wraps connections of providers that don't support JMS 1.1.
 *
 */

public class FilterConnection implements Connection
{
  public ExceptionListener getExceptionListener() throws JMSException
  {
    return connection.getExceptionListener();
  }

  public void setExceptionListener(ExceptionListener listener) throws 
    JMSException
  {
    connection.setExceptionListener(listener);
  }

  public void stop() throws JMSException
  {
    connection.stop();
  }

  public String getClientID() throws JMSException
  {
    return connection.getClientID();
  }

  public void setClientID(String clientID) throws JMSException
  {
    connection.setClientID(clientID);
  }

  public void close() throws JMSException
  {
    connection.close();
  }

  /**
   * Target of every forwarded call, assigned once by the constructor and never checked for null.
   */
  protected Connection connection;

  protected FilterConnection(Connection connection)
  {
    this.connection = connection;
  }

  public javax.jms.ConnectionMetaData getMetaData() throws JMSException
  {
    return connection.getMetaData();
  }
  
  public void start() throws JMSException
  {
    connection.start();
  }

  /**
   * Throws without touching the wrapped connection, so the transacted flag and acknowledge mode
   * are never looked at.
   */
  public javax.jms.Session createSession(boolean transacted, int ackmode) throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public javax.jms.ConnectionConsumer
    createConnectionConsumer(Destination d,
			     String selector, ServerSessionPool sp,
			     int maxmsgs) throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public javax.jms.ConnectionConsumer 
    createDurableConnectionConsumer(javax.jms.Topic t,
				    String name, String selector,
				    ServerSessionPool sp,
				    int maxmsgs)  throws JMSException
  {
    throw new JMSException("JMS 1.1 features not supported");
  }
}
