// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the mapping of a class to its table: mappings,
// queries, instantiation and copy policies.
package oracle.toplink.publicinterface;

import java.lang.reflect.Method;
import java.util.*;
import oracle.toplink.descriptors.copying.AbstractCopyPolicy;
import oracle.toplink.internal.descriptors.ObjectBuilder;
import oracle.toplink.mappings.DatabaseMapping;
import oracle.toplink.queryframework.ObjectLevelReadQuery;

public class Descriptor {
    private Class javaClass;
    private String alias;
    private final List<String> tableNames = new ArrayList<String>(), primaryKeyFields = new ArrayList<String>();
    private final List<DatabaseMapping> mappings = new ArrayList<DatabaseMapping>();
    private final List<oracle.toplink.tools.schemaframework.FieldDefinition> fields = new ArrayList<oracle.toplink.tools.schemaframework.FieldDefinition>();
    private final QueryManager queryManager = new QueryManager();
    private final InstantiationPolicy instantiationPolicy = new InstantiationPolicy();
    private final CMPPolicy cmpPolicy = new CMPPolicy();
    private final CacheInvalidationPolicy cacheInvalidationPolicy = new CacheInvalidationPolicy();
    private final ObjectBuilder objectBuilder = new ObjectBuilder(this);
    private AbstractCopyPolicy copyPolicy;
    private boolean readOnly;
    private String sequenceNumberName, sequenceNumberField;

    public Class getJavaClass() { return javaClass; }
    public void setJavaClass(Class c) { javaClass = c; }
    public String getAlias() { return alias; }
    public void setAlias(String a) { alias = a; }
    public void addTableName(String t) { tableNames.add(t); }
    public List<String> getTableNames() { return tableNames; }
    public void addPrimaryKeyFieldName(String f) { primaryKeyFields.add(f); }
    public List<String> getPrimaryKeyFieldNames() { return primaryKeyFields; }
    public void addMapping(DatabaseMapping m) { mappings.add(m); }
    public List<DatabaseMapping> getMappings() { return mappings; }
    /** The columns of the table (for creating it). */
    public List<oracle.toplink.tools.schemaframework.FieldDefinition> getFields() { return fields; }
    public QueryManager getQueryManager() { return queryManager; }
    public InstantiationPolicy getInstantiationPolicy() { return instantiationPolicy; }
    public CMPPolicy getCMPPolicy() { return cmpPolicy; }
    public CacheInvalidationPolicy getCacheInvalidationPolicy() { return cacheInvalidationPolicy; }
    public ObjectBuilder getObjectBuilder() { return objectBuilder; }
    public void setCopyPolicy(AbstractCopyPolicy p) { copyPolicy = p; }
    public AbstractCopyPolicy getCopyPolicy() { return copyPolicy; }
    public boolean shouldBeReadOnly() { return readOnly; }
    public void setReadOnly() { readOnly = true; }
    public void setSequenceNumberName(String n) { sequenceNumberName = n; }
    public void setSequenceNumberFieldName(String f) { sequenceNumberField = f; }
    public boolean usesSequenceNumbers() { return sequenceNumberName != null && sequenceNumberField != null; }

    /** The named queries of the class. */
    public static class QueryManager {
        private final Map<String, ObjectLevelReadQuery> queries = new LinkedHashMap<String, ObjectLevelReadQuery>();
        public void addQuery(ObjectLevelReadQuery q) { queries.put(q.getName(), q); }
        public ObjectLevelReadQuery getQuery(String name) { return queries.get(name); }
        public Collection<ObjectLevelReadQuery> getAllQueries() { return queries.values(); }
    }

    /** How new instances are made: by the constructor, or by a method of a factory. */
    public static class InstantiationPolicy {
        private Object factory;
        private String methodName;

        public void useFactoryInstantiationPolicy(Object factory, String methodName) {
            this.factory = factory;
            this.methodName = methodName;
        }

        public Object buildNewInstance(Class c) {
            try {
                if (factory == null) return c.getDeclaredConstructor().newInstance();
                Method m = factory.getClass().getMethod(methodName);
                return m.invoke(factory);
            } catch (ReflectiveOperationException e) {
                throw new oracle.toplink.exceptions.TopLinkException("Cannot make a new " + (c == null ? "instance" : c.getName()), e);
            }
        }
    }

    /** The entity bean settings: when a create is written (0 at commit, 1 at once) and who loads beans. */
    public static class CMPPolicy {
        private int nonDeferredCreateTime;
        private oracle.toplink.internal.ejb.cmp.LifeCycleManager lifeCycle;
        public void setLifeCycleManager(oracle.toplink.internal.ejb.cmp.LifeCycleManager m) { lifeCycle = m; }
        /** Calls ejbLoad on the bean through the life-cycle manager. */
        public void invokeEJBLoad(Object bean, Session session) {
            if (lifeCycle == null) throw new IllegalStateException("The entity is not deployed");
            lifeCycle.invokeEJBLoad(bean, session);
        }
        public int getNonDeferredCreateTime() { return nonDeferredCreateTime; }
        public void setNonDeferredCreateTime(int t) { nonDeferredCreateTime = t; }
    }

    /** When cached objects expire: after the time to live, if one is set (milliseconds; 0: never). */
    public static class CacheInvalidationPolicy {
        private long timeToLive;
        public void setTimeToLive(long ms) { timeToLive = ms; }
        /** The cache key is the time the object was read, as a Long. */
        public boolean isInvalidated(Object cacheKey, long now) {
            return timeToLive > 0 && cacheKey instanceof Long && now - (Long) cacheKey > timeToLive;
        }
    }
}
