package oracle.oc4j.loader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.http.HttpApplication;

import oracle.classloader.ClassLoaderVisitor;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.SearchMetrics;
import oracle.classloader.SearchPolicy;

/**
 * Development-mode search step: when a class is asked for and its source under the source root
 * is newer than the compiled class in the classes directory (or no class exists yet), the source
 * is compiled into the classes directory before the local code sources are searched.
 */
public class CompilingSearchPolicy extends SearchPolicy
{
  private final ApplicationServer server;
  private final HttpApplication application;
  private final File sourceRoot;
  private final File classesDir;

  public CompilingSearchPolicy(ApplicationServer server, HttpApplication application,
                               File sourceRoot, File classesDir)
  {
    super("compiling");
    this.server = server;
    this.application = application;
    this.sourceRoot = sourceRoot;
    this.classesDir = classesDir;
  }

  /**
   * Nested classes compile from their outer class's source, so the name is cut at the first '$'.
   * For example "a.B$C" compiles "a/B.java". The method always returns null, so the search goes on
   * to the next step.
   */
  protected Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
  {
    String outer = className;
    // A name that starts with '$' is kept whole.
    int dollar = outer.indexOf('$');
    if (dollar > 0)
      outer = outer.substring(0, dollar);
    // Brings the class file up to date; the following local step then defines it.
    compileIfStale(outer.replace('.', '/'));
    return null;
  }

  public URL findResource(String name, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
  {
    if (name.endsWith(".class"))
      compileIfStale(stripClass(name));
    return null;
  }

  public void addAllResources(String name, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    throws IOException
  {
    // Only brings compiled classes up to date; the following steps add the resources.
    if (name.endsWith(".class"))
      compileIfStale(stripClass(name));
  }

  public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
  {
    // This step owns no loader of its own; the rest of the sequence does the visiting.
    return true;
  }

  /**
   * The name must end in ".class". For example "a/B$C.class" gives "a/B".
   */
  private static String stripClass(String name)
  {
    String path = name.substring(0, name.length() - ".class".length());
    int dollar = path.indexOf('$');
    return dollar > 0 ? path.substring(0, dollar) : path;
  }

  /** Compiles sourceRoot/path.java into the classes directory when needed; true if it did so. */
  private synchronized boolean compileIfStale(String path)
  {
    // Without both roots this step never compiles.
    if (sourceRoot == null || classesDir == null)
      return false;
    File source = new File(sourceRoot, path + ".java");
    if (!source.isFile())
      return false;
    File target = new File(classesDir, path + ".class");
    // An equal timestamp counts as up to date.
    if (target.isFile() && target.lastModified() >= source.lastModified())
      return false;
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    // With no system compiler available, stale sources are left as they are.
    if (compiler == null)
      return false;
    classesDir.mkdirs();
    // The classes directory comes first, so classes it already holds resolve against the source
    // being compiled.
    String cp = classesDir.getPath() + File.pathSeparator + System.getProperty("java.class.path", "");
    List<String> args = new ArrayList<String>();
    args.add("-d"); args.add(classesDir.getPath());
    args.add("-sourcepath"); args.add(sourceRoot.getPath());
    args.add("-classpath"); args.add(cp);
    args.add(source.getPath());
    // Null streams make the compiler use the standard input, output and error streams.
    int rc = compiler.run(null, null, null, args.toArray(new String[args.size()]));
    if (rc != 0 && server.getVerbosityLevel() > 0)
      System.err.println("Compilation of " + source + " for " + application + " failed (" + rc + ")");
    // On failure the old class file, or none, is what the next step finds.
    return rc == 0;
  }
}
