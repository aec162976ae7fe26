package com.dorbevel.server.rmi;

import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.util.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

/**
 * The ORMI configuration used where no RMI server is configured: a fixed host and port, no SSL,
 * no peers, no access restrictions. Nothing of it is stored.
 */
public class NullRmiServerConfig implements RMIServerConfig {
    private InetAddress address;
    private int port;
    /** No SSL listener is configured: -1 unless the server records one. */
    private int sslPort = -1;

    public NullRmiServerConfig(String host, int port) throws UnknownHostException {
        // Resolved once here; an unknown host fails construction with UnknownHostException.
        this.address = InetAddress.getByName(host);
        this.port = port;
    }

    public String getName() {
        // A fixed name, whatever host and port were given.
        return "rmi";
    }

    /** No log of its own: messages go to the platform log. */
    public Logger getLogger() {
        return null;
    }

    public InetAddress getAddress() {
        return address;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getSslPort() {
        return sslPort;
    }

    public void setSslPort(int port) {
        this.sslPort = port;
    }

    public SSLConfig getSslConfig() {
        // null: no SSL is configured.
        return null;
    }

    public List getNodes() {
        // A shared immutable empty list: adding to it throws UnsupportedOperationException.
        return Collections.EMPTY_LIST;
    }

    public AccessRegionSet getAccessRegionSet() {
        // No access restriction is expressed as null rather than as an empty set.
        return null;
    }

    public AccessRegionSet getSubjectPropagationAccessRegionSet() {
        // null, as for getAccessRegionSet: no subject propagation restriction.
        return null;
    }

    public boolean getSerializeCalls() {
        return false;
    }

    public int getServerConnectionTimeout() {
        return 0;
    }

    /** Nothing to store: this configuration has no file. */
    public void store() {
    }
}
