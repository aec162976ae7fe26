package oracle.oc4j.admin.jmx.mdb;

import java.io.Serializable;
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
import javax.jms.Session;
import javax.jms.XAQueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.oc4j.admin.jmx.jms.MBeanServerConnectionCallerServer;
import oracle.oc4j.admin.jmx.shared.MBeanServerConnectionCaller;

/**
 * <p><code> JMSiASDomainMDB </code> implements the serverside JMS MDB on oc4j
 * instances to listen for any incoming messages to make
 * mbeanserver calls remotely over JMS and to send the response back to the
 * client over JMS</p>
 *
 * @see javax.ejb.MessageDrivenBean
 * @see javax.jms.MessageListener
 *
 */
public class JMSiASDomainMDB 
    implements MessageDrivenBean, MessageListener
{
    /**
     * MessageDrivenBean Context
     */ 
    private MessageDrivenContext ctx_ = null;
    /**
     * Same lifecycle as the session below: created in ejbCreate, reused across onMessage calls,
     * closed in ejbRemove.
     */
    private QueueConnection iasQueueConnection = null;
    private QueueSession iasQueueSession = null;
    private Logger jmsLogger = null;

    /**
     * <code> setMessageDrivenContext </code> is for MessageDriven Bean
     *
     * @param ctx the current message driven bean context
     */
    public void setMessageDrivenContext(MessageDrivenContext ctx)
    {
        ctx_ = ctx;
    }

    /**
     * <code>ejbCreate</code> creates a connection to the Queue Manager and a
     * session for message sending inside onMessage.
     */
    public void ejbCreate()
    {
        try {
	    // Fetched first so the catch can log even when the JNDI lookup or connection setup fails.
	    jmsLogger = Logger.getLogger("oracle.j2ee.jmx.remote.jms");
            Context ctx = new InitialContext();
            // Get the JNDI Home object of the Queue Connection Factory
            XAQueueConnectionFactory queueCF = (XAQueueConnectionFactory)
                         ctx.lookup("java:comp/env/jms/XAQueueConnectionFactory");

            iasQueueConnection = queueCF.createQueueConnection();
            iasQueueSession = iasQueueConnection.createQueueSession(false,
                               Session.AUTO_ACKNOWLEDGE); //non-transactional
            // The connection is not started here; onMessage starts it before each reply.
            ctx.close();
        } catch (Exception e) {
	    jmsLogger.log(Level.WARNING,
	    "JMS Connector: "+"Caught Exception "+e,e);
        }
    }

    /**
     * <code> ejbRemove </code> closes the JMS Connection with the Queue
     * Manager in the EJBCreate.
     */
    public void ejbRemove()
    {
        try {
            // A failed ejbCreate leaves these null; the exception lands in the catch and is only
            // logged.
            iasQueueSession.close();
            iasQueueConnection.close();
        } catch (Exception e) {
	    jmsLogger.log(Level.WARNING,
	    "JMS Connector: "+"Caught Exception "+e,e);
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
       "<"+JMSiASDomainMDB.class.getSimpleName()+"> onMessage BEGIN");
       }

       try {
            // Non-object messages are logged as invalid and dropped with no reply.
            if ((msg != null)&&(msg instanceof ObjectMessage)){
               if(jmsLogger.isLoggable(Level.FINE)){
               jmsLogger.log(Level.FINE, "JMS Connector: "+
               "<"+JMSiASDomainMDB.class.getSimpleName()+"> Received msg id="+msg.getJMSMessageID());
               }
                   
               MBeanServerConnectionCaller mbeanServerCaller =
                  (MBeanServerConnectionCaller) ((ObjectMessage) msg).getObject();

               MBeanServerConnectionCallerServer mbeanServerMethod =
                  new MBeanServerConnectionCallerServer(
                  mbeanServerCaller.getDomain(),
                  mbeanServerCaller.getMethodName(),
                  mbeanServerCaller.getSignature(),
                  mbeanServerCaller.getArguments(),
		  mbeanServerCaller.getUseLocalVersion(),
		  jmsLogger);
              // The result is typed Object; it is cast to Serializable below, and a
              // non-serializable result ends in the catch with no reply sent.
              Object mbeanServerMethodResult = mbeanServerMethod.localExecute();
              // Send the response to the reply queue
              Queue replyToQueue = (Queue)msg.getJMSReplyTo();
              // With no reply-to queue the call still executes and the result is discarded.
              if (replyToQueue != null) {
                   // Called for every reply; JMS ignores start on an already started connection.
                   iasQueueConnection.start();
              
                 if(jmsLogger.isLoggable(Level.FINE)){
                 jmsLogger.log(Level.FINE, "JMS Connector: "+
		 "<"+JMSiASDomainMDB.class.getSimpleName()+"> Sending response to queue="+
                 replyToQueue.getQueueName());
                 }
              
                   // One sender per reply, closed in the finally whether or not send succeeds.
                   QueueSender iasQueueSender =
                   iasQueueSession.createSender(replyToQueue);
                   try {
                   ObjectMessage response =
		   iasQueueSession.createObjectMessage
		   ((Serializable)mbeanServerMethodResult);
                   iasQueueSender.send(response);
              
                 // The JMS provider assigns the message ID during send, so it is read only
                 // afterwards.
                 if(jmsLogger.isLoggable(Level.FINE)){
		 jmsLogger.log(Level.FINE, "JMS Connector: "+
                 "<"+JMSiASDomainMDB.class.getSimpleName()+"> Sent msg id="+response.getJMSMessageID());
                 }
                   } finally {
                   iasQueueSender.close();
                   }
              }
            }
            else {
              //ignore with warning
	      jmsLogger.log(Level.WARNING, "JMS Connector: "+
	      "<"+JMSiASDomainMDB.class.getSimpleName()+"> Invalid message");
            }
        } catch (Exception e) {
	      // Nothing is rethrown, so the container always sees onMessage complete normally.
	      jmsLogger.log(Level.WARNING, "JMS Connector: "+
	      "<"+JMSiASDomainMDB.class.getSimpleName()+"> Caught Exception "+e,e);
        } finally {
           if(jmsLogger.isLoggable(Level.FINE)){
	   jmsLogger.log(Level.FINE, "JMS Connector: "+
	   "<"+JMSiASDomainMDB.class.getSimpleName()+"> onMessage END");
	   }
        }
    }
}
