package oracle.ias.scheduler;

import oracle.ias.scheduler.localization.Localizer;

/**
 * SchedulerException
 *
 * Checked exception used as a base class for most exceptions in this package.
 *
 */
public class SchedulerException extends Exception
{
    /**
     * An array of replaceables for this error message.
     */
    private Object[] m_params = null;

    /**
     * Constructor.
     */
    public SchedulerException()
    {
        // Without a key, getMessage() returns null and no parameters are stored.
        super();
    }

    /**
     * Constructor.
     * @param errorCode The (localized) error message.
     */
    public SchedulerException( String errorCode )
    {
        // The string stored as the Throwable message is treated as a key, not as display text.
        super(errorCode);
    }

    /**
     * Constructor.
     * @param errorCode The (localized) error message.
     * @param replaceable Name of the replaceable.
     */
    public SchedulerException( String errorCode, Object replaceable )
    {
        super(errorCode);
        // One replaceable gives a one-element parameter array for the Localizer.
        store(replaceable);
    }

    /**
     * Constructor.
     * @param errorCode The (locallized) error message.
     * @param replaceable1 Name of the replaceable.
     * @param replaceable2 Name of the 2nd replaceable.
     */
    public SchedulerException( String errorCode, Object replaceable1, Object replaceable2 )
    {
        super(errorCode);
        // The parameter order matters: the first replaceable fills the first placeholder and the
        // second fills the next.
        store(replaceable1, replaceable2);
    }

    /**
     * Constructor.
     * @param errorCode The (locallized) error message.
     * @param throwable the cause of this exception.
     */
    public SchedulerException( String errorCode, Throwable throwable )
    {
        super(errorCode, throwable);
    }

    /**
     * Constructor.
     * @param errorCode The (locallized) error message.
     * @param replaceable Name of the replaceable.
     * @param throwable the cause of this exception.
     */
    public SchedulerException( String errorCode, Object replaceable, Throwable throwable )
    {
        super(errorCode, throwable);
        store(replaceable);
    }

    /**
     * Constructor. 
     * @param errorCode The (locallized) error message.
     * @param replaceable1 Name of the replaceable.
     * @param replaceable2 Name of the 2nd replaceable.
     * @param throwable the cause of this exception.
     */
    public SchedulerException( String errorCode, Object replaceable1, Object replaceable2, Throwable throwable )
    {
        super(errorCode, throwable);
        store(replaceable1, replaceable2);
    }

    /**
     * Constructor.
     * @param throwable the cause of this exception.
     */
    public SchedulerException( Throwable throwable )
    {
        // Throwable sets the message to cause.toString(), which getMessage() then localizes as if
        // it were a key.
        super(throwable);
    }

    /**
     * Returns a localized description of this exception.
     * @return A localized description of this exception.
     */
    public String getMessage()
    {
        String theMessage = null;
        // The raw key comes from Throwable, because this override replaces the plain message.
        String key = super.getMessage();
        // m_params stays null when no replaceables were given. A null key yields null rather than
        // a lookup.
        if (key != null) theMessage = Localizer.localize(key, m_params);
        return theMessage;
    }

    // ------------------------------------------------------------------------
    // private utility methods
    // ------------------------------------------------------------------------

    /**
     * Stores <code>param</code> as the single replaceable in the private member m_params.
     * @param param The replaceable
     */
    private void store( Object param )
    {
        // Each call replaces any earlier parameters rather than appending to them.
        m_params = new Object[1];
        m_params[0] = param;
    }

    /**
     * Stores <code>param1</code> and <code>param2</code> as the replaceables in the private member m_params.
     * @param param1 First object
     * @param param2 Second object
     */
    private void store( Object param1, Object param2 )
    {
        m_params = new Object[2];
        m_params[0] = param1;
        m_params[1] = param2;
    }
}
