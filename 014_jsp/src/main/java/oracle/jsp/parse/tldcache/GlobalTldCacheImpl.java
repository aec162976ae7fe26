/*
 * A single instance is created on the first getInstance call and then reused; later calls ignore
 * their arguments. It differs from the per-application cache only in where it looks for the
 * well-known jars.
 */
package oracle.jsp.parse.tldcache;

import java.io.IOException;
import java.net.URL;

import oracle.jsp.parse.Jsp2JavaParms;

/**
 * The tag library cache shared by all applications of the server (one per JVM): the well-known
 * jars are those of the global resources directory.
 */
public class GlobalTldCacheImpl extends ApplicationTldCacheImpl {
  private static GlobalTldCacheImpl instance;
  private final String globalResources;

  private GlobalTldCacheImpl(String realPath, ClassLoader loader, int verbosity, String globalResources,
                             String globalCacheLocBase, int searchLevel) throws IOException {
    // The cache location base is wrapped in a file URL whose path the superclass then uses as the
    // cache directory.
    super(realPath, loader, globalCacheLocBase == null ? null : new URL("file", null, globalCacheLocBase),
          verbosity, searchLevel);
    this.globalResources = globalResources;
  }

  /**
   * Synchronized so that two concurrent first calls still create only one instance.
   */
  public static synchronized GlobalTldCacheImpl getInstance(String realPath, ClassLoader loader, int verbosity,
                                                            String globalResources, String globalCacheLocBase,
                                                            int searchLevel) throws IOException {
    if (instance == null)
      instance = new GlobalTldCacheImpl(realPath, loader, verbosity, globalResources, globalCacheLocBase,
                                        searchLevel);
    return instance;
  }

  protected String wellKnownJarDir(Jsp2JavaParms parms) {
    // Falls back to the translation's own setting when no global resources directory was given.
    return globalResources != null ? globalResources : parms.wellKnownTLDJarLoc;
  }
}
