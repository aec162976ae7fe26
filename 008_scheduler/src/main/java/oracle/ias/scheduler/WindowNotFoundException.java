package oracle.ias.scheduler;

/**
 * No blackout window has the given name. The message is a key of the scheduler messages, localized with the replaceables
 * (see SchedulerException).
 */
public class WindowNotFoundException extends SchedulerException
{
    /**
     * No message key.
     */
    public WindowNotFoundException()
    {
        super();
    }

    public WindowNotFoundException( String errorCode )
    {
        super(errorCode);
    }

    public WindowNotFoundException( String errorCode, Object replaceable )
    {
        super(errorCode, replaceable);
    }

    public WindowNotFoundException( String errorCode, Object replaceable1, Object replaceable2 )
    {
        super(errorCode, replaceable1, replaceable2);
    }

    public WindowNotFoundException( String errorCode, Throwable throwable )
    {
        super(errorCode, throwable);
    }

    public WindowNotFoundException( Throwable throwable )
    {
        // Only the cause, with no message key.
        super(throwable);
    }
}
