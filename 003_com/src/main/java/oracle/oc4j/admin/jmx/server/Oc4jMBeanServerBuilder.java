package oracle.oc4j.admin.jmx.server;

import javax.management.MBeanServerBuilder;

/**
 * The builder Oc4jMBeanServerFactory and IasMBeanServerFactory name in
 * javax.management.builder.initial once their own servers exist: every MBeanServer made later
 * through MBeanServerFactory (the platform server included) is built by it. The servers and
 * delegates it makes are the standard ones of MBeanServerBuilder; the server's own filtering is
 * added by the factories around the servers they hand out.
 */
public class Oc4jMBeanServerBuilder extends MBeanServerBuilder
{
    public Oc4jMBeanServerBuilder()
    {
        super();
    }
}
