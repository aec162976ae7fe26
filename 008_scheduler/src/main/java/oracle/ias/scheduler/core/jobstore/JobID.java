package oracle.ias.scheduler.core.jobstore;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Identification of a persisted job.<br>
 * <br>
 * This class represents a job identifier to be used when job definition are
 * persisted in a SPM provider.<br>
 * Clients should be prepared to invoke the job store provider with a null job
 * identifier.
 * 
 * @see oracle.ias.scheduler.core.jobstore.JobStoreProvider
 */
public class JobID implements Externalizable {
	/**
	 * The serialVersionUID and s_version are independent: the first guards the class shape for
	 * Java serialization, the second is the format tag written by writeExternal and checked by
	 * readExternal.
	 */
	static private final long serialVersionUID = 1384214977141702234l;
	static private final int s_version = 1;

	/**
	 * Identification string.
	 */
	String m_ident;

	/**
	 * Creates an instance of this class.<br>
	 * <br>
	 * Required by the <code>java.io.Externalizable</code> interface.
	 */
	public JobID() {
	}

	/**
	 * Creates an instance of this class.
	 * 
	 * @param ident identification string.
	 */
	public JobID(String ident) {
		m_ident = ident;
	}

	/**
	 * Compares this job identifier with another one.
	 * 
	 * @param obj job identifier to be compared for equality with this one.
	 * 
	 * @return <code>true</code> if <code>obj</code> is an instance of the class
	 *         <code>JobID</code> and the two job identifiers are equivalent;
	 *         <code>false</code> otherwise.
	 */
	public boolean equals(Object obj) {
		boolean result = false;

		if (obj instanceof JobID) {
			JobID jid = (JobID) obj;
			// Throws NullPointerException when this identifier was built with a null string or
			// never read, since m_ident is dereferenced without a check.
			result = m_ident.equals(jid.m_ident);
		}
		return result;
	}

	/**
	 * Returns a hashcode for this job identifier.
	 * 
	 * @return a hash code for this job identifier.
	 */
	public int hashCode() {
		// Consistent with equals: two identifiers with the same string hash alike, so JobID works
		// as a HashMap key in the store handles.
		return m_ident.hashCode();
	}

	/**
	 * Returns the string representation of this job identifier.
	 * 
	 * @return the string representation of this job identifier.
	 */
	public String toString() {
		return m_ident;
	}

	/**
	 * Returns the identification string of this job identifier.
	 * 
	 * @return the identification string (same as <code>toString()</code>).
	 */
	public String getIdent() {
		return m_ident;
	}

	/**
	 * Writes this persistent entity to an output stream.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// The version integer must come first; readExternal reads it before the identifier and
		// rejects any other value.
		out.writeInt(s_version);

		out.writeObject(m_ident);
	}

	/**
	 * Reads this persistent entity from an input stream.
	 */
	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException {
		int version = in.readInt();
		if (version == s_version) {
			try {
				// A non-String object in the stream is reported as IOException rather than
				// ClassCastException.
				m_ident = (String) in.readObject();
			} catch (ClassCastException ex) {
				throw new IOException("Class Cast Exception");
			}
		} else {
			// Only version 1 is accepted; raising s_version makes every previously written
			// identifier unreadable.
			throw new InvalidClassException("incompatible object version");
		}
	}

	/**
	 * Returns the version of this persistent entity.
	 * 
	 * @return the version this persistent entity.
	 */
	public static int getVersion() {
		return s_version;
	}
}
