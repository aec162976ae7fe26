/*
 * When the web module starts, a JMS consumer is started for each endpoint that names both a
 * connection factory and a destination, and the connections are closed when the module stops. Each
 * message is handed to that endpoint's JAXRPCServlet, found through its static registry after
 * waiting for it to come into service. The servlet's invoke builds the answer, which goes back as
 * text to the reply destination. If one endpoint's transport cannot be set up, the failure is
 * logged and the other endpoints still get theirs.
 */
package oracle.j2ee.ws.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;

import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;

/**
 * SOAP over JMS for the endpoints of a web module whose port-component in oracle-webservices.xml
 * names a jms-address (connection factory and destination, as JNDI names): each text message of
 * the destination is a SOAP request, called like an HTTP one; the answer goes to the message's
 * JMSReplyTo, with the request's message id as correlation id.
 */
public class JmsTransportListener implements ServletContextListener
{
  /**
   * Milliseconds a message waits for the endpoint's servlet to register.
   */
  private static final long SERVLET_WAIT = 30000;

  /**
   * Kept so contextDestroyed can close them. A connection is added as soon as it exists, so it is
   * closed even if setting up its session or consumer fails later.
   */
  private final List connections = new ArrayList();

  public void contextInitialized(ServletContextEvent event)
  {
    HttpApplication application = (HttpApplication) event.getServletContext();
    WebServicesDescriptor descriptor = ((HttpApplicationDescriptor) application.getConfig()).getWebServicesDescriptor();
    // A module with no web services descriptor gets no JMS transport.
    if (descriptor == null) return;
    for (Iterator i = descriptor.getWebServices().iterator(); i.hasNext();)
      for (Iterator j = ((WebService) i.next()).getEndpoints().iterator(); j.hasNext();)
      {
        WebServiceEndpoint endpoint = (WebServiceEndpoint) j.next();
        // Endpoints that lack either JNDI name are served over HTTP only.
        if (endpoint.getJndiDestinationName() == null || endpoint.getJndiConnectionFactoryName() == null) continue;
        try
        {
          InitialContext naming = new InitialContext();
          Connection connection = ((ConnectionFactory) naming.lookup(endpoint.getJndiConnectionFactoryName())).createConnection();
          connections.add(connection);
          // A non-transacted session with automatic acknowledgement: since onMessage catches every
          // failure, a message counts as delivered even when serving it failed.
          Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
          session.createConsumer((Destination) naming.lookup(endpoint.getJndiDestinationName()))
            .setMessageListener(new Requests(endpoint, session));
          // Delivery starts only after the listener is in place.
          connection.start();
        }
        catch (Exception e)
        {
          event.getServletContext().log("Web service " + endpoint.getEndpointName() + ": no JMS transport from "
                                        + endpoint.getJndiDestinationName() + ": " + e, e);
        }
      }
  }

  public void contextDestroyed(ServletContextEvent event)
  {
    // A failure to close is logged and the loop goes on to the next connection.
    for (Iterator i = connections.iterator(); i.hasNext();)
    {
      try
      {
        ((Connection) i.next()).close();
      }
      catch (JMSException e)
      {
        event.getServletContext().log("Closing a web service JMS transport: " + e);
      }
    }
    connections.clear();
  }

  /** The requests of one endpoint's destination. */
  private static class Requests implements MessageListener
  {
    private final WebServiceEndpoint endpoint;
    /**
     * The session that delivers requests is also used to send replies, which JMS allows from
     * inside its own listener.
     */
    private final Session session;

    Requests(WebServiceEndpoint endpoint, Session session)
    {
      this.endpoint = endpoint;
      this.session = session;
    }

    public void onMessage(Message message)
    {
      try
      {
        JAXRPCServlet servlet = JAXRPCServlet.forEndpoint(endpoint);
        // Polls every 100 ms until the servlet registers or the wait runs out, since servlets may
        // be initialized after this listener starts delivering.
        for (long end = System.currentTimeMillis() + SERVLET_WAIT; servlet == null && System.currentTimeMillis() < end;)
        {
          Thread.sleep(100);
          servlet = JAXRPCServlet.forEndpoint(endpoint);
        }
        if (servlet == null) throw new IllegalStateException("the endpoint is not in service");
        if (!(message instanceof TextMessage)) throw new IllegalStateException("message " + message.getJMSMessageID() + " holds no text");
        MimeHeaders headers = new MimeHeaders();
        // The content type is fixed and the text is encoded in UTF-8 to match it.
        headers.addHeader("Content-Type", "text/xml; charset=utf-8");
        SOAPMessage request = servlet.getMessageFactory().createMessage(headers,
          new ByteArrayInputStream(((TextMessage) message).getText().getBytes("UTF-8")));
        // Calling invoke directly skips doPost, so no HTTP request is set for this call.
        SOAPMessage answer = servlet.invoke(request);
        Destination replyTo = message.getJMSReplyTo();
        // With no reply destination the answer is dropped.
        if (replyTo == null) return;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        answer.writeTo(text);
        TextMessage reply = session.createTextMessage(text.toString("UTF-8"));
        // The request's message id becomes the correlation id, so the sender can pair the reply
        // with its request.
        reply.setJMSCorrelationID(message.getJMSMessageID());
        // A producer is created for each reply and closed after sending it.
        MessageProducer producer = session.createProducer(replyTo);
        producer.send(reply);
        producer.close();
      }
      catch (Exception e)
      {
        // Every failure is logged as a warning; the message is not delivered again.
        Logger.getLogger(JmsTransportListener.class.getName()).log(Level.WARNING,
          "Web service " + endpoint.getEndpointName() + " could not serve a JMS request: " + e, e);
      }
    }
  }
}
