/*
 * Manages one deployed resource adapter archive through its whole life: reading its descriptors,
 * building its class loader, starting it, stopping it, and writing its configuration back out. The
 * standard connector descriptor is parsed through a helper chosen from specificationVersion. The
 * deployment descriptor adds connector-factory and connection-pool entries. start(Application,
 * TaskManager, Notifier) records the application and task manager, instantiates the adapter bean,
 * starts it through a ResourceAdapterWrapper, creates one ApplicationConnectionManager per
 * connector property set, binds administered objects into the application's JNDI context and
 * registers management MBeans. Most later add and remove calls refuse to run until m_application
 * has been set by start. stop(Logger, boolean) undoes these steps in reverse order, and only a
 * destroying stop also unregisters the archive-level MBeans.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.connector.ApplicationConnectionManager;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.IconDescriptor;
import com.dorbevel.server.ejb.deployment.NameValueProperty;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.Logger;
import com.dorbevel.util.LoggingDestroyable;
import com.dorbevel.util.ObjectUtils;
import com.dorbevel.util.TaskManager;
import com.dorbevel.xml.XMLUtils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketPermission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PropertyPermission;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapterInternalException;

import oracle.as.j2ee.transaction.tpc.recovery.RecoveryManager;
import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.ConfigurationPolicy;
import oracle.classloader.ConfigurationType;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.ProtectionPolicy;
import oracle.classloader.util.VersionNumber;
import oracle.dms.instrument.NounIntf;
import oracle.j2ee.connector.ConnectorMessages;
import oracle.j2ee.connector.JCAMBeanFactory;
import oracle.j2ee.connector.ResourceAdapterWrapper;
import oracle.j2ee.connector.logging.JCADeploymentMessages;
import oracle.j2ee.connector.work.WorkManagerImpl;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.management.callbackinterfaces.JCAAdminObjectCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAAdminObjectInstanceGatekeeperCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionFactoryCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionFactoryGatekeeperCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionPoolCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.ResourceAdapterCallBackIf;
import oracle.oc4j.admin.management.mbeans.JCAAdminObject;
import oracle.oc4j.admin.management.mbeans.JCAAdminObjectInstance;
import oracle.oc4j.admin.management.mbeans.JCAConnectionDefinition;
import oracle.oc4j.admin.management.mbeans.JCAConnectionFactory;
import oracle.oc4j.admin.management.mbeans.JCAConnectionPool;
import oracle.oc4j.admin.management.mbeans.JCAEndpointActivation;
import oracle.oc4j.admin.management.mbeans.JCAManagedConnectionFactory;
import oracle.oc4j.admin.management.mbeans.JCAMessageEndpointFactory;
import oracle.oc4j.admin.management.mbeans.JCAResource;
import oracle.oc4j.admin.management.mbeans.JCASharedConnectionPool;
import oracle.oc4j.admin.management.mbeans.WorkManagerResource;
import oracle.oc4j.loader.config.OC4JConfigurationType;

import org.w3c.dom.Node;

/**
 * Implements several management callback interfaces so that the MBeans it creates can call back
 * into it. The ResourceAdapter MBean, the connection definition MBeans and the admin object MBeans
 * are all given this instance.
 */
public class ConnectorArchive extends ServerComponent implements ResourceAdapterCallBackIf, LoggingDestroyable,
        ApplicationComponentCallBackIf, JCAAdminObjectInstanceGatekeeperCallBackIf, JCAConnectionFactoryGatekeeperCallBackIf {
    private IconDescriptor icon;
    private String vendor;
    private String specificationVersion;
    private String eisType;
    private String version;
    private String licenseDescription;
    private boolean licenseRequired;
    /**
     * Filled in only by a helper's parseMainNode when it meets the "resourceadapter" element. It
     * holds a ResourceAdapter for the 1.0 helper and a ResourceAdapter15 for the 1.5 helper. Many
     * accessors below dereference it without a null check, so they need a parsed descriptor.
     */
    protected ResourceAdapterDescriptor resourceAdapterDescriptor;
    /**
     * Holds the parent loader handed to initClassLoader, even when code sources are added to it or
     * imported into it. createJavaBeanInstance and the activation-spec validation load classes
     * through it.
     */
    private ClassLoader loader;
    /**
     * Maps JNDI location to ConnectorPropertySet and is created lazily. Whether it is null decides
     * which branch writeOrionXML takes.
     */
    private HashMap connectorPropertySets;
    /**
     * Chosen on the first parseMainNode call and never replaced afterwards.
     */
    private ConnectorArchiveHelper helper;
    /**
     * Maps each manager's JNDI location to its ApplicationConnectionManager.
     * createConnectionManager adds to it, and stop walks it to stop every manager.
     */
    private HashMap connectionManagers;
    private javax.resource.spi.ResourceAdapter resourceAdapter;
    private ResourceAdapterWrapper resourceAdapterWrapper;
    /**
     * JNDI location taken from the connector module when the adapter starts. It is used for the
     * recovery resource manager name and for the unbind done when the adapter stops.
     */
    private String resourceAdapterWrapperLocation;
    private ConnectorModule connectorModule;
    /**
     * Maps shared pool name to SharedConnectionPool. A second pool with the same name replaces the
     * first.
     */
    private Map sharedConnectionPoolDefinitions;
    /**
     * Stays null until start(Application, ...) runs. The add and remove methods check it to refuse
     * work before the adapter has been started.
     */
    private Application m_application;
    private TaskManager taskManager;
    /**
     * Set by the first destroy call so that any later call returns at once.
     */
    private boolean destroyed;
    /**
     * Jar files found under the archive root, resolved to absolute File objects by
     * setSharedCodeSources.
     */
    private File[] sharedCodeSources;
    private NounIntf connectorNoun;
    /**
     * Stays 0 until a start completes; it is then set to the wall-clock time in milliseconds.
     */
    private long m_startTime;
    static final boolean DEBUG_PERSISTENCE = false;
    /**
     * Read and written only through the synchronized getComponentState and setComponentState.
     */
    private int connectorState;
    private boolean m_dataSourceArchive;
    /**
     * Turned off together with m_maintainMBeans when the archive is marked as a data-source
     * archive.
     */
    private boolean m_maintainStatistics;
    private boolean m_maintainMBeans;
    private JCAResource m_jcaResourceMBean;
    private oracle.oc4j.admin.management.mbeans.ResourceAdapter m_resourceAdapterMBean;
    private WorkManagerResource m_workManagerResourceMBean;
    /**
     * Lazily cached Class objects, each filled the first time it is needed through classForName.
     */
    static Class activationSpecClass;
    static Class resourceAdapterWrapperClass;

    /**
     * Runs the superclass deployment setup first, then marks the archive as a data-source archive
     * when the descriptor names one specific adapter class. Marking it true turns off MBeans and
     * statistics for good. Marking it false leaves both flags as they were.
     */
    public String initDeployment() throws InstantiationException {
        String retVal = super.initDeployment();
        ResourceAdapterDescriptor rad = getResourceAdapterDescriptor();
        if (rad != null) {
            String resourceAdapterClassName = rad.getResourceAdapterClass();
            if (resourceAdapterClassName != null
                    && resourceAdapterClassName
                    .equals("oracle.oc4j.sql.spi.ResourceAdapterImpl")) {
                setDataSourceArchive(true);
            } else {
                setDataSourceArchive(false);
            }
        }
        return retVal;
    }

    public HashMap getConnectionManagers() {
        return connectionManagers;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    /**
     * The spec version default of "1.0" means the first parseMainNode call builds the 1.0 helper.
     * The only exception is when specificationVersion was already set to "1.5", for example by the
     * root "version" attribute in parseRootNodeValue.
     */
    public ConnectorArchive(String name) {
        m_startTime = 0L;
        m_dataSourceArchive = false;
        m_maintainStatistics = true;
        m_maintainMBeans = true;
        m_jcaResourceMBean = null;
        m_resourceAdapterMBean = null;
        m_workManagerResourceMBean = null;

        specificationVersion = "1.0";
        version = "1.0";

        setName(name);
    }

    /**
     * The helper is fixed at the first call. Example: a root attribute version="1.5" sets
     * specificationVersion before the children are parsed, so the 1.5 helper is built. A
     * "spec-version" element that the 1.0 helper reads later changes the field but never swaps the
     * helper.
     */
    public void parseMainNode(Node node) throws InstantiationException {
        if (helper == null) {
            if (specificationVersion.equals("1.5"))
                helper = new ConnectorArchive15Helper();
            else
                helper = new ConnectorArchive10Helper();
        }
        helper.parseMainNode(node);
    }

    /**
     * Handles the children of the deployment descriptor. A connector-factory whose location is
     * already in use fails in addConnectorPropertySet and comes back as an InstantiationException.
     * A connection-pool with a repeated name quietly replaces the earlier one.
     */
    public void parseDeploymentMainNode(Node node) throws InstantiationException {
        String name = node.getNodeName();
        if (name.equals("connector-factory")) {
            try {
                addConnectorPropertySet(new ConnectorPropertySet(this, node));
            } catch (IllegalArgumentException e) {
                throw new InstantiationException(
                        new StringBuffer().append("Illegal connector-factory declaration. ").append(e.getMessage()).toString());
            }
        } else if (name.equals("connection-pool"))
            addSharedConnectionPoolDefinition(new SharedConnectionPool(this, node));
        else
            throw new InstantiationException(new StringBuffer().append("Unknown connector subtag: ").append(name).toString());
    }

    /**
     * Only "version" is kept, and it decides which helper parseMainNode builds. The namespace,
     * schema-location and display-name attributes are accepted and ignored. Any other attribute
     * fails deployment.
     */
    protected void parseRootNodeValue(String name, String value) throws InstantiationException {
        if (name.equals("version"))
            specificationVersion = value;
        else if ((!name.equals("xmlns")) && (!name.equals("xmlns:xsi")) && (!name.equals("xsi:schemaLocation")) && (!name.equals("display-name"))) {
            throw new InstantiationException(
                    new StringBuffer().append("Unknown assembly root-tag attribute: ").append(name).toString());
        }
    }

    /**
     * Does nothing until a main node has been parsed, because the helper does not exist before
     * then.
     */
    protected void writeConfig(PrintWriter out) throws IOException {
        if (helper != null)
            helper.writeConfig(out);
    }

    public void writeXML(PrintWriter out, String indention) throws IOException {
        if (helper != null)
            helper.writeXML(out, indention);
    }

    /**
     * Writes the XML declaration and a blank line, then the body with no indentation.
     */
    protected void writeOrionConfig(PrintWriter out) throws IOException {
        out.println("<?xml version=\"1.0\"?>");
        out.println();
        writeOrionXML(out, "");
    }

    /**
     * Two output modes. If neither shared pools nor connector factories are configured, it writes
     * a commented-out template factory for each outbound connection definition. Otherwise it
     * writes every shared pool and then every factory, each indented one tab. Within each group
     * the order follows HashMap iteration, so it is not fixed.
     */
    public void writeOrionXML(PrintWriter out, String indention) throws IOException {
        out.println(new StringBuffer().append(indention).append("<oc4j-connector-factories ").append(
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ").append(
                "xsi:noNamespaceSchemaLocation=\"http://www.oracle.com/technology/oracleas/schema/oc4j-connector-factories-10_0.xsd\" ").append(
                "schema-major-version=\"10\" schema-minor-version=\"0\"").append(" >").toString());

        // Both maps are null only if nothing was ever parsed or added. removeConnectorPropertySet
        // creates an empty map, so after any removal this template branch no longer runs, even
        // when no factories are left.
        if ((sharedConnectionPoolDefinitions == null) && (connectorPropertySets == null)) {
            if (resourceAdapterDescriptor != null) {
                OutboundResourceAdapter outboundRA = resourceAdapterDescriptor.getOutboundResourceAdapter();
                if (outboundRA != null) {
                    Iterator connectionDefinitions = outboundRA.getConnectionDefinitions();

                    while (connectionDefinitions.hasNext()) {
                        ConnectionDefinition connectionDef = (ConnectionDefinition) connectionDefinitions.next();

                        // Opens an XML comment so that the generated default factory is written
                        // out inactive; the closing "-->" follows the property set.
                        out.println(new StringBuffer().append(indention).append("\t").append(
                                "<!-- Default element generated by OC4J. Please uncomment and modify to suit your configuration needs. ").toString());

                        // The template property set is built from the archive display name and the
                        // definition's connection factory interface. It then takes that
                        // definition's configuration properties, so the template shows the
                        // descriptor defaults.
                        ConnectorPropertySet propertySet = new ConnectorPropertySet(getDisplayName(), connectionDef
                                .getConnectionFactoryInterface());

                        propertySet.setConfigurationProperties(connectionDef.getConfigurationProperties());

                        propertySet.writeOrionXML(out, new StringBuffer().append(indention).append("\t").toString());
                        out.println(new StringBuffer().append(indention).append("\t").append("-->").toString());
                    }
                }
            }
        } else {
            // Shared pools are written before the factories, so a reader of the file meets a pool
            // definition before any factory that refers to it.
            if (sharedConnectionPoolDefinitions != null) {
                Collection sharedPoolDefs = sharedConnectionPoolDefinitions.values();
                Iterator iter = sharedPoolDefs.iterator();
                while (iter.hasNext()) {
                    ((SharedConnectionPool) iter.next()).writeOrionXML(out, new StringBuffer().append(indention).append("\t")
                            .toString());
                }
            }

            if (connectorPropertySets != null) {
                Iterator iter = connectorPropertySets.values().iterator();

                while (iter.hasNext()) {
                    ((ConnectorPropertySet) iter.next()).writeOrionXML(out, new StringBuffer().append(indention).append("\t")
                            .toString());
                }
            }
        }
        out.println(new StringBuffer().append(indention).append("</oc4j-connector-factories>").toString());
    }

    /**
     * In deployment mode the root element must be the connector-factories document this class
     * writes in writeOrionXML. Otherwise it must be "connector". A mismatch names the archive and
     * both element names in the exception.
     */
    protected void verifyDocumentType(String name) throws InstantiationException {
        if (inDeploymentMode) {
            if (!name.equals("oc4j-connector-factories"))
                throw new InstantiationException(
                        new StringBuffer().append(getName()).append(" contained a ").append(name).append(" file, not a ").append(
                        "oc4j-connector-factories").append(" file as expected").toString());
        } else if (!name.equals("connector"))
            throw new InstantiationException(
                    new StringBuffer().append(getName()).append(" contained a ").append(name).append(" file, not a ").append(
                    "connector").append(" file as expected").toString());
    }

    public void setSpecificationVersion(String version) {
        specificationVersion = version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEISType(String eisType) {
        this.eisType = eisType;
    }

    protected String getAssemblyDescriptorPath() {
        return "META-INF/ra.xml";
    }

    public String getDeploymentDescriptorPath() {
        return "oc4j-ra.xml";
    }

    protected String getDefaultDeploymentSubname() {
        return "META-INF";
    }

    public ResourceAdapterDescriptor getResourceAdapterDescriptor() {
        return resourceAdapterDescriptor;
    }

    public OutboundResourceAdapter getOutboundResourceAdapter() {
        if (resourceAdapterDescriptor != null) {
            return resourceAdapterDescriptor.getOutboundResourceAdapter();
        }
        return null;
    }

    public void addResourceAdapter(ResourceAdapter adapter) {
    }

    public ResourceAdapter removeResourceAdapter(String name) {
        return null;
    }

    public List getResourceAdapters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Property sets are keyed by JNDI location, so two factories can never share a location. The
     * duplicate check runs before the put, which leaves the existing entry untouched when a
     * duplicate is rejected.
     */
    public void addConnectorPropertySet(ConnectorPropertySet connectorPropertySet) throws IllegalArgumentException {
        if (this.connectorPropertySets == null) {
            this.connectorPropertySets = new HashMap();
        }
        if (this.connectorPropertySets.get(connectorPropertySet.getLocation()) != null) {
            throw new IllegalArgumentException(
                    new StringBuffer().append("Connection factory is already defined at location: ").append(
                    connectorPropertySet.getLocation()).toString());
        } else {
            this.connectorPropertySets.put(connectorPropertySet.getLocation(), connectorPropertySet);
        }
    }

    /**
     * Creates the map when it is missing, then removes the entry. Removing a location that is not
     * present does nothing.
     */
    public void removeConnectorPropertySet(String jndiLocation) {
        if (this.connectorPropertySets == null) {
            this.connectorPropertySets = new HashMap();
        }

        this.connectorPropertySets.remove(jndiLocation);
    }

    /**
     * Returns the live values view of the map, not a copy, or the immutable empty list when no set
     * was ever added.
     */
    public Collection getConnectorPropertySets() {
        if (connectorPropertySets == null)
            return Collections.EMPTY_LIST;
        return connectorPropertySets.values();
    }

    /**
     * A same-named pool replaces the old entry. The MBean is registered here only when display,
     * application and deployed names all exist, which requires start to have set m_application and
     * a connector module to be present. Pools parsed before that point get their MBeans from
     * registerSharedConnectionPoolMBeans during start.
     */
    public void addSharedConnectionPoolDefinition(SharedConnectionPool sharedConnectionPool) {
        if (sharedConnectionPoolDefinitions == null)
            sharedConnectionPoolDefinitions = new HashMap();
        sharedConnectionPoolDefinitions.put(sharedConnectionPool.getName(), sharedConnectionPool);
        /*
        * if the application is at runtime, add the mbeans
        */
        if (getDisplayName() != null && getApplicationName() != null && getDeployedName() != null) {
            addSharedConnectionPoolMBean(sharedConnectionPool);
        }
    }

    public SharedConnectionPool getSharedConnectionPoolDefinition(String name) {
        if (sharedConnectionPoolDefinitions == null)
            return null;
        return (SharedConnectionPool) sharedConnectionPoolDefinitions.get(name);
    }

    /**
     * Returns false when no pool has that name. A pool still in use by a factory makes this throw,
     * and the map is left unchanged. Once the pool is out of the map, any failure while
     * unregistering its MBean is ignored, so the method still returns true.
     */
    public boolean removeSharedConnectionPoolDefinition(String name) throws InstantiationException {
        SharedConnectionPool sharedPool = getSharedConnectionPoolDefinition(name);
        if (sharedPool == null)
            return false;
        if (sharedPool.isInUse())
            throw new InstantiationException(
                    "Cannot remove shared connection pool that is in use by connection factories. Remove the connection factories first");
        sharedConnectionPoolDefinitions.remove(name);
        try {
            removeSharedConnectionPoolMBean(sharedPool);
        } catch (Exception e) {
            // nothing to do
        }
        return true;
    }

    /**
     * Registers the property set first, so a duplicate location is rejected before any manager is
     * built. It then creates and records a manager using the stored application and task manager.
     */
    public ApplicationConnectionManager addConnectionFactory(ConnectorPropertySet connectorPropertySet) throws InstantiationException {
        if (m_application == null)
            throw new InstantiationException("Cannot call addConnectionFactory before starting the resource adapter.");
        try {
            addConnectorPropertySet(connectorPropertySet);
        } catch (IllegalArgumentException e) {
            throw new InstantiationException(
                    new StringBuffer().append("Illegal connector-factory declaration. ").append(e.getMessage()).toString());
        }
        return createConnectionManager(m_application, connectorPropertySet, taskManager);
    }

    /**
     * The factory is stopped before its property set is removed. If no manager exists at that
     * location, the exception comes from stopConnectionFactory and the set is not removed.
     */
    public void removeConnectionFactory(String jndiLocation, boolean force) throws InstantiationException {
        if (m_application == null) {
            throw new InstantiationException("Cannot call removeConnectionFactory before starting the resource adapter.");
        }
        stopConnectionFactory(jndiLocation, force);
        removeConnectorPropertySet(jndiLocation);
    }

    /**
     * Unregisters the factory MBean first, then tries to remove the private pool MBean and ignores
     * any failure there, and stops the manager last. The force flag is handed to the manager's
     * stop.
     */
    private void stopConnectionFactory(String jndiLocation, boolean force) throws InstantiationException {
        ApplicationConnectionManager manager = null;
        if (connectionManagers != null)
            manager = (ApplicationConnectionManager) connectionManagers.get(jndiLocation);
        if (manager == null) {
            throw new InstantiationException(
                    new StringBuffer().append("No connection factory found at JNDI location ").append(jndiLocation).toString());
        }
        unregisterJCAConnectionFactoryMBean(manager);
        try {
            if (manager.isPrivateConnectionPoolDefined()) {
                removePrivateConnectionPoolMBean(manager);
            }
        } catch (Exception e) {
            // nothing to do
        }

        manager.stop(m_application, force);
    }

    /**
     * Adds the instance to the connector module before binding it. createAdminObjectInstance then
     * creates the bean, refuses an occupied JNDI name, rebinds and registers its MBean.
     */
    public void addAdminObjectInstance(AdminObjectInstance adminObject) throws InstantiationException {
        if (m_application == null)
            throw new InstantiationException("Cannot call addAdminObjectInstance before starting the resource adapter.");
        if (connectorModule == null)
            throw new InstantiationException("Internal error: Missing ra.xml definition");
        connectorModule.addAdminObjectInstance(adminObject);
        createAdminObjectInstance(adminObject, m_application);
    }

    /**
     * Unbinds first. If stopAdminObjectInstance throws, for example because a different object is
     * bound there, the instance stays in the module.
     */
    public void removeAdminObjectInstance(AdminObjectInstance adminObject) throws InstantiationException {
        if (m_application == null)
            throw new InstantiationException("Cannot call removeAdminObjectInstance before starting the resource adapter.");
        if (connectorModule == null)
            throw new InstantiationException("Internal error: Missing ra.xml definition");

        stopAdminObjectInstance(adminObject);

        connectorModule.removeAdminObjectInstance(adminObject);
    }

    public List getAdminObjects() {
        if (resourceAdapterDescriptor == null)
            return Collections.EMPTY_LIST;
        return resourceAdapterDescriptor.getAdminObjects();
    }

    public List getAdminObjectInstances() {
        if (connectorModule == null)
            return Collections.EMPTY_LIST;
        return connectorModule.getAdminObjectInstances();
    }

    /**
     * The deployed name is the connector module's name, or null when no module has been attached.
     */
    public String getDeployedName() {
        if (connectorModule == null)
            return null;
        return connectorModule.getName();
    }

    public String getApplicationName() {
        if (m_application == null)
            return null;
        return m_application.getName();
    }

    public NounIntf getNoun() {
        return connectorNoun;
    }

    /**
     * The order matters. m_application and taskManager are recorded before the adapter starts,
     * because the recovery name and the connection managers use them. A failure to start the
     * adapter propagates and the later steps are skipped. Failures for single factories or admin
     * objects only produce warnings, so the other items still start.
     */
    public void start(Application _application, TaskManager _taskManager, Notifier _notifier) throws InstantiationException {
        // The statistics noun is created once, under the application's noun and named after the
        // deployed name. It is created only when statistics are on and the server-wide gate flag
        // is set.
        if (isMaintainStatistics() && connectorNoun == null && com.dorbevel.server.ApplicationServer.DMS_GATE) {
            NounIntf parent = _application.getApplicationNoun();
            connectorNoun = com.dorbevel.server.ApplicationServer.nounFactory().create(parent, getDeployedName(),
                    "oc4j_jca_resource");
        }
        m_application = _application;
        taskManager = _taskManager;
        if (resourceAdapterDescriptor != null)
            startResourceAdapter(_application, _notifier);
        startOutboundConnectionFactories(_application, _taskManager, _notifier);

        startAdminObjects(_application, _notifier);

        registerJCAResourceMBean();
        registerResourceAdapterMBean();
        registerWorkManagerResourceMBean();
        registerSharedConnectionPoolMBeans();

        // The start time and the RUNNING state are set only after every step above has finished
        // without throwing.
        m_startTime = System.currentTimeMillis();
        setComponentState(RUNNING);
    }

    /**
     * Synchronized, and guarded by the null field, so repeated starts register the MBean only once
     * until it is unregistered. It needs both the connector module and the application.
     */
    private synchronized void registerResourceAdapterMBean() {
        if (connectorModule == null || m_application == null) {
            return;
        }
        if (isMaintainMBeans()) {
            if (m_resourceAdapterMBean == null) {
                m_resourceAdapterMBean = new oracle.oc4j.admin.management.mbeans.ResourceAdapter(this, getDisplayName(),
                        connectorModule.getName(), m_application.getName());
                JCAMBeanFactory.registerMBean(m_resourceAdapterMBean);
            }
        }
    }

    private synchronized void unregisterResourceAdapterMBean() {
        if (isMaintainMBeans()) {
            if (m_resourceAdapterMBean != null) {
                JCAMBeanFactory.unregisterMBean(m_resourceAdapterMBean);
                m_resourceAdapterMBean = null;
            }
        }
    }

    public oracle.oc4j.admin.management.mbeans.ResourceAdapter getResourceAdapterMBean() {
        return m_resourceAdapterMBean;
    }

    /**
     * Each admin object instance is created on its own. A failure is logged and sent as a
     * notification, and the loop goes on to the next instance. The default application gets the
     * standalone message and notification, which carry only the JNDI location. Any other
     * application gets messages that also carry the application name.
     */
    private void startAdminObjects(Application _application, Notifier _notifier) {
        if (connectorModule != null) {
            List adminObjects = connectorModule.getAdminObjectInstances();
            if (adminObjects != null) {
                Iterator iter = adminObjects.iterator();
                while (iter.hasNext()) {
                    AdminObjectInstance adminObj = (AdminObjectInstance) iter.next();
                    try {
                        createAdminObjectInstance(adminObj, _application);
                    } catch (InstantiationException e) {
                        String jndiLocation = adminObj.getLocation();
                        if (_application == _application.getServer().getDefaultApplication()) {
                            ConnectorMessages.warningBadAdminLocationStandalone(jndiLocation, e);
                            if (_notifier != null) {
                                String[] params = {jndiLocation};
                                _notifier.sendNotification("WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER", params);
                            }

                        } else {
                            ConnectorMessages.warningBadAdminLocation(jndiLocation, _application, e);
                            if (_notifier != null) {
                                String[] params = {jndiLocation, _application.getName()};
                                _notifier.sendNotification("WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER_IN", params);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Creates one connection manager per configured property set. On failure it picks the
     * standalone or per-application warning the same way startAdminObjects does, then carries on
     * with the remaining factories.
     */
    private void startOutboundConnectionFactories(Application _application, TaskManager _taskManager, Notifier _notifier) {
        Iterator propertySets = getConnectorPropertySets().iterator();
        while (propertySets.hasNext()) {
            ConnectorPropertySet connectorPropertySet = (ConnectorPropertySet) propertySets.next();
            try {
                createConnectionManager(_application, connectorPropertySet, _taskManager);
            } catch (InstantiationException e) {
                String jndiLocation = connectorPropertySet.getLocation();
                if (_application == _application.getServer().getDefaultApplication()) {
                    JCADeploymentMessages.warningBadConnFactoryLocationStandalone(jndiLocation, e.getMessage());
                    if (_notifier != null) {
                        String[] params = {jndiLocation};
                        _notifier.sendNotification("WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER", params);
                    }

                } else {
                    JCADeploymentMessages.warningBadConnFactoryLocation(jndiLocation, _application.getName(), e.getMessage());
                    if (_notifier != null) {
                        String[] params = {jndiLocation, _application.getName()};
                        _notifier.sendNotification("WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN", params);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the descriptor names no adapter class. Without a connector module,
     * configProps stays null, so no properties are set on the bean and no wrapper location is
     * recorded.
     */
    private void startResourceAdapter(Application _application, Notifier _notifier) throws InstantiationException {
        String className = resourceAdapterDescriptor.getResourceAdapterClass();
        if (className != null) {
            List configProps = null;
            if (connectorModule != null) {
                configProps = connectorModule.getConfigurationProperties();
                resourceAdapterWrapperLocation = connectorModule.getLocation();
            }
            // The adapter bean is loaded through the archive class loader and its configuration
            // properties are set from their string values before it is wrapped.
            resourceAdapter = (javax.resource.spi.ResourceAdapter) createJavaBeanInstance(className, configProps, "ResourceAdapter implementation class");

            resourceAdapterWrapper = new ResourceAdapterWrapper(resourceAdapter, this);

            // Inbound configuration is checked before the adapter starts, so a bad activation spec
            // stops deployment before the adapter's start runs.
            if (resourceAdapterDescriptor.getInboundResourceAdapter() != null)
                ValidateInboundResourceAdapterConfig();

            // The thread's context container is switched to the application while the adapter
            // starts, so that work running during start sees the application's context. The
            // finally block restores the previous container even if start throws.
            ThreadState state = ThreadState.getCurrentState();
            ContextContainer savedCtx = state.contextContainer;
            state.contextContainer = _application;
            try {
                resourceAdapterWrapper.start(_application.getServer().getBootstrapContext());
            } catch (ResourceAdapterInternalException e) {
                throw new InstantiationException(e.getMessage());
            } finally {
                state.contextContainer = savedCtx;
            }

            // Inbound adapters are registered with the recovery manager under
            // "applicationName/location". Example: application "myapp" and location "jca/MyRA"
            // give "myapp/jca/MyRA", and that name is also stored on the wrapper. A missing
            // location only triggers a warning and a notification, and registration still happens.
            if (resourceAdapterDescriptor.getInboundResourceAdapter() != null) {

                // check whether a jndilocation was defined
                if (resourceAdapterWrapperLocation == null || resourceAdapterWrapperLocation.length() == 0) {
                    if (_application == _application.getServer().getDefaultApplication()) {
                        JCADeploymentMessages.warningJNDILocationNotDefinedStandalone(connectorModule.getName());
                    } else {
                        JCADeploymentMessages.warningJNDILocationNotDefined(connectorModule.getName(), _application.getName());
                    }
                    // The parameters always include the application name. sendNotification chooses
                    // between the base notification id and the "_IN" form.
                    String[] params = {connectorModule.getName(), _application.getName()};

                    sendNotification(_application, _notifier, "Warning: JNDI location not defined",
                            "WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED", params);
                }

                // add this as RM factory, and update the wrapper jndi location.
                // the RM factory is registered as appname/jndilocation, using the wrapper
                // object as the ResourceManager.
                String rmFactoryJndiLocation = new StringBuffer().append(m_application.getName()).append("/").append(
                        resourceAdapterWrapperLocation).toString();
                RecoveryManager.addResourceManagerFactory(rmFactoryJndiLocation, resourceAdapterWrapper);
                resourceAdapterWrapper.setRmIdLocation(rmFactoryJndiLocation);
            }
        }
    }

    /**
     * For each message listener type it loads the activation spec class through the archive loader
     * and checks three things: the class implements ActivationSpec, it has a public no-argument
     * constructor, and every bean property matching a required config property has both a getter
     * and a setter. A required property with no matching bean property passes without complaint.
     */
    private void ValidateInboundResourceAdapterConfig() throws InstantiationException {
        InboundResourceAdapter inboundAdapter = resourceAdapterDescriptor.getInboundResourceAdapter();
        if (inboundAdapter != null) {
            Set mlTypes = inboundAdapter.getMessageListenerTypes();
            Iterator iter = mlTypes.iterator();
            while (iter.hasNext()) {
                String type = (String) iter.next();
                MessageListener msgListenerDesc = inboundAdapter.getMessageListener(type);

                ActivationSpecConfig asc = msgListenerDesc.getActivationSpecConfig();

                String className = asc.getClassName();

                try {
                    // Loading with initialize set to true runs the class's static initializers
                    // here, during validation.
                    Class clazz = Class.forName(className, true, getClassLoader());
                    // The ActivationSpec interface is resolved once and cached. classForName uses
                    // this class's own loader, not the archive loader.
                    if (!((activationSpecClass == null ? (activationSpecClass = classForName("javax.resource.spi.ActivationSpec"))
                            : activationSpecClass)).isAssignableFrom(clazz)) {
                        JCADeploymentMessages.warningActivationSpecNotImplementedInterface(className);
                        throw new InstantiationException(
                                new StringBuffer().append("<activationspec-class>").append(className).append(
                                        "does not implement ").append("javax.resource.spi.ActivationSpec interface").toString());
                    }
                    // A class without a public no-argument constructor makes getConstructor throw
                    // NoSuchMethodException, which is reported below as "Unable to load class".
                    Constructor constructor = clazz.getConstructor(ClassUtils.CLASS_NOARGS);
                    if (constructor == null) {
                        JCADeploymentMessages.warningActivationSpecNullConstructor(className);
                        throw new InstantiationException(
                                new StringBuffer().append("<activationspec-class>").append(className).append(
                                "does not contain a null constructor per JCA spec").toString());
                    }
                    BeanInfo info = Introspector.getBeanInfo(clazz);
                    PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
                    if (asc.getRequiredConfigProperties() != null) {
                        Iterator iterator = asc.getRequiredConfigProperties().iterator();
                        while (iterator.hasNext()) {
                            NameValueProperty config = (NameValueProperty) iterator.next();

                            // Names are compared case-insensitively. Example: a required property
                            // "Destination" matches a bean property "destination", and that
                            // property then needs both accessor methods.
                            for (int i = 0; i < descriptors.length; i++) {
                                PropertyDescriptor descriptor = descriptors[i];
                                if (!descriptor.getName().equalsIgnoreCase(config.getName())) {
                                    continue;
                                }

                                if (descriptor.getReadMethod() == null || descriptor.getWriteMethod() == null) {
                                    JCADeploymentMessages.warningActivationSpecRequiredCPGetterMethodMissing(className);
                                    throw new InstantiationException(
                                            new StringBuffer().append("<activationspec-class>").append(className).append(
                                                    "does not provide getter or setter ").append(
                                                    "methods for required-config-property: ").append(descriptor.getName())
                                                    .append("").toString());
                                }
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    throw new InstantiationException(
                            new StringBuffer().append("Unable to find class ").append(className).append(": ").append(
                            e.getMessage()).toString());
                } catch (NoSuchMethodException e) {
                    throw new InstantiationException(
                            new StringBuffer().append("Unable to load class ").append(className).append(": ").append(
                            e.getMessage()).toString());
                } catch (IntrospectionException e) {
                    throw new InstantiationException(
                            new StringBuffer().append("Error introspecting bean properties ").append(className).append(
                            ": ").append(e.getMessage()).toString());
                } finally {
                    // Flushes the Introspector caches after each listener type, whether the check
                    // passed or failed.
                    Introspector.flushCaches();
                }
            }
        }
    }

    /**
     * For the default application the id is sent unchanged. For any other application "_IN" is
     * appended. Example: "WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED" becomes
     * "WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED_IN". Nothing is sent when the notifier is null.
     */
    private void sendNotification(Application _application, Notifier _notifier, String msg, String notificationId,
                                  String[] params) {
        if (_application == _application.getServer().getDefaultApplication()) {
            if (_notifier != null)
                _notifier.sendNotification(notificationId, params);
        } else {
            if (_notifier != null)
                _notifier.sendNotification(new StringBuffer().append(notificationId).append("_IN").toString(), params);
        }
    }

    /**
     * Instances marked as examples are skipped. A null or empty location is rejected. The bean is
     * created before the name is checked, so class or property errors are reported first. After
     * binding, an MBean is registered for the instance when MBeans are enabled.
     */
    private void createAdminObjectInstance(AdminObjectInstance _adminObject, Application _application)
            throws InstantiationException {
        if (_adminObject.isExampleOnly())
            return;

        String jndiLocation = _adminObject.getLocation();

        if (jndiLocation == null || jndiLocation.length() == 0)
            throw new InstantiationException("JNDI location not defined for administered object");
        Object obj = null;

        obj = createJavaBeanInstance(_adminObject.getAdminObjectClass(), _adminObject.getConfigurationProperties(),
                new StringBuffer().append("admin object for resource adapter in ").append(getName()).toString());
        // A successful lookup that returns an object means the name is taken, and the thrown
        // message names that object's class. A NamingException means the name is free, and the
        // code goes on to bind.
        try {
            Object lookedupObj = _application.getContext().lookup(jndiLocation);
            if (lookedupObj != null) {
                throw new InstantiationException(
                        new StringBuffer().append("Failed to bind administered object to ").append(jndiLocation).append(
                                ". The location is already bounded by an object of type: ").append(lookedupObj.getClass().getName())
                                .toString());
            }
        } catch (NamingException e) {
            // nothing to do. expected if name not in use.
        }
        try {
            _application.getContext().rebind(jndiLocation, obj, 0);
        } catch (NamingException e) {
            throw new InstantiationException(e.getMessage());
        }

        if (isMaintainMBeans()) {
            JCAAdminObjectInstance mbean = new JCAAdminObjectInstance(getDisplayName(), getDeployedName(),
                    _application.getName(), _adminObject);
            JCAMBeanFactory.registerMBean(mbean);
        }
    }

    /**
     * Unbinds only when the bound object's class name equals the declared admin object class
     * exactly. A different object at that location throws. A NamingException, for example when
     * nothing is bound, also throws, and in both cases the MBean is not unregistered.
     */
    private void stopAdminObjectInstance(AdminObjectInstance _adminObject) throws InstantiationException {
        String jndiLocation = _adminObject.getLocation();
        if (jndiLocation == null || jndiLocation.length() == 0)
            throw new InstantiationException("JNDI location not defined for administered object");

        try {
            Object obj = m_application.getContext().lookup(jndiLocation);
            if (obj != null) {
                if (!obj.getClass().getName().equals(_adminObject.getAdminObjectClass())) {
                    throw new InstantiationException(
                            new StringBuffer().append("Failed to unbind the administered object. A different object: ").append(obj)
                                    .append(" is found at the JNDI location ").append(jndiLocation).toString());
                } else {
                    m_application.getContext().unbind(jndiLocation);
                }
            }
        } catch (NamingException e) {
            throw new InstantiationException(e.getMessage());
        }

        // Unregistration builds a new JCAAdminObjectInstance from the same names and instance
        // rather than keeping a reference to the registered one.
        if (isMaintainMBeans()) {
            JCAAdminObjectInstance mbean = new JCAAdminObjectInstance(getDisplayName(), getDeployedName(),
                    m_application.getName(), _adminObject);
            JCAMBeanFactory.unregisterMBean(mbean);
        }
    }

    /**
     * The manager is initialised before any MBean or map entry, so a failed init leaves nothing
     * registered. The private pool MBean needs all three names. The manager is stored under its
     * own JNDI location and replaces any manager already held there.
     */
    private ApplicationConnectionManager createConnectionManager(Application _application, ConnectorPropertySet connectorPropertySet, TaskManager _taskManager) throws InstantiationException {
        ApplicationConnectionManager manager = new ApplicationConnectionManager();
        manager.init(_application, this, connectorPropertySet, _taskManager);

        if (isMaintainMBeans()) {
            registerJCAConnectionFactoryMBean(manager);
            if (manager.isPrivateConnectionPoolDefined()  && getDisplayName()!=null && getApplicationName()!=null && getDeployedName()!=null) {
                addPrivateConnectionPoolMBean(manager);
            }
        }
        if (connectionManagers == null) {
            connectionManagers = new HashMap();
        }

        connectionManagers.put(manager.getJndiLocation(), manager);
        return manager;
    }

    /**
     * Loads the class through the archive loader, creates it with its no-argument constructor and
     * sets each NameValueProperty from its string value. Each known failure type becomes an
     * InstantiationException that names the description and the class. The final catch-all copies
     * the original stack trace onto the new exception.
     */
    public Object createJavaBeanInstance(String className, Collection configProperties, String description) throws InstantiationException {
        Object instance;
        try {
            Class clazz = Class.forName(className, true, getClassLoader());
            instance = clazz.newInstance();
            if (configProperties != null) {
                Iterator iter = configProperties.iterator();
                while (iter.hasNext()) {
                    NameValueProperty config = (NameValueProperty) iter.next();
                    ObjectUtils.setProperty(instance, config.getName(), config.getStringValue(), false, false);
                }
            }
            return instance;
        } catch (IllegalAccessException e) {
            throw new InstantiationException(
                    new StringBuffer().append("Error creating a ").append(description).append(". An instance of class '").append(
                    className).append("' could not be instantiated due to IllegalAccessException: ").append(e.getMessage())
                    .toString());
        } catch (ClassNotFoundException e) {
            throw new InstantiationException(
                    new StringBuffer().append("Error creating a ").append(description).append(". Unable to find class ").append(
                    className).append("").toString());
        } catch (IntrospectionException e) {
            throw new InstantiationException(
                    new StringBuffer().append("Error creating a ").append(description).append(". Error introspecting class '").append(
                    className).append(": ").append(e.getMessage()).toString());
        } catch (InvocationTargetException e) {
            // For a failing setter, the message carries the exception's cause, which is the error
            // the setter itself raised.
            throw new InstantiationException(
                    new StringBuffer().append("Error creating a ").append(description).append(". Error while setting JavaBean property for class '").append(
                    className).append(": ").append(e.getCause()).toString());
        } catch (IllegalArgumentException e) {
            throw new InstantiationException(
                    new StringBuffer().append("Error creating a ").append(description).append(". Error while setting JavaBean property for class '").append(
                    className).append(": ").append(e).toString());
        } catch (Throwable e) {
            InstantiationException ie = new InstantiationException(
                    new StringBuffer().append("Error creating a ").append(description).append(". Error creating a JavaBean of class '").append(
                    className).append(": ").append(e).toString());
            ie.setStackTrace(e.getStackTrace());
            throw ie;
        }
    }

    /**
     * Sets up the class loader with no native library path and no extra permissions.
     */
    public void init(ClassLoader parent) throws InstantiationException {
        initClassLoader(parent, null, null);
    }

    /**
     * Records the module and takes its permissions and native library path. The module points back
     * to this archive unless it is a data-source module in an application other than the default
     * one. The class loader is set up last, after the module is known.
     */
    public void preInit(ClassLoader _parentClassLoader, ConnectorModule _connectorModule, Application application)
            throws InstantiationException {
        connectorModule = _connectorModule;

        PermissionCollection permissions = null;
        String nativeLibPath = null;

        if (connectorModule != null) {
            permissions = connectorModule.getPermissions();
            nativeLibPath = connectorModule.getNativeLibraryPath();

            boolean setConnectorArchive = false;

            if (!connectorModule.isDataSourceModule())
                setConnectorArchive = true;
            else {
                if (application.isDefaultApplication())
                    setConnectorArchive = true;
            }

            if (setConnectorArchive)
                connectorModule.setConnectorArchive(this);

        }

        initClassLoader(_parentClassLoader, nativeLibPath, permissions);
    }

    void setConnectorModule(ConnectorModule _connectorModule) {
        connectorModule = _connectorModule;
    }

    /**
     * loader always becomes the parent. When the parent is not a PolicyClassLoader nothing else is
     * done, so no jars or native paths are added.
     */
    protected void initClassLoader(ClassLoader parentClassLoader, String nativeLibPath, PermissionCollection permissions) throws InstantiationException {
        loader = parentClassLoader;

        if (!(parentClassLoader instanceof PolicyClassLoader))
        {
            return;
        }
        // The default permissions are added to the module's collection itself when one exists, not
        // to a copy.
        PermissionCollection pc = addDefaultPermissions(permissions);
        try {
            // The shared branch runs only when start has already recorded an application named
            // "default". Otherwise the archive's jars are added directly to the parent loader.
            if (m_application != null && m_application.getName() != null && m_application.getName().equals("default")) {
                String contextPath = getContext().getNameInNamespace();
                ConfigurationOrigin origin = new ConfigurationOrigin(
                        OC4JConfigurationType.SERVER_SHARED_CONNECTOR_ELEMENT, contextPath);
                // Builds a separate shared loader named after the archive, with version "0.0.0"
                // and the API loader as parent. All the archive's jars are added to it, and it is
                // then imported into the parent.
                PolicyClassLoader policyloader = new PolicyClassLoader(getName(), new VersionNumber("0.0.0"), ClassLoaderQuery
                        .getAPILoader(), origin, ConfigurationPolicy.SHARED);
                Context nativeLibContext = null;
                // Native libraries come from the archive root when no path is configured,
                // otherwise from that path inside the archive context.
                if (nativeLibPath == null)
                    nativeLibContext = getContext();
                else
                    nativeLibContext = ContextUtils.getContext(getContext(), nativeLibPath, false);

                ConfigurationOrigin nativeOrigin = new ConfigurationOrigin(ConfigurationType.SHARED_CODE_SOURCE_ELEMENT,
                        contextPath);
                policyloader.addNativeCodeSource(nativeLibContext.getNameInNamespace(), nativeOrigin);

                // Jar names are paths relative to the archive context. Each is turned into a File
                // under the archive's root directory.
                List l = findAllJarsInContext(getContext());
                Iterator i = l.iterator();
                File root = ContextUtils.getFile(getContext(), false);

                ConfigurationOrigin jarsOrigin = new ConfigurationOrigin(ConfigurationType.SHARED_CODE_SOURCE_ELEMENT,
                        contextPath);
                while (i.hasNext()) {
                    File jar = new File(root, (String) i.next());
                    policyloader.addCodeSource(jar, jarsOrigin, new ProtectionPolicy(pc, null));
                }
                ((PolicyClassLoader) parentClassLoader).importLoader(policyloader, origin);
            } else {
                // Adds the native source and the jars directly to the parent loader. The jar list
                // is saved in sharedCodeSources first, so getCodeSources can return it later.
                String contextPath = getContext().getNameInNamespace();
                PolicyClassLoader policyloader = (PolicyClassLoader) parentClassLoader;
                ConfigurationOrigin nativeOrigin = new ConfigurationOrigin(OC4JConfigurationType.APPLICATION_NATIVE_CONNECTORS, contextPath);
                Context nativeLibContext = null;
                if (nativeLibPath == null)
                    nativeLibContext = getContext();
                else
                    nativeLibContext = ContextUtils.getContext(getContext(), nativeLibPath, false);

                policyloader.addNativeCodeSource(nativeLibContext.getNameInNamespace(), nativeOrigin);

                List l = findAllJarsInContext(getContext());
                File root = ContextUtils.getFile(getContext(), false);

                ConfigurationOrigin origin = new ConfigurationOrigin(OC4JConfigurationType.APPLICATION_CONNECTORS, contextPath);
                setSharedCodeSources(l, root);
                addCodeSources(policyloader, origin, pc);

            }
        } catch (NamingException e) {
            throw new InstantiationException(
                    new StringBuffer().append("Error while trying to set up class loader context for ").append(this).append(
                            " error is: ").append(e).toString());
        } catch (IOException e) {
            throw new InstantiationException(
                    new StringBuffer().append("Error while trying to set up class loader context for ").append(this).append(
                            " error is: ").append(e).toString());
        }
    }

    public javax.resource.spi.ResourceAdapter getResourceAdapter() {
        return resourceAdapter;
    }

    public ResourceAdapterWrapper getResourceAdapterWrapper() {
        return resourceAdapterWrapper;
    }

    public String getResourceAdapterWrapperLocation() {
        return resourceAdapterWrapperLocation;
    }

    public ClassLoader getClassLoader() {
        return loader;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setLicenseDescription(String description) {
        licenseDescription = description;
    }

    public void setLicenseRequired(boolean required) {
        licenseRequired = required;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    public String getSpecificationVersion() {
        return specificationVersion;
    }

    public boolean isLicenseRequired() {
        return licenseRequired;
    }

    public String getEISType() {
        return eisType;
    }

    /**
     * Returns the adapter-level properties from ra.xml, not the runtime values held by the
     * connector module.
     */
    public List getConfigurationProperties() {
        return resourceAdapterDescriptor.getResourceAdapterConfigurationProperties();
    }

    /**
     * Scans the connector module's properties and returns the runtime string value of the first
     * exact name match, or null when none matches or the name is null.
     */
    public String getRuntimeConfigurationProperty(String name) {
        if (name == null)
            return null;
        List l = connectorModule.getConfigurationProperties();
        Iterator iter = l.iterator();
        while (iter.hasNext()) {
            ConfigurationProperty property = ((ConfigurationProperty) iter.next());
            if (property.getName().equals(name))
                return property.getStringValue();
        }
        return null;
    }

    /**
     * Sets the live adapter bean's property only when the adapter has been instantiated and the
     * module declares a property with that name. It then records the runtime value on every
     * matching module property. Any failure is rethrown unchecked.
     */
    public void setRuntimeConfigurationProperty(String name, String value) {
        if (name == null)
            return;
        try {
            resourceAdapterDescriptor.getResourceAdapterClass();
            List l = connectorModule.getConfigurationProperties();
            Iterator iter = l.iterator();

            if (resourceAdapter != null) {
                while (iter.hasNext()) {
                    NameValueProperty config = (NameValueProperty) iter.next();
                    if (config.getName().equals(name))
                        ObjectUtils.setProperty(resourceAdapter, config.getName(), value, false, false);
                }
            }

            l = connectorModule.getConfigurationProperties();
            iter = l.iterator();
            while (iter.hasNext()) {
                ConfigurationProperty property = (ConfigurationProperty) iter.next();
                if (property.getName().equals(name)) {
                    property.setRuntimeValue(value);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getResourceAdapterClass() {
        return resourceAdapterDescriptor.getResourceAdapterClass();
    }

    /**
     * Returns an empty set when the adapter has no inbound section.
     */
    public Set getMessageListenerTypes() {
        InboundResourceAdapter inboundAdapter = resourceAdapterDescriptor.getInboundResourceAdapter();
        if (inboundAdapter != null) {
            return inboundAdapter.getMessageListenerTypes();
        } else {
            return Collections.EMPTY_SET;
        }
    }

    /**
     * Assumes the listener type is declared. The lookup result is dereferenced without a check.
     */
    public String getActivationSpecClass(String listener) {
        InboundResourceAdapter inboundAdapter = resourceAdapterDescriptor.getInboundResourceAdapter();
        if (inboundAdapter != null) {
            MessageListener ml = inboundAdapter.getMessageListener(listener);
            ActivationSpecConfig asc = ml.getActivationSpecConfig();
            return asc.getClassName();
        } else {
            return null;
        }
    }

    public List getRequiredConfigProperties(String listener) {
        InboundResourceAdapter inboundAdapter = resourceAdapterDescriptor.getInboundResourceAdapter();
        if (inboundAdapter != null) {
            MessageListener ml = inboundAdapter.getMessageListener(listener);
            ActivationSpecConfig asc = ml.getActivationSpecConfig();
            return asc.getRequiredConfigProperties();
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Gives one entry per connection definition in descriptor order and keeps duplicates.
     * getAdminObjectClasses below removes them instead.
     */
    public List getManagedConnectionFactoryClasses() {
        OutboundResourceAdapter outboundAdapter = resourceAdapterDescriptor.getOutboundResourceAdapter();

        if (outboundAdapter != null) {
            ArrayList mcfList = new ArrayList();

            Iterator itr = outboundAdapter.getConnectionDefinitions();

            while (itr.hasNext()) {
                ConnectionDefinition connDef = (ConnectionDefinition) itr.next();
                mcfList.add(connDef.getManagedConnectionFactoryClass());
            }
            return mcfList;
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Removes repeated class names while keeping first-seen order. Example: A, B, A gives [A, B].
     */
    public List getAdminObjectClasses() {
        List adminObjs = resourceAdapterDescriptor.getAdminObjects();
        Iterator itr = adminObjs.iterator();
        ArrayList aocList = new ArrayList();

        while (itr.hasNext()) {
            AdminObject aoc = (AdminObject) itr.next();
            String aocClass = aoc.getAdminObjectClass();

            if (!aocList.contains(aocClass)) {
                aocList.add(aocClass);
            }
        }
        return aocList;
    }

    /**
     * Needs an outbound section. Any code other than the three listed, including 0, maps to
     * "Undefined".
     */
    public String getTxnSupport() {
        OutboundResourceAdapter outboundAdapter = resourceAdapterDescriptor.getOutboundResourceAdapter();
        int txnSupport = outboundAdapter.getTransactionSupport();

        switch (txnSupport) {
            case 1:
                return "NoTransaction";
            case 2:
                return "LocalTransaction";
            case 3:
                return "XATransaction";
            default:
                return "Undefined";
        }
    }

    public List getAuthMechanisms() {
        OutboundResourceAdapter outboundAdapter = resourceAdapterDescriptor.getOutboundResourceAdapter();

        if (outboundAdapter != null) {
            return outboundAdapter.getAuthenticationMechanisms();
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Without an outbound section, reauthentication is reported as unsupported.
     */
    public boolean getReauthSupport() {
        OutboundResourceAdapter outboundAdapter = resourceAdapterDescriptor.getOutboundResourceAdapter();

        if (outboundAdapter != null) {
            return outboundAdapter.isReauthenticationSupported();
        }
        return false;
    }

    /**
     * Every key and value in the map must be a String. An InstantiationException from setting a
     * pool property or adding the pool is rethrown as a plain Exception that carries the pool
     * name.
     */
    public void addSharedConnectionPool(String name, Map properties) throws Exception {
        SharedConnectionPool pool = new SharedConnectionPool(name, this);
        try {
            Iterator iter = properties.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                pool.setConnectionPoolProperty((String) entry.getKey(), (String) entry.getValue());
            }
            addSharedConnectionPoolDefinition(pool);
        } catch (InstantiationException e) {
            throw new Exception(
                    new StringBuffer().append("Unable to created Shared connection pool ").append(name).append(
                            " because of the following exception : ").append(e.getMessage()).toString());
        }
    }

    /**
     * Turns the false result for an unknown name into an exception. An in-use pool still throws
     * from removeSharedConnectionPoolDefinition.
     */
    public void removeSharedConnectionPool(String name) throws Exception {
        if (!removeSharedConnectionPoolDefinition(name))
            throw new Exception(
                    new StringBuffer().append(name).append(" is not a shared connection pool. Unable to remove it.").toString());
    }

    /**
     * The state becomes STARTING before the check. If the archive never ran start(Application,
     * ...), the state stays STARTING and the call throws. A restart reuses the stored application
     * and task manager with a null notifier, so start failures only log and send no notification.
     */
    public void start() throws Exception {
        setComponentState(STARTING);
        if (m_application == null)
            throw new InstantiationException(
                    "Resource adapter cannot be started if it has not been started previously.");

        start(m_application, taskManager, null);
    }

    /**
     * This stop is not a destroy. Managers are stopped but not destroyed, and the archive-level
     * MBeans stay registered.
     */
    public void stop() throws Exception {
        setComponentState(STOPPING);
        stop(null, false);
        setComponentState(STOPPED);
    }

    public long getStartTime() {
        return m_startTime;
    }

    /**
     * Persists through the connector module and rethrows any failure unchecked.
     */
    public void persistUpdates() {
        try {
            connectorModule.persistConfigChange();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Does nothing if the MBean already exists or if the module or application is missing. The
     * field is set only when MBeans are enabled.
     */
    private synchronized void registerJCAResourceMBean() {
        if (m_jcaResourceMBean != null)
            return;

        if (connectorModule == null || m_application == null) {
            return;
        }
        if (isMaintainMBeans()) {
            m_jcaResourceMBean = new JCAResource(getDisplayName(), connectorModule.getName(), m_application.getName());
            JCAMBeanFactory.registerMBean(m_jcaResourceMBean);
        }
    }

    /**
     * Does nothing when there is no MBean, or when the module or application is missing.
     */
    private synchronized void unregisterJCAResourceMBean() {
        if (m_jcaResourceMBean == null) {
            return;
        }
        if (connectorModule == null || m_application == null) {
            return;
        }
        if (isMaintainMBeans()) {
            JCAMBeanFactory.unregisterMBean(m_jcaResourceMBean);
            m_jcaResourceMBean = null;
        }
    }

    public JCAResource getJCAResourceMBean() {
        return m_jcaResourceMBean;
    }

    /**
     * Does nothing until both the connector module and the application are known, so managers
     * created without them get no MBean.
     */
    private void registerJCAConnectionFactoryMBean(JCAConnectionFactoryCallBackIf cback) {
        if (connectorModule == null || m_application == null) {
            return;
        }
        if (isMaintainMBeans()) {
            JCAConnectionFactory mbean = new JCAConnectionFactory(cback, getDisplayName(), connectorModule.getName(), m_application
                    .getName());
            JCAMBeanFactory.registerMBean(mbean);
        }
    }

    /**
     * Builds a fresh JCAConnectionFactory from the same callback and names to unregister, rather
     * than keeping the one that was registered.
     */
    private void unregisterJCAConnectionFactoryMBean(JCAConnectionFactoryCallBackIf cback) {
        if (connectorModule == null || m_application == null) {
            return;
        }
        if (isMaintainMBeans()) {

            JCAConnectionFactory mbean = new JCAConnectionFactory(cback, getDisplayName(), connectorModule.getName(), m_application
                    .getName());

            JCAMBeanFactory.unregisterMBean(mbean);
        }
    }

    /**
     * Needs m_application, which start sets before calling this. The work manager from the
     * server's bootstrap context is cast to WorkManagerImpl to read its thread pool name. An
     * IllegalArgumentException during registration is swallowed and leaves the field null.
     */
    private void registerWorkManagerResourceMBean() {
        if (isMaintainMBeans()) {
            ApplicationServer as = m_application.getServer();
            if (as != null) {
                BootstrapContext ctx = as.getBootstrapContext();
                if (ctx != null) {
                    WorkManagerImpl wm = (WorkManagerImpl) ctx.getWorkManager();
                    try {
                        WorkManagerResource mbean = new WorkManagerResource(getDisplayName(), connectorModule.getName(),
                                m_application.getName(), wm.getThreadPoolName());
                        JCAMBeanFactory.registerMBean(mbean);
                        m_workManagerResourceMBean = mbean;
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        }
    }

    /**
     * The field is cleared in finally, so even a failed unregistration leaves nothing recorded,
     * and a later call does nothing.
     */
    private void unregisterWorkManagerResourceMBean() {
        if (m_workManagerResourceMBean != null) {
            try {
                JCAMBeanFactory.unregisterMBean(m_workManagerResourceMBean);
            } catch (IllegalArgumentException e) {
            } finally {
                m_workManagerResourceMBean = null;
            }
        }
    }

    public WorkManagerResource getWorkManagerResourceMBean() {
        return m_workManagerResourceMBean;
    }

    /**
     * Needs the connector module and the application, because their names identify the endpoint
     * MBean.
     */
    public void addEndpointActivationMBean(String endpointName) {
        if (isMaintainMBeans()) {
            JCAEndpointActivation mbean = new JCAEndpointActivation(getDisplayName(), connectorModule.getName(), m_application
                    .getName(), endpointName);
            JCAMBeanFactory.registerMBean(mbean);
        }
    }

    public void removeEndpointActivationMBean(String endpointName) {
        if (isMaintainMBeans()) {
            JCAEndpointActivation mbean = new JCAEndpointActivation(getDisplayName(), connectorModule.getName(), m_application
                    .getName(), endpointName);
            JCAMBeanFactory.unregisterMBean(mbean);
        }
    }

    public void addMessageEndpointFactoryMBean(String endpointName, String messageListenerType) {
        if (isMaintainMBeans()) {
            JCAMessageEndpointFactory mbean = new JCAMessageEndpointFactory(getDisplayName(), connectorModule.getName(),
                    m_application.getName(), endpointName, messageListenerType);
            JCAMBeanFactory.registerMBean(mbean);
        }
    }

    public void removeMessageEndpointFactoryMBean(String endpointName, String messageListenerType) {
        if (isMaintainMBeans()) {
            JCAMessageEndpointFactory mbean = new JCAMessageEndpointFactory(getDisplayName(), connectorModule.getName(),
                    m_application.getName(), endpointName, messageListenerType);
            JCAMBeanFactory.unregisterMBean(mbean);
        }
    }

    /**
     * The pool MBean is identified by the archive's display, deployed and application names plus
     * the pool callback. The remove method rebuilds it the same way.
     */
    public void addSharedConnectionPoolMBean(JCAConnectionPoolCallBackIf cback) {
        if (isMaintainMBeans()) {
            JCASharedConnectionPool mbean = new JCASharedConnectionPool(getDisplayName(), getDeployedName(), getApplicationName(),
                    cback);
            JCAMBeanFactory.registerMBean(mbean);
        }
    }

    public void removeSharedConnectionPoolMBean(JCAConnectionPoolCallBackIf cback) {
        if (isMaintainMBeans()) {
            JCASharedConnectionPool mbean = new JCASharedConnectionPool(getDisplayName(), getDeployedName(), getApplicationName(),
                    cback);
            JCAMBeanFactory.unregisterMBean(mbean);
        }
    }

    public void addPrivateConnectionPoolMBean(JCAConnectionPoolCallBackIf cback) {
        if (isMaintainMBeans()) {
            JCAConnectionPool mbean = new JCAConnectionPool(getDisplayName(), getDeployedName(), getApplicationName(), cback);
            JCAMBeanFactory.registerMBean(mbean);
        }
    }

    public void removePrivateConnectionPoolMBean(JCAConnectionPoolCallBackIf cback) {
        if (isMaintainMBeans()) {
            JCAConnectionPool mbean = new JCAConnectionPool(getDisplayName(), getDeployedName(), getApplicationName(), cback);
            JCAMBeanFactory.unregisterMBean(mbean);
        }
    }

    /**
     * Decided by which helper parsed the descriptor, not by the current value of
     * specificationVersion.
     */
    public boolean isVersion15() {
        if (helper != null && helper instanceof ConnectorArchive15Helper) {
            return true;
        }
        return false;
    }

    /**
     * Parses 1.0 descriptors. Here "spec-version" fills specificationVersion and "version" fills
     * the adapter version. Any other element fails the deployment.
     */
    public class ConnectorArchive10Helper implements ConnectorArchiveHelper {
        public ConnectorArchive10Helper() {
        }

        public void parseMainNode(Node node) throws InstantiationException {
            String name = node.getNodeName();
            if (name.equals("display-name")) {
                setDisplayName(XMLUtils.getStringValue(node));
            } else if (name.equals("icon")) {
                icon = new IconDescriptor(node);
            } else if (name.equals("description")) {
                setDescription(XMLUtils.getStringValue(node));
            } else if (name.equals("vendor-name")) {
                vendor = XMLUtils.getStringValue(node);
            } else if (name.equals("spec-version")) {
                setSpecificationVersion(XMLUtils.getStringValue(node));
            } else if (name.equals("version")) {
                setVersion(XMLUtils.getStringValue(node));
            } else if (name.equals("eis-type")) {
                setEISType(XMLUtils.getStringValue(node));
            } else if (name.equals("license")) {
                licenseDescription = XMLUtils.getSubnodeValue(node, "description");
                // Only the text "true", in any letter case, makes the license required. A missing
                // element leaves it false.
                licenseRequired = "true".equalsIgnoreCase(XMLUtils.getSubnodeValue(node, "license-required"));
            } else if (name.equals("resourceadapter")) {
                resourceAdapterDescriptor = new ResourceAdapter(node);
            } else
                throw new InstantiationException(new StringBuffer().append("Unknown connector subtag: ").append(name).toString());
        }

        /**
         * Writes the 1.0 DOCTYPE line and a blank line, then the body with no indentation.
         */
        public void writeConfig(PrintWriter out) throws IOException {
            out
                    .println("<!DOCTYPE connector PUBLIC \"-//Sun Microsystems, Inc.//DTD Connector 1.0//EN\" \"http://java.sun.com/dtd/connector_1_0.dtd\">");
            out.println();
            writeXML(out, "");
        }

        public void writeXML(PrintWriter out, String indention) throws IOException {
            out.println(new StringBuffer().append(indention).append("<connector>").toString());

            out.println(new StringBuffer().append(indention).append("\t<display-name>").append(XMLUtils.encode(getDisplayName())).append(
                    "</display-name>").toString());

            // The icon is always written with a single tab, whatever the indention argument is.
            if (icon != null)
                icon.writeXML(out, "\t");

            out.println(new StringBuffer().append(indention).append("\t<vendor-name>").append(XMLUtils.encode(vendor)).append(
                    "</vendor-name>").toString());

            out.println(new StringBuffer().append(indention).append("\t<specification-version>").append(
                    XMLUtils.encode(specificationVersion)).append("</specification-version>").toString());

            out.println(new StringBuffer().append(indention).append("\t<eis-type>").append(XMLUtils.encode(eisType)).append("</eis-type>")
                    .toString());

            out.println(new StringBuffer().append(indention).append("\t<version>").append(XMLUtils.encode(version)).append("</version>")
                    .toString());

            // The license block is written when there is a description or the license is required.
            // Example: a null description with required set to true writes an empty-encoded
            // description and "true".
            if ((licenseDescription != null) || (licenseRequired == true)) {
                out.println(new StringBuffer().append(indention).append("\t<license>").toString());
                out.println(new StringBuffer().append(indention).append("\t\t<description>").append(
                        XMLUtils.encode(licenseDescription)).append("</description>").toString());

                out.println(new StringBuffer().append(indention).append("\t\t<license-required>").append(licenseRequired).append(
                        "</license-required>").toString());
                out.println(new StringBuffer().append(indention).append("\t</license>").toString());
            }

            if (resourceAdapterDescriptor != null)
                resourceAdapterDescriptor.writeXML(out, "\t");
            out.println(new StringBuffer().append(indention).append("</connector>").toString());
        }
    }

    /**
     * Parses 1.5 descriptors. The element names map the other way round from 1.0:
     * "resourceadapter-version" fills the adapter version, and "version" fills
     * specificationVersion.
     */
    public class ConnectorArchive15Helper implements ConnectorArchiveHelper {
        public ConnectorArchive15Helper() {
        }

        public void parseMainNode(Node node) throws InstantiationException {
            String name = node.getNodeName();

            if (name.equals("display-name")) {
                setDisplayName(XMLUtils.getStringValue(node));
            } else if (name.equals("icon")) {
                icon = new IconDescriptor(node);
            } else if (name.equals("description")) {
                setDescription(XMLUtils.getStringValue(node));
            } else if (name.equals("vendor-name")) {
                vendor = XMLUtils.getStringValue(node);
            } else if (name.equals("resourceadapter-version")) {
                setVersion(XMLUtils.getStringValue(node));
            } else if (name.equals("version")) {
                setSpecificationVersion(XMLUtils.getStringValue(node));
            } else if (name.equals("eis-type")) {
                setEISType(XMLUtils.getStringValue(node));
            } else if (name.equals("license")) {
                licenseDescription = XMLUtils.getSubnodeValue(node, "description");
                licenseRequired = "true".equalsIgnoreCase(XMLUtils.getSubnodeValue(node, "license-required"));
            } else if (name.equals("resourceadapter")) {
                resourceAdapterDescriptor = new ResourceAdapter15(node);
            } else {
                throw new InstantiationException(new StringBuffer().append("Unknown connector subtag: ").append(name).toString());
            }
        }

        /**
         * Unlike the 1.0 helper, it writes no DOCTYPE or prologue before the body.
         */
        public void writeConfig(PrintWriter out) throws IOException {
            writeXML(out, "");
        }

        /**
         * The root element carries the namespace and schema location and a fixed version attribute
         * of "1.5".
         */
        public void writeXML(PrintWriter out, String indention) throws IOException {
            out.println(new StringBuffer().append(indention).append("<connector xmlns=\"http://java.sun.com/xml/ns/j2ee\"").toString());
            out.println(new StringBuffer().append(indention).append("  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"").toString());
            out.println(new StringBuffer().append(indention).append("  xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee").toString());
            out.println(new StringBuffer().append(indention).append("      http://java.sun.com/xml/ns/j2ee/connector_1_5.xsd\"").toString());
            out.println(new StringBuffer().append(indention).append("  version=\"1.5\">").toString());

            out.println(new StringBuffer().append(indention).append("\t<display-name>").append(XMLUtils.encode(getDisplayName())).append(
                    "</display-name>").toString());

            if (icon != null)
                icon.writeXML(out, "\t");

            out.println(new StringBuffer().append(indention).append("\t<vendor-name>").append(XMLUtils.encode(vendor)).append(
                    "</vendor-name>").toString());

            out.println(new StringBuffer().append(indention).append("\t<resourceadapter-version>").append(
                    XMLUtils.encode(specificationVersion)).append("</resourceadapter-version>").toString());

            out.println(new StringBuffer().append(indention).append("\t<eis-type>").append(XMLUtils.encode(eisType)).append("</eis-type>")
                    .toString());

            out.println(new StringBuffer().append(indention).append("\t<version>").append(XMLUtils.encode(version)).append("</version>")
                    .toString());

            if ((licenseDescription != null) || (licenseRequired == true)) {
                out.println(new StringBuffer().append(indention).append("\t<license>").toString());
                out.println(new StringBuffer().append(indention).append("\t\t<description>").append(
                        XMLUtils.encode(licenseDescription)).append("</description>").toString());

                out.println(new StringBuffer().append(indention).append("\t\t<license-required>").append(licenseRequired).append(
                        "</license-required>").toString());
                out.println(new StringBuffer().append(indention).append("\t</license>").toString());
            }

            if (resourceAdapterDescriptor != null)
                resourceAdapterDescriptor.writeXML(out, "\t");
            out.println(new StringBuffer().append(indention).append("</connector>").toString());
        }
    }

    /**
     * The version-specific strategy for reading and writing the standard descriptor. parseMainNode
     * is called once for each child of the root element.
     */
    public interface ConnectorArchiveHelper {
        void parseMainNode(Node node) throws InstantiationException;

        void writeConfig(PrintWriter out) throws IOException;

        void writeXML(PrintWriter out, String indention) throws IOException;
    }

    /**
     * Stores the deployment only when the archive has an application and that application has a
     * server. Any failure is rethrown unchecked.
     */
    public void persistConfigChange() {
        if (m_application != null) {
            ApplicationServer appserver = m_application.getServer();

            if (appserver != null) {
                try {
                    storeDeployment();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * If this is set to true, MBeans are not created and statistics for the
     * pools are not collected.
     *
     * @return Returns true when this archive uses the data source resource adapter
     */

    public boolean isDataSourceArchive() {
        return m_dataSourceArchive;
    }

    /**
     * Sets config flags appropriately for jdbc/rdbms
     *
     * @param dataSourceArchive Set to true to disable MBeans and statistics
     */

    public void setDataSourceArchive(boolean dataSourceArchive) {
        // Works in one direction only. true turns off both MBeans and statistics, while false
        // leaves both flags as they were.
        m_dataSourceArchive = dataSourceArchive;

        if (dataSourceArchive == true) {
            setMaintainMBeans(false);
            setMaintainStatistics(false);
        }

    }

    /**
     * This flag is used to determine whether or not statistics will be maintained for the
     * ApplicatonConnectionManager objects associated with this connector
     *
     * @return boolean to indicate whether or not nouns and counters will be maintained for this connector archive
     */
    public boolean isMaintainStatistics() {
        return m_maintainStatistics;
    }

    /**
     * This flag determines whether statistics will be maintained for the ApplicationConnectionManager objects
     * associated with this connector archive.
     *
     * @param maintainStatistics boolean flag
     */
    public void setMaintainStatistics(boolean maintainStatistics) {
        m_maintainStatistics = maintainStatistics;
    }

    /**
     * This flag is used to determine whether or not MBeans will be created
     *
     * @return boolean to indicate whether or not managment beans will be created for this connector archive
     */
    public boolean isMaintainMBeans() {
        return m_maintainMBeans;
    }

    /**
     * This flag determines whether Management Bean will be created for this connector archive
     *
     * @param maintainMBeans boolean flag
     */
    public void setMaintainMBeans(boolean maintainMBeans) {
        m_maintainMBeans = maintainMBeans;
    }

    /**
     * Loads through the loader that defined this class. A missing class becomes a
     * NoClassDefFoundError with the original exception as its cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Always adds read access to every system property and connect access to every host. When the
     * caller passed a collection, it is modified in place.
     */
    private PermissionCollection addDefaultPermissions(PermissionCollection permissions) {
        PermissionCollection pc = permissions;
        if (pc == null)
            pc = new Permissions();

        pc.add(new PropertyPermission("*", "read"));
        pc.add(new SocketPermission("*", "connect"));

        return pc;
    }

    /**
     * Starts the recursive search at the context root with an empty relative path.
     */
    private List findAllJarsInContext(Context ctx) throws NamingException {
        List l = new ArrayList();
        findAllJarsInRelativeContext(ctx, "", l);
        return l;
    }

    /**
     * @param ctx          Current context
     * @param relativePath Relative path to current context
     */
    private void findAllJarsInRelativeContext(Context ctx, String relativePath, List l) throws NamingException {
        // Each name is built as relativePath plus the separator plus the entry name, so even
        // top-level names begin with the separator. Example: "" and "a.jar" give "/a.jar" on a
        // system that uses "/". java.io.File(root, child) turns such an absolute child into a path
        // under root.
        NamingEnumeration e = ctx.list(relativePath);
        while (e.hasMore()) {
            NameClassPair pair = (NameClassPair) e.next();
            String fileName = new StringBuffer().append(relativePath).append(File.separatorChar).append(pair.getName()).toString();
            // Any entry ending in ".jar" is collected without checking what it is. Other entries
            // are searched only if they resolve to a directory.
            if (fileName.endsWith(".jar")) {
                l.add(fileName);
            } else {
                File file = ContextUtils.getFile(ctx, fileName, false);
                if ((file != null) && (file.isDirectory())) {
                    findAllJarsInRelativeContext(ctx, fileName, l);
                }
            }
        }
    }

    /**
     * Synchronized, with the destroyed flag set before stopping, so concurrent or repeated calls
     * run the forced, destroying stop only once.
     */
    public synchronized void destroy(Logger logger) {
        if (destroyed) {
            return;
        }

        destroyed = true;

        stop(logger, true);
    }

    /**
     * Requires setSharedCodeSources to have filled the array first. Each jar gets the same
     * permission collection.
     */
    private void addCodeSources(PolicyClassLoader policyloader, ConfigurationOrigin origin, PermissionCollection pc) throws IOException {
        for (int i = 0; i < sharedCodeSources.length; i++) {
            File jar = sharedCodeSources[i];
            policyloader.addCodeSource(jar, origin, new ProtectionPolicy(pc, null));
        }
    }

    /**
     * The array is sized to the list, and each name is resolved under root in list order.
     */
    protected void setSharedCodeSources(List codeSourceList, File root) {
        sharedCodeSources = new File[codeSourceList.size()];
        Iterator i = codeSourceList.iterator();
        int n = 0;
        while (i.hasNext()) {
            File jar = new File(root, (String) i.next());
            sharedCodeSources[n++] = jar;
        }
    }

    public File[] getCodeSources() {
        return sharedCodeSources;
    }

    public Set getActiveEndpoints() {
        if (resourceAdapterWrapper != null)
            return resourceAdapterWrapper.getActiveEndpoints();
        else
            return Collections.EMPTY_SET;
    }

    /**
     * The order matters. Admin objects are unbound first, then the adapter is stopped, then every
     * connection manager is stopped with force and destroyed if this is a destroy. Failures on
     * single items are ignored so that teardown continues. Archive-level MBeans are removed only
     * on destroy.
     */
    private void stop(Logger logger, boolean destroy) {
        // deregistering the admin objects
        Iterator adminObjIter = getAdminObjectInstances().iterator();
        while (adminObjIter.hasNext()) {
            try {
                stopAdminObjectInstance((AdminObjectInstance) adminObjIter.next());
            } catch (InstantiationException e) {
                // nothing to do
            }
        }

        stopResourceAdapter();

        if (connectionManagers != null) {
            Iterator iter = connectionManagers.values().iterator();
            while (iter.hasNext()) {
                ApplicationConnectionManager connManager = (ApplicationConnectionManager) iter.next();
                try {
                    stopConnectionFactory(connManager.getJndiLocation(), true);
                } catch (InstantiationException e) {
                    // nothing to do
                }
                if (destroy) {
                    connManager.destroy(m_application);
                }
            }
        }

        if (destroy) {
            removeStandardDescriptorMBeans();
            unregisterJCAResourceMBean();
            unregisterResourceAdapterMBean();
            unregisterWorkManagerResourceMBean();
            unregisterSharedConnectionPoolMBeans();
        }
    }

    /**
     * Endpoints are deactivated before the adapter stops. The wrapper field is cleared in finally,
     * so a second call returns at once even if stop threw.
     */
    private void stopResourceAdapter() {
        if (resourceAdapterWrapper == null)
            return;
        resourceAdapterWrapper.deactivateAllEndpoints();
        // The application's context container is set on the thread for the adapter's stop and
        // restored afterwards, as in startResourceAdapter.
        ThreadState state = ThreadState.getCurrentState();
        ContextContainer savedCtx = state.contextContainer;
        state.contextContainer = m_application;
        try {
            resourceAdapterWrapper.stop();
        } finally {
            state.contextContainer = savedCtx;
            resourceAdapterWrapper = null;
        }

        // The JNDI binding is removed only when the object at the wrapper location is exactly a
        // ResourceAdapterWrapper. Lookup or unbind failures are ignored.
        if (resourceAdapterDescriptor.getInboundResourceAdapter() != null) {
            if ((resourceAdapterWrapperLocation != null) && (resourceAdapterWrapperLocation.length() != 0)) {
                try {
                    Object obj = m_application.getContext().lookup(resourceAdapterWrapperLocation);
                    if ((obj != null) && (obj.getClass().equals((resourceAdapterWrapperClass == null ? (resourceAdapterWrapperClass = classForName("oracle.j2ee.connector.ResourceAdapterWrapper"))
                            : resourceAdapterWrapperClass)))) {
                        m_application.getContext().unbind(resourceAdapterWrapperLocation);
                    }
                } catch (NamingException e) {
                    // nothing to do
                }
            }
        }
    }

    /*
    * only marks the component as started.
    * */
    public void componentStart() throws InstantiationException {
        setComponentState(RUNNING);
    }

    /**
     * Returns early if the archive is already stopping or stopped. Otherwise it does a
     * non-destroying stop, then removes every entry equal to this archive from the shared list
     * under its lock and wakes any waiters. Example: [A, this, B, this] becomes [A, B].
     */
    public void componentStop(List appSubComponentList) {
        if (connectorState == STOPPED || connectorState == STOPPING) {
            return;
        }
        setComponentState(STOPPING);
        stop(logger, false);
        setComponentState(STOPPED);
        synchronized (appSubComponentList) {
            Iterator itr = appSubComponentList.iterator();
            while (itr.hasNext()) {
                Object obj = itr.next();
                if (obj instanceof ConnectorArchive) {
                    if (obj.equals(this)) {
                        itr.remove(); // only remove connector archive
                        // there may be more than 1 entry in appSubComponentList referring to 'this' object.
                    }
                }
            }
            appSubComponentList.notifyAll();
        }
    }

    /**
     * Synchronized together with setComponentState, so a thread reading the state sees the latest
     * write.
     */
    public synchronized int getComponentState() {
        return connectorState;
    }

    public synchronized void setComponentState(int state) {
        connectorState = state;
    }

    /**
     * Needs a parsed descriptor and a connector module. For each outbound connection definition it
     * registers one managed connection factory MBean and one connection definition MBean. It then
     * registers one MBean for each admin object declared in ra.xml, treating each entry as a
     * callback.
     */
    public void addStandardDescriptorMBeans() {
        if (isMaintainMBeans()) {
            // Need to register to JCAMBeanFactory for the resources declared
            // in standard ra.xml
            OutboundResourceAdapter outboundRA = resourceAdapterDescriptor.getOutboundResourceAdapter();
            if (outboundRA != null) {
                String displayName = getDisplayName();
                String connectorName = connectorModule.getName();
                String applicationName = getApplicationName();
                Iterator connectionDefinitions = outboundRA.getConnectionDefinitions();

                while (connectionDefinitions.hasNext()) {
                    ConnectionDefinition connectionDef = (ConnectionDefinition) connectionDefinitions.next();
                    String mcfClass = connectionDef.getManagedConnectionFactoryClass();
                    JCAManagedConnectionFactory mcfMbean = new JCAManagedConnectionFactory(displayName, connectorName,
                            applicationName, mcfClass, false); // standard descriptor
                    JCAMBeanFactory.registerMBean(mcfMbean);
                    JCAConnectionDefinition connDefMBean = new JCAConnectionDefinition(displayName, connectorName, applicationName,
                            connectionDef, this);
                    JCAMBeanFactory.registerMBean(connDefMBean);
                }
            }

            // Register MBeans for the admin objects declared in ra.xml
            List l = getAdminObjects();
            Iterator itr = l.iterator();
            while (itr.hasNext()) {
                JCAAdminObjectCallBackIf ao = (JCAAdminObjectCallBackIf) itr.next();
                JCAAdminObject mbean = new JCAAdminObject(getDisplayName(), getDeployedName(), getApplicationName(), ao, this);
                JCAMBeanFactory.registerMBean(mbean);
            }
        }
    }

    /**
     * Each unregistration sits in its own try block, so one failure does not keep the other MBeans
     * registered.
     */
    public void removeStandardDescriptorMBeans() {
        if (isMaintainMBeans()) {
            OutboundResourceAdapter outboundRA = resourceAdapterDescriptor.getOutboundResourceAdapter();
            if (outboundRA != null) {
                String displayName = getDisplayName();
                String connectorName = connectorModule.getName();
                String applicationName = getApplicationName();
                Iterator connectionDefinitions = outboundRA.getConnectionDefinitions();

                while (connectionDefinitions.hasNext()) {
                    ConnectionDefinition connectionDef = (ConnectionDefinition) connectionDefinitions.next();
                    String mcfClass = connectionDef.getManagedConnectionFactoryClass();
                    try {
                        JCAManagedConnectionFactory mcfMbean = new JCAManagedConnectionFactory(displayName, connectorName,
                                applicationName, mcfClass, false); // standard descriptor
                        JCAMBeanFactory.unregisterMBean(mcfMbean);
                    } catch (Throwable t) {
                        // ignore, we made very best effort to unregister
                        // the ManagedConnectionFactory mbeans, but it may be already unregistered.
                    }

                    try {
                        JCAConnectionDefinition connDefMBean = new JCAConnectionDefinition(displayName, connectorName,
                                applicationName, connectionDef, this);
                        JCAMBeanFactory.unregisterMBean(connDefMBean);
                    } catch (Throwable t) {
                        // ignore
                    }
                }
            }

            List l = getAdminObjects();
            Iterator itr = l.iterator();
            while (itr.hasNext()) {
                JCAAdminObjectCallBackIf ao = (JCAAdminObjectCallBackIf) itr.next();
                try {
                    JCAAdminObject mbean = new JCAAdminObject(getDisplayName(), getDeployedName(), getApplicationName(), ao, this);
                    JCAMBeanFactory.unregisterMBean(mbean);
                } catch (Throwable t) {
                    // ignore, we made very best effort to unregister the MBeans
                }
            }
        }
    }

    /**
     * Registers the MBeans for pools parsed before start, when addSharedConnectionPoolDefinition
     * could not yet register them.
     */
    private void registerSharedConnectionPoolMBeans() {

        if (isMaintainMBeans() && sharedConnectionPoolDefinitions != null) {
            Iterator iter = sharedConnectionPoolDefinitions.values().iterator();
            while (iter.hasNext()) {
                SharedConnectionPool poolDef = (SharedConnectionPool) iter.next();
                addSharedConnectionPoolMBean(poolDef);
            }
        }
    }

    private void unregisterSharedConnectionPoolMBeans() {
        if (isMaintainMBeans() && sharedConnectionPoolDefinitions != null) {
            Iterator iter = sharedConnectionPoolDefinitions.values().iterator();
            while (iter.hasNext()) {
                SharedConnectionPool poolDef = (SharedConnectionPool) iter.next();
                removeSharedConnectionPoolMBean(poolDef);
            }
        }
    }

    /**
     * A private pool gets fixed defaults: scheme fixed_wait, a minimum of 0 connections, a maximum
     * of 50 and a wait timeout of 300. A shared pool gets only the pool name. Once the location is
     * set, the call goes to addConnectionFactory, which requires a started adapter.
     */
    public void addConnectionFactory(String jndiLocation, String connectionFactoryInterface, Map configurationProperties,
                                     int poolOption, String sharedPoolName) throws InstantiationException {
        ConnectorPropertySet connProp = new ConnectorPropertySet(this, connectionFactoryInterface, configurationProperties);
        connProp.setUseWhichConnectionPool(poolOption);
        if (poolOption == ConnectorPropertySet.USE_POOL_PRIVATE) {
            connProp.setConnectionPoolProperty("scheme", "fixed_wait");
            connProp.setConnectionPoolProperty("minConnections", "0");
            connProp.setConnectionPoolProperty("maxConnections", "50");
            connProp.setConnectionPoolProperty("waitTimeout", "300");
        }
        if (poolOption == ConnectorPropertySet.USE_POOL_SHARED) {
            connProp.setSharedConnectionPoolName(sharedPoolName);
        }
        connProp.setLocation(jndiLocation);
        addConnectionFactory(connProp);
    }

    /**
     * Always removes with force.
     */
    public void removeConnectionFactory(String jndiLocation) throws InstanceNotFoundException, InstantiationException {
        removeConnectionFactory(jndiLocation, true);
    }

    /**
     * Creates an instance from every admin object definition whose class matches, so a later match
     * replaces an earlier one. The instance is then added and bound through
     * addAdminObjectInstance.
     */
    public void generateAdminObjectInstance(String jndiLocation, String adminObjectClass, Map configurationProperties)
            throws InstantiationException {

        List l = getAdminObjects();
        Iterator itr = l.iterator();
        AdminObjectInstance instance = null;
        while (itr.hasNext()) {
            AdminObject ao = (AdminObject) itr.next();
            if (adminObjectClass.equals(ao.getAdminObjectClass())) {
                instance = ao.createInstance(configurationProperties);
                instance.setLocation(jndiLocation);

            }
        }
        addAdminObjectInstance(instance);
    }

    /**
     * Removes the first instance whose location equals the given name and returns. If none
     * matches, it throws InstanceNotFoundException.
     */
    public void removeAdminObjectInstance(String jndiLocation) throws InstanceNotFoundException, InstantiationException {
        List l = getAdminObjectInstances();
        Iterator itr = l.iterator();
        AdminObjectInstance instance = null;
        while (itr.hasNext()) {
            instance = (AdminObjectInstance) itr.next();
            if (instance.getLocation().equals(jndiLocation)) {
                removeAdminObjectInstance(instance);
                return;
            }
        }
        throw new InstanceNotFoundException(
                new StringBuffer().append("Unable to remove admin object instance.").append("None bound at ").append(jndiLocation)
                        .append(".").toString());
    }    
}
