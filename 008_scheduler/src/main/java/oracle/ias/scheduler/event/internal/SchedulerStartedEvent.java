package oracle.ias.scheduler.event.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.event.SchedulerEvent;

/**
 * The event posted internally by the scheduler when it is initialized.<p>
 */
public class SchedulerStartedEvent
    extends SchedulerEvent
    implements Externalizable
{
  /**
   * The serial version id for this class.
   */
  private static final long serialVersionUID = 3043942834200057959L;

  /**
   * The externalized object version id.
   */
  private static final int s_version = 1;
  
  /**
   * The class name of the store provider used.
   */
  String m_jobStoreProvider;
  
  /**
   * Conctructor, creates an event for scheduler started.<p>
   * @param provider the provider object that's used.
   */
  public SchedulerStartedEvent(final Object provider)
  {
    // The base no-arg constructor is used, so the source stays null and getHandle returns null;
    // only the provider class name is kept.
    m_timestamp = System.currentTimeMillis();
    // Throws NullPointerException when the provider is null.
    m_jobStoreProvider = provider.getClass().getName();
  }

  /**
   * Conctructor.<p>
   */
  public SchedulerStartedEvent()
  {
    // The name stays null until readExternal, so equals and hashCode would throw on an unread
    // instance.
    m_jobStoreProvider = null;
  }

  /**
   * Information about the job store provider.<p>
   * @return string identifying the store provider used by the scheduler.
   */
  public String getJobStoreProvider()
  {
    return m_jobStoreProvider;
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
    out.writeInt(s_version);
    // The provider name takes the place the other events give to the source, so the layout is
    // version, name, timestamp.
    out.writeObject(m_jobStoreProvider);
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
    // Rejects any version but 1.
    int version = in.readInt();
    if (version != s_version)
      throw new InvalidClassException("incompatible object version");

    try {
      // A non-String object in the name position becomes an IOException through the catch below.
      m_jobStoreProvider = (String) in.readObject();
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
    if (o instanceof SchedulerStartedEvent) {
      SchedulerStartedEvent e = (SchedulerStartedEvent) o;
      // Compares the timestamp and provider name only; the source is ignored, unlike the base
      // equals.
      if ((m_timestamp == e.getTimestamp()) &&
           m_jobStoreProvider.equals(e.getJobStoreProvider())) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Returns the hash code for the object.<p>
   * @return the hash code
   */
  public int hashCode()
  {
    // Uses the same two fields as equals; throws NullPointerException when the name is null.
    return (new Long(m_timestamp)).hashCode() ^
             m_jobStoreProvider.hashCode();
  }

  /*---------------------------------------------------------------------------*
   *---                               Schema Versions                       ---*
   *--------------------------------------------------------------------------*/

  /**
   * Returns the version of the schema defined for this class.<p>
   */
  public static int getVersion()
  {
    // Kept equal to s_version manually.
    return 1;
  }

}
