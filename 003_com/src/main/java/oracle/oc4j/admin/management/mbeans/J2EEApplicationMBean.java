/*
 * Declares the management operations of one deployed application: its modules, users, groups and
 * permissions, child and parent applications, lifecycle, routing, data sources and connection
 * pools, and its files and descriptors. As a PersistentMBean it also has load and store; load does
 * nothing by default, so of the two only store must be implemented. Names with a lower-case word
 * after get or set follow the attribute naming the mbean classes use.
 */
package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.UnSupportedMBeanOperationException;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.management.PersistentMBean;
import javax.resource.ResourceException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedLibraryImport;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.config.DataSourceConfigException;

/**
 * Management interface of a deployed application. It is a PersistentMBean: after an operation
 * whose descriptor asks for persistence (persistPolicy OnUpdate) the model MBean calls store().
 */
public interface J2EEApplicationMBean extends J2EEManagedObject, StateManageable, PersistentMBean {
  /** The application's settings are read from its configuration files when it starts; there is no other store to load. */
  public default void load() {}
  public String getDescription();
  /**
   * Two views of the modules: object names here, plain strings from getmodules; both may throw
   * JMXException.
   */
  public ObjectName[] getModules() throws JMXException;
  public String[] getmodules() throws JMXException;
  public Set getusers();
  public Set getgroups();
  public String getejbClassLoaderPath();
  /**
   * The stubs come back as one byte array, so the whole content is held in memory; an I/O failure
   * surfaces as IOException.
   */
  public byte[] getiiopStubs() throws IOException;
  /**
   * Mail sessions and the routing id can be refused with UnSupportedMBeanOperationException, which
   * callers must handle.
   */
  public void addMailSession(String location, Properties properties) throws UnSupportedMBeanOperationException;
  public void removeMailSession(String location) throws UnSupportedMBeanOperationException;
  /**
   * Overloads: the two-argument forms of addUser and addGroup take no description.
   */
  public void addUser(String username, String password);
  public void addUser(String username, String password, String description);
  public void removeUser(String username);
  public void addGroup(String groupname);
  public void addGroup(String groupname, String description);
  public void removeGroup(String groupname);
  public void addUserToGroup(String username, String groupname);
  /**
   * The actions argument is optional across the overloads; the shorter add and remove forms leave
   * it out.
   */
  public void addPermissionToGroup(String permissionclass, String permissionname, String actions, String groupname);
  public void addPermissionToGroup(String permissionclass, String permissionname, String groupname);
  public Set getPermissionsForGroup(String groupName);
  public Set getGroupsForUser(String username);
  public void removeUserFromGroup(String username, String groupname);
  public void removePermissionFromGroup(String permissionclass, String permissionname, String actions, String groupname);
  public void removePermissionFromGroup(String permissionclass, String permissionname, String groupname);
  public ObjectName getparentApplication();
  public Set getallAccessibleUsers();
  public Set getallAccessibleGroups();
  public String getparentApplicationName();
  public ObjectName[] getchildApplications();
  public String[] getchildApplicationNames();
  /**
   * start, startRecursive and stop take no arguments and declare no checked exceptions, so any
   * failure can only surface unchecked.
   */
  public void start();
  public void startRecursive();
  public void stop();
  public void reportRunning();
  public void reportFailed(Throwable t);
  /**
   * Routing is a read-write boolean, while setting the routing id may be refused and throw.
   */
  public boolean getohsRouting();
  public void setohsRouting(boolean value);
  public String getroutingId();
  public void setroutingId(String routingId) throws UnSupportedMBeanOperationException;
  public String getarchivePath();
  public String getapplicationRootDirectoryPath();
  public String getdataSourcesDescriptor() throws IOException;
  public String getmetricRulesDescriptor();
  /**
   * The EJB module arrives through a DataSink together with the module name.
   */
  public void updateEJBModule(DataSink input, String name) throws InstantiationException, UnSupportedMBeanOperationException;
  public void createJDBCConnectionPool(String name, String factoryClass, String user, String password, String url) throws DataSourceConfigException, DataSourceException, MBeanException, ResourceException;
  public void removeDataSourceConnectionPool(String name) throws DataSourceException, MBeanException;
  /**
   * loginTimeout is a boxed Integer, so null can be passed for it.
   */
  public void createNativeDataSource(String dataSourceName, String user, String password, String jndiLocation, Integer loginTimeout, String dataSourceClass, String url, Map properties) throws DataSourceConfigException, DataSourceException, MBeanException;
  public void removeNativeDataSource(String dataSourceName) throws DataSourceException, MBeanException;
  public void createManagedDataSource(String dataSourceName, String user, String password, String jndiLocation, Integer loginTimeout, String connectionPoolName, String txLevel, String dbSchema) throws DataSourceConfigException, DataSourceException, UnSupportedMBeanOperationException;
  /**
   * The same as the previous overload with one more Boolean, manageLocalTransactions, which is
   * also boxed.
   */
  public void createManagedDataSource(String dataSourceName, String user, String password, String jndiLocation, Integer loginTimeout, String connectionPoolName, String txLevel, String dbSchema, Boolean manageLocalTransactions) throws DataSourceConfigException, DataSourceException, UnSupportedMBeanOperationException;
  public void removeManagedDataSource(String dataSourceName) throws DataSourceException, MBeanException;
  public String[] getproxyInterfaceSQLObjects();
  /**
   * Returns a String and declares MBeanException as its only checked exception.
   */
  public String testDatabaseConnection(String sqlStatement, String factoryClass, String user, String password, String url) throws MBeanException;
  public SharedLibraryImport[] getsharedLibraryImports();
  public String getwebSite();
  public Map getWebBindings(String webSite);
  public oracle.oc4j.admin.management.shared.WebModule[] getsyntheticWebModules();
}
