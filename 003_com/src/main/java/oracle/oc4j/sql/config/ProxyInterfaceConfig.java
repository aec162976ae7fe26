/*
 * Holds an unchangeable pair of sql-object and interface strings, read from or written to a
 * proxy-interface element. Both the value constructor and the element constructor pass through
 * trimEmptyNotAllowed, so the same check applies whatever the source. Equality and hashing use
 * both fields, so two elements with the same pair give equal objects.
 */
package oracle.oc4j.sql.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A &lt;proxy-interface sql-object="..." interface="..."/&gt; element: an extra interface that
 * the proxies of one java.sql object type (Connection, Statement, ...) implement.
 */
public class ProxyInterfaceConfig implements java.io.Serializable
{
    public static final String ROOT_NODE_NAME = "proxy-interface";
    public static final String SQL_OBJECT_ATTRIBUTE = "sql-object";
    public static final String INTERFACE_ATTRIBUTE = "interface";

    private final String m_sqlObject;
    private final String m_interface;

    public ProxyInterfaceConfig(String sqlObject, String theInterface) throws DataSourceConfigException
    {
        m_sqlObject = DataSourceConfigUtils.trimEmptyNotAllowed(sqlObject, SQL_OBJECT_ATTRIBUTE);
        m_interface = DataSourceConfigUtils.trimEmptyNotAllowed(theInterface, INTERFACE_ATTRIBUTE);
    }

    /**
     * The attribute values go through the value constructor and its checks.
     */
    public ProxyInterfaceConfig(Node xmlNode) throws DataSourceConfigException
    {
        this(DataSourceConfigUtils.getAttribute(xmlNode, SQL_OBJECT_ATTRIBUTE),
             DataSourceConfigUtils.getAttribute(xmlNode, INTERFACE_ATTRIBUTE));
    }

    public String getSqlObject()
    {
        return m_sqlObject;
    }

    public String getInterface()
    {
        return m_interface;
    }

    public boolean equals(Object o)
    {
        return o instanceof ProxyInterfaceConfig && m_sqlObject.equals(((ProxyInterfaceConfig) o).m_sqlObject)
            && m_interface.equals(((ProxyInterfaceConfig) o).m_interface);
    }

    public int hashCode()
    {
        // XOR of the two hashes: equal pairs give equal hashes, though swapping the two fields
        // gives the same hash too.
        return m_sqlObject.hashCode() ^ m_interface.hashCode();
    }

    public Node createXML(Document document)
    {
        Element e = document.createElement(ROOT_NODE_NAME);
        e.setAttribute(SQL_OBJECT_ATTRIBUTE, m_sqlObject);
        e.setAttribute(INTERFACE_ATTRIBUTE, m_interface);
        return e;
    }
}
