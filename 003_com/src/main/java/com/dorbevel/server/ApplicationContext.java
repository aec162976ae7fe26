/*
 * A lookup first sends resource names to the application, then turns the name into a full path and
 * checks whether it is a subcontext, a bound entry (with References resolved through their
 * factories) or neither. When it is neither, the lookup falls through to the parent context. Every
 * subcontext view is a new ApplicationContext with a longer prefix over the same bindings map and
 * environment, so a write through any view is seen by all of them. Each access to the map is
 * synchronized on the map itself. Writes reach the RMI context only when one is set.
 */
package com.dorbevel.server;

import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;
import com.dorbevel.server.rmi.RMIServerContext;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

/**
 * The JNDI namespace of one application. Names are slash-separated paths held in one sorted map;
 * a path that only prefixes bound names is a subcontext, looked up as a view of this context.
 * What an application does not bind is looked up in its parent's context. "java:comp/resource/"
 * names go to the application's resource providers. Bindings made with a distribution are also
 * published to the application's RMI context, so remote clients see them.
 */
public class ApplicationContext implements Context {
    /**
     * Its length, 19, is cut off in handleResourceLookup, so "java:comp/resource/jms/Queue" asks
     * the application for "jms/Queue".
     */
    private static final String RESOURCE_PREFIX = "java:comp/resource/";

    private final Application application;
    /**
     * The context of the parent application, where a path not bound here is looked up next; null
     * for a top-level application.
     */
    private final ApplicationContext parent;
    /**
     * Shared by the root and all its views. Keys are full paths with no leading or trailing slash.
     * It must be a TreeMap, because isSubcontext and children cast it to walk keys in sorted
     * order.
     */
    private final Map bindings;
    /**
     * Path of this view inside the map; "" for the root.
     */
    private final String prefix;
    /**
     * Shared by reference with every view, so addToEnvironment on one view changes it for all.
     */
    private final Hashtable environment;
    /**
     * Set after construction; while it is null, bindings stay local and unbind touches only the
     * map.
     */
    private RMIServerContext rmiContext;

    protected ApplicationContext(Application application, ApplicationContext parent, Map bindings, String prefix, Hashtable env) {
        this.application = application;
        this.parent = parent;
        this.bindings = bindings;
        this.prefix = prefix;
        this.environment = env;
    }

    public static ApplicationContext createApplicationContext(Application application) {
        Application parentApp = application.getParent();
        // The parent's context is taken once, at creation; the new namespace starts with an empty
        // map and environment.
        return new ApplicationContext(application, parentApp == null ? null : parentApp.getContext(), new TreeMap(), "",
                new Hashtable());
    }

    public Application getApplication() {
        return application;
    }

    public void setRMIContext(RMIServerContext rmiContext) {
        this.rmiContext = rmiContext;
    }

    /** The RMI context remote clients see the application's namespace through, or null. */
    public void unsetRMIContext() {
        this.rmiContext = null;
    }

    public RMIServerContext getRMIContext() {
        return rmiContext;
    }

    /** The name of the parent application, or null for a top-level one. */
    public String getApplicationParentName() {
        Application parentApp = application.getParent();
        return parentApp == null ? null : parentApp.getName();
    }

    /** The class loader of the application's beans, which remote calls resolve classes with. */
    public ClassLoader getBeansClassLoader() {
        return application.getBeansClassLoader();
    }

    /** Whether the user (calling from the address) may look the name up remotely. */
    public boolean hasReadAccess(String name, User user, AddressContainer address) {
        return application.getNamespaceAccessController().hasReadAccess(name, user, address);
    }

    /** Whether the user (calling from the address) may bind the name remotely. */
    public boolean hasWriteAccess(String name, User user, AddressContainer address) {
        return application.getNamespaceAccessController().hasWriteAccess(name, user, address);
    }

    /** Looks a "java:comp/resource/provider/name" up in the resource providers of the application and its parents. */
    public Object handleResourceLookup(String name) throws NamingException {
        try {
            // An InstantiationException from the provider is rethrown as a NamingException with it
            // as the root cause, as JNDI callers expect.
            return application.lookupResource(name.substring(RESOURCE_PREFIX.length()));
        } catch (InstantiationException e) {
            NamingException ne = new NamingException("Could not look up resource " + name + ": " + e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
    }

    /**
     * Strips leading and trailing slashes and puts the prefix in front. With prefix "jdbc", "/DS/"
     * gives "jdbc/DS" and "" gives "jdbc"; with an empty prefix, "/a/b" gives "a/b". Inner slashes
     * are kept as they are.
     */
    private String full(String name) {
        while (name.startsWith("/")) name = name.substring(1);
        while (name.endsWith("/")) name = name.substring(0, name.length() - 1);
        return prefix.length() == 0 ? name : name.length() == 0 ? prefix : prefix + "/" + name;
    }

    /**
     * tailMap(path + "/") starts at the first key that sorts at or after that string. If that key
     * begins with path + "/", something is bound below the path. With keys "ejb/A" and "ejbX",
     * path "ejb" starts at "ejb/A", because '/' sorts before 'X', so "ejb" is a subcontext.
     */
    private boolean isSubcontext(String path) {
        synchronized (bindings) {
            String from = path + "/";
            Iterator it = ((TreeMap) bindings).tailMap(from).keySet().iterator();
            return it.hasNext() && ((String) it.next()).startsWith(from);
        }
    }

    public Object lookup(String name) throws NamingException {
        // Checked before full(), so the view's prefix is not applied and resource names work from
        // any view.
        if (name.startsWith(RESOURCE_PREFIX)) return handleResourceLookup(name);
        String path = full(name);
        // A name that prefixes other bindings is returned as a context even if the name itself is
        // also bound. The root, or the view's own path, returns this instead of a new view.
        if (path.length() == 0 || isSubcontext(path)) {
            return path.equals(prefix) ? this : new ApplicationContext(application, parent, bindings, path, environment);
        }
        synchronized (bindings) {
            // The lock is held while a Reference is resolved, so the factory runs with the map
            // locked.
            if (bindings.containsKey(path)) return resolve(bindings.get(path), path);
        }
        // The parent gets the full path, so a view's prefix carries over into the parent
        // namespace; only when there is no parent is the name reported as not found.
        if (parent != null) return parent.lookup(path);
        throw new NameNotFoundException(name + " not found");
    }

    /** A bound Reference stands for the object its factory makes (e.g. a link to another name). */
    protected Object resolve(Object bound, String path) throws NamingException {
        // Plain objects come back unchanged. NamingExceptions from the factory pass through, and
        // any other failure is wrapped with its root cause.
        if (!(bound instanceof Reference)) return bound;
        try {
            return NamingManager.getObjectInstance(bound, new CompositeName(path), this, environment);
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            NamingException ne = new NamingException("Cannot resolve " + path + ": " + e);
            ne.setRootCause(e);
            throw ne;
        }
    }

    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    public void bind(String name, Object obj) throws NamingException {
        String path = full(name);
        synchronized (bindings) {
            // Refuses only an exact key; binding under a name that is already a subcontext
            // succeeds. This two-argument form never publishes to RMI.
            if (bindings.containsKey(path)) throw new NameAlreadyBoundException(name + " is already bound");
            bindings.put(path, obj);
        }
    }

    /** Binds, and publishes the binding to the RMI context with the given distribution. */
    public void bind(String name, Object obj, int distribution) throws NamingException {
        // If the local bind fails because the name is taken, nothing is published.
        bind(name, obj);
        publish(name, obj, distribution);
    }

    public void bind(Name name, Object obj) throws NamingException {
        bind(name.toString(), obj);
    }

    public void rebind(String name, Object obj) throws NamingException {
        synchronized (bindings) {
            bindings.put(full(name), obj);
        }
    }

    public void rebind(String name, Object obj, int distribution) throws NamingException {
        rebind(name, obj);
        publish(name, obj, distribution);
    }

    public void rebind(Name name, Object obj) throws NamingException {
        rebind(name.toString(), obj);
    }

    private void publish(String name, Object obj, int distribution) throws NamingException {
        // Publishes under the full path, so the RMI context uses the same key as the map.
        if (rmiContext != null) rmiContext.rebind(full(name), obj, distribution);
    }

    public void unbind(String name) throws NamingException {
        synchronized (bindings) {
            // Removing a name that is not bound is not an error. The RMI unbind still runs for
            // that path, and the parent namespace is untouched.
            bindings.remove(full(name));
        }
        if (rmiContext != null) rmiContext.unbind(full(name));
    }

    public void unbind(Name name) throws NamingException {
        unbind(name.toString());
    }

    /** Removes the name, and everything below it when it is a subcontext. */
    public void destroy(String name) throws NamingException {
        String path = full(name);
        synchronized (bindings) {
            // The comparison with path + "/" means "ejb" removes "ejb/A" but not "ejbX". The
            // removal goes through the iterator while the lock is held.
            for (Iterator it = bindings.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                if (key.equals(path) || key.startsWith(path + "/")) it.remove();
            }
        }
        if (rmiContext != null) rmiContext.unbind(path);
    }

    public void rename(String oldName, String newName) throws NamingException {
        // lookup may resolve a Reference or fall back to the parent, so newName gets the resolved
        // object. If newName is taken, bind throws and oldName stays. The new binding is not
        // published to RMI.
        Object obj = lookup(oldName);
        bind(newName, obj);
        unbind(oldName);
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        rename(oldName.toString(), newName.toString());
    }

    /** The direct children of the named context: bound objects and subcontexts. */
    private List children(String name, boolean withObjects) throws NamingException {
        String path = full(name);
        // For the root every key matches; otherwise only keys under path + "/".
        String from = path.length() == 0 ? "" : path + "/";
        List result = new ArrayList();
        List seen = new ArrayList();
        synchronized (bindings) {
            // Keys sharing a prefix are contiguous in sort order, so the loop stops at the first
            // key outside it. With "ejb/A", "ejb/B/x", "ejb/B/y" and "ejbX", listing "ejb" yields
            // A (the object) and B (a view on "ejb/B"), skips "ejb/B/y" as already seen, and stops
            // at "ejbX". A name with nothing below it lists empty rather than failing, and the
            // parent's names are never listed.
            for (Iterator it = ((TreeMap) bindings).tailMap(from).entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                String key = (String) e.getKey();
                if (!key.startsWith(from)) break;
                String rest = key.substring(from.length());
                int slash = rest.indexOf('/');
                String child = slash < 0 ? rest : rest.substring(0, slash);
                if (seen.contains(child)) continue;
                seen.add(child);
                Object value = slash < 0 ? e.getValue()
                        : new ApplicationContext(application, parent, bindings, from + child, environment);
                // A null bound value gets a null class name.
                String className = value == null ? null : value.getClass().getName();
                result.add(withObjects ? new Binding(child, className, value) : new NameClassPair(child, className));
            }
        }
        return result;
    }

    public NamingEnumeration list(String name) throws NamingException {
        return new ListEnumeration(children(name, false));
    }

    public NamingEnumeration list(Name name) throws NamingException {
        return list(name.toString());
    }

    public NamingEnumeration listBindings(String name) throws NamingException {
        return new ListEnumeration(children(name, true));
    }

    public NamingEnumeration listBindings(Name name) throws NamingException {
        return listBindings(name.toString());
    }

    public void destroySubcontext(String name) throws NamingException {
        destroy(name);
    }

    public void destroySubcontext(Name name) throws NamingException {
        destroy(name.toString());
    }

    public Context createSubcontext(String name) throws NamingException {
        // Nothing is bound, so a lookup of this name finds it only once something is bound below
        // it.
        return new ApplicationContext(application, parent, bindings, full(name), environment);
    }

    public Context createSubcontext(Name name) throws NamingException {
        return createSubcontext(name.toString());
    }

    public Object lookupLink(String name) throws NamingException {
        // Same as lookup, so a bound Reference comes back resolved, not as the Reference itself.
        return lookup(name);
    }

    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    public NameParser getNameParser(String name) {
        // CompositeName splits on "/", matching the key format of the map.
        return new NameParser() {
            public Name parse(String n) throws NamingException {
                return new CompositeName(n);
            }
        };
    }

    public NameParser getNameParser(Name name) {
        return getNameParser(name.toString());
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        // The prefix is cloned, so the caller's Name is left unchanged.
        return ((Name) prefix.clone()).addAll(name);
    }

    public String composeName(String name, String prefix) {
        // ("DS", "jdbc") gives "jdbc/DS"; an empty prefix returns the name unchanged.
        return prefix.length() == 0 ? name : prefix + "/" + name;
    }

    public Object addToEnvironment(String propName, Object propVal) {
        return environment.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) {
        return environment.remove(propName);
    }

    public Hashtable getEnvironment() {
        // A copy, so changes to the returned table do not reach the shared environment.
        return (Hashtable) environment.clone();
    }

    /** The namespace lives as long as the application; closing a handle to it frees nothing. */
    public void close() {
    }

    public String getNameInNamespace() {
        return prefix;
    }

    public String toString() {
        // A view shows its path, for example "ApplicationContext[app:jdbc]".
        return "ApplicationContext[" + application.getName() + (prefix.length() == 0 ? "" : ":" + prefix) + "]";
    }

    /**
     * Walks a list already copied out under the lock, so later binds and unbinds do not affect an
     * enumeration in progress.
     */
    private static class ListEnumeration implements NamingEnumeration {
        private final Iterator it;

        ListEnumeration(List list) {
            it = list.iterator();
        }

        public boolean hasMore() {
            return it.hasNext();
        }

        public Object next() {
            return it.next();
        }

        public boolean hasMoreElements() {
            return it.hasNext();
        }

        public Object nextElement() {
            return it.next();
        }

        /**
         * Drains the iterator, so hasMore is false after close.
         */
        public void close() {
            while (it.hasNext()) it.next();
        }
    }
}
