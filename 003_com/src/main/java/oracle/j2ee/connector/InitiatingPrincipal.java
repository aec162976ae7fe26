/*
 * Holds a user's name, an optional realm and a set of InitiatingGroups as a serializable
 * Principal, and decides equality by name and realm alone.
 */
package oracle.j2ee.connector;

import java.io.Serializable;
import java.security.Principal;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The user who initiates a connection request (name, realm where known, and groups), put into
 * the initiating subject that principal mapping turns into a resource subject.
 */
public class InitiatingPrincipal implements Principal, Serializable
{
    private final String m_name;
    private String m_realm;
    /**
     * The set stays mutable through addGroup, while getGroups hands out a read-only view of this
     * same set, so later additions show through that view.
     */
    private final Set m_groups = new HashSet();

    public InitiatingPrincipal(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public String getRealm()
    {
        return m_realm;
    }

    public void setRealm(String realm)
    {
        m_realm = realm;
    }

    public void addGroup(InitiatingGroup group)
    {
        // A group whose name equals one already held is not added again, because InitiatingGroup
        // equality compares names.
        m_groups.add(group);
    }

    /** The user's groups (InitiatingGroup). */
    public Set getGroups()
    {
        return Collections.unmodifiableSet(m_groups);
    }

    public boolean isMemberOf(InitiatingGroup group)
    {
        return m_groups.contains(group);
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof InitiatingPrincipal))
            return false;
        InitiatingPrincipal p = (InitiatingPrincipal) o;
        return m_name.equals(p.m_name) && (m_realm == null ? p.m_realm == null : m_realm.equals(p.m_realm));
    }

    public int hashCode()
    {
        // Hashing the name alone stays consistent with equals, because equal principals always
        // share a name.
        return m_name.hashCode();
    }

    public String toString()
    {
        return "InitiatingPrincipal[" + m_name + (m_realm == null ? "" : ", realm " + m_realm) + ", groups " + m_groups + "]";
    }
}
