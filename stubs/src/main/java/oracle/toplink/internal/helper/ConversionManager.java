// Stand-in for the object-relational persistence framework (a host product that cannot be had here): its class and type conversions.
package oracle.toplink.internal.helper;

import java.util.HashMap;
import java.util.Map;

public class ConversionManager {
    private static final Map<String, Class> PRIMITIVES = new HashMap<String, Class>();
    static {
        for (Class c : new Class[] {boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class, void.class})
            PRIMITIVES.put(c.getName(), c);
    }
    private ClassLoader loader = Thread.currentThread().getContextClassLoader();

    /**
     * Gives a new manager on each call in this stub; TopLink returns one shared default manager.
     */
    public static ConversionManager getDefaultManager() { return new ConversionManager(); }
    public void setLoader(ClassLoader l) { loader = l; }
    public ClassLoader getLoader() { return loader; }

    /** The primitive class of the name, or null when it names none. */
    public static Class getPrimitiveClass(String name) { return PRIMITIVES.get(name); }

    /** The class of the name (primitives included), by the context class loader. */
    public static Class loadClass(String name) {
        Class p = getPrimitiveClass(name);
        if (p != null) return p;
        try {
            return Class.forName(name, true, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new oracle.toplink.exceptions.ValidationException("Class " + name + " not found", e);
        }
    }
}
