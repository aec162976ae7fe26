package oracle.oc4j.security;

/**
 * Resolves security classes by name through the loader the security code was loaded by, so
 * classes that may be absent are only touched reflectively.
 */
public class SecurityUtilWithReflection
{
    private static ClassLoader s_loader;

    /** Sets the loader classes are resolved through; the first loader given stays. */
    public static synchronized void init(ClassLoader loader)
    {
        // Later calls are ignored, so the first loader stays; a null loader falls back to the
        // system loader.
        if (s_loader == null)
            s_loader = (loader != null) ? loader : ClassLoader.getSystemClassLoader();
    }

    public static synchronized Class loadClass(String name) throws ClassNotFoundException
    {
        // The class is not initialized here (false); before init, this class's own loader is used.
        return Class.forName(name, false, (s_loader != null) ? s_loader : SecurityUtilWithReflection.class.getClassLoader());
    }
}
