// Stand-in for the JDBC driver's ARRAY: a SQL collection, as its descriptor and elements;
// it is bound through the connection's createArrayOf.
package oracle.sql;

import java.sql.*;
import java.util.Map;

public class ARRAY extends Datum implements Array {
    private final ArrayDescriptor descriptor;
    private final Object[] elements;
    private final Connection conn;

    public ARRAY(Array a) {
        super(a);
        try {
            Object e = a.getArray();
            elements = e instanceof Object[] ? (Object[]) e : box(e);
            descriptor = new ArrayDescriptor(a.getBaseTypeName(), a.getBaseType(), a.getBaseTypeName());
        } catch (SQLException x) {
            throw new IllegalArgumentException(x);
        }
        conn = null;
    }

    public ARRAY(ArrayDescriptor d, Connection c, Object elements) {
        super(null);
        this.descriptor = d;
        this.conn = c;
        this.elements = elements == null ? new Object[0] : elements instanceof Object[] ? ((Object[]) elements).clone() : box(elements);
    }

    private static Object[] box(Object primitives) {
        Object[] o = new Object[java.lang.reflect.Array.getLength(primitives)];
        for (int i = 0; i < o.length; i++) o[i] = java.lang.reflect.Array.get(primitives, i);
        return o;
    }

    public ArrayDescriptor getDescriptor() { return descriptor; }
    public int length() { return elements.length; }
    public String getBaseTypeName() { return descriptor.getBaseName(); }
    public int getBaseType() { return descriptor.getBaseType(); }
    public Object getArray() { return elements.clone(); }
    /**
     * The type map is ignored in this stub; the real ARRAY uses it to map user-defined element
     * types to custom classes.
     */
    public Object getArray(Map<String, Class<?>> map) { return getArray(); }
    public Object getArray(long index, int count) { return java.util.Arrays.copyOfRange(elements, (int) index - 1, (int) index - 1 + count); }
    public Object getArray(long index, int count, Map<String, Class<?>> map) { return getArray(index, count); }

    /** The elements as Datums (SQL NULL as null). */
    public Datum[] getOracleArray() {
        Datum[] d = new Datum[elements.length];
        for (int i = 0; i < d.length; i++) d[i] = of(elements[i]);
        return d;
    }

    /**
     * Always throws in this stub, unlike the real ARRAY, which gives one row per element holding
     * its index and value.
     */
    public ResultSet getResultSet() throws SQLException { throw new SQLFeatureNotSupportedException("ARRAY.getResultSet"); }
    public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException { return getResultSet(); }
    public ResultSet getResultSet(long index, int count) throws SQLException { return getResultSet(); }
    public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException { return getResultSet(); }
    public void free() throws SQLException { if (value != null) ((Array) value).free(); }

    public Object toJdbc() throws SQLException {
        if (value != null || conn == null) return value != null ? value : this;
        Object[] a = new Object[elements.length];
        for (int i = 0; i < a.length; i++) a[i] = elements[i] instanceof Datum ? ((Datum) elements[i]).toJdbc() : elements[i];
        return conn.createArrayOf(descriptor.getBaseName(), a);
    }

    public String stringValue() { return descriptor.getName() + java.util.Arrays.toString(elements); }
}
