package oracle.jsp.provider;

import java.io.IOException;
import java.util.Hashtable;

import oracle.jsp.parse.Jsp2JavaParms;

/**
 * Compiles the Java (or SQLJ) source generated for a page or tag file into classes.
 */
public interface JspCompiler {
  /** Takes the container's settings (e.g. "classpath"). */
  void init(Hashtable params);

  /**
   * Compiles the source at javaPage in the repository (classes go next to it, under the
   * repository's root) and returns the modification time of the class file.
   *
   * @param language 0 Java, 1 SQLJ
   * @param pageProvider where the page sources are read from
   */
  long compile(String javaPage, int language, String encoding, JspResourceProvider repository,
               JspResourceProvider pageProvider, Jsp2JavaParms parms)
    throws JspCompileException, IOException;
}
