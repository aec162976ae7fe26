/*
 * Declares server-level callbacks: the default application, the application directory, loading an
 * application, the default routing id and persisting configuration. Most methods manage shared
 * libraries, which are always identified by a name and version pair. Installed libraries are added
 * from a DataSink and queried by drilling down from names to versions to code sources, with
 * IOException declared. Shared libraries are defined, changed, published, instantiated and
 * removed, and their code sources and imports are edited one at a time or in batches. The mutators
 * declare java.lang.InstantiationException, while the plain shared-library queries declare no
 * checked exception.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import java.io.IOException;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.mbeans.StateManageable;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.InstalledLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;

public interface J2EEServerCallBackIf extends StateManageable {

    public ObjectName getdefaultApplication();

    public String getApplicationDirectory() throws IOException;

    /**
     * Reads the library from the DataSink and records it under libName, libVersion and libPath;
     * only IOException is declared.
     */
    public void installSharedLibrary(DataSink source, 
                                     String libName, String libVersion, 
                                     String libPath) 
      throws IOException;

    /**
     * Returns InstalledLibrary objects, while getSharedLibraries below returns the SharedLibrary
     * type.
     */
    public InstalledLibrary[] 
      getInstalledLibraries() throws IOException;

    public String[] getInstalledLibraryNames() throws IOException;

    /**
     * Needs a name, as from getInstalledLibraryNames; code sources below need both the name and a
     * version.
     */
    public String[] getInstalledLibraryVersions(String libName) 
      throws IOException;

    public String[] getInstalledLibraryCodeSources(String libName, 
                                                   String libVersion) 
      throws IOException;

    public SharedLibrary[] getSharedLibraries();

    public void removeSharedLibrary(String libName, String libVersion) 
      throws java.lang.InstantiationException;


    /**
     * Declares the library with a parent given as its own name and version pair, but takes no code
     * sources or imports.
     */
    public void addSharedLibrary(String libName, String libVersion, 
                                 String parentName, 
                                 String parentVersion) 
      throws java.lang.InstantiationException;

    /**
     * Applies additions and removals in one call and reports the outcome as a boolean. Imports to
     * add are ImportSharedLibrary objects, while imports to remove are given by name only.
     */
    public boolean modifySharedLibrary(String libName, String libVersion, 
                                       String[] codeSources, 
                                       String[] removedCodeSources, 
                                       ImportSharedLibrary[] libraryImports, 
                                       String[] removedLibraryImports) 
      throws java.lang.InstantiationException;


    /**
     * Takes parent, code sources and imports together, where addSharedLibrary plus the single add
     * calls below would need one call for each item.
     */
    public void publishSharedLibrary(String libName, String libVersion, 
                                     String parentName, 
                                     String parentVersion, 
                                     String[] codeSources, 
                                     ImportSharedLibrary[] imports) 
      throws java.lang.InstantiationException;


    /**
     * A code source is removed by its path within the library given by name and version.
     */
    public void removeSharedLibraryCodeSource(String libraryName, 
                                              String libraryVersion, 
                                              String path) 
      throws java.lang.InstantiationException;


    public void addSharedLibraryCodeSource(String libName, String libVersion, 
                                           String path) 
      throws java.lang.InstantiationException;


    public void removeSharedLibraryImport(String libraryName, String libraryVersion, 
                                          String name) 
      throws java.lang.InstantiationException;


    /**
     * An import carries a version range, from minVersion to maxVersion, readable afterwards
     * through the two getters below.
     */
    public void addSharedLibraryImport(String libraryName, 
                                       String libraryVersion, 
                                       String name, 
                                       String minVersion, String maxVersion) 
      throws java.lang.InstantiationException;


    public String[] getSharedLibraryNames();

    public String[] getSharedLibraryVersions(String libName);

    public String[] getSharedLibraryCodeSourcePaths(String libName, 
                                                    String libVersion);

    public String[] getSharedLibraryImportNames(String libName, 
                                                String libVersion);

    /**
     * An import is found by its name inside the library given by libraryName and libraryVersion.
     */
    public String getSharedLibraryImportMinVersion(String libraryName, 
                                                   String libraryVersion, 
                                                   String importName);

    /**
     * Upper bound of the range whose lower bound getSharedLibraryImportMinVersion returns.
     */
    public String getSharedLibraryImportMaxVersion(String libraryName, 
                                                   String libraryVersion, 
                                                   String importName);

    /**
     * Returns a boolean and may throw InstantiationException, so a caller has to handle both forms
     * of outcome.
     */
    public boolean instantiateSharedLibrary(String name, String version) 
      throws java.lang.InstantiationException;

    /**
     * Query counterpart of instantiateSharedLibrary, taking the same name and version pair.
     */
    public boolean isSharedLibraryInstantiated(String libName, String version);

    public void loadApplication(String a_oc4jApplicationName) 
      throws java.lang.InstantiationException;

    public String getDefaultRoutingId();


    /**
     * Declares no exception and no persistence of its own; persistConfigChange below is a separate
     * call.
     */
    public void setDefaultRoutingId(String defaultRoutingId);


    /**
     * Takes no flags, unlike the application callback's persistConfigChange, which selects the
     * parts to write.
     */
    public void persistConfigChange() throws IOException;

    /**
     * Checks for a name and version pair without throwing, unlike the mutators above.
     */
    public boolean checkSharedLibraryExists(String sharedLibName, 
                                            String sharedLibVersion);
}
