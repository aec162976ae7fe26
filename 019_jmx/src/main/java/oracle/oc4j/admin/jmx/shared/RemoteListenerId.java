package oracle.oc4j.admin.jmx.shared;

import java.io.Serializable;
import java.rmi.server.UID;

/**
 * Names a notification listener of a remote JMX client on the server. Ids are equal when they
 * were made by the same constructor call, also after being sent over the wire.
 */
public class RemoteListenerId implements Serializable
{
    /**
     * Made once per object and carried by serialization, so copies sent over the wire stay equal
     * to the original.
     */
    private final UID id_ = new UID();

    public boolean equals(Object o)
    {
        return o instanceof RemoteListenerId && ((RemoteListenerId) o).id_.equals(id_);
    }

    public int hashCode()
    {
        return id_.hashCode();
    }

    public String toString()
    {
        return "RemoteListenerId[" + id_ + "]";
    }
}
