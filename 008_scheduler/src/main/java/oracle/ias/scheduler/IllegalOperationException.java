package oracle.ias.scheduler;

/**
 * IllegalOperationException
 * 
 * Thrown when a requested operation is semantically incorrect.
 * 
 * @see Scheduler 
 * 
 */
public final class IllegalOperationException extends SchedulerException
{
    /**
     * Constructor.
     */
    public IllegalOperationException()
    {
        // This leaves the message key null, so getMessage() returns null.
        super();
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     */
    public IllegalOperationException( String errorCode )
    {
        // The errorCode is a message key, not literal text. It is localized lazily in
        // SchedulerException.getMessage().
        super(errorCode);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable Name of the replaceable
     */
    public IllegalOperationException( String errorCode, Object replaceable )
    {
        // The replaceable becomes the only substitution parameter of the localized message.
        super(errorCode, replaceable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable1 Name of the replaceable
     * @param replaceable2 Name of the replaceable
     */
    public IllegalOperationException( String errorCode, Object replaceable1, Object replaceable2 )
    {
        // The replaceables are stored in order as parameters one and two of the message.
        super(errorCode, replaceable1, replaceable2);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param throwable the cause of this exception.
     */
    public IllegalOperationException( String errorCode, Throwable throwable )
    {
        // The cause is kept for chaining; the message has no substitution parameters.
        super(errorCode, throwable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable Name of the replaceable
     * @param throwable the cause of this exception.
     */
    public IllegalOperationException( String errorCode, Object replaceable, Throwable throwable )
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
    public IllegalOperationException( String errorCode, Object replaceable1, Object replaceable2, Throwable throwable )
    {
        super(errorCode, replaceable1, replaceable2, throwable);
    }

    /**
     * Constructor. 
     * @param throwable the cause of this exception.
     */
    public IllegalOperationException( Throwable throwable )
    {
        // The message becomes cause.toString(), and that string is then looked up as a
        // localization key.
        super(throwable);
    }
}
