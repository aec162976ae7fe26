// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a named query that reads objects of a class.
package oracle.toplink.queryframework;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a query's name, reference class, query string, cache usage (UseDescriptorSetting until
 * set) and arguments as parallel name and type lists; nothing here runs the query.
 */
public abstract class ObjectLevelReadQuery {
    public static final int UseDescriptorSetting = -1, DoNotCheckCache = 0, CheckCacheByExactPrimaryKey = 1,
        CheckCacheByPrimaryKey = 2, CheckCacheThenDatabase = 3, CheckCacheOnly = 4, ConformResultsInUnitOfWork = 5;
    private Class referenceClass;
    private String name, ejbql;
    private int cacheUsage = UseDescriptorSetting;
    private final List<String> argumentNames = new ArrayList<String>();
    private final List<Class> argumentTypes = new ArrayList<Class>();

    protected ObjectLevelReadQuery() { }
    protected ObjectLevelReadQuery(Class c) { referenceClass = c; }

    public Class getReferenceClass() { return referenceClass; }
    public void setReferenceClass(Class c) { referenceClass = c; }
    public String getName() { return name; }
    public void setName(String n) { name = n; }
    public String getEJBQLString() { return ejbql; }
    public void setEJBQLString(String q) { ejbql = q; }
    public int getCacheUsage() { return cacheUsage; }
    public void setCacheUsage(int u) { cacheUsage = u; }
    public void addArgument(String name, Class type) {
        argumentNames.add(name);
        argumentTypes.add(type);
    }
    public List<String> getArguments() { return argumentNames; }
    public List<Class> getArgumentTypes() { return argumentTypes; }
}
