package oracle.ias.scheduler;

/**
 * BlackoutException
 * 
 * Thrown when a requested operation violates a system blackout.
 * 
 * @see Scheduler
 * 
 */
public final class BlackoutException extends SchedulerException
{
    /**
     * Constructor.
     */
    public BlackoutException()
    {
        // This leaves the message key null, so getMessage() returns null.
        super();
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     */
    public BlackoutException( String errorCode )
    {
        // The errorCode is a message key. SchedulerException.getMessage() resolves it through the
        // Localizer.
        super(errorCode);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable Name of the replaceable
     */
    public BlackoutException( String errorCode, Object replaceable )
    {
        // The replaceable is stored as the single substitution parameter for the localized
        // message.
        super(errorCode, replaceable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable1 Name of the replaceable
     * @param replaceable2 Name of the replaceable
     */
    public BlackoutException( String errorCode, Object replaceable1, Object replaceable2 )
    {
        // The two replaceables fill the first and second substitution parameters, in that order.
        super(errorCode, replaceable1, replaceable2);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param throwable the cause of this exception.
     */
    public BlackoutException( String errorCode, Throwable throwable )
    {
        // The cause is kept for chaining; no substitution parameters are stored.
        super(errorCode, throwable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable Name of the replaceable
     * @param throwable the cause of this exception.
     */
    public BlackoutException( String errorCode, Object replaceable, Throwable throwable )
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
    public BlackoutException( String errorCode, Object replaceable1, Object replaceable2, Throwable throwable )
    {
        super(errorCode, replaceable1, replaceable2, throwable);
    }

    /**
     * Constructor. 
     * @param throwable the cause of this exception.
     */
    public BlackoutException( Throwable throwable )
    {
        // With only a cause, Throwable uses cause.toString() as the message, which getMessage()
        // then passes to the Localizer as the key.
        super(throwable);
    }
}
