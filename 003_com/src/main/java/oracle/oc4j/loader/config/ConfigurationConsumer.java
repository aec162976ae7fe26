package oracle.oc4j.loader.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.ConfigurationPolicy;
import oracle.classloader.ConfigurationType;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.ProtectionPolicy;
import oracle.classloader.SearchPolicy;
import oracle.classloader.util.ArrayUtils;
import oracle.classloader.util.ClassLoadLogger;
import oracle.classloader.util.VersionNumber;

/**
 * Creates PolicyClassLoaders from OC4J configuration beans.
 * <P>
 * Each method validates that the configuration bean is 
 * complete and its data is meaningful in the context of the class loader 
 * system.
 * For example, it verifies that all code-source elements are appropriate 
 * for the code-source system; it verifies that at least one code-source
 * or imported shared library element exists; it verifies 
 * that a named parent loader exists.
 */
public class ConfigurationConsumer
{
    private static final String STAR = "*";

    /**
     * Creates a standard shared library.
     * @param config 
     * A configuration bean for a standard shared library.
     * @param sharedLibrariesDirectory 
     * The root directory for standard shared libraries.
     * @param serverConfigDir
     * The directory of the "server.xml" file; mandatory parameter.
     * @param fileMustExist 
     * A flag that determines if a code source file must exist.
     * If false, a missing code source file is logged as a warning.
     * @param originDescription
     * A description of where this configuration bean came from.
     * @return A shared library that is fully configured with code-source files 
     * and imports.
     * @exception ConfigurationException 
     * Thrown if library name is not defined; library version is not defined; 
     * no sub elements are defined or files are missing 
     * (subject to the fileMustExist flag); or a technical error is encountered.
     */
    public static PolicyClassLoader createSharedLibrary(
        SharedLibraryType config, File sharedLibrariesDirectory,
        File serverConfigDir,
        boolean fileMustExist, String originDescription)
        throws ConfigurationException
    {
        PolicyClassLoader result = null;

        String          name                = config.getName();
        VersionNumber   version             = getVersion(config.getVersion());
        String          parentName          = config.getParentName();
        VersionNumber   parentVersion       = getVersion(config.getParentVersion());
        List            codeSources         = config.getCodeSources();
        List            imports             = config.getImports();
        boolean                 libraryCompatible   = config.isLibraryCompatible();
        
        // Name and version are checked before any loader exists, so these failures need no
        // cleanup.
        if (name == null || name.length() == 0)
            throw ConfigurationException.create("library.name.required");
        if (version == null)
            throw ConfigurationException.create("version.number.required", name);

        
        File rootDir = null;
        // A library-compatible library resolves relative code sources against the server config
        // directory; otherwise against sharedLibrariesDirectory/name/version, for example
        // libs/foo/1.0.
        if (libraryCompatible)
        {
            rootDir = serverConfigDir;
        }
        else
        {
            rootDir = new File(
                sharedLibrariesDirectory,
                name + File.separatorChar + version);
        }
        ConfigurationOrigin loaderOrigin = new ConfigurationOrigin(
            OC4JConfigurationType.SERVER_SHARED_LIBRARY_ELEMENT, originDescription);


        //
        // Determine the parent class loader. Without a parent name,
        // the latest API loader is used.
        //
        PolicyClassLoader parent = null;
        // A null parent name ignores parentVersion and takes the latest API loader, while a named
        // parent must match exactly, since parentVersion is passed as both minimum and maximum.
        if (parentName == null) {
            parent = ClassLoaderQuery.findLatestLoader(ClassLoaderQuery.API_LOADER_NAME);
        } else {
            parent = ClassLoaderQuery.findLoader(parentName, parentVersion, parentVersion);
            if (parent == null) {
                // A missing parent version is reported as ZERO only in the message text; the
                // lookup above used null.
                VersionNumber ver = (parentVersion!=null)? parentVersion : VersionNumber.ZERO;
                throw ConfigurationException.create("parent.not.found", parentName, ver);
            }
        }
        


        //
        // The shared library gets the shared library protection policy.
        //
        ProtectionPolicy protectionPolicy = ProtectionPolicy.sharedLibraryPolicy(name);
        try
        {
            result = new PolicyClassLoader(
                name, version,
                parent,
                loaderOrigin,
                ConfigurationPolicy.SHARED,
                SearchPolicy.STANDARD,
                protectionPolicy);
                
            //
            // Add archive files and directories.
            // The origin of the code-source is the shared library.
            //
            ConfigurationOrigin codeSourceOrigin = new ConfigurationOrigin(
                ConfigurationType.SHARED_CODE_SOURCE_ELEMENT,
                loaderOrigin.getOrigin());

            for (Iterator iterator=codeSources.iterator();iterator.hasNext();)
            {
                CodeSourceType cs = (CodeSourceType) iterator.next();
                String path = cs.getPath();
                // The "*" path adds every .zip and .jar directly in the versioned root, and is
                // refused for library-compatible libraries since their root is the server config
                // directory.
                if (path.equals(STAR))
                {
                    if (libraryCompatible)
                        throw ConfigurationException.create("code.source.star.not.allowed");
                    else
                    {
                        if (!rootDir.exists())
                            throw ConfigurationException.create("code.source.root.not.found", rootDir);
                        addArchiveCodeSourcesFrom(rootDir, result, codeSourceOrigin);
                    }
                }
                else
                {
                    File csFile = getCodeSourceFile(cs, rootDir,
                        fileMustExist, name, originDescription);
                    result.addCodeSource(csFile, codeSourceOrigin);
                    // For library-compatible libraries a directory code source is added itself and
                    // also has its archives added one by one.
                    if (libraryCompatible && csFile.isDirectory())
                        addArchiveCodeSourcesFrom(csFile, result, codeSourceOrigin);
                }
            }

            //
            // Add the imported shared libraries.
            //
            if (imports != null)
            {
                ConfigurationOrigin importOrigin = null;
                for (Iterator it = imports.iterator(); it.hasNext(); )
                {
                    ImportSharedLibraryType anImport = (ImportSharedLibraryType)it.next();
                    // One import origin is built lazily and shared by all imports; an empty import
                    // list creates none.
                    if (importOrigin == null)
                        importOrigin = new ConfigurationOrigin(
                            ConfigurationType.SHARED_IMPORT_SHARED_LIBRARY_ELEMENT,
                            loaderOrigin.getOrigin());
                    result.importLoader(
                        getSharedLibraryToImport(anImport),
                        importOrigin);
                }
            }

            //
            // Any shared library must declare either inline code sources
            // or at least one imported shared library.
            //
            if (!result.isConfigured())
            {
                // The loader must be closed before throwing, because the check and throw run
                // inside the try but the ConfigurationException handler closes it again only if
                // reached; closing here keeps cleanup explicit.
                result.close();
                throw ConfigurationException.create(
                    "shared.library.sub.element.required",
                    name, originDescription);
            }


            // Complete the configuration.
            result.commit();
        }

        catch (ConfigurationException e)
        {
            // Any failure after construction closes the partly built loader so it is not left
            // registered, and config.setInstantiated is then never reached.
            if (result != null)
                result.close();
            throw e;
        }
        catch (Exception e)
        {
            if (result != null)
                result.close();
            // Non-configuration failures such as IOException from listing files are wrapped so
            // callers see one exception type.
            throw new ConfigurationException(e);
        }

        // Mark the config bean as instantiated.
        config.setInstantiated(true);

        return result;
    }
    
    private static int addArchiveCodeSourcesFrom(
        File directory, PolicyClassLoader loader, ConfigurationOrigin origin)
        throws IOException
    {
        int resultCount = 0;
        // listFiles returns null if the directory cannot be read, which would throw here; the
        // caller checks existence first only for the "*" case.
        File[] files = directory.listFiles();
        for (int i=0; i<files.length; i++)
        {
            File file = files[i];
            String fileName = file.getName();
            // Only the file name suffix is tested, and case-sensitively, so ".JAR" files are
            // skipped and the directory is not searched recursively.
            if (fileName.endsWith(".zip") || fileName.endsWith(".jar"))
            {
                loader.addCodeSource(file, origin);
                resultCount++;
            }
        }
        return resultCount;
    }
    


    /**
     * Creates a non-shared library from the deployment specific class loader
     * data.
     * @param parent The parent class loader.
     * @param config An imported shared library list, or null to inherit
     * the parent's imports.
     * @param origin A description of the origin of the bean.
     * @param protectionPolicy The protection policy, as defined by the deployment data.
     * @return A partially configured non-shared class loader.
     */
    public static PolicyClassLoader createApplicationLoader(
        String name, String version, ClassLoader parent, String origin, ImportedSharedLibrariesType config,
        ProtectionPolicy protectionPolicy)
        throws ConfigurationException
    {
        // A missing version becomes ZERO.
        VersionNumber vn = (version==null)? VersionNumber.ZERO : new VersionNumber(version);
        return createApplicationLoader(name, vn, parent, origin, config, protectionPolicy);
    }
    

    /**
     * Creates a non-shared library from the deployment specific class loader
     * data, using the next unused version for the name.
     * @param name The name of the loader.
     * @param parent The parent class loader.
     * @param config An imported shared library list, or null to inherit
     * the parent's imports.
     * @param origin A description of the origin of the bean.
     * @param protectionPolicy The protection policy, as defined by the deployment data.
     * @return A partially configured non-shared class loader.
     */
    public static PolicyClassLoader createApplicationLoader(
        String name, ClassLoader parent, String origin, ImportedSharedLibrariesType config,
        ProtectionPolicy protectionPolicy)
        throws ConfigurationException
    {
        // Picks the next version not yet in use for this name, so repeated deployments of the same
        // name get distinct loaders.
        VersionNumber version = ClassLoaderQuery.getNextUnusedVersionFor(name);
        return createApplicationLoader(name, version, parent, origin, config,protectionPolicy);
    }

    public static PolicyClassLoader createApplicationLoader(
        String name, VersionNumber version, ClassLoader parent, String origin, ImportedSharedLibrariesType config,
        ProtectionPolicy protectionPolicy)
        throws ConfigurationException
    {
        PolicyClassLoader result = null;

        ConfigurationOrigin configurationOrigin = new ConfigurationOrigin(
            OC4JConfigurationType.APPLICATION_ELEMENT, origin);
            
        // A non-null import list replaces inherited imports; null keeps the parent's imports
        // through the inheriting policy.
        if (config != null)
        {
            result = new PolicyClassLoader(
                name, version, 
                parent, configurationOrigin,
                OC4JConfigurationPolicy.APPLICATION_DO_NOT_INHERIT_IMPORTS,
                SearchPolicy.STANDARD, protectionPolicy);
            try
            {
                addImportedSharedLibraries(result, origin, config);
            }
            catch (ConfigurationException e)
            {
                result.close();
                throw e;
            }
        }
        else
        {
            result = new PolicyClassLoader(
                name, version, 
                parent, configurationOrigin,
                OC4JConfigurationPolicy.APPLICATION_INHERIT_IMPORTS,
                SearchPolicy.STANDARD, protectionPolicy);
        }

        return result;        
    }


    /**
     * Add the shared libraries to a non-shared loader as configured by 
     * {@link ImportedSharedLibrariesType#getImports()}.
     * @param loader The non-shared loader.
     * @param origin A description of where the configuration came from.
     * @param config The non-null configuration.
     */
    static void addImportedSharedLibraries(
        PolicyClassLoader loader, String origin, ImportedSharedLibrariesType config)
        throws ConfigurationException
    {
        PolicyClassLoader[] imports = getImportedSharedLibraries(config, loader.parent());
        ConfigurationOrigin configurationOrigin = new ConfigurationOrigin(
            OC4JConfigurationType.APPLICATION_IMPORT_SHARED_LIBRARY_ELEMENT, origin);
        for (int i=0; i<imports.length; i++)
        {
            PolicyClassLoader anImport = imports[i];
            loader.importLoader(anImport, configurationOrigin);
        }
    }


    /**
     * Gets shared libraries from a configuration bean.
     * @param config A non-null parent shared library list.
     * @param parent The parent of the class loader that will eventually
     * get these shared libraries.
     * @return An non-null array of <CODE>PolicyClassLoader</CODE>.  
     * The entries in the array are non-null.
     * The order of the shared libraries is by order of declaration, first
     * by entries in the {@link ImportedSharedLibrariesType} object, then by 
     * entries in the parent.
     * <P>
     * As a special case, the entire set of parent entries will not be imported
     * if the {@link ImportedSharedLibrariesType} contains &lt;remove&gt; "*".
     */
    static PolicyClassLoader[] getImportedSharedLibraries(
        ImportedSharedLibrariesType config, PolicyClassLoader parent)
        throws ConfigurationException
    {
        List result = new ArrayList();

        // Start with the libraries imported by the parent, unless everthing
        // is removed.
        PolicyClassLoader[] parentImports = null;
        // Imports of the main loader are never inherited, and a null parent inherits nothing.
        if (parent != null && parent != ClassLoaderQuery.getMainLoader())
            parentImports = parent.getImports();

        // Remove all the parent imports that we want to remove.
        for (Iterator it = config.getRemovals().iterator(); it.hasNext(); )
        {
            String removeInherited = (String) it.next();
            // A "*" removal drops all parent imports and stops processing later removals.
            if (removeInherited.equals(STAR))
            {
                parentImports = null;
                break;
            }
            // Only the first parent import with that name is cleared per removal entry.
            remove(removeInherited, parentImports);
        }

        // Add explicitely declared libraries, then add undeclared parent
        // inherited entries.
        for (Iterator it = config.getImports().iterator(); it.hasNext(); )
        {
            ImportSharedLibraryType anImport = (ImportSharedLibraryType)it.next();

            PolicyClassLoader loader = getSharedLibraryToImport(anImport);
            result.add(loader);

            // Remove any parent import that matches the name of an
            // explicit declaration (regardless of version numbers).
            remove(loader.getName(), parentImports);
        }

        // Allow undeclared parent entries after all explicit entries.
        if (parentImports != null)
        {
            for (int i=0; i<parentImports.length; i++)
            {
                PolicyClassLoader parentImport = parentImports[i];
                if (parentImport != null)
                    result.add(parentImport);
            }
        }

        // Clean out duplicate entries, keeping the first matching name.
        Set names = new HashSet();
        for (Iterator it = result.iterator(); it.hasNext(); )
        {
            PolicyClassLoader loader = (PolicyClassLoader) it.next();
            String name = loader.getName();
            // HashSet.add returns false on a repeated name, so the first occurrence wins; explicit
            // imports come first and therefore beat parent ones.
            if (!names.add(name))
                it.remove();
        }

        return (PolicyClassLoader[])ArrayUtils.toArray(PolicyClassLoader.class, result, false);
    }

    /**
     * Sets an array element to null.
     * @param name The name of the element to remove.
     * @param loaders An array of class loaders from which <CODE>name</CODE>
     * is to be removed.
     */
    private static void remove(String name, PolicyClassLoader[] loaders)
    {
        if (loaders != null)
        {
            for (int i=0; i<loaders.length; i++)
            {
                // Entries cleared earlier are null and skipped, so repeated removals of one name
                // clear successive matches.
                if (loaders[i] != null &&
                    loaders[i].getName().equals(name))
                {
                    loaders[i] = null;
                    break;
                }
            }
        }
    }


    /**
     * Returns the file from a code-source definition.
     * @param config A code source entry (must be a configured element).
     * @param relativeRoot The root directory to which code-source entries
     * are relative.
     * @param fileMustExist A flag that determines if the file
     * must exist.
     * @param configName The name of the shared library to which this
     * code source belongs.
     * @param configOrigin A description of where this configuration bean came
     * from.
     * @throws ConfigurationException if the file does not exist and
     * <CODE>fileMustExist</CODE>==true, or the <CODE>relativeRoot</CODE>
     * does not exist for a relative code-source file.
     */
	static File getCodeSourceFile(CodeSourceType config,
		File relativeRoot, boolean fileMustExist,
		String configName, String configOrigin)
		throws ConfigurationException
	{
		String path = config.getPath();
		File file = new File(path);
		if (!file.isAbsolute())
		{
			// The root is only required for relative paths; an absolute path is used as given.
			if (!relativeRoot.exists())
				throw ConfigurationException.create("code.source.root.not.found", relativeRoot);
			file = new File(relativeRoot, path);
		}
        
		if (!file.exists()) {
            // If the file is mandatory and it does not exists, throw exception.
			if(fileMustExist) {
				throw ConfigurationException.create("code.source.not.found",
					file, configName, configOrigin);
            }
            // The file is optional, log as warning.
            else {
                // When the file is optional, the same message text is logged as a warning and the
                // missing file is still returned and added.
                String msg = ConfigurationException.TEXT.getText("code.source.not.found",
                    file, configName, configOrigin);
                ClassLoadLogger.log(Level.WARNING, msg);
            }
        }

		return file;
	}


    /**
     * Gets an existing shared library from a version query as defined by a
     * configuration bean.  
     * @param config A non-null import configuration bean.
     * @return A non-null shared library that matches the query.  
     * However, if no matches are found, then a 
     * ConfigurationException is thrown.
     */
    static PolicyClassLoader getSharedLibraryToImport(ImportSharedLibraryType config)
        throws ConfigurationException
    {
        String name = config.getName();
        String min  = config.getMinVersion();
        String max  = config.getMaxVersion();

        // A null bound leaves that end of the version range open in the lookup.
        VersionNumber minVersion = (min==null)? null: new VersionNumber(min);
        VersionNumber maxVersion = (max==null)? null: new VersionNumber(max);

        PolicyClassLoader result = ClassLoaderQuery.findSharedLoader(name, minVersion, maxVersion);
        if (result == null)
            throw createNotFoundException(name, minVersion, maxVersion);
        return result;
    }


    /**
     * Creates an exception to signal that a shared library could not be
     * imported.
     * @param name The name of the shared library.
     * @param min The min version to import.  Can be null.
     * @param max The max version to import.  Can be null.
     * @return A ConfigurationException.  text depends on the arguments.
     * If no shared loaders of that name are registered, the exception
     * is a simple "not found".
     */
    private static ConfigurationException createNotFoundException(String name, VersionNumber min, VersionNumber max)
    {
        // Simple one-arg case when both min and max are null.
        if (min==null && max==null)
            return ConfigurationException.create(
                "shared.library.not.found", name);
        // If the shared library is registered, then list the versions found.
        PolicyClassLoader[] loaders = ClassLoaderQuery.findLoaders(name);
        // Only the first registered loader is tested for being shared; its kind decides whether
        // versions are listed for all of them.
        if (loaders!=null && loaders[0].isSharedLoader())
        {
            StringBuffer buffer = new StringBuffer();
            for (int i=0; i<loaders.length; i++) {
                PolicyClassLoader loader = loaders[i];
                if (i > 0)
                    buffer.append(", ");
                // Versions are joined with ", ", for example "1.0, 2.0", and passed as the last
                // message argument.
                buffer.append(loader.getVersionNumber());
            }
            String found = buffer.toString();
            if (min==null)
                return ConfigurationException.create("shared.library.version.max.not.found",
                    name, max, found);
            if (max==null)
                return ConfigurationException.create("shared.library.version.min.not.found",
                    name, min, found);
            return ConfigurationException.create(
                "shared.library.version.not.found",
                name, min, max, found);
        }
        // Otherwise, the shared library being imported is unknown. Presume "not found".
        return ConfigurationException.create(
            "shared.library.not.found", name);
    }


    private static VersionNumber getVersion(String version)
    {
        // Null stays null so callers can report a missing version instead of failing during
        // parsing.
        return (version==null)? null: new VersionNumber(version);
    }
    



}
