// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the persistence manager of one container-managed
// entity bean: its deployment, factories and managers; subclasses tie it to the container.
package oracle.toplink.internal.ejb.cmp;

import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import oracle.toplink.internal.ejb.cmp.codegen.ConcreteClassGenerator;
import oracle.toplink.mappings.DatabaseMapping;
import oracle.toplink.mappings.ForeignReferenceMapping;
import oracle.toplink.publicinterface.DatabaseSession;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.publicinterface.UnitOfWork;

public abstract class PersistenceManagerBase {
    private static final Map<Object, ProjectDeployment> DEPLOYMENTS = Collections.synchronizedMap(new IdentityHashMap<Object, ProjectDeployment>());
    private ProjectDeployment projectDeployment;
    private String beanName;
    private EJBFactory ejbFactory;
    private LifeCycleManager lifeCycleManager;
    private FinderManager finderManager;
    private UOWManager uowManager;
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis());

    /** Joins (or starts) the deployment of the module whose beans the container's descriptors name. */
    protected void initialize(CmpDom dom, ClassLoader loader, String beanName, Map oldDescriptors) {
        this.beanName = beanName;
        synchronized (DEPLOYMENTS) {
            projectDeployment = DEPLOYMENTS.get(oldDescriptors);
            if (projectDeployment == null) {
                try {
                    projectDeployment = (ProjectDeployment) getProjectDeploymentClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new oracle.toplink.exceptions.TopLinkException("Cannot make the project deployment", e);
                }
                projectDeployment.setUp(dom, loader);
                projectDeployment.convertOldEntityDescriptors(oldDescriptors);
                DEPLOYMENTS.put(oldDescriptors, projectDeployment);
            }
        }
        projectDeployment.addPersistenceManager(beanName, this);
    }

    public ProjectDeployment getProjectDeployment() { return projectDeployment; }
    public String getBeanName() { return beanName; }
    public oracle.toplink.internal.ejb.cmp.api.EntityDescriptor getEntityDescriptor() {
        return (oracle.toplink.internal.ejb.cmp.api.EntityDescriptor) projectDeployment.getEntityDescriptors().get(beanName);
    }
    public Descriptor getDescriptor() { return getEntityDescriptor().getDescriptor(); }
    public DatabaseSession getSession() { return projectDeployment.getSession(); }
    public boolean isEJB20() { return getEntityDescriptor().isEJB20(); }
    public EJBFactory getEJBFactory() { return ejbFactory; }
    public LifeCycleManager getLifeCycleManager() { return lifeCycleManager; }
    public FinderManager getFinderManager() { return finderManager; }
    public UOWManager getUOWManager() { return uowManager; }

    /** Writes the source of the concrete bean class. */
    public void generateBeanSubclass(PrintWriter out) { buildConcreteClassGenerator().generate(out); }

    /** Makes the factories and managers (the homes are the container's callbacks) and deploys the module. */
    protected void preDeploy(Object remoteHome, Object localHome) {
        ejbFactory = createEJBFactory(remoteHome, localHome);
        lifeCycleManager = createLifeCycleManager();
        finderManager = new FinderManager(this);
        uowManager = new UOWManager(this);
        projectDeployment.deploy();
        projectDeployment.configurePolicies(this);
    }

    private DatabaseMapping primaryKeyMapping() {
        for (DatabaseMapping m : getDescriptor().getMappings()) if (m.isPrimaryKey()) return m;
        throw new oracle.toplink.exceptions.ValidationException("Bean " + beanName + " has no primary key mapping", null);
    }

    /** Gives the bean the next number of the sequence as its primary key. */
    protected void assignSequenceNumbers(UnitOfWork uow, TopLinkCmpEntity bean) {
        DatabaseMapping m = primaryKeyMapping();
        long next = sequence.incrementAndGet();
        Class t = getEntityDescriptor().getPrimaryKeyClass();
        Object v = t == Integer.class ? Integer.valueOf((int) next) : t == BigDecimal.class ? BigDecimal.valueOf(next) : t == String.class ? String.valueOf(next) : (Object) Long.valueOf(next);
        m.setAttributeValue(bean, v);
    }

    /** Whether an entity with the bean's primary key exists (committed, or new in the unit of work). */
    protected boolean checkForExistence(UnitOfWork uow, TopLinkCmpEntity bean) {
        Object key = ejbFactory.createKeyUsingBean(bean);
        if (key == null) return false;
        if (getSession().getObjects(bean.getClass()).containsKey(key)) return true;
        for (Object o : uow.getNewObjects())
            if (o != bean && o instanceof TopLinkCmpEntity && key.equals(ejbFactory.createKeyUsingBean((TopLinkCmpEntity) o))) return true;
        return false;
    }

    /** A removed bean lets go of the beans it refers to. */
    protected void updateRelationshipsOnRemove(Object bean, UnitOfWork uow) {
        for (DatabaseMapping m : getDescriptor().getMappings()) if (m instanceof ForeignReferenceMapping) m.setAttributeValue(bean, null);
    }

    protected abstract ConcreteClassGenerator buildConcreteClassGenerator();
    protected abstract CmpWrapperPolicy createWrapperPolicy(boolean isLocal);
    protected abstract EJBFactory createEJBFactory(Object homeImpl, Object localHomeImpl);
    protected abstract LifeCycleManager createLifeCycleManager();
    protected abstract Class getProjectDeploymentClass();
}
