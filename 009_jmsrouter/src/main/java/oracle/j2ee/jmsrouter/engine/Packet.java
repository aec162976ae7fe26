package oracle.j2ee.jmsrouter.engine;

import javax.jms.Message;

/**
 *  Base class holding the dequeued messages of a job
 *  together with their exception status.
 */
public class Packet
{
  // the JobData object where this packet originated
  protected JobData m_job;

  // the source queue sequence number at the time
  // the dequeue was done.
  protected long m_seqno;

  // a snapshot of the messages that will be sent to
  // the target queue.
  protected Message[]  m_destMsgs;

  // the exception status of each message
  protected int[]  m_isExMsg;
  
  /**
   * Counts kept alongside the messages; the constructor does not check them against m_isExMsg.
   */
  protected int    m_exCount;
  
  protected int    m_COCount;
  
  protected int    m_COExCount;
  
  /**
   * Constants
   */
  protected final static int    PACK_NON_EXQ_MSG   = 0;
  /**
   * Values stored in m_isExMsg, one per message, naming the stage that sent it to the exception
   * queue.
   */
  protected final static int    PACK_DEQ_EXQ_MSG   = 1;
  protected final static int    PACK_ENQ_EXQ_MSG   = 2;
  protected final static int    PACK_TRANS_EXQ_MSG = 3;
  protected final static int    PACK_ROUTE_EXQ_MSG = 4;


  // LogMessages
  public final static String FAILED_TO_DEQ   = "Due to dequeue failures";
  public final static String FAILED_TO_ENQ   = "Due to enqueue failures";
  public final static String FAILED_TO_TRANS = "Due to transformation failures";
  public final static String FAILED_TO_ROUTE = "Due to routing failures";

  /**
   *  Explicit constructor forces process context into
   *  the packet.
   */
  public Packet(JobData job, long seqno, Message[] destMsgs, int[] isExMsg, int exCount, int coCount, int coExCount)
  {
    m_job       = job;
    m_seqno     = seqno;
    m_destMsgs  = destMsgs;
    m_isExMsg   = isExMsg;
    m_exCount   = exCount;
    m_COCount   = coCount;
    m_COExCount = coExCount;
  }
}
