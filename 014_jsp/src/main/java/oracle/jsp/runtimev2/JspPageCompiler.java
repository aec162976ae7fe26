package oracle.jsp.runtimev2;

import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.HttpApplicationConfig;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.JspConfigDescriptor;

import java.io.BufferedInputStream;
import java.io.CharArrayWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jsp.app.JspJavacCompiler;
import oracle.jsp.parse.Jsp2JavaParms;
import oracle.jsp.parse.JspEncodingException;
import oracle.jsp.parse.JspParseException;
import oracle.jsp.parse.JspUtils;
import oracle.jsp.parse.JspXMLSrcException;
import oracle.jsp.parse.LineInfoMapObj;
import oracle.jsp.parse.OracleJsp2Java;
import oracle.jsp.parse.SDE;
import oracle.jsp.parse.XMLUtil;
import oracle.jsp.provider.JspCompileException;
import oracle.jsp.provider.JspCompiler;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.util.JspUtil;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Unknown;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.ConstantPoolGen;

/**
 * Class that compiles a JSP page
 */

public class JspPageCompiler
{
  /**
   * Resource bundle that supplies the localized error messages, such as bad_page_encoding.
   */
  private final static String MSG_FILE = "oracle.jsp.LocalStrings";
  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);

  // external resource table
  public final static String EXT_RES = "external_resource";
  
  // is debug info desired
  public final static String EMIT_DEBUG_INFO = "emit_debuginfo";
  
  // debug options flags
  public final static String DEBUG = "debug";

  // compiler info
  public final static String JSPJAVACOMPILER = "jspjavacompiler";
  /**
   * Used when the jspjavacompiler init parameter is absent. It must name a class that implements
   * JspCompiler and has a public no-argument constructor.
   */
  public final static String DEFAULT_JSPJAVACOMPILER = "oracle.jsp.app.JspJavacCompiler";
  
  // special only for internal JspJavacCompiler
  public final static String JAVACCMD = "javaccmd";
  /**
   * Like javaccmd and use_old_compiler, this applies only when the configured compiler is exactly
   * JspJavacCompiler. A subclass of it ignores these settings.
   */
  public final static String SQLJCMD = "sqljcmd";
  public final static String USE_OLD_COMPILER = "use_old_compiler";
  
  // Use of composite translator, leads to minimal intra class calls.
  public final static String REDUCE_TAGEXT_CODEGEN = "reduce_tag_code";
  
  // use old scheme for include directive (from the top of the modified tree)
  public final static String STATIC_TEXT_IN_CHARS = "static_text_in_chars";
  /**
   * Init parameter names. Each one is read once in the constructor and copied into the
   * Jsp2JavaParms for every page.
   */
  public final static String OLD_INCLUDE_DIRECTIVE = "old_include_from_top";
  public final static String REQ_TIME_INTROSPECTION = "req_time_introspection";
  
  public final static String WELL_KNOWN_TLD_LOC = "well_known_taglib_loc";
  public final static String FORGIVE_DUP_DIR_ATTR = "forgive_dup_dir_attr";
  
  // Making the classes generated for static text chunks be the inner
  // classes of the parent service class
  public final static String STATIC_TEXT_IN_SAME_CLASS = "static_text_in_same_class";
  
 /**
  * Whether XML validation is activated
  */
  protected boolean xmlValidate;
  /**
   * Setting this parameter to true turns TLD validation off, because the field stores its
   * negation.
   */
  public final static String NO_TLD_XML_VALIDATE = "no_tld_xml_validate";
  
  public final static String XML_VALIDATE_PARAM = "xml_validate";
  
  //Additional imports
  public final static String EXTRA_IMPORTS_PARAM = "extra_imports";
  protected Vector extraImports;
   

  /**
   * Tag reuse default setting
   */
  public final static String TAGS_REUSE_DEFAULT_PARAM = "tags_reuse_default";
    
  /**
   * Whether to continue (rather than throwing a JspException)
   * when a setProperty fails due to some error (e.g. conversion).
   */
  public final static String SETPROPERTY_ONERR_CONTINUE = "setproperty_onerr_continue";
  
  /**
   * try/finally popBody semantics
   */
  public final static String FINALLY_POPBODY = "finally_popbody";

  /**
   * Grouping chunks of serviceMethod() code in separate methods.
   * This is useful when faced with pages having huge runs of 
   * HTML which can cause 64K overflow for service method.
   */
  public final static String REDUCE_SERVICE_METHOD_SIZE = "reduce_service_method_size";
    
  
  // instance variables 
  private OracleJsp2Java pageTranslator;
  /**
   * One compiler instance serves every page compiled by this object.
   */
  private JspCompiler javaCompiler;

  private boolean extRes = false;
  private boolean emitDebugInfo = false;

  private String debug;

  private boolean reduceTagExtCodeGen = false;

  private boolean oldIncludeDirective = false; 
  private boolean requestTimeIntrospection = false;  
  private String  wellKnownTLDJarLoc = null;
  private boolean staticTextinBytes = true;
  private boolean forgiveDupDirectiveAttr = false;
  private boolean staticTextInSameClass = true;

  //xml validation of tld files
  private boolean tldXmlValidate = false;
  private boolean reduceServiceMethodSize = false;

  /**
   * value of the tags_reuse_default init parameter
   */
  private String tagsReuseParamValue;
  
  private boolean continueOnSetPropError = false;

  /**
   * try/finally popBody semantics
   */
  private String finallyPopBodyValue;

   
  /**
   * Constructs a new JspPageCompiler object
   * May be used by others to compile JSPs
   *
   * @param config an object implementing ServletConfig or compatible with it
   */
  public JspPageCompiler(ServletConfig config) throws ServletException
  {
    // Boolean parameters go through Boolean.valueOf, so any value other than a case-insensitive
    // "true" counts as false. An absent parameter leaves the field default unchanged.
    String value;
    Class jspjavacompilerClass;

    // happ stays null outside an HttpApplication context. In that case the JSP property group and
    // web.xml doctype handling is skipped.
    if (config.getServletContext() instanceof HttpApplication)
      happ = (HttpApplication) config.getServletContext(); 

    pageTranslator = new OracleJsp2Java();

    if  ((value=config.getInitParameter (EXT_RES)) != null)
      extRes = Boolean.valueOf(value).booleanValue();

    if ((value=config.getInitParameter(EMIT_DEBUG_INFO)) != null)
      emitDebugInfo = Boolean.valueOf(value).booleanValue();      

    debug = config.getInitParameter (DEBUG);

    // determine the java compiler implementation
    value = config.getInitParameter(JSPJAVACOMPILER);
    if (value == null)
      value = DEFAULT_JSPJAVACOMPILER;
    try
    {
      // A missing class or a failed instantiation is wrapped in a ServletException that carries
      // only the cause's toString.
      jspjavacompilerClass = JspServlet.loadClass(value);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      throw new ServletException(e.toString());
    }

    // instantiate a java compiler object
    try
    {
      javaCompiler = (JspCompiler) jspjavacompilerClass.newInstance();
    }
    catch (Exception e)
    {
      throw new ServletException(e.toString());
    }

    // initialize the java compiler    
    javaCompiler.init(JspServlet.readProperties(config));   

    // get the javac and sqlj commands (only for internal compiler)
    if (((value = config.getInitParameter(JAVACCMD)) != null) &&
        jspjavacompilerClass.equals(JspJavacCompiler.class))
    {
      ((JspJavacCompiler)javaCompiler).setJavacCmd(value);
    }

    // The class test uses equals, so these settings are applied only to the built-in compiler and
    // never cause a ClassCastException for other implementations.
    if (((value = config.getInitParameter(SQLJCMD)) != null) &&
        jspjavacompilerClass.equals(JspJavacCompiler.class))
    {
      ((JspJavacCompiler)javaCompiler).setSqljCmd(value);
    }
    
    // use the old compiler, if possible, for the internal compiler
    if (((value = config.getInitParameter(USE_OLD_COMPILER)) != null) &&
         jspjavacompilerClass.equals(JspJavacCompiler.class))
    {
      ((JspJavacCompiler)javaCompiler).setUseOldCompiler(Boolean.valueOf(value));
    }
    /**
      * set tags_reuse parameter
      */
    
    if ((value = config.getInitParameter(TAGS_REUSE_DEFAULT_PARAM)) != null)
    {
      // Stored in upper case, so matching later does not depend on letter case. The default is
      // COMPILETIME.
      tagsReuseParamValue = value.toUpperCase();
    }
    else
      tagsReuseParamValue = "COMPILETIME";
    /**
     * try/finally popbody semantics
     */
    if ((value = config.getInitParameter(FINALLY_POPBODY)) != null)
      finallyPopBodyValue = value;
    else
      // else use default value for conservative behavior
      finallyPopBodyValue = "default";
      
    if ((value=config.getInitParameter(REDUCE_TAGEXT_CODEGEN)) != null)
      reduceTagExtCodeGen = Boolean.valueOf(value).booleanValue();

    if ((value=config.getInitParameter(OLD_INCLUDE_DIRECTIVE)) != null)
      oldIncludeDirective = Boolean.valueOf(value).booleanValue();
  
    if ((value=config.getInitParameter(REQ_TIME_INTROSPECTION)) != null)
      requestTimeIntrospection = Boolean.valueOf(value).booleanValue();
  
    if (((value=config.getInitParameter(WELL_KNOWN_TLD_LOC)) != null))
      wellKnownTLDJarLoc = value; 
      
    // The parameter is named in terms of chars, but the field is stored in terms of bytes, so the
    // value is negated.
    if ((value=config.getInitParameter(STATIC_TEXT_IN_CHARS)) != null)
      staticTextinBytes = !(Boolean.valueOf(value).booleanValue());
    
    if ((value=config.getInitParameter(FORGIVE_DUP_DIR_ATTR)) != null)
      forgiveDupDirectiveAttr = Boolean.valueOf(value).booleanValue();
      
    if ((value=config.getInitParameter(STATIC_TEXT_IN_SAME_CLASS)) != null)
      staticTextInSameClass = Boolean.valueOf(value).booleanValue();
    else
     staticTextInSameClass = true;
      

    if ((value=config.getInitParameter(XML_VALIDATE_PARAM)) != null)
      xmlValidate = Boolean.valueOf(value).booleanValue();
    
    if ((value=config.getInitParameter(EXTRA_IMPORTS_PARAM)) != null)
      extraImports = JspUtil.parseExtraImports(value);
 
    // users can disable tld xml validation using this init param
    
    if ((value=config.getInitParameter(NO_TLD_XML_VALIDATE)) != null)
      tldXmlValidate = !(Boolean.valueOf(value).booleanValue());
      
    // The explicit else branches only restate the field defaults. They matter if this constructor
    // is ever run against a field that was already set.
    if ((value=config.getInitParameter(REDUCE_SERVICE_METHOD_SIZE)) != null)
      reduceServiceMethodSize = Boolean.valueOf(value).booleanValue();
    else
      reduceServiceMethodSize = false;
      
    if ((value=config.getInitParameter(SETPROPERTY_ONERR_CONTINUE)) != null)
      continueOnSetPropError = Boolean.valueOf(value).booleanValue();
    else
      continueOnSetPropError = false;
  }

  /**
   * Translates and compiles a JSP page, retrying when the page turns out
   * to be XML-style or to declare a different encoding.
   *
   * @param   pageTable  the table of loaded pages
   * @param   pageProvider the provider for the pageTable's pages
   * @param   pageRepository the repository for the written results
   * @param   loader the classloader object to use
   * @param   request the request invoking the process
   * @param   response the response (may be null)
   * @return  the value returned by the java compiler
   */

  public long compilePage(JspPageTable pageTable,
                          JspResourceProvider pageProvider,
                          JspResourceProvider pageRepository,
                          ClassLoader loader,
                          HttpServletRequest request,
                          HttpServletResponse response,
                          String fileName,
                          String encoding)
    throws FileNotFoundException,
           IOException,
           IllegalAccessException,
           ServletException,
           JspParseException,
           JspEncodingException,
           JspCompileException
  {
    // Becomes true after the translator reports XML syntax. Every later attempt then parses the
    // page as an XML document.
    boolean xmlStyleSrc = false;
    // First step: make sure the JSP we are trying to compile can actually
    // exist within the application's hierarchy. Exists here is stricter 
    // than the normal exists meaning. In this case, we must probe to find 
    // the case-insensitive matching file. On Windows for instance, 
    // a.jsp == A.jsp == a.JSP.
    if (!JspUtil.isFileCaseSensitive())
    {
      // On case-insensitive file systems this rejects a request whose case differs from the file's
      // actual name, e.g. "A.jsp" when the file is "a.jsp", rather than compiling the file under
      // the wrong name.
      if (!JspUtil.isExactFileMatch(pageProvider, fileName))
      {
        throw new FileNotFoundException(fileName);
      }
    }

    BufferedInputStream bfis  = 
                          new BufferedInputStream(
                            XMLUtil.getFromStream(pageProvider, fileName));

    try
    {
      // The stream can be rewound for a retry only while no more than 1 MB (1,048,576 bytes) has
      // been read since the mark. After a failure past that point, reset throws an IOException.
      bfis.mark(1024*1024);
    
      // Each failed attempt changes either the style or the encoding and then reparses from the
      // mark. The loop ends only on success or on an exception other than these two. If the same
      // encoding exception repeats, the loop does not end.
      while (true)
      {
        try
        {
          // Rewinding is harmless on the first pass, because the stream is still at the mark.
          bfis.reset();
          return attemptCompilePage(pageTable, pageProvider, pageRepository, loader,
                      request, fileName, encoding, xmlStyleSrc, bfis);
        }
        catch (JspXMLSrcException jxse)
        {
          xmlStyleSrc = true;
          // XML-style pages are reparsed as UTF-8, whatever encoding was requested.
          encoding = "UTF-8";
        }
        catch (JspEncodingException jee)
        {
          // The content type is set only when the page names its charset explicitly. A detected
          // encoding changes only the retry.
          if (response != null && jee.isExplicitCharsetSpecified())
          {
            response.setContentType("text/html;charset=" + 
                                jee.getSpecifiedEncoding());
          }
          encoding = jee.getSpecifiedEncoding();
        }
      }
    }
    finally
    {
      if (bfis !=null)
      {
        bfis.close();
        bfis = null;
      }
    }
  }
  
  /**
   * One translate-and-compile pass. It writes the .res file if enabled, then the .jpa, the .java
   * or .sqlj source, and the compiled class to pageRepository, and it returns the compiler's
   * result.
   */
  private long attemptCompilePage(JspPageTable pageTable, 
                          JspResourceProvider pageProvider, 
                          JspResourceProvider pageRepository,
                          ClassLoader loader,
                          HttpServletRequest request,
                          String fileName,
                          String encoding,
                          boolean xmlStyleSrc,
                          InputStream fromStream) 
      throws FileNotFoundException,
           IOException,
           IllegalAccessException,
           ServletException,
           JspParseException,
           JspEncodingException,
           JspCompileException 
  {
    long modified = 0l;
    int language = 0;
    // then process the page
    // get the class file name (package and classname)
    String fullClassName = JspUtil.getFullClassNameFromURL(fileName);
    String className     = JspUtil.getClassNameFromURL(fileName);
    // get the package name
    String packageName   = fullClassName.substring(0,
                             fullClassName.length()-className.length());   
    // Removes the trailing separator, e.g. "a.b.C" with class "C" gives "a.b." and then "a.b". A
    // page with no package gives "".
    packageName = (packageName.length() == 0 ? 
                     packageName : 
                     packageName.substring(0, packageName.length()-1));

     // The repository path is built from the lower-cased page path, encoded into Java identifiers,
     // plus "/" and the class name plus ".class". The .res, .jpa, .java and .smap names are all
     // derived from it by changing the extension.
     String javaClassFilePath  = new 
            StringBuffer().append(
            JspUtil.encodeToJavaIdentifier(
              JspUtil.stripTarget(fileName).toLowerCase(), '/')
              ).append("/").append(className).append(".class").toString();

    // The external resources class (XXX.res)
    String extResName = null;
    if (extRes)
      extResName = JspUtil.replaceTargetExtension (javaClassFilePath, ".res");

    // The auxiliary generated information object (XXX.jpa)
    String auxFileName = JspUtil.replaceTargetExtension (javaClassFilePath,".jpa");

    // for the java source file (package and classname)
    CharArrayWriter caWriter = new CharArrayWriter ();
    PrintWriter writeS = new PrintWriter (caWriter);

    // for the external resource file
    OutputStream outResS = null;
    
    if (extRes)
      outResS = pageRepository.toStream(extResName);
                                             
    //Load up the properties of the this new object
    // java file and the constants java file
    Jsp2JavaParms parmNames = new Jsp2JavaParms();
    //Compile Parms passing in
    parmNames.packageName = packageName;
    parmNames.className = className;
    parmNames.encoding = encoding;
    parmNames.resourceProvider = pageProvider;
    parmNames.compileHttpReq = request;
    parmNames.pagePath = new StringBuffer()
                                  .append(JspUtil.stripTarget(fileName))
                                  .append("/").toString();
    parmNames.classLoader = loader;
    parmNames.cachedConfigTable = pageTable.cachedConfigTable;
    
    //Pass in the tagfile page table
    parmNames.tagFilePageTable = pageTable;
    
    //Pass in the reference to the HttpApplication object
    parmNames.happ = happ;

    // Pass in a reference to the TLD cache of the page table
    parmNames.tldCache = pageTable.tldCache;
    
    /**
      * Get the information of tag file reuse from the init params
      */
     parmNames.setCompileTagReuseParms(tagsReuseParamValue);
     /**
      * Information for tag file service method size reduction
      */
     parmNames.setReduceServiceMethodSize(reduceServiceMethodSize);

     /**
      * try/finally popbody semantics support
      */
     parmNames.setFinallyPopBody(finallyPopBodyValue);
     
    // If we have to generate compact code for tag ext
    parmNames.reduceTagExtCodeGen = reduceTagExtCodeGen;
    
    // compile time switch to introspect beans at request time
    parmNames.oldIncludeDirective = oldIncludeDirective;   
    parmNames.requestTimeIntrospection = requestTimeIntrospection;
    
    // The default location of the well known taglib definitions
    // can be changed by this param to any particular location
    if (wellKnownTLDJarLoc != null)
      parmNames.wellKnownTLDJarLoc = wellKnownTLDJarLoc;
    
    parmNames.validate = xmlValidate;

    //the superclass name
    parmNames.extend = "com.orionserver.http.OrionHttpJspPage";

    parmNames.staticTextInBytes = staticTextinBytes;
    
    parmNames.forgiveDupDirectiveAttr = forgiveDupDirectiveAttr;
    
    parmNames.tldXmlValidate = tldXmlValidate;
            
    // the debugging flag
    parmNames.setDebugParam(debug);
    parmNames.genLineInfo = emitDebugInfo;

    parmNames.sourceFileName = fileName;
    parmNames.xmlStyleSrc = xmlStyleSrc;
    parmNames.extraImports = extraImports;
    
    //Throw exception iff the parameter is set to false. By default throw an
    // exception
    parmNames.needToRaiseBeanException = !continueOnSetPropError;
    
    //Pass inthe tagFileRepository
    parmNames.tagFileRepository = pageTable.tagFileRepository;

    // Pass in a reference to the javaCompiler object
    parmNames.javaCompiler = javaCompiler;
    
    if (happ!=null)
    {
      
      if (happ.getConfig().isJspPropertyGroupDefined())
      {
        List matches = JspUtils.getJspPropertyGroups(fileName,
          happ.getServletMappings(), false );
        // Only the first matching property group supplies isXML, elIgnored, scriptingInvalid and
        // pageEncoding. Preludes and codas, however, are gathered from every matching group.
        if (matches != null && matches.size() > 0)
        {
          // Get the first match.
          JspConfigDescriptor.JspPropertyGroup propgroup = (JspConfigDescriptor.JspPropertyGroup)
            matches.get(0);
          if (propgroup != null)
          {
            parmNames.isXML = propgroup.isXML;
            parmNames.elIgnored = propgroup.elIgnored;
            parmNames.scriptingInvalid = propgroup.scriptingInvalid;
            // twiddle encoding value. Will affect the encoding for the call further down.
            if (!propgroup.pageEncoding.equals(""))
            {
              parmNames.encoding = propgroup.pageEncoding;
              encoding = parmNames.encoding;
            }
          }
          // add the prelude and coda lists
          List includes = JspUtils.getJspPropertyGroups(fileName,
            happ.getServletMappings(), true );
          // Sorting fixes the order in which preludes and codas are added, using whatever natural
          // ordering the group type defines.
          Collections.sort(includes);
          Iterator groupIter = includes.iterator();
          while (groupIter.hasNext())
          {
            propgroup  = (JspConfigDescriptor.JspPropertyGroup) groupIter.next();
            Iterator preludeIter = propgroup.includePrelude.iterator();
            while (preludeIter.hasNext())
            {
              parmNames.includePrelude.add(preludeIter.next());
            }
            Iterator codaIter = propgroup.includeCoda.iterator();
            while (codaIter.hasNext())
            {
              parmNames.includeCoda.add(codaIter.next());
            }
          }
        }
      }
      else
      {
        // if the DTD was not 2.3 or 2.2, then we need to turn 
        // off EL ignoring again.
        String publicId = "";
        HttpApplicationConfig happ_config = happ.getConfig();
        if(happ_config instanceof HttpApplicationDescriptor)
        {
          HttpApplicationDescriptor config = (HttpApplicationDescriptor) happ_config;
          if (config != null && config.getWebXMLDoctype() != null)
          {
            publicId = config.getWebXMLDoctype().getPublicId();
          }
          // Web applications whose web.xml declares a 2.2 or 2.3 DTD ignore EL by default, and for
          // them .jspx files are not treated as XML automatically.
          if (publicId.equals("-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN") ||
            publicId.equals("-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN"))
          {
            parmNames.elIgnored = true;
            parmNames.webXmlIsPre24 = true;
          }
          else
          {
            parmNames.elIgnored = false;
          }
        }
      }
    }
    // An explicit isXML from a property group takes precedence. Without one, a .jspx file is XML
    // unless web.xml is older than 2.4.
    if (((parmNames.isXML != null) && (parmNames.isXML.booleanValue() == true)) || 
      ((parmNames.isXML == null) && parmNames.sourceFileName.endsWith(".jspx") &&
        (parmNames.webXmlIsPre24 == false)) )
    {
      parmNames.xmlStyleSrc = true;
      encoding = "UTF-8";
    }
    String jdkEncoding = null;
    // A null encoding, or one with no Java equivalent, leads to an IOException before anything is
    // translated.
    if (encoding != null)
      jdkEncoding = JspUtil.convIANAtoJavaEncoding(encoding, true);
      
    if (jdkEncoding == null)
    {
      throw new IOException( MessageFormat.format( msgs.getString("bad_page_encoding"), encoding, fileName) );
    }

    try
    {
      // An encoding or XML-source exception thrown here escapes unchanged to compilePage, which
      // retries. The finally block still closes the writers, including any partly written .res
      // stream.
      language = pageTranslator.transform (parmNames,
                                           fromStream,
                                           writeS, outResS,
                                           0);
                                           
    }
    finally
    {
      if (writeS!=null)
      {
        writeS.close();
      }
      if (outResS!=null)
      {
        outResS.close();
      }
    }
    
      // check for SQLJ language
    if(fileName.endsWith(".sqljsp"))
      language = 1;

    // When names are case-insensitive, an existing file whose name differs only in case is renamed
    // first, so the output keeps the exact expected name.
    if (!JspUtil.isFileCaseSensitive())
    {
      JspUtil.renameExistingFileToMatch(pageRepository, auxFileName);
    }

    OutputStream auxOut = pageRepository.toStream(auxFileName);

    // Write the auxiliary object to the repository
    ObjectOutputStream oos = new ObjectOutputStream(auxOut);

    try
    {
      oos.writeObject(parmNames.auxObj);
    }
    finally
    {
      if (oos!=null)
      {
        oos.close();
      }   
    }
    
    // set up java/sqlj (i.e., generated source) file name
    String javaPage = null;
    
    // language 0 produces Java source. Any other value, including the .sqljsp override above,
    // produces a .sqlj file.
    if (language != 0)
      javaPage = JspUtil.replaceTargetExtension (javaClassFilePath, ".sqlj");
    else
      javaPage = JspUtil.replaceTargetExtension (javaClassFilePath, ".java");
      
    if (!JspUtil.isFileCaseSensitive())
    {
      JspUtil.renameExistingFileToMatch(pageRepository, javaPage);
    }

    PrintWriter srcFileWriter = pageRepository.toPrintWriter(javaPage, jdkEncoding);
    try
    {
      // The generated source is held in memory until translation succeeds. Only then is it
      // written, in the page's Java encoding.
      srcFileWriter.write(caWriter.toCharArray());
    }
    finally
    {
      srcFileWriter.close();
    }

    if (!JspUtil.isFileCaseSensitive())
    {
      JspUtil.renameExistingFileToMatch(pageRepository, javaClassFilePath);
    }

    // compile the generated java file (compile it here now)
    modified = javaCompiler.compile(javaPage, language, jdkEncoding, pageRepository, pageProvider, parmNames);               
    
    // add the Source Level Debugging info to the class.
    addSMAP(parmNames.gensmap, parmNames.className,javaClassFilePath, pageRepository, parmNames.lineMap);             
    
    return modified;
  }

  private InputStreamReader fromReader(JspResourceProvider rp,
                                       String resource, 
                                       String defaultEnc,
                                       HttpServletRequest request) 
    throws FileNotFoundException, IOException             
  {
    return rp.fromReader(resource, defaultEnc);
  }

  private InputStream fromStream(JspResourceProvider rp,
                                          String resource, 
                                          HttpServletRequest request) 
    throws FileNotFoundException, IOException             
  {
    return rp.fromStream(resource);
  }

  
  /**
   * The method responsible for adding the SMAP information
   * if required to the generated class and/or to a .SMAP file.
   * genmode 0 and 3 write nothing, 2 writes a .smap file and
   * 1 adds a SourceDebugExtension attribute to the class file.
   */
  public static void addSMAP(int genmode, String className, String path,
                             JspResourceProvider pageRepository, LineInfoMapObj lineMap[])  
                             throws IOException            
  {
    // If have to generate smap
    if(genmode != 0 && genmode != 3 )
    {  

      // The SMAP maps lines of className.java back to the JSP source.
      String smap = SDE.createSMAP(className + ".java", lineMap);

      //write the smap file
      if(genmode == 2)
      {
        String smapFileName;
        
        smapFileName = JspUtil.replaceTargetExtension (path,".smap");
          
        PrintWriter smapOut = pageRepository.toPrintWriter(smapFileName);
        smapOut.print(smap);
        smapOut.flush();
        smapOut.close();
      }     
      if(genmode == 1)
      {
        InputStream classin = pageRepository.fromStream(path);

        ClassParser cparser = new ClassParser(classin, "");
        JavaClass jclass    = cparser.parse();
        ClassGen gclass     = new ClassGen(jclass);
        ConstantPoolGen constPool = gclass.getConstantPool();

        String attribute_name = "SourceDebugExtension";
        // Reuses an existing UTF-8 constant for the attribute name, adding one only if none is
        // found.
        int attribute_name_index = constPool.lookupUtf8(attribute_name);

        if(attribute_name_index < 0)
          attribute_name_index = constPool.addUtf8(attribute_name);
        // The content is encoded as UTF-8 and the length is the number of encoded bytes.
        byte[] smapBytes = smap.getBytes("UTF-8");
        Unknown smap_attr  = new Unknown(attribute_name_index, smapBytes.length, smapBytes, constPool.getConstantPool());
        gclass.addAttribute(smap_attr);
        // The class was already fully parsed from the input stream, so the same path can be
        // overwritten safely.
        OutputStream classout = pageRepository.toStream(path);
        jclass = gclass.getJavaClass();
        jclass.dump(classout);
        classout.flush();
        classout.close();
      }
    }
  }
  
  protected HttpApplication happ = null;
}
