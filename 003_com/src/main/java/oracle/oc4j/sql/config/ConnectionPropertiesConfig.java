/*
 * Keeps an ordered array of named connection properties, built empty, copied from another instance
 * or read from a DOM element, and written back by createXML.
 */
package oracle.oc4j.sql.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The &lt;connection-properties&gt; element of a connection factory: &lt;property&gt; children
 * handed to the driver as its connection properties.
 */
public class ConnectionPropertiesConfig implements java.io.Serializable
{
    public static final String ROOT_NODE_NAME = "connection-properties";

    /**
     * Starts empty so the copy constructor can call addProperty at once.
     */
    private PropertyConfig[] m_properties = new PropertyConfig[0];

    public ConnectionPropertiesConfig()
    {
    }

    public ConnectionPropertiesConfig(ConnectionPropertiesConfig other)
    {
        // Copying through addProperty gives each entry a fresh PropertyConfig, and a name repeated
        // in the source keeps only its last value.
        PropertyConfig[] p = other.getProperties();
        for (int i = 0; i < p.length; i++)
            addProperty(p[i].getName(), p[i].getValue());
    }

    public ConnectionPropertiesConfig(Node xmlNode) throws DataSourceConfigException
    {
        // Replaces the empty initial array with the parsed property children.
        m_properties = DataSourceConfigUtils.getPropertyConfigs(xmlNode, PropertyConfig.ROOT_NODE_NAME);
    }

    public PropertyConfig[] getProperties()
    {
        return m_properties;
    }

    public void setProperties(PropertyConfig[] properties)
    {
        m_properties = properties == null ? new PropertyConfig[0] : properties;
    }

    /** Adds the property, or sets its value when one of that name exists. */
    public void addProperty(String name, String value)
    {
        // Names match case-sensitively; a match has its value changed in place and keeps its
        // position.
        for (int i = 0; i < m_properties.length; i++)
            if (m_properties[i].getName().equals(name))
            {
                m_properties[i].setValue(value);
                return;
            }
        // Example: properties a and b plus new c give a, b, c.
        PropertyConfig[] p = new PropertyConfig[m_properties.length + 1];
        System.arraycopy(m_properties, 0, p, 0, m_properties.length);
        p[m_properties.length] = new PropertyConfig(name, value);
        m_properties = p;
    }

    public void removeProperty(String name)
    {
        m_properties = DataSourceConfigUtils.removePropertyConfig(m_properties, name);
    }

    public Node createXML(Document document)
    {
        // An empty config still yields an empty element here; ConnectionFactoryConfig.createXML is
        // what skips it.
        Element e = document.createElement(ROOT_NODE_NAME);
        for (int i = 0; i < m_properties.length; i++)
            e.appendChild(m_properties[i].createXML(document));
        return e;
    }
}
