package oracle.ias.scheduler;

/**
 * InvalidArgumentException.
 * 
 * Thrown for a missing, illegal or invalid parameter.
 * 
 * @see Scheduler
 * 
 */
public final class InvalidArgumentException extends SchedulerException
{
    /**
     * Constructor.
     */
    public InvalidArgumentException()
    {
        // This leaves the message key null, so getMessage() returns null.
        super();
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     */
    public InvalidArgumentException( String errorCode )
    {
        // The errorCode is a key such as "SCH-10102", resolved by the Localizer when getMessage()
        // is called.
        super(errorCode);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable1 Name of the replaceable
     */
    public InvalidArgumentException( String errorCode, Object replaceable1 )
    {
        // The replaceable is stored as the single substitution parameter for that key.
        super(errorCode, replaceable1);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable1 Name of the replaceable
     * @param replaceable2 Name of the replaceable
     */
    public InvalidArgumentException( String errorCode, Object replaceable1, Object replaceable2 )
    {
        // Both replaceables are stored in order as the message parameters.
        super(errorCode, replaceable1, replaceable2);
    }

    /**
     * Constructor.
     * @param errorCode The (locallized) error message.
     * @param throwable the cause of this exception.
     */
    public InvalidArgumentException( String errorCode, Throwable throwable )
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
    public InvalidArgumentException( String errorCode, Object replaceable, Throwable throwable )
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
    public InvalidArgumentException( String errorCode, Object replaceable1, Object replaceable2, Throwable throwable )
    {
        super(errorCode, replaceable1, replaceable2, throwable);
    }

    /**
     * Constructor. 
     * @param throwable the cause of this exception.
     */
    public InvalidArgumentException( Throwable throwable )
    {
        // The message becomes cause.toString(), which getMessage() then uses as the localization
        // key.
        super(throwable);
    }
}
