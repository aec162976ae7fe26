// Stand-in for the object publisher's Name: a SQL name with its schema.
package oracle.jpub.sqlrefl;

public class Name {
    private final String schema, name;

    public Name(String schema, String name) {
        this.schema = schema;
        this.name = name;
    }

    public String getSchemaName() { return schema; }
    public String getSimpleName() { return name; }
    public String toString() { return schema == null ? name : schema + "." + name; }
}
