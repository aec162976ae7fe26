/*
 * Reads web.xml and tag library descriptors (TLDs) into DOM documents and turns them into tag
 * library info objects for the JSP translator. getTagLib is the main entry: it looks in
 * st.parms.cachedConfigTable first and, on a miss, scans TLD files under /WEB-INF, then the jars
 * in /WEB-INF/lib and a well-known jar directory, and finally loads the TLD at the given location
 * itself. Each library found is cached under its location and, when it has one, under its reliable
 * URN. TLD bytes are buffered in memory so that, with validation on, they can be parsed once to
 * choose DTD or schema mode and again to build the document. domDocToTagLib then walks the root's
 * children into tags, functions, tag files, listeners and a validator. getJspTaglibListeners runs
 * the same scans with default parameters and gathers listener class names into a static list.
 */
package oracle.jsp.parse;

import com.dorbevel.xml.EntityResolverUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import javax.servlet.jsp.tagext.FunctionInfo;
import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagFileInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import oracle.jsp.logger.JspMessages;
import oracle.jsp.parse.tldcache.TldCacheInitializedMarker;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.runtimev2.JspPageTable;
import oracle.jsp.runtimev2.TagFileCompiler;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLUtil
{
  public static final String WEB_APP_22_DOCTYPE_PUBLICID = "-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN";
  public static final String WEB_APP_23_DOCTYPE_PUBLICID = "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN";
  /**
   * Public identifiers that getTLDDoc compares exactly, after trimming, to classify a TLD as
   * version 1.1 or 1.2.
   */
  public static final String JSP_11_DOCTYPE_PUBLICID = "-//Sun Microsystems, Inc.//DTD JSP Tag Library 1.1//EN";
  public static final String JSP_12_DOCTYPE_PUBLICID = "-//Sun Microsystems, Inc.//DTD JSP Tag Library 1.2//EN";
  public static final String JSP_20_SCHEMA_LOCATION = "web-jsptaglibrary_2_0.xsd";

  // Constants for tld version
  public static final Integer JSP_11_TLD = new Integer(11);
  /**
   * These boxed version tags are compared with equals throughout, never with ==; getTLDDoc returns
   * one of them alongside each parsed document.
   */
  public static final Integer JSP_12_TLD = new Integer(12);
  public static final Integer JSP_20_TLD = new Integer(20);

  /**
   * getWebAppDoc opens this resource twice when validation is on: once to choose the validation
   * mode and once to build the document.
   */
  public static final String WEBXML_LOC = "/WEB-INF/web.xml";
  /**
   * getTLDDocBuf looks for exactly this entry name when a TLD location is itself a jar; other .tld
   * entries in that jar are not read there.
   */
  public static final String JARTLD_LOC = "META-INF/taglib.tld";
  /**
   * Passed to the resource provider for listing and prefixed to each name it returns, so "x.jar"
   * becomes "/WEB-INF/lib/x.jar".
   */
  public static final String WEBLIB_LOC = "/WEB-INF/lib/";

  /**
   * Keeps tag-directory entries apart from TLD-location keys in the shared cache; the directory
   * "/WEB-INF/tags/a" is stored under "__tagdir:/WEB-INF/tags/a".
   */
  protected static final String TAGDIR_CACHE_PREFIX = "__tagdir:";

  private static final String MSG_FILE = "oracle.jsp.parse.LocalStrings";
  /**
   * Loaded once when the class initializes; every error message in this class is a key looked up
   * here and filled in with MessageFormat.
   */
  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);
  /**
   * Static and shared: each getJspTaglibListeners call replaces it with a new list, and
   * addToTLDListenerList appends to whichever list is current.
   */
  private static List jspListenerList;
  
  
  /**
   * Resolves a resource through this class's Class object, so a path without a leading slash is
   * taken relative to this package; Class.getResourceAsStream returns null when nothing is found.
   */
  private static InputStream
  getInternalResourceStream(
    String lookup_path 
  )
  {                                              
    // The Class object is looked up by name on first use and kept in xmlUtilClass for later calls.
    if (xmlUtilClass == null)
    {
      xmlUtilClass = classForName("oracle.jsp.parse.XMLUtil");
    }
                                                              
    return xmlUtilClass.getResourceAsStream(lookup_path);
  }

  /**
   * Cache of parsed DTDs keyed by lookup path; getDTD fills it and returns the same DTD object for
   * later requests on that path.
   */
  private static Hashtable dtdTable = new Hashtable();
  private static Hashtable schemaTable = new Hashtable();

  /**
   * Synchronized, so the check-then-parse-then-put sequence on dtdTable runs in one thread at a
   * time and each path is parsed at most once while successful. A failed parse stores nothing, so
   * the next call tries again.
   */
  protected static synchronized DTD getDTD(
    String lookup_path,
    String root) throws IOException, XMLParseException, SAXException
  {
    DTD dtd = (DTD) dtdTable.get(lookup_path);
                                                             
    if (dtd != null)
    {
      return dtd;
    }

    DOMParser     parser = new DOMParser();
    InputStream dtdStream = null;

    try
    {
      dtdStream = getInternalResourceStream(lookup_path);
      // root names the document element the DTD is parsed for; the resulting doctype is what is
      // cached and returned.
      parser.parseDTD(dtdStream, root);
      dtd = parser.getDoctype();
      dtdTable.put(lookup_path, dtd);
      return dtd;
    }
    finally
    {
      // The stream is closed on both success and failure; a null stream (resource not found) is
      // skipped here.
      if (dtdStream != null)
      {
        dtdStream.close();
      }
    }
  }

  // Get an input stream from (i.e. open) a file.
  public static InputStream
  getFromStream(
    JspParseState st,
    String loc
  ) throws FileNotFoundException, IOException
  {
    InputStream         docStream = null;
    // The caller owns the returned stream and must close it; every caller in this class closes it
    // in a finally block or hands it on.
    JspResourceProvider resProvider = st.parms.resourceProvider;

    // Translate the URL-like path to a file.
    loc = JspUtils.handlePagePath(st.parms.pagePath, loc);

    // The provider decides how the translated path maps to storage; FileNotFoundException and
    // IOException propagate unchanged.
    docStream = resProvider.fromStream(loc);
    return docStream;
  }
  
  /**
   * Unlike the JspParseState overload, loc is used exactly as given, with no translation relative
   * to the current page.
   */
  public static InputStream
  getFromStream(
    JspResourceProvider resProvider,
    String loc
  ) throws FileNotFoundException, IOException
  {
    InputStream         docStream = null;
    docStream = resProvider.fromStream(loc);
    return docStream;
  }

  /**
   * Uses the same page-relative translation as getFromStream, so the timestamp belongs to the same
   * resource that would be opened; callers use it to register include dependencies.
   */
  public static long
  getLastModified(
    JspParseState st,
    String loc
  ) throws IOException, FileNotFoundException
  {
    JspResourceProvider resProvider = st.parms.resourceProvider;

    // Translate the URL-like path to a file.
    loc = JspUtils.handlePagePath(st.parms.pagePath, loc);

    return resProvider.getLastModified(loc);
  }

  /**
   * Returns repository names under /WEB-INF/lib as full application paths, in the order the
   * provider lists them.
   */
  public static String[] listClassRepositories(JspParseState st)
  {
    JspResourceProvider resProvider = st.parms.resourceProvider;
    String[] list = resProvider.listClassRepositories(WEBLIB_LOC);

    // A null listing becomes an empty array so that scanWebLibJarsTLD can loop over the result
    // without a null check.
    if (list == null)
    {
      return new String[0];
    }

    String[] list2 = new String[list.length];

    for (int i = 0; i < list.length; i++)
    {
      list2[i] = WEBLIB_LOC + list[i];
    }

    return list2;
  }

  /**
   * Only exact lower- or upper-case suffixes match: "a.jar" and "a.ZIP" pass, "a.Jar" does not.
   */
  public static boolean isJarFile(String s)
  {
    return s.endsWith(".jar") || s.endsWith(".JAR") || s.endsWith(".zip")
           || s.endsWith(".ZIP");
  }

  // Parse an XML file and build a DOM document.
  public static Document getDocumentNoValidation(InputStream is)
              throws IOException,
              SAXException, XMLParseException
  {
    // Validation mode 0 parses with no DTD or schema checking; whitespace is not preserved and
    // CDATA sections are not retained.
    return getDocument(is, 0, null, null, false, false, false);
  }

  /**
   * The whole stream is copied into memory because it is read twice and an arbitrary InputStream
   * cannot be rewound: the first pass only decides between DTD and schema validation, the second
   * builds the document.
   */
  public static Document getDocumentValidation(InputStream is)
              throws IOException, SAXException,
                     XMLParseException
  {
    // buffer the document, since it is read twice
    ByteArrayOutputStream bufOut = new ByteArrayOutputStream(10*1024);
    byte[] tmpbuf = new byte[10*1024];
    int n;
    // read returns -1 at end of stream, which ends the loop; a return of 0 also ends it.
    while ((n = is.read(tmpbuf)) > 0)
    {
      bufOut.write(tmpbuf, 0, n);
    }
    byte[] buf = bufOut.toByteArray();

    // getValidationMode consumes its own ByteArrayInputStream, so a second stream over the same
    // bytes is created for the real parse.
    int validationMode = getValidationMode(new ByteArrayInputStream(buf));
    return getDocument(new ByteArrayInputStream(buf), validationMode, null, null, false, false, false);
  }

  // Parse an XML file and build a DOM document.
  protected static Document getDocument(InputStream is, 
                                        int validationMode, 
                                        DTD dtd, 
                                        Object schema,
                                        boolean debugMode,
                                        boolean preserveWhitespace,
                                        boolean retainCDATA)
              throws IOException,
              SAXException, XMLParseException
  {
    // A new parser is created for every call, so parser settings never leak between documents.
    DOMParser parser = new DOMParser();
    parser.setDebugMode(debugMode);
    parser.setPreserveWhitespace(preserveWhitespace);
    parser.retainCDATASection(retainCDATA);

    // use the configured entity resolver, initializing the default one if needed
    if (EntityResolverUtil.getConfiguredEntityResolver() == null)
    {
      EntityResolverUtil.initDefault();
    }
    parser.setEntityResolver(
      EntityResolverUtil.getConfiguredEntityResolver());
    
    // The mode is set after the resolver and before parse; 0 disables validation, and
    // getValidationMode supplies 2 or 3 in the validating callers.
    parser.setValidationMode(validationMode);
    parser.showWarnings(true);
    // The caller's stream is not closed here; the caller remains responsible for it.
    parser.parse(is);

    return parser.getDocument();
  }

  // Find the system ID of the DOCTYPE of a document.  Returns null
  // if there is no DOCTYPE.
  private static String getSystemId(Document doc)
  {
    if (doc != null)
    {
      if (doc.getDoctype() != null)
      {
        return doc.getDoctype().getSystemId();
      }
      else
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * The public identifier is trimmed so that the exact equals check in isDoctype tolerates
   * surrounding whitespace in the DOCTYPE.
   */
  public static String getPublicId(Document doc)
  {
    if (doc != null)
    {
      if (doc.getDoctype() != null)
      {
        String publicId = doc.getDoctype().getPublicId();
        if (publicId != null)
        {
          publicId = publicId.trim();
        }
        return publicId;
      }
      else
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * An exact public-identifier match wins; otherwise the system identifier only has to end with
   * system_value. A system id "dtd/web-jsptaglibrary_1_2.dtd" with no public id matches
   * "web-jsptaglibrary_1_2.dtd", and a public id that is present but different still falls through
   * to the suffix check.
   */
  public static boolean
  isDoctype(
    String public_id,
    String public_value,
    String system_id,
    String system_value
  )
  {
    // With neither identifier present there is nothing to compare, so the document never matches a
    // DOCTYPE.
    if (public_id == null && system_id == null)
    {
      return false;
    }
    else if (public_id != null && public_id.equals(public_value))
    {
      return true;
    }
    else if (system_id != null && system_id.endsWith(system_value))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  // Parse /WEB-INF/web.xml into a DOM document.
  public static Document getWebAppDoc(JspParseState st) throws FileNotFoundException, IOException,
                                                     SAXException, XMLParseException
  {
    return getWebAppDoc(st, false);
  }

  /**
   * With validation on, web.xml is opened twice: the first stream is parsed only to decide between
   * DTD and schema validation, the second is parsed for the returned document.
   */
  public static Document getWebAppDoc(JspParseState st, boolean debugMode)
              throws FileNotFoundException, IOException, SAXException,
                     XMLParseException
  {
    InputStream docStream = null;
    InputStream tmpDocStream = null;
    try
    {
      docStream = getFromStream(st, WEBXML_LOC);

      DOMParser parser = new DOMParser();
      parser.setDebugMode(debugMode);
      parser.showWarnings(true);
      
      // parse the web.xml to see if it should be validated
      if (!st.parms.validate)
      {
        parser.setValidationMode(0); // disable validation
      }
      else
      {
        // getValidationMode reads this stream to the end, so it cannot be reused for the real
        // parse and is closed right away.
        tmpDocStream = getFromStream(st, WEBXML_LOC);
        parser.setValidationMode(getValidationMode(tmpDocStream));
        tmpDocStream.close();
      }
      
      // use the configured entity resolver, initializing the default one if needed
      if (EntityResolverUtil.getConfiguredEntityResolver() == null)
      {
        EntityResolverUtil.initDefault();
      }
      parser.setEntityResolver(
        EntityResolverUtil.getConfiguredEntityResolver());
      
      // Parsing happens only after the validation mode and entity resolver are set, since the
      // parser applies them during parse.
      parser.parse(docStream);
      return parser.getDocument();
    }
    finally
    {
      // Both streams are closed here even when parsing throws, so the provider's resources are
      // released on every path.
      if (docStream != null)
      {
        docStream.close();
      }

      if (tmpDocStream != null)
      {
        tmpDocStream.close();
      }
    }
  }

  /**
   * Builds a table from each taglib-uri to its taglib-location, both trimmed. webXmlIsPre24
   * chooses where taglib elements are looked for. On a duplicate URI the result is null when
   * throwParseException returns true.
   */
  public static Hashtable domDocToTaglibTable(
    JspParseState st,
    Document      doc,
    boolean       webXmlIsPre24
  )
                                       throws JspParseException
  {
    Vector taglibs = new Vector();

    // getElementsByTagName searches the whole document at any depth, so every taglib element
    // counts, wherever it is nested.
    if (webXmlIsPre24)
    {
      // Old web.xml with no <jsp-config> elements
      NodeList taglibList = doc.getElementsByTagName("taglib");
      int      len        = taglibList.getLength();

      for (int i = 0; i < len; i++)
      {
        Node node = taglibList.item(i);
        taglibs.addElement(node);
      }
    }
    else
    {
      // Must have zero or exactly one jsp-config
      // Within jsp-config, there can be zero or more taglibs
      NodeList jspConfigList = doc.getElementsByTagName("jsp-config");

      if (jspConfigList != null && jspConfigList.getLength() > 0)
      {
        // Only the first jsp-config is examined and only its direct children named taglib are
        // taken; deeper taglib elements are ignored.
        Node     jspConfig   = jspConfigList.item(0);
        NodeList childNodes  = jspConfig.getChildNodes();
        int      len         = childNodes.getLength();
        for (int i = 0; i < len; i++)
        {
          Node node = childNodes.item(i);
          if (node.getNodeName().equals("taglib"))
          {
            taglibs.addElement(node);
          }
        }
      }
    }

    Hashtable result = new Hashtable();

    int len = taglibs.size();
    for (int i = 0; i < len; i++)
    {
      Element  taglibElem       = (Element)taglibs.elementAt(i);
      NodeList taglibChildNodes = taglibElem.getChildNodes();
      int      clen             = taglibChildNodes.getLength();
      String   taglib_uri       = null;
      String   taglib_loc       = null;

      for (int j = 0; j < clen; j++)
      {
        Node cn = taglibChildNodes.item(j);
        // Whitespace and other non-element children are skipped; when a taglib repeats taglib-uri
        // or taglib-location, the last one wins.
        if (cn instanceof Element)
        {
          if (((Element)cn).getTagName().equals("taglib-uri"))
          {
            taglib_uri = getSimpleElemValue((Element)taglibChildNodes.item(j));
          }
          if (((Element)cn).getTagName().equals("taglib-location"))
          {
            taglib_loc = getSimpleElemValue((Element)taglibChildNodes.item(j));
          }
        }
      }
   
      // A taglib that lacks either a URI or a location is dropped without any error.
      if (taglib_uri != null && taglib_loc != null)
      {
        taglib_uri = taglib_uri.trim();
        taglib_loc = taglib_loc.trim();
        
        // process taglib_location:
        // old :  <taglib-location>/WEB-INF/fmt.tld</taglib-location>
        // new :  <taglib-location>/WEB-INF/tags/mytaglib/</taglib-location>
        if (!taglib_loc.startsWith("/") &&
       	    !taglib_loc.startsWith("http://"))
        {
          taglib_loc = "/WEB-INF/" + taglib_loc;
        }

        // A second mapping for the same URI is reported; if throwParseException returns false, the
        // later location replaces the earlier one.
        if (result.get(taglib_uri) != null)
        {
          if (
            st.throwParseException(
              new JspParseException(
                st,
                MessageFormat.format(
                  msgs.getString("duplicate_taglib_uri"),
                  taglib_uri
                )
              )
            )
          )
          {
            return null;
          }
        }

        result.put(taglib_uri, taglib_loc);
      }
    }
    return result;
  }

  /**
   * Returns the node value of the first child only, which is the text for a simple element; if the
   * first child is itself an element the DOM gives null, and text split into several nodes yields
   * only its first piece.
   */
  public static String getSimpleElemValue(Element e)
  {
    if (e.hasChildNodes())
    {
      return e.getFirstChild().getNodeValue();
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns the whole TLD as bytes so it can be parsed more than once. A location ending in ".jar"
   * or ".JAR" is opened as a zip and searched for META-INF/taglib.tld; any other location,
   * including ".zip", is read as the TLD file itself.
   */
  private static byte[] getTLDDocBuf(JspParseState st, String loc) throws FileNotFoundException, IOException, ZipException
  {
    InputStream    docStream = null;
    InputStream    jarStream = null;
    ZipInputStream zipStream = null;
    
    try
    {
      if (loc.endsWith(".jar") || loc.endsWith(".JAR"))
      {
        jarStream = getFromStream(st, loc);
        zipStream = new ZipInputStream(jarStream);

        ZipEntry entry = null;
        // Entries are read in order until the wanted one is found; docStream then refers to
        // zipStream, which is positioned at the start of that entry's data.
        do
        {
          entry = zipStream.getNextEntry();
  
          if (entry != null)
          {
            if (entry.getName().equals(JARTLD_LOC))
            {
              docStream = zipStream;
            }
            else
            {
              zipStream.closeEntry();
            }
          }
        }
        while (entry != null && docStream == null);
        
        // A jar that contains no META-INF/taglib.tld is reported as a missing file, not as an
        // empty TLD.
        if (docStream == null)
        {
          throw new FileNotFoundException(msgs.getString("jar_tld_not_found"));
        }
      }
      else
      {
        docStream = getFromStream(st, loc);
      }
  
      int                result  = -1;
  
      ByteArrayOutputStream bufOut = new ByteArrayOutputStream(10*1024);
      // Copies from the current position, so in the jar case only the data of the matching entry
      // is buffered.
      copyFromInToOut(docStream, bufOut, 10*1024);
      return bufOut.toByteArray();
    }
    finally
    {
      // docStream may be the same object as zipStream; all three references are closed in turn, on
      // success and on failure.
      if (docStream != null)
      {
        docStream.close();
      }
      if (zipStream != null)
      {
        zipStream.close();
      }
      if (jarStream != null)
      {
        jarStream.close();
      }
    }
    
    
  }

  /**
   * Copies while available() reports data left and read returns a positive count. For a
   * ZipInputStream, available() returns 1 until the current entry's data is exhausted, which is
   * what stops the copy at the end of an entry.
   */
  protected static void
  copyFromInToOut(
    InputStream in,
    OutputStream out, 
    int bufSize
  ) throws IOException
  {
    byte[]    tmpbuf = new byte[bufSize];

    while (in.available() > 0)
    {
      int len = in.read(tmpbuf, 0, bufSize);
      if (len <= 0)
      {
        break;
      }
      out.write(tmpbuf, 0, len);
    }
  }

  // Read every META-INF/*.tld entry of one jar; the entry names are added to tldNames.
  private static Vector getMultiTLDDocBufFromOneJar(JspParseState st, String jarLoc, boolean direct, Vector tldNames) 
    throws FileNotFoundException, IOException, ZipException
  {
    // v holds one byte array per TLD entry in jar order, and tldNames receives the matching entry
    // name at the same index, so scanJarListTLD can name the entry that failed.
    Vector         v         = new Vector();
    InputStream    docStream = null;
    InputStream    jarStream = null;
    ZipInputStream zipStream = null;

    try
    {
      // direct jars are opened from the file system rather than through the resource provider
      if (!direct)
      {
        // Web application jars are resolved by the resource provider relative to the current page
        // state.
        jarStream = getFromStream(st, jarLoc);
      }
      else
      {
        jarStream = new FileInputStream(jarLoc);
      }


      zipStream = new ZipInputStream(jarStream);

      ZipEntry entry = null;
              
      do
      {
        entry = zipStream.getNextEntry();

        if (entry != null)
        {
          String entryName = entry.getName();
          // Any .tld or .TLD entry under META-INF matches, including subdirectories, so
          // "META-INF/tags/x.tld" is read as well as "META-INF/taglib.tld".
          if (entryName.startsWith("META-INF/") && 
              (entryName.endsWith(".tld") || entryName.endsWith(".TLD")) 
             )
          {
            // The buffer is copied straight from the zip stream while it is positioned on this
            // entry; getNextEntry then moves to the next one.
            docStream = zipStream;

            int                 result  = -1;
            ByteArrayOutputStream bufOut = new ByteArrayOutputStream(10*1024);
            copyFromInToOut(docStream, bufOut, 10*1024);
            v.addElement(bufOut.toByteArray());      
            tldNames.addElement(entry.getName());
          }
          else
          {
            // Entries that are not TLDs are skipped without reading their data.
            zipStream.closeEntry();
          }
        }
      }
      while (entry != null);
      
      return v;
    }
    finally
    {
      if (docStream != null)
      {
        docStream.close();
      }
      if (zipStream != null)
      {
        zipStream.close();
      }
      if (jarStream != null)
      {
        jarStream.close();
      }
    }
  }

  // scan the jars in /WEB-INF/lib and in the well-known TLD jar directory
  public static void
  scanWebLibJarsTLD(
    JspParseState st
  ) 
    throws FileNotFoundException, IOException, ZipException, 
           XMLParseException, SAXException, IllegalAccessException,
           JspParseException, ClassNotFoundException, InstantiationException
  {
    // Web application jars are scanned before the jars of the well-known directory; jars of the
    // second kind are passed with direct set, which changes how they are cached.
    String[] webJarFiles  = listClassRepositories(st);
    scanJarListTLD(st, webJarFiles, false);

    // Any file there ending in .jar, .JAR, .zip or .ZIP is scanned; a missing directory yields no
    // files.
    String[] directJarFiles = 
      listDirectJarFiles(st.parms.getComputedWellKnownTLDJarDir());
    scanJarListTLD(st, directJarFiles, true);
  }


  // scan the TLD files under /WEB-INF, skipping WEB-INF/lib and WEB-INF/classes,
  // which are handled in scanWebLibJarsTLD, and cache the resulting taglibs.
  public static void scanWebFilesTLD(JspParseState st) 
    throws JspParseException, IOException
  {
    // temp holds the normalized path of the current TLD; it is set before the first call that can
    // throw, so the catch block and the caching below see the path of this TLD.
    String temp = null;
    List tldList = new ArrayList();
    
    JspResourceProvider resProvider = st.parms.resourceProvider;
    // resRoot is joined to "WEB-INF" with no separator, so the root is taken to end with one. With
    // root "/app/", the file "/app/WEB-INF/x.tld" is listed as "/WEB-INF/x.tld".
    String resRoot = resProvider.getRepositoryRoot();
    
    getWebINFTLDs(tldList, resRoot, resRoot+"WEB-INF");
    if (!tldList.isEmpty())
    {
      for (int i=0; i<tldList.size(); i++)
      {
        OracleTagLibraryInfo tlib = null;
        try
        {
          // Backslashes from a file-system path are turned into slashes so the path has the same
          // "/WEB-INF/..." form used as a cache key and by the resource provider.
          temp = ((String)tldList.get(i)).replace('\\', '/');
          byte[] buf = getTLDDocBuf(st, temp);
          Object[] result = getTLDDoc(st, buf);
          Document doc = (Document)result[0];
          Integer tldVersion = (Integer)result[1];
          // No prefix, URI or jar name is known while scanning; the library is filled only from
          // the TLD contents.
          tlib = domDocToTagLib(null, null, doc, tldVersion, st, null);
        }
        catch (Exception e)
        {
          String error = MessageFormat.format(msgs.getString("tld_in_dir"), tldList.get(i));
          tlib = new OracleTagLibraryInfo(null, null, null, null, null, null, null);
          tlib.setErrMsg(new JspParseException(st, e.getMessage()+" "+error));
        }
        tlib.overridingLocation = temp;
        tlib.direct = false;
        if (st.parms.cachedConfigTable != null)
        {
          // The library is stored under its path and, when it declares one, also under its URN, so
          // a lookup by either key hits the cache.
          st.parms.cachedConfigTable.setConfigObject(temp, tlib, st);
          if (tlib.getReliableURN() != null)
          {
            st.parms.cachedConfigTable.setConfigObject(tlib.getReliableURN(), tlib, temp, false, st);
          }  
        }
      }
    }
  }
  
  /**
   * Returns full paths built with the platform separator, e.g. directory "/opt/tlds" and file
   * "a.jar" give "/opt/tlds/a.jar" on a system whose separator is '/'. A missing or unreadable
   * directory gives an empty array.
   */
  public static String[] listDirectJarFiles(String directLoc)
  {
    File f = new File(directLoc);
    if (!f.exists())
      return new String[0];
    
    String[] names, jarPaths, jars;
    names = f.list();
    if (names == null)
      return new String[0];
    jarPaths = new String[names.length];
    int numOfJar = 0;
    // Matching jar names are packed at the front of jarPaths and then copied into an array of exact
    // size.
    for (int i=0; i<names.length; i++)
    {
      if (XMLUtil.isJarFile(names[i]))
      {
        // numOfJar counts matches and is the next free slot, so the first numOfJar slots hold
        // exactly the matching paths.
        jarPaths[numOfJar++] = directLoc+File.separatorChar+names[i];
      }
    }
    
    jars = new String[numOfJar];
    for (int i=0; i<numOfJar; i++)
      jars[i] = jarPaths[i];
    
    return jars;
  }
  
  // scan the META-INF directory of each jar for TLDs and cache the resulting taglibs.
  private static void scanJarListTLD(
    JspParseState st,
    String[] files, 
    boolean direct) 
    throws FileNotFoundException, IOException, ZipException, 
    XMLParseException, SAXException, IllegalAccessException,
    JspParseException, ClassNotFoundException, InstantiationException
  {
    // A failure to read a jar propagates out of the whole scan, while a failure to parse one TLD
    // inside a jar only turns that TLD into an error-carrying library.
    for (int i=0; i < files.length; i++)
    {
      Vector tldNames = new Vector();
      Vector v = getMultiTLDDocBufFromOneJar(st, files[i], direct, tldNames);
      for (int j=0; j<v.size(); j++)
      {
        byte[] buf = (byte[]) (v.elementAt(j));
        OracleTagLibraryInfo tlib = null;
        try
        {
          Object[] result = getTLDDoc(st, buf);
          Document doc = (Document)result[0];
          Integer tldVersion = (Integer)result[1];
          // The jar path is passed as the jar name so that tag-file entries of this library refer
          // to their jar.
          tlib = domDocToTagLib(null, null, doc, tldVersion, st, files[i]);
        }
        catch (Exception e)
        {
          // Exception can come from within domDocToTagLib or tag file compiler.
          String error = MessageFormat.format(msgs.getString("tld_in_jar"), tldNames.elementAt(j), files[i]);
          // The message names both the TLD entry and its jar, using the parallel tldNames vector
          // filled while reading the jar.
          tlib = new OracleTagLibraryInfo(null, null, null, null, null, null, null);
          tlib.setErrMsg(new JspParseException(st, e.getMessage()+" "+error));
        }
        tlib.overridingLocation = files[i];
        tlib.direct = direct;
        if (st.parms.cachedConfigTable != null)
        {
          // Libraries from direct jars are not cached under the jar path, only under their URN
          // with the direct flag, which fixTagLibFromScannedJar and the listener scans test.
          if (!direct)
            st.parms.cachedConfigTable.setConfigObject(files[i], tlib, st);

          if (tlib.getReliableURN() != null)
          {
            st.parms.cachedConfigTable.setConfigObject(tlib.getReliableURN(), tlib, files[i], direct, st);
          }  
        }
      }
    }
  }

  // Parse a TLD; returns the document and its tld version.
  protected static Object[] getTLDDoc(JspParseState st, byte[] buf) 
              throws FileNotFoundException, IOException, SAXException, 
                     XMLParseException, ZipException
  {
    // Parses without debug mode; the result holds the Document at index 0 and its version Integer
    // at index 1.
    return getTLDDoc(st, buf, false);
  }
  
  /**
   * Parses the document once without validation only to look at its DOCTYPE; the stream is
   * consumed, so callers pass a separate stream over the same bytes.
   */
  private static int getValidationMode(InputStream docStream) 
    throws IOException, SAXException
  {
    Document doc = getDocumentNoValidation(docStream);
    
    // validate against the DTD if a doctype exists, otherwise against the schema
    if (doc.getDoctype() == null)
    {
      return 3; // schema validation
    }
    else
    {
      return 2; // DTD validation
    }
  }

  // Parse a TLD file.
  private static Object[] getTLDDoc(JspParseState st, byte[] buf, 
                         boolean debugMode)
    throws FileNotFoundException, IOException, SAXException, 
           XMLParseException, ZipException
  {
    InputStream docStream = null;
    InputStream tmpDocStream = null;
    
    try
    {
      docStream = new ByteArrayInputStream(buf);
      DOMParser  parser    = new DOMParser();
      parser.setDebugMode(debugMode);
      
      parser.showWarnings(true);
      
      // parse the tld to see if it should be validated
      if (!st.parms.tldXmlValidate)
      {
        parser.setValidationMode(0); // disable validation
      }
      else
      {
        tmpDocStream = new ByteArrayInputStream(buf);
        parser.setValidationMode(getValidationMode(tmpDocStream));
      }

      // use the configured entity resolver, initializing the default one if needed
      if (EntityResolverUtil.getConfiguredEntityResolver() == null)
      {
        EntityResolverUtil.initDefault();
      }
      parser.setEntityResolver(
        EntityResolverUtil.getConfiguredEntityResolver());

      parser.parse(docStream);
      Document doc = parser.getDocument();

      // Version 1.1 is the default that remains whenever neither the DOCTYPE nor a version
      // attribute selects another version.
      Integer tldVersion = JSP_11_TLD;
      
      String systemId = getSystemId(doc);
      String publicId = getPublicId(doc);
            
      // Without any DOCTYPE identifiers, the version attribute of the root element decides: "2.0"
      // selects 2.0; any other value, e.g. "2.1", logs a warning and keeps 1.1; a missing
      // attribute keeps 1.1.
      if (systemId == null && publicId == null)
      {
        Node n = doc.getDocumentElement().getAttributes().getNamedItem("version");
        if (n != null)
        {
          String xsdVersion = n.getNodeValue();
          if (xsdVersion.trim().equals("2.0"))
          {
            tldVersion = JSP_20_TLD;
          }
          else
          {
            JspMessages.warningInvalidTldVersion(xsdVersion);
          }
        }
      }
      else if (isDoctype(publicId, JSP_11_DOCTYPE_PUBLICID, systemId, "web-jsptaglibrary_1_1.dtd"))
      {
        tldVersion = JSP_11_TLD;
      }
      else if (isDoctype(publicId, JSP_12_DOCTYPE_PUBLICID, systemId, "web-jsptaglibrary_1_2.dtd"))
      {
        tldVersion = JSP_12_TLD;
      }
      
      return new Object[]{doc, tldVersion};
    }
    finally
    {
      // Both byte-array streams are closed in the finally block, whether parsing succeeded or not.
      if (docStream != null)
      {
        docStream.close();
      }
      
      if (tmpDocStream != null)
      {
        tmpDocStream.close();
      }
    }
  }

  // Register the include dependency of a taglib found in the cache.
  private static OracleTagLibraryInfo
  fixTagLibFromScannedJar(
    OracleTagLibraryInfo tlib,
    String prefix,
    String uri,
    JspParseState st
  ) throws FileNotFoundException, IOException, IllegalAccessException, InstantiationException

  {
    // Records the file the page depends on, so the page is translated again when that file's
    // timestamp changes. The overriding location is used when set, except for direct jars, which
    // get no dependency; without one, the URI itself is used.
    if (tlib.overridingLocation != null)
    {
      // if an out of web app direct jar, we don't want to include any dependency
      if (!tlib.direct)
        st.addIncludeDependency(tlib.overridingLocation, getLastModified(st, tlib.overridingLocation));
    }
    else
    {
      st.addIncludeDependency(uri, getLastModified(st, uri));
    }

    return tlib;
  }

  /**
   * Looks up a tag library by location. With no cache table the TLD is loaded directly. With a TLD
   * cache, that cache is loaded once and then consulted. Otherwise the cache table is searched,
   * then /WEB-INF TLD files are scanned, then jars, with a direct load at the end. The return is
   * null when throwParseException asks for it or when the namespace is allowed to be a non-taglib
   * one.
   */
  public static OracleTagLibraryInfo
  getTagLib(
    String prefix,
    String uri,
    String loc,
    JspParseState st,
    String originalUri
  )
                                                 throws JspParseException
  {
    OracleTagLibraryInfo tlib = null;

    if (st.parms.cachedConfigTable != null)
    {
      try
      {
        if (st.parms.tldCache != null)
        {
          // The marker object stored under "TLDCACHEINITIALIZED" shows that loadAllTlds already
          // ran for this table, so the full load happens once per table.
          if (!st.parms.cachedConfigTable.containsClass("oracle.jsp.parse.tldcache.TldCacheInitializedMarker"))
          {
            JspMessages.fineLoadingCacheConfigTable();

            // loadAllTlds may return another table object, so the parameter field is reassigned
            // before the marker is stored in it.
            st.parms.cachedConfigTable = 
              st.parms.tldCache.loadAllTlds(st.parms.cachedConfigTable, st);
            st.parms.cachedConfigTable.setConfigObject("TLDCACHEINITIALIZED",
              new TldCacheInitializedMarker(), "/WEB-INF", false, st);
          }

          tlib =
            (OracleTagLibraryInfo)st.parms.cachedConfigTable.getConfigObject(
              loc,
              oracleTagLibraryInfoClass == null
              ? (oracleTagLibraryInfoClass = classForName("oracle.jsp.parse.OracleTagLibraryInfo"))
              : oracleTagLibraryInfoClass,
              st);

          if (tlib == null && !loc.startsWith("http://"))
          {
            // make sure it is not the case where a "/WEB-INF/classes" or 
            // "/WEB-INF/lib" path is referenced
            checkValidTldLocation(st, loc);

            // Not in the cache; load the TLD directly.
            tlib = loadTagLibFromTLD(prefix, uri, loc, st, originalUri);
          }

          // A location that resolves to nothing is reported unless the page allows non-taglib
          // namespaces, in which case null is returned and the prefix is not bound to any library.
          if ((tlib == null) && !JspUtils.allowNonTaglibNamespace(st, originalUri))
          {
            if (
              st.throwParseException(
                new JspParseException(
                  st,
                  "\"" + loc + "\" is not a registered TLD namespace."
                )
              )
            )
            {
              return null;
            }
          }
          
          return tlib;
        }

        tlib =
          (OracleTagLibraryInfo)st.parms.cachedConfigTable.getConfigObject(
            loc,
            oracleTagLibraryInfoClass == null
            ? (oracleTagLibraryInfoClass = classForName("oracle.jsp.parse.OracleTagLibraryInfo"))
            : oracleTagLibraryInfoClass,
            st);

        // A hit from an earlier scan or load still needs its include dependency registered for
        // this page.
        if (tlib != null)
        {
          return fixTagLibFromScannedJar(tlib, prefix, uri, st);
        }
        
        // Scan the TLD files under /WEB-INF
        scanWebFilesTLD(st);
        
        tlib =
          (OracleTagLibraryInfo)st.parms.cachedConfigTable.getConfigObject(
            loc,
            oracleTagLibraryInfoClass == null
            ? (oracleTagLibraryInfoClass = classForName("oracle.jsp.parse.OracleTagLibraryInfo"))
            : oracleTagLibraryInfoClass,
            st);
          
        if (tlib != null)
        {
          return tlib;
        }
        
        // Scan the jars for TLDs
        scanWebLibJarsTLD(st);
        tlib =
          (OracleTagLibraryInfo)st.parms.cachedConfigTable.getConfigObject(
            loc,
            oracleTagLibraryInfoClass == null
            ? (oracleTagLibraryInfoClass = classForName("oracle.jsp.parse.OracleTagLibraryInfo"))
            : oracleTagLibraryInfoClass,
            st);
          
        if (tlib == null)
        {
          if (
            loc.startsWith("http://") 
            && !JspUtils.allowNonTaglibNamespace(st, originalUri)
            && st.throwParseException(
              new JspParseException(
                st,
                MessageFormat.format(msgs.getString("invalid_tld_namespace"), loc)
              )
            )
          )
          {
            return null;
          }
          
          // make sure it is not the case where a "/WEB-INF/classes" or 
          // "/WEB-INF/lib" path is referenced
          checkValidTldLocation(st, loc);
          
          // This failure indicates that the taglib location was not 
          // found in our cache
          tlib = loadTagLibFromTLD(prefix, uri, loc, st, originalUri);
          return tlib;
        }
        else
        {
          return fixTagLibFromScannedJar(tlib, prefix, uri, st);
        }       
      }
      catch (JspParseException jpe)
      {
        if (st.throwParseException(jpe))
        {
          return null;
        }
      } 
      catch (Exception e)
      {
        if (st.throwParseException(new JspParseException(st, e)))
        {
          return null;
        }
      }
    }
    else
    {
      tlib = loadTagLibFromTLD(prefix, uri, loc, st, originalUri);
      return tlib;
    }


    return tlib;

  }
  
  /**
   * Reports a .tld location inside /WEB-INF/classes or /WEB-INF/lib, e.g. "/WEB-INF/lib/x.tld",
   * when there is no TLD cache or its search level is 1; backslashes are normalized first so
   * Windows paths are matched too. The method returns normally either way.
   */
  private static void checkValidTldLocation(JspParseState st, String loc) throws JspParseException
  {
    String temp = loc.replace('\\', '/');
    if (temp.endsWith(".tld") && 
       (temp.indexOf("/WEB-INF/classes") != -1 ||
       (temp.indexOf("/WEB-INF/lib") != -1)) &&
       (st.parms.tldCache == null || 
        (st.parms.tldCache != null &&
         st.parms.tldCache.getSearchLevel() == 1))
        )
    {
      if (st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("tld_in_webinf_lib_or_classes"), loc))))
        return;
    }   
    return;  
  }

  // build implicit taglibinfo for instances of taglib implicit or 
  // explicit or webxml specification where the URI is to some .tag
  // files under /WEB-INF/tags
  protected static OracleTagLibraryInfo buildImplicitTagFileTLDs(String prefix, 
                                               String loc, 
                                               JspParseState st) 
    throws JspParseException
  {
    try
    {
      // The location is mapped to an absolute file-system path because the tag directory is listed
      // with java.io.File.
      File f = new File(st.parms.resourceProvider.translateToAbsolutePath(loc));
      
      if (!(f.exists() && f.isDirectory()))
      {
        if (st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("nonexistent_tagdir"), loc))))
        {
          return null;
        }
      }

      ArrayList tagfiles = new ArrayList();
      
      if (st.parms.cachedConfigTable != null)
      {
        // A directory already turned into a library is returned from the cache under its prefixed
        // key, without listing the directory again.
        Object o = st.parms.cachedConfigTable.getConfigObject(
          TAGDIR_CACHE_PREFIX+loc,
          oracleTagLibraryInfoClass == null
          ? (oracleTagLibraryInfoClass = classForName("oracle.jsp.parse.OracleTagLibraryInfo"))
          : oracleTagLibraryInfoClass,
          st);
        
        if (o != null)
        {
          return (OracleTagLibraryInfo)o;
        }
      }


      // Only plain names are kept; tagListToTagLib rebuilds each tag file's path from the
      // directory location.
      File[] files = f.listFiles();
      
      // only *.tag and *.tagx files are picked up, others are ignored
      for (int i=0; i<files.length; i++)
      {
        if (files[i].getName().endsWith(".tag")
            || files[i].getName().endsWith(".tagx"))
          tagfiles.add(files[i].getName());        
      }        
      
      // Each .tag or .tagx file in the directory becomes one tag file entry; subdirectories are
      // not searched.
      OracleTagLibraryInfo tlib = tagListToTagLib(prefix, loc, tagfiles, st);
      
      if (st.parms.cachedConfigTable != null)
      {
        // Only the directory key is stored, so a later call for the same location returns the same
        // library object.
        st.parms.cachedConfigTable.setConfigObject(TAGDIR_CACHE_PREFIX+loc, tlib, st);
      }
      
      return tlib;
    }
    catch (IOException io)
    {
      // An IOException is reported as an invalid tag file location when the directory does not
      // exist, and passed on as a general parse error otherwise.
      File f = new File(st.parms.resourceProvider.translateToAbsolutePath(loc));
      if (!f.exists())
      {
        if (st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("invalid_tagfile_loc"), loc))))
        {
          return null;
        }
      }
      else
      {
        if (st.throwParseException(new JspParseException(st, io)))
        {
          return null;
        }
      }
    }
    catch (Exception exception)
    {
      if (st.throwParseException(new JspParseException(st, exception)))
      {
        return null;
      }
    }
    return null;
  }


  /**
   * Reads, parses and converts the TLD at loc, caches it under its normalized path and URN, and
   * records an include dependency on loc. Any failure is reported through throwParseException,
   * except that a generic failure returns null silently when the page allows non-taglib
   * namespaces.
   */
  private static OracleTagLibraryInfo
  loadTagLibFromTLD(
    String prefix,
    String uri,
    String loc,
    JspParseState st,
    String originalUri
  ) throws JspParseException
  {
    OracleTagLibraryInfo tlib = null;
    
    String temp = loc.replace('\\', '/');
    try
    {
        byte[] buf = getTLDDocBuf(st, temp);
        Object[] result = getTLDDoc(st, buf);     
        Document doc = (Document)result[0];
        Integer tldVersion = (Integer)result[1];     
        // the jar name is passed only when the TLD location is a jar
        tlib = domDocToTagLib(prefix, uri, doc, tldVersion, st, (loc.endsWith(".jar") ? loc : null));

      // The overriding location is set only when the TLD was reached through a URI different from
      // its path; when loc equals uri it stays null and fixTagLibFromScannedJar later uses the
      // uri.
      if (!loc.equals(uri))
        tlib.overridingLocation = temp;

      // cache the loaded TLD
      if (st.parms.cachedConfigTable != null)
      {
        // Cached under the normalized path, so "\WEB-INF\a.tld" and "/WEB-INF/a.tld" share one
        // entry.
        st.parms.cachedConfigTable.setConfigObject(temp, tlib, st);
        if (tlib.getReliableURN() != null)
        {
          st.parms.cachedConfigTable.setConfigObject(
            tlib.getReliableURN(), tlib, temp, false, st);
        }  
      }

      // The dependency is recorded on loc as given, translated against the current page by
      // getLastModified.
      st.addIncludeDependency(loc, getLastModified(st, loc));
      return tlib;        
    }
    catch (JspParseException jpe)
    {
      if (
        st.throwParseException(jpe)
      )
      {
        return null;
      }
    }
    catch (Exception e)
    {
      if (JspUtils.allowNonTaglibNamespace(st, originalUri))
      {
        return null;
      }

      if (st.throwParseException(new JspParseException(st, e)))
      {
        return null;
      }
    }
    
    return null;
  }

  // build implicit taglibinfo for instances of taglib implicit or 
  // explicit or webxml specification where the URI is to some .tag
  // files under /WEB-INF/tags
  protected static OracleTagLibraryInfo 
  tagListToTagLib(
    String prefix, 
    String loc, 
    ArrayList al, 
    JspParseState st
  ) throws JspParseException
  {    
    String tlibVersion = "1.0";
    String info = null;
    
    // add a directory terminator to the loc if it is not added yet
    if (!loc.endsWith("/"))
    {
      loc += "/";
    }
    
    String urn = loc; // simulate URN with the directory 
    String shortName = null; // simulate a shortname based on the directory

    OracleTagLibraryInfo tlib = null;
    
    if (loc.length() == "/WEB-INF/tags/".length())
      shortName = "tags";
    else
    {
      // "/WEB-INF/tags".length() is 13, so for "/WEB-INF/tags/a/b/" the substring is "/a/b/" and
      // replacing slashes gives "-a-b-".
      shortName = loc.substring("/WEB-INF/tags".length(), loc.length());
      shortName = shortName.replace('/', '-');
    }
    
    tlib = new OracleTagLibraryInfo(prefix, loc, 
                              tlibVersion, "2.0", 
                              shortName, urn, info);
    TagFileInfo[] tagFiles = new TagFileInfo[al.size()];
    
    for (int i=0; i<al.size(); i++)
    {
      String temp = (String)al.get(i); // temp is in the format of *.tag/*.tagx
      // The extension is cut at the last dot: "foo.tagx" gives the tag name "foo" and the path loc
      // + "foo.tagx".
      String name = temp.substring(0, temp.lastIndexOf("."));
      String path = loc + temp;
      TagInfo taginfo = null;

      // The TagInfo is left null here; the tag file is only listed, not parsed or compiled.
      tagFiles[i] = new TagFileInfo(name, path, null);
    }
    
    tlib.setTagFiles(tagFiles);

    return tlib;
  }

  /**
   * Obtains the TagInfo of a tag file, through the page table when one is configured and otherwise
   * through the tag file compiler. Any Throwable, including a missing compiler, is caught and
   * returned inside an OracleTagInfo that carries the parse error instead of being thrown.
   */
  protected static TagInfo
  parseTagFile(
    JspParseState st,
    String tagFilePath,
    String tagName,
    TagLibraryInfo tlib,
    String jarFileName
  ) throws JspParseException
  {
    TagInfo info = null;

    try
    {
      JspPageTable tagFilePageTable = st.parms.tagFilePageTable;

      if (tagFilePageTable != null)
      {
        info = tagFilePageTable.serviceTagFile(
          tagName, 
          tagFilePath, 
          tlib, 
          st, 
          jarFileName,
          isXMLTagFile(tagFilePath, st));
      }
      else 
      {
        TagFileCompiler tagFileCompiler = st.parms.tagFileCompiler;

        if (tagFileCompiler == null)
        {
          // should not be here
          throw (new Exception(msgs.getString("null_tagfilecompiler")));
        }

        tagFileCompiler.compileTagFile(
          tagName,
          tagFilePath,
          tlib,
          st,
          jarFileName, 
          isXMLTagFile(tagFilePath, st));                                     

        info = tagFileCompiler.getTagInfoValue();
      }
    }
    catch (Throwable e)
    {
      info = 
        new OracleTagInfo(tagName, tlib, true, new JspParseException(st, e));
    }
    
    return info;
  }

  /**
   * Walks the root's direct child elements once. Elements other than tag, function, tag-file,
   * validator and listener are collected as trimmed simple values. The library object is created
   * when the first of those five is met, from the header values seen up to that point, so header
   * elements after it do not reach the constructor.
   */
  protected static OracleTagLibraryInfo
  domDocToTagLib(
    String prefix,
    String uri,
    Document doc,
    Integer tldVersion,
    JspParseState st,
    String jarName
  ) throws ClassNotFoundException, IllegalAccessException, InstantiationException, JspParseException
  {
    Element taglibElem = doc.getDocumentElement();
    NodeList nl        = taglibElem.getChildNodes();
    int      len       = nl.getLength();
    OracleTagLibraryInfo tlib = null;
    Hashtable simpleValues = new Hashtable();
    Hashtable tagsTable = new Hashtable();
    Hashtable functionsTable = new Hashtable();
    Hashtable tagfilesTable = new Hashtable();
    List listenerList = new ArrayList();
    OracleTagLibValidatorInfo validatorInfo = null;

    for (int i = 0; i < len; i++)
    {
      Node n = nl.item(i);

      if (n instanceof Element)
      {
        Element e         = (Element)n;

        String  nodeName  = e.getNodeName();
        String  nodeValue = getSimpleElemValue(e);

        if (nodeName.equals("tag") || nodeName.equals("function") || nodeName.equals("tag-file") || nodeName.equals("validator") || nodeName.equals("listener"))
        {
          if (tlib == null)
          {
            // see if tld is 1.1 or 1.2
            if (tldVersion.equals(JSP_11_TLD))
            {
              // 1.1 spec uses lowercase for tag names
              tlib = 
                new OracleTagLibraryInfo(prefix, uri, (String)simpleValues.get("tlibversion"), 
                                     (String)simpleValues.get("jspversion"), 
                                     (String)simpleValues.get("shortname"), 
                                     (String)simpleValues.get("uri"), 
                                     (String)simpleValues.get("info"));
            }
            else 
            {
              // 1.2 or 2.0
              tlib = 
                new OracleTagLibraryInfo(prefix, uri, (String)simpleValues.get("tlib-version"), 
                                     (String)simpleValues.get("jsp-version"), 
                                     (String)simpleValues.get("short-name"), 
                                     (String)simpleValues.get("uri"), 
                                     (String)simpleValues.get("description"));
            }
          }

          if (nodeName.equals("tag"))
          {
            TagInfo tag = elemToTagInfo(tlib, e, st, tldVersion);

            // A repeated tag name is reported; if throwParseException returns false, the first
            // definition is kept and the repeat is dropped.
            if (tagsTable.get(tag.getTagName()) != null)
            {
              String error = MessageFormat.format(msgs.getString("duplicate_tags"), tag.getTagName());
              if (st.throwParseException(new JspParseException(st, error)))
              {
                return null;
              }
            }
            else
            {
              tagsTable.put(tag.getTagName(), tag);
            }
          }
          else if (nodeName.equals("function"))
          {
            FunctionInfo func = elemToFunctionInfo(tlib, e, st, tldVersion);

            // A repeated function name is reported; if throwParseException returns false, the
            // later definition replaces the earlier one.
            if (functionsTable.get(func.getName()) != null)
            {
              String error = MessageFormat.format(msgs.getString("duplicate_functions"), func.getName());
              
              if (st.throwParseException(new JspParseException(st, error)))
              {
                return null;
              }
            }

            functionsTable.put(func.getName(), func);
          }
          else if (nodeName.equals("tag-file"))
          {
            TagFileInfo tagfile = elemToTagFileInfo(tlib, e, st, tldVersion, jarName);
            
            // A tag file whose name equals an earlier tag file or an earlier tag is reported; if
            // throwParseException returns false, it replaces any earlier tag file of that name.
            if (tagfilesTable.get(tagfile.getName()) != null || tagsTable.get(tagfile.getName()) != null )
            {
              String error = MessageFormat.format(msgs.getString("duplicate_tagfile_defs"), tagfile.getName());
              if (st.throwParseException(new JspParseException(st, error)))
              {
                return null;
              }
            }
            tagfilesTable.put(tagfile.getName(), tagfile);
          }
          else if (nodeName.equals("listener"))
          {
            listenerList.add(elemToListenerClass(e));
          }
          else if (nodeName.equals("validator"))
          {
            // Only one validator is kept: each validator element replaces the previous one.
            validatorInfo = elemToValidator(e);
          }
        }
        else
        {
          if (nodeValue != null)
          {
            simpleValues.put(nodeName, nodeValue.trim());
          }
        }
      }
    }

    // The arrays are filled from Hashtable enumerations, so their order follows the table, not the
    // order of the document.
    TagInfo[] tags = new TagInfo[tagsTable.size()];
    Enumeration enumerator = tagsTable.elements();
    int i=0;
    while (enumerator.hasMoreElements())
    {
      tags[i++] = (TagInfo)enumerator.nextElement();
    }
    tlib.setTags(tags);

    FunctionInfo[] functions = new FunctionInfo[functionsTable.size()];
    enumerator = functionsTable.elements();
    i=0;
    while (enumerator.hasMoreElements())
    {
      functions[i++] = (FunctionInfo)enumerator.nextElement();
    }
    tlib.setFunctions(functions);
    
    TagFileInfo[] tagfiles = new TagFileInfo[tagfilesTable.size()];
    enumerator = tagfilesTable.elements();
    i=0;
    while (enumerator.hasMoreElements())
    {
      tagfiles[i++] = (TagFileInfo)enumerator.nextElement();
    }
    tlib.setTagFiles(tagfiles);
    
    tlib.listenerList = listenerList;
    tlib.validatorInfo = validatorInfo;

    // These values are looked up after the walk, so they may appear anywhere among the root's
    // children.
    tlib.displayName = (String)simpleValues.get("display-name");
    tlib.smallIcon = (String)simpleValues.get("small-icon");
    tlib.largeIcon = (String)simpleValues.get("large-icon");

    // The jar name is null for TLDs read from plain files and set for those scanned from jars.
    tlib.setJarName(jarName);
    return tlib;
  }

  // only the first listener-class element is used
  private static String
  elemToListenerClass(
    Element listenerElement
  )
  {
    // getElementsByTagName searches all descendants of the listener element, not only its direct
    // children.
    NodeList nl       = listenerElement.getElementsByTagName("listener-class");
    int      len      = nl.getLength();
    String   listenerClassName = null;

    for (int i = 0; i < 1; i++)
    {
      Node n = nl.item(i);
      Element e         = (Element)n;
      String  nodeValue = getSimpleElemValue(e);
      listenerClassName  = nodeValue;
    }
    return listenerClassName;    
  }

  /**
   * Collects the validator's class name and description from its child elements; each init-param
   * child is added to the validator's parameter map by elemAddToInitParams.
   */
  private static OracleTagLibValidatorInfo
  elemToValidator(
    Element validatorElem
  )
  {
    NodeList nl     = validatorElem.getChildNodes();
    int      len    = nl.getLength();
    Hashtable simpleValues = new Hashtable();
    OracleTagLibValidatorInfo validatorInfo = new OracleTagLibValidatorInfo();

    for (int i = 0; i < len; i++)
    {
      Node n     = nl.item(i);

      if (n instanceof Element)
      {
        Element e         = (Element)n;

        String  nodeName  = e.getNodeName();
        String  nodeValue = getSimpleElemValue(e);

        if (nodeName.equals("init-param"))
        {
          elemAddToInitParams(e, validatorInfo.initParams);
        }
        else
        {
          if (nodeValue != null)
          {
            simpleValues.put(nodeName, nodeValue.trim());
          }
        }
      }
    }

    validatorInfo.validatorClassStr = (String)simpleValues.get("validator-class");
    validatorInfo.description = (String)simpleValues.get("description");

    return validatorInfo;
  }

  /**
   * Puts one name/value pair per init-param element, both trimmed; if a child repeats, the last
   * one wins, and a missing name or value is stored as null.
   */
  private static void
  elemAddToInitParams(
    Element paramElem,
    HashMap map
  )
  {
    NodeList nl     = paramElem.getChildNodes();
    int      len    = nl.getLength();

    String paramName = null;
    String paramValue = null;

    for (int i = 0; i < len; i++)
    {
      Node n     = nl.item(i);

      if (n instanceof Element)
      {
        Element e         = (Element)n;

        String  nodeName  = e.getNodeName();
        String  nodeValue = getSimpleElemValue(e);

        if (nodeName.equals("param-name"))
        {
          if (nodeValue != null)
          {
            paramName = nodeValue.trim();
          }
        }
        else if (nodeName.equals("param-value"))
        {
          if (nodeValue != null)
          {
            paramValue = nodeValue.trim();
          }
        }
      }
    }
    map.put(paramName, paramValue);
  }

  /**
   * Builds a TagInfo from a tag element: attributes and variables are converted one by one, other
   * children become simple values, and the element names read depend on the TLD version. A
   * declared TagExtraInfo class is loaded and created with its no-argument constructor; a class
   * that cannot be loaded raises ClassNotFoundException.
   */
  private static TagInfo
  elemToTagInfo(
    TagLibraryInfo tlib,
    Element        tagElem,
    JspParseState  st,
    Integer tldVersion
  ) throws ClassNotFoundException, IllegalAccessException,
           InstantiationException, JspParseException
  {
    NodeList nl     = tagElem.getChildNodes();
    int      len    = nl.getLength();
    Hashtable simpleValues = new Hashtable();
    TagInfo   tag = null;
    Vector attrsList = new Vector();
    Vector varList = new Vector();

    for (int i = 0; i < len; i++)
    {
      Node n     = nl.item(i);

      if (n instanceof Element)
      {
        Element e         = (Element)n;

        String  nodeName  = e.getNodeName();
        String  nodeValue = getSimpleElemValue(e);

        if (nodeName.equals("attribute"))
        {
          TagAttributeInfo attr = elemToAttr(e);
          attrsList.addElement(attr);
        }
        else if (nodeName.equals("variable"))
        {
          TagVariableInfo tvi = elemToVar(e, st);
          varList.addElement(tvi);
        }
        else
        {
          if (nodeValue != null)
          {
            simpleValues.put(nodeName, nodeValue.trim());
          }
        }
      }
    }

    String teiClassStr;
    
    if (tldVersion.equals(JSP_11_TLD))
    {
      teiClassStr = (String)simpleValues.get("teiclass");
    }
    else
    {
      teiClassStr = (String)simpleValues.get("tei-class");
    }
    
    TagExtraInfo tei = null;

    if (teiClassStr != null)
    {
      Class teiClass = null; ;

      // JspUtils.loadClass returns null for a class it cannot find, which is turned into
      // ClassNotFoundException here.
      teiClass = JspUtils.loadClass(teiClassStr, st);

      if (teiClass == null)
      {
        throw new ClassNotFoundException(teiClassStr);  
      }
      
      tei = (TagExtraInfo)teiClass.newInstance();
    }

    String bodycontent;
    
    if (tldVersion.equals(JSP_11_TLD))
    {
      bodycontent = (String)simpleValues.get("bodycontent");
    }
    else
    {
      bodycontent = (String)simpleValues.get("body-content");
    }

    if (bodycontent != null)
    {
      // The value is upper-cased before checking, so "empty" and "Empty" are both accepted as
      // EMPTY; an invalid value that is not treated as fatal is kept in upper case.
      bodycontent = bodycontent.toUpperCase();

      if (
        !bodycontent.equals("JSP") && !bodycontent.equals("TAGDEPENDENT") && !bodycontent.equals("EMPTY") && !bodycontent.equals("SCRIPTLESS")
      )
      {
        if (
          st.throwParseException(
            new JspParseException(
              st,
              MessageFormat.format(
                msgs.getString("invalid_tld_body_value"),
                bodycontent
              )
            )
          )
        )
        {
          return null;
        }
      }
    }
    else
    {
      // Default for bodycontent is JSP.
      bodycontent = "JSP";
    }

    TagAttributeInfo[] attrs = new TagAttributeInfo[attrsList.size()];
    attrsList.copyInto(attrs);

    TagVariableInfo[] tvis = new TagVariableInfo[varList.size()];
    varList.copyInto(tvis);
    
    // The constructor is chosen by version: 1.2 adds display name, icons and variables, and 2.0
    // also adds dynamic-attributes. Boolean.valueOf there is true only for "true" in any case, so
    // "yes" gives false, unlike convBoolStr.
    if (tldVersion.equals(JSP_11_TLD))
    {
      tag = 
        new TagInfo((String)simpleValues.get("name"), 
                    (String)simpleValues.get("tagclass"), 
                    bodycontent, 
                    (String)simpleValues.get("info"), 
                    tlib, tei, attrs);
    }
    else if (tldVersion.equals(JSP_12_TLD))
    {
      tag = 
        new TagInfo((String)simpleValues.get("name"), 
                    (String)simpleValues.get("tag-class"), 
                    bodycontent, 
                    (String)simpleValues.get("description"), 
                    tlib, tei, attrs,
                    (String)simpleValues.get("display-name"),
                    (String)simpleValues.get("small-icon"), 
                    (String)simpleValues.get("large-icon"), 
                    tvis);
    }
    else if (tldVersion.equals(JSP_20_TLD))
    {
      tag = 
        new TagInfo((String)simpleValues.get("name"), 
                    (String)simpleValues.get("tag-class"), 
                    bodycontent, 
                    (String)simpleValues.get("description"), 
                    tlib, tei, attrs,
                    (String)simpleValues.get("display-name"),
                    (String)simpleValues.get("small-icon"), 
                    (String)simpleValues.get("large-icon"), 
                    tvis,
                    Boolean.valueOf((String)simpleValues.get("dynamic-attributes")).booleanValue());
    }

    // The TagExtraInfo is linked back to the finished TagInfo so its methods can read the tag's
    // data.
    if (tei != null)
    {
      tei.setTagInfo(tag);
    }

    return tag;
  }

  private static FunctionInfo
  elemToFunctionInfo(
    TagLibraryInfo tlib,
    Element        functionElem,
    JspParseState  st,
    Integer tldVersion
  ) throws ClassNotFoundException, IllegalAccessException,
           InstantiationException, JspParseException
  {
    // Functions are reported as unsupported below version 2.0; if throwParseException returns
    // false, the element is still parsed.
    if (tldVersion.equals(JSP_11_TLD) || tldVersion.equals(JSP_12_TLD))
    {
      // Functions are not supported for 1.1 or 1.2 taglibs
      if (
        st.throwParseException(
          new JspParseException(
            st,
            "Functions not supported"
          )
        )
      )
      {
        return null;
      }
    }
    
    NodeList nl     = functionElem.getChildNodes();
    int      len    = nl.getLength();
    Hashtable simpleValues = new Hashtable();
    FunctionInfo functionInfo = null;

    for (int i = 0; i < len; i++)
    {
      Node n     = nl.item(i);

      if (n instanceof Element)
      {
        Element e         = (Element)n;

        String  nodeName  = e.getNodeName();
        String  nodeValue = getSimpleElemValue(e);

        if (nodeValue != null)
        {
          simpleValues.put(nodeName, nodeValue.trim());
        }
      }
    }


    // The signature must contain both "(" and ")": "int max(int,int)" passes, "int max" is
    // reported. When throwParseException returns false, the FunctionInfo is built anyway.
    String funcSig = (String)simpleValues.get("function-signature");
    
    if ((funcSig.indexOf("(") != -1 && funcSig.indexOf(")") != -1)
      || !st.throwParseException(
            new JspParseException(
              st,
              MessageFormat.format(
                msgs.getString("invalid_func_signature"),
                (String)simpleValues.get("name")
              )
            )
          )
       )

    {
       functionInfo = 
         new FunctionInfo((String)simpleValues.get("name"), 
                          (String)simpleValues.get("function-class"), 
                          (String)simpleValues.get("function-signature"));
    }
    else
    {
      return null;
    }

    return functionInfo;
  }


  private static TagFileInfo
  elemToTagFileInfo(
    TagLibraryInfo tlib,
    Element        tagfileElem,
    JspParseState  st,
    Integer tldVersion,
    String jarName
  ) throws ClassNotFoundException, IllegalAccessException,
           InstantiationException, JspParseException
  {
    // Tag files are reported as unsupported below version 2.0; if throwParseException returns
    // false, the element is still parsed.
    if (tldVersion.equals(JSP_11_TLD) || tldVersion.equals(JSP_12_TLD))
    {
      // tag files are not supported for 1.1 or 1.2 taglibs
      if (
        st.throwParseException(
          new JspParseException(
            st,
            MessageFormat.format(
              msgs.getString("tagfiles_unsupported"),
              tldVersion
            )
          )
        )
      )
      {
        return null;
      }
    }
    
    NodeList nl     = tagfileElem.getChildNodes();
    int      len    = nl.getLength();
    Hashtable simpleValues = new Hashtable();
    TagFileInfo  tagfileInfo = null;

    for (int i = 0; i < len; i++)
    {
      Node n     = nl.item(i);

      if (n instanceof Element)
      {
        Element e         = (Element)n;

        String  nodeName  = e.getNodeName();
        String  nodeValue = getSimpleElemValue(e);

        if (nodeValue != null)
        {
          simpleValues.put(nodeName, nodeValue.trim());
        }
      }
    }


    // Only name and path are taken; the TagInfo stays null until the tag file itself is processed.
    tagfileInfo = 
      new TagFileInfo((String)simpleValues.get("name"), 
                      (String)simpleValues.get("path"), null);

    return tagfileInfo;
  }


  /**
   * Converts an attribute element; required, rtexprvalue and fragment default to false when absent
   * or not a recognized boolean, and type is null when not given.
   */
  public static TagAttributeInfo elemToAttr(Element attrElem)
  {
    NodeList nl     = attrElem.getChildNodes();
    int      len    = nl.getLength();
    Hashtable simpleValues = new Hashtable();

    for (int i = 0; i < len; i++)
    {
      Node n     = nl.item(i);

      if (n instanceof Element)
      {
        Element e         = (Element)n;

        String  nodeName  = e.getNodeName();
        String  nodeValue = getSimpleElemValue(e);

        if (nodeValue != null)
        {
          simpleValues.put(nodeName, nodeValue.trim());
        }
      }
    }

    return 
      new TagAttributeInfo((String)simpleValues.get("name"), 
                            convBoolStr((String)simpleValues.get("required"), false), 
                            (String)simpleValues.get("type"), 
                            convBoolStr((String)simpleValues.get("rtexprvalue"), 
                                                                false),
                            convBoolStr((String)simpleValues.get("fragment"), false));
  }

  /**
   * Converts a variable element; scope defaults to NESTED, the class to java.lang.String, and
   * declare to true when absent.
   */
  public static TagVariableInfo elemToVar(Element varElem, JspParseState st)
                                                   throws JspParseException
  {
    NodeList nl     = varElem.getChildNodes();
    int      len    = nl.getLength();
    Hashtable simpleValues = new Hashtable();

    for (int i = 0; i < len; i++)
    {
      Node n     = nl.item(i);

      if (n instanceof Element)
      {
        Element e         = (Element)n;

        String  nodeName  = e.getNodeName();
        String  nodeValue = getSimpleElemValue(e);

        if (nodeValue != null)
        {
          simpleValues.put(nodeName, nodeValue.trim());
        }
      }
    }

    int scope = convVarScopeStr((String)simpleValues.get("scope"), st);
    
    String className = (String)simpleValues.get("variable-class");    
    
    if (className == null)
    {
      className = "java.lang.String";
    }
    
    return 
      new TagVariableInfo((String)simpleValues.get("name-given"), 
                            (String)simpleValues.get("name-from-attribute"), 
                            className, 
                            convBoolStr((String)simpleValues.get("declare"), true), 
                            scope);
  }


  // This routine converts the scope string parameter scope into an
  // int scope.  These constant values are defined in class VariableInfo.
  public static int convVarScopeStr(String s, JspParseState st)
                                     throws JspParseException
  {
    // A missing scope element means NESTED, as the tag variable defaults require.
    if (s == null)
    {
      // NESTED is the default.
      return VariableInfo.NESTED;
    }

    // Matching ignores case: "at_begin" maps to AT_BEGIN.
    String us = s.toUpperCase();

    if (us.equals("AT_BEGIN"))
    {
      return VariableInfo.AT_BEGIN;
    }
    else if (us.equals("NESTED"))
    {
      return VariableInfo.NESTED;
    }
    else if (us.equals("AT_END"))
    {
      return VariableInfo.AT_END;
    }
    else
    {
      // An unknown scope is reported and -1 is returned whichever way throwParseException answers.
      if (
        st.throwParseException(
          new JspParseException(
            st,
            MessageFormat.format(
              msgs.getString("invalid_tag_variable_scope"), s
            )
          )
        )
      )
      {
        return -1;
      }
      else
      {
        return -1;
      }
    }
  }


  // This routine converts various representations of true/false into
  // Java boolean value.
  public static boolean convBoolStr(String s, boolean defaultVal)
  {
    if (s == null)
    {
      // Use default value for undefined attributes, such as "required",
      // "rtexprvalue" and "declare", where we don't want to assume a 
      // false value by default.
      return defaultVal;
    }

    s = s.toLowerCase();

    if (s.equals("yes") || s.equals("true"))
    {
      return true;
    }
    else if (s.equals("no") || s.equals("false"))
    {
      return false;
    }
    else
    {
      // Expression string.  The result will be unpredictable if
      // the expression does not convert to a boolean.
      return defaultVal;
    }
  }

  /**
   * Builds translation parameters for use outside a page request: a file-system resource provider
   * rooted at realPath, page path "/", both validations off and a fresh cache table. The provider
   * class is tried through the application class loader, then through Class.forName. If both fail,
   * the exception is swallowed and the provider stays null.
   */
  protected static Jsp2JavaParms
  initializeJspDummyParams(
    String realPath,
    ClassLoader appClassLoader,
    JspResourceProvider provider
  )
  {
    JspResourceProvider resProviderClass = null;

    Class                   resProvider = null;
    try
    {
      try
      {
        resProvider = 
          appClassLoader.loadClass("oracle.jsp.provider.JspFSServletContextResource");
      }
      catch ( Exception ex )
      {
        resProvider =
          Class.forName("oracle.jsp.provider.JspFSServletContextResource");
      }
      if (resProvider != null )
      {
        resProviderClass = (JspResourceProvider)resProvider.newInstance();
        // The provider is rooted at realPath with "/" as both context paths, so application paths
        // such as "/WEB-INF/lib/" resolve under that directory.
        resProviderClass.init(realPath, "/", "/", null, null, null);
      }       

    }
    catch ( Exception ex)
    {
    }
  
    Jsp2JavaParms params = new Jsp2JavaParms();
    params.resourceProvider = resProviderClass;
    params.pagePath            = "/";
    params.validate            = false;
    params.tldXmlValidate      = false;
    params.cachedConfigTable   = new CachedConfigTable();
    params.classLoader         = appClassLoader;

    return params;
  }

  /**
   * Collects TLD listener class names for the application at realPath: jars in /WEB-INF/lib and
   * the well-known directory first, then TLD files under WEB-INF, then web.xml mappings. Any
   * Throwable is printed to standard error, and the names gathered so far are still returned.
   */
  public static List
  getJspTaglibListeners(
    String realPath,
    ClassLoader loader,
    JspResourceProvider provider
  )
  {
    jspListenerList = new ArrayList();
    try
    {
      Jsp2JavaParms parms = 
        initializeJspDummyParams(realPath, loader, provider);
        
      if (parms == null)
        return null;         
      // A parse state with no page is enough here; the scans only need its parameters and cache
      // table.
      JspParseState st = new JspParseState(null, parms);
  
      identifyWebLibJarsTLDListeners(st);
      identifyWebINFDirTLDListeners(st, realPath);
      identifyWebXMLTLDListeners(st);
    }
    catch (Throwable t)
    {
      System.err.println("JspTagLibListener error : " + t.getMessage());
    }    
    return jspListenerList;
  }

  /**
   * Scans the jars into the cache table, then looks up each cached name and adds the listeners of
   * libraries that do not come from direct jars. Any exception ends the scan silently.
   */
  private static
  void
  identifyWebLibJarsTLDListeners(
    JspParseState st
  )
  {
    List list = new ArrayList();

    try
    {
      scanWebLibJarsTLD(st);
      Enumeration taglibList = st.parms.cachedConfigTable.getConfigObjectEnum();
      
      if (st.parms.cachedConfigTable != null)
      {
        String tldName, actualTldname;
        while (taglibList.hasMoreElements())
        {
          tldName = (String)(taglibList.nextElement());
          // Everything up to the first ':' is dropped: "__tagdir:/WEB-INF/tags" becomes
          // "/WEB-INF/tags", and a name without ':' is kept whole because indexOf returns -1.
          actualTldname = (tldName == null)? null:tldName.substring(tldName.indexOf(':')+1,tldName.length());
    
          OracleTagLibraryInfo tlib = (OracleTagLibraryInfo)st.parms.cachedConfigTable.getConfigObject(
              actualTldname,
              oracleTagLibraryInfoClass == null
              ? (oracleTagLibraryInfoClass = classForName("oracle.jsp.parse.OracleTagLibraryInfo"))
              : oracleTagLibraryInfoClass,
              st);   
          
          if (tlib != null && !tlib.direct)
          {
            if (!tlib.listenerList.isEmpty())
              addToTLDListenerList(tlib.listenerList);                    
          }
        }
      }
    }
    catch (Exception e)
    {      
    }
  }

  /**
   * Finds every TLD file under WEB-INF, except in classes and lib, loads each through
   * loadTagLibFromTLD with the uri "dummyuri", and adds the listeners of each library that loads.
   * Any exception ends the loop silently.
   */
  private static
  void identifyWebINFDirTLDListeners(
    JspParseState st, 
    String appRoot
  )
  {
    List tldList = new ArrayList();

    getWebINFTLDs(tldList, appRoot, appRoot+"/WEB-INF");
    try
    {
      if (!tldList.isEmpty())
      {
        for (int i=0; i<tldList.size(); i++)
        {
          // Because "dummyuri" differs from the location, loadTagLibFromTLD records the path as
          // the library's overriding location.
          OracleTagLibraryInfo tlib = loadTagLibFromTLD(null, "dummyuri", (String)tldList.get(i), st, null);
          if (tlib != null)
          {
            if (!tlib.listenerList.isEmpty())
              addToTLDListenerList(tlib.listenerList);        
          }
        }
      }        
    }
    catch(Exception e)
    {        
    }
  }

  /**
   * Recursively collects TLD paths below dirName, skipping directories named classes or lib in any
   * case at any depth. A file matches if its path ends in ".tld" or "TLD". Each path loses its
   * first appRoot.length()-1 characters: root "/app/" and "/app/WEB-INF/x.tld" give
   * "/WEB-INF/x.tld".
   */
  private static
  void 
  getWebINFTLDs(
    List list, 
    String appRoot, 
    String dirName
  )
  {
    File dirObj = new File(dirName);
    if (!dirObj.exists() || !dirObj.isDirectory()) return;

    File fileList[] = dirObj.listFiles();
    for (int i=0; i< fileList.length; i++)
    {
      if (fileList[i].isDirectory())
      {
        String fname = fileList[i].getName();

        if ( !("classes".equalsIgnoreCase(fname) ||
               "lib".equalsIgnoreCase(fname)) )

          getWebINFTLDs(list,appRoot, fileList[i].getPath());
      }
      else if (fileList[i].isFile())
      {
        String filename = fileList[i].getPath();

        if (filename.endsWith(".tld") || filename.endsWith("TLD"))
          list.add(filename.substring(appRoot.length()-1));
      }
    }
  }

  private static
  void
  identifyWebXMLTLDListeners(
    JspParseState st
  )        
  {
    Enumeration e;
    String uri, loc;

    try
    {
      // Maps each URI declared in web.xml to its location; a null map means the application has no
      // web.xml.
      Hashtable uriToLocMapping = st.getUriToLocMapping();
    
      // web.xml not be present, is allowed
      if (uriToLocMapping != null)
      {
        e = uriToLocMapping.keys();
        while (e.hasMoreElements())
        {
          uri = (String)(e.nextElement());
          loc = (String)(uriToLocMapping.get(uri));

          OracleTagLibraryInfo tlib = null;
          // only http:// locations are looked up in the cache
          if ((st.parms.cachedConfigTable != null)
              && loc.startsWith("http://"))                       
          {
            tlib = (OracleTagLibraryInfo)st.parms.cachedConfigTable.getConfigObject(
              loc,
              oracleTagLibraryInfoClass == null
              ? (oracleTagLibraryInfoClass = classForName("oracle.jsp.parse.OracleTagLibraryInfo"))
              : oracleTagLibraryInfoClass,
              st);

            if (tlib == null)                       
            {
              System.err.println("Warning: unable to locate the tld :"+loc);
            }
            else
            {
              // stop at the first taglib that is not from a direct jar
              if (!tlib.direct)                       
              {                    
                // The first library found outside direct jars ends the whole scan; Hashtable key
                // order is unspecified, so which entries are seen before it varies.
                return;                 
              }
              else
              {
                if (!tlib.listenerList.isEmpty())
                  addToTLDListenerList(tlib.listenerList);                    
              }                        
            }                    
          }                 
        }
      }                 
    }        
    catch (Exception ex)        
    {                    
    }        
  }

  /**
   * Appends each name trimmed to the current static listener list; duplicates are not removed.
   */
  private static
  void
  addToTLDListenerList(
    List listener
  )
  {
    for (int i=0; i<listener.size(); i++)
      jspListenerList.add(((String)listener.get(i)).trim());
  }        

  /**
   * Returns true for .tagx and false for .tag. A null path or any other extension is reported
   * through throwParseException, and false is returned if that call does not throw.
   */
  static boolean isXMLTagFile(
          String tagFilePath, 
          JspParseState parserState) throws JspParseException
  {
    if (tagFilePath == null)
    {
      parserState.throwParseException(new JspParseException(parserState, msgs.getString("empty_tagfile")));
    }
    else if (tagFilePath.endsWith(".tagx"))
    {
      return true;
    }
    else if (tagFilePath.endsWith(".tag"))
    {
      return false;
    }
    else
    {
      parserState.throwParseException(new JspParseException(parserState, MessageFormat.format(msgs.getString("bad_tagfile_extension"), tagFilePath)));
    } // end-if-else
    
    return false;
  } // end isXMLTagFile

    // Open a tag file stored inside a jar.
    public static InputStream
    getTagFileFromJarFile(
      JspResourceProvider resProvider,
      String tagfileName,
      String loc
    ) throws FileNotFoundException, IOException
    {
      InputStream    docStream = null;
      InputStream    jarStream = null;
      ZipInputStream zipStream = null;
      String myTagfileName = tagfileName.substring(1, tagfileName.length());
      
      jarStream = getFromStream(resProvider, loc);
      zipStream = new ZipInputStream(jarStream);

      ZipEntry entry = null;
      do
      {
        entry = zipStream.getNextEntry();

        if (entry != null)
        {
          if (entry.getName().equals(myTagfileName))
          {
            docStream = zipStream;
          }
          else
          {
            zipStream.closeEntry();
          }
        }
       }
       while (entry != null && docStream == null);

        // Reaching the end of the jar without a matching entry raises FileNotFoundException naming
        // the entry.
        if (docStream == null)
        {
          throw new FileNotFoundException(MessageFormat.format(msgs.getString("tagfile_not_found"), myTagfileName));
        }

        return docStream;
      }
      
    /**
     * Class objects resolved by name on first use and then reused; xmlUtilClass serves
     * getInternalResourceStream, oracleTagLibraryInfoClass the cache lookups.
     */
    private static Class xmlUtilClass;
    private static Class oracleTagLibraryInfoClass;

    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError with the original exception
     * as its cause, so callers need not declare it.
     */
    static Class classForName(String className)
    {
    
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
        }
    }
}
