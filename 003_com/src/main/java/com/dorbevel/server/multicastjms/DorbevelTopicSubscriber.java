/*
 * Delivers topic messages to one subscriber, either to a registered listener or into a queue that
 * receive calls read. addMessage filters by noLocal and the optional selector, then passes the
 * message to handleMessageListener, which may run it on the server thread pool, or appends it to
 * messageQueue and wakes waiting receivers. setMessageListener captures the calling thread's
 * context and user so that handleMessageListenerAction can install them around onMessage while the
 * thread's transaction is suspended. receive, receive(long) and receiveNoWait take messages from
 * the head of messageQueue under its monitor, and close marks the subscriber closed and wakes
 * them.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationClient;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;

import java.util.ArrayList;
import java.util.List;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;
import javax.naming.NamingException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class DorbevelTopicSubscriber extends DorbevelMessageConsumer implements TopicSubscriber
{

    protected DorbevelTopicSession session;
    protected DorbevelTopic topic;
    protected boolean noLocal;
    protected MessageSelector selector;
    /**
     * FIFO of messages waiting for receive; its monitor guards the closed flag and is the object
     * that receive waits on and that addMessage and close notify.
     */
    protected List messageQueue = new ArrayList();
    /**
     * Captured in setMessageListener and installed on the delivering thread's state during
     * onMessage; when the thread had no context it may hold the current ApplicationClient instead.
     */
    protected Object messageListenerContext;
    protected Object messageListenerUser;
    /**
     * Set by close under messageQueue's lock; blocked receive calls then return null.
     */
    protected boolean closed;
    
    protected DorbevelTopicSubscriber(DorbevelTopicSession session, DorbevelTopic topic, String messageSelector)
        throws JMSException
    {
        super(messageSelector);
        this.session = session;
        this.topic = topic;
        // Registers interest in the topic name during construction, so the session knows of the
        // subscriber before any message can arrive.
        session.registerTopicInterest(topic.getTopicName());
    }

    public DorbevelTopicSubscriber(DorbevelTopicSession session, DorbevelTopic topic)
        throws JMSException
    {
        this(session, topic, null);
    }

    public DorbevelTopicSubscriber(DorbevelTopicSession session, DorbevelTopic topic, String messageSelector, boolean noLocal)
        throws InvalidSelectorException, JMSException
    {
        this(session, topic);
        // The selector is parsed once here; when the string is null, selector stays null and every
        // message passes the check in addMessage.
        if(messageSelector != null)
            selector = MessageSelector.getSelector(messageSelector);
        this.noLocal = noLocal;
    }

    void addMessage(DorbevelMessage evermindmessage)
    {
        // With noLocal set, a message whose sender matches this connection's client ID is dropped
        // before the selector is consulted.
        if(noLocal && evermindmessage.sender == session.connection.clientID)
            return;
        if(selector != null && !selector.isSelected(evermindmessage))
            return;
        // A listener takes precedence, so messages never enter messageQueue while one is set and
        // receive calls find nothing.
        if(messageListener != null)
        {
            handleMessageListener(evermindmessage);
            return;
        }
        synchronized(messageQueue)
        {
            messageQueue.add(evermindmessage);
            // notifyAll wakes every waiting receive; each one rechecks the queue under the lock,
            // so only one of them takes this message.
            messageQueue.notifyAll();
        }
    }

    protected void handleMessageListener(final DorbevelMessage message)
    {
        if(ApplicationServer.isServerEnvironment())
        {
            // Only a local connection with an asynchronous listener is handed to the application
            // server's thread pool; other server cases run on the caller's thread.
            if(session.connection instanceof LocalTopicConnection && !(messageListener instanceof SynchronousMessageListener))
                ((LocalTopicConnection)session.connection).getServer().getApplicationServer().getThreadPool().launch(new Runnable() {

                    public void run()
                    {
                        // The state is read inside run, so the pooled thread's own ThreadState is
                        // the one that gets swapped and restored.
                        handleMessageListenerAction(message, ThreadState.getCurrentState());
                    }

                }
);
            else
                handleMessageListenerAction(message, ThreadState.getCurrentState());
        } else
        {
            // Outside the server no thread state is passed, so the listener runs with no context
            // swap and no transaction suspend.
            handleMessageListenerAction(message, null);
        }
    }

    public void handleMessageListenerAction(DorbevelMessage message, ThreadState threadState)
    {
        // Runs the listener under the context and user captured in setMessageListener,
        // with the caller's transaction suspended for the duration of the call.
        ContextContainer oldContextContainer = null;
        Transaction oldTransaction = null;
        User oldUsr = null;
        TransactionManager tm = ApplicationServer.getInstance().getTransactionManager();
        boolean suspendFailed = false;
        if(threadState != null)
        {
            oldContextContainer = threadState.contextContainer;
            try 
            {
                // Suspending detaches the thread's transaction so the listener does not run inside
                // it; the saved value is resumed in the finally block.
                oldTransaction = tm.suspend();
            } catch (SystemException se)
            {
                // When suspend fails the listener is skipped entirely, and only the context and
                // user are put back at the end.
                suspendFailed = true;
                logExceptionFromHandleMessageListenerAction(se, "during suspend before ");
            }
            oldUsr = threadState.user;
            threadState.contextContainer = (ContextContainer)messageListenerContext;
            threadState.user = (User)messageListenerUser;
        } 
        if(!suspendFailed)
        {
            try
            {
                // Any Throwable from the listener is logged and swallowed, so the delivering
                // thread keeps running.
                messageListener.onMessage(message);
            } catch(Throwable t)
            {
                logExceptionFromHandleMessageListenerAction(t, "in ");
            } 
            finally
            {
                // Restoring in finally leaves the thread with its previous context, transaction
                // and user even when the listener throws; a failed resume is logged and the user
                // is still restored.
                if(threadState != null)
                {
                    threadState.contextContainer = oldContextContainer;
                    try
                    {
                        tm.resume(oldTransaction);
                    } catch(Exception ex2)
                    {
                        logExceptionFromHandleMessageListenerAction(ex2, "during resume after ");
                    }
                    threadState.user = oldUsr;
                }
            }
            return;            
        }
        // Reached only when suspend failed: the listener never ran, but the context and user were
        // already swapped above and are put back here.
        if(threadState != null)
        {
            threadState.contextContainer = oldContextContainer;
            threadState.user = oldUsr;
        }
        return;
    }

	/**
	 * Logs through the application of the captured context when there is one, with a message such
	 * as "Error in MyListener.onMessage(...)"; otherwise, or when getApplication throws
	 * NamingException, it prints the stack trace.
	 */
	private void logExceptionFromHandleMessageListenerAction(Throwable t, String whereOccurred)
	{
		try
		{
		    if(messageListenerContext != null && ((ContextContainer)messageListenerContext).getApplication() != null)
		    {
		        ((ContextContainer)messageListenerContext).getApplication().log("Error " + whereOccurred
		            + (messageListener != null ? messageListener.getClass().getName() : "") + ".onMessage(...)", t);
		    } else
		    {
		        t.printStackTrace();
		    }
		} catch(NamingException e1)
		{
		    t.printStackTrace();        
		}
	}


    /**
     * Captures the context and user at registration, not at delivery, so every later message runs
     * under the registering caller's identity; outside the server both captured fields keep their
     * earlier values.
     */
    public void setMessageListener(MessageListener listener)
    {
        super.setMessageListener(listener);
        if(ApplicationServer.isServerEnvironment())
        {
            ThreadState threadState = ThreadState.getCurrentState();
            if(threadState != null)
            {
                messageListenerContext = threadState.contextContainer;
                messageListenerUser = threadState.getUser();
            } else
            {
                messageListenerContext = null;
                messageListenerUser = null;
            }
            if(messageListenerContext == null)
            {
                // Falls back to the current ApplicationClient when the thread supplied no context
                // container.
                ApplicationClient client = ApplicationClient.getCurrentClient();
                if(client != null)
                    messageListenerContext = client;
            }
        }
        // addMessage reads this field to choose between calling the listener and queuing the
        // message.
        messageListener = listener;
    }

    public boolean getNoLocal()
    {
        return noLocal;
    }

    public Topic getTopic()
    {
        return topic;
    }

    public Message receive(long timeOut)
        throws JMSException
    {
        // A timeout of 0 means wait with no limit, as receive() does.
        if(timeOut == 0L)
            return receive();
        // Turns the timeout into an absolute deadline: 500 ms at clock 10_000 gives 10_500, and
        // each pass waits only for what remains, so early wakeups do not stretch the total wait.
        timeOut += System.currentTimeMillis();
        synchronized(messageQueue)
        {
            do
            {
                if(messageQueue.size() != 0)
                {
                    // A disconnect recorded on the connection is thrown even when messages are
                    // queued, instead of returning one.
                    if(session.connection.disconnectedMessage != null)
                        throw new JMSException(session.connection.disconnectedMessage);
                    if(messageQueue.size() < 1)
                        throw new JMSException("Closed");
                    return (Message)messageQueue.remove(0);
                }
                // The session is checked before the subscriber, so a closed session throws while a
                // subscriber closed on its own returns null.
                if(session.isClosed())
                    throw new JMSException("Session closed");
                if(closed)
                    return null;
                try
                {
                    long remaining = timeOut - System.currentTimeMillis();
                    // After a late wakeup remaining can be zero or negative; the wait is then
                    // skipped and the loop condition ends the call with null.
                    if(remaining > 0L)
                        messageQueue.wait(remaining);
                }
                catch(InterruptedException e)
                {
                    throw new JMSException("Interrupted");
                }
            } while(timeOut >= System.currentTimeMillis());
            return null;
        }
    }

    public Message receive()
        throws JMSException
    {
        // Blocks with no limit until a message is queued, the subscriber closes (null is returned)
        // or the session closes (an exception is thrown).
        synchronized(messageQueue)
        {
            do
            {
                if(messageQueue.size() != 0)
                    break;
                if(session.isClosed())
                    throw new JMSException("Session closed");
                if(closed)
                    return null;
                try
                {
                    messageQueue.wait();
                }
                catch(InterruptedException e)
                {
                    // An interrupt that arrives while the session is closed is reported as
                    // "Session closed" rather than "Interrupted".
                    if(session.isClosed())
                        throw new JMSException("Session closed");
                    throw new JMSException("Interrupted");
                }
            } while(true);
            if(session.connection.disconnectedMessage != null)
                throw new JMSException(session.connection.disconnectedMessage);
            if(messageQueue.size() < 1)
                throw new JMSException("Closed");
            return (Message)messageQueue.remove(0);
        }
    }

    public Message receiveNoWait()
        throws JMSException
    {
        synchronized(messageQueue)
        {
            // Never blocks and checks neither the closed state nor a disconnect; an empty queue
            // gives null.
            if(messageQueue.size() == 0)
                return null;
            else
                return (Message)messageQueue.remove(0);
        }
    }

    public void close()
    {
        // Leaves the session's subscribers (unless the closing session is going through them), so
        // no more messages are queued; clearing and notifying releases blocked receivers, which
        // then return null, or throw if the session is closed.
        synchronized(session)
        {
            if(!session.isClosed())
                session.subscribers.remove(this);
        }
        synchronized(messageQueue)
        {
            closed = true;
            // Messages that were queued but never read are discarded.
            messageQueue.clear();
            messageQueue.notifyAll();
        }
    }


}
