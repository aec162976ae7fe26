package com.dorbevel.server.rmi;

import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.server.ServerConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

/**
 * Configuration of the ORMI server: where it listens (plain and SSL ports), the other servers it
 * connects to (RMIServerInfo nodes), who may connect and propagate subjects, and timeouts.
 */
public interface RMIServerConfig extends ServerConfig {
    /** The SSL port, or -1 for none. */
    int getSslPort();

    /** Records the SSL port actually listened on. */
    void setSslPort(int port);

    /**
     * The SSL settings used for the port returned by getSslPort.
     */
    SSLConfig getSslConfig();

    /** RMIServerInfo of the servers to connect to at start. */
    List getNodes();

    AccessRegionSet getAccessRegionSet();

    /**
     * A separate set from getAccessRegionSet, so connecting and propagating subjects are granted
     * independently.
     */
    AccessRegionSet getSubjectPropagationAccessRegionSet();

    boolean getSerializeCalls();

    /** How long an idle server connection stays open, in ms. */
    int getServerConnectionTimeout();

    /**
     * Records the plain port actually listened on, as setSslPort does for SSL.
     */
    void setPort(int port);

    void setAddress(InetAddress address);

    void store() throws IOException, InstantiationException;
}
