package oracle.oc4j.admin.management.callbackinterfaces;

import com.dorbevel.server.UnSupportedMBeanOperationException;

import java.io.IOException;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.resource.ResourceException;

import oracle.dms.instrument.NounIntf;
import oracle.oc4j.admin.management.mbeans.StateManageable;
import oracle.oc4j.admin.management.shared.SharedLibraryImport;
import oracle.oc4j.admin.management.shared.WebModule;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.PropertyConfig;

/**
 * Management callback for a deployed application; the MBean layer calls it to read and change the
 * application's users, groups, data sources, mail sessions and shared library imports.
 */
public interface J2EEApplicationCallBackIf extends J2EEDeployedObjectCallBackIf,
                                                   StateManageable {

    public Set getUsers();

    public Set getGroups();

    public String getejbClassLoaderPath();

    /**
     * Returns the application's IIOP stubs as raw bytes, and may fail with an IOException while
     * reading them.
     */
    public byte[] getiiopStubs() throws IOException;


    /**
     * Implementations that do not support mail sessions throw UnSupportedMBeanOperationException
     * instead of ignoring the call.
     */
    public void addMailSession(String location, Properties properties) 
      throws UnSupportedMBeanOperationException;

    /**
     * @param  location
     * @throws UnSupportedMBeanOperationException
     */
    public void removeMailSession(String location) 
      throws UnSupportedMBeanOperationException;

    /**
     * The password is passed as plain text, so callers should not log it.
     */
    public void addUser(String userName, String password, String description);

    public void removeUser(String userName);

    public void addGroup(String groupName, String description);

    public void removeGroup(String groupName);

    public void addUserToGroup(String userName, String groupName);

    public Set getPermissionsForGroup(String groupName);

    /**
     * A permission is identified by its class name, actions and name together;
     * removePermissionFromGroup needs the same three values to find it.
     */
    public void addPermissionToGroup(String permissionclass, 
                                     String permissionname, 
                                     String actions, 
                                     String groupname);

    public Set getGroupsForUser(String userName);

    /**
     * @param  userName
     */
    public void removeUserFromGroup(String userName, String groupName);

    /**
     * @param  permissionclass
     * @param  permissionname
     * @param  actions
     * @param  groupname
     */
    public void removePermissionFromGroup(String permissionclass, String permissionname, 
                                          String actions, String groupname);


    public ObjectName getparentApplication();

    public String getRoutingId();

    /**
     * @param  pRoutingId
     * @throws UnSupportedMBeanOperationException
     */
    public void setRoutingId(String pRoutingId) 
      throws UnSupportedMBeanOperationException;

    public String getarchivePath();

    public String getapplicationRootDirectoryPath();

    /**
     * A null loginTimeout is allowed by the boxed type; configuration errors, runtime data source
     * errors and MBean errors are reported as separate exceptions.
     */
    public void createNativeDataSource(String dataSourceName, 
                                       String user, 
                                       String password, 
                                       String jndiLocation, 
                                       java.lang.Integer loginTimeout, 
                                       String dataSourceClass, 
                                       String url, 
                                       PropertyConfig[] properties) 
      throws DataSourceConfigException, 
             DataSourceException, MBeanException;

    /**
     * @param  dataSourceName
     * @return void
     * @throws DataSourceException
     * @throws MBeanException
     */
    public void removeNativeDataSource(String dataSourceName) 
      throws DataSourceException, MBeanException;

    /**
     * @param  dataSourceToCopy
     * @param  newJndiLocation
     * @param  newDataSourceName
     * @return void
     * @throws DataSourceConfigException
     * @throws DataSourceException
     * @throws MBeanException
     */
    public void copyNativeDataSource(String dataSourceToCopy, String newJndiLocation, 
                                     String newDataSourceName) 
      throws DataSourceConfigException, 
             DataSourceException, MBeanException;

    /**
     * @param  dataSourceName
     * @param  newName
     * @return void
     * @throws DataSourceConfigException
     * @throws DataSourceException
     * @throws UnSupportedMBeanOperationException
     */
    public void renameNativeDataSource(String dataSourceName, String newName) 
      throws DataSourceConfigException, 
             DataSourceException, 
             UnSupportedMBeanOperationException;

    /**
     * The connection pool may be referenced by name from a managed data source, so it should exist
     * before createManagedDataSource names it.
     */
    public void createDataSourceConnectionPool(String connectionPoolName, 
                                               String factoryClass, 
                                               String user, 
                                               String password, 
                                               String connectionURL) 
      throws DataSourceConfigException, 
             DataSourceException, MBeanException, 
             ResourceException;

    /**
     * @param  connectionPoolName
     * @return void
     * @throws DataSourceException
     * @throws MBeanException
     */
    public void removeDataSourceConnectionPool(String connectionPoolName) 
      throws DataSourceException, MBeanException;

    /**
     * @param  connectionPoolToCopy
     * @param  newName
     * @param  newFactoryClass
     * @return void
     * @throws DataSourceException
     * @throws DataSourceConfigException
     * @throws MBeanException
     * @throws ResourceException
     */
    public void copyDataSourceConnectionPool(String connectionPoolToCopy, String newName, 
                                             String newFactoryClass) 
      throws DataSourceException, 
             DataSourceConfigException, 
             MBeanException, 
             ResourceException;

    /**
     * connectionPoolName refers to a pool made with createDataSourceConnectionPool.
     */
    public void createManagedDataSource(String dataSourceName, 
                                        String user, 
                                        String password, 
                                        String jndiLocation, 
                                        java.lang.Integer loginTimeout, 
                                        String connectionPoolName, 
                                        String txLevel, 
                                        String dbSchema, 
                                        boolean manageLocalTransactions) 
      throws DataSourceConfigException, 
             DataSourceException, 
             UnSupportedMBeanOperationException;

    /**
     * @param  dataSourceName
     * @return void
     * @throws DataSourceException
     * @throws MBeanException
     */
    public void removeManagedDataSource(String dataSourceName) 
      throws DataSourceException, MBeanException;

    /**
     * @param  dataSourceToCopy
     * @param  newJndiLocation
     * @param  newDataSourceName
     * @return void
     * @throws DataSourceConfigException
     * @throws DataSourceException
     * @throws UnSupportedMBeanOperationException
     */
    public void copyManagedDataSource(String dataSourceToCopy, String newJndiLocation, 
                                      String newDataSourceName) 
      throws DataSourceConfigException, 
             DataSourceException, 
             UnSupportedMBeanOperationException;

    /**
     * @param  dataSourceName
     * @param  newName
     * @return void
     * @throws DataSourceConfigException
     * @throws DataSourceException
     * @throws UnSupportedMBeanOperationException
     */
    public void renameManagedDataSource(String dataSourceName, String newName) 
      throws DataSourceConfigException, 
             DataSourceException, 
             UnSupportedMBeanOperationException;

    /**
     * Returns the data sources descriptor as text, which may require reading a file and so can
     * throw IOException.
     */
    public String getdataSourcesDescriptor() throws IOException;

    public String getmetricRulesDescriptor();

    /**
     * @param  jarName
     * @param  data
     * @throws InstantiationException
     * @throws UnSupportedMBeanOperationException
     */
    public void updateEJBModule(String jarName, byte[] data) 
      throws InstantiationException, 
             UnSupportedMBeanOperationException;

    public NounIntf getApplicationNoun();

    /**
     * The create, copy, rename and remove calls for data sources change the live configuration;
     * this call writes it out so the changes persist.
     */
    public void persistDataSourceConfig() throws IOException, 
                                                 UnSupportedMBeanOperationException;


    /**
     * The flags say which parts of the configuration are written: mail sessions, routing id, user
     * manager and data sources.
     */
    public void persistConfigChange(boolean persistMailSession, 
                                    boolean persistRoutingId, 
                                    boolean persistUserManager, 
                                    boolean persistDataSources) throws IOException, 
                                                              java.lang.InstantiationException, 
                                                              UnSupportedMBeanOperationException;

    public String getName();

    //************* Shared Libraries
    public SharedLibraryImport[] 
      getSharedLibraryImports();

    /**
     * Lists web modules the server generated rather than ones declared by the application.
     */
    public WebModule[] getsyntheticWebModules();
}
