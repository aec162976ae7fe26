/*
 * Carries out send and receive for a JMS web service, using settings that init copies once from
 * the endpoint's message context. Each call looks up its connection factory and destination under
 * java:comp/env, opens a fresh connection and session, and closes the connection in finally. No
 * JMS resources are therefore kept between calls. Outgoing SOAP elements are serialized to text
 * for a TextMessage, received text is parsed back into a SOAPElement, and per-call header values
 * override the configured defaults.
 */
package oracle.j2ee.ws.server.jms;

import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

import oracle.j2ee.ws.server.jms.holders.OracleJmsPropertiesHolder;

/**
 * The implementation of every JMS web service that -jmsAssemble writes. Its settings are the
 * runtime properties of its port in oracle-webservices.xml, which the endpoint context's message
 * context holds: the resource references (java:comp/env names) of the send, receive and reply-to
 * connection factories and destinations, and the JMS header values (jms-priority,
 * jms-message-type, jms-delivery-mode, jms-expiration), receive-timeout (milliseconds, none: do not
 * wait) and topic-subscription-name. A message carries the XML of the body element as text.
 */
public class JmsDestinationPortImpl implements JmsDestinationPort, ServiceLifecycle
{
  private final Properties properties = new Properties();

  public void init(Object context) throws ServiceException
  {
    // The context passed in must be a ServletEndpointContext, otherwise the cast throws
    // ClassCastException; each property value is stored as its String.valueOf text.
    MessageContext settings = ((ServletEndpointContext) context).getMessageContext();
    for (Iterator i = settings.getPropertyNames(); i.hasNext();)
    {
      String name = (String) i.next();
      properties.setProperty(name, String.valueOf(settings.getProperty(name)));
    }
  }

  public void destroy()
  {
    // each call opens and closes its own connection: nothing is held between calls
  }

  public void send(SOAPElement message) throws RemoteException
  {
    send(message, null);
  }

  public void send(SOAPElement message, OracleJmsProperties header) throws RemoteException
  {
    Connection connection = null;
    try
    {
      // The session and the producer both belong to this connection, so closing it in finally also
      // releases them.
      connection = factory("send").createConnection();
      Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      MessageProducer producer = session.createProducer(destination("send"));
      TextMessage m = session.createTextMessage(toText(message));
      // Each header field takes precedence over its configured property, which in turn takes
      // precedence over the JMS default.
      String type = header != null && header.getJmsType() != null ? header.getJmsType() : properties.getProperty("jms-message-type");
      if (type != null) m.setJMSType(type);
      if (header != null && header.getJmsCorrelationID() != null) m.setJMSCorrelationID(header.getJmsCorrelationID());
      // Reply-to is set only when a reply-to queue or topic name is configured.
      if (destinationName("reply-to") != null) m.setJMSReplyTo(destination("reply-to"));
      // With no header and no properties the message goes persistent, with priority
      // Message.DEFAULT_PRIORITY (4) and time to live Message.DEFAULT_TIME_TO_LIVE (0, no expiry);
      // a non-numeric property makes the parse throw, and the catch below reports that as a
      // RemoteException.
      int mode = header != null && header.getJmsDeliveryMode() != null ? header.getJmsDeliveryMode().intValue()
        : Integer.parseInt(properties.getProperty("jms-delivery-mode", String.valueOf(DeliveryMode.PERSISTENT)));
      int priority = header != null && header.getJmsPriority() != null ? header.getJmsPriority().intValue()
        : Integer.parseInt(properties.getProperty("jms-priority", String.valueOf(Message.DEFAULT_PRIORITY)));
      long timeToLive = header != null && header.getJmsExpiration() != null ? header.getJmsExpiration().longValue()
        : Long.parseLong(properties.getProperty("jms-expiration", String.valueOf(Message.DEFAULT_TIME_TO_LIVE)));
      producer.send(m, mode, priority, timeToLive);
    }
    catch (Exception e)
    {
      throw new RemoteException("Could not send the message: " + e.getMessage(), e);
    }
    finally
    {
      close(connection);
    }
  }

  public SOAPElement receive() throws RemoteException
  {
    return receive(null);
  }

  public SOAPElement receive(OracleJmsPropertiesHolder header) throws RemoteException
  {
    Connection connection = null;
    try
    {
      connection = factory("receive").createConnection();
      Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      Destination destination = destination("receive");
      String subscription = properties.getProperty("topic-subscription-name");
      // A durable subscriber is used only when a subscription name is configured and the
      // destination is a Topic; a queue, or a topic without a name, gets a plain consumer.
      MessageConsumer consumer = subscription != null && destination instanceof Topic
        ? session.createDurableSubscriber((Topic) destination, subscription) : session.createConsumer(destination);
      // A connection delivers nothing to its consumers until started, so this must come before the
      // receive.
      connection.start();
      long timeout = Long.parseLong(properties.getProperty("receive-timeout", "0"));
      // receive-timeout defaults to "0", meaning no waiting: "5000" waits up to five seconds,
      // while 0 or a negative value returns at once; a null message means nothing arrived.
      Message m = timeout > 0 ? consumer.receive(timeout) : consumer.receiveNoWait();
      if (m == null) return null;
      // The header holder is filled before the body type is checked, so it is set even when a
      // non-text message then throws.
      if (header != null)
      {
        OracleJmsProperties p = new OracleJmsProperties();
        p.setJmsType(m.getJMSType());
        p.setJmsCorrelationID(m.getJMSCorrelationID());
        p.setJmsMessageID(m.getJMSMessageID());
        p.setJmsPriority(Integer.valueOf(m.getJMSPriority()));
        p.setJmsDeliveryMode(Integer.valueOf(m.getJMSDeliveryMode()));
        p.setJmsExpiration(Long.valueOf(m.getJMSExpiration()));
        p.setJmsTimestamp(Long.valueOf(m.getJMSTimestamp()));
        header.value = p;
      }
      if (!(m instanceof TextMessage))
        throw new RemoteException("Message " + m.getJMSMessageID() + " holds no XML text");
      return toElement(((TextMessage) m).getText());
    }
    catch (RemoteException e)
    {
      // Rethrown as is, so the message above is not wrapped a second time by the general catch.
      throw e;
    }
    catch (Exception e)
    {
      throw new RemoteException("Could not receive a message: " + e.getMessage(), e);
    }
    finally
    {
      close(connection);
    }
  }

  /** The name the settings give for the destination of a direction (send, receive, reply-to), or null. */
  private String destinationName(String direction)
  {
    // A queue reference wins over a topic reference; for example "send" reads
    // send-queue-resource-ref, and only when that is missing send-topic-resource-ref.
    String queue = properties.getProperty(direction + "-queue-resource-ref");
    return queue != null ? queue : properties.getProperty(direction + "-topic-resource-ref");
  }

  private Destination destination(String direction) throws NamingException
  {
    String name = destinationName(direction);
    if (name == null) throw new NamingException("This service has no " + direction + " destination");
    // A name "jms/Orders" is looked up as "java:comp/env/jms/Orders".
    return (Destination) new InitialContext().lookup("java:comp/env/" + name);
  }

  private ConnectionFactory factory(String direction) throws NamingException
  {
    // For "receive" the key is receive-connection-factory-resource-ref.
    String name = properties.getProperty(direction + "-connection-factory-resource-ref");
    if (name == null) throw new NamingException("This service has no " + direction + " connection factory");
    return (ConnectionFactory) new InitialContext().lookup("java:comp/env/" + name);
  }

  private static void close(Connection connection)
  {
    try
    {
      // A failure while closing is ignored, so it never replaces the result or the exception of
      // the call.
      if (connection != null) connection.close();
    }
    catch (JMSException e)
    {
      // the message went or came already
    }
  }

  private static String toText(SOAPElement message) throws Exception
  {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    // Without the XML declaration the text starts at the body element itself.
    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    StringWriter text = new StringWriter();
    t.transform(new DOMSource(message), new StreamResult(text));
    return text.toString();
  }

  private static SOAPElement toElement(String text) throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    javax.xml.parsers.DocumentBuilder builder = f.newDocumentBuilder();
    // Any external entity or DTD the message text refers to resolves to empty input instead of
    // being loaded.
    builder.setEntityResolver(new org.xml.sax.EntityResolver()
    {
      public InputSource resolveEntity(String publicId, String systemId)
      {
        return new InputSource(new StringReader(""));
      }
    });
    org.w3c.dom.Element element = builder.parse(new InputSource(new StringReader(text))).getDocumentElement();
    // the SAAJ provider is the server's, which an application's class loader does not show
    Thread thread = Thread.currentThread();
    ClassLoader loader = thread.getContextClassLoader();
    thread.setContextClassLoader(JmsDestinationPortImpl.class.getClassLoader());
    try
    {
      return SOAPFactory.newInstance().createElement(element);
    }
    finally
    {
      // Restoring the previous loader in finally leaves the calling thread's context loader
      // unchanged, even when element creation fails.
      thread.setContextClassLoader(loader);
    }
  }
}
