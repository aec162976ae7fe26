// Stand-in for the JDBC driver's ArrayDescriptor: names a SQL collection type and its element type.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class ArrayDescriptor implements java.io.Serializable {
    private final String name;
    private final int baseType;
    private final String baseName;

    public ArrayDescriptor(String name, int baseType, String baseName) {
        this.name = name;
        this.baseType = baseType;
        this.baseName = baseName;
    }

    /** The descriptor of a collection of objects (java.sql.Types.STRUCT) of the named type. */
    public static ArrayDescriptor createDescriptor(String name, Connection c) throws SQLException {
        return new ArrayDescriptor(name, java.sql.Types.STRUCT, name);
    }

    public String getName() { return name; }
    public int getBaseType() { return baseType; }
    public String getBaseName() { return baseName; }
}
