/*
 * Keeps one list of idle directory contexts per JAZNConfig object, all opened from one environment
 * built from that configuration's LDAP URL, bind user, credential and protocol. Callers borrow a
 * context with acquireContext and give it back with releaseContext. A released context is closed
 * instead of kept once the preferred size is reached. invalidatePool drops a configuration's pool,
 * so the next getPool builds a new one from the current properties.
 */
package oracle.security.jazn.spi.ldap;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.util.Env;

/** A pool of directory contexts bound as the configuration's LDAP user, one pool per configuration. */
public class DirContextPool {
    /**
     * Keyed by the JAZNConfig instance. JAZNConfig does not override equals, so two configurations
     * with equal properties get separate pools.
     */
    private static final Map POOLS = new HashMap();
    /**
     * Filled once in the constructor, so property changes reach new contexts only after
     * invalidatePool.
     */
    private final Hashtable env = new Hashtable();
    private final LinkedList idle = new LinkedList();
    private final int maxIdle;

    private DirContextPool(JAZNConfig config) {
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        String url = LDAPContext.getLDAPLocationProperty(config);
        if (url != null)
            env.put(Context.PROVIDER_URL, url);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        if (config.getProperty(Env.LDAP_PROVIDER_USER) != null)
            env.put(Context.SECURITY_PRINCIPAL, config.getProperty(Env.LDAP_PROVIDER_USER));
        if (config.getProperty(Env.LDAP_PROVIDER_CREDENTIAL) != null)
            env.put(Context.SECURITY_CREDENTIALS, config.getProperty(Env.LDAP_PROVIDER_CREDENTIAL));
        if (config.getProperty(Env.SECURITY_PROTOCOL) != null)
            env.put(Context.SECURITY_PROTOCOL, config.getProperty(Env.SECURITY_PROTOCOL));
        String max = config.getProperty(Env.LDAP_CONNECT_POOL_PREFSIZE);
        // A non-numeric size makes Integer.parseInt throw NumberFormatException out of getPool.
        // Zero or a negative size means no released context is ever kept.
        maxIdle = Integer.parseInt(max != null ? max : Env.LDAP_CONNECT_POOL_PREFSIZE_DEFAULT);
    }

    public static DirContextPool getPool(JAZNConfig config) {
        synchronized (POOLS) {
            DirContextPool p = (DirContextPool) POOLS.get(config);
            if (p == null)
                POOLS.put(config, p = new DirContextPool(config));
            return p;
        }
    }

    /** Drops the configuration's pool, closing its idle contexts. */
    public static void invalidatePool(JAZNConfig config) {
        DirContextPool p;
        synchronized (POOLS) {
            // Removed under the map lock but closed outside it, so closing contexts does not hold
            // up getPool for other configurations.
            p = (DirContextPool) POOLS.remove(config);
        }
        if (p != null)
            p.closeAll();
    }

    /** An idle context, or a new one; CommunicationException when the directory cannot be reached. */
    public DirContext acquireContext() throws JAZNException, CommunicationException {
        synchronized (idle) {
            // Contexts are released with addLast and taken with removeFirst, so the one idle
            // longest is reused first.
            if (!idle.isEmpty())
                return (DirContext) idle.removeFirst();
        }
        try {
            // Opened outside the idle lock so a slow connect does not block other borrowers or
            // releasers. Each context gets its own copy of the template environment.
            return new InitialDirContext((Hashtable) env.clone());
        } catch (CommunicationException e) {
            // Passed through unwrapped so callers can tell an unreachable directory from other
            // naming failures.
            throw e;
        } catch (NamingException e) {
            throw new JAZNNamingException("cannot open a directory context: " + e.getMessage(), e);
        }
    }

    public void releaseContext(DirContext ctx) {
        synchronized (idle) {
            // Example: with a preferred size of 4 and four contexts idle, the fifth release closes
            // its context.
            if (idle.size() < maxIdle) {
                idle.addLast(ctx);
                return;
            }
        }
        close(ctx);
    }

    private void closeAll() {
        synchronized (idle) {
            while (!idle.isEmpty())
                close((DirContext) idle.removeFirst());
        }
    }

    private static void close(DirContext ctx) {
        try {
            // A failed close is ignored, since the context is being discarded either way.
            ctx.close();
        } catch (NamingException e) {
            // already unusable; nothing more to release
        }
    }
}
