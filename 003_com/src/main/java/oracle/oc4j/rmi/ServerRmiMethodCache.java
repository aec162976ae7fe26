package oracle.oc4j.rmi;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The methods a client has called over one connection. A method is described in full the first
 * time (a negative number -n-1 giving it the number n, then class name, method name and parameter
 * type names) and by its number after that. The description is kept, so that a method is looked up
 * again when the connection's class loader has changed (an application's module updated in place).
 */
public class ServerRmiMethodCache {
    /**
     * The list index is the method number. Every slot is filled before it can be referenced.
     */
    private final List methods = new ArrayList();

    /**
     * After a reset, every number must be defined again before it is used.
     */
    public synchronized void reset() {
        methods.clear();
    }

    public synchronized Method readMethod(ObjectInputStream in, ClassLoader loader) throws IOException {
        int number = in.readInt();
        // A non-negative number refers to a method defined earlier on this connection.
        if (number >= 0) {
            // A number that was never defined is a protocol error.
            if (number >= methods.size() || methods.get(number) == null) throw new IOException("Unknown method number " + number);
            return ((CachedMethod) methods.get(number)).resolve(loader);
        }
        // For example, -1 defines method 0 and -3 defines method 2.
        number = -number - 1;
        // A new number may be at most the next free one (the list size). A smaller one replaces an
        // existing entry.
        if (number > methods.size()) throw new IOException("Unexpected method number " + number);
        // Read order: class name, method name, parameter count, then one type name per parameter.
        CachedMethod cached = new CachedMethod(in.readUTF(), in.readUTF(), new String[in.readInt()]);
        for (int i = 0; i < cached.params.length; i++) cached.params[i] = in.readUTF();
        while (methods.size() <= number) methods.add(null);
        methods.set(number, cached);
        return cached.resolve(loader);
    }

    private static class CachedMethod {
        final String className, methodName;
        final String[] params;
        ClassLoader loader;
        Method method;

        CachedMethod(String className, String methodName, String[] params) {
            this.className = className;
            this.methodName = methodName;
            this.params = params;
        }

        Method resolve(ClassLoader loader) throws IOException {
            // The resolved Method is reused only for the same loader. A changed loader resolves it
            // again.
            if (method != null && loader == this.loader) return method;
            try {
                Class[] types = new Class[params.length];
                for (int i = 0; i < params.length; i++) types[i] = primitive(params[i], loader);
                // initialize=false: the class is not initialised just to find the method.
                // getMethod sees public methods only, inherited ones included.
                method = Class.forName(className, false, loader).getMethod(methodName, types);
                this.loader = loader;
                return method;
            } catch (ClassNotFoundException e) {
                throw new IOException("Cannot load the class of method " + className + "." + methodName + ": " + e.getMessage(), e);
            } catch (NoSuchMethodException e) {
                throw new IOException("No method " + className + "." + methodName, e);
            }
        }
    }

    /**
     * Class.forName cannot load primitive names, so those map to their TYPE objects. Other names,
     * such as "[I" for arrays, go to the loader.
     */
    private static Class primitive(String name, ClassLoader loader) throws ClassNotFoundException {
        if (name.equals("int")) return Integer.TYPE;
        if (name.equals("long")) return Long.TYPE;
        if (name.equals("boolean")) return Boolean.TYPE;
        if (name.equals("double")) return Double.TYPE;
        if (name.equals("float")) return Float.TYPE;
        if (name.equals("short")) return Short.TYPE;
        if (name.equals("byte")) return Byte.TYPE;
        if (name.equals("char")) return Character.TYPE;
        return Class.forName(name, false, loader);
    }
}
