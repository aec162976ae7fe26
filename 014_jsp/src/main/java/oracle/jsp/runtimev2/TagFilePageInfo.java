package oracle.jsp.runtimev2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

import oracle.jsp.parse.DependencyFile;
import oracle.jsp.parse.JspCompilationAuxObj;
import oracle.jsp.parse.JspEncodingException;
import oracle.jsp.parse.JspParseException;
import oracle.jsp.parse.JspParseState;
import oracle.jsp.provider.JspCompileException;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.runtime.OracleTagFile;
import oracle.jsp.util.JspUtil;

/**
 * This class represents a translated and compiled tag file.
 */
public class TagFilePageInfo {
  private static final String MSG_FILE = "oracle.jsp.LocalStrings";

  private static ResourceBundle msgs = 
      ResourceBundle.getBundle(MSG_FILE);
  
  private ServletConfig config;
  
  // the tag file name
  protected String tagFilePath;
  // full name of servlet class
  private String className;
  private String classFilePath;
  private String classAuxFilePath;
  private String tagFileRespositoryRoot;
  
  private JspResourceProvider rProvider;
    
  // The time the source file was last modified when last loaded.
  private long srcModifiedWhenLoaded = 0;
  
  // The aux compilation info obj
  private JspCompilationAuxObj auxObj = null;
  
  // An instance of the tag file class
  private OracleTagFile tagFileClassInst = null;
  
  // The TagInfo of the tag file
  private TagInfo tagFileTagInfo = null;
  
  // cache delay for check for recompilation. If cacheDelay=0,
  // check everytime
  protected long cacheDelay = 1000; // Default: Check every second
  // Ptr to last time we checked to see if file should be recompiled
  private long lastPageCheck = 0;

  // time of the last access
  private long lastAccessed;

  private Object compileSync = new Object();

  /**
   * Constructor
   * @param pageTable
   * @param servletpath the name of the tag file
   * @param config the servlet config
   * @param rProvider
   * @param tagFileRespositoryRoot parent directory in which the tag implementation
   *                               class is stored
   */
  public TagFilePageInfo(
        JspPageTable pageTable,
        String servletpath,
        ServletConfig config,
        JspResourceProvider rProvider,
        String tagFileRespositoryRoot)
  {
    this.config          = config;
    this.rProvider       = rProvider;
    
    if (servletpath != null) {
      this.tagFilePath = servletpath;

      // set the full class name of the tag handler of the tag file
      // the tag handler name is assumed to be the same as the
      // tag file name
      String tagHandlerClassName = JspUtil.getTagHandlerClassName(tagFilePath);
      //
      // tag handler class name given back as full-classname
      //
      className = JspUtil.getFullClassNameFromURL(tagHandlerClassName);

      // the class file name is same as the tag handler class name
      classFilePath = className.replace('.', File.separatorChar) + ".class";
      // The .jpa file sits beside the class file and holds the serialized dependency list written
      // when the tag file was compiled.
      classAuxFilePath = className.replace('.', File.separatorChar) + ".jpa";

      // set the root of tag file repository
      this.tagFileRespositoryRoot = tagFileRespositoryRoot;
    } else {
      throw new IllegalArgumentException(
        msgs.getString("null_servletpath"));
    }

  }
  
  /**
   * return the last modified time of a file
   * @param rp JSP provider
   * @param path the path of the target file
   */
  private static long getLastModified(JspResourceProvider rp, String path)
      throws FileNotFoundException, IOException
  {
    return rp.getLastModified(path);
  }  
  
  /**
   * Return the TagInfo of the loaded tag file class
   */
  public synchronized TagInfo getTagFileTagInfo(ClassLoader classLoader,
      TagLibraryInfo tlib) throws ClassNotFoundException {
    // Only the instance's getTagInfo result is returned; tagFileTagInfo is never assigned here, so
    // the class instance is consulted on every call.
    if (tagFileTagInfo == null) {
      getTagFileClassInst(classLoader);
      if (tagFileClassInst != null) {
        return tagFileClassInst.getTagInfo(tlib);
      }
    }
    return tagFileTagInfo;
  }
  
  /**
   * Loads a new instance of the tag file class if there is none yet
   * <ul>
   *   <li> when the page is accessed for the first time </li>
   *   <li> after the tag file is recompiled and the previous
   *        instance was discarded. </li>
   * </ul>
   */
  private synchronized void getTagFileClassInst(ClassLoader classLoader)
      throws ClassNotFoundException
  {
    if (this.tagFileClassInst == null) {
      // load the class of the tag file 

      Class tagFileClass = classLoader.loadClass(className);

      try {
        // If instantiation or reading the source time fails, srcModifiedWhenLoaded is left at 0,
        // which makes needsRecompile skip the cache delay and check every time.
        this.tagFileClassInst = (OracleTagFile) tagFileClass.newInstance();
        
        // Save the tag file source's last modified
        this.srcModifiedWhenLoaded = getLastModified(rProvider,tagFilePath);
        
      } 
      catch (Exception e) {
        // A zero load time marks the source time as unknown rather than as a real timestamp.
        this.srcModifiedWhenLoaded = 0;
      }

      // prepare the auxiliary information that describes dependent files
      prepareAuxObj();        
    }
  }  
  
  /**
   * Discards the current tag file class instance
   */
  public synchronized void destroyTagFileClassInst() {
    if (auxObj != null) {
      auxObj = null;
    }
    // Clearing the instance forces the next getTagFileTagInfo to load the recompiled class;
    // clearing auxObj forces the .jpa file to be read again.
    tagFileClassInst = null;
    tagFileTagInfo = null;
    srcModifiedWhenLoaded = 0;
  }

  // returns the last accessed value.
  protected long getLastAccessed() {
    return lastAccessed;
  }

  /**
   * Returns the full classname of the target implementation
   */
  public String getClassName() { return className; }

  /**
   * Returns the aux information that describes dependent files
   * Returns null if no such information is available yet
   */
  public JspCompilationAuxObj getAuxObj() {
    prepareAuxObj();
    return auxObj;
  }

  /** Get class file's last modified */
  private long getClassFileLastModified()
    throws FileNotFoundException
  {
    String path = tagFileRespositoryRoot + File.separatorChar + classFilePath;
    return getFileLastModified(path);
  }

  /** Get auxiliary (dependency) file's last modified */
  private long getAuxFileLastModified() 
    throws FileNotFoundException
  {
    String path = tagFileRespositoryRoot + File.separatorChar + classAuxFilePath;
    return getFileLastModified(path);
  }
  
  private long getFileLastModified(String path)
    throws FileNotFoundException
  {
    File f = new File(path);
    if (!f.exists()) {
      throw new FileNotFoundException(path);
    }
    return f.lastModified();
  }

  /**
   * Prepares the aux object that describes the dependent files, if 
   * the object hasn't been loaded.
   */
  private void prepareAuxObj() {
    if (auxObj==null) {
      // load the auxiliary information by resolving the path
      String path = 
        tagFileRespositoryRoot + File.separatorChar + classAuxFilePath;
      File f = new File(path);
      // A missing .jpa file leaves auxObj null, which callers treat as no dependency information
      // and no reason to recompile.
      if (!f.exists()) return; // no auxiliary file found

      FileInputStream fis = null;
      ObjectInputStream ois = null;
      try {
        fis = new FileInputStream(f);
        ois = new ObjectInputStream(fis);
        // Read and cast failures are only logged, leaving auxObj null so a later call retries the
        // read.
        auxObj = (JspCompilationAuxObj)ois.readObject();
      }
      catch (FileNotFoundException fnfe) {
        System.err.println("prepareAuxObj:" + fnfe);
      }
      catch (IOException ioe) {
        System.err.println("prepareAuxObj:" + ioe);
      }
      catch (ClassNotFoundException cnfe) {
        System.err.println("prepareAuxObj:" + cnfe);
      }
      finally {
        try {
          if (ois!=null)
            ois.close();
          if (fis!=null)
            fis.close();
        }
        catch (Exception e) {
          // ignore
        }
      }
    }
  }

  /**
   * Returns true if need to recompile by comparing the last modified
   * of dependent files.
   */
  private boolean needsRecompileByComparingIncludedFiles() 
    throws IOException
  {
    prepareAuxObj();
    if (auxObj==null)  return false;

    DependencyFile[] df = auxObj.dependentFiles;
    if (df == null)  return false;

    // Handle parsing error
    if (df.length!=0) {
      // A partially parsed marker in the first entry means the last translation stopped on an
      // error; the cache delay is set to 0 so every later request rechecks until a good compile
      // replaces it.
      String fileName = df[0].fileName;
      if (fileName != null && 
            fileName.equals("oracle_partially_parsed_file_marker")) {
        cacheDelay = 0;
        return true; // reparse and compile to check error
      }
    }

    for (int i=0; i < df.length; i++) {
      try {
        long mod = getLastModified(rProvider, df[i].fileName);
        // Any timestamp differing from the recorded one, newer or older, triggers a recompile.
        if (mod != df[i].lastModified) 
          return true;
      }
      catch (FileNotFoundException fnfe) {
        // A dependency that can no longer be found stops the check and reports no recompile rather
        // than failing the request.
        return false;
      }
    }

    // check aux file and class file lastModified
    // if the aux file updated later, means need to recompile the tag
    try {
      long auxFileLastModified = getAuxFileLastModified();
      long classLastModified = getClassFileLastModified();
      // A .jpa written after the class file means the last compile wrote dependencies but produced
      // no newer class, so the tag is compiled again.
      if (auxFileLastModified <= classLastModified) {
        return false;
      }
      else {
        return true; // recompile
      }
    }
    catch (FileNotFoundException fnfe) {
      return false;
    }
  }

  /**
   * Returns true if the page needs to be recompiled.
   */
  public boolean needsRecompile()  throws IOException
  {
    
      // With no delay configured, or no known load time, the check runs on every call; otherwise
      // at most once per cacheDelay milliseconds, e.g. with 1000 a call 400 ms after the last
      // check returns false without touching the files.
      if ((cacheDelay == 0) || (srcModifiedWhenLoaded == 0))
        return needsRecompileAction();
      else
        if (cacheDelay < (System.currentTimeMillis() - lastPageCheck)) {
            lastPageCheck = System.currentTimeMillis();
            return needsRecompileAction();
        }
        else
            return false;
  }
  
  /**
   * Checks to see if files in the dependency list changed, and need
   * to be reloaded.
   */
  private boolean needsRecompileAction() throws IOException
  {
    long classFileModified ;
    long currentSrcModified;

    try {
      currentSrcModified = getLastModified(rProvider, tagFilePath);
    }
    catch(FileNotFoundException fnfe) {
      // A source that can no longer be found is reported as needing recompile, so the compile step
      // surfaces the error.
      return true;
    }

    try {
      classFileModified = getClassFileLastModified();
    }
    catch(Exception e) {
      // A missing class file forces a compile.
      return true;
    }
    
    // this is the first time we are testing the freshness of tag file.
    if (srcModifiedWhenLoaded == 0) {
      // compare with the last modified of the class file
      if (currentSrcModified > classFileModified) {
        // we detected that it's out of date
        return true;   // RECOMPILE
      }

      // the tag file is not stale compared to the class,
      // but one of its dependencies may be ...
      return needsRecompileByComparingIncludedFiles();
    }

    // After a load, any change in the source time, including going backwards, counts as stale.
    if (srcModifiedWhenLoaded != currentSrcModified) {
      return true;
    }
    
    // try to automatically determine if any inlined constructs
    // are out of date, and if so, recompile this file.
    return needsRecompileByComparingIncludedFiles();
  }
  
  /**
   * compile and load
   */
  protected void compileAndLoad(
        TagFileCompiler tagFileCompiler,
        String tagFileName,
        String tagFilePath,
        TagLibraryInfo tlib, 
        JspParseState st,
        String jarName,
        boolean xmlStyleSrc,
        ClassLoader classLoader)
         throws 
          FileNotFoundException, IOException,
          IllegalAccessException, ServletException,
          JspParseException,
          JspEncodingException, JspCompileException,
          ClassNotFoundException
  {
    // check if the tag file needs to be recompiled
    synchronized (compileSync) {
      // The check and compile run under compileSync so concurrent requests compile a stale tag
      // file once; the instance is discarded afterwards so the next access loads the new class.
      if (needsRecompileAction()) {
        // compile
        tagFileCompiler.compileTagFile(tagFileName, tagFilePath, tlib,
          st, jarName, xmlStyleSrc);
        // destroy the current instance
        this.destroyTagFileClassInst();
      }
    }
  }
}
