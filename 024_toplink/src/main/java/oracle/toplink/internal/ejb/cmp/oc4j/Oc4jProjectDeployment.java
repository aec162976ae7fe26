/*
 * Specializes the CMP project deployment for the OC4J container. It converts a map of bean
 * settings into entity descriptors and attaches an OC4J server platform to the session. Logins get
 * a JTA data source, and read logins get a non-JTA JNDI connector. DMS profiling and
 * remote-command cache synchronization are added when the settings ask for them. sessionLogin
 * warns about mixed data sources, logs in through the superclass, and creates default tables only
 * if setIsCodeGenCalled(true) was called first. Per-descriptor hooks make beans through the bean
 * factory and install a copy policy that clones through the entity's own methods or that factory.
 */
package oracle.toplink.internal.ejb.cmp.oc4j;

import com.dorbevel.security.SecuritySensitive;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.toplink.descriptors.copying.AbstractCopyPolicy;
import oracle.toplink.ejb.DeploymentException;
import oracle.toplink.internal.ejb.cmp.CmpProjectReader;
import oracle.toplink.internal.ejb.cmp.PersistenceManagerBase;
import oracle.toplink.internal.ejb.cmp.ProjectDeployment;
import oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity;
import oracle.toplink.internal.ejb.cmp.api.EntityDescriptor;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.platform.server.oc4j.Oc4j_10_1_3_Platform;
import oracle.toplink.publicinterface.DatabaseRow;
import oracle.toplink.publicinterface.DatabaseSession;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.publicinterface.Session;
import oracle.toplink.queryframework.ObjectLevelReadQuery;
import oracle.toplink.remotecommand.CommandManager;
import oracle.toplink.remotecommand.RemoteCommandManager;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.Project;
import oracle.toplink.sessions.Record;
import oracle.toplink.tools.profiler.DMSPerformanceProfiler;
import oracle.toplink.tools.schemaframework.SchemaManager;

public class Oc4jProjectDeployment extends ProjectDeployment {
    
    /**
     * Fallback user name for the cache-synchronization transport when the deployment settings name
     * no server user.
     */
    private static final String DEFAULT_USER = "oc4jadmin";
    
    /**
     * Defaults to false; sessionLogin reads it after login to decide whether default tables are
     * created.
     */
    private boolean isCodeGenCalled = false;
    
    public Oc4jProjectDeployment() {
    }
    
    public void convertOldEntityDescriptors(Object source) {
        // Conversion runs at most once, so a later call keeps the first descriptors whatever
        // source it is given.
        if (entityDescriptors != null) {
            return;
        }
        // The source must be a Map; the builder also receives whether the deployment uses remote
        // relationships.
        entityDescriptors =
            (new Oc4jDescriptorBuilder((Map)source, conversionManager,
                                       getCmpDom()
                                       .shouldUseRemoteRelationships())).getEntityDescriptors();
    }

    protected void setServerPlatform(Session sessionTopLink) {
        // The session must be a DatabaseSession, or this cast throws ClassCastException.
        Oc4j_10_1_3_Platform platform = new Oc4j_10_1_3_Platform((DatabaseSession)sessionTopLink);
        platform.setIsCMP(true);
        ((DatabaseSession)sessionTopLink).setServerPlatform(platform);       
    }

    /**
     * configure a single-session login as a JTA connection pool connection
     */
    protected void configureLogin(DatabaseLogin loginTopLink) {
        super.configureLogin(loginTopLink);
        // The data source name comes from the deployment settings; the read login and
        // validateDataSource use the same name.
        configureDataSource(loginTopLink, getCmpDom().getProjectDataSource());
    }

    /**
     * configure a read-session login as a non-JTA connnection pool connection
     */
    protected void configureReadLogin(DatabaseLogin loginTopLink) {
        super.configureReadLogin(loginTopLink);
        try {
            // Looks up the same data source through a new JNDI InitialContext but without JTA; a
            // naming failure becomes a DeploymentException that names the data source.
            loginTopLink.setConnector(new Oc4jNonJtaConnector(new InitialContext(), getCmpDom().getProjectDataSource()));
        } catch (NamingException noDS) {
            throw DeploymentException.errorConnectingToDataSource(getCmpDom().getProjectDataSource(), noDS);
        }
    }
    
    protected void configureLoginFromDescriptor(DatabaseLogin loginTopLink) {
        super.configureLoginFromDescriptor(loginTopLink);

        Oc4jCmpDom cmpDom = (Oc4jCmpDom)getCmpDom();
        String databasePlatformClass = cmpDom.getDatabasePlatformClass();
        // The platform class from the superclass is replaced only when the OC4J settings give one
        // explicitly.
        if (databasePlatformClass != null) {
            loginTopLink.setPlatformClassName(databasePlatformClass);
        }
    }

    
    public void sessionLogin() {
        // Runs before login and only logs a warning, so a bean on another data source never stops
        // the login.
        validateDataSource();
        super.sessionLogin();
        // Table creation waits until after login because SchemaManager works through the logged-in
        // session.
        if(isCodeGenCalled()) {
            createDefaultTables();
        }
    }
    
    private void validateDataSource() {
        String projDataSource = getCmpDom().getProjectDataSource();
        // Checks each bean's data source against the project's and breaks at the first mismatch,
        // so each call logs at most one warning.
        for (Iterator it = ((Collection)getEntityDescriptors().values()).iterator();
             it.hasNext(); ) {
            EntityDescriptor ejbDd = (EntityDescriptor)it.next();
            if (!ejbDd.getDataSourceName().equals(projDataSource)) {
                AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING,
                                                "multiple_ds_not_supported",
                                                projDataSource);
                break;
            }
        }
    }
    
    /**
     *  Create the default tables.
     */
    public void createDefaultTables() {
        Oc4jCmpDom deployDom = (Oc4jCmpDom) getCmpDom();
        // Nothing is created unless auto-create is on; with auto-delete also on, the default
        // tables are replaced instead of only created.
        if(deployDom.isAutoCreateTables()) {
            SchemaManager schemaManager = new SchemaManager(getSession());
            if (deployDom.isAutoDeleteTables()) {
                schemaManager.replaceDefaultTables();
            } else {
                schemaManager.createDefaultTables();
            }
        }
    }
    
    protected Project readProject() {
        Oc4jCmpDom deploymentDom = (Oc4jCmpDom) getCmpDom();
        // The project is read from the deployed descriptor, with classes loaded through the jar
        // loader.
        CmpProjectReader reader = new CmpProjectReader(deploymentDom.getEntityDescriptor().getDeployedDescriptor(), deploymentDom, getJarLoader());
        return reader.readProject();
    }
    
    protected void initializeCacheSynchronization() {
        Oc4jCmpDom deployDom = (Oc4jCmpDom)getCmpDom();
        // With cache sync disabled, no command manager is built and change propagation is left as
        // the session had it.
        if (!deployDom.cacheSyncEnabled()) {
            return;
        }
        
        CommandManager commandManager = new RemoteCommandManager(session);
        // Both the asynchronous flag and the URL are optional; a null value keeps the command
        // manager's own default.
        if (deployDom.isAsynchronous()!=null) {
            commandManager.setShouldPropagateAsynchronously(deployDom.isAsynchronous());
        }
        if(deployDom.getServerUrl()!=null) {
            commandManager.setUrl(deployDom.getServerUrl());
        }
        String serverUser = DEFAULT_USER;
        if(deployDom.getServerUser()!=null) {
            serverUser = deployDom.getServerUser();
        }
        // The password is decoded from a key built on the chosen user name, so it always belongs
        // to the user set on the transport below.
        String cacheSyncPassword = com.dorbevel.security.SecuritySensitive.global().decode("->" + serverUser);
        commandManager.getTransportManager().setUserName(serverUser);
        commandManager.getTransportManager().setPassword(cacheSyncPassword);

        // Change propagation is switched on only after the transport has its URL and credentials.
        session.setShouldPropagateChanges(true);
    }
    
   /**
    *  The DMS profiler is used unless the DMS sensors are set to "none".
    */
    protected void configureSession() {
        super.configureSession();
        // When the oracle.dms.sensors system property is not set, it is treated as not "none",
        // so the profiler is used.
        if ( !"none".equals(System.getProperty("oracle.dms.sensors")) ){
            getSession().setProfiler(new DMSPerformanceProfiler(getSession()));            
        }
        // Tags the session with the module name, which is the jar name of the first entity
        // descriptor or "unknown" when there are none.
        getSession().setProperty("oc4j.moduleName", getModuleName());
    }
    
    protected void configureInstantiationPolicy(Descriptor descriptor, PersistenceManagerBase pm) {
        // Read-only descriptors get beans from the factory's allocateReadOnlyBean method; all
        // others use createBean.
        if (descriptor.shouldBeReadOnly()) {
            descriptor.getInstantiationPolicy().useFactoryInstantiationPolicy(pm.getEJBFactory(), "allocateReadOnlyBean");
        } else {
            descriptor.getInstantiationPolicy().useFactoryInstantiationPolicy(pm.getEJBFactory(), "createBean");
        }
    }
    
    private String getModuleName() {
        // "First" follows the map's iteration order, so with beans from several jars the chosen
        // name depends on that order.
        Iterator descriptors = getEntityDescriptors().values().iterator();
        String m = null;
        if (descriptors.hasNext()) {
            m = ((EntityDescriptor)descriptors.next()).getJarName();
        } else {
            m = "unknown";
        }
        return m;
    }
    
    public boolean isCodeGenCalled() {
        return isCodeGenCalled;
    }

    public void setIsCodeGenCalled(boolean isCodeGenCalled) {
        this.isCodeGenCalled = isCodeGenCalled;
    }
    
    /**
     * Overrides the default copy policy so that working copy clones built
     * from rows are allocated through the bean factory.
     */
    protected void configureCopyPolicy(Descriptor descriptor, final PersistenceManagerBase pm) {
        // The anonymous policy keeps pm, which is why the parameter is final; every object it
        // copies must be a TopLinkCmpEntity.
        AbstractCopyPolicy cloningPolicy = new AbstractCopyPolicy() {
            public Object buildClone(Object object, oracle.toplink.sessions.Session session) {
                return ((TopLinkCmpEntity)object).clone();
            }

            public Object buildWorkingCopyClone(Object object, oracle.toplink.sessions.Session session) {
                return ((TopLinkCmpEntity)object).__buildWorkingCloneTopLink();
            }

            public Object buildWorkingCopyCloneFromRow(Record row, ObjectLevelReadQuery sourceQuery) {
                // The bean factory must be an Oc4jEJBFactory, or this cast throws
                // ClassCastException.
                Oc4jEJBFactory bf = (Oc4jEJBFactory)pm.getEJBFactory();
                
                // Builds the primary key from the row and the query, then asks the factory for a
                // bean with that key. The bean is marked as a working copy rather than an
                // original.
                TopLinkCmpEntity clone = bf.allocateBean(bf.createKeyFromRow((DatabaseRow)row, sourceQuery));
                clone.setIsOriginalTopLink(false);
                clone.setIsWorkingCopyCloneTopLink(true);
                return clone;
            }

            public boolean buildsNewInstance() {
                return false;
            }
        };

        descriptor.setCopyPolicy(cloningPolicy);
    }
    
}
