/*
 * Collects legacy data source entries as LegacyOneDataSourceConfig objects, taken either from the
 * data-source children of a root element or from one map of settings. The resulting array is fixed
 * at construction and handed out as it is by getDataSourceConfigs.
 */
package oracle.oc4j.sql.config.legacy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.oc4j.sql.config.DataSourceConfigException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The legacy data sources file: a root element holding &lt;data-source&gt; entries.
 */
public class LegacyDataSourcesConfig
{
    public static final String DATA_SOURCE_NODE_NAME = "data-source";

    private final LegacyOneDataSourceConfig[] m_dataSourceConfigs;

    public LegacyDataSourcesConfig(Node rootNode) throws DataSourceConfigException
    {
        List configs = new ArrayList();
        NodeList nodes = rootNode.getChildNodes();
        // Only element nodes named data-source are taken, in document order; text, comments and
        // other elements are skipped.
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && DATA_SOURCE_NODE_NAME.equals(node.getNodeName()))
                configs.add(new LegacyOneDataSourceConfig(node));
        }
        m_dataSourceConfigs = (LegacyOneDataSourceConfig[]) configs.toArray(new LegacyOneDataSourceConfig[configs.size()]);
    }

    /** A single legacy data source described by command settings (className, location, url, ...). */
    public LegacyDataSourcesConfig(Map settings) throws DataSourceConfigException
    {
        // The map form always yields exactly one entry.
        m_dataSourceConfigs = new LegacyOneDataSourceConfig[] { new LegacyOneDataSourceConfig(settings) };
    }

    public LegacyOneDataSourceConfig[] getDataSourceConfigs()
    {
        return m_dataSourceConfigs;
    }
}
