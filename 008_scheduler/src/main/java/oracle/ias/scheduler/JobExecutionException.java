package oracle.ias.scheduler;

/**
 * A job's execution failed; the cause, if any, is the job's own failure. The message is a key of the scheduler messages, localized with the replaceables
 * (see SchedulerException).
 */
public class JobExecutionException extends SchedulerException
{
    /**
     * Thrown from Executable.execute. When the job has a retry period, ExecutionService schedules
     * another run.
     */
    public JobExecutionException()
    {
        super();
    }

    public JobExecutionException( String errorCode )
    {
        super(errorCode);
    }

    public JobExecutionException( String errorCode, Object replaceable )
    {
        super(errorCode, replaceable);
    }

    public JobExecutionException( String errorCode, Object replaceable1, Object replaceable2 )
    {
        super(errorCode, replaceable1, replaceable2);
    }

    public JobExecutionException( String errorCode, Throwable throwable )
    {
        super(errorCode, throwable);
    }

    /**
     * Wraps the job's own failure, with no message key.
     */
    public JobExecutionException( Throwable throwable )
    {
        super(throwable);
    }
}
