package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import oracle.toplink.tools.schemaframework.FieldDefinition;

/**
 * Names the tables and columns of the default mapping: upper case, letters, digits and underscores.
 */
public class NamingGenerator {
    public static final String SEQUENCE_TABLE = "SEQUENCE";

    /**
     * Every character that is not a letter or digit becomes an underscore and the rest is
     * upper-cased, so the length never changes: "my-bean.Name" gives "MY_BEAN_NAME". A null string
     * fails in toCharArray.
     */
    private static String name(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) b.append(Character.isLetterOrDigit(c) ? Character.toUpperCase(c) : '_');
        return b.toString();
    }

    /** The table of the bean: its abstract schema name, else its bean name. */
    public String getDefaultTableName(EntityDescriptor d) {
        // A null or empty abstract schema name falls back to the bean name.
        String s = d.getEntityAbstractEJBSchemaName();
        return name(s != null && s.length() > 0 ? s : d.getBeanName());
    }

    public String getDefaultFieldName(String attribute) { return name(attribute); }

    /** The sequence table that gives unknown primary keys their values. */
    public String getUnknownPKSequenceTableName(String sessionName, EntityDescriptor d) { return SEQUENCE_TABLE; }

    public FieldDefinition getUnknownPKSequenceNameField() {
        FieldDefinition f = new FieldDefinition("SEQ_NAME", "VARCHAR");
        f.setSize(50);
        f.setIsPrimaryKey(true);
        return f;
    }

    public FieldDefinition getUnknownPKSequenceCounterField() {
        FieldDefinition f = new FieldDefinition("SEQ_COUNT", "NUMERIC");
        f.setSize(38);
        return f;
    }

    /** The foreign key prefix the target table of a one-way relationship gets for its source bean. */
    public String getUniDirectionTargetForeignKeyString(String sourceBeanName, String cmrFieldName) {
        // Without a relationship field only the source bean name is used. "Order" and "items" give
        // "ORDER_ITEMS".
        return name(sourceBeanName + (cmrFieldName != null ? "_" + cmrFieldName : ""));
    }
}
