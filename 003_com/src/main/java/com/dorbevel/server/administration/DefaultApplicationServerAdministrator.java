/*
 * Carries out server administration by handing the work to other objects: deploys and undeploys go
 * to deployer objects, archive uploads go to one shared Uploader, and restart and shutdown go to a
 * new server thread. A remote upload runs in order: beginUpload for an id, upload calls with the
 * data, endUpload, then deploy or deployConnector with that id, which takes the finished file from
 * Uploader. Every deploy runs inside run while holding the class-wide mutex, so deploys from any
 * instance go one at a time and the transaction-flag accessors wait for them; the undeploy methods
 * do not take that lock.
 */
package com.dorbevel.server.administration;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerShutdownHandler;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.jms.administration.DefaultJMSServerAdministrator;
import com.dorbevel.server.jms.administration.JMSServerAdministrator;

import java.io.File;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import oracle.oc4j.admin.internal.ApplicationDeployer;
import oracle.oc4j.admin.internal.ApplicationUnDeployer;
import oracle.oc4j.admin.internal.ConnectorModuleDeployer;
import oracle.oc4j.admin.internal.ConnectorModuleUnDeployer;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.DeployerIF;
import oracle.oc4j.admin.jmx.server.mbeans.deploy.Uploader;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.rmi.OracleRemoteException;

/**
 * The server's remote administrator. Deployments are run one at a time under
 * iASDeploymentTransactionMutex_; while an outside deployment transaction is open (the iAS
 * deployment transaction), the server's own update checks wait for it to end.
 */
public class DefaultApplicationServerAdministrator extends DefaultServerAdministrator
        implements ApplicationServerAdministrator {
    /** Serializes deployments and guards the deployment transaction flag. */
    public static final Object iASDeploymentTransactionMutex_ = new Object();
    /**
     * Read and written only while holding the mutex, so each reader sees the latest write.
     */
    private static boolean s_iASDeploymentTransaction;
    /**
     * One Uploader serves all instances of this class, so the same object hands out upload ids
     * whichever administrator is called.
     */
    private static final Uploader s_uploader = new Uploader();

    private final ApplicationServer appServer;

    public DefaultApplicationServerAdministrator(ApplicationServer server) {
        super(server);
        appServer = server;
    }

    public static boolean isIASDeploymentTransaction() {
        synchronized (iASDeploymentTransactionMutex_) {
            return s_iASDeploymentTransaction;
        }
    }

    /** Opens or closes the outside deployment transaction; closing wakes those waiting for it. */
    public static void setIASDeploymentTransaction(boolean open) {
        synchronized (iASDeploymentTransactionMutex_) {
            s_iASDeploymentTransaction = open;
            // Only closing notifies: threads waiting on the mutex wake up and can check the flag
            // again.
            if (!open) iASDeploymentTransactionMutex_.notifyAll();
        }
    }

    private static Map run(DeployerIF deployer, String name) throws RemoteException {
        synchronized (iASDeploymentTransactionMutex_) {
            try {
                Map result = deployer.execute(false);
                // A deployer result without an "output" entry gets a default one; for example,
                // deploying the name "shop" adds the output "shop deployed".
                if (!result.containsKey("output")) result.put("output", name + " deployed");
                return result;
            } catch (DeployerException e) {
                // Only DeployerException is turned into a remote exception, with its message
                // prefixed; other exceptions from execute pass through unchanged.
                throw new OracleRemoteException("Deployment failed: " + e.getMessage(), e);
            }
        }
    }

    private static DataSink uploaded(Integer uploadId) throws RemoteException {
        File file = Uploader.takeUploadedFile(uploadId);
        // A null file means the id has no finished upload; the call fails before any deployer is
        // built.
        if (file == null) throw new OracleRemoteException("No finished upload with id " + uploadId);
        return new DataSink(file.getAbsolutePath());
    }

    public Map deploy(String archivePath, String applicationName, Map extraParams) throws RemoteException {
        // The path is used as it stands to build the DataSink, so it must name a file as the
        // server sees it.
        return run(new ApplicationDeployer(new DataSink(archivePath), applicationName, extraParams), applicationName);
    }

    public Map deploy(Integer uploadId, String applicationName, Map extraParams) throws RemoteException {
        return run(new ApplicationDeployer(uploaded(uploadId), applicationName, extraParams), applicationName);
    }

    public Map deployConnector(String archivePath, String deploymentName, Map extraParams) throws RemoteException {
        return run(new ConnectorModuleDeployer(new DataSink(archivePath), deploymentName, extraParams), deploymentName);
    }

    public Map deployConnector(Integer uploadId, String deploymentName, Map extraParams) throws RemoteException {
        return run(new ConnectorModuleDeployer(uploaded(uploadId), deploymentName, extraParams), deploymentName);
    }

    public Map undeploy(String applicationName, boolean removeFiles) throws RemoteException {
        Map result = new HashMap();
        try {
            boolean restart = new ApplicationUnDeployer(applicationName).execute();
            // The boolean from execute decides the suffix; for example, true gives "Application
            // shop undeployed; restart required".
            result.put("output", "Application " + applicationName + " undeployed" + (restart ? "; restart required" : ""));
        } catch (DeployerException e) {
            throw new OracleRemoteException("Undeployment failed: " + e.getMessage(), e);
        }
        return result;
    }

    public void undeployConnector(String deploymentName, boolean removeFiles) throws RemoteException {
        try {
            new ConnectorModuleUnDeployer(deploymentName).execute();
        } catch (DeployerException e) {
            throw new OracleRemoteException("Undeployment failed: " + e.getMessage(), e);
        }
    }

    public Integer beginUpload(String fileName) {
        return s_uploader.beginUpload(fileName);
    }

    public void upload(Integer uploadId, byte[] data) {
        s_uploader.upload(uploadId, data);
    }

    public void endUpload(Integer uploadId) {
        s_uploader.endUpload(uploadId);
    }

    /** Restarts the server in a thread of its own, once the caller's call has returned. */
    public void restart(String reason) {
        // The handler gets the caller's ThreadState and runs on its own thread, so restart returns
        // to the caller without waiting; restart passes true and false where shutdown passes false
        // and the caller's force.
        new ApplicationServerThread(null, new ApplicationServerShutdownHandler(appServer, true, false, reason, ThreadState.getCurrentState()),
                "restartHandle", 0L).start();
    }

    public void shutdown(String reason, boolean force) {
        new ApplicationServerThread(null, new ApplicationServerShutdownHandler(appServer, false, force, reason, ThreadState.getCurrentState()),
                "shutdownHandle", 0L).start();
    }

    public void checkForUpdates() {
        appServer.checkForUpdates();
    }

    public String getVersion() {
        return ApplicationServer.VERSION;
    }

    public JMSServerAdministrator getJMSServerAdministrator() {
        // Builds a new administrator around the server's JMS server on every call.
        return new DefaultJMSServerAdministrator(appServer.getJMSServer());
    }
}
