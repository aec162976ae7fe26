/*
 * Writes the generated wrapper source of each Compilable to a .java file on disk, has the owning
 * FileLinkedCompiler compile those files, and reads the resulting .class files back as
 * CompiledObject results. run drives three phases in order: generate (doCompile), compile
 * (invokeCompiler) and load (loadObjects). A non-null "deploy.batch" property selects one phase;
 * without it all three run. Sources arrive either as one list, where the key "no_batch_compile"
 * stands for the configured source directory, or as a map from source directory to list. A
 * separate custom mode skips generation and loading and hands file names straight to the compiler,
 * and intermediate files are deleted afterwards according to the keep-wrapper and lazy-binary
 * settings.
 */
package com.dorbevel.compiler;

import com.dorbevel.util.ByteString;
import com.dorbevel.util.CompilerProperties;
import com.dorbevel.util.JavaBeautifier;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The compilation code path used by filesystem based compilation.
 * All wrapper classes are first generated with the source code being placed on
 * the disk, and the .class files are read back in.
 */
public class FileLinkedCompilation implements PrivilegedExceptionAction {
  /**
   * When set, an existing .java file is left as it is instead of being written again from the
   * Compilable's source.
   */
  public static final boolean NOGEN_WRAPPER_FILES = CompilerProperties.getDoNotReGenerateWrapperCode();
  /**
   * When set, CompiledObjects hold only the class file's absolute path, and cleanup deletes .class
   * files only after an error.
   */
  public static final boolean LAZY_BINARIES = CompilerProperties.getLazyBinaries();
  /**
   * Used only in the debug message of run; the formatting choice in doCompile goes by
   * FileLinkedCompiler.DELETE_INTERMEDIATE_FILES, which reads the same property negated.
   */
  public static final boolean NO_PRETTY_PRINT = CompilerProperties.getKeepWrapperCode();
  /**
   * When set, run prints the elapsed milliseconds of the whole run and of each phase.
   */
  public static final boolean PROFILE = CompilerProperties.getBuildProfile();

  private FileLinkedCompiler compiler;
  /**
   * Set only by the list constructor; the map constructor leaves it null, so code that reads it
   * checks pathAndSources first.
   */
  private List sources;
  private String sourceDirectory;
  private String targetDirectory;
  /**
   * Selects doCustomCompile in run; the list constructor forces it on, and the map constructor
   * reads it from "custom.compile".
   */
  private boolean  custom = false;
  private Map properties;
  /**
   * Collects the dependent classes reported by each Compilable whose source doCompile writes.
   */
  private Vector m_privateDependentClasses = new Vector();
  /**
   * Maps a source directory, or the key "no_batch_compile", to its list of Compilables; it is null
   * when the list constructor was used.
   */
  private Map pathAndSources;


  /**
   * Custom-mode constructor: the elements of sources only need a toString that gives a file name,
   * because doCustomCompile wraps each one in a SourceObject.
   */
  public FileLinkedCompilation(
      FileLinkedCompiler compiler,
      List sources,
      String sourceDirectory,
      String targetDirectory,
      Map properties) {
    this.compiler = compiler;
    this.sources = sources;
    this.sourceDirectory = sourceDirectory;
    this.targetDirectory = targetDirectory;
    this.properties = properties;
    this.custom = true;


  }

  /**
   * Map constructor. The source and target directories come from properties and stay null when
   * absent, so paths then resolve against the working directory.
   */
  public FileLinkedCompilation(
          FileLinkedCompiler compiler,
          Map sources,
          Map properties) {
    this.compiler = compiler;
    this.pathAndSources = sources;
    this.properties = properties;

    String sourceDirValue = (String) properties.get("source.directory");
    String targetDirValue = (String) properties.get("target.directory");


    if (sourceDirValue != null)
     this.sourceDirectory = sourceDirValue;
    if (targetDirValue != null)
     this.targetDirectory = targetDirValue;

    // Only a value equal to "true", ignoring case, turns custom mode on; "TRUE" does, "yes" does
    // not.
    if(properties.get("custom.compile") != null)
      this.custom = properties.get("custom.compile").toString().compareToIgnoreCase("true") == 0;


  }

  /**
   * invoke the compiler directly using the command line args already
   * computed as part of the properties collection
   */
  public void doCustomCompile()
       throws InstantiationException, CompilationException, IOException {

    List names = new ArrayList();
    Map mapNames = new HashMap();

    // invokeCompiler uses a SourceObject's name unchanged only when "source.is.class.name" is
    // false.
    for (int i = 0; i < sources.size(); i++){
      names.add(new SourceObject(sources.get(i).toString(), null));
    }

    mapNames.put("no_batch_compile", names);

    // invokeCompiler reads these directories from properties under the "no_batch_compile" key, so
    // they are written into the caller's map before the call.
    properties.put("source.directory", sourceDirectory);
    properties.put("target.directory", targetDirectory);
    properties.put("custom.compile", "true");

    compiler.invokeCompiler(mapNames, properties);

  }

  /**
   * Returns null in custom mode and an empty list for an empty source list. Otherwise it returns
   * the result of the last phase that ran: the Compilables after generate or compile, or
   * CompiledObjects after load.
   */
  public Object run() throws Exception {
    boolean            error        = false;
    Object retObjects = null;

    long start_run              = System.currentTimeMillis();
    long stop_run = 0;
    // Start values of 1 against stop values of 0 make a skipped phase show -1 ms in the profile
    // output.
    long start_gen = 1;
    long stop_gen = 0;
    long start_compile = 1;
    long stop_compile = 0;
    long start_load = 1;
    long stop_load = 0;

    if(custom) {
        doCustomCompile();
        return(null);
    }

    // sources is null in map mode, so the pathAndSources test has to come first.
    if(pathAndSources == null && sources.isEmpty()) {
      return(Collections.EMPTY_LIST);
    }

    if (CompilerFactory.isDebug())
      System.out.println("Code Formating is set to " + !NO_PRETTY_PRINT);

    String deployBatchStr = (String) properties.get("deploy.batch");
    
    // Any non-null value means batch mode. A value other than generate, compile or load then runs
    // no phase and no cleanup, and run returns null.
    boolean batch = deployBatchStr != null;

    boolean generate = (batch && deployBatchStr.equalsIgnoreCase("generate"));
    boolean load = (batch && deployBatchStr.equalsIgnoreCase("load"));

    boolean compile = (batch && deployBatchStr.equalsIgnoreCase("compile"));
    try {
        if (!batch || generate) {
            start_gen = System.currentTimeMillis();
            // Each key is resolved through getSourceDirectory, so "no_batch_compile" writes into
            // the configured sourceDirectory.
            if (pathAndSources != null) {
                List listSource = new ArrayList();
                Iterator iter = pathAndSources.keySet().iterator();
                while (iter.hasNext()) {
                    String sourcePath = (String) iter.next();
                    listSource.addAll((List) doCompile((List) pathAndSources.get(sourcePath), getSourceDirectory(sourcePath)));
                }
                retObjects = listSource;
            } else {
                // Passing a null directory makes getPathForName fall back to the sourceDirectory
                // field.
                retObjects = doCompile(sources, null);
            }


            stop_gen = System.currentTimeMillis();
        }

        if (!batch || compile) {
            start_compile = System.currentTimeMillis();

            if (pathAndSources != null) {
                // A single compiler invocation covers every directory in the map; afterwards the
                // result flattens the per-directory lists.
                compiler.invokeCompiler(pathAndSources, properties);
                List listSource = new ArrayList();
                Iterator iter = pathAndSources.keySet().iterator();
                while (iter.hasNext()) {
                    String sourcePath = (String) iter.next();
                    listSource.addAll((List) pathAndSources.get(sourcePath));
                }
                retObjects = listSource;
            }
            else {
                Map noBatchMap = new HashMap();
                noBatchMap.put("no_batch_compile", sources);
                compiler.invokeCompiler(noBatchMap, properties);
                retObjects = sources;
            }

            stop_compile = System.currentTimeMillis();
        }

        if (!batch || load) {
            // The registered callback generates its special classes before the load phase reads
            // any class file.
            compiler.invokeAnyCallbacks();

            start_load = System.currentTimeMillis();
            if (pathAndSources != null) {
                List tmpList = new ArrayList();
                Iterator iter = pathAndSources.keySet().iterator();
                while (iter.hasNext()) {
                    String pathDir = (String) iter.next();
                    tmpList.addAll((List) loadObjects((List) pathAndSources.get(pathDir), getSourceDirectory(pathDir)));
                }
                retObjects = tmpList;
            }
            else
                retObjects = loadObjects(sources, getSourceDirectory(sourceDirectory));

            stop_load = System.currentTimeMillis();
        }
    }
    catch (IOException e) {
        // Setting the error flag makes cleanup also delete the .class files, even under
        // LAZY_BINARIES.
        error = true;
        throw new CompilationException("IO Error: " + e.getMessage());
    }
    finally {
        // Cleanup runs only when the load phase is part of this run, so files from a generate-only
        // or compile-only batch stay on disk for the next phase.
        if (!batch || load) {

            if (pathAndSources != null) {
                 cleanupIntermediateFiles(pathAndSources, error);
            }
            else { //non-batch compile
                cleanupIntermediateFiles(sources, error);
            }

        }

        stop_run = System.currentTimeMillis();
        if (PROFILE) {
            System.out.println("FileLinkedCompilation Elapsed Time:");
            System.out.println("Run     :" + (stop_run - start_run));
            System.out.println("Generate:" + (stop_gen - start_gen));
            System.out.println("Compile :" + (stop_compile - start_compile));
            System.out.println("Load    :" + (stop_load - start_load));

        }
    }

    return retObjects;
  }

  //Get Correct dir
  private String getSourceDirectory(String pathDir) {
      // "no_batch_compile" maps to the configured source directory; any other key is itself the
      // directory.
      if (pathDir.equals("no_batch_compile"))
            return sourceDirectory;
      else
            return pathDir;
  }
  /**
   * Writes each Compilable's source to the directory, then its package path and name plus ".java",
   * and returns the same collection. For example, a.b.C with directory src gives src/a/b/C.java.
   * Sources whose content or its data is null get no file. When intermediate files are kept the
   * bytes go through JavaBeautifier; otherwise they are written raw.
   */
  private Object doCompile(Collection sources, String sourceDirectory) throws Exception {
    // load the wrapper source code, if there was any
    Iterator         iterator = sources.iterator();
    Compilable       source;
    ByteString       sourceContent = null;
    String           filename = null;
    OutputStream     out =null;

    while (iterator.hasNext()) {
      source = (Compilable)iterator.next();
      if(sourceDirectory != null) {
        filename = getPathForName(source, sourceDirectory) + ".java";
      }
      else {
        filename = getPathForName(source) + ".java";
      }
      File file = new File(filename);
      // A file skipped here also contributes no dependent classes.
      if(NOGEN_WRAPPER_FILES && file.exists()) {
            System.out.println("Skip re-gen of " + file.getName());
          continue;
      }
      sourceContent = source.getSource();

      if (sourceContent != null && (sourceContent==null||sourceContent.data!=null)) {
        out = new FileOutputStream(file);
        if (!FileLinkedCompiler.DELETE_INTERMEDIATE_FILES) {
            // write the wrapper source code to a intermedate .java file

            // always pretty print the code
            ByteArrayInputStream in = new ByteArrayInputStream(
                                           sourceContent.data,
                                           sourceContent.offset, sourceContent.length);
            out = new BufferedOutputStream(out);
            new JavaBeautifier(in, out);
        }
        else
            out.write(sourceContent.data, sourceContent.offset, sourceContent.length);
        // When out is the buffered wrapper, closing it flushes and closes the file stream
        // underneath.
        out.close();
        // save all dependent classes that could only be discovered during the
        // generation of the erapper class
        if(source.getDependentClasses() != null)
          m_privateDependentClasses.addAll(source.getDependentClasses());
      }
    }

    // unload the wrapper sources for all compilables, that we had
    // delayed doing that first for all, to avoid incomplete sources
    iterator = sources.iterator();
    while (iterator.hasNext()) {
      source = (Compilable)iterator.next();
      // Every source is cleaned, including ones skipped because their file already existed or had
      // no content.
      source.cleanSource();
    }

    return sources;
  }

  private boolean cleanupIntermediateFiles(List sources, boolean error) {
      return cleanupIntermediateFiles(sources, null, error);
  }

  /**
   * Deletes root.java for each source, and root.class too unless binaries are lazy and no error
   * occurred. The pathDir "no_batch_compile" resolves to the sourceDirectory field. Nothing is
   * deleted while wrapper code is kept, and the result is always true.
   */
  private boolean cleanupIntermediateFiles(List sources, String pathDir, boolean error) {
    String fileroot = null;
    // delete all the intermediate .java file
    if (FileLinkedCompiler.DELETE_INTERMEDIATE_FILES) {
      for (int i=0; i<sources.size(); i++) {
        Compilable source = (Compilable)sources.get(i);
        fileroot = null;
        if(pathDir != null)
          fileroot=getPathForName(source, pathDir);
        else
          fileroot = getPathForName(source);

        new File(fileroot + ".java").delete();

        if (error || !LAZY_BINARIES) {
          new File(fileroot +".class").delete();
        }
      }
    }

    return true;
  }

  /**
   * Map form of cleanup. It deletes per directory key and then removes the javac parameter file
   * for the current thread.
   */
  private boolean cleanupIntermediateFiles(Map sources, boolean error) {

     if (FileLinkedCompiler.DELETE_INTERMEDIATE_FILES) {
      // delete all the intermediate .java file

        if(sources != null) {
            Iterator iter = sources.keySet().iterator();
            while(iter.hasNext()) {
                String pathDir = (String) iter.next();
                cleanupIntermediateFiles((List) sources.get(pathDir),pathDir , error);
            }

        }



        deleteJavacParams();


     }

    return true;
  }

  private void deleteJavacParams() {

        // The name is ./javac.params. followed by the current thread's hashCode, so it matches
        // only the file named for this thread.
        File tmpFile = new File("."+File.separator + "javac.params." + Thread.currentThread().hashCode());
        if(tmpFile.exists()) {
            tmpFile.delete();
        }
  }

     /**
   * Compute the path and filename to the intermediate .java file for
   * the given compilable object
   * The name must fit the class name
   * and the path must fit the directory stucture of the class's package.
   */
   private String getPathForName(Compilable source, String sourceDir) {
    String filename = "";

    // the source directory may be null
    if(sourceDir != null && !sourceDir.equals("no_batch_compile")) {
        // An explicit directory wins. A null or "no_batch_compile" falls back to the
        // sourceDirectory field, and if that is null too the path stays relative to the working
        // directory.
        filename = sourceDir + File.separator;
    }
    else {
       if(sourceDirectory != null)
        filename = sourceDirectory + File.separator;
    }

    // For example, source a.b.C with directory src on a '/' system gives src/a/b/C, with no
    // extension.
    filename += source.getName().replace('.', File.separatorChar);

    // Ensure that the directory exists
    File parent = new File(filename).getParentFile();
    // Missing parent directories are created as a side effect on every call, including the calls
    // from cleanup and load.
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }

    return filename;
  }

   private String getPathForName(Compilable source) {
     return getPathForName(source, null);
   }

  /**
   * Builds one CompiledObject per source from its .class file and throws with the compiler's error
   * output when one is missing. It then scans the directory for extra class files and returns all
   * objects in that order.
   */
  private Object loadObjects(List sources, String sourceDirectory) throws CompilationException, IOException {

    // create compiled objects from the generated class files
    // and add them to the runtime compiled object reporsitory
    List objects = new ArrayList();
    CompiledObject object;
    Compilable source;
    File[] files;
    int    index;
    String name;
    String className;
    String fileroot;

    for (int i=0; i<sources.size(); i++) {
      source = (Compilable)sources.get(i);
      fileroot=getPathForName(source, sourceDirectory);
      File classFile = new File(fileroot +".class");
      // throw an error if the class file does not exist
      if (!classFile.exists())
        throw new CompilationException("Syntax error in source or compilation failed in: "
                                       + fileroot + ".java" + "\n" +
                                       new String(compiler.errBuff, "utf-8"));
      object = null;
      object = createCompiledObject(source.getName(), classFile);
      objects.add(object);
    }

    // look for additional wrappers for nested classes
    // create compiled objects from the generated class files
    // and add them to the runtime compiled object reporsitory
    // this only works if the naming conventions for nested clases is used
    files = null;
    // Only the top level of the directory is listed, so the nested-class match below only finds
    // sources whose names have no package part.
    if(sourceDirectory != null)
      files = new File(sourceDirectory).listFiles();
    else
      files = new File(".").listFiles();

    if (files != null) {
        outer:
        for (int i=0; i<files.length; i++) {
            name = files[i].getPath();
            if (name.endsWith(".class")) {
                // For example, Foo$1.class gives className Foo; if a source is named Foo, object
                // Foo$1 is added and the scan moves on to the next file.
                if ((name.indexOf('$')>0)) {
                    name      = files[i].getName();
                    int start = name.lastIndexOf(File.separator);
                    if (start == -1)
                        start = 0;
                    index     = name.indexOf('$');
                    if (index > 0) {
                        className = name.substring(start, index);


                        object = null;
                        String objName = null;
                        for (Iterator iterator = sources.iterator(); iterator.hasNext();) {
                            Compilable compilable = (Compilable)iterator.next();
                            if(compilable.getName().equals(className)) {
                                objName =  name.substring(start, name.length() - ".class".length());
                                object = createCompiledObject(objName, files[i]);
                                objects.add(object);
                                continue outer;
                            }
                        }

                    }
                }
                else {
                    //See if this is a call back file
                    int start = name.lastIndexOf(File.separator);
                    // A class file without '$' is added only when its name starts with DoAsBlock;
                    // for example, DoAsBlock3.class becomes object DoAsBlock3.
                    start = start == -1 ? 0 : start + 1;
                    String objName =  name.substring(start, name.length() - ".class".length());
                    if (objName.startsWith("DoAsBlock")) {
                        object = createCompiledObject(objName, files[i]);
                        objects.add(object);
                    }
                }
            }
        }
    }

    return objects;
  }
  /**
   * With LAZY_BINARIES the object keeps only the absolute path for later reading; otherwise the
   * class file's bytes are read into memory now.
   */
  private CompiledObject createCompiledObject(String name, File classFile) throws IOException {
    CompiledObject object;
    // of LAZY_BINARIES was set during generation the classbytes are not loaded now,
    // but only when first referenced
    if (LAZY_BINARIES)
      object = new CompiledObject(name, null, classFile.getAbsolutePath());
    else {
      // else we read the bytes of the generated class into the memory
      FileInputStream in = null;
      try {
        in = new FileInputStream(classFile);
        byte[] data = new byte[(int)classFile.length()];
        in.read(data);
        object = new CompiledObject(name, data);
      }
      finally {
        // The stream is closed whether or not reading succeeded.
        if (in != null)
          in.close();
      }
    }
    return object;
  }
}
