package sqlj.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sqlj.codegen.Generator;

import sqlj.framework.ClassResolver;
import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.framework.error.LogEntry;
import sqlj.javac.ASTCompilationUnit;
import sqlj.javac.JavaParserSub;
import sqlj.util.OutputContext;
import sqlj.util.UnitDescriptor;

/**
 * The SQLJ translator's start: translates .sqlj files into .java files beside them. It also holds
 * the translator's global settings that code generation consults. They are read from the system
 * properties sqlj.codegen ("oracle", the default, "jdbc" or "iso") and sqlj.ncharconv, and can be
 * set from the command line options -codegen=... and -ncharconv.
 */
public class Sqlj
{
  /** Translates the files of args (see statusMain) and exits with its status. */
  public static void main(String[] args)
  {
    // statusMain returns the number of failed files, so the exit status is nonzero exactly when
    // some file failed.
    System.exit(statusMain(args));
  }

  /**
   * Runs the translator on the files and options of args and returns 0 on success, else the
   * number of files that failed. Java files need no translation and pass. Each .sqlj file is
   * parsed and written as a .java file of the same name beside it; other files the code generator
   * asks for go to the directory of -d=... . Classes the source names are looked up on the
   * translator's class path and on -C-classpath=... ; -encoding=... is the source encoding.
   */
  public static int statusMain(String[] args)
  {
    int failed = 0;
    Vector files = new Vector();
    String dir = null, encoding = null, classpath = null;
    // Options apply in order, so a later -codegen or -d wins. Codegen and ncharconv are static and
    // hold for every file of the run. Arguments that match no option and do not end in .sqlj,
    // .java files included, are skipped.
    for (int i = 0; i < args.length; i++)
    {
      String a = args[i];
      if (a.startsWith("-codegen="))
        setCodegenSetting(a.substring("-codegen=".length()));
      else if (a.equals("-ncharconv") || a.equals("-ncharconv=true"))
        setNcharConv(true);
      else if (a.equals("-ncharconv=false"))
        setNcharConv(false);
      else if (a.startsWith("-d="))
        dir = a.substring("-d=".length());
      else if (a.startsWith("-encoding="))
        encoding = a.substring("-encoding=".length());
      else if (a.startsWith("-C-classpath="))
        classpath = a.substring("-C-classpath=".length());
      else if (a.endsWith(".sqlj"))
        files.addElement(a);
    }
    // With no .sqlj file there is nothing to do, so the code generator is never started.
    if (files.size() == 0)
      return 0;
    ClassResolver resolver = classResolver(classpath);
    try
    {
      // Set up once, before any file. If it throws, every file counts as failed: for 3 files the
      // status is 3.
      Generator.autoSetup();
    }
    catch (Throwable e)
    {
      System.err.println("SQLJ code generation cannot start: " + e);
      return files.size();
    }
    for (int i = 0; i < files.size(); i++)
      if (!translate((String) files.elementAt(i), dir, encoding, resolver))
        failed++;
    return failed;
  }

  /** Translates one .sqlj file; false (with the errors printed) if it fails. */
  private static boolean translate(final String fileName, String dir, String encoding,
                                   ClassResolver resolver)
  {
    // A one-element array, because the anonymous log can only capture effectively final locals.
    final int[] errors = { 0 };
    ErrorLog log = new ErrorLog() {
      public void addEntry(LogEntry entry)
      {
        // Only JSError entries count. Other entries are printed but do not fail the file.
        if (entry instanceof JSError) errors[0]++;
        System.err.println(fileName + ": " + entry);
      }
      public void addEntry(LogEntry entry, int line, int column)
      {
        if (entry instanceof JSError) errors[0]++;
        System.err.println(fileName + ":" + line + "." + column + ": " + entry);
      }
    };
    File src = new File(fileName);
    // Without -d, extra generated files go to the source's own directory.
    final File outDir = (dir == null || dir.length() == 0) ? src.getAbsoluteFile().getParentFile() : new File(dir);
    try
    {
      String text = new String(Files.readAllBytes(src.toPath()),
                               (encoding == null || encoding.length() == 0) ? Charset.defaultCharset() : Charset.forName(encoding));
      // Static generator state is reset for each file, so nothing from the previous unit carries
      // over.
      Generator.resetStaticVariables();
      JavaParserSub parser = new JavaParserSub(new JavaParserSub.StringCharStream(text, 1, 1), log);
      ASTCompilationUnit unit = parser.parse(fileName, true, resolver);
      // A unit that parsed but logged errors still fails.
      if (unit == null || errors[0] > 0)
        return false;
      // Set before generate, which runs the code generator.
      Generator.setUnitDescriptor((UnitDescriptor) unit.getDescriptor());
      // The top level output is kept in memory, so the .java file is written only once generation
      // and error checks succeed.
      final StringWriter out = new StringWriter();
      boolean ok = unit.generate(new OutputContext() {
        public Writer getWriter() { return out; }
        public Writer createWriter(String name) throws IOException { return new FileWriter(new File(outDir, name)); }
        public OutputStream createOutputStream(String name) throws IOException { return new FileOutputStream(new File(outDir, name)); }
      });
      if (!ok || errors[0] > 0)
        return false;
      String name = src.getName();
      // The .java file always lies beside the source, whatever -d says: src/A.sqlj becomes
      // src/A.java.
      File java = new File(src.getAbsoluteFile().getParentFile(), name.substring(0, name.length() - ".sqlj".length()) + ".java");
      // Written in the encoding the source was read with.
      Writer w = (encoding == null || encoding.length() == 0) ? new FileWriter(java) : new FileWriter(java, Charset.forName(encoding));
      try { w.write(out.toString()); } finally { w.close(); }
      return true;
    }
    catch (IOException | RuntimeException e)
    {
      // a construct the code generator cannot write, such as a query into a type that did not resolve
      log.addEntry(new JSError(e.toString()));
      return false;
    }
  }

  /** Finds classes on the translator's class path and on the given class path. */
  private static ClassResolver classResolver(String classpath)
  {
    ClassLoader parent = Sqlj.class.getClassLoader();
    Vector urls = new Vector();
    if (classpath != null)
      for (StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator); st.hasMoreTokens(); )
      {
        // A path that cannot form a URL is skipped.
        try { urls.addElement(new File(st.nextToken()).toURI().toURL()); }
        catch (IOException e) { }
      }
    // Without extra entries, the translator's own loader is used directly.
    final ClassLoader loader = urls.isEmpty() ? parent
      : new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), parent);
    return new ClassResolver() {
      public JSClass loadClass(String name) throws ClassNotFoundException
      {
        try {
          // initialize is false, so a lookup never runs the class's static initializers.
          return JSClass.reflectSystemClass(Class.forName(name, false, loader));
        } catch (LinkageError e) {
          throw new ClassNotFoundException(name, e);
        }
      }
    };
  }

  /**
   * Read once, when the class loads. The command line options override these values.
   */
  private static String s_codegen = System.getProperty("sqlj.codegen", "oracle");
  /**
   * True only if the property equals "true", ignoring case.
   */
  private static boolean s_ncharConv = Boolean.getBoolean("sqlj.ncharconv");

  /** The code generation style: "oracle" for driver-specific code, "jdbc" for generic JDBC. */
  public static String getCodegenSetting()
  {
    return s_codegen;
  }

  /**
   * The value is stored unchecked.
   */
  public static void setCodegenSetting(String codegen)
  {
    s_codegen = codegen;
  }

  /** True if String host variables are bound as national character (NCHAR) values. */
  public static boolean getNcharConv()
  {
    return s_ncharConv;
  }

  public static void setNcharConv(boolean ncharConv)
  {
    s_ncharConv = ncharConv;
  }
}
