// Part of the JDBC driver stand-in: makes the java.sql objects of any driver look like the driver's
// driver's extension interfaces; java.sql calls go to the object underneath, the additions are done here.
package oracle.jdbc;

import java.io.ByteArrayInputStream;
import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.*;
import java.util.function.Consumer;
import oracle.sql.*;

final class JdbcProxy implements InvocationHandler {
    private final Object target;
    private final JdbcProxy conn;
    private Object proxy;
    // connection state
    private String url;
    private Consumer<Connection> onClose;
    private boolean closed, usingXA, explicitCaching, refCursor;
    private int cacheSize;
    private final Map<String, Deque<Object>> keyed = new HashMap<String, Deque<Object>>();
    private javax.transaction.xa.XAResource xa;
    // statement state
    private int executeBatch = 1, pending;
    private final Map<Integer, Short> forms = new HashMap<Integer, Short>();

    private JdbcProxy(Object target, JdbcProxy conn) {
        this.target = target;
        this.conn = conn == null ? this : conn;
    }

    static oracle.jdbc.internal.OracleConnection connection(Connection c, String url, Consumer<Connection> onClose, javax.transaction.xa.XAResource xa) {
        JdbcProxy h = new JdbcProxy(c, null);
        h.url = url;
        h.onClose = onClose;
        h.xa = xa;
        return (oracle.jdbc.internal.OracleConnection) h.make(oracle.jdbc.internal.OracleConnection.class);
    }

    private Object make(Class<?> iface) {
        return proxy = Proxy.newProxyInstance(JdbcProxy.class.getClassLoader(), new Class<?>[] {iface}, this);
    }

    private Object wrap(Object o) {
        if (o == conn.target) return conn.proxy;
        if (o instanceof CallableStatement) return new JdbcProxy(o, conn).make(OracleCallableStatement.class);
        if (o instanceof PreparedStatement) return new JdbcProxy(o, conn).make(OraclePreparedStatement.class);
        if (o instanceof ResultSet) return new JdbcProxy(o, conn).make(OracleResultSet.class);
        return o;
    }

    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
        String n = m.getName();
        if (m.getDeclaringClass() == Object.class) {
            if (n.equals("equals")) return p == a[0];
            if (n.equals("hashCode")) return System.identityHashCode(p);
            return "Oracle" + target;
        }
        try {
            return m.getDeclaringClass().getName().startsWith("java.") ? standard(p, m, n, a) : added(p, m, n, a);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private Object call(String name, Class<?>[] types, Object... args) throws Exception {
        return target.getClass().getMethod(name, types).invoke(target, args);
    }

    private Object call(Method m, Object[] a) throws Exception {
        return m.invoke(target, a);
    }

    private Object standard(Object p, Method m, String n, Object[] a) throws Exception {
        int argc = a == null ? 0 : a.length;
        if (target instanceof Connection && n.equals("close") && argc == 0) {
            if (closed) return null;
            closed = true;
            for (Deque<Object> d : keyed.values()) for (Object s : d) ((Statement) s).close();
            keyed.clear();
            if (onClose != null) onClose.accept((Connection) target);
            else ((Connection) target).close();
            return null;
        }
        if (target instanceof Connection && n.equals("isClosed")) return closed || ((Connection) target).isClosed();
        if (n.equals("unwrap") && ((Class<?>) a[0]).isInstance(p)) return p;
        if (n.equals("isWrapperFor") && ((Class<?>) a[0]).isInstance(p)) return true;
        if (n.equals("getConnection") && argc == 0 && target instanceof Statement) return conn.proxy;
        if (target instanceof PreparedStatement && argc == 0 && n.equals("executeUpdate") && executeBatch > 1) {
            ((PreparedStatement) target).addBatch();
            return ++pending >= executeBatch ? sendBatch() : 0;
        }
        if (n.equals("setString") && argc == 2 && a[0] instanceof Integer && Short.valueOf(OraclePreparedStatement.FORM_NCHAR).equals(forms.get(a[0]))) {
            ((PreparedStatement) target).setNString((Integer) a[0], (String) a[1]);
            return null;
        }
        if (n.equals("setObject") && argc >= 2) a[1] = jdbc(a[1]);
        return wrap(call(m, a));
    }

    /** A value to bind: the driver's SQL value types go in as their java.sql value. */
    private Object jdbc(Object v) throws SQLException {
        if (v instanceof ORAData) v = ((ORAData) v).toDatum((Connection) conn.proxy);
        if (v instanceof CustomDatum) v = ((CustomDatum) v).toDatum((OracleConnection) conn.proxy);
        if (v instanceof NString) v = v.toString();
        return v instanceof Datum ? ((Datum) v).toJdbc() : v;
    }

    private static int sqlType(Class<?> c) {
        if (c == CHAR.class) return Types.CHAR;
        if (c == NUMBER.class) return Types.NUMERIC;
        if (c == RAW.class || c == BFILE.class) return Types.VARBINARY;
        if (c == ROWID.class) return Types.ROWID;
        if (c == BLOB.class) return Types.BLOB;
        if (c == CLOB.class) return Types.CLOB;
        if (c == STRUCT.class) return Types.STRUCT;
        if (c == ARRAY.class) return Types.ARRAY;
        if (c == REF.class) return Types.REF;
        if (Datum.class.isAssignableFrom(c) && c != OPAQUE.class) return Types.TIMESTAMP;
        return Types.OTHER;
    }

    private int sendBatch() throws SQLException {
        if (pending == 0) return 0;
        pending = 0;
        int sum = 0;
        for (int r : ((PreparedStatement) target).executeBatch()) sum += Math.max(r, 0);
        return sum;
    }

    private Object value(Object index) throws Exception {
        return call("getObject", new Class<?>[] {index instanceof Integer ? int.class : String.class}, index);
    }

    private PreparedStatement keyedStatement(String key) {
        Deque<Object> d = keyed.get(key);
        return d == null || d.isEmpty() ? null : (PreparedStatement) d.pop();
    }

    private Object added(Object p, Method m, String n, Object[] a) throws Exception {
        Connection c = target instanceof Connection ? (Connection) target : null;
        switch (n) {
        case "getUserName": return c.getMetaData().getUserName();
        case "getURL": return url;
        case "getVersionNumber": {
            DatabaseMetaData md = c.getMetaData();
            return (short) (md.getDatabaseMajorVersion() * 1000 + md.getDatabaseMinorVersion() * 100);
        }
        case "getUsingXAFlag": return usingXA;
        case "setUsingXAFlag": usingXA = (Boolean) a[0]; return null;
        case "getStmtCacheSize": case "getStatementCacheSize": return cacheSize;
        case "setStmtCacheSize": case "setStatementCacheSize": cacheSize = (Integer) a[0]; return null;
        case "getExplicitCachingEnabled": return explicitCaching;
        case "setExplicitCachingEnabled": explicitCaching = (Boolean) a[0]; return null;
        case "getCreateStatementAsRefCursor": return refCursor;
        case "setCreateStatementAsRefCursor": refCursor = (Boolean) a[0]; return null;
        case "getStatementWithKey": case "prepareStatementWithKey": case "getCallWithKey": case "prepareCallWithKey":
            return keyedStatement((String) a[0]);
        case "getXAResource":
            if (xa == null) throw new SQLException("The connection was not opened through an XA data source: " + url);
            return xa;
        case "closeWithKey":
            if (conn.cacheSize > 0) conn.keyed.computeIfAbsent((String) a[0], k -> new ArrayDeque<Object>()).push(p);
            else ((Statement) target).close();
            return null;
        case "setExecuteBatch": executeBatch = Math.max(1, (Integer) a[0]); return null;
        case "getExecuteBatch": return executeBatch;
        case "sendBatch": return sendBatch();
        case "setRowPrefetch": ((Statement) target).setFetchSize((Integer) a[0]); return null;
        case "getRowPrefetch": return ((Statement) target).getFetchSize();
        case "setFormOfUse": forms.put((Integer) a[0], (Short) a[1]); return null;
        case "setCheckBindTypes": case "defineColumnType": case "defineParameterType":
            return null; // type hints for the driver's buffers; the driver underneath fetches by itself
        // This binds the value as an ordinary string. The driver's setFixedCHAR binds it as CHAR,
        // so that a WHERE comparison against a CHAR column uses blank-padded semantics.
        case "setFixedCHAR": ((PreparedStatement) target).setString((Integer) a[0], (String) a[1]); return null;
        case "registerOutParameter":
            ((CallableStatement) target).registerOutParameter((Integer) a[0], (Integer) a[1], (Integer) a[2]);
            return null;
        case "setPlsqlIndexTable": case "registerIndexTableOutParameter": case "getPlsqlIndexTable": case "getOraclePlsqlIndexTable":
            throw new SQLFeatureNotSupportedException(n + ": PL/SQL index-by tables need the database's own driver");
        case "getOracleObject": return Datum.of(value(a[0]));
        case "getCursor": return wrap(value(a[0]));
        case "getORAData": case "getCustomDatum": {
            Datum d = Datum.of(value(a[0]));
            int t = d instanceof STRUCT ? Types.STRUCT : d instanceof ARRAY ? Types.ARRAY : Types.OTHER;
            return n.equals("getORAData") ? ((ORADataFactory) a[1]).create(d, t) : ((CustomDatumFactory) a[1]).create(d, t);
        }
        case "getBinaryStream": { Datum d = Datum.of(value(a[0])); return d == null ? null : d.binaryStreamValue(); }
        case "getAsciiStream": case "getUnicodeStream": {
            Datum d = Datum.of(value(a[0]));
            return d == null ? null : new ByteArrayInputStream(d.stringValue().getBytes(n.equals("getAsciiStream") ? StandardCharsets.US_ASCII : StandardCharsets.UTF_16BE));
        }
        default:
        }
        if (n.startsWith("set") && a != null && a.length == 2 && target instanceof PreparedStatement) {
            PreparedStatement s = (PreparedStatement) target;
            if (a[1] == null) s.setNull((Integer) a[0], sqlType(m.getParameterTypes()[1]));
            else s.setObject((Integer) a[0], jdbc(a[1]));
            return null;
        }
        if (n.startsWith("get") && Datum.class.isAssignableFrom(m.getReturnType()) && a != null && a.length == 1)
            return Datum.as(m.getReturnType().asSubclass(Datum.class), value(a[0]));
        // Any other extension method throws here, whereas the driver implements the methods of its
        // extension interfaces.
        throw new SQLFeatureNotSupportedException(n);
    }
}
