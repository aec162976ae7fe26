package oracle.ias.scheduler.core.jobstore;

import java.io.Serializable;
import java.util.Properties;
import java.util.logging.Level;

import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Trigger;

/**
 * Information about a job.<br>
 *<br>
 * The structure of the class contains all of the information needed to dispatch
 * a job.<br>
 * The description is used for logging purposes.
 */
public final class JobInfo implements Serializable {
	/** Description. */
	private String m_desc;
	/** Job implementation class. */
	private String m_className;
	/** Schedule. */
	private Schedule m_schedule;
	/** Trigger. */
	private Trigger m_trigger;
	/** Properties. */
	private Properties m_props;
	/** Logging level. */
	private Level m_logLevel;
	/** Scheduling state. */
	private int m_state;
	/** Retry period, in seconds. */
	private long m_retryPeriod;
	/** Execution threshold. */
	private long m_executionThreshold;
	/** Last timeout. */
	private long m_lastTimeout;
	/** Formatted description. */
	private String m_formatted;
	/** Unique Identifier. */
	private JobID m_jid;

	/**
	 * Creates an instance of this class.
	 *
	 * @param desc
	 *            description.
	 * @param className
	 *            job implementation class.
	 * @param schedule
	 *            schedule.
	 * @param trigger
	 *            trigger.
	 * @param props
	 *            properties.
	 * @param logLevel
	 *            logging level.
	 * @param state
	 *            scheduling state.
	 * @param retryPeriod
	 *            retry period, in seconds.
	 * @param executionThreshold
	 *            execution threshold.
	 * @param lastTimeout
	 *            last timeout.
	 */
	public JobInfo(String desc, String className, Schedule schedule,
			Trigger trigger, Properties props, Level logLevel, int state,
			long retryPeriod, long executionThreshold, long lastTimeout) {
		// Fields are stored by reference, so the caller's Properties, Schedule and Trigger stay
		// shared with this instance.
		m_desc = desc;
		m_className = className;
		m_schedule = schedule;
		m_trigger = trigger;
		m_props = props;
		m_logLevel = logLevel;
		m_state = state;
		m_retryPeriod = retryPeriod;
		m_executionThreshold = executionThreshold;
		m_lastTimeout = lastTimeout;

		// The description text is built once here, so toString always returns the constructor-time
		// values even after setJobID changes the identifier.
		StringBuffer buf = new StringBuffer();
		// Example: desc "nightly" and class "a.B" yield job "nightly" (a.B); a null desc or class
		// appears as the text null.
		buf.append("job \"");
		buf.append(m_desc);
		buf.append("\" (");
		buf.append(m_className);
		buf.append(')');

		m_formatted = buf.toString();
	}

	/**
	 * Returns the unique identifier for this job.<br>
	 * <br>
	 * The return value is set after calling a provider to persist the job
	 * information itself.
	 *
	 * @return the identifier associated with this job information.
	 */
	public JobID getJobID() {
		// Returns null until a provider calls setJobID after persisting the job.
		return m_jid;
	}

	/**
	 * Returns the job's description.
	 *
	 * @return the job's description.
	 */
	public String getDesc() {
		return m_desc;
	}

	/**
	 * Returns the job's implementation class.
	 *
	 * @return the job's implementation class.
	 */
	public String getClassName() {
		return m_className;
	}

	/**
	 * Returns the job's schedule.
	 *
	 * @return the job's schedule.
	 */
	public Schedule getSchedule() {
		return m_schedule;
	}

	/**
	 * Returns the job's trigger.
	 *
	 * @return the job's trigger.
	 */
	public Trigger getTrigger() {
		return m_trigger;
	}

	/**
	 * Returns the job's properties (application specific).
	 *
	 * @return the job's properties (application specific).
	 */
	public Properties getProperties() {
		return m_props;
	}

	/**
	 * Returns the job's logging level.
	 *
	 * @return the job's logging level.
	 */
	public Level getLogLevel() {
		return m_logLevel;
	}

	/**
	 * Returns the job's scheduling state.
	 *
	 * @return the job's scheduling state.
	 */
	public int getState() {
		return m_state;
	}

	/**
	 * Returns the job's retry period in seconds.
	 *
	 * @return the job's retry period in seconds.
	 */
	public long getRetryPeriod() {
		return m_retryPeriod;
	}

	/**
	 * Returns the job's execution threshold.
	 *
	 * @return the job's execution threshold.
	 */
	public long getExecutionThreshold() {
		return m_executionThreshold;
	}

	/**
	 * Returns the job's last timeout.
	 * 
	 * @return the job's last timeout.
	 */
	public long getLastTimeout() {
		return m_lastTimeout;
	}

	/**
	 * Returns a description for this job.<br>
	 * <br>
	 * The description is a string formatted as follows:
	 *
	 * <pre>
	 *      job "&lt;description&gt;" (&lt;class-name&gt;)
	 * </pre>
	 *
	 * @return a description for this job information.
	 */
	public String toString() {
		return m_formatted;
	}

	/**
	 * Sets the unique identifier for this job information.
	 *
	 * This method is used by job store providers to associate a unique
	 * identification for this job information.
	 *
	 * @param jid
	 *            a job identifier.
	 */
	public void setJobID(JobID jid) {
		// Not final, unlike the other fields; it is the only state that may change after
		// construction.
		m_jid = jid;
	}
}
