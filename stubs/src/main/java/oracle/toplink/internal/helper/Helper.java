// Stand-in for the object-relational persistence framework (a host product that cannot be had here): its reflection helper.
package oracle.toplink.internal.helper;

import java.lang.reflect.Method;

public class Helper {
    /** The method declared by the class or by one of its superclasses. */
    public static Method getDeclaredMethod(Class c, String name, Class[] params) throws NoSuchMethodException {
        for (Class k = c; k != null; k = k.getSuperclass()) {
            try {
                return k.getDeclaredMethod(name, params);
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        if (c.isInterface()) return c.getMethod(name, params);
        throw new NoSuchMethodException(c.getName() + "." + name);
    }
}
