/*
 * Static entry points that hand out the provider's connection factories. Each method builds a new
 * instance of the matching factory class, chosen by kind (general, queue, topic, or their XA
 * forms) and by source. A source is either a DataSource, an XADataSource, a DataSource paired with
 * an AQjmsXAResourceFactory, or a JDBC URL with Properties. The methods share no state, so two
 * calls with the same arguments give two separate factories.
 */
package oracle.jms;

import java.util.Properties;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnectionFactory;
import javax.sql.DataSource;
import javax.sql.XADataSource;

/**
 * Gives the connection factories of the provider for a data source or a JDBC URL.
 */
public class AQjmsFactory
{
  /**
   * The non-XA methods take either a DataSource or a JDBC URL with connection Properties, and pass
   * them straight to the factory constructor.
   */
  public static ConnectionFactory getConnectionFactory(DataSource ds) throws JMSException { return new AQjmsConnectionFactory(ds); }
  public static ConnectionFactory getConnectionFactory(String url, Properties info) throws JMSException { return new AQjmsConnectionFactory(url, info); }
  public static QueueConnectionFactory getQueueConnectionFactory(DataSource ds) throws JMSException { return new AQjmsQueueConnectionFactory(ds); }
  public static QueueConnectionFactory getQueueConnectionFactory(String url, Properties info) throws JMSException { return new AQjmsQueueConnectionFactory(url, info); }
  public static TopicConnectionFactory getTopicConnectionFactory(DataSource ds) throws JMSException { return new AQjmsTopicConnectionFactory(ds); }
  public static TopicConnectionFactory getTopicConnectionFactory(String url, Properties info) throws JMSException { return new AQjmsTopicConnectionFactory(url, info); }

  /**
   * The XA forms take an XADataSource directly.
   */
  public static XAConnectionFactory getXAConnectionFactory(XADataSource ds) throws JMSException { return new AQjmsXAConnectionFactory(ds); }
  /**
   * Alternatively, a plain DataSource plus an AQjmsXAResourceFactory is passed together to the XA
   * factory's constructor.
   */
  public static XAConnectionFactory getXAConnectionFactory(DataSource ds, AQjmsXAResourceFactory f) throws JMSException { return new AQjmsXAConnectionFactory(ds, f); }
  /**
   * The URL form of each XA factory takes the same URL and Properties arguments as the non-XA
   * ones.
   */
  public static XAConnectionFactory getXAConnectionFactory(String url, Properties info) throws JMSException { return new AQjmsXAConnectionFactory(url, info); }
  public static XAQueueConnectionFactory getXAQueueConnectionFactory(XADataSource ds) throws JMSException { return new AQjmsXAQueueConnectionFactory(ds); }
  public static XAQueueConnectionFactory getXAQueueConnectionFactory(DataSource ds, AQjmsXAResourceFactory f) throws JMSException { return new AQjmsXAQueueConnectionFactory(ds, f); }
  public static XAQueueConnectionFactory getXAQueueConnectionFactory(String url, Properties info) throws JMSException { return new AQjmsXAQueueConnectionFactory(url, info); }
  public static XATopicConnectionFactory getXATopicConnectionFactory(XADataSource ds) throws JMSException { return new AQjmsXATopicConnectionFactory(ds); }
  public static XATopicConnectionFactory getXATopicConnectionFactory(DataSource ds, AQjmsXAResourceFactory f) throws JMSException { return new AQjmsXATopicConnectionFactory(ds, f); }
  public static XATopicConnectionFactory getXATopicConnectionFactory(String url, Properties info) throws JMSException { return new AQjmsXATopicConnectionFactory(url, info); }
}
