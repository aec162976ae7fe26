package oracle.j2ee.jmsrouter.engine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
  *  Class to keep track of Dequeue transaction's last step. This 
  * extends LogRecord class and handles functions specific
  * to dequeue transaction.
  */
public class DeqLogRec extends LogRecord
{
  private long   m_destMsgCount;
  private long   m_exqMsgCount;

  // list of message ids of duplicate CO messages
  private String[] m_CODupMsgids;

  // positions of non persistent duplicate messages
  private int[] m_CODupNonPerPos;

  // positions of duplicate messages to be put on exception queue
  // and the reasons for it
  private int[] m_CODupExMsgPos;
  /**
   * Indexed in step with m_CODupExMsgPos; toStream reads one reason per position, so it must be at
   * least as long.
   */
  private int[] m_CODupExReason;

  /**
    * Constructor
    */
  protected DeqLogRec( int version, long ctime, String jid, long seqno,
                    long seqstamp,    
                    long destMsgCount, long exqMsgCount,
                    String [] dupMsgids,
                    int[] dupNonPerPos,
                    int[] dupExPos, int[] dupExReason)
  {
    // record type 1: dequeue
    super(version, ctime, 1,
          jid, seqno, seqstamp);
    m_destMsgCount = destMsgCount;
    m_exqMsgCount  = exqMsgCount;
    m_CODupMsgids = dupMsgids;
    m_CODupNonPerPos = dupNonPerPos;
    m_CODupExMsgPos = dupExPos;
    m_CODupExReason = dupExReason;
  }

  /**
    * Get destination messge count.
    * @return count Number of messages put on destination.
    */
  public long getDestMsgCount()
  {
    return m_destMsgCount;
  }

  /**
    * Set destination Message count.
    * @param count Number of messages put on destination.
    */
  public void setDestMsgCount(long count)
  {
    m_destMsgCount = count;
  }

  /**
    * Get exception queue message count.
    * @return long Number of messages put on exception queue.
    */
  public long getExqMsgCount()
  {
    return m_exqMsgCount;
  }

  /**
    * Set exception queue message count.
    * @param count Number of messages put on exception queue.
    */
  public void setExqMsgCount(long count)
  {
    m_exqMsgCount = count;
  }

  /**
    * Get number of duplicate messages
    * @return int Number of messages IDs to be checked for local duplicate
    */
  public int getCODupMsgCount()
  {
    // A null array counts as zero entries, matching what toStream writes.
    if(m_CODupMsgids == null)
         return 0;
    return m_CODupMsgids.length;
  }
  
  /**
    * Get Messages IDs of those duplicate CO messages
    */
  public String[] getCODupMsgids()
  {
    return m_CODupMsgids;
  }
  
  /**
    * Set Messages IDs for duplicate CO
    */
  public void setCODupMsgids(String[] mid)
  {
    m_CODupMsgids = mid;
  }
  
  /**
    * Get number of non persistent duplicate CO messages 
    */
  public int getCODupNonPerCount()
  {
    if(m_CODupNonPerPos == null)
      return 0;
    return m_CODupNonPerPos.length;
  }
  
  /**
    * Get positions of non persistent duplicate CO messages 
    */
  public int[] getCODupNonPerPos()
  {
    return m_CODupNonPerPos;
  }
  
  /**
    * Set positions of non persistent duplicate CO messages 
    */
  public void setCODupNonPerPos( int[] np)
  {
    m_CODupNonPerPos = np;
  }
  
  /**
    * Get number of duplicated messages to be put on Exception queue
    */
  public int getCODupExMsgCount()
  { 
    if(m_CODupExMsgPos == null)
      return 0;
    return m_CODupExMsgPos.length;
  }
  
  /**
    * Get positions of duplicate messages 
    * which will be put on exception queue
    */
  public int[] getCODupExMsgPos()
  {
    return m_CODupExMsgPos;
  }
  
  /**
    * Set positions of duplicate messages 
    * which will be put on exception queue
    */
  public void setCODupExMsgPos( int[] expos)
  {
    m_CODupExMsgPos = expos;
  }
  
  /**
    * Get reason for putting duplication messages to exception queue
    */
  public int[] getCODupExReason()
  {
    return m_CODupExReason;
  }
  
  /**
    * Set reason for putting duplication messages to exception queue
    */
  public void setCODupExReason( int[] exreason)
  {
    m_CODupExReason = exreason;
  }
  
  /**
    * Serialize the Dequeue logrecord into a byte array.
    * @return byte[] Serialized byte array.
    * @exception RouterException Exception from the router.
    */
  public byte[] toBytes() throws RouterException
  {
    try
    {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream      dos = new DataOutputStream(baos);
    
      toStream(dos);
      dos.flush();
      return baos.toByteArray();
    }
    catch( IOException ioe )
    {
      // Reached only on an IOException; writes into a ByteArrayOutputStream normally do not raise
      // one.
      JmsRouterMessages logMsgMgr = CtrlTable.getCtrlTable().getLogMsgMgr();
      String  errMsg = logMsgMgr.getMessage( "J2EE JMS8905",
                                             super.getjobid() );
      throw new RouterException( errMsg, ioe );
    }
  }
  /**
    * Serialize the Dequeue logrecord to an outputstream.
    * @param out OutputStream to write the serialized form of the 
      object to.
    * @exception IOException
    */
  protected void toStream( DataOutputStream out ) throws IOException
  {
    // Field order here is the wire format: base fields, two longs, then three count-prefixed
    // lists; readers must follow the same order.
    super.toStream(out);
    out.writeLong(m_destMsgCount);
    out.writeLong(m_exqMsgCount);
    
    // A null array is written as a count of 0, so null and empty arrays serialize identically.
    int dupMsgCount = 0;
    if(m_CODupMsgids != null)
    {
      dupMsgCount = m_CODupMsgids.length;
    }
    
    out.writeInt(dupMsgCount);
    
    for (int i = 0; i < dupMsgCount; i++)
    {
      // writeUTF throws NullPointerException for a null element and UTFDataFormatException for
      // strings whose encoded form exceeds 65535 bytes.
      out.writeUTF(m_CODupMsgids[i]);
    }
    
    int nonPerCount = 0;
    if(m_CODupNonPerPos != null)
      nonPerCount = m_CODupNonPerPos.length;
    
    out.writeInt(nonPerCount);
    
    for (int i = 0; i < nonPerCount; i++)
    {
      out.writeInt(m_CODupNonPerPos[i]);
    }
    
    int exMsgCount = 0;
    if(m_CODupExMsgPos != null)
      exMsgCount = m_CODupExMsgPos.length;
      
    out.writeInt(exMsgCount);
    
    for (int i = 0; i < exMsgCount; i++)
    {
      // Each position is followed by its reason, giving pairs rather than two separate lists.
      out.writeInt(m_CODupExMsgPos[i]);
      out.writeInt(m_CODupExReason[i]);
    }
  }
}
