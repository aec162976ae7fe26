package oracle.ias.scheduler;

import java.io.Serializable;

/**
 * Notification
 *
 * When passed to notify, a notification is used to signal any job(s) that is waiting for that notification. 
 *
 * @see Job
 * @see Scheduler
 *
 */
public final class Notification implements Serializable
{
    /**
     * Name used for a timeout notification.
     */
    public static final String TIMEOUT = "timeout";
    /**
     * Name used for a replay notification.
     */
    public static final String REPLAY = "*REPLAY*";
    /**
     * Name used for a retry notification.
     */
    public static final String RETRY = "*RETRY*";
    /**
     * Name of the notification.
     */
    private String m_name = null;

    /**
     * Protected constructor.
     */
    protected Notification()
    {
        // This leaves m_name null; hashCode() and equals() dereference m_name.
        super();
    }

    /**
     * Constructor.
     * @param name Name of the notification.
     * @throws InvalidArgumentException Invalid value supplied in constructor.
     */
    public Notification( String name ) throws InvalidArgumentException
    {
        super();
        setName(name);
    }

    /**
     * Sets the name of the notification.
     *
     * Notification names must be non-empty, alphanumeric and cannot be equal to "timeout" (ignoring case).
     *
     * @param name Name of the notification.
     * @throws InvalidArgumentException The name is invalid.
     */
    public void setName( String name ) throws InvalidArgumentException
    {
        // Null or empty names are rejected before the other checks, so the later calls never see
        // null.
        if (name == null || name.length() == 0) throw new InvalidArgumentException("SCH-10200");
        // "timeout" in any case is reserved for the built-in timeout notification.
        if (name.equalsIgnoreCase(TIMEOUT)) throw new InvalidArgumentException("SCH-10301");
        // Character.isLetterOrDigit also accepts non-ASCII letters and digits. Because of this
        // check, names like REPLAY and RETRY, which contain '*', cannot be set here.
        for(int x = 0; x < name.length(); x++)
            if (!Character.isLetterOrDigit(name.charAt(x))) throw new InvalidArgumentException("SCH-10302");

        // The name is assigned only after every check passes, so a rejected name leaves the
        // previous one in place.
        m_name = name;
    }

    /**
     * Gets the name of the notification.
     * @return Name of the notification.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Returns a hash code for this object.
     * @return hash code for this object.
     */
    public int hashCode()
    {
        return m_name.hashCode();
    }

    /**
     * Compares this notification with another notification by name.
     * @param v An object to compare with this object for equality.
     * @return True or false if this object is equal to the other argument.
     */
    public boolean equals( Object v )
    {
        boolean result = false;

        if (v instanceof Notification)
        {
            Notification n = (Notification)v;
            // Names are compared case-sensitively, which matches hashCode().
            result = m_name.equals(n.m_name);
        }
        return result;
    }
}
