/*
 * Models the data-sources document as three arrays, one for each kind of child element, plus the
 * statistics update interval, and writes it back as indented XML. Reading walks the root's direct
 * children and hands each recognised element to the matching config class, skipping the rest. The
 * add and remove methods replace the arrays with new ones and are synchronized on the instance;
 * the getters and setters are not. createXMLString writes all pools first, then the managed data
 * sources, then the native ones.
 */
package oracle.oc4j.sql.config;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The &lt;data-sources&gt; document: its connection pools, managed data sources (which draw on
 * a pool by name) and native data sources, and the interval in seconds at which the pools'
 * statistics are updated.
 */
public class DataSourcesConfig
{
    public static final String ROOT_NODE_NAME = "data-sources";
    public static final String DMS_UPDATE_INTERVAL_ATTRIBUTE = "dms-update-interval";
    public static final int DEFAULT_DMS_UPDATE_INTERVAL = 60;

    private ConnectionPoolConfig[] m_connectionPools;
    private ManagedDataSourceConfig[] m_managedDataSources;
    private NativeDataSourceConfig[] m_nativeDataSources;
    /**
     * Starts at 60 for both constructors; only the element constructor can change it, from the
     * attribute.
     */
    private int m_dmsUpdateInterval = DEFAULT_DMS_UPDATE_INTERVAL;

    public DataSourcesConfig(ConnectionPoolConfig[] connectionPools,
                             ManagedDataSourceConfig[] managedDataSources,
                             NativeDataSourceConfig[] nativeDataSources) throws DataSourceConfigException
    {
        // The setters turn null arrays into empty ones, so add, remove and createXMLString can
        // read length without a null check.
        setConnectionPools(connectionPools);
        setManagedDataSources(managedDataSources);
        setNativeDataSources(nativeDataSources);
    }

    public DataSourcesConfig(Node rootNode) throws DataSourceConfigException
    {
        // A missing attribute yields 60, and createXMLString then leaves that value out again.
        m_dmsUpdateInterval = DataSourceConfigUtils.getIntAttribute(rootNode, DMS_UPDATE_INTERVAL_ATTRIBUTE,
                                                                    DEFAULT_DMS_UPDATE_INTERVAL);
        List pools = new ArrayList(), managed = new ArrayList(), natives = new ArrayList();
        NodeList list = rootNode.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node child = list.item(i);
            // Matching on node name alone passes over text and comment nodes, whose DOM names
            // begin with '#', and over any element with another name.
            String name = child.getNodeName();
            if (name.equals(ConnectionPoolConfig.ROOT_NODE_NAME))
                pools.add(new ConnectionPoolConfig(child));
            else if (name.equals(ManagedDataSourceConfig.ROOT_NODE_NAME))
                managed.add(new ManagedDataSourceConfig(child));
            else if (name.equals(NativeDataSourceConfig.ROOT_NODE_NAME))
                natives.add(new NativeDataSourceConfig(child));
        }
        // Document order is kept within each kind, but the interleaving between kinds is lost.
        m_connectionPools = (ConnectionPoolConfig[]) pools.toArray(new ConnectionPoolConfig[pools.size()]);
        m_managedDataSources = (ManagedDataSourceConfig[]) managed.toArray(new ManagedDataSourceConfig[managed.size()]);
        m_nativeDataSources = (NativeDataSourceConfig[]) natives.toArray(new NativeDataSourceConfig[natives.size()]);
    }

    public int getDMSUpdateInterval()
    {
        return m_dmsUpdateInterval;
    }

    public void setDMSUpdateInterval(int seconds)
    {
        m_dmsUpdateInterval = seconds;
    }

    public ConnectionPoolConfig[] getConnectionPools()
    {
        return m_connectionPools;
    }

    public void setConnectionPools(ConnectionPoolConfig[] connectionPools)
    {
        // The given array is stored as it is, not copied, and the getters hand out the live array.
        m_connectionPools = (connectionPools == null) ? new ConnectionPoolConfig[0] : connectionPools;
    }

    public ManagedDataSourceConfig[] getManagedDataSources()
    {
        return m_managedDataSources;
    }

    public void setManagedDataSources(ManagedDataSourceConfig[] managedDataSources)
    {
        m_managedDataSources = (managedDataSources == null) ? new ManagedDataSourceConfig[0] : managedDataSources;
    }

    public NativeDataSourceConfig[] getNativeDataSources()
    {
        return m_nativeDataSources;
    }

    public void setNativeDataSources(NativeDataSourceConfig[] nativeDataSources)
    {
        m_nativeDataSources = (nativeDataSources == null) ? new NativeDataSourceConfig[0] : nativeDataSources;
    }

    public synchronized void addConnectionPoolConfig(ConnectionPoolConfig config)
    {
        // The new array is one longer than the current one; added copies the old entries and puts
        // the item last, so 2 pools become 3 with the new one at index 2. Duplicate names are not
        // checked.
        m_connectionPools = (ConnectionPoolConfig[]) added(m_connectionPools, config,
                                                           new ConnectionPoolConfig[m_connectionPools.length + 1]);
    }

    public synchronized void addManagedDataSourceConfig(ManagedDataSourceConfig config)
    {
        m_managedDataSources = (ManagedDataSourceConfig[]) added(m_managedDataSources, config,
                                                                 new ManagedDataSourceConfig[m_managedDataSources.length + 1]);
    }

    public synchronized void addNativeDataSourceConfig(NativeDataSourceConfig config)
    {
        m_nativeDataSources = (NativeDataSourceConfig[]) added(m_nativeDataSources, config,
                                                               new NativeDataSourceConfig[m_nativeDataSources.length + 1]);
    }

    /**
     * to must be at least from.length + 1 long; the method fills it and returns to itself.
     */
    private static Object[] added(Object[] from, Object item, Object[] to)
    {
        System.arraycopy(from, 0, to, 0, from.length);
        to[from.length] = item;
        return to;
    }

    /** Removes the pool of that name, if any. */
    public synchronized void removeConnectionPoolConfig(String name)
    {
        // Every pool with that name is dropped, so duplicates all go; an unknown name leaves a new
        // array with the same entries.
        List kept = new ArrayList();
        for (int i = 0; i < m_connectionPools.length; i++)
            if (!m_connectionPools[i].getName().equals(name))
                kept.add(m_connectionPools[i]);
        m_connectionPools = (ConnectionPoolConfig[]) kept.toArray(new ConnectionPoolConfig[kept.size()]);
    }

    /** Removes the managed data source of that name, if any. */
    public synchronized void removeManagedDataSourceConfig(String name)
    {
        m_managedDataSources = (ManagedDataSourceConfig[]) without(m_managedDataSources, name)
            .toArray(new ManagedDataSourceConfig[0]);
    }

    /** Removes the native data source of that name, if any. */
    public synchronized void removeNativeDataSourceConfig(String name)
    {
        m_nativeDataSources = (NativeDataSourceConfig[]) without(m_nativeDataSources, name)
            .toArray(new NativeDataSourceConfig[0]);
    }

    /**
     * Shared by managed and native removal; keeps, in order, the entries whose getName differs
     * from name.
     */
    private static List without(DataSourceBaseConfig[] configs, String name)
    {
        List kept = new ArrayList();
        for (int i = 0; i < configs.length; i++)
            if (!configs[i].getName().equals(name))
                kept.add(configs[i]);
        return kept;
    }

    /** The whole data-sources document as XML text. */
    public String createXMLString() throws DataSourceConfigException
    {
        try
        {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement(ROOT_NODE_NAME);
            // The default of 60 is left out, so a document without the attribute does not gain one
            // when written.
            if (m_dmsUpdateInterval != DEFAULT_DMS_UPDATE_INTERVAL)
                root.setAttribute(DMS_UPDATE_INTERVAL_ATTRIBUTE, String.valueOf(m_dmsUpdateInterval));
            document.appendChild(root);
            // Children are written grouped by kind in this order, whatever their order in the
            // source.
            for (int i = 0; i < m_connectionPools.length; i++)
                root.appendChild(m_connectionPools[i].createXML(document));
            for (int i = 0; i < m_managedDataSources.length; i++)
                root.appendChild(m_managedDataSources[i].createXML(document));
            for (int i = 0; i < m_nativeDataSources.length; i++)
                root.appendChild(m_nativeDataSources[i].createXML(document));
            StringWriter writer = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception e)
        {
            // Any failure, including one from a child's createXML, is wrapped with the original as
            // cause.
            throw new DataSourceConfigException("Unable to write the " + ROOT_NODE_NAME + " document", e);
        }
    }
}
