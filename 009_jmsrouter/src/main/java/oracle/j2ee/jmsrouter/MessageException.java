package oracle.j2ee.jmsrouter;

import javax.jms.Message;

/**
 * Exception indicating there was a problem with a particular
 * message.
 * Applicable for all OracleAS JMS Router message-level exceptions.
 *
 */
public class MessageException extends MsgRouterException
{
  // The specific message which caused the exception
  Message m_badMsg;
  
  /**
   * Constructs a new MessageException with a detail message and a
   * reference to the invalid message.
   * 
   * @param message the detail message given to this exception
   * @param badMsg the message which caused the exception
   */  
  public MessageException(String message, Message badMsg)
  {
    // The batch index stays 0 with this constructor, so callers that need a batch position must
    // call setBadMessageIndex afterwards.
    super(message);
    m_badMsg = badMsg;
  }

  /**
   * Constructs a new MessageException with a detail message, a
   * cause, and a reference to the invalid message.
   * 
   * @param message the detail message given to this exception
   * @param cause the cause of this exception
   * @param badMsg the message which caused the exception
   */
  public MessageException (String message, Throwable cause, Message badMsg)
  {
    super(message, cause);
    m_badMsg = badMsg;
  }

  /**
   * Constructs a new MessageException with a cause and a
   * reference to the invalid message.
   *
   * @param cause the cause of this exception
   * @param badMsg the message which caused the exception
   */
  public MessageException (Throwable cause, Message badMsg)
  {
    super(cause);
    m_badMsg = badMsg;
  }

  /**
   * Constructs a new MessageException with a detail message, a
   * reference to the invalid message, and the index of the invalid
   * message in a batch.
   * @param message the detail message given to this exception
   * @param badMsg the message within the batch which caused the exception
   * @param badMsgIndex the batch index at which the invalid message
   * was found
   */  
  public MessageException(String message, Message badMsg, 
                          int badMsgIndex)
  {
    // badMsgIndex is stored as given; no range check is made, so a negative or out-of-batch index
    // is kept unchanged.
    super(message);
    m_badMsg = badMsg;
    m_badMsgIndex = badMsgIndex;
  }


  /**
   * Constructs a new MessageException with a detail message, 
   * a cause, a reference to the invalid message, and the
   * index of the invalid message in a batch.
   *
   * @param message the detail message given to this exception
   * @param cause the cause of this exception
   * @param badMsg the message within the batch which caused the exception
   * @param badMsgIndex the batch index at which the invalid message
   * was found
   */  
  public MessageException (String message, Throwable cause,  
                           Message badMsg, int badMsgIndex)
  {
    super(message, cause);
    m_badMsg = badMsg;
    m_badMsgIndex = badMsgIndex;
  }

  /**
   * Constructs a new MessageException with a cause, a
   * reference to the invalid message, and the index of the
   * invalid message in a batch.
   *
   * @param cause the cause of this exception
   * @param badMsg the message within the batch which caused the exception
   * @param badMsgIndex the batch index at which the invalid message
   * was found
   */
  public MessageException (Throwable cause, Message badMsg, 
                           int badMsgIndex)
  {
    super(cause);
    m_badMsg = badMsg;
    m_badMsgIndex = badMsgIndex;
  }

  /**
   * Returns the message whose processing caused this exception.
   * @return the message which caused this exception
   */
  public Message getBadMessage()
  {
    // May be null if the exception was built with a null message; nothing here rejects it.
    return m_badMsg;
  }

  /**
   * Returns the batch index of the bad message.
   * @returns the index of the bad message in the batch.
   */
  public int getBadMessageIndex() { return m_badMsgIndex; }

  /**
   * Sets the index of the bad message in a batch
   */
  public void setBadMessageIndex(int idx)
  {
    // Lets a batch processor fill in the position after the exception was raised by code that did
    // not know it, for example index 3 for the fourth message of a batch.
    m_badMsgIndex = idx;
  }

  // The index of the specific message which caused the exception
  int m_badMsgIndex = 0;
}
