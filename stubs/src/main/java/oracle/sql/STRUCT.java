// Stand-in for the JDBC driver's STRUCT: a value of a SQL object type, as its type name and attributes;
// it is bound through the connection's createStruct.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class STRUCT extends Datum implements Struct {
    private final String name;
    private final Object[] attributes;
    private final Connection conn;

    public STRUCT(Struct s) {
        super(s);
        String n;
        Object[] a;
        try {
            n = s.getSQLTypeName();
            a = s.getAttributes();
        } catch (SQLException e) {
            throw new IllegalArgumentException(e);
        }
        name = n;
        attributes = a;
        conn = null;
    }

    /** A value of the named type, to be bound on the given connection. */
    public STRUCT(String sqlName, Object[] attributes, Connection conn) {
        super(null);
        this.name = sqlName;
        this.attributes = attributes;
        this.conn = conn;
    }

    public String getSQLTypeName() { return name; }
    public Object[] getAttributes() { return attributes.clone(); }
    /**
     * The type map is ignored here; the driver's STRUCT uses it to map the attributes.
     */
    public Object[] getAttributes(Map<String, Class<?>> map) { return getAttributes(); }

    /** The attributes as Datums (SQL NULL as null). */
    public Datum[] getOracleAttributes() {
        Datum[] d = new Datum[attributes.length];
        for (int i = 0; i < d.length; i++) d[i] = of(attributes[i]);
        return d;
    }

    public Object toJdbc() throws SQLException {
        if (value != null || conn == null) return value != null ? value : this;
        Object[] a = new Object[attributes.length];
        for (int i = 0; i < a.length; i++) a[i] = attributes[i] instanceof Datum ? ((Datum) attributes[i]).toJdbc() : attributes[i];
        return conn.createStruct(name, a);
    }

    public String stringValue() { return name + java.util.Arrays.toString(attributes); }
}
