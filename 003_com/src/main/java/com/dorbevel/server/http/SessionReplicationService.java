package com.dorbevel.server.http;

import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.util.ByteString;

import java.io.IOException;
import java.io.Serializable;

/**
 * Implementors add session functionality around HttpSessionState, like update cluster state etc...
 */
public interface SessionReplicationService {

    /**
     * Reports whether servlet context values are replicated.
     */
    boolean isReplicateServletContext();

    /** set servletContext replication */
    void setReplicateServletContext(boolean v); 

    /** Notify remote containers that a contextvalue has been replaced */
    void updateContextRMIValue(String key);
    
    /** Send a changed contextProperty to remote VM */
    void sendContextValueUpdate(String key, Serializable value);

    /**
     * Reads a session back from a serialized stream.
     */
    DorbevelHttpSession read(EJBInputStream in)
    throws IOException, ClassNotFoundException;

    /**
     * Creates a session for the given application and id with the given timeout and configuration
     * bytes.
     */
    DorbevelHttpSession createSession(HttpApplication application, ByteString id, int timeout, byte[] sessionConfiguration);



    /**
     * This method invalidates the given session.
     */
    void invalidateSession(ByteString id);


    /**
     * This method tries to restore the given session from other containers in the cluster.
     * @return HTTPSession containing the current version
     */
    DorbevelHttpSession getExistingSession(ByteString id);
    
    /**
     * Check the timeouts of the currently active sessions. Removes timed out sessions.
     */
    void checkSessionTimeouts();

    /**
     * This method is called on destroy of the Application
     */
    public void destroy();
}
