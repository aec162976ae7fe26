package sqlj.runtime.profile;

import java.io.InputStream;

/** Finds the classes and resources (profiles, type maps) that belong to an application. */
public interface Loader
{
  public Class loadClass(String className) throws ClassNotFoundException;

  /**
   * The loader from RuntimeContext returns null for a missing resource, as ClassLoader does.
   */
  public InputStream getResourceAsStream(String name);
}
