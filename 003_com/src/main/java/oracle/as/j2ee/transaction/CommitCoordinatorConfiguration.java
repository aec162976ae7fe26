package oracle.as.j2ee.transaction;

import com.dorbevel.server.InvalidConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The commit coordinator part of transaction-manager.xml: which coordinator, where its log or
 * database is and the identity it uses there.
 */
public abstract class CommitCoordinatorConfiguration
{
    /**
     * Filled in by subclasses; null until they set them.
     */
    protected String m_location;
    protected String m_userName;
    protected String m_password;

    /**
     * Builds a configuration from values, without the XML root check.
     */
    protected CommitCoordinatorConfiguration()
    {
    }

    /**
     * @param root the transaction-manager element
     */
    protected CommitCoordinatorConfiguration(Node root) throws InvalidConfigurationException
    {
        // A null root also fails instanceof, so both null and non-element roots are rejected.
        if (!(root instanceof Element))
            throw new InvalidConfigurationException("transaction-manager configuration has no root element");
    }

    /** "middle-tier" or "database". */
    public abstract String getCommitCoordinatorType();

    /** The kind of log the coordinator writes: "file", "database" or "none". */
    public abstract String getLogTypeString();

    public String getLocation()
    {
        return m_location;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public String getPassword()
    {
        return m_password;
    }

    private static boolean same(String a, String b)
    {
        // Null-safe comparison in which two nulls count as equal.
        return (a == null) ? b == null : a.equals(b);
    }

    /** Whether the two configurations set up the same coordinator. */
    boolean equals(CommitCoordinatorConfiguration changedConfig, CommitCoordinatorConfiguration originalConfig)
    {
        // Compares the two arguments, not this, and does not override Object.equals. Different
        // classes never match even when all fields agree, and a password change alone counts as a
        // difference.
        return changedConfig != null && originalConfig != null
            && changedConfig.getClass() == originalConfig.getClass()
            && same(changedConfig.getCommitCoordinatorType(), originalConfig.getCommitCoordinatorType())
            && same(changedConfig.getLogTypeString(), originalConfig.getLogTypeString())
            && same(changedConfig.getLocation(), originalConfig.getLocation())
            && same(changedConfig.getUserName(), originalConfig.getUserName())
            && same(changedConfig.getPassword(), originalConfig.getPassword());
    }
}
