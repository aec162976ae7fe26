package oracle.oc4j.sql.proxy;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Map;

import oracle.j2ee.connector.proxy.BCELProxyClassLoader;
import oracle.j2ee.connector.proxy.BCELProxyFactory;

/**
 * Proxy factory for the JDBC objects of a managed data source. Besides generating the proxy
 * classes, it tells the builder which returned objects get a construction key: statements can be
 * made again from the call that made them (after their connection handle moved to another
 * physical connection), and prepared and callable statements are also looked up in, and given
 * back to, the managed connection's statement cache.
 */
public class SQLBCELProxyFactory extends BCELProxyFactory
{
    /**
     * The fourth argument of the base factory is always null here.
     */
    public SQLBCELProxyFactory(BCELProxyClassLoader classLoader, Map proxyInterfaceMap,
                               Map proxySuperClassMap, int proxyResults)
    {
        super(classLoader, proxyInterfaceMap, proxySuperClassMap, null, proxyResults);
    }

    public boolean isReconstructableType(Class type)
    {
        // Every Statement counts, including prepared and callable ones.
        return Statement.class.isAssignableFrom(type);
    }

    public boolean isCacheableType(Class type)
    {
        // CallableStatement extends PreparedStatement, so callable statements are cached too;
        // plain statements are not.
        return PreparedStatement.class.isAssignableFrom(type);
    }
}
