package sqlj.framework;

/**
 * Finds classes by their fully qualified (binary) name for the translator, from the classpath
 * and from the classes declared in the files being translated.
 */
public interface ClassResolver
{
  /**
   * A name neither source finds is reported with ClassNotFoundException.
   */
  public JSClass loadClass(String name) throws ClassNotFoundException;
}
