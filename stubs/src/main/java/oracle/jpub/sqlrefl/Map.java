// Stand-in for the object publisher's Map: how SQL types map to Java types in one publishing run.
package oracle.jpub.sqlrefl;

public class Map {
    private final int mapping;

    public Map(int mapping) { this.mapping = mapping; }

    /** The mapping kind (object, JDBC or the driver's SQL value types). */
    public int getMapping() { return mapping; }

    /** The Java type name to write for the SQL type. */
    public String writeTypeName(Type t) { return t.getJavaName(); }
}
