/*
 * Holds one legacy data-source entry as a map of trimmed attribute values keyed by hyphenated
 * lower-case names, plus its property children. It is built either from an XML node or from a map
 * of camel-case settings. Both constructors end in check(), so a built object has a non-empty
 * class and location. Every getter reads through get(), which treats an empty value as absent, and
 * the numeric getters parse with a default.
 */
package oracle.oc4j.sql.config.legacy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.DataSourceConfigUtils;
import oracle.oc4j.sql.config.PropertyConfig;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * One legacy &lt;data-source class="..." location="..." .../&gt; entry: its attributes and its
 * &lt;property name="..." value="..."/&gt; children.
 */
public class LegacyOneDataSourceConfig
{
    /**
     * Keys are the names the lookups below expect, such as "xa-location"; the map constructor
     * converts camel-case keys to this form.
     */
    private final Map m_attributes = new HashMap();
    /**
     * getProperties hands out this list itself, so callers share it with this object.
     */
    private final List m_properties = new ArrayList();

    public LegacyOneDataSourceConfig(Node xmlNode) throws DataSourceConfigException
    {
        NamedNodeMap attrs = xmlNode.getAttributes();
        // DOM gives null attributes for non-element nodes, which the loop guard treats as none.
        for (int i = 0; attrs != null && i < attrs.getLength(); i++)
            m_attributes.put(attrs.item(i).getNodeName(), DataSourceConfigUtils.trim(attrs.item(i).getNodeValue()));
        PropertyConfig[] props = DataSourceConfigUtils.getPropertyConfigs(xmlNode, PropertyConfig.ROOT_NODE_NAME);
        // A null result from getPropertyConfigs is taken as no properties.
        for (int i = 0; props != null && i < props.length; i++)
            m_properties.add(props[i]);
        check();
    }

    /** Builds the entry from command settings keyed by the camel-case attribute names (className, xaLocation, ...). */
    public LegacyOneDataSourceConfig(Map settings) throws DataSourceConfigException
    {
        for (Iterator it = settings.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            // Entries whose key or value is not a String are skipped without error.
            if (!(e.getKey() instanceof String) || !(e.getValue() instanceof String)) continue;
            String key = (String) e.getKey();
            // Without this the general rule below would give "class-name", which getClassName does
            // not read.
            if (key.equals("className")) key = "class";
            // Each capital becomes lower case with a hyphen before it, except in first place. So
            // "maxConnections" gives "max-connections", and a run of capitals is split letter by
            // letter: "URL" gives "u-r-l".
            StringBuffer name = new StringBuffer();
            for (int i = 0; i < key.length(); i++) {
                char c = key.charAt(i);
                if (Character.isUpperCase(c)) {
                    if (i > 0) name.append('-');
                    c = Character.toLowerCase(c);
                }
                name.append(c);
            }
            // Two keys converting to the same name overwrite each other, and the map's iteration
            // order decides which value stays.
            m_attributes.put(name.toString(), DataSourceConfigUtils.trim((String) e.getValue()));
        }
        check();
    }

    /**
     * The class is checked first, so the location message can name the class.
     */
    private void check() throws DataSourceConfigException
    {
        if (getClassName() == null)
            throw new DataSourceConfigException("A legacy data-source needs a class attribute");
        if (getLocation() == null)
            throw new DataSourceConfigException("The legacy data-source of class " + getClassName() + " needs a location attribute");
    }

    private String get(String name)
    {
        String value = (String) m_attributes.get(name);
        // An attribute given as "" counts as missing, both for check() and for the numeric
        // defaults.
        return value == null || value.length() == 0 ? null : value;
    }

    /**
     * For example, "30" gives 30, and an absent or empty value gives defaultValue. "abc" throws an
     * exception naming the attribute and the data source's location.
     */
    private long getLong(String name, long defaultValue) throws DataSourceConfigException
    {
        String value = get(name);
        if (value == null) return defaultValue;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new DataSourceConfigException("The " + name + " attribute of legacy data-source " + getLocation()
                                                + " is not a number: " + value);
        }
    }

    private int getInt(String name, int defaultValue) throws DataSourceConfigException
    {
        // The narrowing cast keeps only the low 32 bits: 4294967296 becomes 0.
        return (int) getLong(name, defaultValue);
    }

    public String getClassName() { return get("class"); }
    public String getLocation() { return get("location"); }
    public String getName() { return get("name"); }
    /**
     * Never null after construction, because check() requires a location.
     */
    public String getDisplayName() { return getName() == null ? getLocation() : getName(); }
    /**
     * "username" wins when both "username" and "user" are set.
     */
    public String getUsername() { String u = get("username"); return u == null ? get("user") : u; }
    public String getPassword() { return get("password"); }
    public String getURL() { return get("url"); }
    public String getConnectionDriver() { return get("connection-driver"); }
    public String getXASourceLocation() { return get("xa-source-location"); }
    public String getSourceLocation() { return get("source-location"); }
    public String getEJBLocation() { return get("ejb-location"); }
    public String getPooledLocation() { return get("pooled-location"); }
    public String getXALocation() { return get("xa-location"); }
    public String getRecoveryLocation() { return get("recovery-location"); }
    public String getDatabaseSchemaPath() { return get("schema"); }
    public List getProperties() { return m_properties; }

    public int getLoginTimeout() throws DataSourceConfigException { return getInt("login-timeout", 0); }
    /**
     * Only inactivity-timeout (60) and max-connect-attempts (3) have non-zero defaults here.
     */
    public int getInactivityTimeout() throws DataSourceConfigException { return getInt("inactivity-timeout", 60); }
    public int getMaxConnections() throws DataSourceConfigException { return getInt("max-connections", 0); }
    public int getMinConnections() throws DataSourceConfigException { return getInt("min-connections", 0); }
    /**
     * The attribute is "max-connect-attempts", so the settings key "maxConnectAttempts" maps to
     * it.
     */
    public int getMaxConnectionAttempts() throws DataSourceConfigException { return getInt("max-connect-attempts", 3); }
    public int getStmtCacheSize() throws DataSourceConfigException { return getInt("stmt-cache-size", 0); }
    /** Seconds to wait for a used connection. */
    public long getWaitTimeout() throws DataSourceConfigException { return getLong("wait-timeout", 60); }
    /** Milliseconds between connection attempts; the legacy attribute is given in seconds. */
    public long getConnectionRetryInterval() throws DataSourceConfigException { return getLong("connection-retry-interval", 1) * 1000; }
}
