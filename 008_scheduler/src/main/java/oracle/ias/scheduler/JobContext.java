package oracle.ias.scheduler;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * JobContext
 * 
 * Represents the execution context of a job.
 * 
 * @see Job 
 * @see Scheduler 
 * 
 */
public interface JobContext extends Serializable
{
    /**
     * Returns the name associated with a notification that triggered the job.
     * @return the name associated with a notification.
     */
    String getNotificationName();

    /**
     * Returns the job instance.
     * @return The job instance.
     */
    Job getJob();

    /**
     * Returns a logger for the job.
     * @return A logger for the job.
     */
    Logger getLogger();

    /**
     * Returns a logger for the job with the specified name.
     * @param name Name of sublogger
     * @return A sub-logger having the specified name.
     */
    Logger getLogger( String name );

    /**
     * Returns a handle to the scheduler managing the job.
     * @return A handle to the scheduler managing the job.
     */
    SchedulerHandle getSchedulerHandle();
}
