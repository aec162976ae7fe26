/*
 * Deploys, runs and tears down the EJB modules of one application, and answers the bean and home
 * lookups that packages make while they are being wired together. preInit builds one
 * EJBPackageDeployment per module: local ones go into packageQueue and remote ones into
 * remotePackages. postInit then takes the queue through package creation, metadata parsing,
 * initialization, code generation, compilation, loading, home binding and MBean registration
 * before setting RUNNING. While packageQueue is non-null, lookups search it instead of
 * installedPackages, so references between modules resolve before anything is installed; postInit
 * clears the queue at the end. Stateful sessions go to .ser files under the persistence URL or
 * through a replication service, and a parent container answers lookups this one cannot.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.io.IOUtils;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationComponentCallBackIf;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.RuntimeSecurityRole;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.deployment.EJBModule;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.ejb.admin.EJBModuleCallbackIfImpl;
import com.dorbevel.server.ejb.compilation.Compilation;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBDeploymentContext;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.EJBReference;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.deployment.InvalidEJBAssemblyException;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.EJBProperties;
import com.dorbevel.xml.XMLUtils;
import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.corba.ee.impl.orb.ORBManagerImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OptionalDataException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import oracle.classloader.PolicyClassLoader;
import oracle.ias.container.timer.EJBTimerImpl;
import oracle.ias.container.timer.Timer;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.EJBModuleCallBackIf;
import oracle.oc4j.admin.management.mbeans.StateManageable;

import org.jgroups.ChannelException;

/**
 * Serves two roles: it is the deployment context that packages call back into while they are
 * initialized and resolve references, and it is the application component that receives stop
 * callbacks. Lifecycle state moves through setState. Package lists are mutated only by preInit,
 * postInit, addEJBPackage and unbindHomes.
 */
public class EJBContainer
        implements EJBDeploymentContext, ApplicationComponentCallBackIf {
    /**
     * Read once when the class loads. When true, destroy runs the teardown without taking this
     * container's monitor; otherwise the teardown synchronizes on the container like preInit and
     * the lookups do.
     */
    public static boolean ejbDeploySingleThread = EJBProperties.getEJBDeploySingleThread();
    private static Logger m_logger = EJBTraceLogger.getLogger(EJBContainer.class);
    /**
     * Deployments that postInit has fully bound and registered, in the order they were added.
     * unbindHomes empties it. Every lookup that runs after deployment searches this list, and so
     * do timer, home and entity-manager resolution.
     */
    private List installedPackages = new ArrayList();
    /**
     * Local deployments built by preInit and waiting for postInit. It is null outside that window,
     * and whether it is null is exactly what switches getBeanByLocation and getBeansByInterface
     * between this list and installedPackages.
     */
    private List packageQueue;
    /**
     * Periodic task registered with the server's task manager. It is created once and reused by
     * later preInit calls. orig_destroy and destroyNonTimerObjects remove this same instance.
     */
    protected EJBTask task;
    /**
     * Starts as a LocalReplicationService. initReplicationService may replace it according to the
     * cluster configuration, and storeSessions treats the local type as meaning that sessions are
     * not migrated.
     */
    protected SessionReplicationService replicationService;
    /**
     * Cache of RuntimeSecurityRole objects keyed by the role set. It is created on first use by
     * getRuntimeSecurityRole.
     */
    protected Map roleCombinations;
    protected EJBContainerConfig config;
    /**
     * Application class loader handed to bean code and to timer deserialization. postInit copies
     * it into a temporary loader for metadata parsing, and orig_destroy drops the reference.
     */
    private PolicyClassLoader appRootLoader;
    /**
     * Container consulted when a lookup finds nothing here. It may be null, and then the lookup
     * ends with this container.
     */
    EJBContainer parent;
    Application application;
    /**
     * Deployments of modules flagged remote. They are built and checked in preInit and are
     * searched by getBeansByInterface, but postInit does not install, bind or start them.
     */
    List remotePackages;
    /**
     * Module list captured from the application config by preInit. needsRestart compares its size
     * and contents with installedPackages, and unbindHomes uses it to spot modules that have been
     * dropped.
     */
    private Collection _ejbModules;

    // 0 = starting, 1 = running, 2 = stopping, 3 = stopped, 4 = failed
    private int currentState;
    /**
     * Lock for start and stop transitions. It is separate from this object's monitor, which
     * preInit, the lookups and destroy_sync hold.
     */
    private final Object stateManagementLock = new Object();
    /**
     * Set by updateEJBModule or setIncrementalDeploymentHandler. postInit consumes it when it
     * reaches the module whose name matches: it deletes the backup archive, marks the deployment
     * as incrementally deployed and clears the field.
     */
    private IncrementalDeploymentHandler incrementalDeploymentHandler = null;

    /**
     * A new container starts STOPPED with a local-only replication service. preInit must run
     * before postInit, because postInit iterates the queue that preInit creates.
     */
    public EJBContainer(Application application, EJBContainer parent) {

        this.application = application;
        this.parent = parent;
        setState(STOPPED);
        replicationService = new LocalReplicationService();
    }

    /**
     * A cluster config that uses a database takes precedence over one that is merely enabled. With
     * no cluster config, or neither flag set, the current service is kept. A ChannelException is
     * only logged, so deployment carries on with whatever service was in place before.
     */
    protected void initReplicationService() throws InstantiationException {
        JGroupConfig jconfig = this.application.getConfig().getClusterConfig();
        try {
            if ((jconfig != null) && (jconfig.useDatabase())) {
                this.replicationService = new PersistenceEJBService(this,
                                                                    this.application.getConfig());
            }
            else if ((jconfig != null) && (jconfig.isEnabled())) {
                this.replicationService = new JGroupEJBService(this,
                                                               this.application.getConfig());
            }
        }
        catch (ChannelException e) {
            m_logger.log(Level.WARNING, "Error initialize replication service", e);
        }

    }

    /**
     * Creates an EJBTask and adds it to the servers TaskManager
     */
    private void initTaskManagerTask() {
        // Reuses an existing task, so calling preInit again registers the same object rather than
        // creating another one.
        if (this.task == null) {
            this.task = new EJBTask(this);
        }

        // The interval comes from the EJB system properties. Teardown removes this exact task
        // object, which is why the field is kept.
        this.application.getServer().getTaskManager().addTask(this.task, EJBProperties.getEjbtaskInterval());
    }

    /**
     * Prepares a deployment for every EJB module of the application and
     * queues it for {@link #postInit}.
     */
    public synchronized void preInit(EJBContainerConfig config, PolicyClassLoader appRootLoader) throws InstantiationException {
        // The whole body runs under this container's monitor, so lookups made by other threads
        // wait until every module has a deployment queued or preInit has thrown.
        try {
            this.config = config;
            this.appRootLoader = appRootLoader;
            // The module list is captured here so that needsRestart and unbindHomes later compare
            // against the modules of this deployment run.
            this._ejbModules = this.application.getConfig().getEJBPackages();
            this.packageQueue = new ArrayList();
            // Reset so that remote deployments from an earlier run are not searched; the list is
            // created again only if some module is remote.
            this.remotePackages = null;

            initReplicationService();
            initTaskManagerTask();

            // Deployments left from an earlier run are destroyed and their MBeans unregistered
            // before new ones are built. Passing true logs each installed module that is no longer
            // in the new module list.
            unbindHomes(true);

            Iterator moduleIterator = this._ejbModules.iterator();
            while (moduleIterator.hasNext()) {
                EJBModule ejbModule = (EJBModule)moduleIterator.next();
                try {
                    Context parentContext = config.getContext();
                    Context assemblyContext;

                    // The module context is resolved in one of three ways. Without a parent
                    // context, the module path is joined to the config URL. With a file-backed
                    // context, it is joined to that directory's URL. Otherwise it is looked up by
                    // name inside the parent context.
                    if (parentContext == null)
                        assemblyContext = ContextUtils.getContext(ConfigUtils.getURL(config.getURL(), ejbModule.getPath()),
                                                                  false);
                    else if (parentContext instanceof FileContext)
                        assemblyContext = ContextUtils.getContext(ConfigUtils.getURL(((FileContext)parentContext).getFile().toURL(),
                                                                                     ejbModule.getPath()),
                                                                  false);
                    else
                        assemblyContext = ContextUtils.getContext(parentContext, ejbModule.getPath(), false);

                    // Remote modules get the same deployment object and context check as local
                    // ones, but they stay out of packageQueue, so postInit never deploys them;
                    // they only take part in bean resolution.
                    if (ejbModule.isRemote()) {
                        EJBPackageDeployment ejbDeployment = new EJBPackageDeployment((EnterpriseArchive)this.application.getConfig(),
                                                                                      this, assemblyContext,
                                                                                      ejbModule);

                        if (this.remotePackages == null)
                            this.remotePackages = new ArrayList();

                        ejbDeployment.checkAndResetContext();
                        this.remotePackages.add(ejbDeployment);
                    }
                    else {
                        EJBPackageDeployment ejbDeployment = new EJBPackageDeployment((EnterpriseArchive)this.application.getConfig(),
                                                                                      this, assemblyContext,
                                                                                      ejbModule);

                        ejbDeployment.checkAndResetContext();
                        this.packageQueue.add(ejbDeployment);
                    }
                }
                catch (NamingException e) {
                    // Building the message calls getNameInNamespace, which can itself throw
                    // NamingException. In that case the inner catch throws a shorter message
                    // without the namespace name. Either way, the first module that fails aborts
                    // preInit and leaves the modules after it unqueued.
                    try {
                        InstantiationException ie = new InstantiationException("Unable to load EJB-jar '"
                                                                               + ejbModule.getPath() + "'" +
                                                                               " in '"
                                                                               + this.application.getConfig().getDisplayName() + "'" +
                                                                               " (" + config.getContext().getNameInNamespace() +
                                                                               ")");

                        ie.initCause(e);
                        throw ie;
                    }
                    catch (NamingException ne) {
                        // the name of the config context could not be resolved
                        InstantiationException te = new InstantiationException("Unable to load EJB-jar '"
                                                                               + ejbModule.getPath() + "'" +
                                                                               " in '"
                                                                               + this.application.getConfig().getDisplayName() + "'");
                        te.initCause(ne);
                        throw te;
                    }
                }
            }
        }
        catch (MalformedURLException e) {
            // URL and IO failures from any module are rewrapped as InstantiationException, the
            // exception the method declares, and the original is kept as the cause.
            InstantiationException ie = new InstantiationException("Error initializing ejb-module, malformed URL: " +
                                                                   e.getMessage());
            ie.initCause(e);
            throw ie;
        }
        catch (IOException e) {
            InstantiationException ie = new InstantiationException("Error initializing ejb-module, IO Error: " +
                                                                   e.getMessage());
            ie.initCause(e);
            throw ie;
        }
    }

    public int getState() {
        return this.currentState;
    }

    /**
     * Reports the same state value through the application component callback interface.
     */
    public int getComponentState() {
        return getState();
    }

    /**
     * Rejects any value that is not in StateManageable.VALID_STATES with IllegalStateException and
     * otherwise writes the field directly. start and stop call it while holding
     * stateManagementLock; postInit and the destroy methods call it without that lock.
     */
    public void setState(int s) {
        if (!isValidState(s))
            throw new IllegalStateException("Invalid state constant: " + s);
        this.currentState = s;
    }

    /**
     * Linear scan over the management interface's list of state constants; true on the first equal
     * entry.
     */
    private boolean isValidState(int s) {
        for (int i = 0; i < StateManageable.VALID_STATES.length; i++) {
            if (s == StateManageable.VALID_STATES[i]) return true;
        }
        return false;
    }

    /**
     * Call back for application component life cycle notification:
     * stops the container and removes it from the application's
     * sub component list.
     *
     * @param appSubComponentList List
     */
    public void componentStop(List appSubComponentList) {
        // The container is stopped before its entry is removed. If stop throws, the exception
        // propagates and the entry stays in the list.
        stop();
        // Holding the list's monitor lets notifyAll wake threads that wait on the list for
        // components to leave. The loop uses equals, so every entry equal to this container is
        // removed, not only the first.
        synchronized (appSubComponentList) {
            Iterator itr = appSubComponentList.iterator();
            while (itr.hasNext()) {
                Object obj = itr.next();

                if (obj.equals(this)) {
                    itr.remove();
                }
            }

            appSubComponentList.notifyAll();
        }
    }

    /**
     * Stop the EJBContainer and block until done.
     */
    public void stop() {
        // Same lock as start, so a start and a stop cannot interleave their state checks and
        // updates.
        synchronized (this.stateManagementLock) {
            try {
                // Only the listed states are handled specially. STOPPED returns quietly, and
                // STARTING, STOPPING and FAILED throw. Any other value, which includes RUNNING,
                // falls through to the shutdown steps.
                switch (getState()) {
                case STARTING:
                    throw new IllegalStateException("EJBContainer in STARTING mode on call to stop()");
                case STOPPING:
                    throw new IllegalStateException("EJBContainer in STOPPING mode on call to stop()");
                case STOPPED:
                    return; // we are already stopped. we are done.
                case FAILED:
                    throw new IllegalStateException("EJBContainer in FAILED mode on call to stop()");
                }

                // The state is set to STOPPING before any work starts, so readers of getState see
                // the transition while timers are passivated and bean methods drain.
                setState(STOPPING);

                // Timers are passivated first, while the packages are still fully available.
                processTimers(EJBPackageDeployment.PASSIVATE_TIMER);

                // stop the message-driven homes before waiting for active methods
                Iterator i = this.installedPackages.iterator();
                while (i.hasNext()) {
                    EJBPackageDeployment deployment = (EJBPackageDeployment)i.next();
                    deployment.stopMessageDrivenHomes();
                }
                // This blocks until each installed package reports that no bean methods are
                // active, one package after another.
                waitForActiveEjbMethodsToFinish();
                setState(STOPPED);
            }
            catch (Exception e) {
                // Any failure leaves the container FAILED, after which both stop and start refuse
                // to run. The exception is rethrown unchecked for the management layer.
                setState(FAILED);
                throw new JMXRuntimeException(e);
            }
        }
    }

    public void start() {
        // Only a STOPPED container may start, and starting just sets the state to RUNNING; nothing
        // is redeployed here. Every other case records its name and throws below. A state that no
        // case matches throws with an empty name.
        synchronized (this.stateManagementLock) {
            String state = "";
            switch (getState()) {
            case STARTING:
                state = "STARTING";
                break;
            case RUNNING:
                state = "RUNNING";
                break;
            case STOPPING:
                state = "STOPPING";
                break;
            case STOPPED:
                setState(RUNNING);
                return;
            case FAILED:
                state = "FAILED";
                break;
            }
            throw new IllegalStateException("EJBContainer in " + state + " mode on call to start()");
        }
    }

    public boolean isRunning() {
        // Plain read of the field without any lock.
        return this.currentState == RUNNING;
    }

    /**
     * Waits until no bean methods are executing in any installed package.
     */
    private void waitForActiveEjbMethodsToFinish() {
        // Waits for the installed packages in list order, so the total wait is the sum of each
        // package's drain time.
        Iterator i = this.installedPackages.iterator();
        while (i.hasNext()) {
            EJBPackageDeployment deployment = (EJBPackageDeployment)i.next();
            deployment.waitForActiveEjbMethodsToFinish();
        }
    }

    /**
     * Unregisters the EJBModule MBean with the given name if it is registered.
     *
     * @param name the name used to uniquely identify the EJBModule MBean
     */
    public void removeEJBModuleMBean(String name) {
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        // The MBean instance has no callback; it exists only to compute the ObjectName from the
        // application name and the module name.
        oracle.oc4j.admin.management.mbeans.EJBModule mbean = new oracle.oc4j.admin.management.mbeans.EJBModule(null,
                                                                                                                this.application.getName(),
                                                                                                                name);
        try {
            // Checking first turns an unregistered name into a no-op instead of an
            // InstanceNotFoundException. The checked JMX exceptions are rethrown as
            // RuntimeException with their message.
            if (oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
                oc4jMBeanServer.unregisterMBean(mbean.getObjectName());
            }
        }
        catch (MalformedObjectNameException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        catch (MBeanRegistrationException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        catch (InstanceNotFoundException e) {
            throw new RuntimeException(e.getMessage(), e);
        }

    }

    /**
     * Registers an EJBModule MBean with the given callback under the given name,
     * replacing one already registered under that name.
     */
    public void addEJBModuleMBean(EJBModuleCallBackIf cback, String name) {
        MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
        // The callback handed in becomes the MBean's link to the package.
        oracle.oc4j.admin.management.mbeans.EJBModule mbean = new oracle.oc4j.admin.management.mbeans.EJBModule(cback,
                                                                                                                this.application.getName(),
                                                                                                                name);
        try {
            // An existing registration under the same name is removed first, so redeploying a
            // module replaces its MBean instead of failing with InstanceAlreadyExistsException.
            if (oc4jMBeanServer.isRegistered(mbean.getObjectName())) {
                removeEJBModuleMBean(name);
            }
            // The plain MBean is wrapped as a model MBean before registration. An MBeanException
            // from the wrapping becomes a JMXRuntimeException; the other checked exceptions become
            // RuntimeException.
            oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(mbean),
                                          mbean.getObjectName());
        }
        catch (MalformedObjectNameException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        catch (MBeanRegistrationException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        catch (InstanceAlreadyExistsException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        catch (NotCompliantMBeanException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        catch (MBeanException e) {
            throw new JMXRuntimeException(e);
        }
    }

    public EJBPackageDeployment getEJBPackage(String path) {
        // Backslashes in both the argument and each module path become forward slashes before an
        // exact comparison, so lib\beans.jar matches a module stored as lib/beans.jar. Only
        // installed packages are searched; the result is the first match, or null.
        path = path.replace('\\', '/');

        for (int i = 0; i < this.installedPackages.size(); i++) {
            EJBPackageDeployment ejbPackage = (EJBPackageDeployment)this.installedPackages.get(i);
            String tempPath = ejbPackage.getModule().getPath().replace('\\', '/');

            if (tempPath.equals(path)) {
                return ejbPackage;
            }
        }

        return null;
    }

    /**
     * Match by path OR name OR shortname.
     */
    public EJBPackageDeployment getEJBPackageByName(String name) {
        // Unlike the path lookup, there is no slash normalization and no lock. The first package
        // whose module path, name or short name equals the argument exactly wins, and null means
        // none matched.
        for (int i = 0; i < this.installedPackages.size(); i++) {
            EJBPackageDeployment ejbPackage = (EJBPackageDeployment)this.installedPackages.get(i);

            if (ejbPackage.getModule().getPath().equals(name) || ejbPackage.getModule().getName().equals(name) || ejbPackage.getModule().getShortName().equals(name)) {
                return ejbPackage;
            }
        }

        return null;
    }

    public DatabaseSchema getDatabaseSchema(String location) throws InstantiationException {
        // Schema lookup is delegated to the application so that every module shares one schema per
        // location.
        return this.application.getDatabaseSchema(location);
    }

    public String getProperCMTSourceName(String location) {
        return this.application.getProperCMTSourceName(location);
    }

    public synchronized EJBPackageDeployment getEJBPackage(EJBModule module) {
        // Matches by identity of the EJBModule object, so a different module instance with the
        // same path does not match.
        for (int i = 0; i < this.installedPackages.size(); i++) {
            EJBPackageDeployment ejbPackage = (EJBPackageDeployment)this.installedPackages.get(i);

            if (ejbPackage.getModule() == module) {
                return ejbPackage;
            }
        }

        return null;
    }

    public synchronized RuntimeSecurityRole getRuntimeSecurityRole(Set roles) {
        // Role sets are used as HashMap keys, so a set must not change after it is passed in. The
        // same set contents always get the same RuntimeSecurityRole back, and the method is
        // synchronized so two threads cannot create different roles for one set.
        if (this.roleCombinations == null) {
            this.roleCombinations = new HashMap();
        }

        RuntimeSecurityRole role = (RuntimeSecurityRole)this.roleCombinations.get(roles);

        if (role == null) {
            role = new RuntimeSecurityRole(this.application.getUserManager(),
                                           roles);
            this.roleCombinations.put(roles, role);
        }

        return role;
    }

    public synchronized BeanDescriptor getBeanByLocation(String location) {
        // During deployment, while packageQueue is non-null, only queued packages are searched,
        // because installedPackages may still be empty. Remote packages are not searched here.
        if (this.packageQueue == null) {
            Iterator iterator = this.installedPackages.iterator();

            while (iterator.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)iterator.next();
                BeanDescriptor bean = ejbDeployment.getPackage().getBeanByLocation(location);

                if (bean != null)
                    return bean;
            }
        }
        else {
            Iterator iterator = this.packageQueue.iterator();

            while (iterator.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)iterator.next();
                BeanDescriptor bean = ejbDeployment.getPackage().getBeanByLocation(location);

                if (bean != null)
                    return bean;
            }
        }

        // Falls back to the parent, whose own lookup may fall back further; null only when no
        // container in the chain knows the location.
        if (this.parent != null)
            return this.parent.getBeanByLocation(location);
        else
            return null;
    }

    public synchronized Collection getBeansByInterface(String homeName, String remoteName, String type, String link, boolean local) throws InstantiationException {
        // Boxes the flag for the private overload. The three-argument overload passes null for
        // both type and locality instead.
        return getBeansByInterface(homeName, remoteName, type, link,
                                   new Boolean(local));
    }

    public synchronized Collection getBeansByInterface(String homeName, String remoteName, String link) throws InstantiationException {
        return getBeansByInterface(homeName, remoteName, null, link, null);
    }

    private synchronized Collection getBeansByInterface(String homeName, String remoteName, String type, String link, Boolean local) throws InstantiationException {
        // A home name equal to the remote name is rejected before any search. When both are null
        // the check passes, since it needs a non-null home.
        if ((homeName != null) && homeName.equals(remoteName)) {
            throw new InvalidEJBAssemblyException("ejb-ref had same name for home and remote ("
                                                  + homeName +
                                                  ")",
                                                  "20.3.2");
        }

        // Matches from all sources are collected into one list: queued or installed packages
        // first, then remote packages, then the parent. Duplicates are not removed. An empty list,
        // never null, means nothing matched.
        Collection instances = new ArrayList();

        if (this.packageQueue == null) {
            Iterator iterator = this.installedPackages.iterator();

            while (iterator.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)iterator.next();
                ejbDeployment.getPackage().getBeansByInterface(instances,
                                                               homeName,
                                                               remoteName,
                                                               type, link,
                                                               local);
            }
        }
        else {
            Iterator iterator = this.packageQueue.iterator();

            while (iterator.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)iterator.next();
                ejbDeployment.getPackage().getBeansByInterface(instances,
                                                               homeName,
                                                               remoteName,
                                                               type, link,
                                                               local);
            }
        }

        // Remote modules are searched in both phases, because they are never moved into
        // installedPackages.
        if (this.remotePackages != null) {
            Iterator iterator = this.remotePackages.iterator();
            while (iterator.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)iterator.next();
                ejbDeployment.getPackage().getBeansByInterface(instances,
                                                               homeName,
                                                               remoteName,
                                                               type, link,
                                                               local);
            }
        }

        // Parent results are appended after local ones, so callers that take the first element
        // prefer beans from this container.
        if (this.parent != null) {
            instances.addAll(this.parent.getBeansByInterface(homeName,
                                                             remoteName, type,
                                                             link, local));
        }
        return instances;
    }

    public void storeSessions(EJBInternalOutputStream out,
                              StatefulSessionEJBHome home, boolean migrated) throws IOException {
        ThreadState state = ThreadState.getCurrentState();
        // Decides what to do with each session of the home. Expired sessions are removed. When
        // passivating, sessions that allow it are passivated unless they already are, and removed
        // if passivation fails; sessions that do not allow it are removed. When migrating,
        // sessions are flushed only through a non-local replication service.
        Iterator iterator = home.getInstances().entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            try {
                StatefulSessionEJBObject wrapper = (StatefulSessionEJBObject)entry.getValue();

                if (m_logger.isLoggable(Level.FINE)) {
                    if (migrated) {
                        m_logger.log(Level.FINE,
                                     "Sending across: "
                                     + wrapper.getClass().getName());
                    }
                    else {
                        m_logger.log(Level.FINE,
                                     "Passivating:"
                                     + wrapper.getClass().getName());
                    }
                }
                // The thread's context container is saved and restored in finally, so whatever a
                // wrapper call sets does not carry over to the next session or back to the caller.
                ContextContainer oldContext = state.contextContainer;
                
                try {
                    // Invalidated wrappers are skipped. A sessionTimeout of zero or less turns
                    // expiry off. Example: with a timeout of 60000 ms and the last access 70000 ms
                    // ago, 70000 >= 60000, so the session is removed even during migration.
                    if (!wrapper.invalidated) {
                        if (home.sessionTimeout > 0 &&
                            ((System.currentTimeMillis() -
                                                    wrapper.lastAccessedTime) >= home.sessionTimeout)) {
                            // session has expired 
                            wrapper.remove_X();
                        }
                        else if (!migrated) {
                            // we are passivating
                            if (wrapper.allowPassivate) {
                                //passivate unless already passivated
                                if (!wrapper.OC4J_isPassivated()) {
                                    if (!wrapper.passivateBean()) {
                                        //could not passivate bean, remove it
                                        wrapper.remove_X();
                                    }
                                }
                            }
                            else { 
                                // passivation is not allowed for this bean
                                wrapper.remove_X();
                            }
                        }
                        else {
                            // we are migrating
                            if (!(this.replicationService instanceof LocalReplicationService)) {
                                // we have a valid migration service.
                                wrapper.OC4J_waitForWrapper();
                                // Runs only when the service is not the local one. A local service
                                // means nothing is sent and the session is left as it is. The
                                // wrapper's wait call comes first.
                                this.replicationService.flushSession(null, 
                                                                     wrapper,
                                                                     false);
                            }
                        }
                    }
                } finally {
                    state.contextContainer = oldContext;
                }
            }
            catch (Throwable t) {
                // A failure on one session is logged to both the application log and the trace
                // logger, and the loop moves on to the next session.
                this.application.log("Error serializing EJB-Session", t);
                m_logger.log(Level.WARNING,
                            "Error serializing EJB-Session: " + t.getMessage());
            }
        }
    }

    protected static void flushSession(EJBInternalOutputStream out,
                                      StatefulSessionEJBObject wrapper,
                                      boolean passivate) throws Exception {
        // Record layout: id, checksum, user name (written as an empty string for null), creation
        // time, last-access time, context attributes, then the passivated form or the bean object.
        // restoreSessions and restorePassivatedSessions read the id and checksum first, in this
        // order.
        out.writeLong(wrapper.OC4J_getId());
        out.writeLong(wrapper.OC4J_getChecksum());
        out.writeUTF(wrapper.OC4J_getUserName() == null ? "" : wrapper.OC4J_getUserName());
        out.writeLong(wrapper.creationTime);
        out.writeLong(wrapper.lastAccessedTime);

        // The stream keeps the session context for the two object writes that follow.
        out.sessionContext = wrapper.context;
        out.writeObject(wrapper.context.attributes);

        out.writeObject(passivate ? wrapper.passivate() : wrapper.getObject());

    }

    public synchronized boolean needsRestart(EJBContainerConfig config) {
        // True when the number of installed packages differs from the number of configured
        // modules. Example: three modules and two installed packages return true at once. A null
        // list also counts as a change.
        if ((this.installedPackages == null) || (this.installedPackages.size() != this._ejbModules.size())) {
            return true;
        }

        Iterator iterator = this._ejbModules.iterator();
        while (iterator.hasNext()) {
            EJBPackageDeployment deployment = getEJBPackage((EJBModule)iterator.next());

            try {
                // A module with no installed deployment, a package whose isDeployed returns
                // non-null (the same test postInit uses to regenerate code) or an
                // InstantiationException each mean a restart is needed.
                if ((deployment == null) || (deployment.getPackage().isDeployed() != null)) {
                    return true;
                }
            }
            catch (InstantiationException e) {
                return true;
            }
        }
        return false;
    }

    public void storeSessions(String storeFile,
                              StatefulSessionEJBHome home) throws IOException {
        boolean storedToCluster = false;

        // Replication is tried first unless the home's policy is none. When it succeeds, the file
        // below is still written but holds only the current id and the end marker.
        if (!home.replicationPolicy.isNone()) {
            storedToCluster = this.replicationService.attemptSessionMigration(home);
        }

        URL dirURL = this.config.getPersistenceURL();

        // Without a persistence URL or a store name, nothing is written to disk, even when
        // migration was not attempted or failed.
        if (dirURL == null) {
            return;
        }

        if (storeFile == null)
            return;

        // The file is the store name plus .ser, resolved against the persistence directory;
        // restoreCache reads the same name.
        URL url = ConfigUtils.getURL(dirURL, storeFile + ".ser");

        IOUtils.makePath(new File(url.getFile()));

        FileOutputStream fileOut = new FileOutputStream(url.getFile());
        EJBInternalOutputStream out = new EJBInternalOutputStream(fileOut);

        // Header: the home's current id, which restoreSessions reads back through setCurrentID.
        out.writeLong(home.getCurrentID());

        if (!storedToCluster) {
            // With passivation turned off in the server config, the sessions are invalidated and
            // only the header and end marker reach the file.
            if (this.application.getServer().getConfig().getSFSBEnablePassivation()) {
                // we are dumping sessions to disk
                storeSessions(out, home, false);
            }
            else {
                // we are not dumping sessions at all, invalidate everything
                home.invalidateSessions();
            }
        }
        // write a flag with value -1 indicating we have reached the end of
        // stuff written to the outputstream
        out.writeLong(-1);
        out.flush();

        out.close();
        fileOut.close();
    }

    public Collection getDeployedPackages() {
        // Returns a copy, so callers can iterate it while packages are added or removed.
        if (this.installedPackages == null) {
            return Collections.EMPTY_LIST;
        }

        return new ArrayList(this.installedPackages);
    }

    public PolicyClassLoader getBeansClassLoader() {
        return appRootLoader;
    }

    public Application getApplication() {
        return this.application;
    }

    public EJBContainerConfig getConfig() {
        return this.config;
    }

    public void postInit(EJBContainerConfig config,
                         Notifier notifier) throws InstantiationException {
        // Runs the queue built by preInit through a fixed series of passes. Each pass finishes for
        // every package before the next one starts, so a pass can rely on work that earlier passes
        // did in other packages. Any exception sets FAILED, cleans up persistence managers and is
        // rethrown; sessions and timers are restored only after success.
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.entering(EJBContainer.class.toString(), "postInit", config);
        }

        long start_run = System.currentTimeMillis();
        long stop_run = 0;
        Compilation batchCompilation = null;

        Map batchSources = null;
        ArrayList compilationQueue = new ArrayList();

        boolean hasDeployed = false;

        try {
            // Set when any of the EJB jars is processed as an EJB 3.0 module.
            boolean hasEJB30Modules = false;

            // Create and initialize the package of every queued deployment.
            Iterator i = this.packageQueue.iterator();
            // Each queued package is created and initialized, and the notifier, which may be null,
            // gets the module path first.
            while (i.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)i.next();
                if (notifier != null) {
                    String[] params = { ejbDeployment.getModule().getPath() };
                    notifier.sendNotification("PROCESSING_EJB_MODULE", params);
                }
                ejbDeployment.createPackage().init();
                // The |= keeps the flag true once any package reports EJB 3.0 compatibility or
                // higher.
                hasEJB30Modules |= ejbDeployment.getPackage().getCompatibility() >= EJBPackage.EJB_3_0;
            }
            PolicyClassLoader tempLoader = null;
            try {
                // Create a temporary classloader that can be used for this deployment
                if (hasEJB30Modules && EJBUtils.isJdk50()) {
                    // A temporary loader is made only when some module is EJB 3.0 or later and
                    // EJBUtils.isJdk50() is true. Otherwise tempLoader stays null and
                    // parseMetaData receives null.
                    tempLoader = this.appRootLoader.copy(false, false);
                    // Include the module code sources in this temporary classloader.
                    Iterator i1 = this.packageQueue.iterator();
                    while (i1.hasNext()) {
                        EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)i1.next();
                        ejbDeployment.addModuleCodeSource(tempLoader);
                    }
                }
                // Parse the metadata using the temporary classloader, in case there
                // are annotations to handle.
                i = this.packageQueue.iterator();
                // Every queued package is parsed with the same temporary loader, which by then
                // includes every module's code source.
                while (i.hasNext()) {
                    EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)i.next();
                    ejbDeployment.parseMetaData(tempLoader);
                }
            } finally {
                // Close the temporary classloader.
                if (tempLoader != null) {
                    // Closing in finally means a failed parse does not leave the copied loader
                    // open.
                    tempLoader.close();
                    tempLoader = null;
                }
            }

            // After doing the parse, we can move to initializing the packages
            // so that validation can take place.
            i = this.packageQueue.iterator();
            // Initialization waits until every package is parsed, so validation sees the full
            // metadata of all modules.
            while (i.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)i.next();                
                ejbDeployment.initialize();
            }

            // Pre-process any EJB 3.0 entities in the packages.
            i = this.packageQueue.iterator();
            while (i.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)i.next();                
                ejbDeployment.deployEjb30Entities();
            }
            
            // Wire together the various <code>EJBPackage</code>s.
            i = this.packageQueue.iterator();
            while (i.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)i.next();                
                // Packages receive this container here, and because packageQueue is still set,
                // their reference resolution through getBeansByInterface sees beans in every other
                // queued package.
                ejbDeployment.getPackage().initialize(this);
            }

            i = this.packageQueue.iterator();

            // Generate the wrapper code for every module that needs deployment.
            while (i.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)i.next();

                EJBModule ejbModule = ejbDeployment.getModule();
                URL configURL = this.config.getURL();
                // Codebase used only in messages. When the config URL's file ends in .ear, a slash
                // is appended to it before the module path is joined. It is null when the config
                // has no URL.
                URL codebase = configURL == null ? null
                                                 : ConfigUtils.getURL(configURL.getFile().endsWith(".ear") ?
                                                                      new URL(configURL.toExternalForm() +
                                                                              "/") : configURL,
                                                                      ejbModule.getPath());
                String deployed = null;
                try {
                    // A non-null isDeployed result marks the package for code generation. With
                    // null, its code is reused, it skips compilation and loading, and it is still
                    // bound in the install pass.
                    deployed = ejbDeployment.getPackage().isDeployed();

                    // Persistence managers are notified for every package, whether or not its code
                    // is regenerated.
                    ejbDeployment.notifyPMs(1,
                                            null);

                    if (deployed != null) {
                        EJBDeploymentMessages.infoEJBModuleDeployed(getApplication().getName(),
                                                                    ejbModule.getName(),
                                                                    ejbModule.getPath(),
                                                                    deployed);

                        ejbDeployment.flushCachedInfo();

                        // A trailing path separator is trimmed. On a system that uses ':' as the
                        // separator, a.jar:b.jar: becomes a.jar:b.jar.
                        String classpath = this.application.getClasspath();
                        if (classpath.endsWith(File.pathSeparator)) {
                            classpath = classpath.substring(0,
                                                            classpath.length() -
                                                            1);
                        }

                        Compilation compilation = new Compilation(this,
                                                                  ejbDeployment,
                                                                  classpath);

                        // Code is only generated here. Compilation waits until every package has
                        // generated, so a batch compile can take all the sources at once.
                        compilation.doGenerateCode();

                        compilationQueue.add(compilation);
                        hasDeployed = true;
                    }
                }
                catch (Exception e) {
                    // A failure while generating code for any module aborts postInit; the
                    // notification and the exception message carry that module's codebase.
                    if (notifier != null) {
                        String[] params = { codebase.toString() };

                        notifier.sendNotification("ERROR_WHILE_COMPILING_EJB_COMPONENT",
                                                  params, e);
                    }
                    m_logger.log(Level.WARNING,
                                "Error generating wrappers for " + codebase,
                                e);
                    throw (InstantiationException)new InstantiationException("Error generating wrappers for "
                                                                             + codebase + ": " +
                                                                             e.getMessage()).initCause(e);
                }
                finally {
                    // This runs in finally, so the handler's backup for the matching module is
                    // deleted and the handler cleared whether generation succeeded or not. A later
                    // postInit therefore does not process it again.
                    if (this.incrementalDeploymentHandler != null &&
                        this.incrementalDeploymentHandler.getEjbModuleName().equals(ejbModule.getName())) {
                        // the incrementally deployed module is processed;
                        // its backup archive is no longer needed
                        this.incrementalDeploymentHandler.deleteBackupEJBArchive(ejbDeployment);
                        this.incrementalDeploymentHandler = null;

                        ejbDeployment.setIncrementalDeployed(true);
                    }
                }
            }

            // Compilation runs only if at least one package generated code.
            if (compilationQueue.size() > 0) {
                if (notifier != null) {
                    notifier.sendNotification("COMPILING EJB GENERATED CODE");
                }

                // The system property only decides whether a warning is logged; the batch choice
                // below is read from the container config.
                if (!EJBProperties.getEJBDeployInBatch()) {
                    EJBDeploymentMessages.warningBatchCompileSystemProperty(getApplication());
                }

                // Batch mode merges every compilation's sources by key and compiles them once. A
                // key that is new, or whose value is null, overwrites; otherwise the first
                // collection stored for that key is extended in place. Example: A gives {k:[x]}
                // and B gives {k:[y]}, merged into {k:[x,y]}.
                if (getConfig().getEJBDeployInBatch()) {
                    batchSources = new HashMap();
                    Iterator i2 = compilationQueue.iterator();

                    while (i2.hasNext()) {
                        Compilation c = (Compilation)i2.next();
                        Map generatedSources = c.getBatchSources();

                        Iterator genKeys = generatedSources.keySet().iterator();
                        while (genKeys.hasNext()) {
                            String genKey = (String)genKeys.next();
                            if ((batchSources.get(genKey) == null) ||
                                (generatedSources.get(genKey) == null)) {
                                batchSources.put(genKey,
                                                 generatedSources.get(genKey));
                            }
                            else {
                                ((Collection)batchSources.get(genKey)).addAll((Collection)generatedSources.get(genKey));
                            }
                        }
                    }
                    // The batch compilation needs an owning deployment, and the first queued one
                    // is used. The queue cannot be empty here, because compilationQueue is not.
                    EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)this.packageQueue.get(0);

                    String classpath = this.application.getClasspath();
                    if (classpath.endsWith(File.pathSeparator)) {
                        classpath = classpath.substring(0,
                                                        classpath.length() -
                                                        1);
                    }

                    batchCompilation = new Compilation(this, ejbDeployment,
                                                       classpath);

                    batchCompilation.doBatchCompile(batchSources);
                }
                else {
                    // Without batch mode, each compilation compiles only its own sources, in
                    // generation order.
                    Iterator i2 = compilationQueue.iterator();

                    while (i2.hasNext()) {
                        Compilation c = (Compilation)i2.next();
                        batchSources = c.getBatchSources();
                        c.doBatchCompile(batchSources);
                    }
                }
            }

            // Loading starts only after every compile has finished, in the order the code was
            // generated.
            i = compilationQueue.iterator();

            while (i.hasNext()) {
                Compilation compilation = (Compilation)i.next();
                EJBPackageDeployment ejbDeployment = compilation.getEJBPackageDeployment();

                EJBModule ejbModule = ejbDeployment.getModule();
                URL configURL = this.config.getURL();
                URL codebase = configURL == null ? null
                                                 : ConfigUtils.getURL(configURL.getFile().endsWith(".ear") ?
                                                                      new URL(configURL.toExternalForm() +
                                                                              "/") : configURL,
                                                                      ejbModule.getPath());
                try {
                    // A CompilationException becomes an InstantiationException and then reaches
                    // the outer catch. That catch sends a second notification with the application
                    // name and logs a warning before rethrowing. An InstantiationException thrown
                    // directly gets only the outer handling.
                    try {
                        compilation.doLoadCode(ejbDeployment.getPackage().getName());
                    }
                    catch (CompilationException e) {
                        if (notifier != null) {
                            String[] params = { codebase.toString() };
                            notifier.sendNotification("ERROR_WHILE_COMPILING_EJB_COMPONENT",
                                                      params, e);
                        }
                        String msg = "Error loading module " +
                                     codebase.toString() + ": " +
                                     e.getMessage();
                        throw (InstantiationException)new InstantiationException(msg).initCause(e);
                    }
                }
                catch (InstantiationException e) {
                    if (notifier != null) {
                        String[] params = { codebase.toString(),
                                            getApplication().getName() };
                        notifier.sendNotification("ERROR_LOADING_PACKAGE_FOR_APP",
                                                  params, e);
                    }
                    EJBDeploymentMessages.warningLoadingEJBModule(getApplication().getName(),
                                                                  ejbModule.getName(),
                                                                  codebase.toString(),
                                                                  e.getMessage());
                    throw e;
                }
            }

            // Binding and registration cover every queued package, including those whose generated
            // code was reused.
            i = this.packageQueue.iterator();
            while (i.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)i.next();

                EJBModule ejbModule = ejbDeployment.getModule();
                URL configURL = this.config.getURL();
                URL codebase = configURL == null ? null
                                                 : ConfigUtils.getURL(configURL.getFile().endsWith(".ear") ?
                                                                      new URL(configURL.toExternalForm() +
                                                                              "/") : configURL,
                                                                      ejbModule.getPath());

                // The wrapper code source is added to the package's own EJB class loader before
                // homes are bound.
                ejbDeployment.addWrapperCodeSource(ejbDeployment.getEJBClassLoader());

                ejbDeployment.bindHomes();

                ejbDeployment.setRuntimeSecurityRoles(this);

                // Packages join installedPackages one at a time in queue order. If a later step
                // throws, earlier ones stay installed until unbindHomes runs on the next preInit
                // or on destroy.
                addEJBPackage(ejbDeployment);
                EJBModuleCallbackIfImpl impl = new EJBModuleCallbackIfImpl(ejbDeployment.getPackage());
                // The MBean name comes from getEJBModuleName, the same function unbindHomes uses
                // to unregister it.
                addEJBModuleMBean(impl,
                                  getEJBModuleName(ejbDeployment.getModule()));
                ejbDeployment.initializeJMX();

                // The application is the thread's context container only for this notification,
                // and the previous one is restored even if the notification throws.
                ThreadState state = ThreadState.getCurrentState();
                ContextContainer previousContainer = state.contextContainer;

                ejbDeployment.getPackage().storeEJBJarXML();

                try {
                    state.contextContainer = this.application;
                    ejbDeployment.notifyPMs(3, null);

                }
                finally {
                    state.contextContainer = previousContainer;
                }
            }
            // The IIOP availability message is logged only when at least one package is installed.
            if (this.installedPackages.size() > 0)
                logIIOPMessage();

            // RUNNING is set before message-driven homes start and pooling is initialized. A
            // failure in that loop still reaches the catch, which sets FAILED.
            setState(RUNNING);
            // message-driven homes are started once the container is running
            i = this.packageQueue.iterator();
            while (i.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)i.next();
                ejbDeployment.startMessageDrivenHomes();
                ejbDeployment.initializeBeanPooling();
            }
        }
        catch (Exception e) {
            // FAILED is set first; cleanup then runs over the queued packages, not
            // installedPackages.
            setState(FAILED);

            try {
                // A cleanup failure is only logged, so the exception rethrown below is always the
                // original deployment error.
                cleanupPersistenceManager(this.packageQueue);
            }
            catch (InstantiationException e1) {
                m_logger.log(Level.WARNING,
                             "Error cleaning up persistence manager", e1);
            }

            EJBDeploymentMessages.severeDeploymentFailure(getApplication(), e);

            throw (InstantiationException)new InstantiationException("Error initializing ejb-modules: " +
                                                                     e.getMessage()).initCause(e);
        }
        finally {
            if (batchCompilation != null) {
                batchCompilation.postCompilationCleanup();
            }
            // Cleared in every outcome, which switches bean lookups back to installedPackages.
            this.packageQueue = null;

            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.exiting(EJBContainer.class.toString(), "postInit");
            }
        }

        // Reached only after success: sessions are restored through the replication service, and
        // then timers are activated.
        initializeSessions(notifier);

        processTimers(EJBPackageDeployment.ACTIVATE_TIMER);
    }

    /**
     * Returns whether IIOP generation is enabled at the application as well as the server level.
     *
     * @return true if IIOP generation is enabled.
     */
    public boolean isIIOPConfigured() {
        // All three must hold: the static IIOP generation flag, the application's IIOP setting and
        // an ORB configuration on the ORB manager.
        return Compilation.iiopGen &&
               getApplication().getApplicationConfigReference().isIiopEnabled() &&
               (ORBManagerImpl.getORBManager().getORBConfig() != null);
    }

    /**
     * Logs whether the beans of this application are available via RMI/IIOP.
     */
    private void logIIOPMessage() {
        // If we aren't configured to handle IIOP, beans from this application
        // cannot be accessed via IIOP.
        if (!isIIOPConfigured()) {
            // Both branches log at FINEST on the ORB logger. This one prints each of the three
            // inputs so the one that is false can be seen.
            Logger.getLogger("oc4j.orb.logger").finest("Beans associated with application " +
                                                       getApplication().getName() +
                                                       " will not be available " +
                                                       "via RMI/IIOP: GenerateIIOP system property=" +
                                                       Compilation.iiopGen +
                                                       ", enableIIOP application setting=" +
                                                       getApplication().getApplicationConfigReference().isIiopEnabled() +
                                                       ", server.xml configured for IIOP=" +
                                                       (ORBManagerImpl.getORBManager().getORBConfig() !=
                                                        null));
        }
        // this is just a message to confirm that things are working correctly.
        else {
            Logger.getLogger("oc4j.orb.logger").finest("Beans associated with application " +
                                                       getApplication().getName() +
                                                       " are available via RMI/IIOP");
        }
    }

    public void destroy_noSync() {
        orig_destroy();
    }

    public void destroy() {
        // The choice comes from the static flag read at startup. Both paths run the same teardown;
        // only destroy_sync takes the object monitor.
        if (ejbDeploySingleThread) {
            destroy_noSync();
        }
        else {
            destroy_sync();
        }
    }

    /**
     * Will synchronize
     */
    public synchronized void destroy_sync() {
        orig_destroy();
    }

    public void orig_destroy() {
        try {
            // Teardown order: STOPPING, remove the periodic task, passivate timers, destroy and
            // unbind every package without logging, destroy the replication service, drop the
            // class loader, then STOPPED. Any Throwable sets FAILED and is swallowed, so callers
            // never see an error.
            setState(STOPPING);
            //uninstall a EJBTask from the TaskManager
            this.application.getServer().getTaskManager().removeTask(this.task);
            processTimers(EJBPackageDeployment.PASSIVATE_TIMER);

            unbindHomes(false);

            this.replicationService.destroy();

            if (this.appRootLoader != null) {
                this.appRootLoader = null;
            }

            setState(STOPPED);
        }
        catch (Throwable t) {
            setState(FAILED);
        }
    }

    public void destroyNonTimerObjects() {
        // Like orig_destroy, except that timers are left alone, the class loader is kept, and the
        // state goes straight to STOPPED without passing through STOPPING.
        try {
            //uninstall a EJBTask from the TaskManager
            this.application.getServer().getTaskManager().removeTask(this.task);

            unbindHomes(false);

            this.replicationService.destroy();

            setState(STOPPED);
        }
        catch (Throwable t) {
            setState(FAILED);
        }
    }


    private void verifyLinkedReference(EJBReference reference,
                                       ExposableBeanDescriptor bean) throws InstantiationException {
        // Checks a bean found through ejb-link against the reference in a fixed order: home name,
        // then interface (skipped for endpoint references), then a declared type of Entity or
        // Session against the descriptor class. Only the first mismatch is reported; a null home,
        // interface or type skips its check.
        String interfaceName = reference.getRemoteName();
        String homeName = reference.getHomeName();

        // The bean's local or remote home name is chosen by reference.isLocal() and must equal the
        // reference's home exactly.
        if ((homeName != null) &&
            !(reference.isLocal() ? bean.getLocalHomeName()
                                  : bean.getRemoteHomeName()).equals(homeName)) {
            throw new InvalidEJBAssemblyException("No location specified and no suitable instance found for the ejb-"
                                                  + (reference.isLocal() ? "local-"
                                                                         : "") +
                                                  "ref '" +
                                                  reference.getName() +
                                                  "', an EJB matching it's ejb-link '"
                                                  + reference.getLink() +
                                                  "' was found, but it contained the wrong home type ("
                                                  + '\'' +
                                                  (reference.isLocal() ? bean.getLocalHomeName()
                                                                       : bean.getRemoteHomeName()) +
                                                  "' vs '"
                                                  + reference.getHomeName() +
                                                  "'): " +
                                                  reference, "20.3.2");
        }
        else if ((interfaceName != null) &&
            !reference.isEndpoint() &&
                    !(reference.isLocal() ? bean.getLocalInterfaceNames()
                                              : bean.getRemoteInterfaceNames()).contains(interfaceName)) {
            // The interface test is a contains check on all of the bean's local or remote
            // interface names, so any one of them satisfies it. The message quotes only the bean's
            // primary interface name.
            throw new InvalidEJBAssemblyException("No location specified and no suitable instance found for the ejb-"
                                                  + (reference.isLocal() ? "local-"
                                                                              :
                                                                         "") +
                                                  "ref '"
                                                  + reference.getName() +
                                                  "', an EJB matching it's ejb-link '"
                                                  + reference.getLink() +
                                                  "' was found, but it contained the wrong "
                                                  + (reference.isLocal() ? "local"
                                                                         :
                                                                         "remote") +
                                                  " type ("
                                                  + '\'' +
                                                  (reference.isLocal() ? bean.getLocalInterfaceName()
                                                                       : bean.getRemoteInterfaceName()) +
                                                  "' vs '"
                                                  + reference.getRemoteName() +
                                                  "'): " +
                                                  reference, "20.3.2");
        }
        else if ((reference.getType() != null) &&
            reference.getType().equalsIgnoreCase("Entity") &&
            !(bean instanceof EntityBeanDescriptor)) {
            // Type names are compared case-insensitively. A type other than Entity or Session is
            // not checked at all.
            throw new InvalidEJBAssemblyException("Bean "
                                                  + reference.getEJBLink() +
                                                  " is not an Entity bean: " +
                                                  reference, "20.3.2");
        }
        else if ((reference.getType() != null) &&
            reference.getType().equalsIgnoreCase("Session") &&
            !(bean instanceof SessionBeanDescriptor)) {
            throw new InvalidEJBAssemblyException("Bean "
                                                  + reference.getEJBLink() +
                                                  " is not a Session bean: " +
                                                  reference, "20.3.2");
        }
    }

    private void verifyReferenceVersion(EJBReference reference,
                                        ExposableBeanDescriptor descriptor) throws InstantiationException {
        // Checks run only when the target package is older than EJB 3.0. The reference must name
        // an interface and, unless it is an endpoint, also a home and a type; the first missing
        // item throws. EJB 3.0 targets pass unchecked.
        if (descriptor.getPackage().getCompatibility() < EJBPackage.EJB_3_0) {
            if (reference.getRemoteName() == null) {
                throw new InvalidEJBAssemblyException("No "
                                                      + (reference.isLocal() ?
                                                         "local" : "remote") +
                                                      " specified for the ejb-"
                                                      + (reference.isLocal() ?
                                                         "local-" : "") +
                                                      "ref " +
                                                      reference.getName() +
                                                      ": " + reference,
                                                      "20.3.1.2");
            }
            else if (!reference.isEndpoint() &&
                reference.getHomeName() == null) {
                throw new InvalidEJBAssemblyException("No "
                                                      + (reference.isLocal() ?
                                                         "local-" : "") +
                                                      "home specified for the ejb-"
                                                      + (reference.isLocal() ?
                                                         "local-" : "") +
                                                      "ref " +
                                                      reference.getName() +
                                                      ": " + reference,
                                                      "20.3.1.2");
            }
            else if (!reference.isEndpoint() &&
                reference.getType() == null) {
                throw new InvalidEJBAssemblyException("No ref type specified for the ejb-"
                                                      + (reference.isLocal() ?
                                                         "local-" : "") +
                                                      "ref " +
                                                      reference.getName() +
                                                      ": " + reference,
                                                      "20.3.1.2");
            }
        }
    }


    /**
     * Resolves an EJB reference either by its interfaces or by its ejb-link
     * ("jar#bean" or "bean") and sets its location and qualified ejb-link.
     */
    public void resolveReference(EJBReference reference) throws InstantiationException {
        String homeName = reference.getHomeName();
        String interfaceName = reference.getRemoteName();
        String ejbLinkName = reference.getEJBLink();
        String ejbLinkJar = null;

        // Only the first '#' splits. Example: beans.jar#Cart gives the jar beans.jar and the name
        // Cart; Cart alone leaves the jar null.
        if ((ejbLinkName != null) && (ejbLinkName.indexOf('#') >= 0)) {
            ejbLinkJar = ejbLinkName.substring(0, ejbLinkName.indexOf('#'));
            ejbLinkName = ejbLinkName.substring(ejbLinkName.indexOf('#') +
                                                1);
        }

        // With no link at all, resolution uses home, interface, type and locality.
        if ((ejbLinkJar == null) && (ejbLinkName == null)) {
            Collection result = getBeansByInterface(homeName, interfaceName,
                                                    reference.getType(), null,
                                                    reference.isLocal());

            // When nothing matches and the reference names the management home or interface, it is
            // pointed at the fixed management bean location instead. Local references to that bean
            // are refused.
            if (result.isEmpty() &&
                ((homeName != null) &&
                 homeName.equals("javax.management.j2ee.ManagementHome") ||
                 "javax.management.j2ee.Management".equals(interfaceName))) {
                if (reference.isLocal()) {
                    throw new InstantiationException("Only remote references to MEJB are permitted: " +
                                                     reference);
                }

                reference.setLocation("ejb/mgmt/MEJB");
                return;
            }
            else if (result.isEmpty() && (reference.getType() != null)) {
                // A type that finds nothing is retried without the type. If that search matches,
                // the type is flipped with a warning. Example: a reference typed session that only
                // matches entity beans becomes Entity. Any type other than Session becomes
                // Session.
                result = getBeansByInterface(homeName, interfaceName, null,
                                             null, reference.isLocal());

                if (!result.isEmpty()) {
                    String newType = (reference.getType().equalsIgnoreCase("Session")) ?
                                     "Entity" : "Session";
                    m_logger.warning("Reference "
                                     + reference.getName() +
                                     " with type " + reference.getType() +
                                     " cannot be resolved. Converting to " +
                                     newType + " for match: " + reference);
                    reference.setType(newType);
                }
            }

            ExposableBeanDescriptor descriptor = null;

            // Zero matches fail. Several matches require a location set beforehand, naming a bean
            // whose remote home and interface equal the reference's; otherwise they fail. Exactly
            // one match is used directly.
            if (result.size() == 0) {
                throw new InvalidEJBAssemblyException("Unable to resolve reference " +
                                                      reference, "20.3.1.2");
            }
            else if (result.size() > 1) {
                if (reference.getLocation() == null) {
                    throw new InvalidEJBAssemblyException("Unable to uniquely resolve reference " +
                                                          reference, "20.3.2");
                }

                ExposableBeanDescriptor match = (ExposableBeanDescriptor)getBeanByLocation(reference.getLocation());

                if ((match == null) ||
                    !match.getRemoteHomeName().equals(reference.getHomeName()) ||
                    !match.getRemoteInterfaceName()
                        .equals(reference.getRemoteName())) {
                    if (match != null) {
                        throw new InvalidEJBAssemblyException("Home and interface for reference "
                                                              + reference.getName() +
                                                              " with location "
                                                              + reference.getLocation() +
                                                              " do not match target bean ("
                                                              + match.getRemoteHomeName()
                                                              +
                                                              "," +
                                                              match.getRemoteInterfaceName()
                                                              + "):" +
                                                              reference, "20.3.2");
                    }
                    else {
                        throw new InvalidEJBAssemblyException("Unable to resolve reference "
                                                              + reference.getName() +
                                                              ". Mapped location is invalid: " +
                                                              reference, "20.3.1.2");
                    }
                }

                m_logger.warning("Unable to uniquely resolve reference "
                                 + reference.getName() +
                                 ". Using mapped location to match: " +
                                 reference);
                descriptor = match;
            }
            else {
                descriptor = (ExposableBeanDescriptor)result.iterator().next();
            }

            // A local reference may not point into a module flagged remote.
            if (descriptor.getPackage().isRemote() && reference.isLocal()) {
                throw new InstantiationException("Cannot use a local reference to a bean in a remote module ('"
                                                 + descriptor.getName() +
                                                 "'): " + reference);
            }

            // Location and link are rewritten in qualified form: the location is local or remote
            // to match the reference, and the link becomes module path, '#', bean name, for
            // example beans.jar#Cart.
            String jarName = descriptor.getPackage().getDeployment().getModule().getPath();
            reference.setLocation(reference.isLocal() ? descriptor.getQualifiedLocalLocation()
                                                      : descriptor.getQualifiedLocation());
            reference.setEJBLink(jarName + "#" + descriptor.getName());
            verifyReferenceVersion(reference, descriptor);
        }
        else {
            // Link branch: candidates come from the link name alone. When a jar was given, only
            // beans whose module path equals it exactly count, and a second counting candidate
            // fails as ambiguous.
            Collection result = getBeansByInterface(null, null, null,
                                                    ejbLinkName,
                                                    reference.isLocal());
            BeanDescriptor match = null;

            Iterator i = result.iterator();
            while (i.hasNext()) {
                BeanDescriptor bd = (BeanDescriptor)i.next();
                String jarName = bd.getPackage().getDeployment().getModule().getPath();

                if ((ejbLinkJar == null) ||
                    (ejbLinkJar != null) && ejbLinkJar.equals(jarName)) {
                    if (match != null) {
                        throw new InvalidEJBAssemblyException("Link "
                                                              + reference.getEJBLink() +
                                                              " refers to more than one bean: " +
                                                              reference,
                                                              "20.3.2");
                    }

                    match = bd;
                }
            }

            // The link is rewritten with the matched module's path, which fills in the jar when
            // none was given. The linked-reference checks and the version checks then run against
            // the found bean.
            if (match != null) {
                ExposableBeanDescriptor bd = (ExposableBeanDescriptor)match;
                reference.setLocation(reference.isLocal() ? bd.getQualifiedLocalLocation()
                                                          : bd.getQualifiedLocation());
                String jarName = bd.getPackage().getDeployment().getModule().getPath();
                reference.setEJBLink(jarName + "#" + ejbLinkName);
                verifyLinkedReference(reference, bd);
                verifyReferenceVersion(reference, bd);
            }
            else {
                throw new InvalidEJBAssemblyException("No bean with link "
                                                      + ejbLinkName +
                                                      " found: " + reference,
                                                      "20.3.2");
            }
        }
    }

    public AbstractEJBHome getHomeInstance(String location,
                                           boolean local) throws InstantiationException {
        // The first installed package that knows the location supplies the home. Queued packages
        // are not searched, so this works only after postInit has installed packages.
        Iterator i = this.installedPackages.iterator();
        while (i.hasNext()) {
            EJBPackageDeployment pkg = (EJBPackageDeployment)i.next();
            BeanDescriptor bd = pkg.getPackage().getBeanByLocation(location);

            if (bd != null) {
                return pkg.getHomeInstance(this, bd.getName(), local);
            }
        }

        // The parent is consulted only for local lookups, so a remote lookup that misses here
        // fails even when a parent exists.
        if (local && (this.parent != null)) {
            return this.parent.getHomeInstance(location, local);
        }
        else {
            throw new InvalidEJBAssemblyException("No bean with location '"
                                                  + location +
                                                  "' found in application '"
                                                  + this.application.getName() +
                                                  "'", "20.3.2");
        }
    }

    public AbstractEJBHome getHomeInstance(String module, String name,
                                           boolean local) throws InstantiationException {
        Iterator i = this.installedPackages.iterator();

        while (i.hasNext()) {
            EJBPackageDeployment pkg = (EJBPackageDeployment)i.next();
            String moduleName = pkg.getPackage().getName();
            String jarName = pkg.getPackage().getDeployment().getModule().getPath();

            // A null module searches every installed package. Otherwise a package counts when its
            // module path or its package name equals the argument, and the first one holding the
            // bean wins.
            if ((module == null) || jarName.equals(module) ||
                moduleName.equals(module)) {
                BeanDescriptor bd = pkg.getPackage().getBeanX(name);
                if (bd != null) {
                    return pkg.getHomeInstance(this, bd.getName(), local);
                }
            }
        }

        // Parent fallback is again limited to local lookups; the error message names the jar when
        // one was given.
        if (local && (this.parent != null)) {
            return this.parent.getHomeInstance(module, name, local);
        }
        else {
            if (module != null) {
                throw new InvalidEJBAssemblyException("No bean named at '"
                                                      + name +
                                                      "' found in ejb-jar '"
                                                      + module + "'", "20.3.2");
            }
            else {
                throw new InvalidEJBAssemblyException("No bean named at '"
                                                      + name +
                                                      "' found in application '"
                                                      + this.application.getName() +
                                                      "'", "20.3.2");
            }
        }
    }

    protected void restoreCache(EJBPackageDeployment deployment,
                                SessionBeanDescriptor sessionDescriptor,
                                AbstractEJBHome home) throws InstantiationException {
        // Returns silently when the descriptor has no persistence filename or the config has no
        // persistence URL. A missing .ser file is not an error.
        if (sessionDescriptor.getPersistenceFilename() == null) {
            return;
        }

        ThreadState state = ThreadState.getCurrentState();
        URL dirURL = this.config.getPersistenceURL();

        if (dirURL == null)
            return;

        try {
            URL url = ConfigUtils.getURL(dirURL,
                                         sessionDescriptor.getPersistenceFilename() +
                                         ".ser");
            File file = new File(url.getFile());

            try {
                FileInputStream fileIn = new FileInputStream(file);
                // Passing true makes the leading long the home's current id, matching the header
                // that storeSessions writes.
                restoreSessions((StatefulSessionEJBHome)home, fileIn, state,
                                true);
            } finally {
                // Runs only when the file existed. The file is deleted after reading, and sessions
                // passivated one per file are then restored as well.
                if (file.exists()) {
                    file.delete();
                    restorePassivatedSessions((StatefulSessionEJBHome)home,
                                              state);
                }
            }
        }
        catch (FileNotFoundException e) {
        }
        catch (IOException e) {
            m_logger.log(Level.WARNING, "Error restoring instances for " +
                        sessionDescriptor.getLocation() + ": " + e);
        }
    }

    public void restoreSessions(StatefulSessionEJBHome sessionHome,
                                InputStream fileIn,
                                ThreadState state,
                                boolean setCurrentID) throws IOException {
        long id;
        // While reading, the home is the thread's context container, and the previous one is
        // restored in finally.
        ContextContainer oldContext = state.contextContainer;
        try {
            state.contextContainer = sessionHome;
            EJBInternalInputStream in = new EJBInternalInputStream(fileIn,
                                                                   sessionHome);
            if (setCurrentID) {
                sessionHome.setCurrentID(in.readLong());
            }

            // Reads records until the -1 end marker that storeSessions writes. Each record starts
            // with an id and a checksum, and readSession consumes the rest.
            while ((id = in.readLong()) != -1) {
                try {
                    long checksum = in.readLong();
                    in.readSession(sessionHome, id, checksum);
                }
                catch (OptionalDataException e) {
                    // A record that fails to deserialize is logged to both logs, and the loop then
                    // reads the next long as the next id.
                    String message =
                            ("Error deserializing EJB-session, corrupt stream (optional data, " +
                             e.length + " bytes" +
                             (e.getMessage() == null ? "" : ", '" +
                              e.getMessage() + "'") + ") '" +
                             sessionHome.OC4J_getBindingPath() + "'");
                    this.application.log(message, e);
                    m_logger.log(Level.WARNING,
                                 new StringBuffer(message).append(" in application '").append(this.application.getName()).append("': ").append(e).toString());
                }
                catch (Throwable t) {
                    String message = "Error deserializing EJB-session '" +
                                     sessionHome.OC4J_getBindingPath() + "'";
                    this.application.log(message, t);
                    m_logger.log(Level.WARNING,
                                 new StringBuffer(message).append(" in application '").append(this.application.getName()).append("': ").append(t).toString());
                }
            }

            // Both the wrapper stream and the caller's stream are closed here, but only when
            // reading reaches the end marker.
            in.close();
            fileIn.close();
        }
        finally {
            state.contextContainer = oldContext;
        }
    }

    public void restorePassivatedSessions(StatefulSessionEJBHome sessionHome,
                                          ThreadState state) {
        ContextContainer oldContext = state.contextContainer;
        try {
            state.contextContainer = sessionHome;
            // The call with false does not create the directory; a null result means there is
            // nothing to restore.
            File dirFile = sessionHome.getPassivationDirectory(false);

            if (dirFile == null) {
                return;
            }

            File[] sessionFiles = dirFile.listFiles();

            // Each file holds one session: id, checksum, then data, which readSession receives
            // with the extra true flag.
            for (int i = 0; i < sessionFiles.length; i++) {
                try {
                    FileInputStream fileIn = new FileInputStream(sessionFiles[i]);
                    EJBInternalInputStream in = new EJBInternalInputStream(fileIn,
                            sessionHome);

                    try {
                        long id = in.readLong();
                        long checksum = in.readLong();
                        in.readSession(sessionHome, id, checksum, true);
                    }
                    finally {
                        in.close();
                        fileIn.close();
                    }
                }
                catch (Throwable t) {
                    // A file that fails to read is deleted so it is not tried again. Any failure
                    // outside the per-file loop is swallowed.
                    sessionFiles[i].delete();
                }
            }
        }
        catch (Throwable t) {
        }
        finally {
            state.contextContainer = oldContext;
        }
    }

    public static String getEJBModuleName(EJBModule module) {
        String moduleName = module.getShortName();

        // The short name is XML-encoded and then quoted with ObjectName.quote, so characters such
        // as ',' or '=' cannot break the ObjectName. Adding and removing an MBean both use this,
        // so their names always agree.
        moduleName = XMLUtils.encode(moduleName);

        return ObjectName.quote(moduleName);
    }

    protected void unbindHomes(boolean _log) {
        try {
            // Persistence managers are notified before any package is destroyed. An exception
            // stops the loop and is only logged, leaving the remaining packages installed.
            cleanupPersistenceManager(this.installedPackages);

            Iterator iterator = this.installedPackages.iterator();
            while (iterator.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)iterator.next();

                // With logging on, only modules that are absent from the current module list are
                // announced as being uninstalled.
                if (_log) {
                    EJBModule module = ejbDeployment.getModule();

                    if (!this._ejbModules.contains(module))
                        this.application.logAndPrint("Uninstalling " +
                                                     module.getPath() +
                                                     " from application " +
                                                     this.application.getName() +
                                                     "...");
                }

                ejbDeployment.destroy();
                String moduleName = getEJBModuleName(ejbDeployment.getModule());

                removeEJBModuleMBean(moduleName);
                // Removal goes through the iterator so the list can shrink while it is being
                // walked.
                iterator.remove();
            }
        }
        catch (Exception e) {
            m_logger.log(Level.WARNING, "Error unbind home", e);
        }
    }

    /**
     * Notifies the persistence managers of every package that has any.
     */
    private void cleanupPersistenceManager(List packages) throws InstantiationException {
        Iterator i = packages.iterator();
        while (i.hasNext()) {
            EJBPackageDeployment deployment = (EJBPackageDeployment)i.next();
            EJBPackage module = deployment.getPackage();
            // Only packages with at least one entry in getPPMs are notified; the first failure
            // propagates to the caller.
            if (module.getPPMs().size() > 0) {
                deployment.notifyPMs(0, null);
            }
        }
    }

    /**
     * Applies the given timer operation to every installed package.
     */
    private void processTimers(int operation) {
        try {
            Iterator iterator = this.installedPackages.iterator();
            while (iterator.hasNext()) {
                EJBPackageDeployment ejbDeployment = (EJBPackageDeployment)iterator.next();
                // The operation is one of the EJBPackageDeployment timer constants. The first
                // failing package is logged and ends the pass for the packages after it.
                ejbDeployment.processTimers(this, operation);
            }
        }
        catch (Exception e) {
            m_logger.log(Level.WARNING, "Error process Timer", e);
        }
    }


    public void invokeTimer(String module, String bean, Timer timer) throws Exception {
        EJBPackageDeployment epd = getEJBPackageByName(module);

        // The module name is tried as given, then with .jar appended unless it already ends in
        // .jar. Example: orders fails, so orders.jar is tried; if orders.jar itself fails, that is
        // final.
        if (epd == null) {
            if (module.endsWith(".jar")) {
                throw EJBUtils.createEJBException("Invalid EJB module: " +
                                                  module);
            }
            module = module + ".jar";

            epd = getEJBPackageByName(module);

            if (epd == null) {
                throw EJBUtils.createEJBException("Invalid EJB module: " +
                                                  module);
            }
        }

        // the timer entry is deserialized with the beans' class loader
        timer.getTimerEntry()
             .setReadObjectClassLoader(getBeansClassLoader());

        // message-driven bean: no local flag, no lookup by primary key
        if (timer.getBeanType() == BeanDescriptor.MDB_TYPE) {
            // A null home for the bean name is reported as an invalid bean.
            MessageDrivenHome home = epd.getMessageDrivenHome(bean);
            if (home == null) {
                throw EJBUtils.createEJBException("Invalid bean: " + bean);
            }
            home.invokeTimer(new EJBTimerImpl(timer));
        }
        else {
            // Other bean types go through the package's home. Stateless homes get only the timer;
            // any other non-MDB type is treated as an entity and also gets the primary key stored
            // in the timer entry.
            BeanDescriptor bd = epd.getPackage().getBeanX(bean);
            if (bd == null) {
                throw EJBUtils.createEJBException("Invalid bean: " + bean);
            }

            AbstractEJBHome home = epd.getHomeInstance(this, bd.getName(),
                                                       timer.isLocal());

            // stateless session bean
            if (timer.getBeanType() == BeanDescriptor.SLSB_TYPE) {
                ((StatelessSessionEJBHome)home).invokeTimer(new EJBTimerImpl(timer));
            }
            else // entity
            {
                ((EntityEJBHome)home).invokeTimer(new EJBTimerImpl(timer),
                                                  timer.getTimerEntry().getPK());
            }
        }
    }

    protected synchronized void addEJBPackage(EJBPackageDeployment deployment) {
        // Synchronized on this container, like the lookups that read installedPackages.
        this.installedPackages.add(deployment);
    }

    /**
     * Restores the sessions through the replication service.
     */
    protected void initializeSessions(Notifier notifier) {
        // Only a JMSException is caught. It becomes a warning notification and a FINE log entry,
        // and deployment carries on.
        if (notifier != null) {
            notifier.sendNotification("INITIALIZING_EJB_SESSIONS");
        }

        try {
            this.replicationService.restoreSessions();
        }
        catch (JMSException e) {
            if (notifier != null) {
                notifier.sendWarningNotification(e);
            }

            m_logger.log(Level.FINE,
                         "JMSException in ClusterEJBService#restoreSessions()",
                         e);
        }
    }

    /**
     * Hot-deploys new jar data for a deployed EJB module of this application.
     *
     * @param ejbModulePath the path of the deployed ejb module
     * @param newJarData the content of the new ejb jar
     * @throws InstantiationException if the module is not deployed or the update fails
     */
    public void updateEJBModule(String ejbModulePath,
                                byte[] newJarData) throws InstantiationException {
        // retrieve the EJBPackageDeployment based on the ejb module path
        EJBPackageDeployment pkgDeployment = getEJBPackage(ejbModulePath);
        // Found by normalized path among installed packages only, so a module that is still queued
        // or failed to deploy cannot be updated.
        if (pkgDeployment == null) {
            throw new InstantiationException("Cannot find deployed ejb module " +
                                             ejbModulePath + ". The fully qualified ejb module must be defined in the application\'s deployment descriptor file (e.g. application.xml). " +
                                             "Use -file mode to specify the ejb jar file local path");
        }
        String ejbModuleName = ejbModulePath;
        // A trailing .jar is stripped to give the name that postInit compares with the module
        // name: beans.jar becomes beans.
        if (ejbModulePath.endsWith(".jar"))
            ejbModuleName =
                    ejbModulePath.substring(0, ejbModulePath.lastIndexOf("."));
        // The handler is stored before the update runs, and postInit later matches it by name,
        // deletes its backup and clears it. If the update throws InstantiationException, the
        // handler is dropped.
        this.incrementalDeploymentHandler =
                new IncrementalDeploymentHandler(ejbModuleName);
        try {
            this.incrementalDeploymentHandler.updateEJBModule(newJarData,
                                                              pkgDeployment);
        }
        catch (InstantiationException instantiationEx) {
            this.incrementalDeploymentHandler = null;
            throw instantiationEx;
        }
    }

    protected void setAppRootLoader(PolicyClassLoader appRootLoader) {
        this.appRootLoader = appRootLoader;
    }

    public void undeployCleanup(String root) throws DeployerException {
        try {
            // Iterates the application's current module list, not _ejbModules, resolving each
            // module path relative to root.
            Iterator iterator = application.getConfig().getEJBPackages().iterator();

            while (iterator.hasNext()) {
                EJBModule module = (EJBModule)iterator.next();
                String path = module.getPath();
                File file = new File(root, path);
                ContextUtils.purgeCache(file);
            }
        }
        catch (Exception e) {
            // A purge failure is rethrown as DeployerException carrying only the message. In that
            // case the timer cancellation below does not run.
            throw new DeployerException("Unable to clean ejb context cache: " +
                                        e.getMessage());
        }
        
        processTimers(EJBPackageDeployment.CANCEL_TIMER);
    }

    public Object lookupInEJBModuleContext(String name) throws NamingException {
        EJBPackageDeployment deployment = null;

        // The bare name uses the module of the home in the thread's context and fails outside an
        // EJB context.
        if (name.equals("EntityManager")) {
            // use the module of the EJB in whose context the lookup happens
            ContextContainer container = ThreadState.getCurrentState().getContextContainer();
            if (container instanceof AbstractEJBHome) {
                deployment = ((AbstractEJBHome)container).getEJBPackage();
            }
            else if (container instanceof MessageDrivenHome) {
                deployment =
                        ((MessageDrivenHome)container).getEJBPackage().getDeployment();
            }
            else {
                throw new NamingException("java:comp/ejb/EntityManager may only be accessed within an EJB context");
            }
        }
        else {
            // Otherwise, module/EntityManager picks the installed package whose short name equals
            // the part before the first '/'. Example: orders/EntityManager looks up module orders.
            // Any other suffix, a name without '/', or an unknown module returns null.
            int pos = name.indexOf('/');

            if (pos != -1) {
                String moduleName = name.substring(0, pos);
                String type = name.substring(pos + 1);
                if (!type.equals("EntityManager")) {
                    return null;
                }

                Iterator i = this.installedPackages.iterator();
                while (i.hasNext()) {
                    EJBPackageDeployment d = (EJBPackageDeployment)i.next();
                    if (d.getModule().getShortName().equals(moduleName)) {
                        deployment = d;
                        break;
                    }
                }
            }
        }

        // A package needs EJB 3.0 compatibility or higher and an entity manager factory; otherwise
        // NameNotFoundException is thrown.
        if (deployment != null) {
            if ((deployment.getPackage().getCompatibility() < EJBPackage.EJB_3_0) ||
                 (deployment.getEntityManagerDeployer() == null) ||
                 (deployment.getEntityManagerDeployer().getEntityManagerFactory() ==
                  null)) {
                throw new NameNotFoundException("Default application EntityManager is not available; no deployed entities");
            }

            return deployment.getEntityManagerDeployer()
                .getEntityManagerFactory()
                .getEntityManager();
        }
        else {
            return null;
        }
    }

    public IncrementalDeploymentHandler getIncrementalDeploymentHandler() {
        // Non-null only between updateEJBModule and the postInit pass that reaches the matching
        // module.
        return this.incrementalDeploymentHandler;
    }

    public void setIncrementalDeploymentHandler(IncrementalDeploymentHandler incrementalDeploymentHandler) {
        this.incrementalDeploymentHandler = incrementalDeploymentHandler;
    }
}
