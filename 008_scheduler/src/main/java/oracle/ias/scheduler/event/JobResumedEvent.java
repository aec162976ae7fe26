package oracle.ias.scheduler.event;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;

/**
 * The event posted by the scheduler when it detects that a job
 * is to be started or resumed.<p>
 */
public final class JobResumedEvent
    extends SchedulerEvent
    implements Externalizable
{
  /**
   * The serial version id for this class.
   */
  private static final long serialVersionUID = 8590381697875956702L;

  /**
   * The externalized object version id.
   */
  private static final int s_version = 1;
  
  /**
   * Conctructor, creates an event for the given job.<p>
   * @param job the job to resume
   */
  public JobResumedEvent(final JobHandle job)
  {
    // Sets the timestamp to the current time and the source to the job handle.
    super(job);
  }

  /**
   * Conctructor.<p>
   */
  public JobResumedEvent()
  {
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
    // Written in the order version, source, timestamp; changing it breaks reading of existing
    // streams.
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
    // Rejects any stream whose first int is not 1.
    int version = in.readInt();
    if (version != s_version)
      throw new InvalidClassException("incompatible object version");

    // ClassNotFoundException from readObject is not caught here and reaches the caller.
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
    if (o instanceof JobResumedEvent) {
      // Equal only when both are JobResumedEvents with equal source and identical timestamp.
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
    // Inherits the base hash since equals checks only base fields.
    return super.hashCode();
  }

  /*---------------------------------------------------------------------------*
   *---                             Schema Versions                       ---*
   *--------------------------------------------------------------------------*/

  /**
   * Returns the version of the schema defined for this class.<p>
   */
  public static int getVersion()
  {
    // Duplicates s_version; update both together.
    return 1;
  }

}
