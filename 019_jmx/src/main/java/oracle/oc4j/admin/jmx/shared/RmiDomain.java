package oracle.oc4j.admin.jmx.shared;

import javax.management.MBeanServer;

/**
 * A domain reached over RMI through the MBean server EJB. On the server side it tells the EJB
 * which MBean server to use: the one it carries, or the one the named factory class returns from
 * its static getMBeanServer method; access can be limited to the MBeans of one application.
 */
public class RmiDomain extends Domain
{
    /**
     * Transient: never sent, so it is null on the receiving side until setMBeanServer is called
     * there.
     */
    private transient MBeanServer mbeanServer_;
    private final String mbeanServerFactory_;
    private final String application_;

    /**
     * @param mbeanServerFactory class whose static getMBeanServer() gives the domain's server
     * @param application        the application access is limited to, or null for no limit
     */
    public RmiDomain(String domainName, String host, int port, String user, String password,
                     String mbeanServerFactory, String application)
    {
        super(domainName, host, port, user, password);
        mbeanServerFactory_ = mbeanServerFactory;
        application_ = application;
    }

    /** The MBean server set for this domain in this VM, or null. */
    public MBeanServer getMBeanServer()
    {
        return mbeanServer_;
    }

    public void setMBeanServer(MBeanServer mbeanServer)
    {
        mbeanServer_ = mbeanServer;
    }

    public String getDomainMBeanServerFactory()
    {
        return mbeanServerFactory_;
    }

    public boolean isAccessRestricted()
    {
        // Restricted exactly when an application is given.
        return application_ != null;
    }

    public String getApplication()
    {
        return application_;
    }
}
