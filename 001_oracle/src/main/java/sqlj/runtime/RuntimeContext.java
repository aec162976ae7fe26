package sqlj.runtime;

import sqlj.runtime.profile.Loader;

/**
 * The runtime environment the translated code runs in. It hands out the loader through which
 * classes and resources of an application class are found.
 */
public class RuntimeContext
{
  private static final RuntimeContext s_runtime = new RuntimeContext();

  public static RuntimeContext getRuntime()
  {
    return s_runtime;
  }

  /** Returns a loader that finds classes and resources the way the given class's loader does. */
  public Loader getLoaderForClass(final Class cls)
  {
    // A class from the bootstrap loader reports a null loader, so the system class loader is used
    // for it instead.
    final ClassLoader cl = cls.getClassLoader() != null ? cls.getClassLoader()
                                                         : ClassLoader.getSystemClassLoader();
    return new Loader() {
      public Class loadClass(String className) throws ClassNotFoundException
      {
        // Passing true initializes the class on load, which runs its static initializers.
        return Class.forName(className, true, cl);
      }
      public java.io.InputStream getResourceAsStream(String name)
      {
        return cl.getResourceAsStream(name);
      }
    };
  }
}
