/*
 * Finds JDBC and JMS resources in a JNDI naming context and indexes them by API interface name, so
 * callers can list the handled types, pick a default resource for each type and look resources up.
 * init builds an InitialContext from the remaining properties. It then either looks up each name
 * in resource.names or, when that key is absent, lists the context's top-level bindings through
 * setContext and bindContext. The class of each object found goes to registerIfResource, which
 * calls bindResource once for every interface it matches. bindResource applies the optional
 * resource.types filter and appends to that type's list in types, which the getters read after
 * init has run.
 */
package com.dorbevel.server.deployment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class ContextScanningResourceProvider implements ResourceProvider {
    private String name;
    private Context context;
    /**
     * Maps an interface name such as "javax.sql.DataSource" to a List of ResourceInfo in
     * registration order; a key is present only once its list holds at least one entry.
     */
    private Map types = new HashMap();
    /**
     * Interface names allowed by resource.types; null means bindResource accepts every type.
     */
    private Set enabledTypes;
    /**
     * Lazily loaded interface classes shared by all instances; each is filled the first time
     * registerIfResource checks it.
     */
    static Class dataSourceClass;
    static Class xaDataSourceClass;
    static Class connectionPoolDataSourceClass;
    static Class queueClass;
    static Class topicClass;
    static Class connectionFactoryClass;
    static Class queueConnectionFactoryClass;
    static Class topicConnectionFactoryClass;
    static Class xaConnectionFactoryClass;
    static Class xaQueueConnectionFactoryClass;
    static Class xaTopicConnectionFactoryClass;

    public EnvironmentPropertyDescription[] getPropertyDescriptions() {
        return null;
    }

    public void init(Map properties) throws InstantiationException {
        // Both keys are removed from the caller's map before it is copied into the InitialContext
        // environment, so only naming properties reach the context factory.
        String resourceNames = (String) properties.remove("resource.names");
        String enabledTypesProperty = (String) properties.remove(
                "resource.types");

        Context context;

        try {
            context = new InitialContext(new Hashtable(properties));
        } catch (NamingException e) {
            throw new InstantiationException(
                    "Error creating naming context instance: " + e);
        }

        // Entries are split on commas and trimmed, e.g. "javax.sql.DataSource, javax.jms.Queue"
        // gives two exact interface names; the set is filled before any registration because
        // bindResource consults it.
        if (enabledTypesProperty != null) {
            enabledTypes = new HashSet();

            StringTokenizer tokenizer = new StringTokenizer(
                    enabledTypesProperty, ",");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken().trim();

                enabledTypes.add(token);
            }
        }

        // With an explicit list, context is stored directly and no listing takes place; only the
        // named bindings are registered, each under root "" so its stored path is the name itself.
        if (resourceNames != null) {
            this.context = context;
            StringTokenizer tokenizer = new StringTokenizer(resourceNames,
                                                            ",");
            while (tokenizer.hasMoreTokens()) {
                // Tokens are not trimmed here, so each is looked up exactly as written between the
                // commas.
                String token = tokenizer.nextToken();
                Object resource;

                try {
                    resource = context.lookup(token);
                } catch (NameNotFoundException e) {
                    throw new InstantiationException(
                            "Resource '" + token +
                            "' as specified by resource.names not found");
                } catch (NamingException e) {
                    throw new InstantiationException(
                            "Error looking up resource '" + token + "': " +
                            e.getMessage());
                }
                // Matching uses the looked-up object's runtime class; a name whose object matches
                // no known interface is skipped without error.
                registerIfResource(resource.getClass(), "", token);
            }
        } else
            setContext(context);
    }

    /**
     * Wraps any NamingException from the traversal in InstantiationException so init reports a
     * single exception type.
     */
    protected void setContext(Context context) throws InstantiationException {
        this.context = context;
        try {
            bindContext(context, "");
        } catch (NamingException e) {
            throw new InstantiationException(
                    "Error traversing naming context instance: " + e);
        }
    }

    /**
     * Lists only the direct children of the given context, since the empty CompositeName names the
     * context itself; subcontexts are not descended into. If listing fails, nothing is registered
     * and no error is raised.
     */
    protected void bindContext(Context context,
                               String root) throws NamingException {
        NamingEnumeration enumeration = null;
        try {
            enumeration = context.list(new CompositeName());
        } catch (NamingException nex) {
            return;
        }
        while (enumeration.hasMore()) {
            NameClassPair pair = (NameClassPair) enumeration.next();

            String name = pair.getName();
            String className = pair.getClassName();
            Class type;

            // The class named by the listing is loaded and initialized through the thread's
            // context class loader; if that loader cannot see it, the bound object is looked up
            // and its own class is used instead, and a failure of that lookup propagates to
            // setContext.
            try {
                type = Class.forName(className, true,
                                     Thread.currentThread().
                                     getContextClassLoader());
            } catch (ClassNotFoundException e) {
                type = context.lookup(name).getClass();
            }
            registerIfResource(type, root, name);
        }
    }

    /**
     * Each of the eleven checks is independent, so one class can be registered under several
     * names; a class implementing javax.jms.QueueConnectionFactory also matches
     * javax.jms.ConnectionFactory, which it extends, and lands in both lists. If an API class is
     * not on the classpath, loadClass throws NoClassDefFoundError and the remaining checks are not
     * reached.
     */
    protected void registerIfResource(Class type, String root, String name) {
        if ((dataSourceClass == null ?
             (dataSourceClass = ContextScanningResourceProvider.loadClass(
                        "javax.sql.DataSource")) : dataSourceClass)
            .isAssignableFrom(type))
            bindResource("javax.sql.DataSource", root, name);
        if ((xaDataSourceClass == null ?
             (xaDataSourceClass = ContextScanningResourceProvider.loadClass(
                        "javax.sql.XADataSource")) : xaDataSourceClass)
            .isAssignableFrom(type))
            bindResource("javax.sql.XADataSource", root, name);
        if ((connectionPoolDataSourceClass == null ?
             (connectionPoolDataSourceClass = ContextScanningResourceProvider.
              loadClass("javax.sql.ConnectionPoolDataSource")) :
             connectionPoolDataSourceClass)
            .isAssignableFrom(type))
            bindResource("javax.sql.ConnectionPoolDataSource", root, name);
        if ((queueClass == null ?
             (queueClass = ContextScanningResourceProvider.loadClass(
                        "javax.jms.Queue")) : queueClass)
            .isAssignableFrom(type))
            bindResource("javax.jms.Queue", root, name);
        if ((topicClass == null ?
             (topicClass = ContextScanningResourceProvider.loadClass(
                        "javax.jms.Topic")) : topicClass)
            .isAssignableFrom(type))
            bindResource("javax.jms.Topic", root, name);
        if ((connectionFactoryClass == null ?
             (connectionFactoryClass = ContextScanningResourceProvider.
              loadClass("javax.jms.ConnectionFactory")) :
             connectionFactoryClass)
            .isAssignableFrom(type))
            bindResource("javax.jms.ConnectionFactory", root, name);
        if ((queueConnectionFactoryClass == null ?
             (queueConnectionFactoryClass = ContextScanningResourceProvider.
              loadClass("javax.jms.QueueConnectionFactory")) :
             queueConnectionFactoryClass)
            .isAssignableFrom(type))
            bindResource("javax.jms.QueueConnectionFactory", root, name);
        if ((topicConnectionFactoryClass == null ?
             (topicConnectionFactoryClass = ContextScanningResourceProvider.
              loadClass("javax.jms.TopicConnectionFactory")) :
             topicConnectionFactoryClass)
            .isAssignableFrom(type))
            bindResource("javax.jms.TopicConnectionFactory", root, name);
        if ((xaConnectionFactoryClass == null ?
             (xaConnectionFactoryClass = ContextScanningResourceProvider.loadClass(
                        "javax.jms.XAConnectionFactory")) :
             xaConnectionFactoryClass)
            .isAssignableFrom(type))
            bindResource("javax.jms.XAConnectionFactory", root, name);
        if ((xaQueueConnectionFactoryClass == null ?
             (xaQueueConnectionFactoryClass = ContextScanningResourceProvider.
              loadClass("javax.jms.XAQueueConnectionFactory")) :
             xaQueueConnectionFactoryClass)
            .isAssignableFrom(type))
            bindResource("javax.jms.XAQueueConnectionFactory", root, name);
        if ((xaTopicConnectionFactoryClass == null ?
             (xaTopicConnectionFactoryClass = ContextScanningResourceProvider.
              loadClass("javax.jms.XATopicConnectionFactory")) :
             xaTopicConnectionFactoryClass)
            .isAssignableFrom(type))
            bindResource("javax.jms.XATopicConnectionFactory", root, name);
    }

    /**
     * Builds the stored path by joining root and name with "/", e.g. root "" and name "jdbc" give
     * "jdbc", while root "env" and name "jdbc" give "env/jdbc". A new list is put into types only
     * on its first add; later adds change the list already stored. Duplicates are not filtered.
     */
    protected void bindResource(String type, String root, String name) {
        if (enabledTypes != null && !enabledTypes.contains(type))
            return;
        List preexisting = (List) types.get(type);
        if (preexisting == null)
            preexisting = new ArrayList();
        preexisting.add(new ResourceInfo(root.length() == 0 ? name :
                                         root + "/" + name));
        if (preexisting.size() == 1)
            types.put(type, preexisting);
    }

    /**
     * context is null until init runs, hence the generic label.
     */
    public String getDisplayName() {
        return "Context resource provider for " +
                (context == null ? "<generic context>" : context.toString());
    }

    public String getDescription() {
        return "A resource provider that supplies the content of an arbitary " +
                "context specified by the init parameters. For init parameter values see the JNDI API.";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live key set of types, so it reflects later registrations.
     */
    public Set getHandledTypes() {
        return types.keySet();
    }

    /**
     * The first resource registered for a type is its default; a stored list always holds at least
     * one entry, so get(0) cannot fail, and an unknown type gives null.
     */
    public ResourceInfo getDefaultResource(String type) {
        List resources = (List) types.get(type);

        if (resources != null)
            return (ResourceInfo) resources.get(0);
        else
            return null;
    }

    /**
     * Returns a fresh set on each call, empty for an unknown type, so callers may modify it
     * without affecting types.
     */
    public Set getResources(String type) {
        Collection resources = (Collection) types.get(type);
        if (resources == null)
            return new HashSet();
        return new HashSet(resources);
    }

    /**
     * Looks the name up in the context stored by init; any naming failure becomes an
     * InstantiationException carrying the original message.
     */
    public Object getResource(String name) throws InstantiationException {
        try {
            return context.lookup(name);
        } catch (NamingException e) {
            throw new InstantiationException(
                    "Error looking up resource '" + name + "': " +
                    e.getMessage());
        }
    }

    // Loads a class by name, turning a missing class into a NoClassDefFoundError.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
