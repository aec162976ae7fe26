/*
 * Sends the request's "message" parameter to a JMS queue. init looks up the connection factory and
 * the queue through JNDI and opens one non-transacted, auto-acknowledge session that all requests
 * share. doGet synchronizes on that session, since a JMS session is single-threaded, and creates a
 * new sender for each message.
 */
package com.dorbevel.servlet;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JMSServlet extends HttpServlet
{
    private QueueConnection connection;
    private QueueSession session;
    private Queue queue;

    public void init()
        throws ServletException
    {
        try
        {
            QueueConnectionFactory factory;
            InitialContext context = new InitialContext();
            factory =
                (QueueConnectionFactory)
                context.lookup("java:comp/QueueConnectionFactory");

            queue = (Queue) new InitialContext().lookup("jms/DemoQueue");
            connection = factory.createQueueConnection();
            session =
                connection.createQueueSession
                (false, QueueSession.AUTO_ACKNOWLEDGE);
        }
        catch(NamingException e)
        {
            // Naming or JMS failures abort init with a ServletException, so the servlet is not put
            // into service.
            throw new ServletException("Naming error",e);
        }
        catch(JMSException e)
        {
            throw new ServletException("JMS error",e);
        }
    }

    public void doGet(HttpServletRequest p_request,
                      HttpServletResponse p_response)
        throws ServletException
    {
        try
        {
            // A missing parameter becomes "No message"; the text travels as the string property
            // "content" of a Message with no body.
            String messageString = p_request.getParameter("message");
            if(messageString == null)
                messageString = "No message";
            synchronized(session)
            {
                Message message = session.createMessage();
                message.setStringProperty("content", messageString);
                QueueSender sender = session.createSender(queue);
                try
                {
                    sender.send(message);
                }
                finally
                {
                    // The sender is closed even when send throws.
                    sender.close();
                }
            }
        }
        catch(JMSException e)
        {
            throw new ServletException("JMS error",e);
        }
    }
}
