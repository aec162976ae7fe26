package oracle.ias.scheduler;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Scheduler
 * 
 * This interface is used by clients to schedule and manage jobs.
 * 
 * @see Job
 * @see Schedule
 * @see Notification
 * @see RecurSchedule
 * @see Trigger
 *         
 */
public interface Scheduler
{

    /**
     * Default logging level for events occurring within a job.
     */
    public final static Level DEFAULT_JOB_EXECUTION_LOG_LEVEL = Level.FINER;

    /**
     * Default logging level for job events.
     */
    public final static Level DEFAULT_JOB_LOG_LEVEL = Level.FINER;

    /**
     * Default logging level for scheduler events.
     */
    public final static Level DEFAULT_ROOT_LOG_LEVEL = Level.WARNING;

    /**
     * Default interval for the interval long running threshold.
     */
    public final static long DEFAULT_INTERVAL_THRESHOLD_MINUTES = 30;

    /**
     * State of job.
     */
    public static final int STATE_ACTIVE = 0;

    /**
     * State of job.
     */
    public static final int STATE_PAUSED = 1;

    /**
     * State of job.
     */
    public static final int STATE_COMPLETED = 2;

    /**
     * Execution result: processing for the job has started.
     */
    public static final int EXECUTION_STARTED = 0;

    /**
     * Execution result: processing for the job has completed successfully.
     */
    public static final int EXECUTION_SUCCEEDED = 1;

    /**
     * Execution result: processing for the job has failed.
     */
    public static final int EXECUTION_FAILED = 2;

    /**
     * Execution result: processing for the job has been cancelled.
     */
    public static final int EXECUTION_CANCELLED = 3;

    /**
     * Execution result: the execution fell within a blackout period.
     */
    public static final int EXECUTION_BLACKOUT = 4;

    /**
     * Execution result: a threshold limit has been exceeded.
     */
    public static final int EXECUTION_THRESHOLD_EXCEEDED = 5;

    /**
     * Execution result: processing for the job has been aborted.
     */
    public static final int EXECUTION_ABORTED = 6;

    /**
     * Execution result: processing for the job has been paused.
     */
    public static final int EXECUTION_PAUSED = 7;

    /**
     * Execution type is a trigger.
     */
    public static final int TRIGGER_TYPE = 0;

    /**
     * Execution type is a replay.
     */
    public static final int REPLAY_TYPE = 1;

    /**
     * Execution type is a retry.
     */
    public static final int RETRY_TYPE = 2;

    /**
     * The default time window (in milliseconds) used for evaluating the next allowable execution date/time.
     */
    public static final long DEFAULT_ROUNDUP_THRESHOLD_MILLIS = 5 * 1000;

    /**
     * The default upper limit (in milliseconds) for a job execution.
     */
    public static final long DEFAULT_EXECUTION_THRESHOLD_MILLIS = 0;

    /**
     * The default retry period (in milliseconds).
     */
    public static final long DEFAULT_RETRY_PERIOD_MILLIS = 0;

    /**
     * State of job that does not exist.
     */
    static final int STATE_UNDEF = -1;

    /**
     * Schedules a new job for execution.
     * @param desc The description
     * @param className The class name of the job.
     * @param schedule The schedule.
     * @param properties The job properties.
     * @return The handle to the job.
     * @throws InvalidArgumentException An invalid argument was specified.
     * @throws BlackoutException The job falls within a scheduler blackout.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract JobHandle add( String desc, String className, Schedule schedule, Properties properties )
            throws InvalidArgumentException, BlackoutException, RemoteException;

    /**
     * Schedules a new job for execution.
     * @param desc The description
     * @param className The class name of the job.
     * @param trigger The trigger that executes the job.
     * @param properties The job properties. 
     * @return The handle to the job.
     * @throws InvalidArgumentException An invalid argument was specified.
     * @throws BlackoutException The job falls within a scheduler blackout.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract JobHandle add( String desc, String className, Trigger trigger, Properties properties )
            throws InvalidArgumentException, BlackoutException, RemoteException;

    /**
     * Schedules a new job for execution.
     * @param desc The description
     * @param className The class name of the job.
     * @param schedule The schedule.
     * @param trigger The trigger that executes the job.
     * @param properties The job properties.
     * @param logLevel The logging level to use for this job. 
     * @param retryPeriod The time period (in milliseconds) used as a retry interval
     *          if an execution attempt fails.
     * @param executionThreshold The number of milliseconds an execution is allowed to run.
     * @return The handle to the job.
     * @throws InvalidArgumentException An invalid argument was specified.
     * @throws BlackoutException The job falls within a scheduler blackout.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract JobHandle add( String desc, String className, Schedule schedule, Trigger trigger,
            Properties properties, Level logLevel, long retryPeriod, long executionThreshold ) throws InvalidArgumentException,
            BlackoutException, RemoteException;

    /**
     * Gets a job from the scheduler, given a handle.
     * 
     * @param handle The handle to the job.
     * @return The job.
     * @throws JobNotFoundException Invalid job handle specified.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract Job getJob( JobHandle handle ) throws JobNotFoundException, RemoteException;

    /**
     * Removes a job managed by the scheduler, given a job handle.
     * 
     * @param handle The handle to the job.
     * @throws JobNotFoundException Invalid job handle specified.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void remove( JobHandle handle ) throws JobNotFoundException, RemoteException;

    /**
     * Cancels a job.
     * @param handle The handle to the job.
     * @throws JobNotFoundException Invalid job handle specified.
     * @throws IllegalOperationException The job cannot be cancelled.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void cancel( JobHandle handle ) throws JobNotFoundException, IllegalOperationException,
            RemoteException;

    /**
     * Pauses a job.
     * @param handle The handle to the job.
     * @throws JobNotFoundException Invalid job handle specified.
     * @throws IllegalOperationException The job cannot be paused.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void pause( JobHandle handle ) throws JobNotFoundException, IllegalOperationException,
            RemoteException;

    /**
     * Resumes a job.
     * @param handle The handle to the job.
     * @param restart indicates if a new job instance is to be created when this job is resumed.
     * @throws JobNotFoundException Invalid job handle specified.
     * @throws IllegalOperationException The job cannot be resumed.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void resume( JobHandle handle, boolean restart ) throws JobNotFoundException,
            IllegalOperationException, RemoteException;

    /**
     * Returns the state of a job.
     * 
     * @param handle The handle to the job.
     * @return The current state of the job as one of the following:
     * <ul>
     * <li> STATE_ACTIVE</li>
     * <li> STATE_PAUSED</li>
     * <li> STATE_COMPLETED</li>
     * </ul>
     * @exception JobNotFoundException Invalid job handle specified.
     * @exception RemoteException Invocation failure at the RMI level.
     */
    public abstract int getState( JobHandle handle ) throws JobNotFoundException, RemoteException;

    /**
     * Sets the logging level of a job.
     * 
     * @param handle The handle to the job.
     * @param level The logging level to use for this job. 
     * @throws JobNotFoundException The supplied job handle is invalid.
     * @throws InvalidArgumentException An invalid level was specified.
     * @throws RemoteException Invocation failure at the RMI level.
     * @see #DEFAULT_JOB_EXECUTION_LOG_LEVEL
     */
    public abstract void setLogLevel( JobHandle handle, Level level ) throws JobNotFoundException,
            InvalidArgumentException, RemoteException;

    /**
     * Returns the logging level.
     * 
     * @param handle The handle to the job.
     * @return The logging level used for the specified job.
     * @throws JobNotFoundException The supplied job handle is invalid.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract Level getLogLevel( JobHandle handle ) throws JobNotFoundException, RemoteException;

    /**
     * Returns a collection of the job handles managed by this scheduler.
     * @return a collection of the job handles managed by this scheduler.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract Collection getJobs() throws RemoteException;

    /**
     * Returns a collection of the job handles managed by the scheduler for a particular group.
     * @param group The name of the group jobs are requested for.
     * @return a collection of the job handles in the specified group.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract Collection getJobs(String group) throws RemoteException;

    /**
     * Returns a collection of the job handles managed by the scheduler in a particular state.
     * @param state The state of the job, one of: STATE_ACTIVE, STATE_PAUSED, or STATE_COMPLETED.
     * @return Collection of job handles with the specified state.
     * @exception InvalidArgumentException An invalid state was supplied.
     * @exception RemoteException Invocation failure at the RMI level.
     */
    public abstract Collection getJobs(int state) throws InvalidArgumentException, RemoteException;

    /**
     * Returns a collection of the job handles managed by the scheduler in a particular group for a particular state.
     * @param group The name of the group jobs are requested for.
     * @param state The state of the job, one of: STATE_ACTIVE, STATE_PAUSED, or STATE_COMPLETED.
     * @return a collection of the job handles with the specified state in the specified group.
     * @exception InvalidArgumentException An invalid state was supplied.
     * @exception RemoteException Invocation failure at the RMI level.
     */
    public abstract Collection getJobs( String group, int state) throws InvalidArgumentException, RemoteException;

    /**
     * Sends a notification to the scheduler.
     * @param notification The notification information.
     * @see #notify( Collection,Notification )
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void notify( Notification notification ) throws RemoteException;

    /**
     * Sends a notification to the scheduler for a collection of jobs.
     * @param jobs The jobs to notify.
     * @param notification The notification information.
     * @see #notify( Notification )
     * @throws JobNotFoundException The supplied jobs handle is invalid.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void notify( Collection jobs, Notification notification )
            throws JobNotFoundException, RemoteException;

    /**
     * Adds a system blackout period.
     * System blackout periods mark times when no job executions are to occur on this scheduler.
     * @param name A name to reference the blackout window as, for modification and removal.
     * @param window The schedule of the blackouts.
     * @param duration The length of time the blackout is in effect.
     * @throws InvalidArgumentException invalid parameter.
     * @throws BlackoutException A blackout conflict occurred.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void addBlackoutWindow( String name, Schedule window, long duration )
            throws InvalidArgumentException, BlackoutException, RemoteException;

    /**
     * Removes a system blackout period.
     * @param name The name of the blackout window to remove.
     * @throws WindowNotFoundException Given name is invalid.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void removeBlackoutWindow( String name ) throws WindowNotFoundException, RemoteException;

    /**
     * Updates the schedule for system blackout window.
     * @param name The blackout window name.
     * @param window The blackout windows updated schedule.
     * @throws WindowNotFoundException Given name is invalid.
     * @throws InvalidArgumentException invalid window parameter.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void updateBlackoutWindowSchedule( String name, Schedule window ) throws WindowNotFoundException,
            InvalidArgumentException, RemoteException;

    /**
     * Updates the system blackout window's duration.
     * @param name The blackout window name.
     * @param duration The blackout windows duration.
     * @throws WindowNotFoundException Given name is invalid
     * @throws InvalidArgumentException Invalid duration value.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void updateBlackoutWindowDuration( String name, long duration ) throws WindowNotFoundException,
            InvalidArgumentException, RemoteException;

    /**
     * Returns the names of all defined blackout windows for the scheduler.
     * @return a collection of blackout window names.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract Collection getBlackoutWindowNames() throws RemoteException;

    /**
     * Adds a job listener to a job.
     * @param handle The handle to the job.
     * @param listener The listener class.
     * @throws JobNotFoundException The supplied handle is invalid.
     * @throws InvalidArgumentException An invalid listener was specified.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void addListener( JobHandle handle, Class listener ) throws JobNotFoundException,
            InvalidArgumentException, RemoteException;

    /**
     * Removes a job listener from a job.
     * @param handle The handle to the job.
     * @param listener The listener class.
     * @throws JobNotFoundException The supplied handle is invalid.
     * @throws ListenerNotFoundException The given listener does not exist for this job.
     * @throws RemoteException Invocation failure at the RMI level.
     */
    public abstract void removeListener( JobHandle handle, Class listener ) throws JobNotFoundException,
            ListenerNotFoundException, RemoteException;
}
