package oracle.ias.scheduler.event;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;

/**
 * Notification of job blackout.
 *
 */
public final class JobBlackoutEvent
  extends    RestartEvent
  implements Externalizable
{
  // Serialized files use to create the event.
  private static final long   serialVersionUID = 3153172970915706724L;
  /**
   * Written first by writeExternal and checked by readExternal; streams with any other version are
   * rejected.
   */
  private static final int    s_version        = 1;

  /**
   * Constructor.
   *
   * @param job Job handle.
   *
   * @param isReplay Recovery flag.
   * @param isRetry Restart flag.
   *
   * @throws java.lang.IllegalArgumentException Illegal parameter.
   */
  public JobBlackoutEvent(
    JobHandle job,
    boolean   isReplay,
    boolean   isRetry)
    throws    IllegalArgumentException
  {
    // The replay and retry flags are kept by RestartEvent and written in the external form.
    super(job, isReplay, isRetry);
  }

  // Disabled constructor for externalization.
  public JobBlackoutEvent()
  {
  }

  public void writeExternal(ObjectOutput out)
    throws    IOException
  {
    // The field order here must match readExternal exactly, because fields are read back by
    // position.
    out.writeInt(s_version);
    out.writeObject(m_source);
    out.writeLong(m_timestamp);
    out.writeBoolean(m_replay);
    out.writeBoolean(m_retry);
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
        m_replay = in.readBoolean();
        m_retry = in.readBoolean();
      }
      catch (ClassCastException ex)
      {
        // A wrongly typed field is reported as an IOException so callers handle one failure type.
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

    // Requires the same concrete class, so an event of another subclass is never equal even with
    // equal fields.
    if (v instanceof JobBlackoutEvent)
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
