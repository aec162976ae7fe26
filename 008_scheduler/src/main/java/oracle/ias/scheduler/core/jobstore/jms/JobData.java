package oracle.ias.scheduler.core.jobstore.jms;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Properties;
import java.util.logging.Level;

import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Trigger;
import oracle.ias.scheduler.core.CompiledTrigger;

/**
 * Class containing job information instance for the <code>jobstore.jms</code>
 * package.
 *
 */
public class JobData implements Externalizable {
	/**
	 * serial version UID.
	 */
	private static final long serialVersionUID = 2709214915140502210l;
	/** Version. */
	private static final int s_version = 1;

	/** Schedule. */
	Schedule m_schedule;
	/** Trigger. */
	Trigger m_trigger;
	/** Properties. */
	Properties m_props;
	/** Logging level. */
	Level m_level;
	/** Compiled trigger. */
	CompiledTrigger m_compiledTrigger;
	/** State. */
	int m_state;
	/** Last timeout. */
	long m_last;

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
	 * @param level
	 *            logging level.
	 * @param compiledTrigger
	 *            compiled trigger.
	 * @param state
	 *            scheduling state.
	 * @param last
	 *            last timeout.
	 */
	public JobData(Schedule schedule, Trigger trigger, Properties props, Level level,
			CompiledTrigger compiledTrigger, int state, long last) {
		// Unlike the JDBC JobData, this one also carries log level, state and last timeout, so the
		// JMS store can update these on the message.
		m_schedule = schedule;
		m_trigger = trigger;
		m_props = props;
		m_level = level;
		m_compiledTrigger = compiledTrigger;
		m_state = state;
		m_last = last;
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
	 * Returns the log level.
	 * 
	 * @return the log level.
	 */
	public Level getLogLevel() {
		return m_level;
	}

	/**
	 * Sets the log level.
	 * 
	 * @param level
	 *            log level.
	 */
	public void setLogLevel(Level level) {
		m_level = level;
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
	 * Returns the scheduling state.
	 * 
	 * @return the scheduling state.
	 */
	public int getState() {
		return m_state;
	}

	/**
	 * Sets the job scheduling state.
	 * 
	 * @param state
	 *            scheduling state.
	 */
	public void setState(int state) {
		m_state = state;
	}

	/**
	 * Returns the last timeout.
	 * 
	 * @return the last timeout.
	 */
	public long getLast() {
		return m_last;
	}

	/**
	 * Sets the last timeout.
	 * 
	 * @param last
	 *            last timeout.
	 */
	public void setLast(long last) {
		m_last = last;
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
		// The version integer leads the stream; readExternal checks it before any field.
		out.writeInt(s_version);

		// Field order is fixed: schedule, trigger, properties, level, compiled trigger, state,
		// last timeout; readExternal must read in the same order.
		out.writeObject(m_schedule);
		out.writeObject(m_trigger);
		out.writeObject(m_props);
		out.writeObject(m_level);
		out.writeObject(m_compiledTrigger);
		// State and last timeout are written as primitives, after all objects, and read back with
		// readInt and readLong.
		out.writeInt(m_state);
		out.writeLong(m_last);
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
				// Each cast follows the write order; a wrong type raises ClassCastException, which
				// is rethrown as IOException.
				m_schedule = (Schedule) in.readObject();
				m_trigger = (Trigger) in.readObject();
				m_props = (Properties) in.readObject();
				m_level = (Level) in.readObject();
				m_compiledTrigger = (CompiledTrigger) in.readObject();
				m_state = in.readInt();
				m_last = in.readLong();
			} catch (ClassCastException ex) {
				throw new IOException("Class cast during deserialization");
			}
		} else {
			// Only version 1 is accepted; older or newer payloads fail instead of being partly
			// read.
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
