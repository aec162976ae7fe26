/*
 * Declares the read and update operations on one application's configuration: parent
 * configuration, EJB container settings, library paths, mail sessions, data sources, user
 * managers, modules and connectors, commit settings and cluster setup. Only the contract is here;
 * implementations decide how values are read and stored. Operations that build objects from
 * configuration declare InstantiationException and those that write descriptors declare
 * IOException, so callers handle setup failures and storage failures separately. The closing pair
 * lets a caller check for a changed file before reading it again.
 */
package com.dorbevel.server;

import com.dorbevel.security.UserManager;
import com.dorbevel.server.deployment.ApplicationClientServerArchive;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.MailSessionInfo;
import com.dorbevel.server.deployment.Module;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.ejb.EJBContainerConfig;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.oracle.bricks.j2ee.JGroupConfig;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;

import oracle.oc4j.loader.config.ImportedSharedLibrariesType;
import oracle.oc4j.sql.config.DataSourcesConfig;

public interface ApplicationConfig extends ServerConfigBase
{
  public String getDisplayName();

  public ApplicationConfig getParent();

  public EJBContainerConfig getEJBContainerConfig();

  public List getLibraryPaths();

  public void setLibraryPaths(List paths);

  public List getCanonicalLibraryPaths();

  public ImportedSharedLibrariesType getImportedSharedLibraries();

  public List getMailSessions();

  public void addMailSession(MailSessionInfo paramMailSessionInfo)
    throws InstantiationException;

  public void removeMailSession(String paramString);

  public MailSessionInfo getDefaultMailSession(boolean paramBoolean);

  public List getAllMailSessions();

  public Context getContext();

  /**
   * Unlike getContext, this accessor can fail with InstantiationException, so callers must handle
   * a deployment context that cannot be built.
   */
  public Context getDeploymentContext()
    throws InstantiationException;

  public URL getURL();

  public URL getArchiveURL();

  public String getConnectorsPath();

  public boolean isArchiveUpdated();

  /**
   * Declared with InstantiationException, so reading data source configurations can fail at the
   * call itself.
   */
  public List getDataSourceConfigs()
    throws InstantiationException;

  public String getDefaultDataSource();

  public DatabaseSchema getDatabaseSchema(String paramString)
    throws InstantiationException;

  public boolean getSeeParentDataSources();

  public void storeDataSources()
    throws IOException;

  public String getDataSourcesPath();

  public String getDataSourcesDescriptor()
    throws IOException;

  public List getResourceProviders();

  public void parseDataSources(String path, boolean paramBoolean)
    throws InstantiationException;

  public List getJMXMBeans();

  public UserManager getUserManager();

  public UserManager getSensitiveManager();

  public void initUserManagers(ClassLoader paramClassLoader);

  /**
   * Can reject the configured user managers with InstantiationException.
   */
  public void validateUserManagers()
    throws InstantiationException;

  public UserManager getParentUserManager();

  public NamespaceAccessController getNamespaceAccessController();

  public void addModule(Module module,boolean updateDescriptor);

  public Collection getEJBPackages();

  public Collection getWebApplications();

  public Collection getClients();

  public WebModule getWebApplication(String name);

  /**
   * Takes a class loader and can fail with either IOException or InstantiationException, so
   * callers must cover both reading and building the archive.
   */
  public ApplicationClientServerArchive getClientArchive(String name, ClassLoader cl)
    throws InstantiationException, IOException;

  public ConnectorModule getConnectorModuleByName(String name);

  public void removeConnectorModule(ConnectorModule connectorModule);

  public void storeConnectors()
    throws IOException;

  public Collection getConnectorModules();

  public String getCommitClass();

  public Properties getCommitProperties();

  public Object getExtraParam(String paramString);

  public JGroupConfig getClusterConfig();

  public DataSourcesConfig getDataSourcesConfig();


    /** Whether the configuration file changed since it was read. */
    boolean isUpdated();

    /** Reads the configuration again when its file changed. */
    void update() throws InstantiationException;
}
