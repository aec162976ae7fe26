package oracle.oc4j.admin.jmx.client;

import oracle.oc4j.admin.jmx.shared.Domain;

/** Told when the connection to a domain is lost and when it is back. */
public interface HeartBeatListener
{
    /**
     * Called with the domain whose connection failed and the error seen.
     */
    public void connectionLost(Domain domain, Throwable cause);

    public void connectionRestored(Domain domain);
}
