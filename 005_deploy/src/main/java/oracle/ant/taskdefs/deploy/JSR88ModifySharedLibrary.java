/*
 * Changes an existing shared library on the server as an Ant task. Ant sets the name and version
 * attributes and, for each nested element, calls a create method that stores a new CodeSource or
 * Import in one of five lists before Ant fills in its attributes. execute runs the base task and
 * turns the lists into arrays. It then makes a single modifySharedLibrary call and releases the
 * task context class loader.
 */
package oracle.ant.taskdefs.deploy;

import java.util.Iterator;
import java.util.Vector;

import oracle.oc4j.admin.management.shared.ImportSharedLibrary;

import org.apache.tools.ant.BuildException;

public class JSR88ModifySharedLibrary extends JSR88BaseTask {

  String         _libraryName   = null;
  String         _libraryVersion = null;
  /**
   * Elements are appended in the order Ant creates them, which is document order, so the arrays
   * sent to the server keep the build file's order.
   */
  Vector         _uploadCodeSources = new Vector();
  Vector         _addCodeSources    = new Vector();
  Vector         _removeCodeSources = new Vector();
  Vector         _imports           = new Vector();
  Vector         _removeImports     = new Vector();

  /**
   * The base execute runs first. The later call relies on the inherited deploymentManager and
   * _locHelper that the modify step uses.
   */
  public void execute()  throws BuildException {
      super.execute();
      doModifySharedLibrary();
      releaseTaskContextClassLoader();
  }

  private void doModifySharedLibrary() throws BuildException {
      String[]  uploadCodeSources = null;
      String[]  addCodeSources = null;
      String[]  removeCodeSources = null;
      ImportSharedLibrary[]  imports         = null;
      String[]  removeImports   = null;

      int i = 0;

      // Each array is sized to its list; an empty list gives a zero-length array, not null, and a
      // CodeSource without a path contributes a null element.
      uploadCodeSources = new String[_uploadCodeSources.size()];
      for (Iterator it = _uploadCodeSources.iterator(); it.hasNext();) {
        CodeSource cs = (CodeSource)it.next();
        uploadCodeSources[i++] = cs.path;
      }

      i = 0;
      addCodeSources = new String[_addCodeSources.size()];
      for(Iterator it = _addCodeSources.iterator(); it.hasNext(); ){
        CodeSource cs = (CodeSource)it.next();
        addCodeSources[i++] = cs.path;
      }

      i = 0;
      removeCodeSources = new String[_removeCodeSources.size()];
      for(Iterator it = _removeCodeSources.iterator(); it.hasNext(); ){
        CodeSource cs = (CodeSource)it.next();
        removeCodeSources[i++] = cs.path;
      }

      i=0;
      imports = new ImportSharedLibrary [_imports.size()];
      for (Iterator it = _imports.iterator(); it.hasNext(); ) {
        Import cs = (Import) it.next();
        // Unset minimum or maximum versions are passed as null.
        imports[i++] = new ImportSharedLibrary(cs.libName, cs.minVersion, cs.maxVersion);
      }
      
      i=0;
      removeImports = new String[_removeImports.size()];
      for(Iterator it = _removeImports.iterator(); it.hasNext(); ){
        Import cs = (Import)it.next();
        // Removals are named by library name only; any versions set on a remove element are
        // dropped.
        removeImports[i++] = cs.libName;
      }
      
      try {
         // These checks run inside the try, so anything they throw is handled exactly like a
         // failed server call.
         checkArgIsNull(_libraryName,"libraryName");
         checkArgIsNull(_libraryVersion,"version");
         log(_locHelper.getMessage("modify_shared_library",_libraryName));
         deploymentManager.modifySharedLibrary(_libraryName,_libraryVersion,uploadCodeSources,addCodeSources,
                 removeCodeSources,imports,removeImports);
         log(_locHelper.getMessage("modify_shared_library_completes"));
      }
      catch ( Exception e ) {
         log(_locHelper.getMessage("modify_shared_library_failed"));
         // Released here because a rethrow skips the release call in execute.
         releaseTaskContextClassLoader();
         if ( !isContinueOnError() ) {
             throw new BuildException(e.getMessage(), e);
         } else {
             // The cause is concatenated directly, so an exception without one prints the text
             // null.
             log(_locHelper.getMessage("error")+e.getMessage()+"\n"+e.getCause());
         }	
      }
  }

  public void setLibraryName(String libraryName) {
      _libraryName = libraryName;
  }

  public void setLibraryVersion(String version) {
      _libraryVersion = version;
  }

  /**
   * Ant calls this for each uploadCodeSource nested element, then sets path on the returned
   * object, which is already in the list.
   */
  public CodeSource createUploadCodeSource( ) {
      CodeSource cs = new CodeSource();
      _uploadCodeSources.add(cs);
      return cs;
  }

  public CodeSource createAddCodeSource( ) {
     CodeSource cs = new CodeSource();
     _addCodeSources.add(cs);
     return cs;
  }
  public CodeSource createRemoveCodeSource( ) {
     CodeSource cs = new CodeSource();
     _removeCodeSources.add(cs);
     return cs;
  }

  public Import createAddImport( ) {
     Import lib = new Import();
     _imports.add(lib);
     return lib;
  } 
  /**
   * Only the libraryName attribute of the element is used later.
   */
  public Import createRemoveImport( ) {
     Import lib = new Import();
     _removeImports.add(lib);
     return lib;	  
  }
  
  public class CodeSource{

     String path = null;

     public CodeSource(){
     }

     public void setPath(String path){
        this.path = path;
     }
  }

  /**
   * Serves both the addImport and removeImport nested elements.
   */
  public class Import{

     public String  libName = null;	  
     public String  minVersion = null;	  
     public String  maxVersion = null;
    
     public Import(){
     }
    
     public void setLibraryName(String libName){
        this.libName = libName;
     }
     public void setMinVersion(String minver){
        this.minVersion = minver;
     }
     public void setMaxVersion(String maxver){
        this.maxVersion = maxver;
     }
   }
 }
