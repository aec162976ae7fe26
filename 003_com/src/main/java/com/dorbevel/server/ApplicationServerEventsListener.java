package com.dorbevel.server;

/**
 * Callback notified with the application name when an application is deployed or undeployed; the
 * two constants number those events.
 */
public interface ApplicationServerEventsListener {
  // Event types
  public static final int APPLICATION_DEPLOY_EVENT = 0;
  public static final int APPLICATION_UNDEPLOY_EVENT = 1;

  public void applicationDeployed(String applicationName);

  public void applicationUndeployed(String applicationName);

}
