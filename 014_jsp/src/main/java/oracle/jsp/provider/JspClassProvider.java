package oracle.jsp.provider;

import java.security.SecureClassLoader;

/**
 * A class loader for JSP page classes that can tell when the classes it loaded changed on disk
 * and make a fresh loader for them.
 */
public abstract class JspClassProvider extends SecureClassLoader {
  protected JspClassProvider(ClassLoader parent) {
    // By default, lookups go to the parent first under the usual class loader delegation.
    super(parent);
  }

  /** True if the named class's file changed since it was loaded. */
  public abstract boolean shouldReload(String className);

  /** True if any loaded class's file changed. */
  public abstract boolean shouldReload();

  /** A new loader over the same class path, with none of this loader's classes. */
  public abstract JspClassProvider reinstantiate();
}
