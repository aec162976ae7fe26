package oracle.ias.scheduler.event;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;

/**
 * The event posted by the scheduler when it pauses a job.<p>
 */
public final class JobPausedEvent
    extends SchedulerEvent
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
   * Constructor, creates an event for the given job.<p>
   * @param job the job being paused
   */
  public JobPausedEvent(final JobHandle job)
  {
    // The timestamp is taken now, during construction.
    super(job);
  }

  /**
   * Constructor.<p>
   */
  public JobPausedEvent()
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
    // This class declares no Externalizable, but these methods still define the layout for any
    // serializer that calls them; the order is version, source, timestamp.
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
    // A mismatched version is rejected before any field is read, so the stream position after the
    // failure is just past the int.
    int version = in.readInt();
    if (version != s_version)
      throw new InvalidClassException("incompatible object version");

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
    if (o instanceof JobPausedEvent) {
      // Equality is decided by the base class once the type matches, comparing source and
      // timestamp.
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
    // Uses the base hash because equals adds no fields of its own.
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
    // Kept in step with s_version by hand.
    return 1;
  }

}
