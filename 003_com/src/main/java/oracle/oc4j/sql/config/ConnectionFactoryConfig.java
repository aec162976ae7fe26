/*
 * Holds the settings of one connection factory, built from a DOM element, from constructor
 * arguments or as a copy of another instance, and written back as a DOM element by createXML. The
 * XML constructor reads the attributes first, then walks the direct children once, gathering
 * proxy-interface elements in document order and replacing the default fatal-error-codes and
 * connection-properties objects when their elements appear. The setters and the argument
 * constructor turn null arrays into empty ones and null fatal-error-codes or connection-properties
 * configs into fresh defaults, so the add, remove, lookup and createXML methods loop without null
 * checks. Only the XA recovery config is left null when absent.
 */
package oracle.oc4j.sql.config;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The &lt;connection-factory&gt; element of a connection pool: the driver, data source,
 * connection pool data source or XA data source class (factory-class) that makes the physical
 * connections, with its user, password, url, login-timeout, &lt;property&gt; children and the
 * optional proxy interfaces, XA recovery credentials, fatal error codes and connection
 * properties.
 */
public class ConnectionFactoryConfig implements java.io.Serializable
{
    public static final String ROOT_NODE_NAME = "connection-factory";
    public static final String FACTORY_CLASS_ATTRIBUTE = "factory-class";
    public static final String USER_ATTRIBUTE = "user";
    public static final String PASSWORD_ATTRIBUTE = "password";
    public static final String URL_ATTRIBUTE = "url";
    public static final String LOGIN_TIMEOUT_ATTRIBUTE = "login-timeout";

    private String m_factoryClass;
    private String m_user;
    private String m_password;
    private String m_url;
    private int m_loginTimeout;
    private PropertyConfig[] m_properties;
    private ProxyInterfaceConfig[] m_proxyInterfaces;
    private XARecoveryConfig m_xaRecoveryConfig;
    private FatalErrorCodesConfig m_fatalErrorCodesConfig;
    private ConnectionPropertiesConfig m_connectionPropertiesConfig;

    /**
     * Unlike the XML constructor, this one stores user, password, url and login timeout exactly as
     * given, with no empty-to-null mapping and no negative check; only the factory class goes
     * through validation.
     */
    public ConnectionFactoryConfig(String factoryClass, String user, String password, String url,
                                   int loginTimeout, PropertyConfig[] properties,
                                   ProxyInterfaceConfig[] proxyInterfaces,
                                   XARecoveryConfig xaRecoveryConfig,
                                   FatalErrorCodesConfig fatalErrorCodesConfig,
                                   ConnectionPropertiesConfig connectionPropertiesConfig)
        throws DataSourceConfigException
    {
        m_factoryClass = DataSourceConfigUtils.trimEmptyNotAllowed(factoryClass, FACTORY_CLASS_ATTRIBUTE);
        m_user = user;
        m_password = password;
        m_url = url;
        m_loginTimeout = loginTimeout;
        setProperties(properties);
        setProxyInterfaces(proxyInterfaces);
        m_xaRecoveryConfig = xaRecoveryConfig;
        m_fatalErrorCodesConfig = (fatalErrorCodesConfig == null) ? new FatalErrorCodesConfig() : fatalErrorCodesConfig;
        m_connectionPropertiesConfig = (connectionPropertiesConfig == null)
            ? new ConnectionPropertiesConfig() : connectionPropertiesConfig;
    }

    /** A deep copy, so that changing the copy leaves the original as it was. */
    public ConnectionFactoryConfig(ConnectionFactoryConfig other)
    {
        m_factoryClass = other.m_factoryClass;
        m_user = other.m_user;
        m_password = other.m_password;
        m_url = other.m_url;
        m_loginTimeout = other.m_loginTimeout;
        // Each property gets a fresh PropertyConfig, so setValue on the copy's entries, as
        // addPropertyConfig does for an existing name, leaves the other instance's properties
        // unchanged.
        m_properties = new PropertyConfig[other.m_properties.length];
        for (int i = 0; i < m_properties.length; i++)
            m_properties[i] = new PropertyConfig(other.m_properties[i].getName(), other.m_properties[i].getValue());
        // The array is cloned, so adding or removing pairs on the copy does not change the other
        // instance's array.
        m_proxyInterfaces = other.m_proxyInterfaces.clone();
        // A missing XA recovery config stays null in the copy; otherwise it is copied through its
        // own copy constructor.
        m_xaRecoveryConfig = (other.m_xaRecoveryConfig == null) ? null : new XARecoveryConfig(other.m_xaRecoveryConfig);
        m_fatalErrorCodesConfig = new FatalErrorCodesConfig(other.m_fatalErrorCodesConfig);
        m_connectionPropertiesConfig = new ConnectionPropertiesConfig(other.m_connectionPropertiesConfig);
    }

    public ConnectionFactoryConfig(Node xmlNode) throws DataSourceConfigException
    {
        // The factory class is validated the same way as in setFactoryClass, and before any other
        // attribute is read.
        m_factoryClass = DataSourceConfigUtils.trimEmptyNotAllowed(
            DataSourceConfigUtils.getAttribute(xmlNode, FACTORY_CLASS_ATTRIBUTE), FACTORY_CLASS_ATTRIBUTE);
        // An empty user or password attribute becomes null, so createXML later omits it rather
        // than writing an empty attribute; an empty url is kept as the empty string, which
        // createXML also omits.
        m_user = emptyToNull(DataSourceConfigUtils.getAttribute(xmlNode, USER_ATTRIBUTE));
        m_password = emptyToNull(DataSourceConfigUtils.getAttribute(xmlNode, PASSWORD_ATTRIBUTE));
        m_url = DataSourceConfigUtils.getAttribute(xmlNode, URL_ATTRIBUTE);
        // Absent means 0, and createXML leaves 0 out, so the value survives a read and write
        // cycle.
        m_loginTimeout = DataSourceConfigUtils.getIntAttribute(xmlNode, LOGIN_TIMEOUT_ATTRIBUTE, 0);
        m_properties = DataSourceConfigUtils.getPropertyConfigs(xmlNode, PropertyConfig.ROOT_NODE_NAME);
        // Defaults are created before the loop so that a missing child element leaves an empty
        // config rather than null; a matching child replaces the default.
        List proxies = new ArrayList();
        m_fatalErrorCodesConfig = new FatalErrorCodesConfig();
        m_connectionPropertiesConfig = new ConnectionPropertiesConfig();
        NodeList list = xmlNode.getChildNodes();
        // Only direct children are scanned; when xa-recovery, fatal-error-codes or
        // connection-properties appears more than once the last one wins, while every
        // proxy-interface element is kept in document order.
        for (int i = 0; i < list.getLength(); i++)
        {
            Node child = list.item(i);
            String name = child.getNodeName();
            if (name.equals(ProxyInterfaceConfig.ROOT_NODE_NAME))
                proxies.add(new ProxyInterfaceConfig(child));
            else if (name.equals(XARecoveryConfig.ROOT_NODE_NAME))
                m_xaRecoveryConfig = new XARecoveryConfig(child);
            else if (name.equals(FatalErrorCodesConfig.ROOT_NODE_NAME))
                m_fatalErrorCodesConfig = new FatalErrorCodesConfig(child);
            else if (name.equals(ConnectionPropertiesConfig.ROOT_NODE_NAME))
                m_connectionPropertiesConfig = new ConnectionPropertiesConfig(child);
        }
        m_proxyInterfaces = (ProxyInterfaceConfig[]) proxies.toArray(new ProxyInterfaceConfig[proxies.size()]);
    }

    /**
     * Only the exact empty string maps to null; whitespace-only values are kept.
     */
    private static String emptyToNull(String s)
    {
        return (s.length() == 0) ? null : s;
    }

    public String getFactoryClass()
    {
        return m_factoryClass;
    }

    /**
     * Applies the same check as the constructors, so the factory class stays valid after changes.
     */
    public void setFactoryClass(String factoryClass) throws DataSourceConfigException
    {
        m_factoryClass = DataSourceConfigUtils.trimEmptyNotAllowed(factoryClass, FACTORY_CLASS_ATTRIBUTE);
    }

    public String getUser()
    {
        return m_user;
    }

    public void setUser(String user)
    {
        m_user = user;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = password;
    }

    public String getUrl()
    {
        return m_url;
    }

    public void setUrl(String url)
    {
        m_url = url;
    }

    public int getLoginTimeout()
    {
        return m_loginTimeout;
    }

    /**
     * Negatives are rejected; 0 is accepted and is the value createXML leaves out.
     */
    public void setLoginTimeout(int loginTimeout) throws DataSourceConfigException
    {
        if (loginTimeout < 0)
            throw new DataSourceConfigException("Invalid " + LOGIN_TIMEOUT_ATTRIBUTE + ": " + loginTimeout);
        m_loginTimeout = loginTimeout;
    }

    /**
     * Returns the stored array itself, so calling setValue on an element changes this config.
     */
    public PropertyConfig[] getProperties()
    {
        return m_properties;
    }

    public void setProperties(PropertyConfig[] properties)
    {
        // The given array is stored, not copied; null becomes an empty array so the loops
        // elsewhere never see null.
        m_properties = (properties == null) ? new PropertyConfig[0] : properties;
    }

    /** Adds the property, or sets its value when one of that name exists. */
    public void addPropertyConfig(PropertyConfig property)
    {
        // Names match with case-sensitive equals; on a match the existing entry's value is changed
        // in place and the passed object itself is not stored.
        for (int i = 0; i < m_properties.length; i++)
            if (m_properties[i].getName().equals(property.getName()))
            {
                m_properties[i].setValue(property.getValue());
                return;
            }
        // Otherwise the array grows by one, e.g. properties a and b plus c become a, b, c, the
        // order createXML writes them in.
        PropertyConfig[] p = new PropertyConfig[m_properties.length + 1];
        System.arraycopy(m_properties, 0, p, 0, m_properties.length);
        p[m_properties.length] = property;
        m_properties = p;
    }

    public void removePropertyConfig(String name)
    {
        m_properties = DataSourceConfigUtils.removePropertyConfig(m_properties, name);
    }

    /** The value of the "dblink" property (any case): the database link XA branches go through; null if unset. */
    public String getDbLinkPropertyValue()
    {
        // The first name matching case-insensitively in array order wins; since addPropertyConfig
        // matches case-sensitively, both "dblink" and "DBLINK" can be present and the earlier one
        // is returned.
        for (int i = 0; i < m_properties.length; i++)
            if ("dblink".equalsIgnoreCase(m_properties[i].getName()))
                return m_properties[i].getValue();
        return null;
    }

    public ProxyInterfaceConfig[] getProxyInterfaces()
    {
        return m_proxyInterfaces;
    }

    public void setProxyInterfaces(ProxyInterfaceConfig[] proxyInterfaces)
    {
        m_proxyInterfaces = (proxyInterfaces == null) ? new ProxyInterfaceConfig[0] : proxyInterfaces;
    }

    /** Adds the pair unless it is already configured. */
    public void addProxyInterfaceConfig(ProxyInterfaceConfig proxyInterface)
    {
        // Sameness is decided by ProxyInterfaceConfig.equals; a match leaves the array untouched.
        for (int i = 0; i < m_proxyInterfaces.length; i++)
            if (m_proxyInterfaces[i].equals(proxyInterface))
                return;
        ProxyInterfaceConfig[] p = new ProxyInterfaceConfig[m_proxyInterfaces.length + 1];
        System.arraycopy(m_proxyInterfaces, 0, p, 0, m_proxyInterfaces.length);
        p[m_proxyInterfaces.length] = proxyInterface;
        m_proxyInterfaces = p;
    }

    /** Removes the exact sql-object/interface pair. */
    public void removeProxyInterfaceConfig(String sqlObject, String theInterface)
    {
        // Keeps every entry except those whose sql-object and interface both match, so duplicates
        // are all removed and the rest keep their order; with no match the array keeps its length.
        List kept = new ArrayList();
        for (int i = 0; i < m_proxyInterfaces.length; i++)
            if (!(m_proxyInterfaces[i].getSqlObject().equals(sqlObject)
                  && m_proxyInterfaces[i].getInterface().equals(theInterface)))
                kept.add(m_proxyInterfaces[i]);
        m_proxyInterfaces = (ProxyInterfaceConfig[]) kept.toArray(new ProxyInterfaceConfig[kept.size()]);
    }

    /** The recovery credentials, or null when none are configured. */
    public XARecoveryConfig getXARecoveryConfig()
    {
        return m_xaRecoveryConfig;
    }

    public void setXARecoveryConfig(XARecoveryConfig xaRecoveryConfig)
    {
        // Setting null removes the xa-recovery element from the next createXML output.
        m_xaRecoveryConfig = xaRecoveryConfig;
    }

    public FatalErrorCodesConfig getFatalErrorCodesConfig()
    {
        return m_fatalErrorCodesConfig;
    }

    public ConnectionPropertiesConfig getConnectionPropertiesConfig()
    {
        return m_connectionPropertiesConfig;
    }

    public Node createXML(Document document)
    {
        // Children are appended in a fixed order: properties, xa-recovery, proxy interfaces, fatal
        // error codes, connection properties; reordering these calls reorders the written
        // document.
        Element e = document.createElement(ROOT_NODE_NAME);
        // factory-class is always written; the other attributes only when they hold a value.
        e.setAttribute(FACTORY_CLASS_ATTRIBUTE, m_factoryClass);
        if (m_user != null)
            e.setAttribute(USER_ATTRIBUTE, m_user);
        if (m_password != null)
            e.setAttribute(PASSWORD_ATTRIBUTE, m_password);
        if (m_url != null && m_url.length() > 0)
            e.setAttribute(URL_ATTRIBUTE, m_url);
        // A timeout of 30 is written as "30"; 0 is omitted and reads back as 0 through the XML
        // constructor's default.
        if (m_loginTimeout != 0)
            e.setAttribute(LOGIN_TIMEOUT_ATTRIBUTE, String.valueOf(m_loginTimeout));
        for (int i = 0; i < m_properties.length; i++)
            e.appendChild(m_properties[i].createXML(document));
        if (m_xaRecoveryConfig != null)
            e.appendChild(m_xaRecoveryConfig.createXML(document));
        for (int i = 0; i < m_proxyInterfaces.length; i++)
            e.appendChild(m_proxyInterfaces[i].createXML(document));
        // Empty fatal-error-codes and connection-properties configs are skipped, so the default
        // objects the constructors create add no elements.
        if (m_fatalErrorCodesConfig.getErrorCodes().length > 0)
            e.appendChild(m_fatalErrorCodesConfig.createXML(document));
        if (m_connectionPropertiesConfig.getProperties().length > 0)
            e.appendChild(m_connectionPropertiesConfig.createXML(document));
        return e;
    }
}
