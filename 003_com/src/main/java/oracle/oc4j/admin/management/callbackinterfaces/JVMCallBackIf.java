package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.Map;

import oracle.oc4j.admin.internal.DeployerException;

/**
 * Management callback for the server's virtual machine: its ports and readiness, configuration
 * reloading, and adding or removing applications at run time.
 */
public interface JVMCallBackIf {
    public void forceCheckForUpdates();

    public int getRMIPort();

    public int getrmisPort();

    public boolean isReady();

    /**
     * Applications are added and removed at run time by name; a failure comes back as
     * DeployerException.
     */
    public void addApplicationToRuntime(String applicationName, Map params) throws DeployerException;

    public void removeApplicationFromRuntime(String applicationName) throws DeployerException;
}
