// Stand-in for the object-relational persistence framework (a host product that cannot be had here): its reflection access.
package oracle.toplink.internal.security;

public class PrivilegedAccessController {
    public static Class getMethodReturnType(java.lang.reflect.Method m) { return m.getReturnType(); }
}
