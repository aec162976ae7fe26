package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import oracle.toplink.tools.schemaframework.FieldDefinition;

/**
 * Column definitions of the default mapping: the column types of Java types, the primary key
 * columns of a bean and the foreign key columns that refer to them.
 */
public class DefaultMappingHelper {
    /** The name of the column of a primary key that is not known (java.lang.Object). */
    public static final String UNKNOWN_PK_FIELD = "AUTOID";
    private final NamingGenerator naming;

    public DefaultMappingHelper(NamingGenerator naming) {
        this.naming = naming;
    }

    /**
     * A null key class is treated like java.lang.Object, so an AUTOID column is generated.
     */
    public static boolean isUnknownPKFieldNeeded(Class pkClass) { return pkClass == null || pkClass == Object.class; }

    /** Whether the type is stored in one column as it is (else serialized). */
    public static boolean isDirectType(Class t) {
        // Date subclasses and byte[] count as direct types. Everything else, including char[] and
        // collections, is serialized.
        return t.isPrimitive() || Number.class.isAssignableFrom(t) || t == String.class || t == Boolean.class || t == Character.class
            || java.util.Date.class.isAssignableFrom(t) || t == byte[].class;
    }

    /** The column type of a Java type. */
    public static String getFieldType(Class t) {
        // char must be matched before the primitive rule below, which would make it NUMERIC.
        if (t == String.class || t == char.class || t == Character.class) return "VARCHAR";
        if (t == boolean.class || t == Boolean.class) return "NUMERIC";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t)) return "NUMERIC";
        if (java.util.Date.class.isAssignableFrom(t)) return "TIMESTAMP";
        // byte[] and serialized types get BLOB.
        return "BLOB";
    }

    public static int getFieldSize(Class t) {
        String type = getFieldType(t);
        // For example, String gives VARCHAR(255), int gives NUMERIC(38), and Date gives TIMESTAMP
        // with size 0.
        return type.equals("VARCHAR") ? 255 : type.equals("NUMERIC") ? 38 : 0;
    }

    /** The Java type of the bean's container-managed field (from its abstract getter). */
    public static Class getAttributeType(Class bean, String attribute) {
        // attribute must be non-empty; amount is looked up as getAmount or isAmount. The nearest
        // class in the hierarchy wins, and with no getter the type falls back to Object, which
        // maps to BLOB.
        String p = Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
        for (Class c = bean; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods())
                if (m.getParameterCount() == 0 && (m.getName().equals("get" + p) || m.getName().equals("is" + p))) return m.getReturnType();
        }
        return Object.class;
    }

    private FieldDefinition field(String name, Class type, boolean pk) {
        FieldDefinition f = new FieldDefinition(name, getFieldType(type));
        f.setSize(getFieldSize(type));
        f.setIsPrimaryKey(pk);
        // Key columns never allow null; all other columns do.
        f.setShouldAllowNull(!pk);
        return f;
    }

    /** The primary key columns of the bean: its key field, the public fields of its key class, or the unknown key column. */
    public Collection getPrimaryKeyFieldDefinitions(EntityDescriptor d) {
        List l = new ArrayList();
        Class pk = d.getPrimaryKeyClass();
        // The unknown key column is a Long, so it gets NUMERIC(38).
        if (isUnknownPKFieldNeeded(pk)) l.add(field(UNKNOWN_PK_FIELD, Long.class, true));
        else if (d.getPrimaryKeyFieldName() != null) l.add(field(naming.getDefaultFieldName(d.getPrimaryKeyFieldName()), pk, true));
        else for (Field f : pk.getFields()) if (!Modifier.isStatic(f.getModifiers())) l.add(field(naming.getDefaultFieldName(f.getName()), f.getType(), true));
        return l;
    }

    /** For each primary key column, the foreign key column (prefix_COLUMN) that refers to it. */
    public Hashtable getForeignKeyFieldDefinitions(Collection pkFields, String beanName, String prefix) {
        Hashtable h = new Hashtable();
        for (Object o : pkFields) {
            FieldDefinition pk = (FieldDefinition) o;
            // Copies the type and size but not the key or null flags. For example, prefix DEPT and
            // column ID give DEPT_ID.
            FieldDefinition fk = new FieldDefinition(prefix + "_" + pk.getName(), pk.getTypeName());
            fk.setSize(pk.getSize());
            h.put(pk, fk);
        }
        return h;
    }
}
