/*
 * Holds one client connection's details in final fields that only the constructor sets, and is
 * Serializable so an instance can be sent to a remote administration client.
 */
package com.dorbevel.server.administration;

import java.io.Serializable;

/** What administration shows of a client connection: where from, who, what kind, since when and how long. */
public class ConnectionInfo implements Serializable {
    private final String address;
    private final String username;
    private final String connectionType;
    private final long connectionTime;
    private final long connectionLength;

    public ConnectionInfo(String address, String username, String connectionType, long connectionTime, long connectionLength) {
        this.address = address;
        this.username = username;
        this.connectionType = connectionType;
        this.connectionTime = connectionTime;
        this.connectionLength = connectionLength;
    }

    public String getAddress() { return address; }

    public String getUsername() { return username; }

    public String getConnectionType() { return connectionType; }

    public long getConnectionTime() { return connectionTime; }

    public long getConnectionLength() { return connectionLength; }

    /**
     * Shows only user, address and type, not the two times; a null field prints as "null", so a
     * null username gives a string that starts with "null@".
     */
    public String toString() {
        return username + "@" + address + " (" + connectionType + ")";
    }
}
