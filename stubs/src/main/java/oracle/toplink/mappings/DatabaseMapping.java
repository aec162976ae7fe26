// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the mapping of one attribute of a class.
package oracle.toplink.mappings;

import java.lang.reflect.Field;

public abstract class DatabaseMapping {
    private String attributeName;
    private boolean primaryKey;

    public String getAttributeName() { return attributeName; }
    public void setAttributeName(String n) { attributeName = n; }
    public boolean isPrimaryKey() { return primaryKey; }
    public void setIsPrimaryKey(boolean b) { primaryKey = b; }

    /** Sets the attribute (a field of the object or of one of its superclasses). */
    public void setAttributeValue(Object o, Object value) {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(attributeName);
                f.setAccessible(true);
                f.set(o, value);
                return;
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new oracle.toplink.exceptions.TopLinkException("Cannot set " + attributeName, e);
            }
        }
        throw new oracle.toplink.exceptions.TopLinkException("No attribute " + attributeName + " in " + o.getClass().getName());
    }

    /** The value of the attribute (a field of the object or of one of its superclasses). */
    public Object getAttributeValue(Object o) {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(attributeName);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new oracle.toplink.exceptions.TopLinkException("Cannot read " + attributeName, e);
            }
        }
        throw new oracle.toplink.exceptions.TopLinkException("No attribute " + attributeName + " in " + o.getClass().getName());
    }
}
