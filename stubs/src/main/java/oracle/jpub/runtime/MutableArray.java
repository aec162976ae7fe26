// Stand-in for the object publisher's runtime MutableArray: the elements of a SQL collection value,
// read as the Java objects their SQL type calls for and written back as an ARRAY. Positions count
// from 1, as in java.sql.Array.
package oracle.jpub.runtime;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import oracle.sql.*;

public class MutableArray {
    private final int sqlType;
    private final ORADataFactory factory;
    private Object[] elements;
    private ArrayDescriptor descriptor;

    public MutableArray(int sqlType, ARRAY a, ORADataFactory factory) {
        this.sqlType = sqlType;
        this.factory = factory;
        this.elements = (Object[]) a.getArray();
        this.descriptor = a.getDescriptor();
    }

    public MutableArray(int sqlType, Object[] a, ORADataFactory factory) {
        this.sqlType = sqlType;
        this.factory = factory;
        this.elements = a == null ? new Object[0] : a.clone();
    }

    /** A value read from the database as the Java value its SQL type calls for. */
    static Object toJava(Object v, int sqlType) throws SQLException {
        if (v == null) return null;
        switch (sqlType) {
        case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
            return v instanceof String ? v : Datum.of(v).stringValue();
        case Types.NUMERIC: case Types.DECIMAL:
            return v instanceof BigDecimal ? v : Datum.of(v).bigDecimalValue();
        case Types.INTEGER:
            return v instanceof Integer ? v : Integer.valueOf(Datum.of(v).intValue());
        case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY:
            return v instanceof byte[] ? v : Datum.of(v).getBytes();
        case Types.TIMESTAMP: case Types.DATE:
            return v instanceof java.sql.Timestamp ? v : Datum.of(v).timestampValue();
        case Types.BLOB: case Types.CLOB: case Types.STRUCT: case Types.ARRAY:
            return v instanceof Datum ? v : Datum.of(v);
        default:
            return v;
        }
    }

    private Object element(int i) throws SQLException {
        Object v = elements[i];
        if (v != null && factory != null && !(v instanceof ORAData)) return elements[i] = factory.create(Datum.of(v), sqlType);
        return toJava(v, sqlType);
    }

    public int length() { return elements.length; }

    /** How many elements a slice from index of count elements holds. */
    public int sliceLength(long index, int count) { return (int) Math.max(0, Math.min(count, elements.length - index + 1)); }

    public int getBaseType() { return descriptor != null ? descriptor.getBaseType() : sqlType; }

    public String getBaseTypeName() throws SQLException {
        if (descriptor == null) throw new SQLException("The collection type is known only once the value was read or written");
        return descriptor.getBaseName();
    }

    public ArrayDescriptor getDescriptor() throws SQLException {
        if (descriptor == null) throw new SQLException("The collection type is known only once the value was read or written");
        return descriptor;
    }

    public Object[] getObjectArray(Object[] target) throws SQLException { return getObjectArray(1, target); }

    public Object[] getObjectArray(long index, Object[] target) throws SQLException {
        for (int i = 0; i < target.length; i++) target[i] = element((int) index - 1 + i);
        return target;
    }

    public Object getObjectElement(long index) throws SQLException { return element((int) index - 1); }

    public void setObjectArray(Object[] a) { elements = a == null ? new Object[0] : a.clone(); }

    public void setObjectArray(Object[] a, long index) {
        int end = (int) index - 1 + a.length;
        if (end > elements.length) elements = Arrays.copyOf(elements, end);
        System.arraycopy(a, 0, elements, (int) index - 1, a.length);
    }

    public void setObjectElement(Object v, long index) { setObjectArray(new Object[] {v}, index); }

    /** The value as an ARRAY of the named SQL collection type, bound on the given connection. */
    public Datum toDatum(Connection c, String sqlName) throws SQLException {
        Object[] a = new Object[elements.length];
        for (int i = 0; i < a.length; i++) a[i] = elements[i] instanceof ORAData ? ((ORAData) elements[i]).toDatum(c) : elements[i];
        if (descriptor == null) descriptor = ArrayDescriptor.createDescriptor(sqlName, c);
        return new ARRAY(descriptor, c, a);
    }
}
