package oracle.ias.scheduler.core;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.core.jobstore.JobID;

/**
 * Encloses notifications that are conditioned to a job reaching the
 * NOTIFYING state. The scheduler must only fire these notifications
 * after the job has been executed.
 */
public final class DirectedNotification 
	implements Externalizable {

	// stream version
	private static final long serialVersionUID = 4827834866841349955L;
    private static final int s_version         = 1;

	// constant used to indicate expected job launch time has not been set
	private static final long EXPECTED_NOT_SET = 0;

	/**
	 * Job identifier is the recipient 
	 */
	JobID m_jobID;
	
	/**
	 * The string notification that is sent to the recipient
	 */
	String m_notification;

	/**
	 * The expected time at which the job should reach NOTIFYING 
	 * state.
	 */
	long m_expectedTime = EXPECTED_NOT_SET;
	/**
	 * Notifications count as external unless a constructor says otherwise.
	 */
	boolean m_isExternal = true;

	/**
	 * The default no-arg constructor must be public for
	 * Externalizable objects.
	 */
	public DirectedNotification() {
	  // These fields are filled in by readExternal. Until then hashCode and equals would
	  // dereference null.
	  m_jobID        = null;
	  m_notification = null;
	}

	/**
	 * Construct directed notification
	 */
	public DirectedNotification(JobID jid, String notification) {
		m_jobID = jid;
		m_notification = notification;
	}

	/**
	 * Construct directed notification
	 */
	public DirectedNotification(JobID jid, String notification, boolean isExternal) {
		m_jobID = jid;
		m_notification = notification;
		m_isExternal = isExternal;
	}

	/**
	 * Construct directed notification
	 */
	public DirectedNotification(JobID jid, long expectedTime, String notification,
			boolean isExternal) {
		m_jobID = jid;
		m_expectedTime = expectedTime;
		m_notification = notification;
		m_isExternal = isExternal;
	}

	/**
	 * Get job identifier
	 */
	public JobID getJobID() {
		return m_jobID;
	}

	/**
	 * Get the actual notification 
	 */
	public String getNotification() {
		return m_notification;
	}

	/**
	 * @return <i>true</i> if the broadcast event of which this directed event is from
	 * a client, that is, other than triggered by an execution completion
	 * that terminated normally.
	 */
	public boolean isExternal() {
		return m_isExternal;
	}

	/**
	 * @return <tt>true</tt> if this DirectedNotification was created with
	 * an expected time.
	 */
	public boolean hasExpected() {
		return m_expectedTime != EXPECTED_NOT_SET;
	}

	/**
	 * @return the job's expected launch time.
	 */
	public long getExpectedTime() {
		return m_expectedTime;
	}
	
	/**
	 * All objects that are mapped must report correct hashcodes.
	 */
	public int hashCode() {
	  // Combines the same four fields that equals compares, so equal notifications always hash
	  // alike. 13 and -13 separate external from internal ones.
	  return m_jobID.hashCode() ^ m_notification.hashCode() ^
	  new Long(m_expectedTime).hashCode() ^ (m_isExternal ? 13 : -13);
	}

	/**
	 * All objects that are mapped must report correct equality by
	 * testing the actual contents of the objects, not their references
	 *  or identity.
	 */
	public boolean equals(Object other) {
		boolean result = false;
		if (other instanceof DirectedNotification) {
			DirectedNotification n = (DirectedNotification) other;
			if (m_jobID.equals(n.m_jobID) && 
				m_expectedTime == n.m_expectedTime && 
			    m_notification.equals(n.m_notification) && 
			    m_isExternal == n.m_isExternal) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Implements the writeExternal() method of the Externalizable
	 * interface in a future-proof manner.
	 * @param out The stream to which the Directed Notification is
	 * written.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// The version is written first, and readExternal reads the fields back in exactly this
		// order. Changing the layout requires bumping s_version.
		out.writeInt(s_version);
		out.writeObject(m_jobID);
		out.writeObject(m_notification);
		out.writeLong(m_expectedTime);
		out.writeBoolean(m_isExternal);
	}

	/**
	 * Implements the readExternal() method of the Externalizable
	 * interface in a future-proof manner.
	 * @param in The stream from which the Directed Notification is
	 * read.
	 */
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException {
		int version = in.readInt();
		// Only the current stream version is accepted. Any other value is rejected rather than
		// read with a guessed layout.
		if (version == s_version) {
			try {
			  m_jobID = (JobID)in.readObject();
			  m_notification = (String)in.readObject();
			} catch (ClassCastException e) {
			  // A stream holding objects of the wrong types surfaces as an IOException, as the
			  // Externalizable contract expects.
			  throw new IOException("Class Cast Exception");
			}
			m_expectedTime = in.readLong();
			m_isExternal = in.readBoolean();
		} else {
			throw new InvalidClassException("incompatible object version");
		}
	}
	
	/**
	 * Get the static version number of this Externalizable object.
	 * @return the static version number of this object.
	 */
	public static int getVersion() {
		return s_version;
	}
}
