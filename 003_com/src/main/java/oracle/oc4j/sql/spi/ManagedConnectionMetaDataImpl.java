package oracle.oc4j.sql.spi;

import javax.resource.spi.ManagedConnectionMetaData;

/**
 * What the database of a managed connection reports of itself: product name and version, the
 * most connections it allows (0 for no known limit) and the connection's user.
 */
public class ManagedConnectionMetaDataImpl implements ManagedConnectionMetaData
{
    private final String m_productName;
    private final String m_productVersion;
    /**
     * 0 means the database reports no limit. Nothing here checks for negatives.
     */
    private final int m_maxConnections;
    private final String m_userName;

    /**
     * Values are stored as given, so a null from the driver is returned as null.
     */
    public ManagedConnectionMetaDataImpl(String productName, String productVersion, int maxConnections,
                                         String userName)
    {
        m_productName = productName;
        m_productVersion = productVersion;
        m_maxConnections = maxConnections;
        m_userName = userName;
    }

    public String getEISProductName()
    {
        return m_productName;
    }

    public String getEISProductVersion()
    {
        return m_productVersion;
    }

    public int getMaxConnections()
    {
        return m_maxConnections;
    }

    public String getUserName()
    {
        return m_userName;
    }
}
