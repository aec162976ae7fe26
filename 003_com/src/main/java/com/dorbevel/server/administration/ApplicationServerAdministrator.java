package com.dorbevel.server.administration;

import com.dorbevel.server.jms.administration.JMSServerAdministrator;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote administration of the whole application server (bound as java:comp/ServerAdministrator):
 * deployment, restart and shutdown. Archives of a remote client are first uploaded in pieces and
 * then deployed by the upload id. Deploy and undeploy return the deployer's result map (its
 * "output" entry is the text to show).
 */
public interface ApplicationServerAdministrator extends ServerAdministrator {
    /**
     * The archive path is read on the server, so a remote client uploads first and deploys by
     * upload id.
     */
    Map deploy(String archivePath, String applicationName, Map extraParams) throws RemoteException;

    Map deploy(Integer uploadId, String applicationName, Map extraParams) throws RemoteException;

    Map deployConnector(String archivePath, String deploymentName, Map extraParams) throws RemoteException;

    Map deployConnector(Integer uploadId, String deploymentName, Map extraParams) throws RemoteException;

    Map undeploy(String applicationName, boolean removeFiles) throws RemoteException;

    void undeployConnector(String deploymentName, boolean removeFiles) throws RemoteException;

    /**
     * Upload order: beginUpload gives an id, upload sends each piece, and endUpload finishes it.
     * Only a finished upload can be deployed by id.
     */
    Integer beginUpload(String fileName) throws RemoteException;

    void upload(Integer uploadId, byte[] data) throws RemoteException;

    void endUpload(Integer uploadId) throws RemoteException;

    void restart(String reason) throws RemoteException;

    void shutdown(String reason, boolean force) throws RemoteException;

    void checkForUpdates() throws RemoteException;

    String getVersion();

    JMSServerAdministrator getJMSServerAdministrator() throws RemoteException;
}
