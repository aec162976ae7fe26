package oracle.ias.scheduler;

/**
 * A job's execution stopped because the job was cancelled. The message is a key of the scheduler messages, localized with the replaceables
 * (see SchedulerException).
 */
public class JobCancellationException extends SchedulerException
{
    /**
     * No message key. For a job that simply stops after Cancellable.cancel.
     */
    public JobCancellationException()
    {
        super();
    }

    public JobCancellationException( String errorCode )
    {
        super(errorCode);
    }

    public JobCancellationException( String errorCode, Object replaceable )
    {
        super(errorCode, replaceable);
    }

    public JobCancellationException( String errorCode, Object replaceable1, Object replaceable2 )
    {
        super(errorCode, replaceable1, replaceable2);
    }

    public JobCancellationException( String errorCode, Throwable throwable )
    {
        super(errorCode, throwable);
    }

    /**
     * Only the cause, with no message key.
     */
    public JobCancellationException( Throwable throwable )
    {
        super(throwable);
    }
}
