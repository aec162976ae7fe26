package oracle.ant.taskdefs.deploy;

import java.util.Iterator;
import java.util.Vector;

import oracle.oc4j.admin.management.shared.ImportSharedLibrary;

import org.apache.tools.ant.BuildException;

/**
 * A class to publish a shared library into the Oracle Containers for J2EE instance(s). 
 * This includes uploading the required parameters, such as library name and version,
 * codeSources, importedLibraries, etc
 */
public class JSR88PublishSharedLibrary extends JSR88BaseTask
{
    // Keep the library name
    String _libraryName = null;
    
    // Keep the library version
    String _libraryVersion = null;
    
    // Keep the parent shared library name
    String _parentName = null;
    
    // Keep the parent shared library version
    String _parentVersion = null;
    
    // Keep the paths to all the codesources been specified
    Vector _uploadCodeSources = new Vector();
    
    // Keep the paths to all the codesources been specified
    Vector _addCodeSources = new Vector();
    
    // Keep all shared libraries been imported
    Vector _imports = new Vector();

    /**
     * Executes this task
     * @exception org.apache.tools.ant.BuildException.
     */
    public void execute() 
        throws BuildException
    {
        // The base task runs first, the publish step next, and the class loader is released last.
        super.execute();
        
        doPublishSharedLibrary();
        
        // Reached only when doPublishSharedLibrary returns normally. On a failure without
        // continueOnError, the catch block has already released the loader and the exception skips
        // this line. With continueOnError, the release runs in both places.
        releaseTaskContextClassLoader();
    }

    /**
     * Performs the logic of installing a new shared library into OC4J instance(s).
     * @exception org.apache.tools.ant.BuildException.
     */
    private void doPublishSharedLibrary() 
        throws BuildException
    {
        // Construct an array of code sources for uploading
        String[] codeSources = new String[_uploadCodeSources.size()];
        // The for header advances i, so each path lands at the position its nested element was
        // created in. An element with no path leaves a null entry. No nested elements give an
        // empty array, never null.
        int i = 0;
        for ( Iterator iter = _uploadCodeSources.iterator(); iter.hasNext(); i++){
            // The cast holds because only createUploadCodeSource adds to this vector.
            JSR88PublishSharedLibrary.CodeSource cs = 
                (JSR88PublishSharedLibrary.CodeSource) iter.next();
            codeSources[i] = cs.path;
        }   
        
        // Construct an array of code sources for parent shared library
        String[] addCodeSources = new String[_addCodeSources.size()];
        i = 0;
        // Same layout as the upload array. The cast holds because only createAddCodeSource adds to
        // _addCodeSources.
        for ( Iterator iter = _addCodeSources.iterator(); iter.hasNext(); i++){
            JSR88PublishSharedLibrary.CodeSource cs = 
                (JSR88PublishSharedLibrary.CodeSource) iter.next();
            addCodeSources[i] = cs.path;
        }         

        // Construct an array of imported libraries
        ImportSharedLibrary[] imports = new ImportSharedLibrary[_imports.size()];
        i = 0;
        for ( Iterator iter = _imports.iterator(); iter.hasNext(); i++){
            JSR88PublishSharedLibrary.Import imp = 
                (JSR88PublishSharedLibrary.Import) iter.next();
            // A minVersion or maxVersion left unset is passed on as null.
            imports[i] = new ImportSharedLibrary(imp.libName, imp.minVersion, imp.maxVersion);
        }               
        
        try
        {
            // Only name and version are checked. Parent name, parent version and empty arrays are
            // passed on as they are. Because these checks sit inside the try, any exception they
            // raise is handled like a publish failure.
            checkArgIsNull(_libraryName, "libraryName");
            checkArgIsNull(_libraryVersion, "version");

            log(_locHelper.getMessage("publish_shared_library", _libraryName));
            
            this.deploymentManager.publishSharedLibrary(_libraryName, _libraryVersion, 
                _parentName, _parentVersion, codeSources, addCodeSources, imports);

            log(_locHelper.getMessage("publish_shared_library_completes"));
        }
        catch(Exception e)
        {
            log(_locHelper.getMessage("publish_shared_library_failed"));
            
            // Release the local ContextClassLoader loaded
            releaseTaskContextClassLoader();
            
            // The loader was released just above because throwing skips the release in execute.
            // With continueOnError the error is only logged, and e.getCause() prints as "null"
            // when there is none.
            if (!this.isContinueOnError())
                throw new BuildException(e.getMessage(), e);
            else
                log(_locHelper.getMessage("error") + e.getMessage() + 
                        "\n" + e.getCause());

        }
    }

    /**
     * Sets the name of the shared library to install
     * @param libraryName the library name
     */
    public void setLibraryName(String libraryName)
    {
        _libraryName = libraryName;
    }

    /**
     * Sets the version of the shared library to install
     * @param version the library version
     */
    public void setLibraryVersion(String version)
    {
        _libraryVersion = version;
    }

   /**
     * Sets the name of the parent shared library name
     * @param parentName the parent library name
     */
    public void setParentName(String parentName)
    {
        _parentName = parentName;
    }

    /**
     * Sets the version of the parent shared library 
     * @param parentVersion the parent library version
     */
    public void setParentVersion(String parentVersion)
    {
        _parentVersion = parentVersion;
    }
    
    /**
     * Creates a new element to populate the upload codeSources for the library.
     */
    public CodeSource createUploadCodeSource()
    {
        CodeSource cs = new CodeSource();
        // Ant calls this before setting the element's attributes, so the path is read only later,
        // in doPublishSharedLibrary.
        _uploadCodeSources.add(cs);
        return cs;
    }

    /**
     * Creates a new element to populate a codeSource for parent library.
     */
    public CodeSource createAddCodeSource()
    {
        CodeSource cs = new CodeSource();
        _addCodeSources.add(cs);
        return cs;
    }

    /**
     * Creates a new element to populate an import library.
     */
    public Import createSharedlibraryImport()
    {
        // Registered before Ant sets its attributes, like the code-source elements.
        Import lib = new Import();
        _imports.add(lib);
        return lib;
    }    

    /**
     * The element to keep the path
     */
    public class CodeSource
    {
        // Keep the path
        String path = null;
        
        public void setPath(String path)
        {
            this.path = path;
        }
    }

    /**
     * The element to keep the library name
     */
    public class Import
    {
        // Keep the shared library name
        public String libName = null;
                
        // Keep the minimum shared library version
        public String minVersion = null;
        
        // Keep the maximum shared library version
        public String maxVersion = null;

        public void setLibraryName(String libName)
        {
            this.libName = libName;
        }
        
        public void setMinVersion(String minver)
        {
            this.minVersion = minver;
        }
        
        public void setMaxVersion(String maxver)
        {
            this.maxVersion = maxver;
        }
    }
}
