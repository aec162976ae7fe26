package com.oracle.naming;

import com.dorbevel.server.ApplicationContext;
import com.dorbevel.server.administration.ResourceFinder;
import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.server.deployment.MailSessionInfo;
import com.dorbevel.server.deployment.ResourceEnvironmentReference;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.deployment.EJBReference;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.oc4j.configuration.J2EEContextDescriptor;

/**
 * The java:comp/env namespace of one component (bean, web module, client). It holds the
 * component's env-entries as values and its references as links resolved when looked up: to
 * their mapped location in the application's namespace (or in a foreign context given by
 * lookup-context attributes), to a default location a ResourceFinder chose, or to a mail session
 * of the application. Names may be given with or without "java:comp/env/"; names it does not
 * hold are looked up in the application's namespace.
 */
public class J2EEContext extends ApplicationContext {
    private static final String ENV = "java:comp/env";

    private final ApplicationContext applicationContext;

    /** A reference bound in the namespace: where it points. */
    private static class Link {
        final String location;
        final Properties foreignContext;
        final Object mailSession;

        Link(String location, Properties foreignContext, Object mailSession) {
            this.location = location;
            this.foreignContext = foreignContext;
            this.mailSession = mailSession;
        }
    }

    protected J2EEContext(ApplicationContext applicationContext) {
        super(applicationContext.getApplication(), applicationContext, new TreeMap(), "", new Hashtable());
        this.applicationContext = applicationContext;
    }

    /** Builds the namespace from the declarations of a component descriptor. */
    public static J2EEContext create(J2EEContextDescriptor descriptor, ResourceFinder finder,
            ApplicationContext applicationContext, List mailSessions) throws InstantiationException {
        J2EEContext ctx = new J2EEContext(applicationContext);
        try {
            for (Iterator it = descriptor.getEnvironmentEntries().iterator(); it.hasNext();) {
                EnvironmentEntry entry = (EnvironmentEntry) it.next();
                Object value = entry.getValue();
                // An env-entry without a value is not bound, so a lookup of its name goes to the
                // application's namespace.
                if (value != null) ctx.backDoorRebind(entry.getName(), value);
            }
            // All three kinds of reference are bound the same way and must be
            // ResourceEnvironmentReferences for the cast below.
            List refs = new ArrayList(descriptor.getResourceReferences());
            refs.addAll(descriptor.getResourceEnvironmentReferences());
            refs.addAll(descriptor.getDestinationReferences());
            for (Iterator it = refs.iterator(); it.hasNext();) {
                ResourceEnvironmentReference ref = (ResourceEnvironmentReference) it.next();
                String location = ref.getLocation();
                Object session = null;
                // With no location, a javax.mail.Session reference takes the first mail session
                // listed; with one, the session at that location. Without a match it becomes an
                // ordinary location link.
                if ("javax.mail.Session".equals(ref.getType()) && mailSessions != null) {
                    for (Iterator m = mailSessions.iterator(); m.hasNext();) {
                        MailSessionInfo info = (MailSessionInfo) m.next();
                        if (location == null || location.equals(info.getLocation())) {
                            session = info.getSession();
                            break;
                        }
                    }
                }
                // The finder chooses a default only for a local reference that has neither a
                // mapped location nor a mail session; any other reference keeps its location,
                // which may be null.
                if (location == null && session == null && ref.isLocal()) location = finder.getLocation(ref.getName(), ref.getType());
                // Only a non-local reference carries its lookup-context attributes, which make
                // resolve() look it up in a foreign context.
                ctx.backDoorRebind(ref.getName(), new Link(location, ref.isLocal() ? null : ref.getContextAttributes(), session));
            }
            for (Iterator it = descriptor.getEJBReferences().iterator(); it.hasNext();) {
                EJBReference ref = (EJBReference) it.next();
                // A local reference names the local home of the bean its EJB container resolves it to.
                EJBContainer container = applicationContext.getApplication().getEJBContainer();
                // Resolution is tried only when nothing mapped a location. If it fails, the
                // location stays null and the link or the name is used.
                if (ref.getLocation() == null && ref.isLocal() && container != null) {
                    try {
                        container.resolveReference(ref);
                    } catch (InstantiationException e) {
                        // unresolved: the link or the name below
                    }
                }
                // Fallback order: the mapped or resolved location, then the ejb-link without its
                // module part, then the reference's own name. For example, the link
                // "orders.jar#Order" gives "Order".
                String location = ref.getLocation() != null ? ref.getLocation() : ref.getLink() != null ? stripModule(ref.getLink()) : ref.getName();
                ctx.backDoorRebind(ref.getName(), new Link(location, null, null));
            }
        } catch (NamingException e) {
            // java.lang.InstantiationException takes only a message, so just the cause's message
            // is kept.
            throw new InstantiationException("Error building the java:comp/env context: " + e.getMessage());
        } catch (RemoteException e) {
            throw new InstantiationException("Error finding a resource location: " + e.getMessage());
        }
        return ctx;
    }

    /**
     * Drops everything up to and including the first '#'.
     */
    private static String stripModule(String link) {
        int hash = link.indexOf('#');
        return hash < 0 ? link : link.substring(hash + 1);
    }

    /**
     * Maps "java:comp/env" to "" and "java:comp/env/a/b" to "a/b"; other names are unchanged, so
     * both forms reach the same binding.
     */
    private static String local(String name) {
        if (name.equals(ENV)) return "";
        if (name.startsWith(ENV + "/")) return name.substring(ENV.length() + 1);
        return name;
    }

    public Object lookup(String name) throws NamingException {
        return super.lookup(local(name));
    }

    protected Object resolve(Object bound, String path) throws NamingException {
        if (!(bound instanceof Link)) return super.resolve(bound, path);
        Link link = (Link) bound;
        // A mail session is returned as bound, not looked up.
        if (link.mailSession != null) return link.mailSession;
        if (link.foreignContext != null) {
            // Copied so that the stored attributes keep their "context-location" entry for later
            // lookups.
            Properties env = new Properties();
            env.putAll(link.foreignContext);
            // context-location becomes the provider URL; the other attributes pass to the
            // InitialContext unchanged.
            String contextLocation = (String) env.remove("context-location");
            if (contextLocation != null) env.setProperty(javax.naming.Context.PROVIDER_URL, contextLocation);
            return new InitialContext(env).lookup(link.location);
        }
        // All other links resolve in the application's namespace, not in this one.
        return applicationContext.lookup(link.location);
    }

    /** Binds or replaces a name of the namespace, which components themselves cannot change. */
    public void backDoorRebind(String name, Object value) throws NamingException {
        // This goes through super.rebind because this class's own rebind refuses every change.
        super.rebind(local(name), value);
    }

    public void bind(String name, Object obj) throws NamingException {
        // Components see java:comp/env as read-only. create() fills it through backDoorRebind.
        throw new javax.naming.OperationNotSupportedException("java:comp/env is read-only");
    }

    public void rebind(String name, Object obj) throws NamingException {
        throw new javax.naming.OperationNotSupportedException("java:comp/env is read-only");
    }

    public void unbind(String name) throws NamingException {
        throw new javax.naming.OperationNotSupportedException("java:comp/env is read-only");
    }

    public String getNameInNamespace() {
        return ENV;
    }
}
