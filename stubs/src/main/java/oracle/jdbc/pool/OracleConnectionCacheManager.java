// Stand-in for the JDBC driver's OracleConnectionCacheManager: the named connection caches of
// OracleDataSource objects.
package oracle.jdbc.pool;

import java.sql.SQLException;
import java.util.*;

public class OracleConnectionCacheManager {
    private static final OracleConnectionCacheManager INSTANCE = new OracleConnectionCacheManager();
    private final Map<String, OracleDataSource.Pool> caches = new HashMap<String, OracleDataSource.Pool>();

    public static OracleConnectionCacheManager getConnectionCacheManagerInstance() { return INSTANCE; }

    private synchronized OracleDataSource.Pool cache(String name) throws SQLException {
        OracleDataSource.Pool p = caches.get(name);
        if (p == null) throw new SQLException("No connection cache " + name);
        return p;
    }

    /** A cache for the data source, which must have caching enabled; it then gives out its connections. */
    public synchronized void createCache(String name, OracleDataSource ds, Properties props) throws SQLException {
        if (!ds.getConnectionCachingEnabled()) throw new SQLException("Connection caching is not enabled on the data source");
        if (caches.containsKey(name)) throw new SQLException("Connection cache " + name + " exists already");
        OracleDataSource.Pool p = new OracleDataSource.Pool(ds, props == null ? new Properties() : props);
        ds.pool = p;
        caches.put(name, p);
    }

    public void reinitializeCache(String name, Properties props) throws SQLException {
        OracleDataSource.Pool p = cache(name);
        p.props = props == null ? new Properties() : props;
        p.refresh();
    }

    /** Closes the idle connections of the cache, so that new ones are opened. */
    public void refreshCache(String name, int mode) throws SQLException { cache(name).refresh(); }

    public int getNumberOfAvailableConnections(String name) throws SQLException { return cache(name).idle(); }

    public int getNumberOfActiveConnections(String name) throws SQLException {
        OracleDataSource.Pool p = cache(name);
        synchronized (p) {
            return p.active;
        }
    }

    /** PhysicalConnectionCreatedCount and PhysicalConnectionClosedCount, as Integers. */
    public Map<String, Integer> getStatistics(String name) throws SQLException {
        OracleDataSource.Pool p = cache(name);
        synchronized (p) {
            Map<String, Integer> m = new HashMap<String, Integer>();
            m.put("PhysicalConnectionCreatedCount", p.created);
            m.put("PhysicalConnectionClosedCount", p.closed);
            return m;
        }
    }
}
