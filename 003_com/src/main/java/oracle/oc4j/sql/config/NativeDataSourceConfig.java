/*
 * Adds to the shared data source attributes a required data source class, an optional url and a
 * list of name/value properties, and writes them back as a native-data-source element. An instance
 * can be read from an element, built from values, or copied. The copy duplicates each property, so
 * an in-place update through addPropertyConfig on one instance does not reach the other. Adding a
 * new name or removing a property replaces the array, but adding an existing name updates that
 * entry in place.
 */
package oracle.oc4j.sql.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A native-data-source element: a driver's own javax.sql.DataSource class (data-source-class),
 * set up from its url and property children and bound as it is, without the container's pool.
 */
public class NativeDataSourceConfig extends DataSourceBaseConfig
{
    public static final String ROOT_NODE_NAME = "native-data-source";
    public static final String DATA_SOURCE_CLASS_ATTRIBUTE = "data-source-class";
    public static final String URL_ATTRIBUTE = "url";

    private String m_dataSourceClass;
    private String m_url;
    /**
     * Never null after construction, since setProperties turns null into an empty array.
     */
    private PropertyConfig[] m_properties;

    public NativeDataSourceConfig(Node xmlNode) throws DataSourceConfigException
    {
        // The superclass reads the common attributes first, so a bad jndi-name or name fails
        // before the data source class is checked.
        super(xmlNode);
        setDataSourceClass(DataSourceConfigUtils.getAttribute(xmlNode, DATA_SOURCE_CLASS_ATTRIBUTE));
        setUrl(DataSourceConfigUtils.getAttribute(xmlNode, URL_ATTRIBUTE));
        setProperties(DataSourceConfigUtils.getPropertyConfigs(xmlNode, PropertyConfig.ROOT_NODE_NAME));
    }

    public NativeDataSourceConfig(String user, String password, String dataSourceClass, String jndiName,
                                  String name, String url, int loginTimeout, PropertyConfig[] properties)
        throws DataSourceConfigException
    {
        super(ROOT_NODE_NAME, user, password, jndiName, name, loginTimeout);
        setDataSourceClass(dataSourceClass);
        setUrl(url);
        setProperties(properties);
    }

    public NativeDataSourceConfig(NativeDataSourceConfig other) throws DataSourceConfigException
    {
        // Goes through the value constructor, so the copy's root node is null and its values are
        // checked again.
        this(other.getUser(), other.getPassword(), other.getDataSourceClass(), other.getJndiName(),
             other.getName(), other.getUrl(), other.getLoginTimeout(), copy(other.getProperties()));
    }

    private static PropertyConfig[] copy(PropertyConfig[] properties)
    {
        // Expects a non-null array, which holds for any instance because setProperties never
        // stores null.
        PropertyConfig[] c = new PropertyConfig[properties.length];
        for (int i = 0; i < c.length; i++)
            c[i] = new PropertyConfig(properties[i].getName(), properties[i].getValue());
        return c;
    }

    public String getDataSourceClass()
    {
        return m_dataSourceClass;
    }

    public void setDataSourceClass(String dataSourceClass) throws DataSourceConfigException
    {
        m_dataSourceClass = DataSourceConfigUtils.trimEmptyNotAllowed(dataSourceClass, DATA_SOURCE_CLASS_ATTRIBUTE);
    }

    public String getUrl()
    {
        return m_url;
    }

    public void setUrl(String url)
    {
        m_url = DataSourceConfigUtils.trim(url);
    }

    public PropertyConfig[] getProperties()
    {
        return m_properties;
    }

    public void setProperties(PropertyConfig[] properties)
    {
        // The array is stored as given, not copied.
        m_properties = (properties == null) ? new PropertyConfig[0] : properties;
    }

    /** Adds the property, or sets its value when one of that name exists. */
    public void addPropertyConfig(PropertyConfig property)
    {
        // Matching is by exact name; on a match the existing object's value is overwritten and the
        // passed object is not kept. For example, adding ('a','2') over ('a','1') leaves one
        // entry, a=2.
        for (int i = 0; i < m_properties.length; i++)
            if (m_properties[i].getName().equals(property.getName()))
            {
                m_properties[i].setValue(property.getValue());
                return;
            }
        PropertyConfig[] p = new PropertyConfig[m_properties.length + 1];
        System.arraycopy(m_properties, 0, p, 0, m_properties.length);
        p[m_properties.length] = property;
        m_properties = p;
    }

    public void removePropertyConfig(String name)
    {
        m_properties = DataSourceConfigUtils.removePropertyConfig(m_properties, name);
    }

    protected Node createXML(Document document)
    {
        Element e = document.createElement(ROOT_NODE_NAME);
        if (getUser() != null)
            e.setAttribute(USER_ATTRIBUTE, getUser());
        if (getPassword() != null)
            e.setAttribute(PASSWORD_ATTRIBUTE, getPassword());
        // Optional attributes are written only when set, so a null user or password and a timeout
        // of 0 are left out.
        if (getLoginTimeout() != 0)
            e.setAttribute(LOGIN_TIMEOUT_ATTRIBUTE, String.valueOf(getLoginTimeout()));
        e.setAttribute(DATA_SOURCE_CLASS_ATTRIBUTE, m_dataSourceClass);
        e.setAttribute(JNDI_NAME_ATTRIBUTE, getJndiName());
        e.setAttribute(NAME_ATTRIBUTE, getName());
        // A null or empty url is left out of the element.
        if (m_url != null && m_url.length() > 0)
            e.setAttribute(URL_ATTRIBUTE, m_url);
        for (int i = 0; i < m_properties.length; i++)
            e.appendChild(m_properties[i].createXML(document));
        return e;
    }
}
