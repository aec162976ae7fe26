/*
 * Holds one pool's name, its connection-factory config and thirteen numeric or boolean settings,
 * built from a DOM element, from a factory and name, or from a factory and name plus another
 * pool's settings, and written back by createXML. All three constructors validate the name and end
 * with a non-null factory config, so createXML writes the name and the factory child without null
 * checks. Each setting starts at its DEFAULT_ constant; the XML constructor reads each attribute
 * with that same default and createXML writes an attribute only when the value differs from it, so
 * a parse, write and parse cycle keeps every value.
 */
package oracle.oc4j.sql.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The &lt;connection-pool&gt; element of data-sources.xml: a named pool of physical connections
 * made by its &lt;connection-factory&gt;, with the pool's sizes, timeouts (seconds; -1 for none)
 * and retry settings as attributes.
 */
public class ConnectionPoolConfig implements java.io.Serializable
{
    public static final String ROOT_NODE_NAME = "connection-pool";
    public static final String NAME_ATTRIBUTE = "name";
    public static final String MIN_CONNECTIONS_ATTRIBUTE = "min-connections";
    public static final String MAX_CONNECTIONS_ATTRIBUTE = "max-connections";
    public static final String INITIAL_LIMIT_ATTRIBUTE = "initial-limit";
    public static final String USED_CONNECTION_WAIT_TIMEOUT_ATTRIBUTE = "used-connection-wait-timeout";
    public static final String INACTIVITY_TIMEOUT_ATTRIBUTE = "inactivity-timeout";
    public static final String CONNECTION_RETRY_INTERVAL_ATTRIBUTE = "connection-retry-interval";
    public static final String MAX_CONNECT_ATTEMPTS_ATTRIBUTE = "max-connect-attempts";
    public static final String VALIDATE_CONNECTION_ATTRIBUTE = "validate-connection";
    public static final String NUM_CACHED_STATEMENTS_ATTRIBUTE = "num-cached-statements";
    public static final String TIME_TO_LIVE_TIMEOUT_ATTRIBUTE = "time-to-live-timeout";
    public static final String ABANDONED_CONNECTION_TIMEOUT_ATTRIBUTE = "abandoned-connection-timeout";
    public static final String PROPERTY_CHECK_INTERVAL_ATTRIBUTE = "property-check-interval";
    public static final String LOWER_THRESHOLD_LIMIT_ATTRIBUTE = "lower-threshold-limit";
    /**
     * Each default is both the value used when an attribute is absent and the value createXML
     * leaves out, so changing one changes what existing files without that attribute mean as well
     * as what gets written.
     */
    public static final int DEFAULT_MIN_CONNECTIONS = 0;
    public static final int DEFAULT_MAX_CONNECTIONS = 0;
    public static final int DEFAULT_INITIAL_LIMIT = 0;
    public static final int DEFAULT_USED_CONNECTION_WAIT_TIMEOUT = 60;
    public static final int DEFAULT_INACTIVITY_TIMEOUT = 60;
    public static final int DEFAULT_CONNECTION_RETRY_INTERVAL = 1;
    public static final int DEFAULT_MAX_CONNECT_ATTEMPTS = 3;
    public static final boolean DEFAULT_VALIDATE_CONNECTION = false;
    public static final int DEFAULT_NUM_CACHED_STATEMENTS = 0;
    public static final int DEFAULT_TIME_TO_LIVE_TIMEOUT = -1;
    public static final int DEFAULT_ABANDONED_CONNECTION_TIMEOUT = -1;
    public static final int DEFAULT_PROPERTY_CHECK_INTERVAL = 900;
    public static final int DEFAULT_LOWER_THRESHOLD_LIMIT = 20;

    /**
     * Set only by the constructors; with no setter, the name stays fixed for the object's life.
     */
    private String m_name;
    /**
     * Never null, since every constructor checks or requires it.
     */
    private ConnectionFactoryConfig m_connectionFactoryConfig;
    /**
     * The initialisers apply the defaults, so the two-argument constructor yields a pool with
     * every setting at its default.
     */
    private int m_minConnections = DEFAULT_MIN_CONNECTIONS;
    private int m_maxConnections = DEFAULT_MAX_CONNECTIONS;
    private int m_initialLimit = DEFAULT_INITIAL_LIMIT;
    private int m_usedConnectionWaitTimeout = DEFAULT_USED_CONNECTION_WAIT_TIMEOUT;
    private int m_inactivityTimeout = DEFAULT_INACTIVITY_TIMEOUT;
    private int m_connectionRetryInterval = DEFAULT_CONNECTION_RETRY_INTERVAL;
    private int m_maxConnectAttempts = DEFAULT_MAX_CONNECT_ATTEMPTS;
    private boolean m_validateConnection = DEFAULT_VALIDATE_CONNECTION;
    private int m_numCachedStatements = DEFAULT_NUM_CACHED_STATEMENTS;
    private int m_timeToLiveTimeout = DEFAULT_TIME_TO_LIVE_TIMEOUT;
    private int m_abandonedConnectionTimeout = DEFAULT_ABANDONED_CONNECTION_TIMEOUT;
    private int m_propertyCheckInterval = DEFAULT_PROPERTY_CHECK_INTERVAL;
    private int m_lowerThresholdLimit = DEFAULT_LOWER_THRESHOLD_LIMIT;

    public ConnectionPoolConfig(ConnectionFactoryConfig connectionFactoryConfig, String name)
        throws DataSourceConfigException
    {
        // The factory is checked before the name, so a call with both missing reports the factory.
        if (connectionFactoryConfig == null)
            throw new DataSourceConfigException("A " + ROOT_NODE_NAME + " needs a " + ConnectionFactoryConfig.ROOT_NODE_NAME);
        m_connectionFactoryConfig = connectionFactoryConfig;
        m_name = DataSourceConfigUtils.trimEmptyNotAllowed(name, NAME_ATTRIBUTE);
    }

    /** A pool with the given factory and name and the other settings of settingsFrom. */
    public ConnectionPoolConfig(ConnectionFactoryConfig connectionFactoryConfig, String name,
                                ConnectionPoolConfig settingsFrom) throws DataSourceConfigException
    {
        // Runs the validating constructor first, then copies only the thirteen settings; the
        // factory and name of settingsFrom are not used, and a null settingsFrom throws
        // NullPointerException. The values are ints and a boolean, so later changes to either pool
        // do not reach the other.
        this(connectionFactoryConfig, name);
        m_minConnections = settingsFrom.m_minConnections;
        m_maxConnections = settingsFrom.m_maxConnections;
        m_initialLimit = settingsFrom.m_initialLimit;
        m_usedConnectionWaitTimeout = settingsFrom.m_usedConnectionWaitTimeout;
        m_inactivityTimeout = settingsFrom.m_inactivityTimeout;
        m_connectionRetryInterval = settingsFrom.m_connectionRetryInterval;
        m_maxConnectAttempts = settingsFrom.m_maxConnectAttempts;
        m_validateConnection = settingsFrom.m_validateConnection;
        m_numCachedStatements = settingsFrom.m_numCachedStatements;
        m_timeToLiveTimeout = settingsFrom.m_timeToLiveTimeout;
        m_abandonedConnectionTimeout = settingsFrom.m_abandonedConnectionTimeout;
        m_propertyCheckInterval = settingsFrom.m_propertyCheckInterval;
        m_lowerThresholdLimit = settingsFrom.m_lowerThresholdLimit;
    }

    public ConnectionPoolConfig(Node xmlNode) throws DataSourceConfigException
    {
        // The name is read and checked first so the missing-factory message below can include it.
        m_name = DataSourceConfigUtils.trimEmptyNotAllowed(
            DataSourceConfigUtils.getAttribute(xmlNode, NAME_ATTRIBUTE), NAME_ATTRIBUTE);
        // Each getIntAttribute call falls back to the same DEFAULT_ constant the field initialiser
        // uses; for example, a pool with no inactivity-timeout attribute gets 60.
        m_minConnections = DataSourceConfigUtils.getIntAttribute(xmlNode, MIN_CONNECTIONS_ATTRIBUTE, DEFAULT_MIN_CONNECTIONS);
        m_maxConnections = DataSourceConfigUtils.getIntAttribute(xmlNode, MAX_CONNECTIONS_ATTRIBUTE, DEFAULT_MAX_CONNECTIONS);
        m_initialLimit = DataSourceConfigUtils.getIntAttribute(xmlNode, INITIAL_LIMIT_ATTRIBUTE, DEFAULT_INITIAL_LIMIT);
        m_usedConnectionWaitTimeout = DataSourceConfigUtils.getIntAttribute(xmlNode, USED_CONNECTION_WAIT_TIMEOUT_ATTRIBUTE, DEFAULT_USED_CONNECTION_WAIT_TIMEOUT);
        m_inactivityTimeout = DataSourceConfigUtils.getIntAttribute(xmlNode, INACTIVITY_TIMEOUT_ATTRIBUTE, DEFAULT_INACTIVITY_TIMEOUT);
        m_connectionRetryInterval = DataSourceConfigUtils.getIntAttribute(xmlNode, CONNECTION_RETRY_INTERVAL_ATTRIBUTE, DEFAULT_CONNECTION_RETRY_INTERVAL);
        m_maxConnectAttempts = DataSourceConfigUtils.getIntAttribute(xmlNode, MAX_CONNECT_ATTEMPTS_ATTRIBUTE, DEFAULT_MAX_CONNECT_ATTEMPTS);
        // The only boolean setting, read with getBooleanAttribute and defaulting to false.
        m_validateConnection = DataSourceConfigUtils.getBooleanAttribute(xmlNode, VALIDATE_CONNECTION_ATTRIBUTE, DEFAULT_VALIDATE_CONNECTION);
        m_numCachedStatements = DataSourceConfigUtils.getIntAttribute(xmlNode, NUM_CACHED_STATEMENTS_ATTRIBUTE, DEFAULT_NUM_CACHED_STATEMENTS);
        m_timeToLiveTimeout = DataSourceConfigUtils.getIntAttribute(xmlNode, TIME_TO_LIVE_TIMEOUT_ATTRIBUTE, DEFAULT_TIME_TO_LIVE_TIMEOUT);
        m_abandonedConnectionTimeout = DataSourceConfigUtils.getIntAttribute(xmlNode, ABANDONED_CONNECTION_TIMEOUT_ATTRIBUTE, DEFAULT_ABANDONED_CONNECTION_TIMEOUT);
        m_propertyCheckInterval = DataSourceConfigUtils.getIntAttribute(xmlNode, PROPERTY_CHECK_INTERVAL_ATTRIBUTE, DEFAULT_PROPERTY_CHECK_INTERVAL);
        m_lowerThresholdLimit = DataSourceConfigUtils.getIntAttribute(xmlNode, LOWER_THRESHOLD_LIMIT_ATTRIBUTE, DEFAULT_LOWER_THRESHOLD_LIMIT);
        NodeList list = xmlNode.getChildNodes();
        // Only direct children are examined; with several connection-factory elements each is
        // still parsed, so an invalid one throws, and the last one is kept.
        for (int i = 0; i < list.getLength(); i++)
            if (list.item(i).getNodeName().equals(ConnectionFactoryConfig.ROOT_NODE_NAME))
                m_connectionFactoryConfig = new ConnectionFactoryConfig(list.item(i));
        // A pool without any connection-factory child is rejected, which keeps the factory
        // non-null for createXML.
        if (m_connectionFactoryConfig == null)
            throw new DataSourceConfigException("The " + ROOT_NODE_NAME + " " + m_name + " has no "
                                                + ConnectionFactoryConfig.ROOT_NODE_NAME);
    }

    public String getName()
    {
        return m_name;
    }

    public ConnectionFactoryConfig getConnectionFactoryConfig()
    {
        return m_connectionFactoryConfig;
    }

    public int getMinConnections()
    {
        return m_minConnections;
    }

    /**
     * The setters store any int without range checks and without comparing one setting with
     * another, such as min against max.
     */
    public void setMinConnections(int minConnections)
    {
        m_minConnections = minConnections;
    }

    public int getMaxConnections()
    {
        return m_maxConnections;
    }

    public void setMaxConnections(int maxConnections)
    {
        m_maxConnections = maxConnections;
    }

    public int getInitialLimit()
    {
        return m_initialLimit;
    }

    public void setInitialLimit(int initialLimit)
    {
        m_initialLimit = initialLimit;
    }

    public int getUsedConnectionWaitTimeout()
    {
        return m_usedConnectionWaitTimeout;
    }

    public void setUsedConnectionWaitTimeout(int usedConnectionWaitTimeout)
    {
        // A value equal to the default makes createXML drop the attribute, as with every setting
        // here.
        m_usedConnectionWaitTimeout = usedConnectionWaitTimeout;
    }

    public int getInactivityTimeout()
    {
        return m_inactivityTimeout;
    }

    public void setInactivityTimeout(int inactivityTimeout)
    {
        m_inactivityTimeout = inactivityTimeout;
    }

    public int getConnectionRetryInterval()
    {
        return m_connectionRetryInterval;
    }

    public void setConnectionRetryInterval(int connectionRetryInterval)
    {
        m_connectionRetryInterval = connectionRetryInterval;
    }

    public int getMaxConnectAttempts()
    {
        return m_maxConnectAttempts;
    }

    public void setMaxConnectAttempts(int maxConnectAttempts)
    {
        m_maxConnectAttempts = maxConnectAttempts;
    }

    public boolean isValidateConnection()
    {
        return m_validateConnection;
    }

    public void setValidateConnection(boolean validateConnection)
    {
        m_validateConnection = validateConnection;
    }

    public int getNumCachedStatements()
    {
        return m_numCachedStatements;
    }

    public void setNumCachedStatements(int numCachedStatements)
    {
        m_numCachedStatements = numCachedStatements;
    }

    public int getTimeToLiveTimeout()
    {
        return m_timeToLiveTimeout;
    }

    public void setTimeToLiveTimeout(int timeToLiveTimeout)
    {
        m_timeToLiveTimeout = timeToLiveTimeout;
    }

    public int getAbandonedConnectionTimeout()
    {
        return m_abandonedConnectionTimeout;
    }

    public void setAbandonedConnectionTimeout(int abandonedConnectionTimeout)
    {
        m_abandonedConnectionTimeout = abandonedConnectionTimeout;
    }

    public int getPropertyCheckInterval()
    {
        return m_propertyCheckInterval;
    }

    public void setPropertyCheckInterval(int propertyCheckInterval)
    {
        m_propertyCheckInterval = propertyCheckInterval;
    }

    public int getLowerThresholdLimit()
    {
        return m_lowerThresholdLimit;
    }

    public void setLowerThresholdLimit(int lowerThresholdLimit)
    {
        m_lowerThresholdLimit = lowerThresholdLimit;
    }

    public Node createXML(Document document)
    {
        Element e = document.createElement(ROOT_NODE_NAME);
        // The name is always written; each setting follows only when it differs from its default.
        e.setAttribute(NAME_ATTRIBUTE, m_name);
        // Example: with min-connections 5 and everything else at defaults, the element carries
        // only name and min-connections="5".
        if (m_minConnections != DEFAULT_MIN_CONNECTIONS)
            e.setAttribute(MIN_CONNECTIONS_ATTRIBUTE, String.valueOf(m_minConnections));
        if (m_maxConnections != DEFAULT_MAX_CONNECTIONS)
            e.setAttribute(MAX_CONNECTIONS_ATTRIBUTE, String.valueOf(m_maxConnections));
        if (m_initialLimit != DEFAULT_INITIAL_LIMIT)
            e.setAttribute(INITIAL_LIMIT_ATTRIBUTE, String.valueOf(m_initialLimit));
        if (m_usedConnectionWaitTimeout != DEFAULT_USED_CONNECTION_WAIT_TIMEOUT)
            e.setAttribute(USED_CONNECTION_WAIT_TIMEOUT_ATTRIBUTE, String.valueOf(m_usedConnectionWaitTimeout));
        if (m_inactivityTimeout != DEFAULT_INACTIVITY_TIMEOUT)
            e.setAttribute(INACTIVITY_TIMEOUT_ATTRIBUTE, String.valueOf(m_inactivityTimeout));
        if (m_connectionRetryInterval != DEFAULT_CONNECTION_RETRY_INTERVAL)
            e.setAttribute(CONNECTION_RETRY_INTERVAL_ATTRIBUTE, String.valueOf(m_connectionRetryInterval));
        if (m_maxConnectAttempts != DEFAULT_MAX_CONNECT_ATTEMPTS)
            e.setAttribute(MAX_CONNECT_ATTEMPTS_ATTRIBUTE, String.valueOf(m_maxConnectAttempts));
        // String.valueOf gives "true" here, the only value that differs from the false default.
        if (m_validateConnection != DEFAULT_VALIDATE_CONNECTION)
            e.setAttribute(VALIDATE_CONNECTION_ATTRIBUTE, String.valueOf(m_validateConnection));
        if (m_numCachedStatements != DEFAULT_NUM_CACHED_STATEMENTS)
            e.setAttribute(NUM_CACHED_STATEMENTS_ATTRIBUTE, String.valueOf(m_numCachedStatements));
        if (m_timeToLiveTimeout != DEFAULT_TIME_TO_LIVE_TIMEOUT)
            e.setAttribute(TIME_TO_LIVE_TIMEOUT_ATTRIBUTE, String.valueOf(m_timeToLiveTimeout));
        if (m_abandonedConnectionTimeout != DEFAULT_ABANDONED_CONNECTION_TIMEOUT)
            e.setAttribute(ABANDONED_CONNECTION_TIMEOUT_ATTRIBUTE, String.valueOf(m_abandonedConnectionTimeout));
        if (m_propertyCheckInterval != DEFAULT_PROPERTY_CHECK_INTERVAL)
            e.setAttribute(PROPERTY_CHECK_INTERVAL_ATTRIBUTE, String.valueOf(m_propertyCheckInterval));
        if (m_lowerThresholdLimit != DEFAULT_LOWER_THRESHOLD_LIMIT)
            e.setAttribute(LOWER_THRESHOLD_LIMIT_ATTRIBUTE, String.valueOf(m_lowerThresholdLimit));
        // The factory element is the single child and is written in full by
        // ConnectionFactoryConfig.createXML.
        e.appendChild(m_connectionFactoryConfig.createXML(document));
        return e;
    }
}
