package com.dorbevel.server.jms;

import java.io.Serializable;

import javax.jms.Destination;
import javax.jms.JMSException;

/**
 * A temporary destination: it lives as long as the connection that created it, whose id it
 * records, and is known only under its generated name.
 */
public abstract class DorbevelTemporaryDestination implements Destination, Serializable {
    private final String name;
    private final String connectionID;
    private final int domain;

    protected DorbevelTemporaryDestination(String name, String connectionID, int domain) {
        this.name = name;
        this.connectionID = connectionID;
        this.domain = domain;
    }

    public String getName() { return name; }

    public String getConnectionID() { return connectionID; }

    public int getDomain() { return domain; }

    /** Removes the destination through the connection that made it, else from the JMS server of this process. */
    public void delete() throws JMSException {
        // Without a connection of that id in this process, the deletion goes to the JMS server
        // obtained from JMSServerProxy.
        DorbevelConnection c = DorbevelConnection.find(connectionID);
        if (c != null) c.deleteTemporary(name);
        else JMSServerProxy.getProxy().getJMSServer(null, null).deleteTemporary(name);
    }

    /**
     * Equal only for the exact same class and name, so a temporary queue and topic of one name
     * differ; connection id and domain do not count. hashCode uses the name alone to match.
     */
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && name.equals(((DorbevelTemporaryDestination) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
