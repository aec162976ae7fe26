package oracle.oc4j.admin.jmx.client;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.oc4j.admin.deploy.spi.ClusterHelper;
import oracle.oc4j.admin.jmx.shared.ClusterDomain;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

/** Makes the domain a deployer URI stands for. */
public class Oc4jDomainFactory
{
    /** The RMI port a server listens on unless configured otherwise. */
    public static final int DEFAULT_RMI_PORT = 23791;

    /**
     * A one-server URI gives that server's domain; a process manager URI the domain of its
     * first running instance, and for the cluster kind a ClusterDomain of all its instances.
     */
    public static Domain getDomainFromDeployerUrl(String uri, String user, String password)
        throws Exception
    {
        // Only an "opmn" part equal to "true" takes the process manager branch; a missing part
        // counts as not.
        Map parts = ClusterHelper.getDeployerURIComponents(uri);
        if (!"true".equals(parts.get("opmn")))
            return single(parts, user, password);
        Set urls = ClusterHelper.getConfigSetDeployerURLs(uri);
        // An empty set leaves no instance to build a domain from.
        if (urls.isEmpty())
            throw new IllegalStateException("No running instance for " + uri);
        Domain[] members = new Domain[urls.size()];
        int i = 0;
        for (Iterator it = urls.iterator(); it.hasNext();)
            members[i++] = single(ClusterHelper.getDeployerURIComponents((String) it.next()), user, password);
        // Any other kind, or none, gives the first instance alone.
        if (!"cluster".equals(parts.get("kind")))
            return members[0];
        return new ClusterDomain(J2EEManagedObjectBase.DEFAULT_DOMAIN, members[0].getHost(),
                                 members[0].getPort(), user, password, members);
    }

    /**
     * A missing port falls back to DEFAULT_RMI_PORT; a port that is not a number throws
     * NumberFormatException.
     */
    private static Domain single(Map parts, String user, String password)
    {
        String port = (String) parts.get("port");
        return new Domain(J2EEManagedObjectBase.DEFAULT_DOMAIN, (String) parts.get("host"),
                          port == null ? DEFAULT_RMI_PORT : Integer.parseInt(port), user, password);
    }
}
