package oracle.oc4j.admin.management.mbeans;

/**
 * Lifecycle reports of the server: applications added, removed or replaced, server ready or shutting down.
 */
public interface J2EEServerLifeCycle {
  /**
   * Application reports take the application's name; server reports take no arguments.
   */
  public void reportApplicationAdded(String appName);
  public void reportApplicationRemoved(String appName);
  public void reportApplicationReplaced(String appName);
  public void reportServerReady();
  public void reportServerShutdown();
}
