package oracle.oc4j.admin.jmx.mdb;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.XAQueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.oc4j.admin.jmx.jms.MBeanServerConnectionCallerServer;
import oracle.oc4j.admin.jmx.shared.JMSRemoteObject;
import oracle.oc4j.admin.jmx.shared.MBeanServerConnectionCaller;

/**
 * <p><code> JMSOc4jDomainMDB</code> implements the serverside JMS MDB on iI
 * component to listen for any incoming messages to make mbeanserver calls
 * remotely over JMS and to send the response back to the client over JMS</p>
 *
 * @see javax.ejb.MessageDrivenBean
 * @see javax.jms.MessageListener
 */
public class JMSOc4jDomainMDB 
    implements MessageDrivenBean, MessageListener
{
    /**
     * MessageDrivenBean Context
     */ 
    private MessageDrivenContext ctx_ = null;
    /**
     * Created once per bean instance in ejbCreate and reused by every onMessage call; a session is
     * single-threaded, and the container delivers one message at a time to an instance.
     */
    private QueueConnection oc4jQueueConnection = null;
    private QueueSession oc4jQueueSession = null;
    private Logger jmsLogger = null;

    /**
     * <code>setMessageDrivenContext</code> saves the message driven context
     * inside this instance, as a field variable
     *
     * @param ctx context passed from EJB Container
     */
    public void setMessageDrivenContext(MessageDrivenContext ctx)
    {
        ctx_ = ctx;
    }

    /**
     *  <code>ejbCreate</code> creates a connection to the Queue Manager and a
     *  session for message sending inside onMessage
     */
    public void ejbCreate()
    {
        try {
	    // The logger is fetched first so the catch below can always log; every later step may
	    // fail, leaving the connection and session null.
	    jmsLogger = Logger.getLogger("oracle.j2ee.jmx.remote.jms");
            Context ctx = new InitialContext();
            // Get the JNDI Home object of the Queue Connection Factory
            XAQueueConnectionFactory queueCF = (XAQueueConnectionFactory)
                               ctx.lookup("java:comp/env/jms/XAQueueConnectionFactory");

            oc4jQueueConnection = queueCF.createQueueConnection();
            // 1 is Session.AUTO_ACKNOWLEDGE; with transacted false each reply is sent at once
            // instead of waiting for a commit.
            oc4jQueueSession = oc4jQueueConnection.createQueueSession(false,
                               1); //non-transactional, AUTO_ACKNOWLEDGE
            ctx.close();

            // Sending works on a stopped connection too; start only affects receiving.
            oc4jQueueConnection.start();
        } catch (Exception e) {
	    jmsLogger.log(Level.WARNING,"JMS Connector: "+
	    "<"+JMSOc4jDomainMDB.class.getSimpleName()+"> Caught Exception "+e,e);
        }
    }

    /**
     * <code> ejbRemove </code> closes the JMS Connection with the Queue
     * Manager in the EJBCreate.
     */
    public void ejbRemove()
    {
        try {
            // If ejbCreate failed, the session is null; the exception is caught and logged like a
            // failed close.
            oc4jQueueSession.close();
            oc4jQueueConnection.close();
        } catch (Exception e) {
	    jmsLogger.log(Level.WARNING,"JMS Connector: "+
	    "<"+JMSOc4jDomainMDB.class.getSimpleName()+"> Caught Exception "+e,e);
        }
    }
    /**
     * <code> onMessage </code> received and processes all 
     * MBeanServerConnection API Calls over the JMS bus
     *
     * @param msg Message received that contains the mbeanserver call
     */
    public void onMessage(Message msg)
    {
       if(jmsLogger.isLoggable(Level.FINE)){
       jmsLogger.log(Level.FINE, "JMS Connector: "+
       "<"+JMSOc4jDomainMDB.class.getSimpleName()+"> onMessage BEGIN");
       }

       try {
            // Only ObjectMessages carry a call; anything else is logged and dropped without a
            // reply.
            if ((msg != null)&&(msg instanceof javax.jms.ObjectMessage)){
               if(jmsLogger.isLoggable(Level.FINE)){
               jmsLogger.log(Level.FINE, "JMS Connector: "+
               "<"+JMSOc4jDomainMDB.class.getSimpleName()+"> received msg id="+
               msg.getJMSMessageID());
               }

               // A payload of another type throws ClassCastException, which the catch below logs;
               // the client then gets no reply.
               MBeanServerConnectionCaller mbeanServerCaller = 
                  (MBeanServerConnectionCaller) 
                  ((ObjectMessage) msg).getObject();

               MBeanServerConnectionCallerServer mbeanServerMethod = 
                  new MBeanServerConnectionCallerServer(
                  mbeanServerCaller.getDomain(),
                  mbeanServerCaller.getMethodName(),
                  mbeanServerCaller.getSignature(),
                  mbeanServerCaller.getArguments(),
		  mbeanServerCaller.getUseLocalVersion(),
		  jmsLogger);
              
              JMSRemoteObject mbeanServerMethodResult = 
                  mbeanServerMethod.localExecute();
              // Send the response to the reply queue
              Queue replyToQueue = (Queue)msg.getJMSReplyTo(); 
              // Without a reply-to queue the call still runs and its result is discarded.
              if (replyToQueue != null) {
                 if(jmsLogger.isLoggable(Level.FINE)){
                 jmsLogger.log(Level.FINE, "JMS Connector: "+
                 "<"+JMSOc4jDomainMDB.class.getSimpleName()+"> sending response to queue="+
                 replyToQueue.getQueueName());
                 }

                 // A sender per reply, closed in the finally even when send fails.
                 QueueSender oc4jQueueSender = 
                 oc4jQueueSession.createSender(replyToQueue);
                 try {

                 ObjectMessage response = 
                 oc4jQueueSession.createObjectMessage(mbeanServerMethodResult);
 
                 oc4jQueueSender.send(response);
 
                 if(jmsLogger.isLoggable(Level.FINE)){
                 jmsLogger.log(Level.FINE, "JMS Connector: "+
                 "<"+JMSOc4jDomainMDB.class.getSimpleName()+"> sent msg id="+
                 response.getJMSMessageID());
                 }
                 } finally {
                     oc4jQueueSender.close();
                 }
              } 
            }
            else {
              //ignore with warning
	      jmsLogger.log(Level.WARNING, "JMS Connector: "+
	      "<"+JMSOc4jDomainMDB.class.getSimpleName()+"> Invalid message");
            }
        } catch (Exception e) {
	      // Exceptions are not rethrown, so onMessage always returns normally to the container.
	      jmsLogger.log(Level.WARNING, "JMS Connector: "+
	      "<"+JMSOc4jDomainMDB.class.getSimpleName()+"> Caught Exception "+e,e);
        } finally {
	   if(jmsLogger.isLoggable(Level.FINE)){
	   jmsLogger.log(Level.FINE, "JMS Connector: "+
	   "<"+JMSOc4jDomainMDB.class.getSimpleName()+"> onMessage END");
	   }
        }
    }
}
