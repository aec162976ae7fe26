package oracle.classloader;

/**
 * Visits the code sources of a loader (see SharedCodeSourceList.visitCodeSources).
 */
public interface CodeSourceVisitor
{
  /** Visits a code source of the loader; false stops the walk. */
  boolean visit(SharedCodeSource source, PolicyClassLoader loader);
}
