package oracle.ias.scheduler.event;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;

/**
 * Notification of execution completion.
 *
 */
public final class JobCompletedEvent
  extends    SchedulerEvent
  implements Externalizable
{
  // Serialized files use to create the event.
  private static final long   serialVersionUID = -1708388956882340302L;
  /**
   * Written first by writeExternal and checked by readExternal; streams with any other version are
   * rejected.
   */
  private static final int    s_version        = 1;

  /**
   * Constructor.
   *
   * @param job Job handle.
   */
  public JobCompletedEvent(
    JobHandle job)
  {
    super(job);
  }

  // Disabled constructor for externalization.
  public JobCompletedEvent()
  {
  }

  public void writeExternal(ObjectOutput out)
    throws    IOException
  {
    // Only the version, source and timestamp are written; readExternal must read them in this
    // order.
    out.writeInt(s_version);
    out.writeObject(m_source);
    out.writeLong(m_timestamp);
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

    // Requires the same concrete class, so events of other types with the same source never match.
    if (v instanceof JobCompletedEvent)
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
