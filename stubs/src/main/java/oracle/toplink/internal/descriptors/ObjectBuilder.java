// Stand-in for the object-relational persistence framework (a host product that cannot be had here): builds and copies the objects of a descriptor.
package oracle.toplink.internal.descriptors;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import oracle.toplink.publicinterface.Descriptor;

public class ObjectBuilder {
    private final Descriptor descriptor;

    public ObjectBuilder(Descriptor descriptor) { this.descriptor = descriptor; }

    /** A working copy of the object: by the copy policy, else a new instance filled by copyInto. */
    public Object instantiateWorkingCopyClone(Object original, oracle.toplink.sessions.Session session) {
        if (descriptor.getCopyPolicy() != null) return descriptor.getCopyPolicy().buildWorkingCopyClone(original, session);
        Object copy = descriptor.getInstantiationPolicy().buildNewInstance(original.getClass());
        copyInto(original, copy);
        return copy;
    }

    /** Copies the instance fields of the source into the target (same class or a subclass). */
    public void copyInto(Object source, Object target) {
        for (Class c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) || !f.getDeclaringClass().isInstance(target)) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, f.get(source));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new oracle.toplink.exceptions.TopLinkException("Cannot copy field " + f, e);
                }
            }
        }
    }

    /** The primary key of the object: the value of its first primary key mapping, or null. */
    public Object extractPrimaryKey(Object o) {
        for (oracle.toplink.mappings.DatabaseMapping m : descriptor.getMappings())
            if (m.isPrimaryKey()) return m.getAttributeValue(o);
        return null;
    }
}
