// Stand-in for the object publisher's runtime MutableStruct: the attributes of a SQL object value,
// read as the Java objects their SQL types call for and written back as a STRUCT.
package oracle.jpub.runtime;

import java.sql.Connection;
import java.sql.SQLException;
import oracle.sql.*;

public class MutableStruct {
    private final Object[] attributes;
    private final int[] sqlTypes;
    private final ORADataFactory[] factories;

    public MutableStruct(STRUCT s, int[] sqlTypes, ORADataFactory[] factories) {
        this(s.getAttributes(), sqlTypes, factories);
    }

    public MutableStruct(Object[] attributes, int[] sqlTypes, ORADataFactory[] factories) {
        this.attributes = attributes;
        this.sqlTypes = sqlTypes;
        this.factories = factories;
    }

    /** The i-th attribute (from 0): an object type through its factory, else the Java value of its SQL type. */
    public Object getAttribute(int i) throws SQLException {
        Object v = attributes[i];
        if (v == null) return null;
        if (factories != null && factories[i] != null && !(v instanceof ORAData))
            return attributes[i] = factories[i].create(Datum.of(v), sqlTypes[i]);
        return MutableArray.toJava(v, sqlTypes[i]);
    }

    public void setAttribute(int i, Object v) { attributes[i] = v; }

    /** The value as a STRUCT of the named SQL type, bound on the given connection. */
    public Datum toDatum(Connection c, String sqlName) throws SQLException {
        Object[] a = new Object[attributes.length];
        for (int i = 0; i < a.length; i++)
            a[i] = attributes[i] instanceof ORAData ? ((ORAData) attributes[i]).toDatum(c) : attributes[i];
        return new STRUCT(sqlName, a, c);
    }

}
