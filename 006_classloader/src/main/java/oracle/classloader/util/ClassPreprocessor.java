package oracle.classloader.util;

import java.security.ProtectionDomain;

/**
 * A hook that may rewrite the bytes of each class a PolicyClassLoader defines, before the class is
 * defined. Preprocessors are named per application in META-INF/services/PROPERTY_NAME, or for the
 * system loaders by the system preprocessor property (see ClassPreprocessorFactory).
 */
public interface ClassPreprocessor
{
  /** The service property that lists an application's preprocessor classes. */
  String PROPERTY_NAME = ClassLoadEnvironment.getClassPreprocessorKey();

  /**
   * Prepares this preprocessor for the loader and returns the instance to use (this, or another).
   */
  ClassPreprocessor initialize(ClassLoader loader);

  /**
   * Returns the class bytes to define: the given array (bytes from offset, length long) if
   * unchanged, or a new array holding only the class data.
   */
  byte[] processClass(String className, byte[] bytes, int offset, int length,
                      ProtectionDomain domain, ClassLoader loader);
}
