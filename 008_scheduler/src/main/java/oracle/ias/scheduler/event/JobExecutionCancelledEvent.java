package oracle.ias.scheduler.event;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;

/**
 * Notification of execution cancellation.
 *
 */
public final class JobExecutionCancelledEvent
  extends    JobExecutionEvent
  implements Externalizable
{
  // Serialized files use to create the event.
  private static final long   serialVersionUID = 2723658105647106608L;
  /**
   * Written first by writeExternal and checked by readExternal; streams with any other version are
   * rejected.
   */
  private static final int    s_version        = 1;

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
   * @throws java.lang.IllegalArgumentException Illegal parameter.
   */
  public JobExecutionCancelledEvent(
    JobHandle job,
    long      begin,
    long      end,
    boolean   isReplay,
    boolean   isRetry)
    throws    IllegalArgumentException
  {
    // The base constructor records the execution context id of the calling thread.
    super(job, begin, end, isReplay, isRetry);
  }

  // Disabled constructor for externalization.
  public JobExecutionCancelledEvent()
  {
  }

  public void writeExternal(ObjectOutput out)
    throws    IOException
  {
    // Fields are written in a fixed order that readExternal must follow exactly.
    out.writeInt(s_version);
    out.writeObject(m_source);
    out.writeLong(m_timestamp);
    out.writeLong(m_beginTime);
    out.writeLong(m_endTime);
    out.writeBoolean(m_replay);
    out.writeBoolean(m_retry);
    // The execution context id is written last and may be null only if the event was built by the
    // no-argument constructor.
    out.writeObject(m_id);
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
        // A stream object that is not a String fails this cast and is reported as IOException
        // below.
        m_id = (String)in.readObject();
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

    // Requires the same concrete class; the base class compares id and times.
    if (v instanceof JobExecutionCancelledEvent)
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
    // Adds no fields, so the superclass hash stays consistent with equals.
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
