/*
 * Exposes one Application through the J2EEApplicationCallBackIf management interface while
 * limiting what callers may change. Read accessors and the user, group and permission operations
 * pass straight through to the wrapped Application. The lifecycle operations return without doing
 * anything. The operations that add, remove, copy, rename or persist mail sessions, data sources,
 * connection pools, EJB modules or the routing id throw UnSupportedMBeanOperationException,
 * sometimes inside an MBeanException. The only state is the wrapped Application, set once in the
 * constructor, and no call order is required.
 */
package com.dorbevel.server;

import java.io.IOException;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.resource.ResourceException;

import oracle.dms.instrument.NounIntf;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;
import oracle.oc4j.admin.management.shared.SharedLibraryImport;
import oracle.oc4j.admin.management.shared.WebModule;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.PropertyConfig;

/**
 * The wrapper keeps no configuration of its own, so each value it reports is read from the
 * Application at call time. The synchronized methods lock this wrapper object, not the
 * Application, so two wrappers around the same Application do not exclude each other.
 */
public class RestrictedApplicationMBeanImpl
    implements J2EEApplicationCallBackIf {
  // ~ Instance fields --------------------------------------------------------

  private Application application;

  // ~ Constructors -----------------------------------------------------------

  public RestrictedApplicationMBeanImpl(Application application) {
    this.application = application;
  }

  // ~ Methods ----------------------------------------------------------------
  public final synchronized String getdeploymentDescriptor() {
    return application.getdeploymentDescriptor();
  }

  public final synchronized String getproprietaryDeploymentDescriptor() {
    return application.getproprietaryDeploymentDescriptor();
  }

  public final ObjectName getparentApplication() {
    return application.getparentApplication();
  }

  /**
   * The Set is handed back exactly as the Application returns it, with no wrapping or filtering by
   * this restricted view.
   */
  public synchronized Set getUsers() {
    return application.getUsers();
  }

  /**
   * User and group changes are allowed through this restricted view and go straight to the
   * Application. Unlike several of the reads, these changes are not synchronized on the wrapper.
   */
  public void addUser(String username, String password, String description) {
    application.addUser(username, password, description);
  }

  public void removeUser(String username) {
    application.removeUser(username);
  }

  public synchronized Set getGroupsForUser(String username) {
    return application.getGroupsForUser(username);
  }

  public synchronized Set getGroups() {
    return application.getGroups();
  }

  public void addGroup(String groupname, String description) {
    application.addGroup(groupname, description);
  }

  public void removeGroup(String groupname) {
    application.removeGroup(groupname);
  }

  public void addUserToGroup(String username, String groupname) {
    application.addUserToGroup(username, groupname);
  }

  public void removeUserFromGroup(String username, String groupname) {
    application.removeUserFromGroup(username, groupname);
  }

  public Set getPermissionsForGroup(String groupname) {
    return application.getPermissionsForGroup(groupname);
  }

  /**
   * Permission grants pass through unchanged, given as permission class, name and actions plus the
   * target group; removePermissionFromGroup takes the same four values.
   */
  public void addPermissionToGroup(
    String permissionclass,
    String permissionname,
    String actions,
    String groupname) {
    application.addPermissionToGroup(permissionclass, permissionname, actions, groupname);
  }

  public void removePermissionFromGroup(
    String permissionclass,
    String permissionname,
    String actions,
    String groupname) {
    application.removePermissionFromGroup(permissionclass, permissionname, actions, groupname);
  }

  /**
   * The lifecycle operations are final and empty: a start, stop, restart or recursive request
   * through this view returns normally and does nothing to the application.
   */
  public final void start() {
  }

  public final void stop() {
  }

  public final void startRecursive() {
  }

  public final void restart() {
  }

  public final void restartRecursive() {
  }

  public final long getstartTime() {
    return application.getstartTime();
  }

  public final synchronized int getstate() {
    return application.getstate();
  }

  /**
   * Mail session changes are refused outright with the plain UnSupportedMBeanOperationException,
   * naming the application in the message, so nothing is added or removed.
   */
  public synchronized void addMailSession(String location, Properties properties)
    throws UnSupportedMBeanOperationException {
    throw new UnSupportedMBeanOperationException(
      "Addition of a mail session not permitted for application: "
        + application.getName());
  }

  public synchronized void removeMailSession(String location)
    throws UnSupportedMBeanOperationException {
    throw new UnSupportedMBeanOperationException(
      "removing a mail session from application: "
        + application.getName()
        + " is not permitted");
  }

  public String getejbClassLoaderPath() {
    return application.getejbClassLoaderPath();
  }

  public WebModule[] getsyntheticWebModules() {
    return application.getsyntheticWebModules();
  }

  /**
   * An IOException raised by the Application while producing the stub bytes is passed on to the
   * caller unchanged.
   */
  public synchronized byte[] getiiopStubs()
    throws IOException {
    return application.getiiopStubs();
  }

  public final synchronized String getarchivePath() {
    return application.getarchivePath();
  }

  public final synchronized String getapplicationRootDirectoryPath() {
    return application.getapplicationRootDirectoryPath();
  }

  public synchronized String getdataSourcesDescriptor()
    throws IOException {
    return application.getdataSourcesDescriptor();
  }

  public synchronized String getmetricRulesDescriptor() {
    return application.getmetricRulesDescriptor();
  }

  /**
   * Native data source and connection pool refusals wrap UnSupportedMBeanOperationException inside
   * an MBeanException, so a JMX caller finds the refusal through getTargetException.
   * createManagedDataSource, copyManagedDataSource, both rename methods and
   * persistDataSourceConfig throw it directly instead.
   */
  public synchronized void createNativeDataSource(
    String dataSourceName,
    String user,
    String password,
    String jndiLocation,
    Integer loginTimeout,
    String dataSourceClass,
    String url)
    throws DataSourceConfigException, DataSourceException, MBeanException {
    throw new MBeanException(
      new UnSupportedMBeanOperationException(
        "Creation of a native data source not permitted for application: "
          + application.getName()));
  }
    /**
     * This overload takes extra PropertyConfig entries and refuses in the same way as the
     * seven-argument form, but it is not synchronized.
     */
    public void createNativeDataSource(String dataSourceName, String user,
                                       String password, String jndiLocation,
                                       Integer loginTimeout, String dataSourceClass,
                                       String url, PropertyConfig[] properties)
        throws DataSourceConfigException, DataSourceException, MBeanException{
        throw new MBeanException(
                new UnSupportedMBeanOperationException("Creation of a native " +
                                                       "data source not permitted for application: " +
                                                       application.getName()));         }

  /**
   * Removal is refused the same way as creation, with an MBeanException around the refusal, so no
   * data source is ever deleted through this view.
   */
  public void removeNativeDataSource(String dataSourceName)
    throws DataSourceException, MBeanException {
    throw new MBeanException(
      new UnSupportedMBeanOperationException(
        "Deletion of a native data source not permitted for application: "
          + application.getName()));
  }

  public synchronized void copyNativeDataSource(
    String dataSourceToCopy,
    String newJndiLocation,
    String newDataSourceName)
    throws DataSourceConfigException, DataSourceException, MBeanException {

    throw new MBeanException(
      new UnSupportedMBeanOperationException(
        "Copying of a native data source not permitted for application: "
          + application.getName()));

  }

  public synchronized void createDataSourceConnectionPool(
    String name,
    String factoryClass,
    String user,
    String password,
    String url)
    throws
      DataSourceConfigException,
      DataSourceException,
      MBeanException,
      ResourceException {
    throw new MBeanException(
      new UnSupportedMBeanOperationException(
        "Creation of a data source connection pool not permitted for application: "
          + application.getName()));

  }

  public void copyDataSourceConnectionPool(
    String connectionPoolToCopy,
    String newName,
    String newFactoryClass)
    throws
      DataSourceException,
      DataSourceConfigException,
      MBeanException,
      ResourceException {
    throw new MBeanException(
      new UnSupportedMBeanOperationException(
        "Copying of a data source connection pool not permitted for application: "
          + application.getName()));

  }

  public void removeDataSourceConnectionPool(String name)
    throws DataSourceException, MBeanException {
    throw new MBeanException(
      new UnSupportedMBeanOperationException(
        "Removal of a data source connection pool not permitted for application: "
          + application.getName()));

  }

  /**
   * Thrown without an MBeanException around it, matching the throws clause, so a caller that only
   * catches MBeanException will not catch this refusal.
   */
  public synchronized void createManagedDataSource(
    String dataSourceName,
    String user,
    String password,
    String jndiLocation,
    Integer loginTimeout,
    String connectionPoolName,
    String txLevel,
    String dbSchema,
    boolean manageLocalTransactions)
    throws
      DataSourceConfigException,
      DataSourceException,
      UnSupportedMBeanOperationException {
    throw new UnSupportedMBeanOperationException(
      "Creation of a managed data source not permitted for application: "
        + application.getName());
  }

  /**
   * Unlike creating or copying a managed data source, removing one wraps the refusal in an
   * MBeanException.
   */
  public void removeManagedDataSource(String dataSourceName)
    throws DataSourceException, MBeanException {
    throw new MBeanException(
      new UnSupportedMBeanOperationException(
        "Deletion of a managed data source not permitted for application: "
          + application.getName()));
  }

  public void copyManagedDataSource(String dataSourceToCopy, String newJndiLocation, String newDataSourceName)
    throws DataSourceConfigException, DataSourceException, UnSupportedMBeanOperationException {
    throw new UnSupportedMBeanOperationException(
      "Copying of a managed data source not permitted for application: "
        + application.getName());
  }

  public void renameManagedDataSource(String dataSourceName, String newName)
    throws DataSourceConfigException, DataSourceException, UnSupportedMBeanOperationException {
    throw new UnSupportedMBeanOperationException(
      "renaming of a managed data source not permitted for application: "
        + application.getName());
  }

  public void renameNativeDataSource(String dataSourceName, String newName)
    throws DataSourceConfigException, DataSourceException, UnSupportedMBeanOperationException {
    throw new UnSupportedMBeanOperationException(
      "Renaming of a native data source not permitted for application: "
        + application.getName());
  }

  public void persistDataSourceConfig()
    throws IOException, UnSupportedMBeanOperationException {
    throw new UnSupportedMBeanOperationException(
      "Persisting of data source configuration not permitted for application: "
        + application.getName());
  }

  public synchronized SharedLibraryImport[] getSharedLibraryImports() {
    return application.getSharedLibraryImports();
  }

  /**
   * EJB module updates are refused whatever the jar name or data; the byte array is never read.
   */
  public void updateEJBModule(String jarName, byte[] data)
    throws InstantiationException, UnSupportedMBeanOperationException {
    throw new UnSupportedMBeanOperationException(
      "Updating EJB modules not permitted for application: "
        + application.getName());
  }

  /**
   * Only user manager changes may be persisted. That part runs first, by forwarding a call with
   * just the user manager flag set, and any refusal comes after it. For example,
   * persistConfigChange(false, false, true, true) saves the user manager and then throws, so a
   * caller that sees the exception cannot assume nothing was written.
   */
  public void persistConfigChange(
    boolean persistMailSession,
    boolean persistRoutingId,
    boolean persistUserManager,
    boolean persistDataSources)
    throws IOException, InstantiationException, UnSupportedMBeanOperationException {

    if (persistUserManager) {
      application.persistConfigChange(false, false, true, false);
    }

    // Any other kind of persistence that was asked for is refused, even when the user manager flag
    // was false and nothing was saved.
    if (persistMailSession || persistRoutingId || persistDataSources) {
      throw new UnSupportedMBeanOperationException(
        "persisting of configuration not permitted for application: "
          + application.getName());

    }
  }

  /**
   * Changing the routing id is always refused, and the message reuses the wording of the
   * persistence refusal; reading it through getRoutingId still works.
   */
  public void setRoutingId(String routingId)
    throws UnSupportedMBeanOperationException {

    throw new UnSupportedMBeanOperationException(
      "persisting of configuration not permitted for application: "
        + application.getName());
  }

  public String getRoutingId() {
    return application.getRoutingId();
  }

  public String getName() {
    return application.getName();
  }

  public NounIntf getApplicationNoun() {
    return application.getApplicationNoun();
  }
}
