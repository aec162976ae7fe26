// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the deployment of the entity beans of one EJB
// module: their project, its session and the persistence manager of each bean.
package oracle.toplink.internal.ejb.cmp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import oracle.toplink.internal.ejb.cmp.api.impl.EntityDescriptorImpl;
import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.jndi.JNDIConnector;
import oracle.toplink.publicinterface.DatabaseSession;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.Project;

public abstract class ProjectDeployment {
    /** The framework's entity descriptors, by bean name. */
    protected Map entityDescriptors;
    protected ConversionManager conversionManager = new ConversionManager();
    protected DatabaseSession session;
    private CmpDom cmpDom;
    private ClassLoader jarLoader;
    private Project project;
    private final DatabaseLogin readLogin = new DatabaseLogin();
    private final Map<String, PersistenceManagerBase> managers = new ConcurrentHashMap<String, PersistenceManagerBase>();

    void setUp(CmpDom dom, ClassLoader loader) {
        cmpDom = dom;
        jarLoader = loader;
        conversionManager.setLoader(loader);
    }

    public CmpDom getCmpDom() { return cmpDom; }
    public ClassLoader getJarLoader() { return jarLoader; }
    public Map getEntityDescriptors() { return entityDescriptors; }
    public DatabaseSession getSession() { return session; }
    public Project getProject() { return project; }
    public void setProject(Project p) { project = p; }
    /** The login of the reads done outside transactions. */
    public DatabaseLogin getReadLogin() { return readLogin; }

    void addPersistenceManager(String beanName, PersistenceManagerBase pm) { managers.put(beanName, pm); }
    public PersistenceManagerBase getPersistenceManager(String beanName) { return managers.get(beanName); }

    /** Turns the container's descriptors (by bean name) into the framework's ones. */
    public abstract void convertOldEntityDescriptors(Object source);
    protected abstract Project readProject();
    protected abstract void setServerPlatform(oracle.toplink.publicinterface.Session session);
    protected abstract void initializeCacheSynchronization();
    protected abstract void configureInstantiationPolicy(Descriptor d, PersistenceManagerBase pm);
    protected abstract void configureCopyPolicy(Descriptor d, PersistenceManagerBase pm);

    /** The main login uses the project's settings as they are. */
    protected void configureLogin(DatabaseLogin login) { configureLoginFromDescriptor(login); }

    /** The read login takes the sequence settings of the project's login. */
    protected void configureReadLogin(DatabaseLogin login) {
        DatabaseLogin main = project.getLogin();
        login.setSequenceTableName(main.getSequenceTableName());
        login.setSequenceNameFieldName(main.getSequenceNameFieldName());
        login.setSequenceCounterFieldName(main.getSequenceCounterFieldName());
        login.setPlatformClassName(main.getPlatformClassName());
    }

    /** Takes the data source of the module when the login has no connector yet. */
    protected void configureLoginFromDescriptor(DatabaseLogin login) {
        if (login.getConnector() == null && cmpDom.getProjectDataSource() != null) configureDataSource(login, cmpDom.getProjectDataSource());
    }

    protected void configureDataSource(DatabaseLogin login, String dataSource) {
        try {
            login.setConnector(new JNDIConnector(new InitialContext(), dataSource));
        } catch (NamingException e) {
            throw oracle.toplink.ejb.DeploymentException.errorConnectingToDataSource(dataSource, e);
        }
    }

    protected void configureSession() { session.setProperty("project", project.getName()); }

    public void sessionLogin() { session.login(); }

    /** Reads the project (unless given), makes and logs in its session, and ties each bean to its mapping. */
    public synchronized void deploy() {
        if (session != null) return;
        if (project == null) {
            String projectClass = cmpDom.getProjectClass();
            try {
                project = projectClass != null ? (Project) Class.forName(projectClass, true, jarLoader).getDeclaredConstructor().newInstance() : readProject();
            } catch (ReflectiveOperationException e) {
                throw new oracle.toplink.exceptions.ValidationException("Cannot make the project " + projectClass, e);
            }
        }
        session = project.createDatabaseSession();
        setServerPlatform(session);
        configureLogin(project.getLogin());
        configureReadLogin(readLogin);
        for (Object o : entityDescriptors.values()) {
            EntityDescriptorImpl d = (EntityDescriptorImpl) o;
            if (d.postCodeGen != null) d.postCodeGen.run();
            d.descriptor = project.getDescriptor(d.concreteBeanClass != null ? d.concreteBeanClass : d.beanClass);
        }
        configureSession();
        initializeCacheSynchronization();
        sessionLogin();
    }

    /** Sets the instantiation and copy policies of the bean's mapping for its persistence manager. */
    void configurePolicies(PersistenceManagerBase pm) {
        Descriptor d = pm.getDescriptor();
        if (d == null) return;
        configureInstantiationPolicy(d, pm);
        configureCopyPolicy(d, pm);
        d.getCMPPolicy().setLifeCycleManager(pm.getLifeCycleManager());
    }

    public synchronized void undeploy() {
        if (session != null && session.isConnected()) session.logout();
        session = null;
        managers.clear();
    }
}
