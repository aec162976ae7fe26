package oracle.oc4j.sql.proxy;

import java.sql.CallableStatement;

/**
 * Base of the generated callable statement proxies: a prepared statement proxy (closing, caching,
 * execution events) whose remaining CallableStatement methods the generated class delegates.
 */
public abstract class CallableStatementBCELProxy extends PreparedStatementBCELProxy
 implements CallableStatement
{
    /**
     * The target is the driver's callable statement; the parent is the proxy whose call made it.
     */
    protected CallableStatementBCELProxy(Object target, SQLBCELProxy parent)
    {
        super(target, parent);
    }
}
