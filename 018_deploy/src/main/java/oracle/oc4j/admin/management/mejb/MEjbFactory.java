package oracle.oc4j.admin.management.mejb;

import java.util.Hashtable;

import javax.management.j2ee.Management;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import oracle.oc4j.admin.jmx.client.CoreRemoteMBeanServer;
import oracle.oc4j.admin.jmx.ejb.MBeanServerEjbHome;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.RmiDomain;

/**
 * Connects to the management EJB of a domain's server: looks its home up in the server's naming
 * context, with the domain's credentials, and creates a session over the server's MBean server.
 */
public class MEjbFactory
{
    /** Where the server binds the management EJB's home. */
    public static final String MEJB_LOCATION = "ejb/mgmt/MEJB";
    /** The server side class whose static getMBeanServer() gives the server's MBean server. */
    public static final String MBEAN_SERVER_FACTORY = "oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory";

    public static Management getManagement(Domain domain) throws Exception
    {
        Hashtable env = new Hashtable();
        env.put(Context.PROVIDER_URL, domain.getProviderURL());
        // Credentials are set only when a user is given; a null password is sent as the empty
        // string.
        if (domain.getUser() != null) {
            env.put(Context.SECURITY_PRINCIPAL, domain.getUser());
            env.put(Context.SECURITY_CREDENTIALS, domain.getPassword() == null ? "" : domain.getPassword());
        }
        // A context factory named by system property takes precedence over the built-in default.
        String factory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
        env.put(Context.INITIAL_CONTEXT_FACTORY,
                factory != null ? factory : "com.dorbevel.server.rmi.RMIInitialContextFactory");
        Context ctx = new InitialContext(env);
        try {
            MBeanServerEjbHome home = (MBeanServerEjbHome)
                PortableRemoteObject.narrow(ctx.lookup(MEJB_LOCATION), MBeanServerEjbHome.class);
            // The session gets a new RmiDomain with the same fields, naming the server's MBean
            // server factory and no application limit.
            RmiDomain rmiDomain = new RmiDomain(domain.getDomainName(), domain.getHost(), domain.getPort(),
                                                domain.getUser(), domain.getPassword(), MBEAN_SERVER_FACTORY, null);
            // The constructor takes no locale, so it is carried over here.
            rmiDomain.setLocale(domain.getLocale());
            return new CoreRemoteMBeanServer(domain, home.create(rmiDomain));
        } finally {
            // Closed whether the lookup and create succeed or fail.
            ctx.close();
        }
    }
}
