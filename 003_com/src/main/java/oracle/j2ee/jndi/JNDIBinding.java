package oracle.j2ee.jndi;

import java.util.Collection;

/** One binding of a dumped JNDI tree: its name, type, object description and, for a context, the bindings below it. */
public interface JNDIBinding {
    String getName();

    String getType();

    /** The description of the bound object; null for a context. */
    String getObjectInfo();

    Collection getSubBindings();
}
