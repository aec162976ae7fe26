/*
 * Abstract base that turns a source list, or a map of directories to source lists, into one
 * argument array for a compiler supplied by subclasses. The public compile methods wrap a
 * FileLinkedCompilation and run it through doUnprivileged, unwrapping its checked exceptions; that
 * compilation calls back into invokeCompiler and invokeAnyCallbacks. invokeCompiler takes the
 * options from getCompilerArgs, adds one path per source and passes both to the abstract
 * compile(String[], String). The compiler settings are static and shared by all instances, and
 * init may overwrite them from CompilerFactory.
 */
package com.dorbevel.compiler;

import com.dorbevel.util.CompilerProperties;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.oc4j.security.OC4JSecurity;

/**
 * The abstract superclass for filesystem based compilation.
 * All wrapper classes are first generated with the source code being placed on
 * the disk, and the .class files are read back in.
 */
public abstract class FileLinkedCompiler implements LinkedCompiler {
  /**
   * Static and shared by every instance; init replaces all four when the factory is configured,
   * which also changes them for other instances.
   */
  protected static String _compiler = CompilerProperties.getBuildCompiler();
  protected static String _compilerDir = CompilerProperties.getBuildCompilerDir();
  protected static String _compilerEncoding = CompilerProperties.getBuildCompilerEncoding();
  protected static String _compilerOptions = CompilerProperties.getBuildCompilerOptions();

  protected OutputStream outputStream = System.out;

  /**
   * Not assigned in this class; FileLinkedCompilation decodes it as UTF-8 for the message it
   * throws when a class file is missing.
   */
  protected byte[] errBuff;

  /**
   * True unless wrapper code is kept. It governs deleting .java and .class files and chooses raw
   * writing over formatting in FileLinkedCompilation.
   */
  public static final boolean DELETE_INTERMEDIATE_FILES = !CompilerProperties.getKeepWrapperCode();

  /**
   * Overwrites the static settings only when CompilerFactory is configured, then prints them when
   * build debug is on.
   */
  protected void init() {
    if(CompilerFactory.instance().isConfigured()) {
      _compiler = CompilerFactory.instance().getName();
      _compilerDir = CompilerFactory.instance().getDir();
      _compilerEncoding = CompilerFactory.instance().getEncoding();
      _compilerOptions = CompilerFactory.instance().getOptions();
    }

    if (CompilerProperties.getBuildDebug())
      dump();
  }

  protected void dump() {
    System.out.println("compiler         " + _compiler);
    System.out.println("dir              " + _compilerDir);
    System.out.println("encoding         " + _compilerEncoding);
    System.out.println("options          " + _compilerOptions);
    System.out.println("debug            " + CompilerProperties.getBuildDebug());
  }

  /**
   * The list is filed under "no_batch_compile", so its directories come from the
   * "source.directory" and "target.directory" properties.
   */
  public Collection compile(List sources, Map properties)
             throws InstantiationException, CompilationException {

      Map mapSources = new HashMap();
      mapSources.put("no_batch_compile", sources);
      return compile(mapSources, properties);
  }

  /**
     * Compiles a Map of source paths as keys and Lists of sources as values in batch mode.
     * The key "no_batch_compile" uses the source directory from the properties.
     */

  public Collection compile(Map sources, Map properties)
           throws InstantiationException, CompilationException {
    long start_t = System.currentTimeMillis();
    try {
      // CompilationException, InstantiationException and RuntimeException thrown by the action are
      // rethrown as they are; any other checked exception becomes an InternalError.
      return (Collection) OC4JSecurity.doUnprivileged(new FileLinkedCompilation(this, sources, properties));
    } catch(PrivilegedActionException ce) {
      Exception e = ce.getException();
      if (e instanceof CompilationException)
         throw (CompilationException)e;
      if (e instanceof InstantiationException)
        throw (InstantiationException)e;
      if (e instanceof RuntimeException)
        throw (RuntimeException)e;
      throw new InternalError("Compilation exception: " + e);
    } finally {
      long stop_t = System.currentTimeMillis();
      // Seconds are integer-divided, so 1999 ms prints as 0s.
      long elapsed = (stop_t-start_t);
      if (CompilerProperties.getBuildDebug())
        System.out.println("Compilation elapsed = " + (elapsed/1000L)+"s");
    }
  }

  /**
   * Custom compile: the action passes sourceFiles to invokeCompiler as plain names and returns
   * nothing.
   */
  public void compile(List sourceFiles, String sourceDirectory, String targetDirectory, Map properties)
           throws InstantiationException, CompilationException {
    long start_t = System.currentTimeMillis();
    if (CompilerProperties.getBuildDebug())
        System.out.println("Start Compilation using " + _compiler);
    try {
      OC4JSecurity.doUnprivileged(new FileLinkedCompilation(this,
        sourceFiles,
        sourceDirectory,
        targetDirectory,
        properties));
    } catch(PrivilegedActionException ce) {
      Exception e = ce.getException();
      if (e instanceof CompilationException)
         throw (CompilationException)e;
      if (e instanceof InstantiationException)
        throw (InstantiationException)e;
      if (e instanceof RuntimeException)
        throw (RuntimeException)e;
      throw new InternalError("Compilation exception: " + e);
    } finally {
      long stop_t = System.currentTimeMillis();
      long elapsed = (stop_t-start_t);
      if (CompilerProperties.getBuildDebug())
        System.out.println("Compilation elapsed = " + (elapsed/1000L)+"s");
    }
  }


  public void setCallback(SpecialCompilation callback) {
    this.callback = callback;
  }
  public void setOutputStream(OutputStream out) {
      outputStream = out;
  }
  /**
   * Returns false when no callback is registered; otherwise it returns whatever the callback's
   * generateAnySpecialClasses returns.
   */
  public boolean invokeAnyCallbacks()
    throws CompilationException {
    if (callback == null)
      return false;
    else
      return callback.generateAnySpecialClasses();
  }

  public static String getCompiler() {
    return _compiler;
  }

  /**
   * Drops the callback so that later compilations run without one.
   */
  public void reset() {
    callback = null;
  }

  /**
   * Receives the options followed by all file paths. firstFileName is the first source's relative
   * .java name, or null when names were passed through unchanged.
   */
  protected abstract void compile(String[] args, String firstFileName)
             throws InstantiationException, CompilationException;

  /**
   * Options come from getCompilerArgs for the first key only, and then every source path is
   * appended in key order. For example, options [-d, out] and sources a.B and C under key src give
   * [-d, out, src/a/B.java, src/C.java] on a '/' system.
   */
  public void invokeCompiler(Map mapSources, Map properties) throws InstantiationException,
                                                                    CompilationException,
                                                                    IOException {
      String firstFileName = null;
      String classpath     = properties.get("classpath") == null ? "":
                                              (String)properties.get("classpath");
      String encoding      = (String)properties.get("encoding");
      String              sourceDirectory = null;
      String              targetDirectory = null;
      String sourceIsClassNameP = (String)properties.get("source.is.class.name");
      //default true unless user passes in false
      boolean sourceIsClassName = true;
      // Only a value that Boolean.valueOf reads as false turns this off; "false" or "no" do,
      // "TRUE" does not.
      if(sourceIsClassNameP != null && !(Boolean.valueOf(sourceIsClassNameP).booleanValue()))
        sourceIsClassName = false;

      if (encoding == null)
        encoding = _compilerEncoding;

      Iterator iter = mapSources.keySet().iterator();
      List tempFullFileNames = new ArrayList();
      String[] files = null;
      String[] compilerArgs = null;

      while(iter.hasNext()) {
            String keyDirectory = (String) iter.next();
            List sources = null;
            // Later keys add only file names, because the options were already built from the
            // first key's directories.
            boolean isFirstLoop = compilerArgs == null;

            //not a batch set source dir to sourceDirectory
            if (keyDirectory.equals("no_batch_compile")) {
                sourceDirectory = (String) properties.get("source.directory");
                targetDirectory = (String) properties.get("target.directory");
                sources = (List) mapSources.get("no_batch_compile");
                if(compilerArgs == null)
                compilerArgs = getCompilerArgs(sourceDirectory, targetDirectory, encoding, classpath);
            }
            else {
                //just use key as sourceDirectory
                //for targetDirectory for now.
                sourceDirectory = keyDirectory;
                // For a directory key, getCompilerArgs below receives null as the target.
                targetDirectory = sourceDirectory;
                sources = (List) mapSources.get(sourceDirectory);
                if(compilerArgs == null)
                compilerArgs = getCompilerArgs(sourceDirectory, null, encoding, classpath);
            }

            String returnedFirstName = buildFullPathFileNames(sources,
                                  tempFullFileNames,
                                  sourceDirectory,
                                  sourceIsClassName,
                                  isFirstLoop);
            // Which key comes first depends on the key order of the given map.
            if(isFirstLoop)
                firstFileName = returnedFirstName;

      }
      files    = new String[tempFullFileNames.size()];
      for(int i=0; i < tempFullFileNames.size(); i++) {
        files[i] = (String)tempFullFileNames.get(i);
      }
      // Options come before the file names in args.
      String[] args = new String[compilerArgs.length + files.length];
      System.arraycopy(compilerArgs, 0, args, 0, compilerArgs.length);
      System.arraycopy(files, 0, args, compilerArgs.length, files.length );
      compile(args, firstFileName);

  }

  /**
   * Appends one path per source to fullFileNameSources and, on the first loop, returns the first
   * relative .java name. When sourceIsClassName is false, each element must be a SourceObject, and
   * its name is added unchanged.
   */
  private String buildFullPathFileNames(List sources,
                                   List  fullFileNameSources,
                                   String sourceDirectory,
                                   boolean sourceIsClassName,
                                   boolean isFirstLoop)  {
      String   firstFileName = null;

     for (int i=0; i<sources.size(); i++) {
         if(sourceIsClassName) {
         String className = ((Compilable)sources.get(i)).getName();
         String fileName = className.replace('.', File.separatorChar) +".java";
         if(isFirstLoop && i == 0)
        firstFileName = fileName;
         // A separator is appended only when missing, and both '/' and the platform separator
         // count; "src/" stays as it is, and "src" becomes "src" plus the separator.
         if(sourceDirectory != null && !sourceDirectory.endsWith("/") &&
           !sourceDirectory.endsWith(File.separator)) {
        sourceDirectory += File.separatorChar;
         }

         if(sourceDirectory != null)
           fileName = sourceDirectory + fileName;

        fullFileNameSources.add(fileName);
         }
            else {
                Object sourceObject = sources.get(i);
                fullFileNameSources.add(((SourceObject)sourceObject).getName());
            }
     }
      return firstFileName;
  }



  /**
   * Set by setCallback and cleared by reset; read by invokeAnyCallbacks.
   */
  SpecialCompilation callback = null;

  /**
   * Supplies the leading compiler options; targetDirectory is null for directory keys.
   */
  protected abstract String[] getCompilerArgs(String sourceDirectory, String targetDirectory, String encoding, String classpath);
}
