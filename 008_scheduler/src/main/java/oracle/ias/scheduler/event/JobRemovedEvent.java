package oracle.ias.scheduler.event;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;

/**
 * The event posted by the scheduler when it removes a job.<p>
 */
public final class JobRemovedEvent
    extends SchedulerEvent
    implements Externalizable
{
  /**
   * The serial version id for this class.
   */
  private static final long serialVersionUID = -5331499840943882357L;

  /**
   * The externalized object version id.
   */
  private static final int s_version = 1;
  
  /**
   * The event posted by the scheduler when it removes a job.<p>
   * @param job the job being removed.
   */
  public JobRemovedEvent(final JobHandle job)
  {
    // The event time is taken here; the no-arg constructor leaves it zero until readExternal.
    super(job);
  }

  /**
   * The event posted by the scheduler when it removes a job.<p>
   */
  public JobRemovedEvent()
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
    // Layout is version, source, timestamp; readExternal must mirror this order.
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
    // Any version other than 1 fails with InvalidClassException, even a newer one.
    int version = in.readInt();
    if (version != s_version)
      throw new InvalidClassException("incompatible object version");

    // A cast failure while restoring fields is reported as a plain IOException without the
    // original cause.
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
    if (o instanceof JobRemovedEvent) {
      // Only the base fields are compared; a JobRemovedEvent never equals another event type with
      // the same job and time.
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
    // Same fields as equals, so the base hash is enough.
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
    // Must match s_version, which is maintained separately.
    return 1;
  }

}
