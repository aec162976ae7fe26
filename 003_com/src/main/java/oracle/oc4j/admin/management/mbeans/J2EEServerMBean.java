/*
 * Declares the management interface of a server: the JSR-77 attributes and state operations, the
 * object names of its deployed objects, resources, JVMs and web sites, and operations on installed
 * and shared libraries. Lower-case getters such as getdeployedObjects follow the style of the
 * other beans here, which pair an attribute name with a get-prefixed method. The interface holds
 * no state; an implementing class decides how each call is served.
 */
package oracle.oc4j.admin.management.mbeans;

import java.io.IOException;
import javax.management.ObjectName;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.InstalledLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;

/**
 * Management interface of the server.
 */
public interface J2EEServerMBean extends J2EEManagedObject, StateManageable {
  public String getDescription();
  /**
   * Each of these four lists is offered twice, once as ObjectName values and once as String
   * values.
   */
  public ObjectName[] getDeployedObjects() throws JMXException;
  public String[] getdeployedObjects() throws JMXException;
  public ObjectName[] getResources() throws JMXException;
  public String[] getresources() throws JMXException;
  public ObjectName[] getJavaVMs() throws JMXException;
  public String[] getjavaVMs() throws JMXException;
  public ObjectName[] getJ2eeWebSites() throws JMXException;
  public String[] getj2eeWebSites() throws JMXException;
  public String getserverVendor();
  public String getserverVersion();
  public boolean getstateManageable();
  public boolean geteventProvider();
  public void start();
  public void stop();
  public void startRecursive();
  public long getstartTime();
  public int getstate();
  public ObjectName getdefaultApplication();
  public String getnode();
  public String getoracleHome();
  public String getinstanceName();
  /**
   * Operations on installed libraries may fail with IOException; the queries narrow from library
   * name to version to code sources, and installing reads the library from a DataSink.
   */
  public InstalledLibrary[] getinstalledLibraries() throws IOException;
  public String getserverBuildDate();
  public void installSharedLibrary(DataSink input, String name, String version, String codeSource) throws IOException;
  public String[] getInstalledLibraryNames() throws IOException;
  public String[] getInstalledLibraryVersions(String libraryName) throws IOException;
  public String[] getInstalledLibraryCodeSources(String libraryName, String libraryVersion) throws IOException;
  public SharedLibrary[] getsharedLibraries();
  /**
   * Operations on one shared library take its name and version.
   */
  public boolean checkSharedLibraryExists(String libraryName, String libraryVersion);
  public void removeSharedLibrary(String libraryName, String libraryVersion) throws InstantiationException;
  /**
   * The two overloads differ only in the type of imports to add, ImportSharedLibrary objects or
   * strings; publishSharedLibrary has the same pair.
   */
  public boolean modifySharedLibrary(String libraryName, String libraryVersion, String[] addCodeSources, String[] removeCodeSources, ImportSharedLibrary[] addImports, String[] removeImports) throws InstantiationException;
  public boolean modifySharedLibrary(String libraryName, String libraryVersion, String[] addCodeSources, String[] removeCodeSources, String[] addImports, String[] removeImports) throws InstantiationException;
  /**
   * Publishing also names a parent library by name and version, next to the code sources and
   * imports.
   */
  public void publishSharedLibrary(String libraryName, String libraryVersion, String parentName, String parentVersion, String[] codeSources, ImportSharedLibrary[] imports) throws InstantiationException;
  public void publishSharedLibrary(String libraryName, String libraryVersion, String parentName, String parentVersion, String[] codeSources, String[] imports) throws InstantiationException;
  public String[] getSharedLibraryNames();
  public String[] getSharedLibraryVersions(String libraryName);
  public String[] getSharedLibraryCodeSourcePaths(String libraryName, String libraryVersion);
  public String[] getSharedLibraryImportNames(String libraryName, String libraryVersion);
  /**
   * Import version bounds are read per import name within one library version.
   */
  public String getSharedLibraryImportMinVersion(String libraryName, String libraryVersion, String importName);
  public String getSharedLibraryImportMaxVersion(String libraryName, String libraryVersion, String importName);
  public boolean instantiateSharedLibrary(String libraryName, String libraryVersion);
  public boolean isSharedLibraryInstantiated(String libraryName, String libraryVersion);
  public void loadApplication(String appName) throws InstantiationException;
  /**
   * The default routing id is the only attribute here with a setter, which is written in lower
   * case to match its getter.
   */
  public String getdefaultRoutingId();
  public void setdefaultRoutingId( String routingId );
  public boolean isdmsOn();
}
