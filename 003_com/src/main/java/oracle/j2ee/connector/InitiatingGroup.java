package oracle.j2ee.connector;

import java.io.Serializable;
import java.security.Principal;

/**
 * A group (or role) of the user who initiates a connection request, as principal mapping sees it.
 */
public class InitiatingGroup implements Principal, Serializable
{
    private final String m_name;

    public InitiatingGroup(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public boolean equals(Object o)
    {
        // Equality and hash go by name alone, so two groups with the same name are one set member.
        return (o instanceof InitiatingGroup) && m_name.equals(((InitiatingGroup) o).m_name);
    }

    public int hashCode()
    {
        return m_name.hashCode();
    }

    public String toString()
    {
        return "InitiatingGroup[" + m_name + "]";
    }
}
