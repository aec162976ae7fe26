/*
 * Builds JMS connections for the publish-subscribe domain. Each constructor passes one kind of
 * connection setting to the shared factory base: host, sid, port and driver, a URL with or without
 * properties, or a data source. Both create methods call the base open with type 20.
 */
package oracle.jms;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.sql.DataSource;

/**
 * Factory of JMS connections of the publish-subscribe (topic) domain.
 */
public class AQjmsTopicConnectionFactory extends AQjmsConnectionFactory implements TopicConnectionFactory
{
  public AQjmsTopicConnectionFactory() {}
  AQjmsTopicConnectionFactory(String host, String sid, int port, String driver) throws JMSException { super(host, sid, port, driver); }
  AQjmsTopicConnectionFactory(String url, Properties info) throws JMSException { super(url, info); }
  AQjmsTopicConnectionFactory(String url) throws JMSException { super(url); }
  AQjmsTopicConnectionFactory(DataSource ds) throws JMSException { super(ds); }

  /**
   * Type 20 is the topic code; the XA connection refuses to mix it with the queue code 10.
   */
  public TopicConnection createTopicConnection() throws JMSException { return open(null, null, 20); }
  public TopicConnection createTopicConnection(String user, String password) throws JMSException { return open(user, password, 20); }
}
