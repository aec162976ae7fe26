package oracle.oc4j.admin.jmx.shared;

/**
 * A domain served by a group of instances that share one configuration. A change made through
 * one instance is carried to the others.
 */
public class ClusterDomain extends Domain
{
    /**
     * Includes the member connected to; getSynchronizationDomains leaves it out by host and port.
     */
    private final Domain[] members_;

    /** @param members the domains of all instances of the group, the one connected to among them */
    public ClusterDomain(String domainName, String host, int port, String user, String password,
                         Domain[] members)
    {
        super(domainName, host, port, user, password);
        members_ = members;
    }

    /** The members other than the one reached through the given port on this domain's host. */
    public Domain[] getSynchronizationDomains(int portInUse)
    {
        java.util.List others = new java.util.ArrayList();
        for (int i = 0; i < members_.length; i++)
            if (!(members_[i].getPort() == portInUse && members_[i].getHost().equals(getHost())))
                others.add(members_[i]);
        return (Domain[]) others.toArray(new Domain[others.size()]);
    }
}
