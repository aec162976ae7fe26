/*
 * Precompiles JSP pages from the command line. processArgs fills the title/value/cmdline rows of
 * the flag and pair tables, then web.xml init-params and jsp-property-groups are merged in.
 * processSourceFiles translates each selected page to Java, runs SQLJ when needed, compiles and
 * attaches source maps. WAR, EAR and JAR arguments are copied into a temporary sandbox, extracted,
 * processed as sources and repacked, with compiled pages gathered in a nested jar. Several
 * containers, or WARs inside an EAR, each get a fresh instance through mainLogic. Every step adds
 * to numberOfErrors, and keepGoing decides whether later steps run.
 */
package oracle.jsp.tools;

import com.dorbevel.compiler.CompilerFactory;
import com.dorbevel.compiler.LinkedCompiler;
import com.dorbevel.server.http.deployment.JspConfigDescriptor;
import com.dorbevel.server.http.deployment.ServletMapping;
import com.dorbevel.util.ByteStringCache;
import com.dorbevel.xml.XMLUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import oracle.jsp.app.JspClassLoader;
import oracle.jsp.parse.CachedConfigTable;
import oracle.jsp.parse.Jsp2JavaParms;
import oracle.jsp.parse.JspEncodingException;
import oracle.jsp.parse.JspUtils;
import oracle.jsp.parse.JspXMLSrcException;
import oracle.jsp.parse.LineInfoMapObj;
import oracle.jsp.parse.OracleJsp2Java;
import oracle.jsp.parse.TranslatorPluginSupport;
import oracle.jsp.parse.XMLUtil;
import oracle.jsp.provider.JspCompiler;
import oracle.jsp.runtimev2.JspPageCompiler;
import oracle.jsp.runtimev2.JspServlet;
import oracle.jsp.runtimev2.TagFileCompiler;
import oracle.jsp.util.JspUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import sqlj.tools.Sqlj;

/**
 * This class parses command line arguments, sets up any classpaths needed
 * for translation and compilation, plus other processing to ensure all files
 * are translated and compiled properly. For each source file, this class
 * passes the file and compiler options to the OracleJsp2Java class for
 * translation. This class also determines the names of the program units
 * to be compiled, passes these to the compiler, and controls the compiler
 * invocation.
 */
public class Jspc 
{
  public  static final String EAR_EXTENSION        = "ear";
  public  static final String WAR_EXTENSION        = "war";

  public  static final String SQLJ_TRANSLATOR      = "sqlj_translator";
  public  static final String SQLJ_EXTENSION       = "sqlj";
  public  static final String SQLJSP_EXTENSION     = "sqljsp";

  public  static final String JSP_EXTENSION        = "jsp";
  public  static final String JSPX_EXTENSION       = "jspx";

  public  static final String JAVA_EXTENSION       = "java";
  public  static final String RES_EXTENSION        = "res";

  private static final String DEFAULT_SQLJ_TRANSLATOR =
    "sqlj.framework.ide.Translator";

  /**
   * Prefix of the nested jar entry that holds compiled pages; getGeneratedJarName appends the
   * container's base name and ".jar", so "shop.war" yields this prefix followed by "shop.jar".
   */
  public  static final String COMPILEDJSPS_LOCATION = "WEB-INF/lib/__oracle_jsp_";
  /**
   * Returned by translate when there is nothing to translate; any other return value is the error
   * count, which main passes to System.exit.
   */
  public  static final int SUCCESS                 = 0;
  public  static final int JSERV                   = 1;

  public  static final int OC4J                    = 0;

  public  static final String ORION_JSP_BASE    =
    "com.orionserver.http.OrionHttpJspPage";

  /**
   * Java name of the ISO-8859-1 charset, falling back to the IANA name when the conversion gives
   * null; sqljTranslate receives it as the encoding for the SQLJ step.
   */
  private static final String DEFAULT_PAGE_ENCODING =
    (JspUtil.convIANAtoJavaEncoding("ISO-8859-1", false) == null) ? 
    "ISO-8859-1" : JspUtil.convIANAtoJavaEncoding("ISO-8859-1", false);

  /**
   * Buffer size shared by every byte copy loop: container extraction, file copying and writing jar
   * entries.
   */
  private static int BUF_SIZE = 512;

  private Properties m_options   = null;
  /**
   * When non-null, this replaces the class name of every translated page; while null, jspTranslate
   * derives the class name from each page's relative path.
   */
  private String className        = null;
  private ClassLoader classLoader = null;
  /**
   * Chosen by verifyJDKversion; with -useOldCompiler it selects which javac main class is loaded
   * by reflection.
   */
  private boolean useJDK14        = true;
  private boolean genLineInfo     = false;
  /**
   * Set after a compile succeeds or a nested WAR run finishes without a stopping error;
   * processContainer only writes a results archive when it is true.
   */
  private boolean anythingWorthSaving = false;
  /**
   * Set once any file is written into the compiled-pages jar, so createResultsFile only adds that
   * nested jar to the container when it holds something.
   */
  private boolean anythingWorthSavingNested = false;


  //
  // These variables are used in processing command line arguments
  //
  private static final int TITLE      = 0;
  /**
   * Row indices into param_pair and param_flag: the title row holds option names, the value row
   * holds effective values, and the cmdline row holds what was typed, where "" means the option
   * was not given.
   */
  private static final int VALUE      = 1;
  private static final int CMDLINE    = 2;

  /**
   * Indices into PARAM_PAIR_TITLE and the value rows; each must equal the option's position in
   * that array.
   */
  private static final int ADDCLASSPATH  = 0;
  private static final int BATCHMASK     = 1;
  private static final int COMPILER      = 2;
  private static final int DEBUG         = 3;
  private static final int EXTEND        = 4;
  private static final int EXTRAIMPORTS  = 5;
  private static final int FINALLYPOPBODY = 6;
  private static final int IMPLEMENT     = 7;
  private static final int OUTPUT        = 8;
  private static final int TAGREUSE      = 9;
  /**
   * Pair options below this index are passed on to the runs for separate containers; appRoot, dir,
   * packageName and srcdir sit at 10 and above and are never forwarded, because each run sets them
   * for its own sandbox.
   */
  private static final int PARAM_PAIR_GENERAL              = 10;
  private static final int APPROOT         = 10;
  private static final int DIR             = 11;
  private static final int PACKAGENAME     = 12;
  private static final int SRCDIR          = 13;

  /**
   * Order must match the index constants above, since processArgs, initParser's value rows and the
   * help text all address options by those indices.
   */
  private static final String[] PARAM_PAIR_TITLE = {
    "-addclasspath",
    "-batchMask",
    "-compiler",
    "-debug",
    "-extend",
    "-extraImports",
    "-finallyPopBody",
    "-implement",
    "-output",
    "-tagReuse",
    "-appRoot",
    "-dir",
    "-packageName",
    "-srcdir",
  };

  /**
   * Indices into PARAM_FLAG_TITLE; each must equal the flag's position there and in the value rows
   * built by initParser.
   */
  private static final int COMPILEINPROCESS = 0;
  private static final int DELETESOURCE = 1;
  private static final int EXTRES       = 2;
  private static final int FORGIVEDUPDIRATTR = 3;
  private static final int HELP         = 4;
  private static final int IGNOREBYTEORDERMARK = 5;
  private static final int NOCOMPILE    = 6;
  private static final int NOTLDXMLVALIDATE = 7;
  private static final int OLDINCLUDEFROMTOP = 8;
  private static final int PRESERVETEMP = 9;
  private static final int REDUCETAGCODE = 10;
  private static final int REQTIMEINTROSPECTION  = 11;
  private static final int STATICTEXTINCHARS    = 12;
  private static final int STATICTEXTINOWNCLASS = 13;  
  private static final int USEOLDCOMPILER = 14;
  private static final int VERBOSE      = 15;
  private static final int VERSION      = 16;
  private static final int XMLVALIDATE           = 17;
  private static final int REDUCESERVICEMETHODSIZE = 18;
  private static final int SETPROPONERRCONTINUE    = 19;
  private static final int IGNOREERRORS            = 20;

  private static final String[] PARAM_FLAG_TITLE = {
    "-compileInProcess", 
    "-deleteSource",
    "-extres",
    "-forgiveDupDirAttr",
    "-help", 
    "-ignoreByteOrderMark", 
    "-noCompile",
    "-noTldXmlValidate",
    "-oldIncludeFromTop", 
    "-preserveTemp",
    "-reduceTagCode",
    "-reqTimeIntrospection",
    "-staticTextInChars",
    "-staticTextInOwnClass",       
    "-useOldCompiler",
    "-verbose",
    "-version",
    "-xmlValidate",
    "-reduceServiceMethodSize",
    "-setpropertyOnErrContinue",
    "-ignoreErrors",
  };

  /**
   * Maps option titles to init-param names of the JSP servlet in web.xml; readWebXmlInitParms
   * takes a value from web.xml only for titles listed here, and any option missing from the map
   * looks up null and is skipped.
   */
  private static final Map ojspc_to_webXml = new HashMap();
  static {
    ojspc_to_webXml.put(PARAM_PAIR_TITLE[DEBUG], "debug"); 
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[EXTRES], "external_resource"); 
    ojspc_to_webXml.put(PARAM_PAIR_TITLE[FINALLYPOPBODY], "finally_popbody"); 
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[FORGIVEDUPDIRATTR], 
                        "forgive_dup_dir_attr");
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[NOTLDXMLVALIDATE], 
                        "no_tld_xml_validate"); 
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[OLDINCLUDEFROMTOP], 
                        "old_include_from_top"); 
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[REDUCESERVICEMETHODSIZE], 
                        "reduce_service_method_size");       
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[REDUCETAGCODE], 
                        "reduce_tag_code");       
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[REQTIMEINTROSPECTION], 
                        "req_time_introspection"); 
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[SETPROPONERRCONTINUE], 
                        "setproperty_onerr_continue"); 
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[STATICTEXTINCHARS], 
                        "static_text_in_chars"); 
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[STATICTEXTINOWNCLASS], 
                        "static_text_in_same_class");
    ojspc_to_webXml.put(PARAM_PAIR_TITLE[TAGREUSE], 
                        "tags_reuse_default");
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[USEOLDCOMPILER], 
                        "use_old_compiler"); 
    ojspc_to_webXml.put(PARAM_FLAG_TITLE[XMLVALIDATE], 
                        "xml_validate"); 
    ojspc_to_webXml.put(null, null);
  };

  /**
   * Used only to end the lines of the -verBOSE argument dump.
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  //
  // param_synonyms
  //  array - really acts like a map     -h -> -help
  //   index0 = -d
  //   index1 = -dir
  //
  private String param_synonym[][] = new String[2][];

  //
  // param_pair
  //    0: title
  //    1: value
  //    2: value given on the command line
  //
  private String[][] param_pair = new String[3][];

  //
  // param_flag
  //    0: title
  //    1: value
  //    2: value given on the command line
  //
  private String[][] param_flag = new String[3][];

  //
  // Allow ojspc to pass arguments to sqlj
  //   "-S<option> <value>" is passed on as "<option>=<value>"
  //
  private String[] sqljArgList = new String [0];

  /**
   * Kept beside sqljArgList, which collects the -S options; setSqljArg rewrites each one as
   * "option=value" for the SQLJ translator.
   */
  private String[] ojspcArgList = new String [0];

  //
  // Variables to hold a page's parameters plus
  // objects to aid in page translation and compilation
  //
  private JspcFilesystemResource    incResource;
  /**
   * The four file resources are rebuilt by initAppRootResource: incResource reads pages under the
   * app root, outBinResource writes under -dir (.class and .res files), outSrcResource writes
   * generated sources under -srcdir, and tagFileRepository also uses -srcdir.
   */
  private JspcFilesystemResource    outBinResource;
  private JspcFilesystemResource    outSrcResource;
  private CachedConfigTable          cachedConfigTable   = new CachedConfigTable();
  private TagFileCompiler            tagFileCompiler     = new TagFileCompiler();
  private JspcFilesystemResource    tagFileRepository;
  private JspCompiler                javaCompiler;
  /**
   * Shared translation parameters: setupParms builds them once per run and jspTranslate overwrites
   * the per-page fields before each page, so per-page values must be reset there.
   */
  private Jsp2JavaParms              parms               = null;
  /**
   * True when web.xml declares a 2.2 or 2.3 DTD; it sets the elIgnored default and makes
   * jspTranslate skip jsp-property-group lookups.
   */
  private boolean                    webXmlIsPre24       = false;
  private OracleJsp2Java             pageTranslator      = null;

  //
  // Variables to hold cmd line param info
  //
  private Vector srcFileList           = new Vector();
  /**
   * srcFileList (above) is a Vector of Vectors: one inner list per command-line source, or one per
   * extracted container holding every extracted path. Containers named on the command line are
   * queued here instead.
   */
  private Vector containerFileList     = new Vector();
  private Vector srcFileListClasspath  = new Vector();
  /**
   * Counts pages translated successfully, for the verbose summary.
   */
  private int    numFiles              = 0;
  /**
   * Set once help, the version or an invalid-file message has been printed, so translate does not
   * print the long help again.
   */
  private boolean helpDone             = false;
  /**
   * Set by jspTranslate for .sqljsp pages or when the translator reports SQLJ output; it makes
   * processSourceFiles run the SQLJ step.
   */
  private boolean callSqlj             = false;
  /**
   * Error total; handleError adds one per call, keepGoing stops work while it is above zero unless
   * -ignoreErrors is set, and translate returns it as the exit status.
   */
  private int     numberOfErrors       = 0;
  /**
   * Limit on parse errors collected by the exception handler for one page and on the number
   * printed.
   */
  private static final int MAX_PARSE_ERROR = 10;
  /**
   * Lower-cased batch masks from -batchMask or the defaults; isSource matches paths against them.
   */
  private Vector filesToPrecompile     = new Vector();
  /**
   * Cleanup order matters: element 0 is the sandbox directory, element 1 the copied container,
   * then extracted files in extraction order; createResultsFile reads elements 0 and 1, and
   * cleanupAfterContainer deletes from the end.
   */
  private Vector filesToCleanup        = new Vector();
  /**
   * Paths returned by jspTranslate, one per processed page; tmpFileEncodings holds the matching
   * source encoding at the same index, which javaCompile relies on to batch by encoding.
   */
  private Vector tmpFiles              = new Vector();
  private Vector tmpFileEncodings      = new Vector();
  /**
   * Encoding of the last successful translation; a failed translation leaves it unchanged, so the
   * previous value is recorded for the failed entry.
   */
  private String currentTmpFileEncoding = null;

  //
  // Variables to hold web.xml Doc and parsing info
  //
  private ServletMapping[] jspMappingArray;
  /**
   * The web.xml document, parsed once through getWebDoc; it stays null when there is no web.xml or
   * for EAR runs.
   */
  private Document  webDoc             = null;
  /**
   * Guards getWebDoc so web.xml is parsed at most once per run; processContainer sets it to true
   * for an EAR, so no web.xml is read there.
   */
  private boolean   isWebXmlParsed     = false;

  //
  // Message files
  //
  private static final String MSG_FILE = "oracle.jsp.tools.LocalStrings";
  /**
   * Tool messages; appMsgs supplies the bad_encoding text used in jspTranslate.
   */
  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);
  private static final String APP_MSG_FILE = "oracle.jsp.app.LocalStrings";
  private static ResourceBundle appMsgs = ResourceBundle.getBundle(APP_MSG_FILE);  

  /**
   * Keyed by the absolute path of each generated source; holds what processSourceFiles needs to
   * attach source maps after compilation.
   */
  private Map transinfos = new HashMap();

  /**
   * servletMappings collects every servlet-mapping of web.xml; jspMappingList holds the implicit
   * mappings built from jsp-property-groups, later turned into jspMappingArray.
   */
  protected List servletMappings     = new ArrayList();
  protected List jspMappingList      = new ArrayList();


  /**
   * The exit status is the error count, so a run without errors exits with 0.
   */
  public static void main(String[] args)
  {
    System.exit(mainLogic(args));
  }

  /**
   * Each call builds a fresh instance, so processContainers, which calls this once per container,
   * gives every run its own tables, lists and error count.
   */
  private static int mainLogic(String[] args)
  {
    Jspc jspc = new Jspc();
    return jspc.translate(args);
  }

  /**
   * Must run before processArgs, which writes into the cmdline rows created here; the value rows
   * hold defaults that web.xml and the command line later override.
   */
  private void initParser()
  {        
    verifyJDKversion();

    //
    // Initialize synonyms
    //
    param_synonym[0] = new String[] {
      "-d", 
      "-h",
    };
    // Row 1 gives the full option each short form in row 0 stands for: -d becomes -dir and -h
    // becomes -help.
    param_synonym[1] = new String[] {
      PARAM_PAIR_TITLE[DIR], 
      PARAM_FLAG_TITLE[HELP],
    };

    //
    // Initialize param_pair
    //
    param_pair[TITLE] = PARAM_PAIR_TITLE;
    // Defaults by index: -tagReuse is "compileTime", -appRoot, -dir and -srcdir are ".", and the
    // others are empty.
    param_pair[VALUE] = new String[] {
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "compileTime", 
      ".", 
      ".", 
      "", 
      ".",
    };
    param_pair[CMDLINE] = new String[] {
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "", 
      "",
    };

    //
    // Initialize param_flag
    //
    param_flag[TITLE] = PARAM_FLAG_TITLE;
    // Defaults by index: -compileInProcess starts as "true", every other flag as "false";
    // keepGoing and many later checks compare these strings with "true".
    param_flag[VALUE] = new String[] {
      "true",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
      "false",
    };
    param_flag[CMDLINE] = new String[] {
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
    };
  }

  /**
   * Main entry point of the translator code. An input array of
   * filenames are processed in sequence; JSP sources are translated
   * and compiled, plus any jar or war files on the list are expanded.
   */
  public int translate( String[] args)
  {
    //
    // Initialize the parser
    //
    initParser();

    //
    // Parse arguments and process
    //
    processArgs(args);
    // Argument errors end the run here, printing the help text unless help, the version or an
    // invalid-file message was already shown.
    if (anyError())
      {
        if (!helpDone)
          {
            printLongHelp();
          }
        return numberOfErrors;
      }

    // With no sources and no containers, for example after an empty argument list, only the help
    // text is shown and the run counts as a success.
    if ((srcFileList.size() == 0) && (containerFileList.size() == 0))
      {
        if (!helpDone)
          {
            printLongHelp();
          }
        return SUCCESS;
      }
    
    //
    // If we have something to process, go do it.
    //
    if (srcFileList.size() > 0)
      {
        processSourceFiles();
      }

    // A failure among plain sources stops container processing unless -ignoreErrors is set.
    if (!keepGoing())
      {
        return numberOfErrors;
      }

    if (containerFileList.size() > 0)
      {
        processContainers();
      }
    
    return numberOfErrors;
  }

  /**
   * Check if any errors have been encountered
   */
  private boolean anyError()
  {
    // Any error at all counts, including the one processArgs adds for -help and -version, which is
    // why those options end the run.
    if (numberOfErrors > 0)
      {
        return true;
      }
    return false;
  }

  /**
   * Check if processing is to continue
   */
  private boolean keepGoing()
  {
    // Reads the value row, which processArgs copies from the command line early, so -ignoreErrors
    // works before web.xml has been read.
    if ((param_flag[VALUE][IGNOREERRORS].equals("true")) || 
        (numberOfErrors == 0))
      {
        return true;
      }
    return false;
  }

  /**
   * After processing an WAR or JAR, cleanup any temporary files that we
   * have generated
   * a list of the files to cleanup is created in processContainer
   */
  private void cleanupAfterContainer()
  {
    // Nothing is recorded when no container was processed; -preserveTemp keeps the whole sandbox
    // for inspection.
    if (filesToCleanup.size() <= 0)
      {
        return;
      }

    if (param_flag[VALUE][PRESERVETEMP].equals("true"))
      {
        return;
      }

    if (containerFileList.size() > 0)
      System.out.println(msgs.getString("removing_sandbox"));
    // Deletes the most recently recorded path first, then climbs its parent directories while they
    // lie under the sandbox path at index 0; File.delete fails on non-empty directories, so a
    // directory goes only once its last file is gone.
    while (filesToCleanup.size() > 0) 
      {
        File fFirst = (File)filesToCleanup.firstElement();
        File fLast = (File)filesToCleanup.lastElement();
        fLast.delete();
        filesToCleanup.removeElementAt(filesToCleanup.size()-1);
        while ((fLast.getParentFile().getAbsolutePath().startsWith(fFirst.getAbsolutePath())) && 
               (fLast.getAbsolutePath() != null)) 
          {
            fLast = fLast.getParentFile();
            fLast.delete();
          }
      }
  }

  /**
   * Results of compiling files in a WAR or JAR are stored in a directory
   * in order to be added to the container
   * this method evaluates the directory and adds files back into
   * the WAR or JAR, preparing the results for deployment
   */
  private boolean createResultsFile(String fname)
  {

    //
    // The directory in which temp files have been generated will be
    // the root output directory used for scraping up files
    //
    File mf = null;

    // Element 0 of the cleanup list is the sandbox, which becomes the root for relative entry
    // names.
    File tmpdir = (File)filesToCleanup.firstElement();
    try
      {
        File f;
        // With -output the results go to that file; otherwise the original container at fname is
        // replaced.
        if (!param_pair[VALUE][OUTPUT].equals(""))
          {
            f = new File(param_pair[VALUE][OUTPUT]);
          }
        else
          {
            f = new File(fname);
          }
        // Temporary jar collecting the generated and compiled page files; it is added to the
        // results as a nested jar entry.
        File pagesJar = File.createTempFile("tmp", "");
        System.out.println(MessageFormat.format(msgs.getString("creating_container"), 
                                                new Object[] { f.getAbsolutePath()}));
        // An existing writable target is deleted before writing; a read-only one counts as an
        // error and only ends the method when keepGoing says so.
        if (f.isFile() || f.isDirectory())
          {
            if (f.canWrite())
              {
                f.delete();
              }
            else
              {
                String m = MessageFormat.format(msgs.getString("readonly_file"), 
                                                new Object[] { f.getAbsolutePath()}); 
                handleError(m);
                if (!keepGoing())
                  {
                    return false;
                  }
              }
          }
        // Searches the recorded source paths for a manifest; a match is removed from its list so
        // it is not copied as an ordinary entry, and its content becomes the output jar's
        // manifest.
        for (int i = 0; i < srcFileList.size() && (mf == null); i++)
          {
            Vector v = (Vector)srcFileList.get(i);
            for (int j = 0; j < v.size() && (mf == null); j++)
              {
                String s = new String(v.get(j).toString());
                if (s.equalsIgnoreCase("META-INF/MANIFEST.MF"))
                  {
                    mf = new File(s);
                    v.remove(j);
                    break;
                  }
              }
          }
        JarOutputStream resultsOut;                                         
        if (mf == null)
          {
            resultsOut = new JarOutputStream(new FileOutputStream(f));
          }
        else
          {
            resultsOut = new JarOutputStream(new FileOutputStream(f), new Manifest(new FileInputStream(mf)));
            mf.delete();
          }
        // pagesResultsOut gets the sandbox files not in the source lists, mostly generated sources
        // and classes; resultsOut gets the files extracted from the original container.
        JarOutputStream pagesResultsOut = new JarOutputStream(new FileOutputStream(pagesJar));
        anythingWorthSavingNested = false;
        // get rid of the sandbox directory associated with the extracted jar/war
        File containerCopy = (File)filesToCleanup.get(1);
        // Element 1 is the copy of the container itself; it is dropped from the list and deleted
        // so it is not packed into its own results.
        filesToCleanup.removeElementAt(1);
        containerCopy.delete();
        putFilesIntoResultsFile(resultsOut, pagesResultsOut, tmpdir, tmpdir);
        // The compiled-pages jar is added only when at least one file went into it, under the name
        // from getGeneratedJarName.
        if (anythingWorthSavingNested) 
          {
            pagesResultsOut.close();
            putFileIntoResultsFile(resultsOut, pagesJar.getAbsolutePath(), getGeneratedJarName(f.getName()), false);
          }
        pagesJar.delete();
        resultsOut.close();
      }
    catch (IOException ioe)
      {
        handleError(ioe);
        return false;
      }
    return true;
  }

  /**
   * Copies one file into the results jar under the given entry name
   */
  private void putFileIntoResultsFile(JarOutputStream resultsOut, 
                                            String tmpFileName, 
                                            String resultEntryName,
                                            boolean nestedContainer) 
        throws 
          FileNotFoundException,
          IOException
  {
    // Paths that are not regular files, such as directories, are skipped without an entry.
    byte[] b = new byte[BUF_SIZE];
    int len = 0;

    File f = new File(tmpFileName);
    if (!f.isFile())
      {
        return;
      }
    FileInputStream in = new FileInputStream(tmpFileName);
    if (param_flag[VALUE][VERBOSE].equals("true"))
      {
        if (nestedContainer)
          {
            System.out.println(MessageFormat.format(msgs.getString("adding_to_nested_container"), 
                                                    new Object[] { resultEntryName}));
          }
        else
          {
            System.out.println(MessageFormat.format(msgs.getString("adding_to_container"), 
                                                    new Object[] { resultEntryName}));
          }
      }
    // The entry name is used as given, so callers pass names relative to the sandbox.
    ZipEntry e = new ZipEntry(resultEntryName);
    resultsOut.putNextEntry(e);
    while((len = in.read(b)) > -1)
      {
        resultsOut.write(b, 0, len);
      }
    in.close();
  }

  /**
   * Walks the sandbox directory and adds the files back into
   * the larger WAR or JAR, or into the jar of compiled pages
   */
  private void putFilesIntoResultsFile(JarOutputStream resultsOut, 
                                       JarOutputStream pagesResultsOut,
                                       File dirname, 
                                       File basedirname)
  {
    // Paths that are not directories are ignored, which also ends the recursion at files.
    try
      {
        if (!dirname.isDirectory())
          {
            return;
          }

        // First pass drains the recorded source lists: each extracted file goes back into the
        // outer container unless it is a source and -deleteSource is set, then it is deleted
        // unless -preserveTemp is set. The lists end up empty, so recursive calls skip this pass.
        for (int i = 0; i < srcFileList.size(); i++)
          {
            Vector v = (Vector)srcFileList.get(i);
            while (v.size() > 0)
              {
                String s = (String)v.get(0);
                File srcFile = new File(s);
                if (!isSource(s) || (!param_flag[VALUE][DELETESOURCE].equals("true")))
                  {
                    // The entry name is the path after the base directory and one separator; with
                    // base /tmp/x the path /tmp/x/a/b.jsp becomes a/b.jsp.
                    String entryName = new String(s.substring(basedirname.getCanonicalPath().length()+1));
                    putFileIntoResultsFile( resultsOut, s, entryName, false );
                  }
                if (param_flag[VALUE][PRESERVETEMP].equals("false") && !srcFile.delete() && srcFile.exists())
                  {
                    throw new IOException(new StringBuffer().append("failure when deleting").append(srcFile).toString());
                  }
                  v.remove(0);
              }
          }
        // Second pass: what remains in the sandbox was produced by translation and compilation,
        // and goes into the compiled-pages jar.
        File canonicalDir = new File(dirname.getCanonicalPath());
        File[] f  = canonicalDir.listFiles();

        for (int i = 0; ((f.length > 0) && (i < f.length) && (f[i] != null)); i++)
          {
            if (f[i].isDirectory())
              {
                // Subdirectories are handled first, so their files are gone before this directory
                // is deleted below.
                putFilesIntoResultsFile(resultsOut, pagesResultsOut, f[i], basedirname);
              }
            // Skips sources when -deleteSource is set, and skips the .java and .jpa files
            // generated for tag files in the tag package directories.
            if (f[i].isFile() && 
                (!isSource(f[i].getName()) ||
                 (isSource(f[i].getName()) && !param_flag[VALUE][DELETESOURCE].equals("true"))) && 
                !isJavaOrJpaFromTagFile(f[i])) 
              {
                String s = new String(f[i].getCanonicalPath().substring(basedirname.getCanonicalPath().length()+1));
                String canonicalPath = new String(f[i].getCanonicalPath());
                // Jar entry names use '/', whatever the platform separator is.
                String entryName = new String(s.replace(File.separatorChar, '/'));
                putFileIntoResultsFile(pagesResultsOut, canonicalPath, entryName, true);
                anythingWorthSavingNested = true;
              }
            // Deleted here unless -preserveTemp is set; a directory is only removed if its
            // recursive pass emptied it.
            if (param_flag[VALUE][PRESERVETEMP].equals("false"))
              {
                f[i].delete();
              }
             f[i] = null;
          }
      }
    catch (IOException ioe)
      {
        handleError(ioe);
      }
  }

  /**
   * True only for .java or .jpa files generated from .tag or .tagx files whose parent directory
   * ends with the encoded tag or tag/meta package path; such files stay out of the compiled-pages
   * jar.
   */
  private boolean isJavaOrJpaFromTagFile(File f) 
  {
    String fileName = f.getName();
    if (fileName.endsWith("tag.java") || 
        fileName.endsWith("tag.jpa") || 
        fileName.endsWith("tagx.java") || 
        fileName.endsWith("tagx.jpa")) 
      {
        String parentPath = f.getParentFile().getAbsolutePath();
        if (parentPath.endsWith((JspUtil.encodeToJavaIdentifier("/oracle/jsp/tag/",'/')).replaceAll("/", File.separator)) ||
            parentPath.endsWith((JspUtil.encodeToJavaIdentifier("/oracle/jsp/tag/meta/",'/')).replaceAll("/", File.separator))) 
          {
            return true;
          }
      }
    return false;
  }

  /**
   * Copies the container into a sandbox directory, expands it, translates
   * and compiles its sources and writes the results back into a container.
   */
  private boolean processContainer(String fname)
  {
    try 
      {
        //
        // Open the container
        //
        File f = new File(fname);
        // Opening as a zip only checks that the file is an archive; a ZipException is an
        // IOException and is reported by the catch below.
        ZipFile z = new ZipFile(f);
        System.out.println(MessageFormat.format(msgs.getString("container_detected"), 
                                                new Object[] { fname}));
        
        z.close();
        
        // createTempFile reserves a unique name; deleting it and calling mkdirs turns that name
        // into a directory.
        File sandboxDir = File.createTempFile("tmp","");
        sandboxDir.delete();
        //
        // make the sandbox directory
        //
	sandboxDir.mkdirs();
        // The sandbox must be element 0 of the cleanup list, since createResultsFile and
        // cleanupAfterContainer depend on it.
        filesToCleanup.add(sandboxDir);          // note to be removed later

        //
        // Use the sandbox as application root and output directories
        //
        if (sandboxDir.isDirectory())
          {
            // The sandbox becomes app root, class output and source output, so everything produced
            // by translation lands where the results are gathered.
            setAppRoot(sandboxDir.getAbsolutePath());
            param_pair[VALUE][DIR] = sandboxDir.getAbsolutePath();
            param_pair[VALUE][SRCDIR] = sandboxDir.getAbsolutePath();

            // Resources are built again so they point at the sandbox roots instead of the
            // command-line ones.
            initAppRootResource();
          }
                
        //
        // Copy the container into the sandbox
        //
        File containerCopy = new File(sandboxDir.getCanonicalPath() + File.separator + f.getName());
        System.out.println(msgs.getString("making_sandbox"));
        if (!copyFile(f, containerCopy))
          {
            return false;
          }
        // The copy must be element 1; createResultsFile removes that element by position.
        filesToCleanup.add(containerCopy);

        //
        // Extract the container
        //

        if (!param_flag[VALUE][VERBOSE].equals("true"))
          {
            System.out.println(msgs.getString("expanding_container"));
          }

        // Depth 0 works because a container-only run has an empty source list, so the list added
        // during extraction is at index 0.
        extractContainerEntries(containerCopy, 0);
        if (!keepGoing())
          {
            return false;
          }

        //
        // Determine if we need a fully populated web.xml or at least a skeleton
        if (fname.toLowerCase().endsWith(".ear")) 
          {
            isWebXmlParsed = true;
          } 
        else
          {
            isWebXmlParsed = false;
          }
      
        //
        // Deal with the files in the container
        //
        processSourceFiles();

        // Generated intermediate sources are deleted unless -preserveTemp is set; the compiled
        // classes remain in the sandbox for packing.
        while (tmpFiles.size() > 0)
          {
            File tmpFile = new File((String)tmpFiles.get(0));
            if (param_flag[VALUE][PRESERVETEMP].equals("false"))
              {
                tmpFile.delete();
              }
            tmpFiles.removeElementAt(0);
          }

        // Results are written only when something compiled or a nested WAR succeeded, and no
        // stopping error occurred.
        if (keepGoing() && anythingWorthSaving)
          {
            createResultsFile(fname);
          }

        return true;
      }
    catch (java.io.IOException ioe)
      {
        handleError(ioe);
        helpDone = true;
        return false;
      }
    finally
      {
        // Cleanup runs on every exit path, including the early returns and the IOException.
        cleanupAfterContainer();
      }
  }

  /**
   * Takes the container's name up to its last dot, so "shop.war" gives the prefix plus "shop.jar";
   * a name without a dot throws StringIndexOutOfBoundsException.
   */
  public String getGeneratedJarName(String f)
  {
    return new StringBuffer().append(COMPILEDJSPS_LOCATION).append(f.substring(0, f.lastIndexOf("."))).append(".jar").toString();
  }

  /**
   * A lone container is handled in this instance; any other mix gets one run per container through
   * mainLogic, summing their error counts.
   */
  private boolean processContainers()
  {
    //
    // If there is only one container on the list and no other files, process it here;
    // otherwise run a separate translation for each container
    //
    if ((containerFileList.size() == 1) && (srcFileList.size() == 0))
      {
        String fname = (String)containerFileList.firstElement();
        return processContainer(fname);
      }
    else
      {
        for (int i = 0; (i < containerFileList.size()) && keepGoing(); i++)
          {
            String fname = (String)containerFileList.get(i);

            //
            // Build a command line for this container from the flags and
            // params given on the command line; -output is not passed on
            //
            String[] cmdline = new String[1 + param_flag[TITLE].length + 20];
            // The array has room for every flag, up to ten option/value pairs and the file name;
            // it is trimmed to the used length below.
            int cmdIndex = 0;
            for (int flagIndex = 0; flagIndex < param_flag[TITLE].length; flagIndex++)
              {
                // Only flags typed on the command line are forwarded, not values that came from
                // web.xml.
                if (param_flag[CMDLINE][flagIndex].equalsIgnoreCase("true"))
                  {
                    cmdline[cmdIndex++] = param_flag[TITLE][flagIndex];
                  }
              }
            // Forwards the general pair options, leaving out -output, so each nested run writes
            // its results over its own container.
            for (int pairIndex = 0; pairIndex < PARAM_PAIR_GENERAL; pairIndex++)
              {
                if (param_pair[CMDLINE][pairIndex].length() != 0 && pairIndex != OUTPUT)
                  {
                    cmdline[cmdIndex++] = param_pair[TITLE][pairIndex];
                    cmdline[cmdIndex++] = param_pair[CMDLINE][pairIndex];
                  }
              }
            cmdline[cmdIndex++] = fname;

            String[] argSubSet = new String[cmdIndex];
            for (int argIndex = 0; argIndex < argSubSet.length; argIndex++)
              {
                argSubSet[argIndex] = cmdline[argIndex];
              }

            //
            // Call mainLogic() recursively and set flags on the way back
            //
            int result = mainLogic(argSubSet);
            // Each run's error count is added here, so keepGoing stops the remaining containers
            // after a failure unless -ignoreErrors is set.
            numberOfErrors += result;
          }

        //
        // if no problems anything worth saving = true
        //
        if (keepGoing())
          {
            anythingWorthSaving = true;
            return true;
          }
        else
          {
            return false;
          }
      }
  }
  
  /**
   * This method translates and compiles JSP sources. <p>
   * Parser parameters are set options for page translation and compilation.<p>
   * sqljTranslate is called if callSqlj is set.
   */
  private boolean processSourceFiles()
  {
    //
    // Initialize web.xml parms
    //
    setWebXmlIsPre24();
    // setWebXmlIsPre24 must run first because parseJspConfig and jspTranslate use its result for
    // the el-ignored default. This merges web.xml init-params and command-line values into the
    // value rows that setupParms reads.
    readWebXmlInitParms();

    //
    // initialize <jsp-property-groups>
    //
    setServletMappings();
    // Builds jspMappingArray, which isSource and jspTranslate match page paths against.
    parseJspConfig();

    
    //
    // Set up compile time classpath
    //
    initClasspath();

    //
    // Initialize appRoot resources
    //
    initAppRootResource();
    // initClasspath has already finished the classpath, which initAppRootResource passes to the
    // Java compiler.
    if (!keepGoing())
      {
        return false;
      }

    //
    // Initialize Parms
    //
    setupParms();
    // setupParms adds the class loader's repository and tag-library jars to the classpath before
    // any page is translated.
    if (!keepGoing())
      {
        return false;
      }

    //
    // Translate JSPs
    //
    if (srcFileList.size() > 1)
      {
        System.out.println(MessageFormat.format(msgs.getString("start_translation_batch"), 
                                                new Object[] { new Integer(srcFileList.size())}));
      }
 
    for (int i = 0; i < srcFileList.size(); i++)
      {
        Vector v = (Vector)srcFileList.get(i);
        for (int j = 0; j < v.size() && keepGoing(); j++)
          {
            String s = v.get(j).toString();
            if (isSource(s))
              {
                //don't recompile things we know came from java source
                if (s.indexOf("WEB-INF") == -1 || !s.endsWith("java")) {
                  // Java files under a WEB-INF path are left out. Every other source gets an
                  // entry, either the generated file or its original path on failure, and a
                  // matching encoding entry so the two lists stay aligned by index.
                  tmpFiles.add(jspTranslate(s));
                  tmpFileEncodings.add(currentTmpFileEncoding);
                }
              }
          }
      }
    if (!keepGoing())
      {
        return false;
      }

    //
    // Report the number of translated pages
    //
    if ( param_flag[ VALUE][ VERBOSE].equals( "true") && numFiles > 0 )
    {
        System.out.println(MessageFormat.format(msgs.getString("jsp_translate"), 
                                                new Object[] { new Integer(numFiles)}));
    }

    //
    // Translate SQLJ
    //   Look through list of processed files
    //   For each .sqljsp or .sqlj, send to sqlj
    //
    if (callSqlj)
      {
        // sqljTranslate replaces the .sqlj and .sqljsp names in tmpFiles with their .java names,
        // so the compile step picks up the SQLJ output.
        for (int i = 0; i < srcFileList.size(); i++)
          {
            if (tmpFiles != null)
              {
                if (tmpFiles.size() > 0)
                  {
                    sqljTranslate(tmpFiles, DEFAULT_PAGE_ENCODING);
                  }
              }
          }
        if (!keepGoing())
          {
            return false;
          }
      }

    //
    // Compile ?
    //
    if ( param_flag[ VALUE][ NOCOMPILE].equals( "true") )      
    {
      // With -noCompile the run stops after translation, so no source maps are attached.
      return true;
    }

    //
    // Compile the generated sources
    //
    if (tmpFiles.size() > 0)
    {
      // javaCompile batches files by the encodings in tmpFileEncodings, which must still match
      // tmpFiles index by index.
      javaCompile(tmpFiles);
    }
    if (!keepGoing())
    {
      return false;
    }
    
    // Source debug maps can only be attached after compilation, because they are written into the
    // .class file compiled from each generated source. Paths with no TransInfo, such as plain .java
    // inputs, are skipped.
    for(Enumeration i = tmpFiles.elements(); i.hasMoreElements();) 
      {
        // Only generated pages have a TransInfo; paths of failed pages or plain .java inputs fall
        // through the null check.
        String path = (String) i.nextElement();				
        TransInfo info = (TransInfo) transinfos.get(path);
        if(info == null)
          continue;
        // the class lies under -d where the source lies under the source directory
        String javaClassFilePath = JspUtil.replaceTargetExtension(path.substring(outSrcResource.getAbsolutePath("").length()), ".class");
        // The class path is the generated path with the source root removed and .java changed to
        // .class; with source root /s, /s/_pages/_a.java gives /_pages/_a.class, resolved against
        // the -dir resource.
        try 
          {
            JspPageCompiler.addSMAP(info.genmode,
                                    info.className, javaClassFilePath, outBinResource, info.lineMap);
          } 
        catch (Exception e) 
          {
            System.out.println("DEBUG: Exception");
            e.printStackTrace(System.out);
          }											
      }
    return true;
  }

  /**
   * This method copies a file to a specified location
   */
  private boolean copyFile(File fSrc, File fDest)
  {
    // Returns false after printing the error; the caller then abandons the container.
    try
      {
        FileInputStream in = new FileInputStream(fSrc);
        FileOutputStream out = new FileOutputStream(fDest);
        byte[] buf = new byte[BUF_SIZE];
        int count = 0;
        while((count = in.read(buf)) > 0)
          {
            out.write(buf, 0, count);
          }
        in.close();
        out.close();
      }
    catch(IOException ioe)
      {
        System.err.println("Caught IOException in Jspc.copyFile() while copying " + fSrc + " to " + fDest + ": " + ioe);
        return false;
      }
    return true;
  }

  /**
   * This method extracts a WAR, JAR or other zipped container
   * and continues to process those files.
   */
  private boolean extractContainerEntries(File f, int stackDepth)
  {
    try
      {
        // Duplicate names keep their first occurrence, so each name is extracted once.
        ZipFile z = new ZipFile(f);
        Enumeration e = z.entries();

        //
        // Collect the entries, skipping duplicate names
        //
        List entries = new ArrayList();
        List entryNames = new ArrayList();
        while(e.hasMoreElements())
          {
            Object next = e.nextElement();
            String entryName = ((ZipEntry)next).getName();
            
            if (!entryNames.contains(entryName))
              {
                entries.add(next);
                entryNames.add(entryName);
              }
          }
            

        // The container copy lies in the sandbox, so entries extract into the sandbox.
        String rootDir = new String(f.getParent());

        //
        // Extract the Container
        //
        String entryName = new String();
        String entryPath = new String();

        // A new list records this container's extracted paths; srcFileListClasspath gets a
        // matching empty entry.
        srcFileList.add(new Vector());
        srcFileListClasspath.add(new String(""));

        // An entry with the compiled-pages jar name is skipped during extraction, because
        // createResultsFile writes a fresh one.
        String generated_jar = getGeneratedJarName(f.getName());

        Iterator it = entries.iterator();
        while ( it.hasNext() )
        {
            entryName = it.next().toString();

            //
            // Check for Duplicate file - generated jar
            //
            if (entryName.equals(generated_jar))
              {
                if (param_flag[VALUE][VERBOSE].equals("true"))
                  {
                    System.err.println(MessageFormat.format(msgs.getString("file_overwritten"),
                                                            generated_jar, 
                                                            f.getName()));
                  }
              }
            else
              {
                // Entry names use '/', converted here to the platform separator before building
                // the target path.
                entryPath = new StringBuffer().append(rootDir).append(File.separator).append(entryName.replace('/', File.separatorChar)).toString();
                // Entries whose canonical target leaves the sandbox, such as "../x.jsp", count as
                // an error and are skipped.
                if (!isInsideDirectory(rootDir, entryPath))
                  {
                    handleError(new StringBuffer().append("Container entry outside of the target directory: ").append(entryName).toString());
                    continue;
                  }
                if (param_flag[VALUE][VERBOSE].equals("true"))
                  {
                    System.out.println(MessageFormat.format(msgs.getString("extracting_entry_from_container"), 
                                                            entryPath));
                  }
                // Parent directories are created first; an entry whose path ends with a separator
                // is a directory and needs nothing more.
                String entryDir = entryPath.substring(0, entryPath.lastIndexOf(File.separator)+1);
                File fDir = new File(entryDir);
                fDir.mkdirs();
                if (entryPath.endsWith(File.separator))
                  {
                    continue;
                  }
                File fDest = new File(entryPath);
                // Each written file is recorded for cleanup and for the source list, so later
                // steps can find and remove it.
                fDest.createNewFile();
                filesToCleanup.add(fDest);

                InputStream in = z.getInputStream(z.getEntry(entryName));
                FileOutputStream fout = new FileOutputStream(fDest);
                byte[] buffer = new byte[BUF_SIZE];
                int c;
                while ((c = in.read(buffer)) != -1)
                  {
                    fout.write(buffer, 0, c);
                  }
                in.close();
                fout.close();

                Vector v = (Vector)srcFileList.get(stackDepth);
                v.add(entryPath);
              }
          }
        z.close();

        // Second pass: only top-level .war entries of an EAR are handed to nested runs, after
        // every entry has been extracted.
        Iterator it1 = entries.iterator();
        while(it1.hasNext())
          {
            entryName = it1.next().toString();
            entryPath = new StringBuffer().append(rootDir).append(File.separator).append(entryName).toString();

            //
            // Deal with nested WARs at the top level of an EAR
            //
            File fDest = new File(entryPath.replace('/', File.separatorChar));
            // Entries rejected as outside the sandbox in the first pass are skipped here as well.
            if (!isInsideDirectory(rootDir, fDest.getPath()))
              {
                continue;
              }
            if (isContainer(fDest.getPath()) && (f.getName().toLowerCase().endsWith(".ear")) && (entryPath.toLowerCase().endsWith(".war")) && (entryName.indexOf('/') == -1))
              {
                //
                // Check application.xml for nested classpath info
                //
                FileInputStream appXml = null;
                // application.xml is optional; without it the nested runs get no classpath from
                // EJB or connector modules.
                Document appDoc = null;
                try
                  {
                    appXml = new FileInputStream(new StringBuffer().append(rootDir).append(File.separator).append("META-INF").append(File.separator).append("/application.xml").toString());
                  }
                catch (java.io.FileNotFoundException fnfe)
                  {
                    //
                    // this is not required as per the J2EE spec,
                    // but some products may create an EAR without this file.
                    //
                    if (param_flag[VALUE][VERBOSE].equals("true"))
                      {
                        System.out.println(MessageFormat.format(msgs.getString("no_application.xml"), 
                                                              new StringBuffer().append(rootDir).append(File.separator).append("META-INF").append(File.separator).append("/application.xml").toString()));
                      }
                  }        
                if (appXml != null)
                  {
                    try
                      {
                        if (param_flag[VALUE][XMLVALIDATE].equals("true"))
                          {
                            appDoc = XMLUtil.getDocumentValidation(appXml);
                          }
                        else
                          {
                            appDoc = XMLUtil.getDocumentNoValidation(appXml);
                          }
                      }
                    catch (Exception ex)
                      {
                        handleError(ex, msgs.getString("err_application.xml"));
                      }
                    finally
                      {
                        try
                          {
                            appXml.close();
                          }
                        catch (IOException fioe)
                          {
                            //OK if this fails
                          }
                      }
                  }
                NodeList ejbNodes = null;
                NodeList connectorNodes = null;

                String classpathFromEar = "";

                // Each ejb and connector module becomes a sandbox path plus a path separator; for
                // example an ejb element holding orders.jar adds the sandbox path joined with
                // orders.jar, then a separator.
                if (appDoc != null)
                  {
                    ejbNodes = appDoc.getElementsByTagName("ejb");
                    connectorNodes = appDoc.getElementsByTagName("connector");
                  }
                if (ejbNodes != null)
                  {
                    for (int i = 0; i < ejbNodes.getLength(); i++)
                      {
                        classpathFromEar = new StringBuffer().append(classpathFromEar).append(rootDir).append(File.separatorChar).append(XMLUtil.getSimpleElemValue((Element)ejbNodes.item(i)).trim()).append(File.pathSeparator).toString();
                      }
                  }
                if (connectorNodes != null)
                  {
                    for (int i = 0; i < connectorNodes.getLength(); i++)
                      {
                        classpathFromEar = new StringBuffer().append(classpathFromEar).append(rootDir).append(File.separatorChar).append(XMLUtil.getSimpleElemValue((Element)connectorNodes.item(i)).trim()).append(File.pathSeparator).toString();
                      }
                  }

                //
                // Build a command line for the nested WAR from the flags and
                // params given on the command line plus the EAR classpath
                //
                String[] cmdline = new String[1 + param_flag[TITLE].length + 20];
                // Same argument layout as processContainers, except that -addclasspath carries the
                // EAR module paths before any value the user gave.
                int cmdIndex = 0;
                for (int flagIndex = 0; flagIndex < param_flag[TITLE].length; flagIndex++)
                  {
                    if (param_flag[CMDLINE][flagIndex].equalsIgnoreCase("true"))
                      {
                        cmdline[cmdIndex++] = param_flag[TITLE][flagIndex];
                      }
                  }
                for (int pairIndex = 0; pairIndex < PARAM_PAIR_GENERAL; pairIndex++)
                  {
                    if (pairIndex == ADDCLASSPATH && (classpathFromEar.length() != 0 || param_pair[CMDLINE][pairIndex].length() != 0))
                      {
                        cmdline[cmdIndex++] = param_pair[TITLE][pairIndex];
                        cmdline[cmdIndex++] = new StringBuffer().append(classpathFromEar).append(param_pair[CMDLINE][pairIndex]).toString();
                      }
                    else if (param_pair[CMDLINE][pairIndex].length() != 0 && pairIndex != OUTPUT)
                      {
                        cmdline[cmdIndex++] = param_pair[TITLE][pairIndex];
                        cmdline[cmdIndex++] = param_pair[CMDLINE][pairIndex];
                      }
                  }
                // The extracted WAR is the only file; as -output is not forwarded, the nested run
                // rewrites that WAR in place, and the outer run later packs it back into the EAR.
                cmdline[cmdIndex++] = entryPath;
                String[] argSubSet = new String[cmdIndex];
                for (int argIndex = 0; argIndex < argSubSet.length; argIndex++)
                  {
                    argSubSet[argIndex] = cmdline[argIndex];
                  }
                // A separate run, so the nested WAR's tables, lists and sandbox do not disturb
                // this EAR's state; its errors are added to this count.
                Jspc jspcNested = new Jspc();
                int result = jspcNested.mainLogic(argSubSet);
                numberOfErrors += result;
                if (keepGoing())
                  {
                    anythingWorthSaving = true;
                  }
              }
          }
      }
    catch(IOException ioe)
      {
        // Any IOException during extraction counts as one error and ends extraction of this
        // container.
        System.err.println(ioe);
        ioe.printStackTrace();
        numberOfErrors++;
        return false;
      }
    return true;
  }

  /**
   * Checks that the given path resolves to a location below the directory.
   */
  private boolean isInsideDirectory(String dir, String path) throws IOException
  {
    // Canonical paths resolve ".." and symbolic links; the trailing separator keeps /tmp/ab from
    // passing as inside /tmp/a.
    String base = new File(dir).getCanonicalPath();
    String target = new File(path).getCanonicalPath();
    if (!base.endsWith(File.separator))
      {
        base = base + File.separator;
      }
    return target.startsWith(base);
  }

/**
 * Reads the Class-Path value, including continuation lines, from a
 * manifest file.
 */
  private String extractManifestClasspath(File fDest)
  {
    // Takes the text after the 11-character "Class-Path:" key and appends the following lines that
    // begin with a space, minus that space; returns "" when the key is missing or reading fails.
    try
      {
        BufferedReader br = new BufferedReader(new FileReader(fDest));
        String s = new String();
        String classPath = new String();
        while ((s = br.readLine()) != null)
          {
            if (s.startsWith("Class-Path:"))
              {
                classPath = s.substring(11);
                do
                  {
                    s = br.readLine();
                    if ((s != null) && (s.startsWith(" ")))
                      {
                        classPath = new StringBuffer().append(classPath).append(s.substring(1)).toString();
                      }
                  }
                while (s != null);
                return classPath;
              }
          }
        return "";
      }
    catch (IOException io)
      {
        return "";
      }
  }

  /**
   * Process the jsc command line arguments.
   * store these for later use
   */
  private void processArgs(String[] args)
  {
    // this has no abbreviation,  for debugging only,  do not include in help or docs
    final String VERBOSE_PLUS_OPTION = "-verBOSE";
    // The hidden -verBOSE option makes the finally block print every given option and a stack
    // trace, even when parsing failed.
    boolean verBOSE = false;
    try
      {
        //
        // Print help if no args
        //
        if (args.length == 0)
          {
            // No arguments only prints help; no error is counted, so translate returns SUCCESS.
            printLongHelp();
            return;
          }
	
        // Check for -verBOSE to set verBOSE
        for (int i = 0; i < args.length; i++)
          {
            if (args[i].equals( VERBOSE_PLUS_OPTION))
              verBOSE = true;
          }

        //
        // Check for synonyms
        //
        for (int i = 0; i < args.length; i++)
          {
            // Synonyms are rewritten in place, case-insensitively, before flag matching, so "-D"
            // and "-d" both become -dir.
            if (!args[i].equals(""))
              {
                for (int j = 0; j < param_synonym.length; j++)
                  {
                    if (args[i].equalsIgnoreCase(param_synonym[0][j]))
                      {
                        args[i] = param_synonym[1][j];
                      }
                  }
              }
          }

        //
        // Look for flags
        //
        for (int i = 0; i < args.length; i++)
          {
            // Matched flags are blanked so later passes ignore them, and each is recorded as
            // "true" in the cmdline row.
            if (!args[i].equals(""))
              {
                for (int j = 0; j < param_flag[TITLE].length; j++)
                  {
                    if (args[i].equalsIgnoreCase(param_flag[TITLE][j]))
                      {
                        param_flag[CMDLINE][j] = "true";
                        args[i] = "";
                        break;
                      }
                  }
              }
          }

        //
        // Look for params
        //
        for (int i = 0; i < args.length; i++)
          {
            // A pair option consumes the next argument as its value; when none follows, the
            // ArrayIndexOutOfBoundsException is caught below as a bad option list.
            if (!args[i].equals(""))
              {
                for (int j = 0; j < param_pair[TITLE].length; j++)
                  {
                    if (args[i].equalsIgnoreCase(param_pair[TITLE][j]))
                      {
                        param_pair[CMDLINE][j] = args[i+1];
                        args[i] = "";
                        args[i+1] = "";
                        break;
                      }
                  }
              }
          }

        //
        // Look for S args
        //
        for (int i = 0; i < args.length; i++)
          {
            // "-Sname value" is stored as "name=value"; when the next argument starts with "-",
            // the option is stored without a value and that argument is left for the other passes.
            if (!args[i].equals("") && args[i].startsWith("-S"))
              {
                if (args[i+1].startsWith("-"))
                  {
                    setSqljArg(args[i], null);
                    args[i] = "";
                  }
                else
                  {
                    setSqljArg(args[i], args[i+1]);
                    args[i] = "";
                    args[i+1] = "";
                  }
              }
          }

        // -help and -version count as an error so translate ends the run; helpDone stops the help
        // text from printing twice.
        if (param_flag[CMDLINE][HELP].equals("true"))
          {
            printLongHelp();
            numberOfErrors++;
            return;
          }

        if (param_flag[CMDLINE][VERSION].equals("true"))
          {
            printVersion();
            numberOfErrors++;
            return;
          }

        //
        // Check for invalid directories
        //
        int[] tmpArgs = {
          APPROOT,
          DIR,
          SRCDIR,
        };

        // Given -appRoot, -dir and -srcdir values must be existing directories, checked before
        // anything is processed.
        for (int j = 0; j < tmpArgs.length; j++)
          {
            if (!param_pair[CMDLINE][tmpArgs[j]].equals(""))
              {
                File f = new File(param_pair[CMDLINE][tmpArgs[j]]);
                if (!f.isDirectory())
                  {
                    handleError(MessageFormat.format(msgs.getString("dir_not_exist"), 
                                                     new Object[] { param_pair[CMDLINE][tmpArgs[j]]}));
                    return;
                  }
              }
          }

        //
        // Add to list of source files batchMask
        //
        if (param_pair[CMDLINE][BATCHMASK].equals(""))
          {
            // Without -batchMask, every .sqljsp, .sqlj, .jsp, .jspx and .java file counts as a
            // source.
            defineSourceFile( "*." + SQLJSP_EXTENSION);
            defineSourceFile( "*." + SQLJ_EXTENSION);
            defineSourceFile( "*." + JSP_EXTENSION);
            defineSourceFile( "*." + JSPX_EXTENSION);
            defineSourceFile( "*." + JAVA_EXTENSION);
          }
        else
          {
            // Both slash styles in the mask become the platform separator, so masks match platform
            // paths.
            defineSourceFile( param_pair[CMDLINE][BATCHMASK].replace('\\', File.separatorChar).replace('/', File.separatorChar));
          }
        
        //
        // Handle -useOldCompiler and -compiler
        //
        if (!param_pair[CMDLINE][COMPILER].equals("") && param_flag[CMDLINE][USEOLDCOMPILER].equals("true"))
          {
            // -compiler and -useOldCompiler together count as an error.
            handleError(msgs.getString("too_many_compilers"));
            return;
          }
        if (!param_pair[CMDLINE][COMPILER].equals(""))
          {
            boolean validCompiler = false;
            String s[] = {"modern", 
                          "classic", 
                          "ojc", 
                          "javac", 
                          "jikes"};
            // The name is accepted case-insensitively if it is one of the five listed; "classic"
            // forces in-process compilation and "jikes" forces an external process.
            for (int i = 0; (i < 5) && !validCompiler; i++)
              {
                if (param_pair[CMDLINE][COMPILER].equalsIgnoreCase(s[1]))
                  {
                    param_flag[CMDLINE][COMPILEINPROCESS] = "true";
                    validCompiler = true;
                  }
                if (param_pair[CMDLINE][COMPILER].equalsIgnoreCase(s[4]))
                  {
                    param_flag[CMDLINE][COMPILEINPROCESS] = "false";
                    validCompiler = true;
                  }
                if (param_pair[CMDLINE][COMPILER].equalsIgnoreCase(s[i]))
                  {
                    validCompiler = true;
                  }
              }
            if (!validCompiler)
              {
                handleError(MessageFormat.format(msgs.getString("bad_compiler"), 
                                                 new Object[] { param_pair[CMDLINE][COMPILER]}));
                return;
              }
          }


        //
        // Copy some command line values into the effective values
        //
        if (param_flag[CMDLINE][VERBOSE].length() != 0)
          {
            // These values are copied to the value row now, not in readWebXmlInitParms, because
            // verbose output, keepGoing, checkFile and isSource need them while arguments are
            // still being parsed.
            param_flag[VALUE][VERBOSE] = param_flag[CMDLINE][VERBOSE];
          }
        if (param_flag[CMDLINE][NOTLDXMLVALIDATE].length() != 0)
          {
            param_flag[VALUE][NOTLDXMLVALIDATE] = param_flag[CMDLINE][NOTLDXMLVALIDATE];
          }
        if (param_pair[CMDLINE][APPROOT].length() != 0)
          {
            param_pair[VALUE][APPROOT] = param_pair[CMDLINE][APPROOT];
          }
        if (param_flag[CMDLINE][IGNOREERRORS].length() != 0)
          {
            param_flag[VALUE][IGNOREERRORS] = param_flag[CMDLINE][IGNOREERRORS];
          }

        //
        //  Check for undefined files, load the container
        //
        for (int i = 0; i < args.length; i++)
          {
            // Every remaining argument must be a readable file; an unmatched argument starting
            // with "-" is reported as an unknown option.
            if (!args[i].equals(""))
              {
                String errorMessage = checkFile(args[i]);
                if (errorMessage != null)
                  {
                    if (args[i].startsWith("-"))
                      {
                        handleError(MessageFormat.format(msgs.getString("bad_option"), 
                                                         new Object[] { args[i]}));
                        return;
                      }
                    else
                      {
                        handleError(errorMessage);
                        return;
                      }
                  }
              }
          }
        
        // Containers are only queued here; they are opened and extracted later in
        // processContainer.
        for (int i = 0; i < args.length; i++)
          {
            if (!args[i].equals("") && isContainer(args[i]))
              {
                //
                // The following methods just store file name and path info,
                // no file access or extraction
                //
                processArgContainer(args[i]);
                args[i] = "";
              }
          }
        
        boolean anyNonContainerFile = false;
        for (int i = 0; i < args.length; i++)
          {
            if (!args[i].equals(""))
              {

                // The first plain file loads web.xml and the jsp-property-groups, since isSource
                // consults them for files that no mask matches.
                if (!anyNonContainerFile)
                  {
                    anyNonContainerFile = true;

                    //
                    // initialize <jsp-property-groups>
                    //
                    setServletMappings();
                    parseJspConfig();
                    if (anyError())
                      {
                        return;
                      }
                  }

                // Accepted sources are blanked; anything still left afterwards is neither a
                // container nor a source.
                if (isSource(args[i]))
                  {
                    if (!processArgSourceFile(args[i]))
                      {
                        numberOfErrors++;
                        return;
                      }
                    else
                      {
                        args[i] = "";
                      }
                  }
              }
          }
        
        for (int i = 0; i < args.length; i++)
          {
            // The first leftover argument is reported as an invalid file and stops parsing.
            if (!args[i].equals(""))
              {
                System.out.println(MessageFormat.format(msgs.getString("invalid_file"), 
                                                        new Object[] { args[i]}));
                numberOfErrors++;
                helpDone = true;
                return;
              }
          }

        // -implement with more than one container is rejected.
        if ((containerFileList.size() > 1) && !param_pair[CMDLINE][IMPLEMENT].equals(""))
          {
            handleError(msgs.getString("invalid_container_args"));
            return;
          }

        // -output names a single results file, so it is rejected with more than one container,
        // more than one source, or a mix of both.
        if ( !param_pair[CMDLINE][OUTPUT].equals("")  &&                                  
             ( containerFileList.size() > 1 || srcFileList.size() > 1 ||  
               (containerFileList.size() > 0 && srcFileList.size() > 0)))           
          {                                                                         
            handleError(msgs.getString("invalid_container_args"));                                     
            return;                                                                 
          }                                                                         
        
      }
    catch (ArrayIndexOutOfBoundsException oob)
      {
        // Raised when a pair or -S option is the last argument and has no value to read.
        handleError(msgs.getString("bad_opt_list"));

      }
    catch (Exception ex)
      {
        handleError(ex, msgs.getString("option_error"));
      }    
    finally
      {
        if (verBOSE) 
          {
            StringBuffer cmdline = new StringBuffer();
            cmdline.append(new StringBuffer().append("Command line arguments are").append(LINE_SEPARATOR).toString());

            //
            // put flag pairs into the command line
            //
            for (int flagIndex = 0; flagIndex < param_flag[TITLE].length; flagIndex++)
              {
                if (param_flag[CMDLINE][flagIndex].length() != 0)
                  {
                    cmdline.append(new StringBuffer().append(PARAM_FLAG_TITLE[flagIndex]).append(": ").append(param_flag[CMDLINE][flagIndex]).append(LINE_SEPARATOR).toString());
                  }
              }

            //
            // put all the args into the command line
            //
            for (int pairIndex = 0; pairIndex < param_pair[TITLE].length; pairIndex++)
              {
                if (param_pair[CMDLINE][pairIndex].length() != 0)
                  {
                    cmdline.append(new StringBuffer().append(PARAM_PAIR_TITLE[pairIndex]).append(": ").append(param_pair[CMDLINE][pairIndex]).append(LINE_SEPARATOR).toString());
                  }
              }

            System.out.println(cmdline);

            Thread.dumpStack();
          }
      }
  }

  private void readWebXmlInitParms()
  {
    // Precedence is defaults, then the JSP servlet's web.xml init-params, then the command line.
    // For example, xml_validate set to true in web.xml turns on -xmlValidate even when it is not
    // typed.
    Properties initParms = new Properties();
    getJspInitParms(initParms);
    if (!initParms.isEmpty())
      {
        for (int flagIdx = 0; flagIdx < param_flag[TITLE].length; flagIdx++)
          {
            if ((ojspc_to_webXml.get(param_flag[TITLE][flagIdx]) != null) &&
                (initParms.get(ojspc_to_webXml.get(param_flag[TITLE][flagIdx])) != null))
              {
                param_flag[VALUE][flagIdx] = (String)initParms.get(ojspc_to_webXml.get(param_flag[TITLE][flagIdx]));
              }
          }
        for (int pairIdx = 0; pairIdx < param_pair[TITLE].length; pairIdx++)
          {
            if ((ojspc_to_webXml.get(param_pair[TITLE][pairIdx]) != null) &&
                (initParms.get(ojspc_to_webXml.get(param_pair[TITLE][pairIdx])) != null))
              {
                param_pair[VALUE][pairIdx] = (String)initParms.get(ojspc_to_webXml.get(param_pair[TITLE][pairIdx]));
              }
          }
      }

    //
    // Overwrite web.xml parms with cmdline parms
    //
    for (int flagIdx = 0; flagIdx < param_flag[TITLE].length; flagIdx++)
      {
        // A flag from the command line can only set "true", so it cannot switch off a flag that
        // web.xml turned on.
        if (param_flag[CMDLINE][flagIdx].equalsIgnoreCase("true"))
          {
            param_flag[VALUE][flagIdx] = param_flag[CMDLINE][flagIdx];
          }
      }
    for (int pairIdx = 0; pairIdx < param_pair[TITLE].length; pairIdx++)
      {
        if (param_pair[CMDLINE][pairIdx].length() != 0)
          {
            param_pair[VALUE][pairIdx] = param_pair[CMDLINE][pairIdx];
          }
      }
  }
  
  private void printLongHelp()
  {
    // Set first so translate does not print this text again after an error.
    helpDone = true;
    System.out.println ( "Usage: ojspc <options> < file list> ");
    System.out.println ( msgs.getString( "options"));

    System.out.println ( "  " + PARAM_PAIR_TITLE[ADDCLASSPATH] 
                         + " <classpath>    " + msgs.getString("classpath"));
    System.out.println ( "  " + PARAM_PAIR_TITLE[APPROOT] 
                         + " <path>              " + msgs.getString("approot"));

    System.out.println ( "  " + PARAM_PAIR_TITLE[BATCHMASK] 
                         + " < file pattern>    " + msgs.getString("batchmask")); 

    System.out.println ( "  " + "-d" 
                         + " <directory>               " + msgs.getString("directory"));

    System.out.println ( "  " + PARAM_PAIR_TITLE[DEBUG] 
                         + " <on|off|file>         " + msgs.getString("debug"));

    System.out.println ( "  " + PARAM_FLAG_TITLE[DELETESOURCE]
                         + "                " + msgs.getString("deleteSource"));
    System.out.println ( "  " + PARAM_PAIR_TITLE[EXTEND] 
                         + " <class name>         " + msgs.getString("extend"));

    System.out.println ( "  " + PARAM_PAIR_TITLE[EXTRAIMPORTS] 
                         + " <import list>  " + msgs.getString("extraImports"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[EXTRES]
                         + "                      " + msgs.getString("extres"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[FORGIVEDUPDIRATTR]
                         + "           " 
                         + msgs.getString("forgiveDupDirAttr"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[IGNOREERRORS]
                         + "                " + msgs.getString("ignoreErrors"));

    System.out.println ( "  " + PARAM_PAIR_TITLE[IMPLEMENT] 
                         + " <class name>      " + msgs.getString("implement"));

    System.out.println ( "  " + PARAM_FLAG_TITLE[NOCOMPILE]
                         + "                   " + msgs.getString("nocompile"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[NOTLDXMLVALIDATE]
                         + "            " 
                         + msgs.getString("noTldXmlValidate"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[OLDINCLUDEFROMTOP]
                         + "           " 
                         + msgs.getString("oldIncludeFromTop"));

    System.out.println ( "  " + PARAM_PAIR_TITLE[OUTPUT] 
                         + " <filename>           " + msgs.getString("output"));

    System.out.println ( "  " + PARAM_PAIR_TITLE[PACKAGENAME] 
                         + " <package name>  " + msgs.getString("package"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[REDUCETAGCODE]
                         + "               " 
                         + msgs.getString("reduceTagCode"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[REQTIMEINTROSPECTION]
                         + "        " + msgs.getString("reqTimeIntrospection"));
    System.out.println ( "  " + "-S-<option> <value>"
                         + "          " + msgs.getString("sqlj_option"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[SETPROPONERRCONTINUE]
                         + "    " 
                         + msgs.getString("setpropertyOnErrContinue"));
    System.out.println ( "  " + PARAM_PAIR_TITLE[SRCDIR] 
                         + " <directory>          " + msgs.getString("src_directory"));
    System.out.println ( "  " + PARAM_PAIR_TITLE[TAGREUSE] 
                         + "                    " + "NONE | RUNTIME | COMPILETIME | COMPILETIME_WITH_RELEASE");
    System.out.println ( "  " + PARAM_FLAG_TITLE[VERBOSE]
                         + "                     " + msgs.getString("verbose"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[VERSION]
                         + "                     " + msgs.getString("version"));
    System.out.println ( "  " + PARAM_FLAG_TITLE[XMLVALIDATE]
                         + "                 " + msgs.getString("xmlValidate"));
  }
  
  private void printVersion()
  {
    System.out.println("OC4J JSP Translator Oracle Containers for J2EE 10g (10.1.3.0.0)");
    System.out.println("Copyright \u00A9 1999, 2005 Oracle.  All rights reserved.");

    helpDone = true;
    return;
  }

  /**
   * This method stores the "-S" parameters so that they can be passed
   * to sqlj for processing.
   */
  private void setSqljArg(String arg, String val)
  {
    // Drops the "-S" prefix, so "-S-warn" with value "none" becomes "-warn=none"; the list is
    // copied into an array one element longer.
    String argName = arg.substring(2, arg.length());
    String s[] = new String [sqljArgList.length + 1];
    int i;
    for (i = 0; i < sqljArgList.length; i++)
      {
        s[i] = sqljArgList[i];
      }

    if (val != null)
      {
        s[i] = new StringBuffer().append(argName).append("=").append(val).toString();
      }
    else
      {
        s[i] = argName;
      }

    sqljArgList = s;
  }

  /**
   * Sets the application root, the path to look for page sources,
   * after checking that it is an existing directory.
   */
  private void setAppRoot(String dirname)
  {
    // A missing path or a plain file counts as an error and leaves the app root unchanged.
    File incDir = new File(dirname);
    if (!incDir.exists())
      {
        handleError(MessageFormat.format(msgs.getString("bad_approot_notexist"), 
                                         new Object[] { dirname}));
        return;
      }
    if (incDir.isFile())
      {
        handleError(MessageFormat.format(msgs.getString("bad_approot_notdir"), 
                                         new Object[] { incDir}));
        return;
      }
    param_pair[VALUE][APPROOT] = dirname;
  }

  /**
   * Tests if given file is a container
   * This method just creates a throwaway instance of ZipFile and returns a
   * true of false based upon whether or not the file string forms a valid
   * zip file name. The ZipFile class handles file locations
   */
  private boolean isContainer(String val)
  {
    // Any file that opens as a zip is a container, whatever its extension; missing files and
    // non-zip files give false.
    try 
      {
        ZipFile z = new ZipFile(val);
        z.close();
        return true;
      }
    catch (java.util.zip.ZipException ze)
      {
        return false;
      }
    catch (IOException ioe)
      {
        return false;
      }
  }

  /**
   * Test to ensure that a file is a source file.<p>
   * The file matches if it fits one of the batch masks, where "*" and "?"
   * are wildcards; the srcdir prefix is stripped before matching.<p>
   * Otherwise the path relative to the application root is checked
   * against the jsp-property-groups of web.xml.
   */
  private boolean isSource( String val)
  {
    String  s = new String();

    //
    // This section handles [-*?]
    // Check the filesToPrecompile
    //
    for (int i = 0; i < filesToPrecompile.size(); i++)
      {
        // Each mask is split into literal text, "*" and "?" tokens, with the delimiters returned
        // as tokens, and matched against the lower-cased path.
        StringTokenizer st = new StringTokenizer((String)filesToPrecompile.get(i), "*?", true);
        String lowerval = new String(val.toLowerCase());

        // When val starts with srcdir, remove that as a prefix
        if ( !param_pair[VALUE][SRCDIR].equals( "") &&
             lowerval.startsWith( param_pair[VALUE][SRCDIR]) )
          {
            // Remove prefix of path separator too
            lowerval = lowerval.substring( param_pair[VALUE][SRCDIR].length() + 1);
          }

        // Consumes the path from the left: a literal must be a prefix, "?" removes one character,
        // and "*" skips ahead to the first occurrence of the next literal. With mask "*.jsp",
        // "a/b.jsp" is used up and matches, while "x.jsp.bak" leaves ".bak" and does not.
        search:
        while (st.hasMoreTokens() && (lowerval != null) && !lowerval.equals(""))
          {
            s = st.nextToken();
            // A trailing "?" matches only when exactly one character is left.
            if (s.compareTo("?") == 0)
              {
                //
                // strip of any character and get the next token
                //
                if (st.hasMoreTokens())
                  {
                    lowerval = lowerval.substring(1);
                    s = "";
                  }
                else
                  {
                    if (lowerval.length() == 1)
                      {
                        return true;
                      }
                    else
                      {
                        break search;
                      }
                  }
              }
            else if (s.compareTo("*") == 0)
              {
                //
                // get the match following the *
                // but strip off any *'s or ?'s
                //
                if (st.hasMoreTokens())
                  {
                    String literal;
                    // Runs of "*" and "?" after a "*" are skipped; a mask ending in such a run
                    // matches whatever path is left.
                    for (literal = st.nextToken(); literal.equals("*") || literal.equals("?"); literal = st.nextToken())
                      {
                        if (!st.hasMoreTokens())
                          {
                            return true;
                          }
                      }

                    //
                    // If the match is there, strip everything up to it off val
                    //
                    int j = lowerval.indexOf(literal);
                    // Only the first occurrence of the literal is tried; if the rest of the path
                    // does not match after it, this mask fails.
                    if (j >= 0)
                      {
                        lowerval = lowerval.substring(j + literal.length());
                        s = "";
                      }
                    else
                      {
                        break search;
                      }
                  }
                else
                  {
                    //
                    // If this is last token, then we have a *.ex kind of mask
                    // no more match required.., this file matched
                    //
                    return true;
                  }
              }
            else
              {
                // An unmatched literal with nothing left to consume counts as a match; any other
                // mismatch fails this mask.
                if (lowerval.startsWith(s))
                  {
                    lowerval = lowerval.substring(s.length());
                    s = "";
                  }
                else if (lowerval.length() == 0)
                  {
                    return true;
                  }
                else
                  {
                    break search;
                  }
              }
          }
        //
        // All tokens are gone, nothing left in val - so it is a match
        //
        if (s.equals("") && lowerval.equals(""))
          {
            // A match needs both the mask tokens and the path to be used up completely.
            return true;
          }
      }

    //
    // Resolve to APPROOT
    //
    String parmsSrcFile = val;
    // When no mask matched, the path relative to the app root is checked against the
    // jsp-property-groups; if the relative path cannot be computed, the file is treated as a
    // source.
    if (!param_pair[VALUE][APPROOT].equals("."))
      {
        try
          {
            parmsSrcFile = JspUtil.filePathAfterAppPath(parmsSrcFile, param_pair[VALUE][APPROOT]);
          }
        catch (IOException ioe)
          {
            return true;
          }
      }
    // Property-group patterns are context paths, so the path gets '/' separators and a leading
    // slash, for example "/a/b.jsp".
    parmsSrcFile = parmsSrcFile.replace(File.separatorChar, '/');
    if (!parmsSrcFile.startsWith("/"))
      {
        parmsSrcFile = new StringBuffer().append("/").append(parmsSrcFile).toString();
      }

    //
    // Check if JSP mapped in web.xml
    //
    List matches = JspUtils.getJspPropertyGroups(parmsSrcFile, jspMappingArray, false);
    // Any matching property group makes the file a source, even if no mask matched it.
    if (matches != null && matches.size() > 0)
      {
        return true;
      }

    return false;
  }

  /**
   * Check file list for syntax, then add the string to the filesToPrecompile list.
   */
  private void defineSourceFile( String fileList)
  {
    // The list is split at the first comma, then at semicolons, recursively; "*.jsp,*.jspx;*.java"
    // gives three masks, and empty pieces are dropped.
    String s = new String( fileList.trim());

    if (s.equals("") || (s == null) || (s.length() == 0))
      {
        return;
      }
        
    //
    // Allow the filelist to separate files with commas and semi-colon
    //
    int i = s.indexOf(',');
    if (i > 0)
      {
        defineSourceFile(s.substring(0, i));
        defineSourceFile(s.substring(i+1));
        return;
      }
    else if (i == 0)
      {
        defineSourceFile(s.substring(i+1));
        return;
      }
    i = s.indexOf(';');
    if (i > 0)
      {
        defineSourceFile(s.substring(0, i));
        defineSourceFile(s.substring(i+1));
        return;
      }
    else if (i == 0)
      {
        defineSourceFile(s.substring(i+1));
        return;
      }

    // Masks are stored lower-cased because isSource lower-cases the path before matching.
    filesToPrecompile.add(s.toLowerCase());
  }

  /**
   * Just add the container file to the containerFileList.
   */
  private void processArgContainer( String s)
  {
    containerFileList.add( s);
  }

  /**
   * Place the source file on a list of files to process.
   * Return true to indicate we want to keep going.
   */
  private boolean processArgSourceFile(String s)
  {
    // Each command-line source gets its own inner list in srcFileList.
    Vector v = new Vector();
    v.add(s);
    srcFileList.add(v);

    return true;
  }
  
  /**
   * Handle here any trivial file-based checks that would throw exceptions.
   */
  private String checkFile(String filename)
  {
    // Returns the error text or null. An absolute page path that is not a container needs
    // -appRoot, since page paths are computed relative to it.
    File f = new File(filename);
    if (!f.exists())
      {
        return MessageFormat.format(msgs.getString("no_file"), 
                                    new Object[] { filename});
      }
    else if (!(f.isFile() && f.canRead()))
      {
        return MessageFormat.format(msgs.getString("bad_file"), 
                                    new Object[] { filename});

      }
    else if (param_pair[VALUE][APPROOT].equals(".") && isAbsolutePath(filename) && !isContainer(filename))
      {
        return msgs.getString("app_root_undefined"); 
      }
    return null;
  }

  //
  // Compilation utilities 
  //

  private boolean isAbsolutePath(String path)
  {
    // On platforms with '\' as separator, a drive letter such as "C:\x" counts as absolute; a bare
    // "C:" does not, because more than two characters are required.
    if (path == null)
      {
        return false;
      }
    if (path.length() == 0)
      {
        return false;
      }
    if (path.charAt( 0) == File.separatorChar)
      {
        return true;
      }

    if (File.separatorChar == '\\' && path.length() > 2 && path.charAt(1) == ':')
      {
        return true;
      }

    return false;
  }

  /**
   * Determine the compile time classpath.<p>
   * It starts from the raw 'java.class.path'.<p>
   * If that is a single java archive, the Class-Path entries of its
   * manifest are added, relative to the archive's directory.<p>
   * Then the -addclasspath value and the archive's directory are added.
   */
  private void initClasspath()
  {

    // The archive directory is java.class.path up to its last separator; "/opt/lib/tool.jar" gives
    // "/opt/lib", and a path without a separator gives ".".
    String s = new String(System.getProperty("java.class.path"));
    String archiveDir = new String();
    if (s.lastIndexOf(File.separator) >= 0)
    {
      archiveDir = s.substring(0, s.lastIndexOf(File.separator));
    }
    else
    {
      archiveDir = ".";
    }
    String classPath = new String(System.getProperty("java.class.path"));
    // When the whole class path is one archive, its manifest Class-Path entries are added, each
    // resolved against the archive directory.
    if (isContainer(s))
    {
      JarFile jf = null;
      try
      {
        jf = new JarFile(s);
        java.util.jar.Manifest m = jf.getManifest();
        String cpAttr = null;
        if (m != null)
        {
          Attributes a = m.getMainAttributes();
          cpAttr = a.getValue("Class-Path");
        }
        if (cpAttr != null)
        {
          StringTokenizer stk = new StringTokenizer(cpAttr);
          StringBuffer sb = new StringBuffer();
          while (stk.hasMoreTokens())
          {
            sb.append(File.pathSeparatorChar);
            sb.append(new StringBuffer().append(archiveDir).append(File.separator).append(stk.nextToken()).toString());
          }
          classPath = new StringBuffer().append(classPath).append(File.pathSeparator).append(sb.toString()).toString();
        }
      }
      catch (java.io.IOException ioe)
      {
        System.err.println(MessageFormat.format(msgs.getString("initClasspath_exception"), 
                                                new Object[] { jf}));
      }
      finally
      {
        try
        {
          if (jf != null)
          {
            jf.close();
          }
        }
        catch (IOException ioex)
        {
        }
      }
    }
    // Result order: java.class.path, the manifest entries, the -addclasspath value, then the
    // archive directory.
    classPath = new StringBuffer().append(classPath).append(File.pathSeparator).append(param_pair[VALUE][ADDCLASSPATH]).toString();
    param_pair[VALUE][ADDCLASSPATH] = classPath;
    StringBuffer buffer = new StringBuffer();
    String[] ss = param_pair[VALUE];
    ss[ADDCLASSPATH] = buffer.append(ss[ADDCLASSPATH]).append(File.pathSeparator).append(archiveDir.toString()).toString();
  }

  private void initAppRootResource()
  {
    // Every call builds new resources; processContainer relies on this to switch to sandbox roots.
    incResource       = new JspcFilesystemResource(param_flag[VALUE][VERBOSE].equals("true"));
    outBinResource    = new JspcFilesystemResource(param_flag[VALUE][VERBOSE].equals("true"));
    outSrcResource    = new JspcFilesystemResource(param_flag[VALUE][VERBOSE].equals("true"));
    tagFileRepository = new JspcFilesystemResource(param_flag[VALUE][VERBOSE].equals("true"));

    try
      {
        // we need to set up some variables in order to initialize things
        String contextRoot = "/";
        String appPath = "/";
        // The context root and app path are both "/", so page context paths are relative to the
        // app root.
        incResource.init(param_pair[VALUE][APPROOT], contextRoot, appPath, null, null, null);
        outBinResource.init(param_pair[VALUE][DIR], contextRoot, appPath, null, null, null);
        // An empty -srcdir value means the current directory.
        if ( param_pair[ VALUE][ SRCDIR].equals( "") )
        {
          outSrcResource.init(".", contextRoot, appPath, null, null, null); 
        }
        else
        {
          outSrcResource.init(param_pair[ VALUE][ SRCDIR], contextRoot, appPath, null, null, null);
        }

        //we use the same root as the java source
        tagFileRepository.init(param_pair[VALUE][SRCDIR], contextRoot, appPath, null, null, null);
      }
    catch (IllegalStateException ise)
      {
        // A root rejected by a resource counts as an error; the later keepGoing check in
        // processSourceFiles stops the run.
        handleError(ise, msgs.getString("error"));         
      }
    try 
      {
        // The compiler class is loaded by name through JspServlet.loadClass; failing to load it
        // counts as an error.
        String jspJavacCompilerName = "oracle.jsp.app.JspJavacCompiler";
        JspCompiler jc = (JspCompiler)JspServlet.loadClass(jspJavacCompilerName).newInstance();
        javaCompiler = jc;
      } 
    catch (Exception cne) 
      {
        handleError(cne);
      }
    // The compiler gets the classpath built so far, so initClasspath must run before this method.
    Hashtable compilerParams = new Hashtable();
    compilerParams.put( "classpath", param_pair[VALUE][ADDCLASSPATH]);
    javaCompiler.init( compilerParams);
  }

  private void setupParms()
  {
    // Collaborators are shared by every page of the run: config cache, tag file compiler, tag
    // repository and Java compiler.
    parms                 = new Jsp2JavaParms();
    parms.cachedConfigTable = cachedConfigTable;
    parms.tagFileCompiler = tagFileCompiler;
    parms.tagFileRepository = tagFileRepository;
    parms.javaCompiler = javaCompiler;

    // An empty -extend or -implement value becomes null, so the translator applies its own base
    // class or interfaces.
    if (param_pair[VALUE][EXTEND].equals(""))
      {
        parms.extend = null;
      }
    else
      {
        parms.extend = param_pair[VALUE][EXTEND];
      }
    if (param_pair[VALUE][IMPLEMENT].equals(""))
      {
        parms.implement = null;
      }
    else
      {
        parms.implement = param_pair[VALUE][IMPLEMENT];
      }
    // Per-page fields such as package, source name and class name start empty; jspTranslate fills
    // them for each page.
    parms.imports         = null;
    parms.classLoader     = null;
    parms.resourceProvider = incResource;
    parms.packageName     = new String();
    parms.sourceFileName  = new String();
    parms.debugOut        = null;
    parms.setDebugParam(param_pair[VALUE][DEBUG]);
    parms.hotload         = false;

    //
    // Page translation and compilation options
    //
    if (param_flag[VALUE][OLDINCLUDEFROMTOP].equals("true"))
      {
        // The boolean fields below mirror the value rows, so they reflect web.xml init-params
        // merged with the command line.
        parms.oldIncludeDirective = true;
      }
    else
      {
        parms.oldIncludeDirective = false;
      }
    
    if (param_flag[VALUE][REQTIMEINTROSPECTION].equals("true"))
      {
        parms.requestTimeIntrospection = true;
      }
    else
      {
        parms.requestTimeIntrospection = false;
      }
    
    // Turn generation of dup dir attr checks on/off
    if (param_flag[VALUE][FORGIVEDUPDIRATTR].equals("true"))
      {
        parms.forgiveDupDirectiveAttr = true;
      }
    else
      {
        parms.forgiveDupDirectiveAttr = false;
      }
    
    if (param_flag[VALUE][REDUCETAGCODE].equals("true"))
      {    
        parms.reduceTagExtCodeGen = true;
      }
    else
      {
        parms.reduceTagExtCodeGen = false;
      }

    if (param_flag[VALUE][XMLVALIDATE].equals("true"))
      {
        parms.validate = true;
      }
    else
      {
        parms.validate = false;
      }

    // Several flags are inverted here: -noTldXmlValidate turns validation off, -staticTextInChars
    // turns byte storage off, and -staticTextInOwnClass turns same-class storage off.
    if (param_flag[VALUE][NOTLDXMLVALIDATE].equals("true"))
      {    
        parms.tldXmlValidate = false;
      }
    else
      {
        parms.tldXmlValidate = true;
      }                                                       

    if ( param_flag[ VALUE][STATICTEXTINCHARS].equals( "true") )
    {    
      parms.staticTextInBytes = false;
    }
    else
    {
      parms.staticTextInBytes = true;
    }                                                       

    if ( param_flag[ VALUE][STATICTEXTINOWNCLASS].equals( "true") )
    {    
      parms.staticTextInSameClass = false;
    }
    else
    {
      parms.staticTextInSameClass = true;
    }                                                       
    
    if (!param_pair[VALUE][EXTRAIMPORTS].equals(""))
      {    
        parms.extraImports = JspUtil.parseExtraImports(param_pair[VALUE][EXTRAIMPORTS]);
      }
    else
      {
        parms.extraImports = null;
      }                                                       
    
    if (param_flag[VALUE][REDUCESERVICEMETHODSIZE].equals("true"))
      {    
        parms.setReduceServiceMethodSize(true);
      }
    else
      {
        parms.setReduceServiceMethodSize(false);
      }                                                       
                                                              
    // -setpropertyOnErrContinue turns off raising bean exceptions, so setProperty errors do not
    // stop the page.
    if (param_flag[VALUE][SETPROPONERRCONTINUE].equals("true"))
      {                                                              
        parms.needToRaiseBeanException = false;
      }                                         
    else 
      { 									                             
        parms.needToRaiseBeanException = true;
      }

    parms.setCompileTagReuseParms(param_pair[VALUE][TAGREUSE]);
    parms.setFinallyPopBody(param_pair[VALUE][FINALLYPOPBODY]);
    //
    // Attach an application class loader to handle classpath management
    //
    parms.classLoader = new JspClassLoader();
    // The page class loader searches the app root and the tag file repository, which is created
    // when missing so compiled tag files can be loaded from it.
    Vector v = new Vector();
    v.addElement(new File(param_pair[VALUE][APPROOT]));
    // Compiled tag files land in the tag file repository (the source directory): load them there.
    File tagFileRoot = new File(tagFileRepository.getRepositoryRoot());
    if (tagFileRoot.isDirectory() || tagFileRoot.mkdirs())
      v.addElement(tagFileRoot);
    ((JspClassLoader)parms.classLoader).init(v);
    ((JspClassLoader)parms.classLoader).addApplicationPath(incResource);
    Vector c = ((JspClassLoader)parms.classLoader).getRepository();

    //
    // Put the class loader's repository in front of the classPath
    //
    StringBuffer sb = new StringBuffer();
    // The loader's repository goes in front of the classpath; repository entries /app and /src
    // with classpath x.jar give "/app", "/src", "x.jar" joined by the path separator.
    for (int i = 0; i < c.size(); i++)
      {
        sb.append(new StringBuffer().append(c.elementAt(i)).append(File.pathSeparator).toString());
      }
    if (!param_pair[VALUE][ADDCLASSPATH].equals(""))
      {
        sb.append(param_pair[VALUE][ADDCLASSPATH]);
      }
    param_pair[VALUE][ADDCLASSPATH] = sb.toString();

    // An invalid classpath counts as an error and ends setup before the page translator is
    // created.
    if (!param_pair[VALUE][ADDCLASSPATH].equals(""))
      {
        try
          {
            ((JspClassLoader)parms.classLoader).addClassPath(sb.toString(), true);
          }
        catch (IllegalArgumentException ia)
          {
            handleError(ia, MessageFormat.format(msgs.getString("invalid_classpath"), 
                                                 new Object[] { param_pair[VALUE][ADDCLASSPATH]}));
            return;
          }
      }

    //
    // Add the well-known taglib jar files to the class loader and classPath
    //
    String[] wellKnownJarFiles = XMLUtil.listDirectJarFiles(parms.getComputedWellKnownTLDJarDir());
    // Jars from the well-known tag library directory are added to both the loader and the
    // classpath; an IllegalArgumentException stops adding the remaining jars without an error.
    try
      {
        for (int i = 0; i < wellKnownJarFiles.length; i++)
          {
            ((JspClassLoader)parms.classLoader).addClassPath(wellKnownJarFiles[i], true);
            StringBuffer buffer = new StringBuffer();
            String[] ss = param_pair[VALUE];
            buffer.append(ss[ADDCLASSPATH]);
            // A separator is inserted only when the classpath is non-empty and does not already
            // end with one, avoiding empty entries.
            if (ss[ADDCLASSPATH].length() > 0 && !ss[ADDCLASSPATH].endsWith(File.pathSeparator))
              {
                buffer.append(File.pathSeparator);
              }
            ss[ADDCLASSPATH] = buffer.append(wellKnownJarFiles[i]).append(File.pathSeparator).toString();
          }
      }
    catch (IllegalArgumentException ia)
      {
      }                                                       

    ((JspClassLoader)parms.classLoader).setVerifyReflection(true);

    parms.webXmlIsPre24   = webXmlIsPre24;


    // Created last, so a failure above leaves no new translator; processSourceFiles checks
    // keepGoing before translating.
    pageTranslator = new OracleJsp2Java();

  }

  /**
   * Applies the settings of the first jsp-property-group matching the
   * given path (is-xml, el-ignored, scripting-invalid, page-encoding) to
   * the translation parameters; include-prelude and include-coda are
   * collected from all matching groups in order.
   */
  public void setJspPropertyGroup( String contextPath,
                                   Jsp2JavaParms jsp2JavaParms,
                                   ServletMapping[] jspMappingArray )
  {
    // just one group
    List matches = JspUtils.getJspPropertyGroups(contextPath, jspMappingArray,
                                                 false);
    // Settings come only from the first matching group, and an empty page-encoding keeps the
    // caller's encoding.
    if (null != matches && matches.size() > 0) 
      {
        JspConfigDescriptor.JspPropertyGroup propgroup = (JspConfigDescriptor.JspPropertyGroup) matches.get(0);
        if (propgroup != null) 
          {
            jsp2JavaParms.isXML = propgroup.isXML;
            jsp2JavaParms.elIgnored = propgroup.elIgnored;
            jsp2JavaParms.scriptingInvalid = propgroup.scriptingInvalid;
            if( !propgroup.pageEncoding.equals("") ) 
              {
                // non-empty encoding was set 
                jsp2JavaParms.encoding = propgroup.pageEncoding;
              }
          }
        // Preludes and codas are gathered from every matching group, in sorted order, and appended
        // to the lists jspTranslate has just emptied.
        List includes = JspUtils.getJspPropertyGroups(contextPath,
                                                      jspMappingArray, true);
        Collections.sort(includes);
        for (Iterator i = includes.iterator(); i.hasNext();) 
          {
            propgroup = (JspConfigDescriptor.JspPropertyGroup) i.next();
            for (Iterator j = propgroup.includePrelude.iterator(); j.hasNext();) 
              {
                jsp2JavaParms.includePrelude.add(j.next());
              }
            for (Iterator j = propgroup.includeCoda.iterator(); j.hasNext();) 
              {
                jsp2JavaParms.includeCoda.add(j.next());
              }
          }
      }
    return;
  }

  //
  // Translation utilities
  //

  /**
   * Each file to be translated is processed one at a time; multiple
   * errors (within reason) are reported to the user.
   * return the name of the output file or the original file.
   */
  private String jspTranslate(String fname)
  {

    // The path is made relative to the app root; if that fails, the stack trace is printed and the
    // given path is used.
    String srcFile = fname;

    //
    // Determine appRoot relative path
    //
    if (!param_pair[VALUE][APPROOT].equals("."))
      {
        try 
          {
            srcFile = JspUtil.filePathAfterAppPath(srcFile, param_pair[VALUE][APPROOT]);
          } 
        catch (java.io.IOException ioe) 
          {
            ioe.printStackTrace();
          }
      }

    //
    // Build the context path of the page
    //
    String parmsSrcFile = srcFile.replace(File.separatorChar, '/');
    // Builds the context path used for property-group matching, for example "/a/b.jsp".
    if ( !parmsSrcFile.startsWith( "/" ) )
      {
        parmsSrcFile = new StringBuffer().append("/").append(parmsSrcFile).toString();
      }

    //
    // Initialize mapped directives in parms
    //
    parms.isXML            = null;
    // Per-page directive settings are reset so values from the previous page do not carry over;
    // el-ignored defaults to true for pre-2.4 web.xml files.
    parms.elIgnored        = webXmlIsPre24; 
    parms.scriptingInvalid = false;
    parms.encoding         = null;
    parms.includePrelude   = new ArrayList();
    parms.includeCoda      = new ArrayList();
    
    //
    // Check web.xml for mapped directives for this file
    //
    if (!webXmlIsPre24) 
      {
        // Property groups apply only to 2.4 and later web.xml files; a .jspx page without an
        // is-xml setting is treated as XML.
        setJspPropertyGroup( parmsSrcFile, parms, jspMappingArray);
        if (parms.isXML == null && fname.endsWith("." + JSPX_EXTENSION)) 
          {
            parms.isXML = Boolean.TRUE;
          }
      }
    // First attempt; the worker retries itself with a new encoding or as XML source when the
    // translator asks for it.
    return jspTranslate( fname, 1, parms.encoding,
                         parms.isXML == null ? false : parms.isXML.booleanValue());
  }
    

  /**
   * Translates one page and returns the absolute path of the generated source, or the given path
   * when translation fails; callTimes counts attempts so the progress line prints only on the
   * first.
   */
  private String jspTranslate( String srcFile, int callTimes, String pageEncoding, boolean xmlSrc )
  {
    // Failures in this call are found by comparing the error count with this snapshot.
    final int previousNumberOfErrors = numberOfErrors;

    String pagePackageName;
    String pageClassName;
    String outFile = null;

    BufferedInputStream buffIn = null;
    OutputStreamWriter out = null;
    OutputStream resOut = null;
    String srcFileBackup = srcFile;

    if( xmlSrc ) parms.xmlStyleSrc = true;
    else parms.xmlStyleSrc = false;

    // if already translated, just return
    if( srcFile.endsWith( JAVA_EXTENSION ) ) return srcFile;

    // Java files are returned unchanged and go straight to compilation.
    try 
    {
      //
      // Determine output name
      //
      if( param_flag[VALUE][VERBOSE].equals("true") && callTimes==1 )
      {
        System.out.println(MessageFormat.format(msgs.getString("file_msg"), 
                                                new Object[] { srcFile}));
      }
      
      if (!param_pair[VALUE][APPROOT].equals(".") )
      {
        srcFile = JspUtil.filePathAfterAppPath(srcFile, param_pair[VALUE][APPROOT]);
      }
      // -packageName applies to every page; otherwise the package comes from the page's relative
      // directory.
      pagePackageName = param_pair[VALUE][PACKAGENAME];
      if (pagePackageName.length() == 0)
      {
        pagePackageName = JspUtil.getPackageNameFromRelPath(srcFile, File.separatorChar);
      }
      pageClassName = className;
      if (pageClassName == null)
      {
        pageClassName = JspUtil.getClassNameFromRelPath(srcFile, File.separatorChar);
      }

      // Output name is package directory plus class name; package _pages and class _index give
      // "_pages/_index.java", or "_pages/_index.sqlj" for a .sqljsp page, which also turns on the
      // SQLJ step.
      outFile = new StringBuffer().append(pagePackageName.replace('.', File.separatorChar)).append(File.separatorChar).append(pageClassName).append(".class").toString();
      if (srcFile.endsWith( SQLJSP_EXTENSION))
      {
        outFile = JspUtil.replaceTargetExtension(outFile, SQLJ_EXTENSION);
        callSqlj = true;
      }
      else
      {
        outFile = JspUtil.replaceTargetExtension(outFile, JAVA_EXTENSION);
      }
      //Make sure we fail on case-sensitive names, even if the filesystem is not case-sensitive
      if ( !JspUtil.isFileCaseSensitive() )
        {
          // On case-insensitive file systems a page must match its file's exact case, or it is
          // reported as not found.
          if ( !JspUtil.isExactFileMatch( incResource, srcFile ) )
             throw new java.io.FileNotFoundException( srcFile );
        }
          
      try
        {
          // Without an explicit encoding, XML-syntax pages are read as UTF-8 and others as
          // ISO-8859-1; the same encoding is used to write the generated source.
          if (pageEncoding != null && !pageEncoding.equals("") )
            {
              buffIn = new BufferedInputStream( incResource.fromStream(srcFile) );
              out = outSrcResource.toWriter(outFile, pageEncoding); 
            }
          else
            {
              if( xmlSrc )
                pageEncoding = "UTF-8"; 
              else 
                pageEncoding = "ISO-8859-1";           
              buffIn = new BufferedInputStream( incResource.fromStream(srcFile) );
              out = outSrcResource.toWriter(outFile, pageEncoding); 
            }

          // The mark allows a reset to the start of the page as long as no more than 1 MiB has
          // been read since.
          buffIn.mark( 1024 * 1024 );
            
          // With -extres, static text goes to a .res file beside the classes under -dir.
          if (param_flag[VALUE][EXTRES].equals("true"))
          {
            String resName = JspUtil.replaceTargetExtension(outFile, RES_EXTENSION);
            resOut = outBinResource.toStream( resName );
          }
        }
      catch (java.io.UnsupportedEncodingException uee)
        {
          handleError(uee, MessageFormat.format(appMsgs.getString("bad_encoding"), new Object[]{"sources", pageEncoding} ) );
        } 
      catch (IOException ie)
        {
          handleError(ie, MessageFormat.format(msgs.getString("file_io_err"), 
                                               new Object[] { srcFile}));
        }

      // If the page or an output could not be opened, the page is dropped and its original path is
      // returned.
      if (numberOfErrors != previousNumberOfErrors)
        {
          return srcFile;
        }
      String parmsSrcFile = srcFile.replace(File.separatorChar, '/');
      if ( !parmsSrcFile.startsWith( "/" ) )
      {
        parmsSrcFile = new StringBuffer().append("/").append(parmsSrcFile).toString();
      }
      // The context path, package and class name for this page overwrite the shared parameters.
      parms.sourceFileName = parmsSrcFile;
      parms.packageName  = pagePackageName;
      parms.className = pageClassName;
      parms.encoding = pageEncoding;     // push the override

      // pagePath is derived from the page's context path and always ends with "/".
      parms.pagePath = new StringBuffer().append(JspUtil.stripTarget(parmsSrcFile)).append("/").toString();

      int result; // 0 - OK, 1 - SQLJ
      int type = 0;

      // javaCompile takes the context class loader, so setting it here makes later compilation
      // load classes through the page loader.
      Thread.currentThread().setContextClassLoader( parms.classLoader);

      // Parse errors are collected instead of ending translation; plugins are cleared first so
      // each page has only its own handler.
      MultiExceptionHandler defParExHandler
              = new MultiExceptionHandler( MAX_PARSE_ERROR);

      //
      // Subscribe the exception handler
      //
      TranslatorPluginSupport tps = pageTranslator.getTranslatorPluginSupport();
      tps.clearPlugins();
      tps.addPlugin(defParExHandler);

      try 
        {
          // result is 1 when the generated code needs SQLJ; collected parse errors count as one
          // error and remove the partly written source.
          result = pageTranslator.transform(parms, buffIn, out, resOut, type);
          printParseExceptions( srcFile, defParExHandler);
          //parser aborted but finished reading
          if (defParExHandler.hasExceptions())
            {                      
              if (out != null)
                {
                  out.close();
                }
              clearJavaFile(outFile);       
            }          
        }
      catch (JspEncodingException jee)
        {
          // The page declared an encoding other than the one used; translation restarts from the
          // original path with the declared encoding.
          return jspTranslate( srcFileBackup, callTimes+1, jee.getSpecifiedEncoding(), false );           

        }
      catch (JspXMLSrcException jxse)
        {
          // The page turned out to use XML syntax; translation restarts from the original path as
          // XML source with the same encoding.
          return jspTranslate( srcFileBackup, callTimes+1, pageEncoding, true );
        }
      catch (Throwable th) 
        {
          // Any other failure counts as an error; the partial output is removed and the original
          // path is returned.
          handleError(th);
          printParseExceptions( srcFile, defParExHandler);
          if (out != null)
            {
              out.close();
            }
          clearJavaFile(outFile);
          return srcFile;
        }
      
      //
      // Crude patch in lieu of knowing we need sqlj before calling
      // parser - an INCLUDE of a SQLJSP makes following sqlj
      // translate necessary May be possible to collapse all sqlj in
      // jspTranslation section
      //
      if( (result==1) && !srcFile.endsWith( SQLJSP_EXTENSION ) )
      {
        // An included SQLJSP page makes the output SQLJ source, so the file gets a .sqlj name and
        // the SQLJ step is turned on.
        callSqlj = true;
        String newOutFile = JspUtil.replaceTargetExtension(outFile, SQLJ_EXTENSION);
        incResource.rename( outFile, newOutFile);
        outFile = newOutFile;                                          
      }
      
      //
      // End of translation
      //
      numFiles++;
      // On success the page count grows and its encoding is recorded for processSourceFiles to
      // store beside the returned path.
      currentTmpFileEncoding = pageEncoding;

      String filename = outSrcResource.translateToAbsolutePath( outFile );
      // Source-map data is captured now, because the shared parameters are overwritten by the next
      // page.
      transinfos.put( filename,
                      new TransInfo( parms.gensmap, parms.className,
                                     parms.lineMap ) );
      return filename;
    }
    catch (Exception ex)        // handle other exceptions from this pass thru...
    {
      handleError(ex);
      return srcFile;        // return the original name
    }
    finally
    {
      try 
        {
          // Streams are closed on every path; close errors are ignored.
          if( buffIn!=null ) buffIn.close();
          if (out != null) out.close();
          if (resOut != null) resOut.close();
        }
      catch (IOException ioe) 
        {
          // just ignore at this point
        }
    }
  }

  /**
   * A page with parse errors adds one error, however many were collected, and at most
   * MAX_PARSE_ERROR of them are printed.
   */
  private void printParseExceptions( String srcFile,
                                     MultiExceptionHandler errorHandler)
  {
    //
    // Parse errors were encountered - display up to 10 here - counted elsewhere.
    //
    if (errorHandler.hasExceptions())
    {
      handleError(MessageFormat.format(msgs.getString("parse_error"), 
                                       new Object[] { srcFile}));
      Iterator it = errorHandler.getExceptions();
      for( int i = 0; i < MAX_PARSE_ERROR && it.hasNext(); i++)
      {
        System.out.println(it.next());
      }
    }
  }

  /**
   * Deletes the generated file, then each parent directory below the source root; File.delete
   * fails on non-empty directories, so directories shared with other pages survive.
   */
  private void clearJavaFile( String outFile)
  {
    File fLast = new File( outSrcResource.translateToAbsolutePath( outFile ));
    File fFirst = new File(outSrcResource.getRepositoryRoot());
    while ((fLast.getParentFile() != null) && (fLast.getParentFile().getAbsolutePath().startsWith(fFirst.getAbsolutePath())))
    {
      fLast.delete();
      fLast = fLast.getParentFile();
    } 
  }

  /**
   * Holds the per-page data JspPageCompiler.addSMAP needs after compilation: the generation mode,
   * the class name and the line map from translation.
   */
  private static class TransInfo {
    int genmode;
    String className;
    LineInfoMapObj[] lineMap;

    public TransInfo(int genmode,
                     String className, LineInfoMapObj[] lineMap) {
      this.genmode = genmode;
      this.className = className;
      this.lineMap = lineMap;
    }
  };


  /**
   * Translate the .sqljsp, .sqlj source
   * uses the new name (the .java file)
   */
  private void sqljTranslate( Vector fileVector, String jdkEncoding)
  {
    //
    // Check if SQLJ is on the classPath
    //
    Class sqljTranslatorClass = null;
    // The SQLJ translator class must be loadable; otherwise an error is counted and nothing is
    // translated.
    try
    {
      sqljTranslatorClass = Class.forName( DEFAULT_SQLJ_TRANSLATOR);
    }
    catch (ClassNotFoundException ex)
    {
      handleError(ex, msgs.getString("no_sqlj"));
      return;
    }

    //
    // Set SQLJ parms, adding the following:
    //
    String[] sqljArgs;
    // Room for every -S option, the fixed options, an optional -encoding and every file; the array
    // is trimmed below.
    if (jdkEncoding != null && jdkEncoding.equals(""))
    {
      sqljArgs = new String[sqljArgList.length + fileVector.size() + 4];
    }
    else
    {
      sqljArgs = new String[sqljArgList.length + fileVector.size() + 3];
    }

    int i;
    for (i = 0; i < sqljArgList.length; i++)
    {
      sqljArgs[i] = sqljArgList[i];
    }
    // SQLJ gets the full classpath and output directory, with compile=false, because javaCompile
    // compiles its output later.
    sqljArgs[i++] = new StringBuffer().append("-C-classpath=").append(param_pair[VALUE][ADDCLASSPATH]).toString();
    sqljArgs[i++] = new StringBuffer().append("-d=").append(param_pair[VALUE][DIR]).toString();
    sqljArgs[i++] = "-compile=false";
    if (jdkEncoding != null && jdkEncoding.equals(""))
    {
      sqljArgs[i++] = new StringBuffer().append("-encoding=").append(jdkEncoding).toString();
    }


    //
    // Parse thru list of names in input sources, only add sqlj and java files
    // sqljsp file names need to map to the .java for JSPs
    //
    String srcFile = null;
    String outFile = null;
    
    // SQLJ files are passed on and replaced in the list by their .java names; .java files are
    // passed as they are, and anything else is skipped.
    for (int j = 0; j < fileVector.size(); j++)
    {
      srcFile = fileVector.get(j).toString();
      if (srcFile.endsWith(SQLJ_EXTENSION) || srcFile.endsWith( SQLJSP_EXTENSION))
      {
        sqljArgs[i++] = srcFile;
        fileVector.set(j, JspUtil.replaceTargetExtension(fileVector.get(j).toString(), JAVA_EXTENSION));
        if (param_flag[VALUE][VERBOSE].equals("true"))
        {
          System.out.println(MessageFormat.format(msgs.getString("sqlj_msg"), 
                                                  new Object[] { srcFile}));
        }
      }
      else if (srcFile.endsWith(JAVA_EXTENSION))
      {
        sqljArgs[i++] = srcFile;
        if (param_flag[VALUE][VERBOSE].equals("true"))
        {
          System.out.println(MessageFormat.format(msgs.getString("sqlj_msg"), 
                                                  new Object[] { srcFile}));
        }
      }
      else
      {
        if (param_flag[VALUE][VERBOSE].equals("true"))
          {
          }
      }
    }

    //
    // Call the SQLJ translator
    //
    String[] sqljArgs2 = new String[i];
    for (int z = 0; z < sqljArgs2.length; z++)
    {
      sqljArgs2[z] = sqljArgs[z];
    }


    // A non-zero status from the SQLJ translator counts as one error.
    if (Sqlj.statusMain(sqljArgs2) != 0)
    {
      numberOfErrors++;
    }
  }


  /**
   * Compiles the files in groups of consecutive files with the same encoding.
   */
  private void javaCompile(Vector fileList)
  {

    // Consecutive files with equal encodings, null equal to null, form one compile batch;
    // encodings A, A, B, A give three batches.
    String encoding = null;
    for (int i = 0; i < fileList.size() && keepGoing();) 
      {
        Vector filesSameEncoding = new Vector();
        filesSameEncoding.add(fileList.get(i));
        encoding = (String) tmpFileEncodings.get(i);
        // Indexes tmpFileEncodings with the same index as fileList, so this only works for
        // tmpFiles.
        while (++i < fileList.size() &&
               ((encoding != null && encoding.equals(tmpFileEncodings.get(i))) ||
                (encoding == null && tmpFileEncodings.get(i) == null)))
          filesSameEncoding.add(fileList.get(i));        
        javaCompile(filesSameEncoding, encoding, null);
      }
  }

  private void javaCompile(Vector fileList, String encoding, String myClasspath )
  {
    // method redirects all javac output to one output point
    OutputStream compileLog = System.err;
    // myClasspath, when given, comes before the run's classpath; callers here pass null.
    String myClasspath2;
    List myFileList = new ArrayList();

    // An empty list returns before any compiler is started.
    if (fileList.size() <= 0)
      {
        return;
      }
    
    //pack the given path in the top
    if(myClasspath != null && myClasspath.length() > 0)
      myClasspath2 = new StringBuffer().append(myClasspath).append(File.pathSeparator).append(param_pair[VALUE][ADDCLASSPATH]).toString();
    else
      myClasspath2 = param_pair[VALUE][ADDCLASSPATH];
    
    //
    // Collect the java files to compile
    //
    for (int i = 0; i < fileList.size(); i++)
      {
        // Only .java names are compiled; SQLJ names still present are left out.
        if (fileList.get(i).toString().endsWith(JAVA_EXTENSION))
          {
            myFileList.add(JspUtil.handleDotsInPath(fileList.get(i).toString()));
            if (param_flag[VALUE][VERBOSE].equals("true"))
              {
                System.out.println(MessageFormat.format(msgs.getString("javac_msg"), 
                                                        new Object[] { fileList.get(i).toString()}));
              }
          }
      }
    // -useOldCompiler calls javac by reflection with a classpath, -d and -deprecation, plus
    // -encoding when one is set; the files follow these five or seven fixed arguments.
    if (param_flag[VALUE][USEOLDCOMPILER].equals("true"))
      {
        int argCount;
        if (encoding != null && !encoding.equals(""))
          {
            argCount = 7;
          }
        else
          {
            argCount = 5;
          }
        String[] javacArgs = new String[argCount + myFileList.size()];
        javacArgs[0] = "-classpath";
        javacArgs[1] = myClasspath2;
        javacArgs[2] = "-d";
        javacArgs[3] = param_pair[VALUE][DIR];
        javacArgs[4] = "-deprecation";
        if (encoding != null && !encoding.equals(""))
          {
            javacArgs[5] = "-encoding";
            javacArgs[6] = encoding;
          }

        int argIndex = argCount;
        for (int z = 0; z < myFileList.size(); z++)
          {
            javacArgs[argIndex] = myFileList.get(z).toString();
            argIndex++;
          }
        if (myFileList.size() > 0)
          {
            // Starts as false, so a failure to invoke javac reports both the invocation error and
            // a compilation error.
            Boolean retCodeb = new Boolean("FALSE");
            String s;
            if (useJDK14)
              {
                s = "com.sun.tools.javac.Main";
              }
            else
              {
                s = "sun.tools.javac.Main";
              }
            try
              {
                // The context class loader, set by jspTranslate to the page loader, is used to
                // find javac.
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                Class javac = Class.forName(s, true, loader);
                // Uses javac's constructor taking an output stream and a name, and its compile
                // method taking String[] and returning Boolean; the Class objects are cached in
                // the static fields.
                Constructor constructor = javac.getConstructor(outputStreamClass==null?(outputStreamClass = classLiteral("java.io.OutputStream")):outputStreamClass, stringClass==null?(stringClass = classLiteral("java.lang.String")):stringClass);
                Object javac_inst = constructor.newInstance(compileLog, "javac");
                Method compile = javac.getMethod("compile", stringArrayClass==null?(stringArrayClass = classLiteral("[Ljava.lang.String;")):stringArrayClass );
                retCodeb = (Boolean)compile.invoke(javac_inst, new Object[] { javacArgs});
              }
            catch (Throwable t)
              {
                handleError(t, MessageFormat.format(msgs.getString("err_invoking"), 
                                                    new Object[] { s}));
              }
            if (retCodeb.booleanValue())
              {
                anythingWorthSaving = true;
              }
            else
              {
                handleError("Compilation Error");
              }
          }
      }
    else
      {
        // The factory compiler gets the encoding; -compiler also sets its name and in-process
        // mode, otherwise the factory keeps its own defaults.
        CompilerFactory compiler_factory = CompilerFactory.instance();
        compiler_factory.setEncoding(encoding);

        if (!param_pair[VALUE][COMPILER].equals(""))
          {
            compiler_factory.setName(param_pair[VALUE][COMPILER]);          
            if (param_flag[VALUE][COMPILEINPROCESS].equals("true"))
              {
                compiler_factory.setInProcess(true);
              }
            else
              {
                compiler_factory.setInProcess(false);
              }
          }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        LinkedCompiler compiler = compiler_factory.create(loader);

        // use absolute paths for the files to compile
        for (int i = 0; i < myFileList.size(); i++)
          {
            // Files are passed as absolute paths, after handleDotsInPath processing.
            File f = new File(myFileList.get(i).toString());
            String s = JspUtil.handleDotsInPath(f.getAbsolutePath());
            myFileList.set(i, s);
          }
        
        //
        // Compiler API parameters
        //
        Map properties = new HashMap();
        // Classpath and encoding go to the compiler through this map; source names are paths, not
        // class names.
        properties.put("classpath", myClasspath2);
        properties.put("encoding", encoding);
        properties.put("source.is.class.name", "false");

        try
          {
            // No exception means success and marks the run as having results worth saving.
            compiler.compile(myFileList, 
                             null,
                             param_pair[VALUE][DIR],
                             properties);

            anythingWorthSaving = true;
          }
        catch (Exception ex)
          {
            handleError(ex);
          }
      }
  }

  /**
   * Before attempting to use some feature of JDK1.4, check to see if it
   * is available.  If it is, use it.  If it is not, DON'T USE IT!
   */
  private void verifyJDKversion()
  {
    try {
      // Both classes must load for the newer javac main class to be used; any failure selects the
      // older one.
      Class.forName("java.io.ByteArrayOutputStream");
      Class.forName("java.util.regex.Pattern");
      useJDK14 = true;
    }
    catch( NoClassDefFoundError ex ) {
      useJDK14 = false;
    }
    catch( Throwable ex ) {
      useJDK14 = false;
    }
  }

  //
  // web.xml utilities
  //

  /**
   * Parses WEB-INF/web.xml under the application root, if it exists.
   */
  private void setWebDoc()
  {
    //
    // Check for web.xml file
    //
    File webxml = new File(param_pair[VALUE][APPROOT], new StringBuffer().append("WEB-INF").append(File.separatorChar).append("web.xml").toString());
    // A missing web.xml is reported only in verbose mode and leaves webDoc unchanged.
    if (!webxml.exists())
      {
        if (param_flag[VALUE][VERBOSE].equals("true"))
          {
            System.out.println(MessageFormat.format(msgs.getString("no_web.xml"), 
                                                    new Object[] { webxml}));
          }
      }
    else
      {
        FileInputStream fis = null;
        try
          {
            fis = new FileInputStream(webxml);
            // -xmlValidate selects a validating parse; a parse error counts as an error.
            if (param_flag[VALUE][XMLVALIDATE].equals("true"))
              {
                webDoc = XMLUtil.getDocumentValidation(fis);
              }
            else
              {
                webDoc = XMLUtil.getDocumentNoValidation(fis);
              }
          }
        catch (Exception e)
          {
            String errorMessage = new StringBuffer().append(msgs.getString("err_web.xml")).append(" ").append(e.getMessage()).toString();
            handleError(e, errorMessage);
          }
        finally
          {
            try
              {
                if (fis != null)
                  {
                    fis.close();
                  }
              }
            catch (IOException fioe)
              {
                //OK if this fails
              }
          }
      }
  }

  private Document getWebDoc()
  {
    // The document is parsed at most once; later calls return the cached value, even when it is
    // null.
    if (!isWebXmlParsed)
      {
        setWebDoc();
        isWebXmlParsed = true;
      }
    return webDoc;
  }

  /**
   * making a list of the <servlet-mapping> objects
   */
  private void setServletMappings()
  {
    // Nothing is added when there is no web.xml; otherwise every servlet-mapping is added, and one
    // that fails to build prints its stack trace and is skipped.
    if (getWebDoc() == null)
      {
        return;
      }
    NodeList nodes = getWebDoc().getDocumentElement().getElementsByTagName("servlet-mapping");
    if (nodes == null)
      {
        return;
      }

    for (int i = 0; i < nodes.getLength(); i++)
      {
        if (servletMappings == null)
          {
            servletMappings = new ArrayList();
          }
        try
          {
            servletMappings.add(new ServletMapping(nodes.item(i)));
          }
        catch (Exception e)
          {
            e.printStackTrace();
          }
      }
  }

  /**
   * Parse jsp-config from web.xml
   */
  private void parseJspConfig()
  {
    // More than one jsp-config element counts as an error and no groups are read.
    if (getWebDoc() == null)
      {
        return;
      }
    NodeList nodes1 = getWebDoc().getDocumentElement().getElementsByTagName("jsp-config");
    if (nodes1 == null || nodes1.item(0) == null)
      {
        return;
      }
    if (nodes1.getLength() > 1)
      {
        handleError(msgs.getString("extra_jsp_config"));
        return;
      }

    //
    // Loop through the jsp-property-group nodes
    //
    NodeList nodes2 = ((Element) nodes1.item(0)).getElementsByTagName("jsp-property-group");
    if (nodes2 == null)
      {
        return;
      }

    //
    // obtain the name of the jsp servlet
    //
    String jspServletName = null;
    // The implicit mappings use the servlet mapped to "*.jsp", or "jsp" when there is none.
    for (Iterator i = servletMappings.iterator(); i.hasNext();)
      {
        ServletMapping mapping = (ServletMapping) i.next();
        if (mapping.getURLPattern().equals("*.jsp"))
          {
            jspServletName = mapping.getServletName();
            break;
          }
      }
    if (jspServletName == null)
      {
        jspServletName = "jsp";
      }

    // The list is rebuilt from scratch, so parsing again replaces earlier groups.
    jspMappingList.clear();
    int parse_order = 0;
    for (int groupIndex = 0; groupIndex < nodes2.getLength(); groupIndex++)
      {
        NodeList nodes3 = nodes2.item(groupIndex).getChildNodes();
        if (nodes3 == null)
          {
            continue;
          }
        JspConfigDescriptor.JspPropertyGroup propgroup = new JspConfigDescriptor.JspPropertyGroup();

        //
        // Initialize elIgnored to the web.xml default; an el-ignored
        // element in the group overrides it
        //
        
        propgroup.elIgnored = webXmlIsPre24;
        // el-ignored starts from the web.xml version default; an el-ignored element in the group
        // overrides it.
        for (int x = 0; x < nodes3.getLength(); x++)
          {
            Node subNode = nodes3.item(x);
            String subNodeName = subNode.getNodeName();
            String subNodeValue = XMLUtils.getStringValue(subNode);
            // Text and comment nodes, whose names start with '#', are skipped.
            if (subNodeName.charAt(0) == '#')
              {
                continue;
              }
            else if (subNodeName.equals("url-pattern"))
              {
                propgroup.urlPatterns.add(subNodeValue);
              }
            else if (subNodeName.equals("el-ignored"))
              {
                propgroup.elIgnored = Boolean.valueOf(subNodeValue);
              }
            else if (subNodeName.equals("page-encoding"))
              {
                propgroup.pageEncoding = subNodeValue;
              }
            else if (subNodeName.equals("scripting-invalid"))
              {
                propgroup.scriptingInvalid = Boolean.valueOf(subNodeValue);
              }
            else if (subNodeName.equals("is-xml"))
              {
                propgroup.isXML = Boolean.valueOf(subNodeValue);
              }
            else if (subNodeName.equals("include-prelude"))
              {
                propgroup.includePrelude.add(subNodeValue);
              }
            else if (subNodeName.equals("include-coda"))
              {
                propgroup.includeCoda.add(subNodeValue);
              }
          }
        // Valid groups are numbered in document order, and each url-pattern becomes its own
        // mapping bound to the group.
        if (propgroup.isValid())
          {
            propgroup.order = parse_order++;
            for (Iterator j = propgroup.urlPatterns.iterator(); j.hasNext();)
              {
                ServletMapping jspServletMapping = new JspConfigDescriptor.JspConfigImplicitServletMapping(jspServletName,
                                                                                       (String) j.next(),
                                                                                       propgroup);
                jspServletMapping.init("non-default", new ByteStringCache());
                jspMappingList.add(jspServletMapping);
              }
          }
      }
    // isSource and jspTranslate match page paths against this array.
    jspMappingArray = (ServletMapping[]) jspMappingList.toArray(
    new ServletMapping[jspMappingList.size()]);
  }

  /**
   * Extracts init params<br>
   * If class = oracle.jsp.runtimev2.JspServlet<br>
   * loop through subnodes.<br>
   * For each subnode add any init-params to the properties.<br>
   * Finish parsing.<br>
   */
  private void getJspInitParms(Properties prop)
  {
    // Returns without change when there is no web.xml. Only direct children of the root are
    // searched, and the first servlet whose servlet-class is JspServlet supplies the parameters.
    if (getWebDoc() == null )
      {
        return;
      }

    NodeList nodes1 = null;
    NodeList nodes2 = null;
    Node node1      = null;
    Node node2      = null;
    String className = null;
    boolean found   = false;

    nodes1 = getWebDoc().getDocumentElement().getChildNodes();
    if (nodes1 == null)
      {
        return;
      }

    servletSearch:
    for (int i = 0; i < nodes1.getLength(); i++)
      {
        node1 = nodes1.item(i);
        String name = node1.getNodeName();
        if (name.charAt(0) == '#')
          {
            continue;
          }
        if (!name.equals("servlet"))
          {
            continue;
          }
        nodes2 = node1.getChildNodes();
        if (nodes2 == null)
          {
            continue;
          }
        for (int servletChildIndex = 0; servletChildIndex < nodes2.getLength(); servletChildIndex++)
          {
            node2 = nodes2.item(servletChildIndex);
            String name2 = node2.getNodeName();
            if (name2.charAt(0) == '#')
              {
                continue;
              }
            if (!name2.equals("servlet-class"))
              {
                continue;
              }
            if (!(node2 instanceof Element))
              {
                continue;
              }
            className = XMLUtil.getSimpleElemValue((Element) node2).trim();
            // The first matching servlet ends both loops, leaving node1 on that servlet element.
            if (className.equals("oracle.jsp.runtimev2.JspServlet"))
              {
                found = true;
                break servletSearch;
              }
          }
      }
    if (!found)
      {
        return;
      }

    // Each init-param is parsed on its own; a malformed one counts as an error and the rest are
    // still read.
    NodeList nodes3 = node1.getChildNodes();
    for (int i = 0; i < nodes3.getLength(); i++)
      {
        String name3 = nodes3.item(i).getNodeName();
        if (name3.startsWith("#"))
          {
            continue;
          }
        if (!name3.equals("init-param"))
          {
            continue;
          }
        try
          {
            parseInitParameter( prop, nodes3.item(i));
          }
        catch (Exception ex)
          {
            handleError(ex, msgs.getString("err_init_parms"));
          }
      }
  }

  /**
   * An init-param may hold only param-name, param-value and description; any other child element
   * or a second name or value throws. The pair is stored only when both name and value exist.
   */
  private void parseInitParameter(Properties properties, Node node)
      throws InstantiationException
  {
    NodeList nodes = node.getChildNodes();
    String paramName = null;
    String paramValue = null;
    String paramDescription = null;

    for (int i = 0; i < nodes.getLength(); i++)
      {
        String name = nodes.item(i).getNodeName();
        if (name.startsWith("#"))
          {
            continue;
          }
        if (name.equals("param-name"))
          {
            if (paramName != null)
              {
                throw new InstantiationException(new StringBuffer().append("Duplicate param-name subtag in init-param tag ").append(paramName).toString());
              }
            paramName = XMLUtil.getSimpleElemValue((Element) nodes.item(i)).trim();
          }
        else if (name.equals("param-value"))
          {
            if (paramValue != null)
              {
                throw new InstantiationException(new StringBuffer().append("Duplicate param-value subtag in init-param tag ").append(paramValue).toString());
              }
            paramValue = XMLUtil.getSimpleElemValue((Element) nodes.item(i)).trim();
          }
        else if (name.equals("description"))
          {
            if (paramDescription != null)
              {
                throw new InstantiationException(new StringBuffer().append("Duplicate description subtag in init-param tag ").append(paramDescription).toString());
              }
          }
        else
          {
            throw new InstantiationException(new StringBuffer().append("Unknown init-param subtag: ").append(name).toString());
          }
      }

    if (paramName != null && paramValue != null)
      {
        properties.put(paramName, paramValue);
      }
  }

  private void setWebXmlIsPre24()
  {
    // A 2.2 or 2.3 DTD public id marks web.xml as pre-2.4; any other id keeps the default of
    // false.
    String publicId = "";
    Document doc = getWebDoc();
    try
    {
      publicId = XMLUtil.getPublicId(doc);
      if ((publicId != null) && ((publicId.equals("-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN") ||
                                 (publicId.equals("-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN")))))
      {
        webXmlIsPre24 = true;
      }
    }
    catch (Exception e)
    {
      if (param_flag[VALUE][VERBOSE].equals("true")) 
      {
        e.printStackTrace();
      }
      // On an exception the not_pre24 message is printed and web.xml is treated as 2.4 or later.
      System.out.println(msgs.getString("not_pre24"));
      webXmlIsPre24 = false;
    }
  }

  /**
   * Set the number of errors and continue
   */
  private void handleError( Throwable th)
  {
    // Each call adds one error; the exception's class and message are shown instead of a custom
    // message.
    handleError(th, null);
  }

  /**
   * Set the number of errors and continue
   */
  private void handleError( Throwable th, String errorMessage)
  {
    // A message goes to standard output; without one, and not verbose, a short line goes to
    // standard error; verbose mode always prints the stack trace.
    numberOfErrors++;
    if (errorMessage != null)
      {
        System.out.println(errorMessage);
      }
    if( errorMessage == null && !param_flag[VALUE][VERBOSE].equals( "true") )
      {
        System.err.println(new StringBuffer().append(th.getClass().getName()).append(": ").append(th.getMessage()).toString());
      }

    if( param_flag[VALUE][VERBOSE].equals( "true") )
      {
        th.printStackTrace();
      }
  }

  /**
   * Set the number of errors and continue
   */
  private void handleError( String errorMessage)
  {
    // One error is counted and the message printed; no exception details are shown.
    numberOfErrors++;
    System.out.println(errorMessage);
  }

  // cached class objects used for the reflective javac call

  static Class outputStreamClass;
  /**
   * Class objects for the reflective javac call, filled on first use by classLiteral.
   */
  static Class stringClass;
  static Class stringArrayClass;

  // utility method to use instead of .class object

  static Class classLiteral(String name) {
    // Loads a class by name; a missing class becomes a NoClassDefFoundError with the cause
    // attached, rethrown through sneakyThrow so no throws clause is needed.
    try {
      try {
        return Class.forName(name);
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError().initCause(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // hack to prevent throws being declared
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T)thrown; }
}
