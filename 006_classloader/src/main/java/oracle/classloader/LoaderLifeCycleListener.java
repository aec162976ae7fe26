package oracle.classloader;

/**
 * Receives the life-cycle events of PolicyClassLoaders (register through
 * EventDispatcher.addListener).
 */
public interface LoaderLifeCycleListener
{
  /**
   * Fired at the end of construction, after registration, the parent link and any inherited
   * imports.
   */
  void loaderCreated(PolicyClassLoader loader);

  void loaderCommitted(PolicyClassLoader loader);

  void loaderClosing(PolicyClassLoader loader);

  void loaderDestroyed(PolicyClassLoader loader);

  /** A destroyed loader was finalized; only its unique name and identity hash code remain. */
  void loaderFinalized(String loaderName, int loaderIdentityHashCode);
}
