package oracle.jsp.parse;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.jsp.tagext.TagFileInfo;
import javax.servlet.jsp.tagext.TagInfo;

import oracle.jsp.el.OracleExpressionEvaluator;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 ***************************************************************************
 * This is the maintainer of JSP parsing state.  Each JspParseTag
 * will require one of these objects passed to it.
 *<p>
 * Note:  This class is <b>NOT</b> thread safe
 ***************************************************************************
 */

public class JspParseState {

  private final static String MSG_FILE =
    "oracle.jsp.parse.LocalStrings";

  private static ResourceBundle msgs =
    ResourceBundle.getBundle(MSG_FILE);


  ///////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////

  /** Flag to indicate if we're parsing normal .jsp file content (0);
   * an include'd file (1) or a tag file (2)
   */
  public int pageType;

  /** Source JSP being parsed */
  public BufferedReader in;

  /** Current position in source JSP */
  public JspParsePosition position;

  /** Current line being processed */
  private int    colNum;
  private String line;

  /** Table indexed by directive name to keep track of the directives */
  public Hashtable directives;

  /** Hashtable that maps Prefixes to JSPDirectiveTaglibInfo objects
    * The scope in which these are valid needs to take into account
    * jsp:directive/element, and such.
    */
  public Hashtable jspDirectiveTaglibInfoTable;

  // Counter for EL functions, starts at -1
  protected int elFunctionCounter = -1;

  // EL functions used within this .jsp
  protected ArrayList elFunctionsUsed = new ArrayList();

  /** Vector containing the list of JSPRTTag elements */
  public Vector jspRTTagList;


  /** Misc declarations */
  protected Vector declarations;

  /** True if the last one we got was a tag open and had a body */
  public boolean tagHasBody;

  /** Last attribute we got as parsed by the TagParser routines */
  public String attributeName;

  public String attributeValue;

  /* Evaluator for EL expressions */
  protected OracleExpressionEvaluator elEvaluator = 
     new OracleExpressionEvaluator(false);
  
  /* <%= %>, <jsp:attribute/element/body/plugin ... */
  public ArrayList attributeValueElPieces;

  /** Dictionary containing names and classes of beans */
  public JspBeanDictionary beans;

  /* The repository for directive handler class names */
  private Hashtable directiveHandlers;

  /* The repository for directive handler class names in tag files (tag files
     have a different set of directives) */
  private Hashtable directiveHandlersForTagFiles;

  /** The parameters passed into Jsp2Java */
  public Jsp2JavaParms parms;

  /** The list of dependencies - beans and included files */
  public Jsp2JavaDependency dependencies;

  /** The repository for registered tag handlers */
  private Hashtable tagHandlers;

  protected JspTagRegistration foundKnownTag;

  /***************************************************************************
   * Set and retrieve global bean info for the JSP
   **************************************************************************/

  /** "This" bean for the page */
  private JspThisBeanInfo thisBean;

  /** Current number of internal variables */
  private int varCount = 0;

  /***************************************************************************
   * Variables for jsp:XMLView
   **************************************************************************/
 
  /** Counter for jsp ids in the XML view */
  private int xmlview_jspid_count = 0;
  
  /** XML view DOM document */
  public XMLDocument xvd;

  /* Flag to reflect if JSP namespace prefix has been redefined */
  protected boolean isJspPrefixRedefined = false;

  /* Indicates the JSP prefix used for this JSP (default is "jsp") */
  protected String jspIdPrefix;

  private OraclePageData opd;

  /* current Element in tag file XML DOM being parsed */
  public Element curXmlSrcElem;

  /* previous Element in tag file XML DOM being parsed */
  public Element prevXmlSrcElem;

  /* An element count for XML elements in current tag file being processed */
  public int elemCount = 0;

  public static final String JSP_XMLNS = "http://java.sun.com/JSP/Page";

  /*
   * Prefixes in start tags which aren't handled are added here.
   */
  private Hashtable unhandledPrefixes;

  /**
   * keeps track of all prefixes added. This is necessary to be able 
   * to generate all the taglibs in the source JSP file irrespective
   * of whether they are used or not. 
   */
  private Hashtable registeredPrefixes;

  /***************************************************************************
   * Tag handler tables.  The key is "<" followed by the tag name, such as
   *    <%
   *    <%=
   *
   * The registration references a class which will extend JspParseTag
   * and interact with it to manage the open+close tag.
   *
   * These tables should be considered 'final'.  Do not modify their contents
   * for any reason.
   ***************************************************************************
   */

  public static final String JSP_RT_TAG = JspRTTag.class.getName();

  /* a static table for static tag handlers in core java taglib */
  private static Hashtable coreTagHandlers;

  /* a static table for static tag handlers in core java taglib */
  private static Hashtable xmlCoreTagHandlers;

  /* a static table for static tag handlers in core java taglib for TagFiles*/
  private static Hashtable coreTagHandlersForTagFiles;
  private static Hashtable xmlCoreTagHandlersForTagFiles;

  /* table for core directive handlers for traditional JSPs */
  private static Hashtable coreDirectives;

  /* table for core directive handlers for TagFiles */
  private static Hashtable coreDirectivesForTagFiles;

  private static boolean staticInitialized = false;

  private static void initializeStatic() {

    if (staticInitialized)
      return;
    staticInitialized = true;
    coreTagHandlers = new Hashtable();
    registerTagHandler (coreTagHandlers, "%--",
                        new JspTagRegistration ("oracle.jsp.parse.JspParseTagComment",
                                                true));
    registerTagHandler(coreTagHandlers, "%=", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagExpression",
                                               true));
    registerTagHandler(coreTagHandlers, "%", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagScriptlet",
                                               true));
    registerTagHandler(coreTagHandlers, "%!", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDeclaration",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:directive.page", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:directive.include", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:useBean", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagUseBean",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:usebean", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagUseBean",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:getProperty", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagGetProperty",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:setProperty", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagSetProperty",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:include", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagInclude",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:forward", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagForward",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:plugin", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagPlugin",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:attribute",
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagAttribute",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:body", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagBody",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:element", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagElement",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:declaration", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDeclaration",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:scriptlet", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagScriptlet",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:expression", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagExpression",
                                               true));
    registerTagHandler(coreTagHandlers, "jsp:text", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagTextClassic",
                                               true));
    registerTagHandler(coreTagHandlers, "%@",
                        new JspTagRegistration ("oracle.jsp.parse.JspParseTagDirective",
                                               true));

    xmlCoreTagHandlers = new Hashtable();
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":expression", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagExpression",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":scriptlet", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagScriptlet",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":declaration", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDeclaration",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":text", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagText",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":useBean", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagUseBean",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":getProperty", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagGetProperty",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":setProperty", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagSetProperty",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":include", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagInclude",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":forward", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagForward",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":plugin", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagPlugin",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":attribute", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagAttribute",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":body", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagBody",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":element", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagElement",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":output", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagOutput",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":directive.page", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
                                               true));
    registerTagHandler(xmlCoreTagHandlers, 
                        JSP_XMLNS+":directive.include", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
                                               true));

    coreDirectives = new Hashtable();
    coreDirectives.put("page", "oracle.jsp.parse.JspDirectiveJsp");
    coreDirectives.put("include", "oracle.jsp.parse.JspDirectiveInclude");
    coreDirectives.put("taglib", "oracle.jsp.parse.JspDirectiveTaglib");

    coreDirectivesForTagFiles = new Hashtable();
    coreDirectivesForTagFiles.put("taglib",
				  "oracle.jsp.parse.JspDirectiveTaglib");
    coreDirectivesForTagFiles.put("include",
				  "oracle.jsp.parse.JspDirectiveInclude");
    coreDirectivesForTagFiles.put("tag",
				  "oracle.jsp.parse.TagFileDirectiveTag");
    coreDirectivesForTagFiles.put("attribute",
				  "oracle.jsp.parse.TagFileDirectiveAttribute");
    coreDirectivesForTagFiles.put("variable",
				  "oracle.jsp.parse.TagFileDirectiveVariable");


    coreTagHandlersForTagFiles = new Hashtable();
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:directive.include",
			 new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
						true));
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:directive.tag",
			 new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
						true));
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:directive.attribute",
			 new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
						true));
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:directive.variable",
			 new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
						true));
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:include", 
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagInclude", 
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:forward", 
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagForward", 
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:invoke", 
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagInvoke", 
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:doBody", 
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagDoBody", 
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:useBean", 
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagUseBean",
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:getProperty",
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagGetProperty",
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:setProperty",
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagSetProperty",
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:plugin",
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagPlugin",
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:attribute",
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagAttribute",
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:body",
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagBody",
						true)); 
     registerTagHandler (coreTagHandlersForTagFiles, "jsp:element",
			 new JspTagRegistration("oracle.jsp.parse.OpenJspTagElement",
						true)); 
    registerTagHandler(coreTagHandlersForTagFiles, "jsp:declaration", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDeclaration",
                                               true));
    registerTagHandler(coreTagHandlersForTagFiles, "jsp:scriptlet", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagScriptlet",
                                               true));
    registerTagHandler(coreTagHandlersForTagFiles, "jsp:expression", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagExpression",
                                               true));
    registerTagHandler(coreTagHandlersForTagFiles, "jsp:text", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagTextClassic",
                                               true));
     registerTagHandler (coreTagHandlersForTagFiles, "%--",
			 new JspTagRegistration ("oracle.jsp.parse.JspParseTagComment",
						 true));
     registerTagHandler(coreTagHandlersForTagFiles, "%=", 
			new JspTagRegistration("oracle.jsp.parse.JspParseTagExpression",
					       true));
     registerTagHandler(coreTagHandlersForTagFiles, "%", 
			new JspTagRegistration("oracle.jsp.parse.JspParseTagScriptlet",
					       true));
     registerTagHandler(coreTagHandlersForTagFiles, "%!", 
			new JspTagRegistration("oracle.jsp.parse.JspParseTagDeclaration",
					       true));
     registerTagHandler(coreTagHandlersForTagFiles, "%@",
			new JspTagRegistration ("oracle.jsp.parse.JspParseTagDirective",
						true));
    xmlCoreTagHandlersForTagFiles = new Hashtable();
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":directive.taglib", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":directive.include", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":directive.tag", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
                                               true));

    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":directive.attribute", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
                                               true));

    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":directive.variable", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective",
                                               true));

    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":invoke", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagInvoke",
                                               true));

    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":doBody", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagDoBody",
                                               true));

    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":include", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagInclude",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":forward", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagForward",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":output", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagOutput",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":useBean", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagUseBean",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":getProperty", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagGetProperty",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":setProperty", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagSetProperty",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":plugin", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagPlugin",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":attribute", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagAttribute",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":body", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagBody",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":element", 
                        new JspTagRegistration("oracle.jsp.parse.OpenJspTagElement",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":expression", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagExpression",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":scriptlet", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagScriptlet",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":declaration", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagDeclaration",
                                               true));
    registerTagHandler(xmlCoreTagHandlersForTagFiles, 
                        JSP_XMLNS+":text", 
                        new JspTagRegistration("oracle.jsp.parse.JspParseTagText",
                                               true));
  }

  private static void registerTagHandler(Hashtable table, String tagName,
                                         JspTagRegistration tag) {
    // Keys are stored with a leading "<". The entry this one replaces in the same table is kept in
    // overrides, so unRegisterTagHandler can put it back. Registering the same name twice chains
    // the registrations.
    tag.overrides = (JspTagRegistration) table.put ("<" + tagName, tag);
  }

  // increment var counter and return it
  public int getVarCount() {
    // Pre-increments, so the first value returned is 1. containsJspRTTag then means at least one
    // variable was handed out.
    return ++varCount;
  }

  public boolean containsJspRTTag() {
    return (varCount > 0);
  }

  public int getXMLViewJspIdCount() {
    // Post-increments, so XML view ids start at 0.
    return xmlview_jspid_count++;
  }
  protected String getJspIdPrefix() {
    if(isJspPrefixRedefined == false) {
      return "jsp";
    }
    else {
      return jspIdPrefix;
    }
  }
  /**
   ***************************************************************************
   * Construct to begin parsing state.
   ***************************************************************************
   */

  public JspParseState(BufferedReader in, Jsp2JavaParms parms) {
    this(in, parms, null);
  }

  /**
   * Sets up per-page tables. Directive handler maps are copied from the static defaults, so
   * per-page registrations never change the shared tables.
   */
  public JspParseState(BufferedReader in,Jsp2JavaParms parms, TranslatorPluginSupport tps) {

    // The static tables are filled on first construction. The unsynchronised flag matches the
    // class's note that it is not thread safe.
    initializeStatic();

    position = new JspParsePosition();
    dependencies = new Jsp2JavaDependency();

    this.parms = parms;
    this.in = in;
    position.currentSourceFile = parms.sourceFileName;

    // this prevents a NULL currentSourceFile
    if(position.currentSourceFile == null)
      position.currentSourceFile = "";
    directiveHandlers = (Hashtable)coreDirectives.clone();
    directiveHandlersForTagFiles = (Hashtable)coreDirectivesForTagFiles.clone();

    tagHandlers = new Hashtable();
    beans = new JspBeanDictionary();
    directives = new Hashtable();
    jspDirectiveTaglibInfoTable = new Hashtable();
    jspRTTagList = new Vector();
    declarations = new Vector();
    unhandledPrefixes = new Hashtable();
    registeredPrefixes = new Hashtable();
    // "jsp" always counts as registered, so the standard prefix is never treated as an unknown
    // taglib.
    registerPrefix("jsp");
    line = null;
    colNum = 0;
    pageType = 0;

    Object o = null;
    // directives was just created empty, so this loop does nothing at construction time.
    Enumeration enumerator = directives.elements();
    while (enumerator.hasMoreElements()) {
      o = enumerator.nextElement();
      if (o instanceof JspDirectiveTaglib) {
        JspDirectiveTaglib dir = (JspDirectiveTaglib)o;
        try {
          dir.validateAttributes(this);
        } catch (oracle.jsp.parse.JspParseException e) {
          // If registration fails, log an error.
          dbgPrintln(MessageFormat.format(
              msgs.getString("cannot_register_taglib"),
              dir.getAttrValue("uri")));
        }
      }
    }

    buildBeanDependencies();
    // tps is set last. throwParseException relies on it, so nothing earlier in the constructor can
    // report an error.
    this.tps = tps;
  }

  /****************************************************************************
   * Returns the name of the Java class from which the generated JSP class will
   * subclass.
   ***************************************************************************/
  private String getExtendsParam () {
    if ((parms.extend == null) || (parms.extend.length() == 0))
      return "com.orionserver.http.OrionHttpJspPage";
    return parms.extend;
  }

  /**
   ***************************************************************************
   * Retrieve a current cloned position of the parser
   ***************************************************************************
   */

  public JspParsePosition getPosition() {
    try {
      // Callers get a copy, so they cannot change the live position.
      return (JspParsePosition)position.clone();
    } catch (CloneNotSupportedException e) { return null; }
  }

  /**
   ***************************************************************************
   * Register a new handler for an HTML/XML tag.
   ***************************************************************************
   */

  public void registerTagHandler(String tagName, String handlerClass) {
    registerTagHandler(tagHandlers, tagName,
		       new JspTagRegistration (handlerClass));
  }

  public void registerTagHandler(String tagName, TagInfo taginfo) {
    registerTagHandler(tagHandlers, tagName,
		       new JspTagRegistration (JSP_RT_TAG, taginfo));
  }

  /*
   * Register tag handler - To be used for tag files only
   */
  public void registerTagHandler (String  tagName, TagInfo taginfo, 
				  boolean isTagFile, String tagFilePath) {
    registerTagHandler(tagHandlers, tagName,
		       new JspTagRegistration (JSP_RT_TAG, taginfo,
					       isTagFile, tagFilePath));
  }

  /**
   ***************************************************************************
   * Register a new handler for a JSP directive.
   * Assume that this directive is removable.
   ***************************************************************************
   */
  public void registerDirective(String directiveName,
                                String directiveClass) {
    JspTagRegistration register =
      new JspTagRegistration("oracle.jsp.parse.JspParseTagDirective", true);
    registerTagHandler(tagHandlers,
           "jsp:directive." + directiveName, register);
    // The chain is cut here, so unregistering a directive tag removes it outright and does not
    // restore a handler it replaced.
    register.overrides = null;
    directiveHandlers.put(directiveName, directiveClass);
  }  

  /** Unregister an existing tag handler for an HTML/XML tag.
   *
   * @param tagName Full tag name of tag to unregister.
   * @return true if tag registration was undone/removed.
   */
  public boolean unRegisterTagHandler(String tagName) {
    // Lookups use the same "<" key form that registerTagHandler stores. Only tags in the
    // per-instance table are touched; the static core tables never change.
    tagName = "<" + tagName;
    JspTagRegistration reg = (JspTagRegistration)tagHandlers.get(tagName);
    // A registration that is not removable, or a name that is not registered, leaves the table as
    // it is and returns false.
    if (reg != null && reg.isRemovable()) {
      if (reg.overrides != null) {
        tagHandlers.put(tagName, reg.overrides);
      } else {
        tagHandlers.remove(tagName);
      }
      return true;
    }
    return false;
  }

  /**
   ***************************************************************************
   * Check current position against registered tags.  If one is found, it
   * returns the length of the matched tag string.  Otherwise returns
   * -1.
   ***************************************************************************
   */

  public int isKnownTag(String tagStr) {
    // Scripting tags match on their "<%" opener alone, so the returned length covers only the
    // opener, not the whole tagStr. "<%--x" matches "<%--" with length 4, "<%=a" gives 3, and
    // "<%a" falls back to "<%" with 2.
    if (tagStr.startsWith("<%")) {
      String coreTagName;

      // 3 is the length for "<%!", "<%@" and "<%=". The comment and plain scriptlet branches set
      // their own lengths.
      int tagLen = 3;
      if (tagStr.length() > 2) {
        if (tagStr.charAt(2) == '!') {
          coreTagName = "<%!";
        } else if (tagStr.charAt(2) == '@') {
          coreTagName = "<%@";
        } else if (tagStr.charAt(2) == '=') {
          coreTagName = "<%=";
        } else if (tagStr.charAt(2) == '-' && tagStr.length() > 3 &&
                   tagStr.charAt(3) == '-') {
          coreTagName = "<%--";
          tagLen = 4;
        } else {
          coreTagName = "<%";
          tagLen = 2;
        }
      } else {
        coreTagName = "<%";
        tagLen = 2;
      }

      // foundKnownTag is kept as a side effect. createTagParser depends on it being set by the
      // most recent isKnownTag or isKnownTagXMLSrc call.
      foundKnownTag = getTagHandler(coreTagName, false);
      if (foundKnownTag != null) {
        return tagLen;
      }
      return -1;
    } else {
      foundKnownTag = getTagHandler(tagStr, false);
      if (foundKnownTag != null) {
        return tagStr.length();
      } else {
        String prefix = null;
        // If the prefix is not registered directly, it is resolved through the namespace in scope
        // on the previous XML source element. The lookup is retried as "<" + namespace URI +
        // ":local", which matches the XML handler tables.
        if(tagStr.indexOf(":") != -1) {
          //Get the prefix of the tag
          prefix = tagStr.substring(1, tagStr.indexOf(":"));
          //Look the tag up by the namespace the prefix resolves to
          String pv = null;
          // Outside XML source parsing prevXmlSrcElem is null, so no namespace fallback is tried
          // and the result is -1.
          if(prevXmlSrcElem != null) {
            pv = ((XMLElement)prevXmlSrcElem).resolveNamespacePrefix(prefix);//get the prefix value if defined otherwise null
          }
          if(pv != null && !pv.equals("")) {
            String newLookup = "<"+pv+tagStr.substring(tagStr.indexOf(":"),tagStr.length());
            foundKnownTag = getTagHandler(newLookup, true);
            if (foundKnownTag != null) {
              return tagStr.length();
            }
          }
        }

      }
    }
    return -1;
  }

  public boolean isKnownTagXMLSrc(String tagStr) {
    foundKnownTag = getTagHandler(tagStr, true);
    return (foundKnownTag != null)? true:false;
  }

  public JspTagRegistration getTagHandler(String tagStr, boolean xmlSrc) {
    JspTagRegistration reg = null;
    if (xmlSrc) {
      String prefix = null;
      if(tagStr.indexOf(":") != -1) {
        prefix = tagStr.substring(1, tagStr.lastIndexOf(":"));
        //any tag in the Core taglib will be looked up into the xmlCoreTagHandlers table
        if(prefix != null && prefix.equals(JSP_XMLNS)) {
          if (isTagFile())
            reg = (JspTagRegistration)xmlCoreTagHandlersForTagFiles.get(tagStr);
          else
            reg = (JspTagRegistration)xmlCoreTagHandlers.get(tagStr);
        }
      }
    } else {
      // Tag files and ordinary pages use separate core tables, because tag files allow tags such
      // as jsp:invoke and jsp:doBody.
      if (isTagFile())
        reg = (JspTagRegistration)coreTagHandlersForTagFiles.get(tagStr);
      else
        reg = (JspTagRegistration)coreTagHandlers.get(tagStr);
    }
    // Core handlers always come before user registrations, so the per-instance table cannot shadow
    // a core tag of the same name.
    if (reg != null) {
      return reg;
    } else {
      return (JspTagRegistration)tagHandlers.get(tagStr);
    }
  }

  /**
   ***************************************************************************
   * Remove current string from known tags and initialize a parser element for
   * it.
   ***************************************************************************
   */

  public JspParseTag createTagParser(String tagStr, JspParseTag parent)
  throws JspParseException {
    // If the plugin says to bypass, null is returned. Any other answer throws out of
    // throwParseException.
    if (foundKnownTag == null) {
      if (throwParseException(new JspParseException (this, 
                                      MessageFormat.format(msgs.getString("null_known_tag"), 
                                                             new Object[] { tagStr })))) {
        return null;
      }
    }

    try {
      Class tagCls = null;
      Object o = null;
      // Custom tags share the generic JspRTTag handler class and are built directly with their
      // TagInfo rather than loaded reflectively.
      if (foundKnownTag.handlerClass.equals(JSP_RT_TAG)) {
        tagCls = jspRTTagClass;
        if (tagCls == null) {
          tagCls = jspRTTagClass = classForName("oracle.jsp.parse.JspRTTag");
        }
        String prefix = null;
        if(tagStr.indexOf(":") != -1) {
          prefix = (tagStr.substring(1, tagStr.indexOf(":")));
        }
        OracleTagLibraryInfo tlib = null;
        // Tag file custom tags need their TagInfo built, and possibly their source parsed, before
        // the tag object can be made.
        if (foundKnownTag.isTagFile) {
          String tagName = null;
          if(tagStr.indexOf(":") != -1) {
            tagName = tagStr.substring(tagStr.indexOf(":")+1, tagStr.length());
          }
          else {
            tagName = tagStr.substring(1, tagStr.length());
          }

          // get the tlib object for the tagfile
          JspDirectiveTaglibInfo jdti = null;
          String prefixValue = null;
          // In XML source, the taglib table is keyed by the namespace the prefix resolves to. An
          // empty prefix uses the default namespace. In classic syntax the table is keyed by the
          // prefix itself.
          if (curXmlSrcElem != null) {
            if(prefix != null && !prefix.equals("")) {
              prefixValue = ((XMLElement)curXmlSrcElem).resolveNamespacePrefix(prefix);//get the prefix value if defined otherwise null
            }
            else {
              prefixValue = ((XMLElement)curXmlSrcElem).resolveNamespacePrefix("#default");                
            }
            jdti = (JspDirectiveTaglibInfo)
                      jspDirectiveTaglibInfoTable.get(prefixValue);
          }
          else {
            jdti = (JspDirectiveTaglibInfo)
                      jspDirectiveTaglibInfoTable.get(prefix);
          }

          if (jdti == null) {
            if (throwParseException(new JspParseException (this, 
                                   MessageFormat.format(msgs.getString("prefix_lookup_failure"),
                                           new Object[] { prefix })))) {
               return null;
            }
          }
          else {
            if (curXmlSrcElem != null) {
              tlib = ((JspDirectiveTaglibInfo)
                        jspDirectiveTaglibInfoTable.get(prefixValue)).rtTagLibObj; 
            } 
            else { 
              tlib = ((JspDirectiveTaglibInfo)
                        jspDirectiveTaglibInfoTable.get(prefix)).rtTagLibObj;
            }
            if (tlib == null) {
              if (throwParseException(new JspParseException (this,
                             MessageFormat.format(msgs.getString("prefix_lookup_failure"),
                                                      new Object[] { prefix })))) {
                return null;
              }
            }
          }

          // Assumes tlib is not null and the tag file exists. When the bypass paths above return
          // true without stopping, tlib or tagfileInfo may be null at this point.
          TagFileInfo tagfileInfo = findTagFileByName(tlib, tagName);
          String tagPath = tagfileInfo.getPath();
          // Only tag files under /WEB-INF/tags are recorded as include dependencies with their
          // modification time.
          if(tagPath.startsWith("/WEB-INF/tags")) {
            try {
                addIncludeDependency (tagPath, XMLUtil.getLastModified(this, tagPath));
            } catch (java.io.IOException ioe) {
                if (throwParseException(new JspParseException (this, ioe))) {
                  return null;
                }
            }
          }
          int tagFileParseRequired = tagFileNeedsParsing(tlib, tagName);
          // 2 means no TagInfo exists yet and this tag file is not being parsed further up the
          // stack, so it gets a full parse.
          if (tagFileParseRequired == 2) {
            //instance doesn't exist, parse the TagFile and create taginfo instance
            foundKnownTag.taginfo = XMLUtil.parseTagFile
                                      (this,
				               tagfileInfo.getPath(), 
                                       tagfileInfo.getName(),
                                       tlib,
                                       tlib.getJarName());
          } else if (tagFileParseRequired == 1) {
              //recursive taglib is used in tag file.
              //parse only taglib directives for TagFile to construct
              //taginfo of this tag file right here
              parms.parseTagFileDirectivesOnly = true;
              foundKnownTag.taginfo = XMLUtil.parseTagFile
                                     (this,
				      tagfileInfo.getPath(), 
                                      tagfileInfo.getName(),
                                      tlib,
                                      tlib.getJarName());
              parms.parseTagFileDirectivesOnly = false;
            }

          // create tag. Pass the generated TagInfo object to it
          o = new JspRTTag(foundKnownTag.taginfo, this, true,
			     foundKnownTag.tagFilePath, prefix);
        } else {
          // create tag. tag file info information not needed in this case
          o = new JspRTTag(foundKnownTag.taginfo, this, prefix, false);
        }
      } else {
        tagCls = JspUtils.loadClass(foundKnownTag.handlerClass, this);
        if (tagCls == null) {
          if (throwParseException (
                new JspParseException(this,
                                  MessageFormat.format(msgs.getString("no_tag_class"),
                                                       new Object[] { tagStr, 
                                                          foundKnownTag.handlerClass })))) {
            return null;
          }
        }

        // Reflective creation needs a public no-arg constructor. Failures are reported through the
        // InstantiationException and IllegalAccessException handlers below.
        o = tagCls.newInstance();
        if (jspParseTagClass == null) {
          jspParseTagClass = classForName("oracle.jsp.parse.JspParseTag");
        }
        Class c = jspParseTagClass;
        if (!c.isInstance(o)) {
          if (throwParseException(
                new JspParseException (this,
                 MessageFormat.format(msgs.getString("bad_reg_tagh"),
                                          new Object[] { tagCls.getName() })))) {
            return null;
          }
        }
      }

      // o is now either a JspParseTag or a JspRTTag
      // JspRTTag is an extension of JspParseTag
      JspParseTag tag = (JspParseTag)o;
      tag.setParent(parent);
      // The stored tag string drops the leading "<".
      tag.setTagString(tagStr.substring(1));


      // Once a simple tag or jsp:attribute has been seen, checking stays on for the rest of the
      // page. Every later custom tag then has its ancestors scanned for fragment class use.
      if (parms.compileTimeTagReuse) {
        boolean isRTTag = (tag instanceof JspRTTag)? true : false;
        if (!checkForClassicTagsInFragmentClass) {
          if (isRTTag) {
            JspRTTag rtTag = (JspRTTag)tag;
            checkForClassicTagsInFragmentClass = rtTag.isSimpleTag();
          }
          if (tag instanceof OpenJspTagAttribute) {
            checkForClassicTagsInFragmentClass = true;
          }
        }

        if (isRTTag && checkForClassicTagsInFragmentClass) {
          updateClassicTagsInFragmentClass((JspRTTag)tag);
        }
      }

      // Check if the new JSP tag is valid within parent tag body
      if (parent != null && !parent.isTagValidInBody(this, 
                                                     tagStr.substring(1),
                                                     tagCls, 
                                                     tag)) {
        if (throwParseException(
           new JspParseException (this, 
                                 MessageFormat.format(msgs.getString("tag_in_tag"),
                                         new Object[] { tagStr, 
                                             parent.getTagName() })))) {
          return null;
        }
      }

      return tag;

    } catch (ClassCastException e) {
      if (throwParseException(new JspParseException (this, 
          MessageFormat.format(msgs.getString("bad_tagh_load"),
                                  new Object[] { foundKnownTag.handlerClass })))) {
        return null;
      }
    } catch (InstantiationException e) {
      if (throwParseException(
            new JspParseException (this, 
                                   MessageFormat.format(msgs.getString("no_tag_parser"),
                                           new Object[] { tagStr })))) {
        return null;
      }
    } catch (IllegalAccessException e) {
      if (throwParseException(
            new JspParseException (this,
                   MessageFormat.format(msgs.getString("bad_tagp_access"),
                           new Object[] { tagStr })))) {
        return null;
      }
    }

    // Reached only when a caught exception was bypassed by a plugin.
    return null;
  }

  /**
   * Walks every ancestor, not just the nearest one. Each simple tag or jsp:attribute above a
   * classic tag is flagged as holding classic tags in its fragment class, and so is this parse
   * state.
   */
  private void updateClassicTagsInFragmentClass(JspRTTag tag) {

    // If current Tag is a simple tag, nothing to do;
    if (tag.isSimpleTag()) return;
      
    // Tag hierarchy is being checked from bottom to top
    // If we get a JspRTTag & its simple tag; then Its a Simple-Classic-Tag Parent Case
    JspParseTag currentParent = tag.parent;
      
    while (currentParent != null) {
      if (currentParent instanceof JspRTTag) {
        JspRTTag rtTag = (JspRTTag)currentParent;
        if (rtTag.isSimpleTag()) {
          classicTagsInFragmentClass = true;
          rtTag.classicTagsInFragmentClass = true;
        }
       }

       if(currentParent instanceof OpenJspTagAttribute) {
         OpenJspTagAttribute jspAttr = (OpenJspTagAttribute) currentParent;
         classicTagsInFragmentClass = true;
         jspAttr.classicTagsInFragmentClass = true;  
       }
       currentParent = currentParent.parent;
    }
  }


  /**
   * Returns 0 when TagInfo already exists, 1 when only directives should be parsed, 2 for a full
   * parse, or -1 when the tag file is unknown and a plugin bypassed the error. These match the
   * tagFileNeedsNoParsing, tagFileNeedsDirectivesOnlyParse and tagFileNeedsFullParse constants.
   */
  private int tagFileNeedsParsing(OracleTagLibraryInfo tlib, String tagName) 
  throws JspParseException {
    TagFileInfo tagfileInfo = findTagFileByName(tlib, tagName);
    if (tagfileInfo == null) {
      if (throwParseException(new JspParseException (this,
          MessageFormat.format(msgs.getString("bad_tagfileinfo"),
                               new Object[] { tagName })))) {
       return -1;
      }
    }
    
    // check whether current tagfile (<path, jar_name> pair) is already
    // being parsed lower in the stack (recursive tag file usage)
    String path = tagfileInfo.getPath(); 
    String jarName = tlib.getJarName();//this would be null for file based tag only
    int sameEnclosingTagFileIndex = checkTagFileStackForMatchingTagFile(path, jarName); 

    TagInfo tagInfo = tagfileInfo.getTagInfo();
    // A tag file that is already being parsed further up the stack would recurse forever under a
    // full parse. For that case only its directives are parsed, which is enough to build its
    // TagInfo.
    if (tagInfo == null) {
      // if the tagfile in question is already in the enclosing stack of 
      // parent tag files, only its directives are parsed to construct
      // the TagInfo for the tag file right here in this pass
      if (sameEnclosingTagFileIndex != -1) {
        return 1;
      }
      // Need to do a complete parse of the tagfile 
      // and produce the class file. Also produce taginfo
      // instance and make sure it's validated
      return 2;
    }
     
    return 0;
  }
 
  /**
   * Returns the stack index of an entry with the same path and jar, or -1 when none matches or no
   * stack exists.
   */
  private int checkTagFileStackForMatchingTagFile(String path, String jarName) {
    // this variable contains <tag_file_path, jar_name> info of the
    // enclosing tag files
    if (parms.currentTagFileStack == null)
      return -1;

    boolean found = false;
    int i = 0;
    int end = parms.currentTagFileStack.size();
    for (i = 0; i < end; ++i) {
      String tfr = (String) parms.currentTagFileStack.elementAt(i);
      String tfrJarName = null; 
      String tfrTagFilePath = null; 
       
      // Stack entries for jar tag files look like jar name followed by a "/META-INF..." path.
      // Entries without "/META-INF" are treated as file tag files with no jar.
      int tagFilePathIndex = tfr.indexOf("/META-INF");
      if (tagFilePathIndex != -1) { 
        tfrTagFilePath = tfr.substring(tagFilePathIndex, tfr.length());
        tfrJarName = tfr.substring(0, tagFilePathIndex);
      } else {
        tfrTagFilePath = tfr;
      }

      // Jar and file tag files never match each other, even when the paths are equal.
      if (jarName == null) { // file based tag file
        if (tfrTagFilePath != null &&
            tfrTagFilePath.equals(path) &&
            tfrJarName == null) {
           found = true;
           break;
        }
      } else {
        if (tfrTagFilePath != null &&
             tfrTagFilePath.equals(path) &&
             tfrJarName != null &&
             tfrJarName.equals(jarName)) {
           found = true;
           break;
        }
      }
    }
    return (found == true)? i : -1;
  }
  
  public TagFileInfo findTagFileByName(OracleTagLibraryInfo tlib, String tagName) {
    TagFileInfo [] tagfiles = tlib.getTagFiles();
    if (tagfiles != null) {
      for (int i = 0; i < tagfiles.length; ++i) {
        if (tagfiles[i].getName().equals(tagName)) {
          return tagfiles[i];
        }
      }
    }
    return null;
  }

  public void addPrefix(String pre) {
    unhandledPrefixes.put(pre, pre);
  }

  public boolean prefixUsed(String pre) {
    if (unhandledPrefixes.get(pre) != null) {
      return true;
    } else {
      return false;
    }
  }

  public void registerPrefix(String pre) {
    registeredPrefixes.put(pre, pre);
  }

  public boolean prefixRegistered(String pre) {
    if (registeredPrefixes.get(pre) != null) {
      return true;
    } else {
      return false;
    }
  }
  /**
   ***************************************************************************
   * Returns the directive handler for the given name.  If no handler is
   * registered, returns null.
   ***************************************************************************
   */

  protected JspDirective getDirectiveHandler(String name) 
  throws JspParseException {
    JspDirective dir = null;
    // In a tag file the "tag" directive reuses the object stored under "page", so tag directive
    // attributes collect in the same place.
    if (isTagFile() && name.equals("tag")) {
     dir = (JspDirective)directives.get("page");
    } else {
     dir = (JspDirective)directives.get(name);
    }
    if (dir != null) {
      // These directives may appear many times, so a cached instance has its attributes cleared
      // before reuse. Other directives keep theirs and add to them.
      if (name.equals("taglib") || (name.equals("attribute")) || (name.equals("variable")))
	dir.attributes = null;
      return dir;
    }

    String className;
    if (isTagFile()) { 
      className = (String)directiveHandlersForTagFiles.get(name);
    } else {
      className = (String)directiveHandlers.get(name);
    }
    // Unknown directive names return null without an error. Callers must handle null.
    if (className == null) return null;

    // Register a new directive handler.
    try {
      Class cls = JspUtils.loadClass(className, this);
      if (cls == null) {
        if (throwParseException (new JspParseException (this,
                       MessageFormat.format(msgs.getString("no_direct_class"), new Object[] { className })))) {
          return null;
        }
      }

      Object o = cls.newInstance();

      if (jspDirectiveClass == null) {
        jspDirectiveClass = classForName("oracle.jsp.parse.JspDirective");
      }
      Class c = jspDirectiveClass;

      if (!c.isInstance(o)) {
        if (throwParseException(new JspParseException (this,
                   MessageFormat.format(msgs.getString("bad_direct_class"),
                                        new Object[] { cls.getName() })))) {
          return null;
        }
      }

      // The new instance is returned but not stored in directives. Caching is left to the caller.
      dir = (JspDirective)o;
      return dir;
    } catch (ClassCastException e) {
      if (throwParseException(new JspParseException (this,
             MessageFormat.format(msgs.getString("bad_direct_classcast"),
                                      new Object[] { className })))) {
        return null;
      }
    } catch (InstantiationException e) {
      if (throwParseException(new JspParseException (this,
             MessageFormat.format(msgs.getString("no_direct_create"),
                                      new Object[] { name })))) {
        return null;
      }
    } catch (IllegalAccessException e) {
      if (throwParseException(new JspParseException (this,
             MessageFormat.format(msgs.getString("bad_direct_access"),
                                      new Object[] { name })))) {
        return null;
      }
    }

    return null;
  }


  /**
   ***************************************************************************
   * Fetch the value of a specified directive
   ***************************************************************************
   */

  public String getDirectiveAttrValue(String dir, String attrName) {
    // Lookup uses the lower-case directive name. The attribute name is passed through unchanged.
    dir = dir.toLowerCase();
    JspDirective d = (JspDirective)directives.get(dir);
    if (d != null) return  d.getAttrValue(attrName);
		return null;
	}


  /***************************************************************************
   * Get the current line state
   **************************************************************************/

  public int getLineLength() {
    if (line == null) return 0;
    return line.length();
  }
  public String getLine() { return line; }
  public int getColNum() { return colNum; }
  public void clearLine() {
    line = null;
    colNum = 0;
  }
  /**
   * Assumes the current line is not null and n is at most its length. The column advances in step
   * with the consumed text.
   */
  public void advLine(int n) {
    line = line.substring(n);
    colNum += n;
  }

  /** Stack of saved source parse info for push/pop */
  private Stack srcParseInfoStack = new Stack();

  /**
   * Saves the reader, the rest of the line, a cloned position and the column, so an included
   * source can be parsed and the outer one resumed. Each push must be matched by a
   * popSrcParseInfo.
   */
  public void pushSrcParseInfo() {
    Object[] info = new Object[4];

    info[0] = in;
    info[1] = line;
    // A clone is stored because position is changed in place as reading goes on.
    info[2] = getPosition();
    info[3] = new Integer(colNum);
    srcParseInfoStack.push(info);
  }

  public void popSrcParseInfo() {
    Object[] info = (Object[])srcParseInfoStack.pop();

    in = (BufferedReader)info[0];
    line = (String)info[1];
    position = (JspParsePosition)info[2];
    colNum = ((Integer)info[3]).intValue();
  }

  /**
   ***************************************************************************
   * Attempt to read a new line into the buffer.  Returns the new line,
   * or null at end of input.
   ***************************************************************************
   */

  public String ReadLine() throws IOException {
    line = readLineWithCRLF();
    position.line = line;
    // Reaching end of input leaves the line number unchanged.
    if (line != null) position.lineNum++;
    colNum = 0;
    return line;
  }

  /** Reads current line from the stream. Appends any CR-LF characters to the 
   * line string.
   */
  private String readLineWithCRLF() throws IOException {
    StringBuffer sb = new StringBuffer();
    int value = EOF;
    char cVal = (char)value;

    boolean eol = false;
    boolean cr = false;
    // Reads one char at a time so CR, LF and CRLF endings stay on the returned line. A lone CR
    // ends the line at the next char, which is pushed back with reset so the next call reads it.
    // "a\r\nb" gives "a\r\n", then "b".
    while (!eol && (value = in.read()) != EOF) {

      cVal = (char)value;
      switch (cVal) {
        case '\n':
          eol = true;
          sb.append(cVal); 
          break;
        case '\r':
          cr = true;
          // The mark covers the single char read after the CR before reset. The reader must
          // support mark, which BufferedReader does.
          in.mark(3);
          sb.append(cVal); 
          break;
        default:
          if (cr) {
            eol = true;
            in.reset();
          } else {
            sb.append(cVal); 
          }
      }
    }  // while

    // Returns null only when nothing was read before end of stream. A final line with no
    // terminator is still returned as-is.
    if (sb.length() == 0) {
      return null;
    }

    return new String(sb);
  } // readLineWithCRLF

  public static final int EOF = -1;

  /** "this" Bean. Created on first usage.
   *
   * @return JspThisBeanInfo object
   */
  public JspThisBeanInfo getThisBean() {
    if (thisBean == null) {
      thisBean = new JspThisBeanInfo("this", getExtendsParam(), this);
    }
    return thisBean;
  }

  /** Sets "this" bean to passed value.
   *
   * @return previous value for "this" bean.
   */
  public JspThisBeanInfo setThisBean(JspThisBeanInfo thisBean) {
    JspThisBeanInfo old = this.thisBean;
    this.thisBean = thisBean;
    return old;
  }

  /** Sets the type of the page being parsed.
   */
  public void setPageType(int type) {
    pageType = type;
  }

  public void buildBeanDependencies() {
    Enumeration e = beans.getAllBeans();
    while (e.hasMoreElements()) {
      JspBeanInfo info = (JspBeanInfo)e.nextElement();
      if (info.bean != null) {
        dependencies.addBeanClass(info.bean.getName());
      }
    }
  }

  public void addBeanDependency(String beanClass) {
    dependencies.addBeanClass(beanClass);
  }

  public void addIncludeDependency(String file, long lastModified) {
    dependencies.addIncludedFile(file, lastModified);
  }

  /**
   ***************************************************************************
   * Prints a message to the debug output stream, if one is set.
   ***************************************************************************
   */

  public void dbgPrint(String s) {
    if (parms.debugOut != null) {
      parms.debugOut.print(s);
    }
  }

  /**
   ***************************************************************************
   * Prints a message line to the debug output stream, if one is set.
   ***************************************************************************
   */

  public void dbgPrintln(String s) {
    if (parms.debugOut != null) {
      parms.debugOut.println(s);
    }
  }

  /**
   * Returns the taglib uri to location mapping of /WEB-INF/web.xml,
   * using the cached config table when available.
   */
  public Hashtable getUriToLocMapping()
  throws FileNotFoundException, IOException, SAXException,
         XMLParseException, JspParseException {
    // Uses the cached web.xml taglib map if one is present. Otherwise it parses web.xml and fills
    // the cache, so later calls skip the parse.
    Hashtable uriToLocMapping = null;
    if (parms.cachedConfigTable != null) {
      if (hashtableClass == null) {
        hashtableClass = classForName("java.util.Hashtable");
      }
      uriToLocMapping = (Hashtable) parms.cachedConfigTable.getConfigObject(
                                      "/WEB-INF/web.xml", hashtableClass, this);
    }
    if (uriToLocMapping == null) {
      Document appdoc = XMLUtil.getWebAppDoc(this);
      uriToLocMapping = XMLUtil.domDocToTaglibTable(this, appdoc,
                                                    parms.webXmlIsPre24);
      if (parms.cachedConfigTable != null) {
        parms.cachedConfigTable.setConfigObject("/WEB-INF/web.xml",
                                                uriToLocMapping, this);
      }
    }
    return uriToLocMapping;
  }

    /**
     * Returns the class map page data
     */
    public OraclePageData getPageData(JspParseTagFile srcRoot) 
    throws JspParseException {
      if (opd == null) {
        // Builds the XML view into xvd first, because the page data is made from it. The result is
        // kept, so later calls return the same object.
        srcRoot.toXMLElement (this); 
        try {
          opd = new OraclePageData(xvd);
        } catch (java.io.IOException ioe) {
          if (throwParseException(new JspParseException (this, ioe))) {
            return null;
          }
        }
      }
      return opd;
    }


  private static Class jspRTTagClass;
  private static Class jspParseTagClass;
  private static Class jspDirectiveClass;
  private static Class hashtableClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class here is a broken install, not bad input, so it is thrown as an Error.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /** Notifies the translator plugins of a parse exception.  If the plugin
   * answers with bypass (3), returns true indicating processing should be
   * bypassed; otherwise the JspParseException is thrown again.
   * 
   * @param jpe exception that was thrown and needs to be propagated
   * @return true if processing should be bypassed.
   */
  public boolean throwParseException (JspParseException jpe)
  throws JspParseException {
    // Every error goes through the plugin support when there is one. Without plugin support the
    // exception is simply thrown.
    int ret = (tps == null) ? 0 : tps.fireParseExceptionEvent(jpe);
    if (ret == 3) {
      return true;
    } else {
      throw jpe;
    }
  }

  /**
   * Saves current parse state and returns the same to be 
   * restored later when needed. This method is used to 
   * handled recursive includes of JSP pages in the code
   */
  public ParseStateSnapshot saveCurrentParseState() {
	  
    // Each table is copied so that changes made while parsing an include do not leak into the
    // saved state. The entries themselves are shared; only directives go through
    // JspUtils.cloneDirectives.
    ParseStateSnapshot savedParseState = new ParseStateSnapshot();

    savedParseState.directives = 
      		JspUtils.cloneDirectives(directives);

    savedParseState.jspDirectiveTaglibInfoTable = 
			      (Hashtable) jspDirectiveTaglibInfoTable.clone();

    savedParseState.jspRTTagList = (Vector) jspRTTagList.clone();
    
    JspBeanDictionary tempDictionary = null;

    try {
      tempDictionary = (JspBeanDictionary) beans.clone();
      savedParseState.beans = tempDictionary;
    }
    catch (CloneNotSupportedException e) {	
    }

    savedParseState.unhandledPrefixes = (Hashtable) unhandledPrefixes.clone();
    savedParseState.registeredPrefixes= (Hashtable) registeredPrefixes.clone();
    savedParseState.jspRTTagUsageList = (Vector) jspRTTagUsageList.clone();
    savedParseState.declarations = (Vector) declarations.clone();
	 
    return savedParseState;
  }

  /**
   * Restore the input parseState into the current page
   */
  public void restoreCurrentParseState(ParseStateSnapshot snapshot) {

    ParseStateSnapshot savedParseState = snapshot;
    directives = savedParseState.directives;
    jspDirectiveTaglibInfoTable = savedParseState.jspDirectiveTaglibInfoTable;	   
    jspRTTagList = savedParseState.jspRTTagList;

    beans = savedParseState.beans;

    unhandledPrefixes = savedParseState.unhandledPrefixes;
    registeredPrefixes= savedParseState.registeredPrefixes;

    jspRTTagUsageList = savedParseState.jspRTTagUsageList ;
    declarations = savedParseState.declarations ;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Member Attributes
  ///////////////////////////////////////////////////////////////////////////

  private Vector jspRTTagUsageList = new Vector();  

  /**
   * Return seqId resused or to be used
   */
  protected int getTagHandlerSeqIdUsed (String classAttrSetStr, 
                                        String tagClassName,
                                        int sameUsageDepth) {

    int size = jspRTTagUsageList.size();
                                 
    int curSameUsageAvailable = 0;
    // With sameUsageDepth 1, the second entry whose string matches is reused.
    for (int i = 0; i < size; ++i) {
      JspRTTagUsageEntry e = (JspRTTagUsageEntry) jspRTTagUsageList.elementAt(i);
      if (classAttrSetStr.equals(e.classAttrSetStr)) {
        ++curSameUsageAvailable;
        if (curSameUsageAvailable == sameUsageDepth+1) {
          return i;
        }
      }
    }
 
    // When no entry is free, one is appended, and a bean named after the old size is registered.
    // For example, with size 3 the bean is "__jsp_tag_ctru3" and 3 is returned.
    JspRTTagUsageEntry e = new JspRTTagUsageEntry();
    e.classAttrSetStr = classAttrSetStr;
    e.tagClassName = tagClassName;
 
    jspRTTagUsageList.addElement(e);


    JspBeanInfo info = new JspBeanInfo("__jsp_tag_ctru" + size,
                                       tagClassName, 1); 
    info.loadBean(this);
    beans.addBean(info);
 
    return size;
  }


  /**
   * Entries come back in list order, so index i lines up with getTagUsageUsageList and with the
   * "__jsp_tag_ctru" + i bean names.
   */
  protected String[] getTagUsageClassList() {
    int size = jspRTTagUsageList.size();
    String list[] = new String[size];
    for (int i = 0; i < size; ++i) {
      JspRTTagUsageEntry e = (JspRTTagUsageEntry)
              jspRTTagUsageList.elementAt(i);
      list[i] = e.tagClassName;
    }
    return list;
  }

 
  protected String[] getTagUsageUsageList() {
    int size = jspRTTagUsageList.size();
    String list[] = new String[size];
    for (int i = 0; i < size; ++i) {
       JspRTTagUsageEntry e = (JspRTTagUsageEntry)
                     jspRTTagUsageList.elementAt(i);
       list[i] = e.classAttrSetStr;
    }
    return list;
  }

  protected JspFragmentSupportClass fragmentSupportClass;

  /* True once classic tags occur inside a fragment class */
  protected boolean classicTagsInFragmentClass = false;

  /* True once a simple tag or jsp:attribute has been seen, so classic tags
     need to be checked for fragment class usage */
  private boolean checkForClassicTagsInFragmentClass = false;

  /* 
   * JspFragmentSupportClass maintains all information for 
   * creating the output fragment support class. If 
   * per-file fragmentSupportClass is not being generated, 
   * the object will be null
   * 
   */
  protected void initialiseFragmentSupportClass() {
    // Created at most once per parse state, and only when asked for.
    if (fragmentSupportClass == null) {
      fragmentSupportClass = new JspFragmentSupportClass(parms.className, this);
    }
  }
    
  protected boolean isTagFile() {
    if (pageType == 2) return true;
    return false;
  }

  protected Vector tagFileVariableVector;
  protected Vector tagFileAttributeVector;

  protected Hashtable tagFileHt = new Hashtable();

  protected void initializeTagFileVariables() {
    tagFileVariableVector = new Vector();
    tagFileAttributeVector = new Vector();
  }

public TranslatorPluginSupport tps;

public boolean omitXmlDecl       = false;

public String doctypeRootElem = null;
public String doctypeSystem = null;
public String doctypePublic = null;

private static final int tagFileNeedsNoParsing = 0;
private static final int tagFileNeedsDirectivesOnlyParse = 1;
private static final int tagFileNeedsFullParse = 2;

}
