package oracle.ias.scheduler;

/**
 * JobNotFoundException
 * 
 * Thrown when a requested job cannot be found.
 * 
 * @see Scheduler 
 * 
 */
public final class JobNotFoundException extends SchedulerException
{
    /**
     * Constructor.
     */
    public JobNotFoundException()
    {
        // This leaves the message key null, so getMessage() returns null.
        super();
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     */
    public JobNotFoundException( String errorCode )
    {
        // The errorCode is a localization key resolved lazily by SchedulerException.getMessage().
        super(errorCode);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable Name of the replaceable
     */
    public JobNotFoundException( String errorCode, Object replaceable )
    {
        // The replaceable is kept as the single substitution parameter of the message.
        super(errorCode, replaceable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable1 Name of the replaceable
     * @param replaceable2 Name of the replaceable
     */
    public JobNotFoundException( String errorCode, Object replaceable1, Object replaceable2 )
    {
        // The two replaceables are stored in order as message parameters.
        super(errorCode, replaceable1, replaceable2);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param throwable the cause of this exception.
     */
    public JobNotFoundException( String errorCode, Throwable throwable )
    {
        // The cause is chained; no substitution parameters are stored.
        super(errorCode, throwable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable Name of the replaceable
     * @param throwable the cause of this exception.
     */
    public JobNotFoundException( String errorCode, Object replaceable, Throwable throwable )
    {
        super(errorCode, replaceable, throwable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable1 Name of the replaceable
     * @param replaceable2 Name of the replaceable
     * @param throwable the cause of this exception.
     */
    public JobNotFoundException( String errorCode, Object replaceable1, Object replaceable2, Throwable throwable )
    {
        super(errorCode, replaceable1, replaceable2, throwable);
    }

    /**
     * Constructor. 
     * @param throwable the cause of this exception.
     */
    public JobNotFoundException( Throwable throwable )
    {
        // The message is taken from cause.toString() and is looked up as a localization key.
        super(throwable);
    }
}
