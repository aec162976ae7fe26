package oracle.j2ee.jmsrouter.engine;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 *  This base class represent log records for each dequeue or
 *  enqueue event. Each record identifies the particular event
 *  by a log type.
 *
 */
public abstract class LogRecord
{
  /****************************************
   *        Private/protected Data        *
   ****************************************/

  // log creator router version
  private int     m_logversion;

  // supported log version
  protected final static int    ROUTER_LOG_VERSION = 1;

  // log creation time
  private long    m_logtime;

  // log record type
  private int     m_logtype;

  // supported log types
  protected final static int    PROP_DEQ_LOG_REC = 1;
  /**
   * Type tags written by toStream and dispatched on in fromBytes; changing a value breaks reading
   * stored logs.
   */
  protected final static int    PROP_ENQ_LOG_REC = 2;

  // creator's jobid
  private String  m_logjobid;

  // creator's packet sequence number
  private long    m_logseqno;

  // this contains the seqno associated with this packet
  private long    m_logseqstamp;

  // contain messageid for dequeued msg
  private String  m_logmsgid;

  /**
   *  Constructor defines the common attributes of the
   *  log event record.
   */
  protected LogRecord(int version, long ctime, int ltype, String jid, long seqno, long seqstamp)
  {
    m_logversion  = version;
    m_logtime     = ctime;
    m_logtype     = ltype;
    m_logjobid    = jid;
    m_logseqno    = seqno;
    m_logseqstamp = seqstamp;
  }

  /**
   *  Get routerjob guid
   */
  protected String getjobid()
  {
    return m_logjobid;
  }

  /**
   *  Get log creator router version
   */
  protected int getLogVersion()
  {
    return m_logversion;
  }
  
  /**
   *  Get log creation time
   */
  protected long getLogCreateTime()
  {
    return m_logtime;
  }

  /**
   *  Set log creation time before converting to bytes
   */
  protected void setLogCreateTime(long ctime)
  {
    m_logtime = ctime;
  }
  
  /**
   *  Get log record type
   */
  protected int getLogType()
  {
    return m_logtype;
  }

  /**
   *  Get log creator's jobid.
   */
  protected String getJobId()
  {
    return m_logjobid;
  }

  /**
   *  Get creator's packet sequence number.
   */
  protected long getLogSeqno()
  {
    return m_logseqno;
  }

  /**
   *  Set creator's packet sequence number before converting to bytes
   */
  protected void setLogSeqno(long seqno)
  {
    m_logseqno = seqno;
  }
  
  /**
   *  Get messageid for dequeued msg.
   */
  protected String getLogMsgid()
  {
    return m_logmsgid;
  }
  
  /**
   *  Set messageid for dequeued msg before converting to bytes
   */
  protected void setLogMsgid(String id)
  {
    m_logmsgid = id;
  }
  
  /**
   *  This contains the seqno associated with this packet.
   */
  protected long getLogSeqstamp()
  {
    return m_logseqstamp;
  }

  /*
   * Writes common packet attributes to stream
   */
  protected void toStream(DataOutputStream out) throws IOException
  {
    // Header order must match the reads at the top of fromBytes. writeUTF throws on a null job id,
    // and m_logmsgid is not written here.
    out.writeInt(m_logversion);
    out.writeLong(m_logtime);
    out.writeInt(m_logtype);
    out.writeUTF(m_logjobid);
    out.writeLong(m_logseqno);
    out.writeLong(m_logseqstamp);
  }

  /*
   * Writes out the remaining attributes to the stream
   * (abstract)
   */
  protected abstract byte[] toBytes() throws RouterException;

  /**
   *  Static function to reconstruct log record via
   *  a byte image of the record
   */
  static LogRecord fromBytes(byte[] rawLog) throws RouterException
  {
    // Any short or truncated byte image surfaces as an IOException and is rethrown as a
    // RouterException.
    try {
      ByteArrayInputStream  bais;
      DataInputStream       dis;
      
      bais = new ByteArrayInputStream(rawLog);
      dis  = new DataInputStream(bais);

      // all packets have this common header
      int     version   = dis.readInt();
      long    ctime     = dis.readLong();
      int     logType   = dis.readInt();
      String  jid       = dis.readUTF();
      long    seqno     = dis.readLong();
      long    seqstamp  = dis.readLong();

      // Both record kinds carry counted arrays: a count of 0 or less leaves the array null.
      if (logType == PROP_DEQ_LOG_REC) {
        // determine the count of messages in this packet
        long      destMsgCount = dis.readLong();
        long      exqMsgCount  = dis.readLong();

        // get duplicate message ids
        String[]  dupids = null;
        int       dupCount = dis.readInt();
        if (dupCount > 0) {
          dupids = new String[dupCount];
          for (int i=0; i < dupCount; i++) {
            // this is the messageid string
            dupids[i] = dis.readUTF();
          }
        }

        // get positions of non-persistent messages
        int[]     nonPerPos = null;
        int       nonPerCount = dis.readInt();
        if (nonPerCount > 0) {
          nonPerPos = new int[nonPerCount];
          for (int i=0; i < nonPerCount; i++) {
            // this is the non-persistent msg position
            nonPerPos[i] = dis.readInt();
          }
        }

        // get exception positions and reasons
        int[]     expos = null;
        int[]     exreason = null;
        int       exCount = dis.readInt();
        if (exCount > 0) {
          expos = new int[exCount];
          exreason = new int[exCount];
          for (int i=0; i < exCount; i++) {
            // this is the exception msg position and reason
            expos[i] = dis.readInt();
            exreason[i] = dis.readInt();
          }
        }

        // ok now, construct the deq record
        return new DeqLogRec(version, ctime, jid, seqno, seqstamp, destMsgCount, exqMsgCount, dupids, nonPerPos, expos, exreason);
      }
      else if(logType ==  PROP_ENQ_LOG_REC) {
        // get the message ids of the enqueued messages
        int       msgCount  = dis.readInt();
        // Unlike the other lists, msgids is always allocated, empty when the count is 0; a
        // negative count throws NegativeArraySizeException, which is not caught.
        String[]  msgids    = new String[msgCount];
        for (int i=0; i < msgCount; i++) {
          msgids[i] = dis.readUTF();
        }

        // get positions of non-persistent messages
        int[]     nonPerPos = null;
        int       nonPerCount = dis.readInt();
        if (nonPerCount > 0) {
          nonPerPos = new int[nonPerCount];
          for (int i=0; i < nonPerCount; i++) {
            // this is the non-persistent msg position
            nonPerPos[i] = dis.readInt();
          }
        }

        // get exception positions and reasons
        int[]     exPos = null;
        int[]     exReason = null;
        int       exCount = dis.readInt();
        if (exCount > 0) {
          exPos = new int[exCount];
          exReason = new int[exCount];
          for (int i=0; i < exCount; i++) {
            // this is the exception msg position and reason
            exPos[i] = dis.readInt();
            exReason[i] = dis.readInt();
          }
        }

        // ok now, construct the enq record
        return new EnqLogRec(version, ctime, jid, seqno, seqstamp, msgids, nonPerPos, exPos, exReason);
      }
      else { 
        // an unknown log type
        JmsRouterMessages logMsgMgr= CtrlTable.getCtrlTable().getLogMsgMgr();
        String errMsg= logMsgMgr.getMessage("J2EE JMS8907",String.valueOf(logType));
        throw new RouterException(errMsg);
      }
    }
    catch (IOException ioe) {
      JmsRouterMessages logMsgMgr= CtrlTable.getCtrlTable().getLogMsgMgr();
      String errMsg= logMsgMgr.getMessage("J2EE JMS8906");
      throw new RouterException(errMsg,ioe);
    }
  }
}
