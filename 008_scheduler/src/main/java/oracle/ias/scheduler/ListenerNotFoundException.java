package oracle.ias.scheduler;

/**
 * ListenerNotFoundException
 * 
 * Thrown when a requested listener cannot be found.
 * 
 * @see Scheduler 
 * 
 */
public final class ListenerNotFoundException extends SchedulerException
{
    /**
     * Constructor.
     */
    public ListenerNotFoundException()
    {
        // This leaves the message key null, so getMessage() returns null.
        super();
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     */
    public ListenerNotFoundException( String errorCode )
    {
        // The errorCode is a localization key, resolved only when getMessage() is called.
        super(errorCode);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable Name of the replaceable
     */
    public ListenerNotFoundException( String errorCode, Object replaceable )
    {
        // The replaceable is stored as the single substitution parameter for the key.
        super(errorCode, replaceable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable1 Name of the replaceable
     * @param replaceable2 Name of the replaceable
     */
    public ListenerNotFoundException( String errorCode, Object replaceable1, Object replaceable2 )
    {
        // The two replaceables become message parameters one and two, in order.
        super(errorCode, replaceable1, replaceable2);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param throwable the cause of this exception.
     */
    public ListenerNotFoundException( String errorCode, Throwable throwable )
    {
        // The cause is chained; the message has no substitution parameters.
        super(errorCode, throwable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable Name of the replaceable
     * @param throwable the cause of this exception.
     */
    public ListenerNotFoundException( String errorCode, Object replaceable, Throwable throwable )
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
    public ListenerNotFoundException( String errorCode, Object replaceable1, Object replaceable2, Throwable throwable )
    {
        super(errorCode, replaceable1, replaceable2, throwable);
    }

    /**
     * Constructor. 
     * @param throwable the cause of this exception.
     */
    public ListenerNotFoundException( Throwable throwable )
    {
        // The message becomes cause.toString(), which is then treated as a localization key.
        super(throwable);
    }
}
