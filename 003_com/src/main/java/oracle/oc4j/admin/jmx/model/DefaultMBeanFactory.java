package oracle.oc4j.admin.jmx.model;

/**
 * Holds the MBean factory the server installs when its MBean server starts.
 */
public final class DefaultMBeanFactory {
  /**
   * Read and written only under the class lock.
   */
  private static MBeanFactory instance_ = null;

  private DefaultMBeanFactory() {
  }

  public static synchronized void init(MBeanFactory factory) {
    // A later call replaces the factory; null makes getInstance fail again.
    instance_ = factory;
  }

  /**
   * @throws IllegalStateException when the server has not installed a factory yet
   */
  public static synchronized MBeanFactory getInstance() {
    if (instance_ == null)
      throw new IllegalStateException("No MBean factory installed: the MBean server is not started");
    return instance_;
  }
}
