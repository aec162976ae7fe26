// Stand-in for the object-relational persistence framework (a host product that cannot be had here): an attribute stored in one column.
package oracle.toplink.mappings;

public class DirectToFieldMapping extends DatabaseMapping {
    private String fieldName;

    public String getFieldName() { return fieldName; }
    public void setFieldName(String f) { fieldName = f; }
}
