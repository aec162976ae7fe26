// Stand-in for the JDBC driver's OracleOCIConnectionPool: a data source whose connections are always
// cached, within the limits of its pool configuration.
package oracle.jdbc.pool;

import java.sql.SQLException;
import java.util.Properties;

public class OracleOCIConnectionPool extends OracleDataSource {
    public static final String CONNPOOL_MIN_LIMIT = "connpool_min_limit";
    public static final String CONNPOOL_MAX_LIMIT = "connpool_max_limit";
    public static final String CONNPOOL_INCREMENT = "connpool_increment";

    public OracleOCIConnectionPool(String user, String password, String url, Properties props) throws SQLException {
        setURL(url);
        setUser(user);
        setPassword(password);
        setConnectionCachingEnabled(true);
        pool = new Pool(this, new Properties());
        setPoolConfig(props);
    }

    /** Takes the most connections from CONNPOOL_MAX_LIMIT. */
    public void setPoolConfig(Properties props) throws SQLException {
        Properties p = new Properties();
        // Only the max limit is kept here; the driver's own pool also applies the min limit and
        // increment.
        if (props != null && props.getProperty(CONNPOOL_MAX_LIMIT) != null) p.setProperty("MaxLimit", props.getProperty(CONNPOOL_MAX_LIMIT));
        pool.props = p;
    }
}
