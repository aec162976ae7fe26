/*
 * Builds the database coordinator settings either from a transaction-manager DOM node or from
 * explicit values. Both paths pass through init, which rejects a blank location. The reported type
 * string is the same DATABASE_COORDINATOR constant that names the element, and the log type is
 * fixed at "none".
 */
package oracle.as.j2ee.transaction;

import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.server.InvalidConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The database coordinator: two-phase commit is driven by the database found at a data source
 * location (attribute "location" of the "database" element), optionally with an identity
 * (element "identity", attributes "user" and "password"). It keeps no log of its own.
 */
public class InDbCoordinatorConfiguration extends CommitCoordinatorConfiguration
{
    public InDbCoordinatorConfiguration(Node root) throws InvalidConfigurationException
    {
        // super(root) throws unless root is an Element, so the cast on the next line cannot fail.
        super(root);
        // Searches all descendants and keeps only the first match. item(0) gives null when there
        // is none, hence the check.
        Element db = (Element) ((Element) root).getElementsByTagName(TransactionManagerConfiguration.DATABASE_COORDINATOR).item(0);
        if (db == null)
            throw new InvalidConfigurationException("transaction-manager.xml has no database coordinator element");
        // getAttribute returns an empty string for a missing attribute, which init rejects. A
        // value such as "  " also fails, because it trims to length 0. The identity is filled in
        // afterwards.
        init(db.getAttribute(TransactionManagerConfiguration.LOCATION), null, null);
        Element identity = (Element) db.getElementsByTagName(TransactionManagerConfiguration.IDENTITY).item(0);
        if (identity != null)
        {
            m_userName = identity.getAttribute(TransactionManagerConfiguration.USER);
            // The password attribute is passed through the global SecuritySensitive decode before
            // it is stored.
            m_password = SecuritySensitive.global().decode(identity.getAttribute(TransactionManagerConfiguration.PASSWORD));
            // An identity element with no user attribute yields "", so it is rejected here. A
            // missing password is accepted.
            if (m_userName == null || m_userName.equals(""))
                throw new InvalidConfigurationException("user must be specified in transaction-manager.xml "
                                                        + "for the database coordinator if the identity tag is used");
        }
    }

    /**
     * Unlike the Node path, this constructor applies no empty-user check; the user name and
     * password are kept as given.
     */
    public InDbCoordinatorConfiguration(String location, String userName, String password)
        throws InvalidConfigurationException
    {
        init(location, userName, password);
    }

    private void init(String location, String userName, String password) throws InvalidConfigurationException
    {
        if (location == null || location.trim().length() == 0)
            throw new InvalidConfigurationException("location must be specified in transaction-manager.xml for the database coordinator");
        m_location = location;
        m_userName = userName;
        m_password = password;
    }

    public String getCommitCoordinatorType()
    {
        return TransactionManagerConfiguration.DATABASE_COORDINATOR;
    }

    public String getLogTypeString()
    {
        return "none";
    }
}
