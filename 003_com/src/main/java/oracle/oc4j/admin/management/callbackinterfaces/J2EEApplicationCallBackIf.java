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
    public void addMailSession(String mailSessionName, Properties mailSession) 
      throws UnSupportedMBeanOperationException;

    /**
     * @param  mailSessionName
     * @throws UnSupportedMBeanOperationException
     */
    public void removeMailSession(String mailSessionName) 
      throws UnSupportedMBeanOperationException;

    /**
     * The realm names where the user is created; the password is passed as plain text, so callers
     * should not log it.
     */
    public void addUser(String userName, String realm, String password);

    public void removeUser(String userName);

    public void addGroup(String groupName, String realm);

    public void removeGroup(String groupName);

    public void addUserToGroup(String groupName, String userName);

    public Set getPermissionsForGroup(String groupName);

    /**
     * A permission is identified by its class name, actions and name together;
     * removePermissionFromGroup needs the same three values to find it.
     */
    public void addPermissionToGroup(String groupName, 
                                     String className, 
                                     String actions, 
                                     String name);

    public Set getGroupsForUser(String userName);

    /**
     * @param  userName
     */
    public void removeUserFromGroup(String userName, String groupName);

    /**
     * @param  groupName
     * @param  className
     * @param  actions
     * @param  name
     */
    public void removePermissionFromGroup(String groupName, String className, 
                                          String actions, String name);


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
     * A null dsWaitTimeout is allowed by the boxed type; configuration errors, runtime data source
     * errors and MBean errors are reported as separate exceptions.
     */
    public void createNativeDataSource(String dsName, 
                                       String dsDesc, 
                                       String dsUrl, 
                                       String dsUsername, 
                                       java.lang.Integer dsWaitTimeout, 
                                       String dsPassword, 
                                       String dsDriverName, 
                                       PropertyConfig[] dsEnvProps) 
      throws DataSourceConfigException, 
             DataSourceException, MBeanException;

    /**
     * @param  dsName
     * @return void
     * @throws DataSourceException
     * @throws MBeanException
     */
    public void removeNativeDataSource(String dsName) 
      throws DataSourceException, MBeanException;

    /**
     * @param  dsName
     * @param  dsDesc
     * @param  oldDsName
     * @return void
     * @throws DataSourceConfigException
     * @throws DataSourceException
     * @throws MBeanException
     */
    public void copyNativeDataSource(String dsName, String dsDesc, 
                                     String oldDsName) 
      throws DataSourceConfigException, 
             DataSourceException, MBeanException;

    /**
     * @param  newDsName
     * @param  oldDsName
     * @return void
     * @throws DataSourceConfigException
     * @throws DataSourceException
     * @throws UnSupportedMBeanOperationException
     */
    public void renameNativeDataSource(String newDsName, String oldDsName) 
      throws DataSourceConfigException, 
             DataSourceException, 
             UnSupportedMBeanOperationException;

    /**
     * The connection pool may be referenced by name from a managed data source, so it should exist
     * before createManagedDataSource names it.
     */
    public void createDataSourceConnectionPool(String dscpName, 
                                               String dscpDriverName, 
                                               String dscpUrl, 
                                               String dscpUsername, 
                                               String dscpPassword) 
      throws DataSourceConfigException, 
             DataSourceException, MBeanException, 
             ResourceException;

    /**
     * @param  dscpName
     * @return void
     * @throws DataSourceException
     * @throws MBeanException
     */
    public void removeDataSourceConnectionPool(String dscpName) 
      throws DataSourceException, MBeanException;

    /**
     * @param  dscpName
     * @param  dscpDesc
     * @param  oldDscpName
     * @return void
     * @throws DataSourceException
     * @throws DataSourceConfigException
     * @throws MBeanException
     * @throws ResourceException
     */
    public void copyDataSourceConnectionPool(String dscpName, String dscpDesc, 
                                             String oldDscpName) 
      throws DataSourceException, 
             DataSourceConfigException, 
             MBeanException, 
             ResourceException;

    /**
     * mdsConnectionPoolName refers to a pool made with createDataSourceConnectionPool;
     * mdsIsDefaultDataSource marks this source as the application default.
     */
    public void createManagedDataSource(String mdsName, 
                                        String mdsDesc, 
                                        String mdsDataSourceName, 
                                        String mdsLocation, 
                                        java.lang.Integer mdsLoginTimeout, 
                                        String mdsConnectionPoolName, 
                                        String mdsUsername, 
                                        String mdsPassword, 
                                        boolean mdsIsDefaultDataSource) 
      throws DataSourceConfigException, 
             DataSourceException, 
             UnSupportedMBeanOperationException;

    /**
     * @param  mdsName
     * @return void
     * @throws DataSourceException
     * @throws MBeanException
     */
    public void removeManagedDataSource(String mdsName) 
      throws DataSourceException, MBeanException;

    /**
     * @param  mdsName
     * @param  mdsDesc
     * @param  oldMdsName
     * @return void
     * @throws DataSourceConfigException
     * @throws DataSourceException
     * @throws UnSupportedMBeanOperationException
     */
    public void copyManagedDataSource(String mdsName, String mdsDesc, 
                                      String oldMdsName) 
      throws DataSourceConfigException, 
             DataSourceException, 
             UnSupportedMBeanOperationException;

    /**
     * @param  newMdsName
     * @param  oldMdsName
     * @return void
     * @throws DataSourceConfigException
     * @throws DataSourceException
     * @throws UnSupportedMBeanOperationException
     */
    public void renameManagedDataSource(String newMdsName, String oldMdsName) 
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
     * @param  moduleType
     * @param  ejbJarArchiveData
     * @throws InstantiationException
     * @throws UnSupportedMBeanOperationException
     */
    public void updateEJBModule(String moduleType, byte[] ejbJarArchiveData) 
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
     * The flags say which module kinds changed so only those are written, and reloadWeb asks for
     * the web modules to be reloaded afterwards.
     */
    public void persistConfigChange(boolean webModulesChanged, 
                                    boolean ejbModulesChanged, 
                                    boolean rarModulesChanged, 
                                    boolean reloadWeb) throws IOException, 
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
