package oracle.j2ee.connector.proxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the generated proxy classes, as children of the loader that sees the application's
 * (and the resource adapter's) classes, and keeps them by name.
 */
public class BCELProxyClassLoader extends ClassLoader
{
    /**
     * Guarded by this loader's lock, like every method that reads or writes it.
     */
    private final Map m_definedClasses = new HashMap();

    public BCELProxyClassLoader(ClassLoader parent)
    {
        super(parent);
    }

    public synchronized boolean isClassDefined(String name)
    {
        return m_definedClasses.containsKey(name);
    }

    /**
     * A loader can define a name only once (a second time throws LinkageError), so a repeated name
     * returns the first class and its new bytes are ignored.
     */
    public synchronized Class defineClass(String name, byte[] classBytes)
    {
        Class c = (Class) m_definedClasses.get(name);
        if (c == null)
        {
            c = defineClass(name, classBytes, 0, classBytes.length);
            m_definedClasses.put(name, c);
        }
        return c;
    }

    /**
     * loadClass calls this only after the parent fails, so a parent class shadows a generated one
     * of the same name.
     */
    protected synchronized Class findClass(String name) throws ClassNotFoundException
    {
        Class c = (Class) m_definedClasses.get(name);
        if (c == null)
            throw new ClassNotFoundException(name);
        return c;
    }
}
