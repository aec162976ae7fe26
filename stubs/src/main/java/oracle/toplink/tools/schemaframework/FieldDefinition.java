// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a column of a table to create.
package oracle.toplink.tools.schemaframework;

public class FieldDefinition {
    private String name, typeName = "VARCHAR";
    private int size, subSize;
    private boolean primaryKey, identity, unique, allowNull = true;

    public FieldDefinition() { }
    public FieldDefinition(String name, String typeName) {
        this.name = name;
        this.typeName = typeName;
    }

    public String getName() { return name; }
    public void setName(String n) { name = n; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String t) { typeName = t; }
    public void setSize(int s) { size = s; }
    public int getSize() { return size; }
    public int getSubSize() { return subSize; }
    public void setSubSize(int s) { subSize = s; }
    public void setIsPrimaryKey(boolean b) { primaryKey = b; }
    public boolean isPrimaryKey() { return primaryKey; }
    /**
     * Identity is never written here; the framework prints an identity clause for it.
     */
    public void setIsIdentity(boolean b) { identity = b; }
    public void setUnique(boolean b) { unique = b; }
    public void setShouldAllowNull(boolean b) { allowNull = b; }

    /** The column as it is written in CREATE TABLE. */
    public String toSQL() {
        return name + " " + typeName + (size > 0 ? "(" + size + (subSize > 0 ? "," + subSize : "") + ")" : "")
            + (allowNull && !primaryKey ? "" : " NOT NULL") + (unique && !primaryKey ? " UNIQUE" : "");
    }
}
