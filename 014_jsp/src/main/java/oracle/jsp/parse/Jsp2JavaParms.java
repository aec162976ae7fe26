package oracle.jsp.parse;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagLibraryInfo;

import com.dorbevel.server.http.HttpApplication;

import oracle.jsp.parse.tldcache.TldCache;
import oracle.jsp.provider.JspCompiler;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.runtimev2.JspPageTable;
import oracle.jsp.runtimev2.TagFileCompiler;

/**
 * The settings of one translation (page or tag file) and, after it, its results (line map,
 * dependencies, auxiliary object).
 */
public class Jsp2JavaParms implements Cloneable {
  // ---- the source
  public String sourceFileName;
  public String pagePath;
  public String encoding;
  public JspResourceProvider resourceProvider;
  public HttpApplication happ;
  public HttpServletRequest compileHttpReq;
  /** True for a JSP document (XML syntax); isXML is the configured is-xml (null if not set). */
  public boolean xmlStyleSrc;
  public Boolean isXML;
  public boolean webXmlIsPre24;
  public ArrayList includePrelude = new ArrayList();
  public ArrayList includeCoda = new ArrayList();

  // ---- the generated class
  public String packageName;
  public String className;
  public String extend;
  public String implement;
  public String[] imports;
  public Vector extraImports;
  public boolean staticTextInBytes;
  public boolean staticTextInSameClass;

  // ---- translation options
  public boolean elIgnored;
  public boolean scriptingInvalid;
  public boolean oldIncludeDirective;
  public boolean forgiveDupDirectiveAttr;
  public boolean requestTimeIntrospection;
  public boolean needToRaiseBeanException;
  public boolean reduceTagExtCodeGen;
  public boolean reduceServiceMethodSize;
  /**
   * True until setCompileTagReuseParms is called. Any call with another value clears it.
   */
  public boolean compileTimeTagReuse = true;
  public boolean compileTimeTagReleaseReuse;
  /** 0 default, 1 no try/finally around pushBody/popBody, 2 with try/finally. */
  public int finallyPopBody;
  public boolean validate;
  public boolean tldXmlValidate;
  public boolean hotload;
  /** Source map: 0 none, 1 in the class file, 2 in a .smap file, 3 line numbers only. */
  public int gensmap;
  public boolean genLineInfo;
  public PrintStream debugOut;
  public String wellKnownTLDJarLoc;

  // ---- class loading, compiling, caches
  public ClassLoader classLoader;
  public JspCompiler javaCompiler;
  public CachedConfigTable cachedConfigTable;
  public TldCache tldCache;

  // ---- tag files
  public TagFileCompiler tagFileCompiler;
  public JspResourceProvider tagFileRepository;
  public JspPageTable tagFilePageTable;
  public String tagFileName;
  public String tagClassName;
  public TagLibraryInfo tlib;
  /** Null unless the tag file is in a jar. */
  public String jarName;
  public boolean parseTagFileDirectivesOnly;
  /** The tag files being translated, outermost first (path, or jar name + path). */
  public java.util.Stack currentTagFileStack;

  // ---- results
  public LineInfoMapObj[] lineMap;
  public Jsp2JavaDependency dependencies;
  public JspCompilationAuxObj auxObj;

  /** "on"/"true"/"class": source map in the class file; "file": in a .smap file; else none. */
  public void setDebugParam(String debug) {
    // Null or an unknown value gives 0; "FILE" gives 2. Mode 3 is never set here.
    if (debug == null)
      gensmap = 0;
    else if (debug.equalsIgnoreCase("on") || debug.equalsIgnoreCase("true") || debug.equalsIgnoreCase("class"))
      gensmap = 1;
    else if (debug.equalsIgnoreCase("file"))
      gensmap = 2;
    else
      gensmap = 0;
  }

  /** "none" (or "runtime"): no compile-time reuse; "compiletime": reuse; "compiletime_with_release": reuse and release. */
  public void setCompileTagReuseParms(String mode) {
    // Null counts as empty, so both flags become false. "compiletime_with_release" sets both
    // flags.
    String m = mode == null ? "" : mode.trim().toLowerCase();
    compileTimeTagReleaseReuse = m.equals("compiletime_with_release");
    compileTimeTagReuse = m.equals("compiletime") || compileTimeTagReleaseReuse;
  }

  public void setFinallyPopBody(String value) {
    // "true" or "on" gives 2; any other nonempty value, even "false", gives 1.
    if (value == null || value.length() == 0)
      finallyPopBody = 0;
    else if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on"))
      finallyPopBody = 2;
    else
      finallyPopBody = 1;
  }

  public void setReduceServiceMethodSize(boolean b) {
    reduceServiceMethodSize = b;
  }

  /** The directory of the well-known tag library jars: the configured one, else jsp/lib/taglib of the working directory. */
  public String getComputedWellKnownTLDJarDir() {
    if (wellKnownTLDJarLoc != null)
      return wellKnownTLDJarLoc;
    // Example: user.dir /srv gives /srv/jsp/lib/taglib.
    return new File(System.getProperty("user.dir"), "jsp" + File.separator + "lib" + File.separator + "taglib").getPath();
  }

  /**
   * Shallow: only the prelude and coda lists are copied, so a clone may add to them alone.
   * Dependencies, line map, tag file stack and other references stay shared.
   */
  public Object clone() {
    try {
      Jsp2JavaParms p = (Jsp2JavaParms) super.clone();
      p.includePrelude = (ArrayList) includePrelude.clone();
      p.includeCoda = (ArrayList) includeCoda.clone();
      return p;
    } catch (CloneNotSupportedException e) {
      // Unreachable, since the class is Cloneable.
      throw new InternalError(e.toString());
    }
  }
}
