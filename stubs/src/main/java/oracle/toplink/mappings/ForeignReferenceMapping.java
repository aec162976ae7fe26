// Stand-in for the object-relational persistence framework (a host product that cannot be had here): an attribute that refers to objects of another class.
package oracle.toplink.mappings;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ForeignReferenceMapping extends DatabaseMapping {
    private Class referenceClass;
    private String partner;
    protected final Map<String, String> foreignKeys = new LinkedHashMap<String, String>();

    public Class getReferenceClass() { return referenceClass; }
    public void setReferenceClass(Class c) { referenceClass = c; }
    public String getRelationshipPartnerAttributeName() { return partner; }
    public void setRelationshipPartnerAttributeName(String a) { partner = a; }
    /** Foreign key column to the column it refers to (table.column). */
    public Map<String, String> getForeignKeyFields() { return foreignKeys; }
}
