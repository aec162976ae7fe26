package oracle.ias.scheduler.event;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;

/**
 * The event posted by the scheduler when it detects that a job
 * runs past it's execution time threshold.<p>
 */
public final class JobExecutionThresholdExceededEvent
    extends SchedulerEvent
    implements Externalizable
{
  /**
   * The serial version id for this class.
   */
  private static final long serialVersionUID = -1728487712056508296L;

  /**
   * The externalized object version id.
   */
  private static final int s_version = 1;
  
  /**
   * The amount by which the job exceeded its execution threshold.<br>
   */
  private long m_difference;
  
  /**
   * Constructor, creates an event if the given job is currently
   * taking too long to run.<p>
   * @param job the job that is taking too long to run.
   * @param diff the amount by which the job exceeded its threshold.
   */
  public JobExecutionThresholdExceededEvent(final JobHandle job,
                                            final long diff)
  {
    // The base constructor sets the timestamp to the current time, so two events built with the
    // same job and difference are usually not equal.
    super(job);
    m_difference = diff;
  }

  /**
   * Constructor.<p>
   */
  public JobExecutionThresholdExceededEvent()
  {
    // A public no-arg constructor is required by Externalizable; source stays null until
    // readExternal runs.
    m_difference = 0;
  }

  /**
   *
   * @return the difference as described here in the constructor.
   * @see JobExecutionThresholdExceededEvent
   */
  public long getDifference()
  {
    return m_difference;
  }
  
  /*----------------------------------------------------------------------------
   *                         Externalizable interface.
   *--------------------------------------------------------------------------*/

  /**
   * When an object implementing interface <code>Externalizable</code> is
   * serialized, this method is called to allow an object to be responsible
   * for saving its own state.
   * @param out the stream to write the object to.
   * @exception IOException Includes any I/O exceptions specific to this object.
   */
  public void writeExternal(final ObjectOutput out)
    throws IOException
  {
    // Field order here is the wire format: readExternal must read the version, source, timestamp
    // and difference in exactly this order.
    out.writeInt(s_version);
    out.writeObject(m_source);
    out.writeLong(m_timestamp);
    // Written after the base fields, so a reader of this version must consume the source and
    // timestamp before the difference.
    out.writeLong(m_difference);
  }

  /**
   * When an object implementing interface <code>Externalizable</code> is
   * deserialized, this method is called to allow an object to be responsible
   * for restoring its own state.
   * @param in the stream to read object data from.
   * @exception IOException Includes any I/O exceptions specific to this object.
   */
  public void readExternal(final ObjectInput in)
    throws IOException,
           ClassNotFoundException
  {
    // The version is read first so that a stream from another layout fails before any field is
    // consumed.
    int version = in.readInt();
    if (version != s_version)
      throw new InvalidClassException("incompatible object version");

    // Only a ClassCastException is mapped to IOException; ClassNotFoundException from readObject
    // passes through unchanged.
    try {
      m_source = in.readObject();
      m_timestamp = in.readLong();
      m_difference = in.readLong();
    } catch (ClassCastException ccex) {
      throw new IOException("Class Cast Exception");
    }
  }

  /*----------------------------------------------------------------------------
   *                            Overridden Object methods.
   *--------------------------------------------------------------------------*/

  /**
   * Returns true if both objects are considered equal.<p>
   * @return the equals test
   */
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o instanceof JobExecutionThresholdExceededEvent) {
      JobExecutionThresholdExceededEvent e = 
            (JobExecutionThresholdExceededEvent) o;
      // The base comparison covers source and timestamp, so equality also requires the same
      // creation time.
      if ((super.equals(o)) &&
          (m_difference == e.getDifference()))
        result = true;
    }
    return result;
  }

  /**
   * Returns the hash code for the object.<p>
   * @return the hash code
   */
  public int hashCode()
  {
    // XOR with the base hash keeps this consistent with equals, which adds only the difference to
    // the base fields.
    return super.hashCode() ^
           (new Long(m_difference)).hashCode();
  }

  /*---------------------------------------------------------------------------*
   *---                               Schema Versions                       ---*
   *--------------------------------------------------------------------------*/

  /**
   * Returns the version of the schema defined for this class.<p>
   */
  public static int getVersion()
  {
    // Returns the literal 1 rather than s_version, so both must be changed together.
    return 1;
  }

}
