package oracle.ias.scheduler.event;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;

/**
 * Notification of execution error.
 *
 */
public final class JobExecutionErrorEvent
  extends    JobExecutionEvent
  implements Externalizable
{
  // Serialized files use to create the event.
  private static final long   serialVersionUID = 2951715326570599789L;
  /**
   * Written first by writeExternal and checked by readExternal; streams with any other version are
   * rejected.
   */
  private static final int    s_version        = 1;

  // Cause of the error.
  Exception m_cause;

  /**
   * Constructor.
   *
   * @param job Job handle.
   * @param begin Execution begin time.
   * @param end Execution end time.
   *
   * @param isReplay Recovery flag.
   * @param isRetry Restart flag.
   *
   * @param cause Cause of the job failure.
   *
   * @throws java.lang.IllegalArgumentException Illegal parameter.
   */
  public JobExecutionErrorEvent(
    JobHandle job,
    long      begin,
    long      end,
    boolean   isReplay,
    boolean   isRetry,
    Exception cause)
    throws    IllegalArgumentException
  {
    // Initialize this object.
    super(job, begin, end, isReplay, isRetry);
    // May be null; it is written and read but is not part of equals or hashCode.
    m_cause = cause;
  }

  // Disabled constructor. Only used for externalization.
  public JobExecutionErrorEvent()
  {
    // Save fields.
    m_cause = null;
  }

  /**
   * Return the cause of the error.
   *
   * @Return Exception.
   */
  public Exception getCause()
  {
    // Overrides Throwable-style naming only by name; this class is an event and returns the stored
    // exception.
    return m_cause;
  }

  public void writeExternal(ObjectOutput out)
    throws    IOException
  {
    // Fields are written in a fixed order that readExternal must follow exactly; the cause comes
    // last.
    out.writeInt(s_version);
    out.writeObject(m_source);
    out.writeLong(m_timestamp);
    out.writeLong(m_beginTime);
    out.writeLong(m_endTime);
    out.writeBoolean(m_replay);
    out.writeBoolean(m_retry);
    out.writeObject(m_id);
    // The exception and everything it references must be serializable, or this write fails.
    out.writeObject(m_cause);
  }

  public void readExternal(ObjectInput in)
    throws    IOException, ClassNotFoundException
  {
    int version = in.readInt();
    if (version == s_version)
    {
      try
      {
        m_source = in.readObject();
        m_timestamp = in.readLong();
        m_beginTime = in.readLong();
        m_endTime = in.readLong();
        m_replay = in.readBoolean();
        m_retry = in.readBoolean();
        m_id = (String)in.readObject();
        // A stream object that is not an Exception fails this cast and is reported as IOException
        // below.
        m_cause = (Exception)in.readObject();
      }
      catch (ClassCastException ex)
      {
        throw new IOException("Class Cast Exception" /*NLS*/);
      }
    }
    else
    {
      // Any other version number fails instead of being read with a different field layout.
      throw new InvalidClassException("incompatible object version" /*NLS*/);
    }
  }

  /**
   * Return true if other event is equals to this one.
   *
   * @param v Other event.
   *
   * @return True if other event is equals to this one.
   */
  public boolean equals(
    Object v)
  {
    boolean result = false;

    // The cause is not compared, so two errors differing only in cause are equal.
    if (v instanceof JobExecutionErrorEvent)
      result = super.equals(v);

    return result;
  }

  /**
   * Return the hash code of this event.
   *
   * @return Hash code.
   */
  public int hashCode()
  {
    // Matches equals, which ignores the cause.
    return super.hashCode();
  }

  /**
   * Return serialization version number.
   *
   * @return Version.
   */
  public static int getVersion()
  {
    return s_version;
  }
}
