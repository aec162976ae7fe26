package oracle.ias.scheduler;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.core.CompiledTrigger;

/**
 * Trigger
 * 
 * A trigger condition that is tied to a scheduled job.
 * 
 * @see CompiledTrigger 
 * @see Scheduler 
 * 
 */
public class Trigger implements Externalizable
{
    /**
     * Serialization-change revision number 
     */
    private static final long serialVersionUID = 7539296654098936115L;
    /**
     * Serialization version.
     */
    private static final int s_version = 1;
    /**
     * Trigger expression.
     */
    protected String m_condition;

    /**
     * Constructor.
     */
    public Trigger()
    {
        // The default condition fires on the timeout notification. It is assigned directly,
        // without parsing.
        m_condition = Notification.TIMEOUT;
    }

    /**
     * Constructor.
     * @param condition The trigger condition.
     * @throws InvalidArgumentException The specified condition is invalid.
     */
    public Trigger( String condition ) throws InvalidArgumentException
    {
        setCondition(condition);
    }

    /**
     * Sets the trigger expression associated with a trigger.
     * @param condition The trigger condition.
     * @throws InvalidArgumentException The specified condition is invalid.
     */
    public void setCondition( String condition ) throws InvalidArgumentException
    {
        // The condition is parsed only to validate it. An invalid condition throws before the
        // assignment, so the old one is kept.
        try {
            new CompiledTrigger(condition); // parse to check correctness of condition
        } catch (IllegalArgumentException e) {
            throw new InvalidArgumentException(e);
        }
        m_condition = condition;
    }

    /**
     * Returns the trigger expression.
     * @return The trigger expression.
     */
    public String getCondition()
    {
        return m_condition;
    }

    /**
     * Returns a string describing the trigger. The string is in English and non-localized.
     * @return A string describing the trigger.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer("trigger with expression '");
        buf.append(m_condition);
        buf.append("'");
        return buf.toString();
    }

    /**
     * Returns a hash code for this object.
     * @return hash code for this object.
     */
    public int hashCode()
    {
        // The hash uses the condition alone, consistent with equals().
        return m_condition.hashCode();
    }

    /**
     * Compares this object to the specified object.
     * Two objects of the same class are considered to be equal (with respect to this method) 
     * if their conditions are equal.
     * @param v the object to compare against this object.
     * @return true if the objects are equal.
     */
    public boolean equals( Object v )
    {
        boolean result = false;
        if (v instanceof Trigger)
        {
            Trigger s = (Trigger) v;
            if ((m_condition == null && m_condition == s.m_condition) || m_condition.equals(s.m_condition))
                result = true;
        }
        return result;
    }

    /**
     * Writes object state to the output stream.
     * The condition is serialized as a string object.
     * @param out serialized output stream.
     * @throws IOException error during output.
     */
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        out.writeInt(s_version);
        // The condition is written as an object, so a null condition round-trips as null.
        out.writeObject(m_condition);
    }

    /**
     * Reads object state from the input stream.
     * @param in serialzed input stream.
     * @throws IOException error during input.
     * @throws ClassNotFoundException error converting serial information into field classes.
     */
    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        int version = in.readInt();
        if (version == s_version)
        {
            try
            {
                // No parse check is repeated here, so the condition is restored exactly as it was
                // written.
                m_condition = (String) in.readObject();
            }
            catch (ClassCastException e)
            {
                // A non-String object in the stream is reported as an I/O error rather than a
                // ClassCastException.
                throw new IOException("Class Cast Exception");
            }
        }
        else
            throw new InvalidClassException("incompatible object version");
    }

    /**
     * Return serialization version.
     */
    public static int getVersion()
    {
        return s_version;
    }
}
