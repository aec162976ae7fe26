package oracle.jsp.runtimev2;

import java.io.CharArrayWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

import oracle.jsp.parse.DependencyFile;
import oracle.jsp.parse.Jsp2JavaParms;
import oracle.jsp.parse.JspEncodingException;
import oracle.jsp.parse.JspParseException;
import oracle.jsp.parse.JspParseState;
import oracle.jsp.parse.OracleJsp2Java;
import oracle.jsp.parse.XMLUtil;
import oracle.jsp.provider.JspCompileException;
import oracle.jsp.provider.JspCompiler;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.util.JspUtil;

public class TagFileCompiler
{
  private static final String MSG_FILE = "oracle.jsp.LocalStrings";
  private static ResourceBundle msgs =
      ResourceBundle.getBundle(MSG_FILE);

  private OracleJsp2Java pageTranslator;
  private JspCompiler javaCompiler;
  private ServletConfig config;
  private String encoding;

  public static final String EXCLUDE_FILE_EXT_IN_CLASSNAME="exclude_file_ext_in_classname";

  // Tag file resource provider
  protected JspResourceProvider tagFileRepository;

  public TagFileCompiler()
  {
    this.pageTranslator = new OracleJsp2Java();
    this.encoding = "ISO-8859-1";
  }

  public TagFileCompiler(ServletConfig config, String encoding)
  {
    this.config = config;
    this.encoding = (encoding==null ? "ISO-8859-1" : encoding);
    this.pageTranslator = new OracleJsp2Java();
  }

  /**
   * Translates the tag file at servletpath into its tag handler source,
   * stores it in the tag file repository and compiles it.
   */
  public void compileTagFile(
    String tagFileName, String servletpath, TagLibraryInfo tlib, JspParseState st,
    String jarName, boolean xmlStyleSrc)
    throws FileNotFoundException, IOException, IllegalAccessException,
      ServletException, JspParseException,
      JspEncodingException, JspCompileException
  {
    int     lang = 0;
    int     len = (servletpath == null) ? 0 : servletpath.length();

    // A null or empty path has nothing to translate, so the method returns without writing or
    // compiling anything.
    if (servletpath == null || len == 0)
    {
      return;
    }

    String tagHandlerClassName = JspUtil.getTagHandlerClassName(servletpath);
    // full tag classname with package
    String   fullClassName = JspUtil.getFullClassNameFromURL(tagHandlerClassName);
    // tag classname without package
    String   className = JspUtil.getClassNameFromURL(tagHandlerClassName);
    // Strips the simple class name off the end of the full name, leaving the package plus its
    // trailing dot, e.g. "a.b.Foo" minus "Foo" gives "a.b.".
    String   packageName = fullClassName.substring(0,
               (fullClassName.length() - className.length()));
    // Drops that trailing dot so "a.b." becomes "a.b"; a class with no package keeps the empty
    // string instead of failing on substring(0,-1).
    packageName = packageName.length() == 0
                  ? packageName : packageName.substring(0,packageName.length()-1);
    
    // The class file path is built from the lower-cased, identifier-encoded handler name, so two
    // tag files whose paths differ only in case map to the same class file.
    String classFilePath =
      JspUtil.encodeToJavaIdentifier(
        JspUtil.stripTarget(
          tagHandlerClassName).toLowerCase(), '/')+ "/" + className + ".class";
    // support tag dependency
    String auxFileName = JspUtil.replaceTargetExtension(classFilePath, ".jpa");

    Jsp2JavaParms parmNames=null;
    CharArrayWriter caWriter = null;
    String newEncoding = null;

    // loop to process @page encoding directive
    while (true) {
      try {
        PrintWriter    writeS = null;
        InputStreamReader readS = null;

        // clone the parser options, since there are fields within parms
        // which are Translator specific and need to be reset for every
        // compilation.
        parmNames = (Jsp2JavaParms)st.parms.clone();
        parmNames.packageName = packageName;
        parmNames.className   = className;
        parmNames.pagePath = JspUtil.stripTarget(servletpath) + "/";
        // tag file always extends SimpleTagSupport
        parmNames.extend = "javax.servlet.jsp.tagext.SimpleTagSupport";
        parmNames.sourceFileName = servletpath;  
        parmNames.staticTextInBytes = false;  // use String in tag handler
        // XML style source support
        parmNames.xmlStyleSrc = xmlStyleSrc;

        parmNames.tagFileName = tagFileName;
        parmNames.tlib          = tlib;
        parmNames.tagClassName  = fullClassName;
        parmNames.jarName     = jarName;  // null if the tag file is not in jar file.

        // Initialize the peristent flags
        if (parmNames.currentTagFileStack == null) {
          // initialize the tag file stack
          parmNames.currentTagFileStack = new Stack();
        }
        
        // init the isXML in the start of the translation
        parmNames.isXML               = null;
        parmNames.elIgnored           = false;
        parmNames.scriptingInvalid    = false;
        
        // reset the prelude and coda lists
        parmNames.includePrelude = new ArrayList();
        parmNames.includeCoda = new ArrayList();

        // XML-style sources always use UTF-8, so the loop restarts only change the encoding for
        // standard syntax; newEncoding is consulted only there.
        if(xmlStyleSrc) {
          encoding = "UTF-8";  //Default Encoding in JSPX 
        } else {
          encoding = (newEncoding==null ? encoding : newEncoding);
        }
        parmNames.encoding = encoding;
        
        // No reader is opened for XML-style sources; the translator is given null and is left to
        // read the source itself.
        if (!xmlStyleSrc) {
          readS  = fromReader(st.parms.resourceProvider,
                              servletpath, // source file
                              encoding,    // encoding
                              null,        // HttpServletRequest
                              jarName);
        }
        caWriter = new CharArrayWriter();
        writeS = new PrintWriter(caWriter);
        try {
          // update the tagfile stack
          parmNames.currentTagFileStack.push((parmNames.jarName == null) ? parmNames.sourceFileName : parmNames.jarName+parmNames.sourceFileName);
          lang = pageTranslator.transform(parmNames, readS, writeS, null, 2);
          // remove the top entry of the tagfile stack
          parmNames.currentTagFileStack.pop();
        } catch (JspParseException jpe) {
            // do not handle the exception inside the runtime, throw
            throw jpe;
        } finally {
          if (readS != null)
            readS.close();
          if (writeS != null)
            writeS.close();
        }
      } 
      catch (JspEncodingException e) {
        // The field encoding is overwritten as the loop runs, so the last encoding used also
        // carries over to later calls on this compiler.
        newEncoding = e.getSpecifiedEncoding();
        continue;
      }
      break;
    }
    
    String           javaPage  = null;
    
    // generate .sqlj for SQLJ pages, .java otherwise
    if (lang != 0) {
      javaPage = JspUtil.replaceTargetExtension(classFilePath, ".sqlj");
    }
    else {
      javaPage = JspUtil.replaceTargetExtension(classFilePath, ".java");
    }

    // The IANA name used for translation is converted to a JDK charset name for writing and
    // compiling the generated source.
    String      jdkEncoding = JspUtil.convIANAtoJavaEncoding(encoding, true);
    // unknown IANA encodings are rejected
    if (jdkEncoding == null) {
      throw new IOException(
        MessageFormat.format(msgs.getString("bad_page_encoding"), 
        new Object[] {encoding, servletpath}));
    }

    // creating the java file for the tag file
    PrintWriter srcFileWriter =
      st.parms.tagFileRepository.toPrintWriter(javaPage, jdkEncoding);
    try {
      srcFileWriter.write(caWriter.toCharArray());
    } finally {
      srcFileWriter.close();
    }

    // support tag dependency
    {
      // The dependency information is serialized next to the class file with a .jpa extension;
      // TagFilePageInfo reads it back to decide on recompilation.
      OutputStream auxOut =
        st.parms.tagFileRepository.toStream(auxFileName);
      ObjectOutputStream oos = new ObjectOutputStream(auxOut);
      try {
        oos.writeObject(parmNames.auxObj);
      } finally {
        if (oos!=null) {
          oos.close();
        }
      }
    }
      
    // Call on the compiler to compile this file ...
    st.parms.javaCompiler.compile(javaPage, lang, jdkEncoding,
          st.parms.tagFileRepository, st.parms.resourceProvider, parmNames);

    // merge any dependent files from the compiler
    DependencyFile[] dependentFiles = parmNames.auxObj.dependentFiles;
    for (int i=0; i<dependentFiles.length; i++) {
      // The partially-parsed marker is not a real file, so it is kept out of the including page's
      // dependency list.
      if (!dependentFiles[i].fileName.equals("oracle_partially_parsed_file_marker")) {
        st.dependencies.addIncludedFile(dependentFiles[i].fileName, dependentFiles[i].lastModified);
      }
    }
    JspPageCompiler.addSMAP(parmNames.gensmap, parmNames.className, classFilePath, parmNames.tagFileRepository, parmNames.lineMap);
  }

  
  private InputStreamReader fromReader(JspResourceProvider rp,
                                       String resource, String enc,
                                       HttpServletRequest req, String jarName)
    throws FileNotFoundException, IOException
  {
    // Tag files outside a jar are read through the provider directly; jar entries are opened as a
    // stream from the jar first.
    if (jarName == null) {
      return rp.fromReader(resource, enc);
    }
    else {
      return fromReader (XMLUtil.getTagFileFromJarFile(rp, resource, jarName), enc);
    }
  }

  private InputStreamReader fromReader(
    InputStream resource, String enc)
    throws FileNotFoundException, IOException, UnsupportedEncodingException
  {
    // With no encoding given, the platform default charset is used.
    if (enc==null) {
      return new InputStreamReader(resource);
    }
    else {
      return new InputStreamReader(resource, enc);
    }
  }

  // return the TagInfo held by translator
  public TagInfo getTagInfoValue() {
    if (pageTranslator != null) {
      return pageTranslator.getTagInfo();
    } else {
      return null;
    }
  }
}
