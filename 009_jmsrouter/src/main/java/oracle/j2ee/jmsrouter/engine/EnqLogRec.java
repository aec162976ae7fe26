/*
 * Holds the enqueue-stage log record of a job, log type 2: the ids of the messages enqueued, the
 * nonPer positions, and the exception message positions with their reasons. toBytes flattens the
 * record for storage in a JMS message. It writes the base LogRecord fields first, then each array
 * as a count followed by its entries.
 */
package oracle.j2ee.jmsrouter.engine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * A class holding logging-record for enqueuing stage within JMS router engine
 */
public class EnqLogRec extends LogRecord
{
  /**
   * m_enqLogExMsgPos and m_enqLogExReason are read pairwise by index in toStream, so the reason
   * array needs at least as many entries as the position array.
   */
  private String[] m_enqLogMsgids;
  private int[]    m_enqLogNonPerPos;
  private int[]    m_enqLogExMsgPos;
  private int[]    m_enqLogExReason;

  protected EnqLogRec(int  ver, long ctime, String jid,      long dleqSeqno, long seqstamp,
                   String[] msgids, int[] nonPerPos, int[] exMsgPos, int[] exMsgReason)
  {
    // log type 2 marks an enqueue log record
    super(ver, ctime, 2, jid, dleqSeqno, seqstamp);

    m_enqLogMsgids    = msgids;
    m_enqLogNonPerPos = nonPerPos;
    m_enqLogExMsgPos  = exMsgPos;
    m_enqLogExReason  = exMsgReason;
  }

  /**
   * A null array counts as zero here and in the other count methods, which is also the count
   * toStream writes.
   */
  public int getEnqLogMsgCount()
  {
    if (m_enqLogMsgids == null)
      return 0;

    return m_enqLogMsgids.length;
  }

  /**
   * The getters and setters hand over the array itself, not a copy, so later changes on either
   * side are seen by the record.
   */
  public String[] getEnqLogMsgids()
  {
    return m_enqLogMsgids;
  }

  public void setEnqLogMsgids(String[] mids)
  {
    m_enqLogMsgids = mids;
  }

  public int getEnqLogNonPerCount()
  {
    if (m_enqLogNonPerPos == null)
      return 0;

    return m_enqLogNonPerPos.length;
  }

  public int[] getEnqLogNonPerPos()
  {
    return m_enqLogNonPerPos;
  }

  public void setEnqLogNonPerPos(int[] np)
  {
    m_enqLogNonPerPos = np;
  }


  public int getEnqLogExMsgCount()
  {
    if (m_enqLogExMsgPos == null)
      return 0;

    return m_enqLogExMsgPos.length;
  }


  public int[] getEnqLogExMsgPos()
  {
    return m_enqLogExMsgPos;
  }


  public  void setEnqLogExMsgPos(int[] expos)
  {
    m_enqLogExMsgPos = expos;
  }

  public int[] getEnqLogExReason()
  {
    return  m_enqLogExReason;
  }

  public void setEnqLogExReason(int[] exreason)
  {
    m_enqLogExReason = exreason;
  }

  /**
   * Generate a serialization of the EnqLogRec suitable for storage in a JMS message
   *
   * @return byte array containing flattened instance of EnqLogRec
   */
  public byte[] toBytes()
    throws RouterException
  {
    try
    {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);

      // Writes into the in-memory buffer; flushing before toByteArray makes sure every written
      // byte is in baos.
      this.toStream(dos);
      dos.flush();
      return baos.toByteArray();
    }
    catch (IOException ioe)
    {
      // An IOException, such as a message id too long for writeUTF, becomes a RouterException
      // naming the job id through JMS8905.
      JmsRouterMessages logMsgMgr = CtrlTable.getCtrlTable().getLogMsgMgr();
      String errMsg = logMsgMgr.getMessage("J2EE JMS8905", super.getjobid());
      throw new RouterException(errMsg, ioe);
    }
  }

  protected void toStream(DataOutputStream out)
    throws IOException
  {
    super.toStream(out);

    int msgCount = this.getEnqLogMsgCount();
    // Layout after the base fields: for ids {"a","b"}, no nonPer positions, exception position {3}
    // and reason {7}, the output is int 2, "a", "b", int 0, int 1, int 3, int 7.
    out.writeInt(msgCount);

    for (int i=0; i < msgCount; i++)
      out.writeUTF(m_enqLogMsgids[i]);

    // A null position array is written as count 0, so a reader sees it the same as an empty array.
    int nonPerCount = 0;

    if (m_enqLogNonPerPos != null)
      nonPerCount = m_enqLogNonPerPos.length;

    out.writeInt(nonPerCount);
    for (int i=0; i < nonPerCount; i++)
      out.writeInt(m_enqLogNonPerPos[i]);


    int exMsgCount = 0;
    if (m_enqLogExMsgPos != null)
      exMsgCount = m_enqLogExMsgPos.length;

    out.writeInt(exMsgCount);

    // Each exception entry is a position followed by its reason; a null or shorter reason array
    // makes this loop throw.
    for (int i=0; i < exMsgCount; i++)
    {
      out.writeInt(m_enqLogExMsgPos[i]);
      out.writeInt(m_enqLogExReason[i]);
    }
  }
}
