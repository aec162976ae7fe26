package oracle.classloader;

/**
 * Visits the loaders a search policy reaches (see PolicyClassLoader.visitUsingPolicy).
 */
public interface ClassLoaderVisitor
{
  /** Visits a loader; false stops the walk. */
  boolean visit(PolicyClassLoader loader);
}
