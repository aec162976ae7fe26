/*
 * Compiles the Java or SQLJ source of a translated page into classes under the repository root.
 * compile builds the class path, and for language 1 it first runs the sqlj translator to turn the
 * source into Java. It then runs javac, either inside this JVM or as an external process; a
 * failure on either route becomes a JspCompileException holding the compiler output. init and the
 * setters must run before compile for their values to count.
 */
package oracle.jsp.app;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import com.dorbevel.io.IOUtils;
import oracle.jsp.parse.Jsp2JavaParms;
import oracle.jsp.provider.JspCompileException;
import oracle.jsp.provider.JspCompiler;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.util.JspUtil;

/**
 * The default page compiler: compiles with the JDK's Java compiler in the running JVM, or with a
 * configured javac command (or the JDK's javac as a separate process when the old compiler is
 * asked for). SQLJ sources are first translated with the configured sqlj command. The class path
 * is the configured one, the repository root, the page class loader's URLs and the JVM's.
 */
public class JspJavacCompiler implements JspCompiler {
  /**
   * Extra class path taken from the init parameters; null when none was given.
   */
  private String classpath;
  private String javacCmd;
  private String sqljCmd;
  private boolean useOldCompiler;

  public void init(Hashtable params) {
    if (params != null && params.get("classpath") != null)
      classpath = params.get("classpath").toString();
  }

  public void setJavacCmd(String cmd) {
    javacCmd = cmd;
  }

  public void setSqljCmd(String cmd) {
    sqljCmd = cmd;
  }

  public void setUseOldCompiler(Boolean b) {
    useOldCompiler = b != null && b.booleanValue();
  }

  /**
   * Entries are joined in this order: the repository root, the tag file repository when it is a
   * different one, the configured path, the file: URLs of the page loader and each parent, and
   * last the JVM class path. URLs with any other protocol are skipped, because a path entry can
   * only name a local file.
   */
  private String classPath(JspResourceProvider repository, Jsp2JavaParms parms) {
    StringBuffer cp = new StringBuffer(repository.getRepositoryRoot());
    // the compiled tag files the page uses
    if (parms != null && parms.tagFileRepository != null && parms.tagFileRepository != repository)
      cp.append(File.pathSeparator).append(parms.tagFileRepository.getRepositoryRoot());
    if (classpath != null && classpath.length() > 0)
      cp.append(File.pathSeparator).append(classpath);
    for (ClassLoader l = parms == null ? null : parms.classLoader; l != null; l = l.getParent())
      if (l instanceof URLClassLoader) {
        URL[] urls = ((URLClassLoader) l).getURLs();
        for (int i = 0; i < urls.length; i++)
          if ("file".equals(urls[i].getProtocol()))
            cp.append(File.pathSeparator).append(IOUtils.toFile(urls[i]).getPath());
      }
    cp.append(File.pathSeparator).append(System.getProperty("java.class.path"));
    return cp.toString();
  }

  public long compile(String javaPage, int language, String encoding, JspResourceProvider repository,
                      JspResourceProvider pageProvider, Jsp2JavaParms parms)
    throws JspCompileException, IOException {
    String src = repository.getAbsolutePath(javaPage);
    String cp = classPath(repository, parms);
    String out = repository.getRepositoryRoot();
    // Language 1 is SQLJ. The translator runs with compilation turned off, and src then becomes
    // the same path with a .java extension, e.g. page.sqlj becomes page.java.
    if (language == 1) {
      if (sqljCmd == null)
        throw new JspCompileException("No sqlj command is configured to translate " + src);
      run(new String[] {sqljCmd, "-compile=false", "-d=" + out, "-classpath", cp, src});
      src = JspUtil.replaceTargetExtension(src, ".java");
    }
    List args = new ArrayList();
    if (encoding != null) {
      args.add("-encoding");
      args.add(encoding);
    }
    args.add("-nowarn");
    args.add("-classpath");
    args.add(cp);
    args.add("-d");
    args.add(out);
    args.add(src);
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    // Compilation moves to an external process when a command is configured, when the old compiler
    // is asked for, or when the JVM has no system compiler, as on a JRE without javac.
    if (javacCmd != null || useOldCompiler || javac == null) {
      String cmd = javacCmd != null ? javacCmd
        : new File(new File(System.getProperty("java.home"), "bin"), "javac").getPath();
      // The command is inserted at index 0, so the list becomes the full argument vector for the
      // process.
      args.add(0, cmd);
      run((String[]) args.toArray(new String[args.size()]));
    } else {
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      // Output and errors go to one buffer, so the exception message carries every diagnostic; a
      // nonzero return code means failure.
      int rc = javac.run(null, err, err, (String[]) args.toArray(new String[args.size()]));
      if (rc != 0)
        throw new JspCompileException(err.toString());
    }
    // Reads the time of the class file named after javaPage, e.g. foo/bar.java becomes
    // foo/bar.class.
    return repository.getLastModified(JspUtil.replaceTargetExtension(javaPage, ".class"));
  }

  private static void run(String[] cmd) throws JspCompileException, IOException {
    // Merging stderr into stdout lets one reader drain all the output. Reading it fully before
    // waitFor keeps the child from blocking on a full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    StringBuffer sb = new StringBuffer();
    BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
    for (String line; (line = r.readLine()) != null;)
      sb.append(line).append('\n');
    try {
      // A nonzero exit status throws with the captured output, and an interrupted wait is also
      // reported as a compile failure.
      if (p.waitFor() != 0)
        throw new JspCompileException(sb.toString());
    } catch (InterruptedException e) {
      throw new JspCompileException("interrupted while running " + cmd[0], e);
    }
  }
}
