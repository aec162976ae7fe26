package oracle.j2ee.jmsrouter.engine;

import javax.jms.Message;

import oracle.j2ee.jmsrouter.MsgRouterException;

/**
 * It is a wrapper for all JMS messages retrived from a JobData object in one
 * particular transaction. Its constructors are protected, so it can only be
 * created within this package or by subclasses.
 */
public class JmsMessages {
    /** 
     * Creates a wrapper for receiving good JMS messages in batches
     */
    protected JmsMessages(Message[] goodMsgs) {
        // The array is kept by reference, not copied, so later changes by the caller show through
        // getGoodMsgs.
        m_goodMsgs = goodMsgs;        
    }
    
    /** 
     * Creates a wrapper for good JMS messages and an encountered exception
     */
    protected JmsMessages(Message[] goodMsgs, MsgRouterException exception) {
	m_goodMsgs = goodMsgs;
	m_exception = exception;
    }
    
    /** 
     * Creates a wrapper in the case of an potentially bad message
     */
    protected JmsMessages(Message[] goodMsgs, Message badMsg, MsgRouterException exception) {
	// For this constructor, the first parameter holds the messages received before the bad one,
	// and badMsg is the message that caused the exception.
	m_goodMsgs = goodMsgs;
	m_badMsg = badMsg;
	m_exception = exception;
    }
    
    /**
     * Gets the set of good JMS messages
     * @return the array of good JMS messages
     */
    public Message[] getGoodMsgs() { return m_goodMsgs; }
    
    /** 
     * Gets the bad JMS message
     * @return the bad JMS message
     */
    public Message getBadMsg() { return m_badMsg; }
    
    /**
     * Gets the MsgRouterException if any exceptions encountered
     * @return MsgRouterException if any exceptions encountered
     */
    public MsgRouterException getException() { return  m_exception; }
    
    /* private fields */
    private Message[] m_goodMsgs; // good messages
    /**
     * This field stays null unless the three-argument constructor was used.
     */
    private Message  m_badMsg; // encountered the bad JMS message in receiving
    /**
     * This field is null when the batch was received without error.
     */
    private MsgRouterException m_exception; // encountered an exception in receiving
}
