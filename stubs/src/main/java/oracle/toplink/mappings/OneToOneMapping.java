// Stand-in for the object-relational persistence framework (a host product that cannot be had here): an attribute that refers to one object.
package oracle.toplink.mappings;

public class OneToOneMapping extends ForeignReferenceMapping {
    private boolean indirection;

    public void setUsesIndirection(boolean b) { indirection = b; }
    public boolean usesIndirection() { return indirection; }
    public void addForeignKeyFieldName(String foreignKey, String targetKey) { foreignKeys.put(foreignKey, targetKey); }
}
