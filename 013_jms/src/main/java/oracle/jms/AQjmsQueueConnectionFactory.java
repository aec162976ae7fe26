/*
 * Creates connections for point-to-point messaging: the constructors only hand their connection
 * settings to the base factory, and both create methods call its open with 10, the code the
 * session documents for a queue session.
 */
package oracle.jms;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.sql.DataSource;

/**
 * Factory of JMS connections of the point-to-point (queue) domain.
 */
public class AQjmsQueueConnectionFactory extends AQjmsConnectionFactory implements QueueConnectionFactory
{
  public AQjmsQueueConnectionFactory() {}
  AQjmsQueueConnectionFactory(String host, String sid, int port, String driver) throws JMSException { super(host, sid, port, driver); }
  AQjmsQueueConnectionFactory(String url, Properties info) throws JMSException { super(url, info); }
  AQjmsQueueConnectionFactory(String url) throws JMSException { super(url); }
  AQjmsQueueConnectionFactory(DataSource ds) throws JMSException { super(ds); }

  /**
   * Passes null user and password, so open works without explicit credentials.
   */
  public QueueConnection createQueueConnection() throws JMSException { return open(null, null, 10); }
  public QueueConnection createQueueConnection(String user, String password) throws JMSException { return open(user, password, 10); }
}
