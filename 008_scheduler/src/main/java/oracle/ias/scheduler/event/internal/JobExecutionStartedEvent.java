package oracle.ias.scheduler.event.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.event.SchedulerEvent;

/**
 * The event posted internally by the scheduler when it detects that a job
 * has started executing.<p>
 */
public class JobExecutionStartedEvent
    extends SchedulerEvent
    implements Externalizable
{

  /**
   * The serial version id for this class.
   */
  private static final long serialVersionUID = -5167381510457392455L;

  /**
   * The externalized object version id.
   */
  private static final int s_version = 1;

  /**
   * Conctructor, creates an event for the given job handle.<p>
   * @param source the job handle of the job that started executing.
   */
  public JobExecutionStartedEvent(final JobHandle source)
  {
    super(source);
  }

  /**
   * Constructor.<p>
   */
  public JobExecutionStartedEvent()
  {
  }

  /**
   * The begin time is the creation timestamp of this event, not a separately recorded value.
   */
  public long getBeginTime()
  {
    return m_timestamp;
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
    // Layout is version, source, timestamp, matching readExternal.
    out.writeInt(s_version);
    out.writeObject(m_source);
    out.writeLong(m_timestamp);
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
    // A version other than 1 fails before the source is read.
    int version = in.readInt();
    if (version != s_version)
      throw new InvalidClassException("incompatible object version");

    // Only cast failures are mapped to IOException.
    try {
      m_source = in.readObject();
      m_timestamp = in.readLong();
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
    // Type check then base comparison of source and timestamp.
    if (o instanceof JobExecutionStartedEvent) {
      result = super.equals(o);
    }
    return result;
  }

  /**
   * Returns the hash code for the object.<p>
   * @return the hash code
   */
  public int hashCode()
  {
    // Same fields as equals.
    return super.hashCode();
  }

  /*---------------------------------------------------------------------------*
   *---                               Schema Versions                       ---*
   *--------------------------------------------------------------------------*/

  /**
   * Returns the version of the schema defined for this class.<p>
   */
  public static int getVersion()
  {
    // Hard-coded to match s_version.
    return 1;
  }

}
