package oracle.ias.scheduler.core.jobstore.jdbc;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Properties;

import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Trigger;
import oracle.ias.scheduler.core.CompiledTrigger;

/**
 * Class containing job information instance for the <code>jobstore.jdbc</code>
 * package.
 *
 */
public class JobData implements Externalizable {
	/**
	 * serial version UID.
	 */
	private static final long serialVersionUID = 1027196215140502210l;
	/** Version. */
	private static final int s_version = 1;

	/** Schedule. */
	Schedule m_schedule;
	/** Trigger. */
	Trigger m_trigger;
	/** Properties. */
	Properties m_props;
	/** Compiled trigger. */
	CompiledTrigger m_compiledTrigger;

	/**
	 * Creates an instance of this class.
	 * <p>
	 * This is required for serialization and deserialization.
	 */
	public JobData() {
	}

	/**
	 * Creates an instance of this class.
	 * 
	 * @param schedule
	 *            schedule.
	 * @param trigger
	 *            trigger.
	 * @param props
	 *            properties.
	 * @param compiledTrigger
	 *            compiled trigger.
	 */
	public JobData(Schedule schedule, Trigger trigger, Properties props,
			CompiledTrigger compiledTrigger) {
		// Fields are kept by reference; the compiled trigger may be null when the job has no
		// trigger.
		m_schedule = schedule;
		m_trigger = trigger;
		m_props = props;
		m_compiledTrigger = compiledTrigger;
	}

	/**
	 * Returns the schedule.
	 * 
	 * @return the schedule.
	 */
	public Schedule getSchedule() {
		return m_schedule;
	}

	/**
	 * Returns the associated public trigger.
	 * 
	 * @return the associated public trigger.
	 */
	public Trigger getTrigger() {
		return m_trigger;
	}

	/**
	 * Returns the properties.
	 * 
	 * @return the properties.
	 */
	public Properties getProperties() {
		return m_props;
	}

	/**
	 * Returns the associated compiled trigger.
	 * 
	 * @return the associated compiled trigger.
	 */
	public CompiledTrigger getCompiledTrigger() {
		return m_compiledTrigger;
	}

	/**
	 * Sets the associated compiled trigger.
	 * 
	 * @param compiledTrigger
	 *            compiled trigger.
	 */
	public void setCompiledTrigger(CompiledTrigger compiledTrigger) {
		m_compiledTrigger = compiledTrigger;
	}

	/**
	 * Writes job data information to an output stream.
	 * 
	 * @param out
	 *            output stream.
	 * 
	 * @exception IOException
	 *                serialization exception.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// The version integer leads the stream; readExternal checks it before reading any object.
		out.writeInt(s_version);

		// Objects are written in a fixed order that readExternal must mirror exactly: schedule,
		// trigger, properties, compiled trigger.
		out.writeObject(m_schedule);
		out.writeObject(m_trigger);
		out.writeObject(m_props);
		out.writeObject(m_compiledTrigger);
	}

	/**
	 * Reads job data information from an input stream.
	 * 
	 * @param in
	 *            input stream.
	 * 
	 * @exception IOException
	 *                serialization exception.
	 * @exception ClassNotFoundException
	 *                class not found.
	 */
	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException {
		int version = in.readInt();
		if (version == s_version) {
			try {
				// Each cast matches the position written by writeExternal; a type mismatch
				// surfaces as IOException.
				m_schedule = (Schedule) in.readObject();
				m_trigger = (Trigger) in.readObject();
				m_props = (Properties) in.readObject();
				m_compiledTrigger = (CompiledTrigger) in.readObject();
			} catch (ClassCastException ex) {
				throw new IOException("Class cast during deserialization");
			}
		} else {
			// Only version 1 is readable, so changing the field layout needs a new version and
			// matching read logic.
			throw new InvalidClassException("incompatible object version");
		}
	}

	/**
	 * Returns this object's version.
	 * 
	 * @return this object's version.
	 */
	public static int getVersion() {
		return s_version;
	}
}
