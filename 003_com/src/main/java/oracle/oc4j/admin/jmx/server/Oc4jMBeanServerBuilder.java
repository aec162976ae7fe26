package oracle.oc4j.admin.jmx.server;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;

import javax.management.MBeanServer;
import javax.management.MBeanServerBuilder;
import javax.management.MBeanServerDelegate;

/**
 * The builder Oc4jMBeanServerFactory and IasMBeanServerFactory name in
 * javax.management.builder.initial once their own servers exist: every MBeanServer made later
 * through MBeanServerFactory is built by it. Code running for an application that asks for a
 * server without a domain (MBeanServerFactory.newMBeanServer()) gets the server's own, as that
 * application sees it (its default domain is the application's name); all others are the
 * standard ones of MBeanServerBuilder.
 */
public class Oc4jMBeanServerBuilder extends MBeanServerBuilder
{
    public Oc4jMBeanServerBuilder()
    {
        super();
    }

    public MBeanServer newMBeanServer(String defaultDomain, MBeanServer outer, MBeanServerDelegate delegate)
    {
        ThreadState state = ThreadState.getCurrentState();
        ContextContainer container = state == null ? null : state.getContextContainer();
        // Only a request with no domain, no outer server and an application context on this thread
        // is redirected; threads without state get a standard server.
        if (defaultDomain == null && outer == null && container != null)
            return Oc4jMBeanServerFactory.getUserMBeanServer();
        return super.newMBeanServer(defaultDomain, outer, delegate);
    }
}
