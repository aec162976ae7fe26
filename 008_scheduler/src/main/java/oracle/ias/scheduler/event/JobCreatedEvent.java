package oracle.ias.scheduler.event;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.Schedule;

/**
 * Notification of job creation.
 *
 */
public final class JobCreatedEvent
  extends    SchedulerEvent
  implements Externalizable
{
  // Serialized files use to create the event.
  private static final long   serialVersionUID = -1938447978962218635L;
  /**
   * Written first by writeExternal and checked by readExternal; streams with any other version are
   * rejected.
   */
  private static final int    s_version        = 1;

  // Fields.
  Schedule m_schedule;

  /**
   * Constructor.
   *
   * @param handle Job handle.
   * @param schedule Job schedule.
   */
  public JobCreatedEvent(
    JobHandle handle,
    Schedule  schedule)
  {
    // Initialize this object.
    super(handle);
    // May be null; equals and hashCode treat a null schedule as a value.
    m_schedule = schedule;
  }

  // Disabled constructor. Only used for externalization.
  public JobCreatedEvent()
  {
    // Left null until readExternal fills it.
    m_schedule = null;
  }

  /**
   * Return the job schedule.
   *
   * @Return Schedule.
   */
  public Schedule getSchedule()
  {
    return m_schedule;
  }

  public void writeExternal(ObjectOutput out)
    throws    IOException
  {
    out.writeInt(s_version);
    out.writeObject(m_source);
    out.writeLong(m_timestamp);
    // The schedule is written last, after the base fields, and must be read back in the same
    // order.
    out.writeObject(m_schedule);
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
        // A stream object that is not a Schedule fails this cast and is reported as IOException
        // below.
        m_schedule = (Schedule)in.readObject();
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

    if (v instanceof JobCreatedEvent)
    {
      // Equal only when the base fields and the schedules are both equal.
      if (super.equals(v) &&
          (m_schedule == null
             ? ((JobCreatedEvent)v).getSchedule() == null
             : m_schedule.equals(((JobCreatedEvent)v).getSchedule())))
        result = true;
    }

    return result;
  }

  /**
   * Return the hash code of this event.
   *
   * @return Hash code.
   */
  public int hashCode()
  {
    // Mixes in the schedule hash so that it agrees with equals, which compares schedules.
    return super.hashCode() ^
           (m_schedule == null ? 0 : m_schedule.hashCode());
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
