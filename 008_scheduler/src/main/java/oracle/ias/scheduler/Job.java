package oracle.ias.scheduler;

import java.io.Serializable;
import java.util.Properties;
import java.util.logging.Level;

/**
 * A snapshot of a submitted job, as returned by Scheduler.getJob and JobContext.getJob: its
 * class, description, schedule, trigger, properties and execution settings.
 */
public class Job implements Serializable
{
    /**
     * Fixed so that serialized snapshots stay readable as long as the fields are unchanged.
     */
    private static final long serialVersionUID = 3174527645397853211L;

    private final String m_className;
    private final String m_description;
    private final Schedule m_schedule;
    private final Trigger m_trigger;
    private final Properties m_properties;
    private final Level m_logLevel;
    private final long m_retryPeriod;
    private final long m_executionThreshold;
    private final JobHandle m_handle;

    /**
     * Values are stored as given. properties may be null (getProperties then returns an empty
     * set). retryPeriod and executionThreshold are milliseconds, with 0 meaning none.
     */
    public Job( String className, String description, Schedule schedule, Trigger trigger,
                Properties properties, Level logLevel, long retryPeriod, long executionThreshold,
                JobHandle handle )
    {
        m_className = className;
        m_description = description;
        m_schedule = schedule;
        m_trigger = trigger;
        m_properties = properties;
        m_logLevel = logLevel;
        m_retryPeriod = retryPeriod;
        m_executionThreshold = executionThreshold;
        m_handle = handle;
    }

    /** The name of the job's Executable class. */
    public String getClassName() { return m_className; }

    public String getDescription() { return m_description; }

    /** The schedule, or null for a job started only by its trigger. */
    public Schedule getSchedule() { return m_schedule; }

    /** The trigger, or null. */
    public Trigger getTrigger() { return m_trigger; }

    /** The job's properties (never null). */
    public Properties getProperties() { return m_properties != null ? m_properties : new Properties(); }

    /**
     * Applied to loggers obtained from the job's context; null leaves their configured level
     * unchanged.
     */
    public Level getLogLevel() { return m_logLevel; }

    /** Milliseconds to wait before retrying a failed execution; 0 for no retry. */
    public long getRetryPeriod() { return m_retryPeriod; }

    /** Milliseconds an execution may be late before it is skipped; 0 for no limit. */
    public long getExecutionThreshold() { return m_executionThreshold; }

    /**
     * The handle by which events and the scheduler identify this job.
     */
    public JobHandle getHandle() { return m_handle; }

    public String toString()
    {
        return "job \"" + m_description + "\" (" + m_className + ")";
    }
}
