package com.dorbevel.server.administration;

import java.io.Serializable;

/** A data source as it runs: its name, JNDI location and the connections open and in use. */
public class DataSourceRuntimeInfo implements Serializable {
    private final String name;
    private final String location;
    private final int openConnections;
    /**
     * A snapshot taken when the info was built. Nothing here checks that usedConnections does not
     * exceed openConnections.
     */
    private final int usedConnections;

    public DataSourceRuntimeInfo(String name, String location, int openConnections, int usedConnections) {
        this.name = name;
        this.location = location;
        this.openConnections = openConnections;
        this.usedConnections = usedConnections;
    }

    public String getName() { return name; }

    public String getLocation() { return location; }

    public int getOpenConnections() { return openConnections; }

    public int getUsedConnections() { return usedConnections; }
}
