/*
 * Translates one JSP page into the Java source of a servlet class, compiles it, and returns a
 * JSPPage that holds the class bytes, the encoded static text, the dependencies and a line map.
 * The constructor reads the page bytes from its real path or from a resource URL, picks a charset,
 * and decodes the bytes into the char array source. compile() then reads that array once from left
 * to right. Tag handlers share the cursors pos, tagPos and lastNormalPieceStart, and each handler
 * ends by moving them past the tag it consumed, usually through endDynamicSection(). Static text
 * between tags collects in staticContentByteArray, and writeOutput() emits the calls that write
 * it. Generated Java goes into several buffers (fields, top-of-method declarations, try start,
 * body, finally, tag pooling), which compile() joins in a fixed order before it calls the
 * compiler.
 */
package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.CharString;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import javax.servlet.jsp.tagext.TagData;
import com.dorbevel.compiler.CompiledObject;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.orionserver.http.OrionHttpJspPage;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagInfo;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.HTTPProperties;
import javax.servlet.jsp.tagext.TagAttributeInfo;
import com.dorbevel.util.ObjectUtils;
import java.lang.reflect.Modifier;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.TryCatchFinally;
import javax.servlet.jsp.tagext.VariableInfo;
import com.dorbevel.compiler.CompilationException;
import com.dorbevel.compiler.FileInformationAdapter;
import com.dorbevel.compiler.SourceObject;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;
import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import javax.servlet.http.HttpServletRequest;
import com.dorbevel.util.StringUtils;
import java.net.MalformedURLException;

/**
 * Holds the state for translating one JSP page into the source of a servlet class. The constructor
 * locates and decodes the page; the parse position and output buffers are filled in later.
 *
 * Compiles one JSP source into a page class in a single left-to-right pass. Text between tags
 * collects as static content, while generated Java goes into several buffers that compile()
 * assembles in a fixed order at the end.
 *
 * Compiles JSP pages. Among other things it handles custom tags: opening a
 * dynamic tag, closing it, registering tag libraries, and including static files.
 */
public class JSPPageCompilation
{

    /**
     * The JSP source file, if the page is found on the file system.
     */
    private  File                        file;

    /**
     * The time of last modification of the source file.
     */
    private long                        fileLastModified;
    /**
     * When true, static text is put into the generated code as string literals, the generated
     * source is saved to the JSP cache directory, and the servlet API writer is used; when false,
     * static text is written as byte slices of one shared array.
     */
    private boolean development       = false;

    /**
     * Set by a session-scoped useBean or by session="true" in a page directive; once true it stays
     * true, and compile() then makes _jspService call request.getSession(true).
     */
    private boolean                        sessionJoined              = false;

    /**
     * Starts true and is cleared only by session="false"; together with sessionJoined it decides
     * whether the generated code creates a session up front and what it passes as the session flag
     * to getPageContext.
     */
    private boolean                        userNeedsSession           = true;
	/**
	 * Copied from the application configuration; when false, compile() hands null instead of the
	 * collected bean or file dependencies to the JSPPage.
	 */
	private boolean autoReloadBeans, autoReloadPages;

    /**
     * Set by the info attribute of a page directive; when not null, compile() emits a
     * getServletInfo() method that returns it as an escaped string literal.
     */
    protected String                    description;

    /**
     * Maps a tag prefix to its TagLibraryArchive. It stays null until the first taglib directive,
     * so lookups in compile() check for null before use.
     */
    protected Map                        tagLibraries;

    /**
     * list of names of declared taglibs
     */
    protected List                        tagLibraryNames;

    /**
     * Set at most once by the errorPage attribute (a second one is an error); a relative value is
     * resolved against the current directory, and the value is passed as a literal to
     * getPageContext.
     */
    private String                        errorPage;

    /**
     * Set by isErrorPage; when true, the generated method declares an exception variable read from
     * the request attribute, and "exception" is registered as a Throwable bean.
     */
    private boolean                        isErrorPage;

    /**
     * Number of includeIf/excludeIf blocks still open; the closing tag decrements it, and
     * compile() fails if it is not zero at the end of the page.
     */
    private int                            conditionalTags;

    /**
     * Number of compiled pages.
     */
    private static int                    pagesCompiled              = 0;
	/**
	 * pageName is the generated class name; contentType stays null unless a page directive sets
	 * it, in which case getGenericContentType() is not used.
	 */
	private String pageName, requestURI, contentType;
	/**
	 * varNameID is appended to every generated identifier (dispatchers, tag variables, constant
	 * fields, counters) so each is unique in the class; length is the number of valid chars in
	 * source and grows when a static include is spliced in.
	 */
	private int varNameID = 0, length;

    /**
     * Real file-system path of the page, or null when the page is loaded from a resource URL
     * instead.
     */
    private String                        path; // <Integer>

  /** Contains all beans used on this page. @see JSPPage */
  private List dependencies = new ArrayList();
    /**
     * Files whose change should trigger recompilation: static includes and tag library files are
     * added during parsing, and compile() adds the page file itself at the end.
     */
    private List                        fileDependencies           = new ArrayList();

  /**
   * The beans that the code defines.
   */
  private Map definedBeans = new HashMap();

    /**
     * The main buffer for the compilation.
     */
    private CharString                    jspSource                  = new CharString(2000);
    /**
     * Code placed in the outer finally block of _jspService, after the page context has been
     * released; non-pooled tags put their release() calls here.
     */
    private CharString                    finallySource              = new CharString(200);
    /**
     * Declarations placed at the top of _jspService, before the try block, so they stay in scope
     * for the whole method (tag variables and AT_BEGIN/AT_END scripting variables).
     */
    private CharString                    jspTopSource               = new CharString(200);
    /**
     * Statements placed first inside the try block, before the page body; non-pooled tags are
     * created and given the page context here.
     */
    private CharString                    tryStartSource             = new CharString(100);

    /**
     * Class-body members: static content and constant fields, declarations from <%! %> and
     * jsp:declaration, and tag pool arrays.
     */
    private CharString                    fieldSource                = new CharString(200);

    /**
     * The list of imports (JSP imports)
     */
    private List                        imports                    = new ArrayList();

    /**
     * INPUT: The array containing the page's raw bytes, as read from the page before
     * being converted by a CharString into chars.
     */
    private byte[]                        byteSource;

    /**
     * INPUT: The array containing the page's text.
     */
    private char[]                        source;

  /** The application to which this compilation context is bound. */
  private JSPPageCompilationContext application;

  /**
   * The current position, in <code>source</code>, from where tag and
   * parameter reading starts. Also used by error-reporting functions.
   * Updated by getNextTag().
   */
  private int pos;

  /**
   * The start position in source of the normal JSP piece that been read
   * most resently.
   */
  int lastNormalPieceStart;

  /** The position where we'll read the char[]'s source[] from */

  int tagPos;

    /**
     * Ensures the generated __dateFormat local is declared only once in the method body; later
     * echo and flastmod uses rely on the first declaration being in scope.
     */
    private boolean                        dateFormatIsDefined        = false;

    /**
     * Page-level urlEncode flag; when on, the href of a/go tags and the action of form tags get
     * the session id appended at request time.
     */
    private boolean                        urlEncoding;

    /**
     * When true, rewriting also applies to hrefs that contain a ':' (absolute URLs), which are
     * otherwise left alone.
     */
    private boolean                        absoluteURLEncoding;
	/**
	 * Passed as-is to getPageContext: -1 when no buffer attribute was given, 0 for "none",
	 * otherwise a byte count computed by addPageTag.
	 */
	private int bufferSize = -1;

    /**
     * Passed to getPageContext; only the literal value "true" keeps it on once a page directive
     * sets it.
     */
    private boolean                        autoFlush                  = true;

    /**
     * When a page directive sets isThreadSafe="false", the generated class also implements
     * SingleThreadModel.
     */
    private boolean                        threadSafe                 = true;

    /**
     * Class named by the extends attribute, or null for the default base class. When set, the
     * generated class declares its own config and application fields, and compile() checks that
     * the class implements HttpJspPage and Servlet.
     */
    String                        superClassName             = null;
	/**
	 * Depth of open <script> elements in the page; URL rewriting of a, go and form tags is skipped
	 * while it is above zero.
	 */
	private int scriptCount;

    /**
     * All static text of the page, encoded with charSet; its bytes become the static content of
     * the JSPPage, and generated writes refer to slices of it.
     */
    ByteString            staticContentByteArray   = new ByteString(1000);
    /**
     * Byte offset in staticContentByteArray up to which a write call has been emitted;
     * writeOutput() emits the range from here to the end and then moves this offset to the end.
     */
    int                            staticContentLastWrittenPos = 0;

  /**
   * Stack of TagUse entries for custom tags whose end tag has not been seen; the last entry
   * becomes the parent of the next tag opened.
   */
  protected List tagNestings = new ArrayList ();

    /**
     * Number of BodyTag bodies currently open in the generated code; when above zero, out is a
     * body content, so generated writes cast it instead of using __coreOut.
     */
    protected int                        bodyPushes                 = 0;
    
    /**
     * Maps a tag signature list from getTagValues() to the variable name of a closed tag, so that
     * a later tag with the same signature reuses that variable instead of declaring a new one.
     */
    protected Map       pooledTags    = new HashMap();

    /**
     * Set when the first tag is <? or <?xml, or when jsp:root is found; it makes the default
     * content type text/xml.
     */
    private boolean                        isXML                      = false;

    private String                        inputCharSet;
    
    /**
     * Holds the result of isCustomJSPImplementation(), worked out once when the class loads.
     */
    public static final boolean CUSTOM_JSP_IMPLEMENTATION = isCustomJSPImplementation(); // the number of times out has been switched to a body content

  /**
   * Starts as the application default charset, is replaced by a charset found in the page's raw
   * bytes, and can be changed again by a contentType attribute; static bytes are encoded with
   * whatever value it has when they are appended.
   */
  private String charSet;

    /**
     * Stack of useBean tags that have a body and await their </jsp:useBean>; setOnCreate tags act
     * on the last entry.
     */
    private List useBeanDefs = new ArrayList();

  /** The static includes done in this page.
   * @see addStaticInclude() */
  private List staticIncludes;
    
    /**
     * Pooling code run at the start of the try block; created lazily together with tagEndSource
     * and tagReleaseSource the first time a pooled tag variable is made, so null means no tag
     * pooling in this page.
     */
    private ByteString  tagInitSource;

    private ByteString                    tagEndSource;

    /**
     * Body of the generated __releaseTags() method, which empties every tag pool and calls
     * release() on each pooled instance.
     */
    private ByteString                    tagReleaseSource;

    /**
     * Passed through unchanged to the JSPPage that compile() returns.
     */
    private ServletDescriptor            descriptor;

    private final static boolean        IGNORE_TAG_LINES           = true;

  /**
   * Tag data with no attributes, given to a TagExtraInfo for a tag whose TagInfo declares no
   * attributes.
   */
  private static final TagData DEFAULT_TAG_DATA =
    new TagData (new Hashtable ());

  /**
   * Flags whether or not the last tag (concidering tags as <code>&lt;
   * %-- ... ---&gt;</code> tags, or any of the JSP tags) ended by a
   * newline or not.
   */
  private boolean endedWithLineFeed;

  /**
   * The type of the resently read property.
   */
  private Class propertyType;

  /**
   * Flags whether or not resently read property is an indexed property.
   */
  private boolean isIndexed;

  /**
   * JSPBeanInfo instances, and name of the variables, of those beans
   * that are to be re-set after the corrent loop-iteration.
   */
  private List loopStoreBean = new ArrayList();

    /**
     * Names of the loop element variables, kept parallel to loopStoreBean so that the end of a
     * loop can restore or remove the bean that the element name shadowed.
     */
    private List                        loopStoreName              = new ArrayList();

  /**
   * If currently reading a loop, and that loop was of indeterminant
   * length, and a size to fetch was explicitly provided, then that size
   * is here.
   */
  private String fetchSizeString;

    /**
     * Number of newline characters in jspSource before currentSourcePos; it is counted forward bit
     * by bit so that jspSource is never rescanned from the start.
     */
    int                            currentLine;

  /**
   * Mapping of user source regions in the generated Java source.
   * <ul>
   *   <li><b>currentSourcePos</b> - Position in jspSource up to which
   *     lines have been counted into currentLine.
   *   <li><b>userSourceEntries</b>[n*3] - Generated source start line of region n.
   *   <li><b>userSourceEntries</b>[n*3+1] - Generated source end line of region n.
   *   <li><b>userSourceEntries</b>[n*3+2] - JSP start line of region n,
   *     with Integer.MIN_VALUE added for atomic lines.
   * </ul>
   */
  int             currentSourcePos;

    /**
     * Value of currentLine when the open user source region began; it becomes the start line of
     * the entry that endUserSourceRegion() records.
     */
    int                            userSourceStartLine;

  /** Maps user source output lines to JSP source lines */
  int[] userSourceEntries;

    /**
     * Number of three-int entries in use in userSourceEntries; the array can be larger than the
     * used part.
     */
    int                            userSourceEntriesCount;

  /** The parsing directory stack */
  private List currentDirectories, // <String>
                currentDirectoryEnds;

    /**
     * Derives the class name, decides the charset, and loads and decodes the page; it throws
     * JSPFileNotFoundException when neither the real file nor a resource exists.
     */
    public JSPPageCompilation(HttpApplication application, String requestURI, ServletDescriptor descriptor)
        throws IOException
    {
        // The static counter keeps names distinct within a run. For example, counter 3 and URI
        // "/a/b.jsp" give "__jspPage3_a_b.jsp", and the loop below turns the '.' into '_', giving
        // "__jspPage3_a_b_jsp".
        pageName = "__jspPage" + pagesCompiled++ + requestURI.replace('/', '_');
        charSet = application.defaultCharSet;
        // make the page name a valid Java identifier
        for (int i = 0; i < pageName.length(); i++)
        {
            // Each character that is not legal in a Java identifier is replaced everywhere in the
            // name at once, so later passes of the loop find nothing left to change for that
            // character.
            char c = pageName.charAt(i);
            if (!Character.isJavaIdentifierPart(c))
                pageName = pageName.replace(c, '_');
        }
        if (charSet != null && (charSet.equals("unicode") || charSet.equals("utf-16")))
            inputCharSet = charSet;
        else
            inputCharSet = charSet;
        development = application.getConfig().isDevelopment();
        autoReloadBeans = application.config.getAutoReloadBeans();
        autoReloadPages = application.config.getAutoReloadDynamicPages();
        this.application = application;
        this.requestURI = requestURI;
        this.descriptor = descriptor;
        // A null real path means the page lives in an archive or other non-file location, so it is
        // read through getResource() instead.
        path = application.getRealPath(requestURI);
        if (path != null)
        {
            file = new File(path);
            if (!file.exists())
                throw new JSPFileNotFoundException(file.getPath());
            // Kept so that the page's own modification time is known; the page file is also
            // registered as a file dependency at the end of compile().
            fileLastModified = file.lastModified();
            byteSource = IOUtils.getContent(file);
        }
        else
        {
            URL resource = application.getResource(requestURI);
            if (resource == null)
                throw new JSPFileNotFoundException(requestURI);
            byteSource = IOUtils.getContent(resource);
        }
        // a charset declared in the page overrides the application default
        String pageCharSet = findCharsetInPage(new ByteString(byteSource));
        if (pageCharSet != null)
            charSet = pageCharSet;
        // The whole page is decoded once with the final charset; every position used by the parser
        // is an index into this char array.
        source = new CharString(byteSource, 0, byteSource.length, charSet).data;
        length = source.length;
    }

    /**
     * Builds the content type used when no page directive gives one: "text/xml" for XML pages,
     * otherwise "text/html". A ";charset=" suffix is added unless the application default is null
     * or "8859-1"; for example a default of "utf-8" gives "text/html;charset=utf-8".
     */
    private String getGenericContentType()
    {
        String type = isXML ? "text/xml" : "text/html";
        if (application.getDefaultCharSet() != null && !application.getDefaultCharSet().equals("8859-1"))
            type = type + ";charset=" + application.getDefaultCharSet();
        return type;
    }

	/**
	 * Parses the whole page, assembles the servlet source, compiles it, and builds the JSPPage. It
	 * throws JSPCompilationException for syntax errors, unclosed blocks, compiler errors and an
	 * invalid superclass.
	 */
	public JSPPage compile() throws IOException, JSPCompilationException {
		// Default imports come first; page directives append their own imports after these, and
		// all are emitted in list order.
		imports.add("javax.servlet.*");
		imports.add("javax.servlet.http.*");
		imports.add("javax.servlet.jsp.*");
		imports.add("javax.servlet.jsp.tagext.*");
		// In production mode, static text is written from this byte array field by offset; the
		// field is only declared here with a null value.
		if (!development) {
			fieldSource.append("	public static byte[] __staticContent = null;\n");
		}

		// The implicit objects are registered as beans so that property paths such as
		// "request:params:x" resolve, and so that a useBean or tag variable with one of these
		// names is rejected as already defined.
		definedBeans.put(
				"request",
				new JSPBeanInfo(DorbevelHttpServletRequest.class));
		definedBeans.put(
				"session",
				new JSPBeanInfo(HttpSession.class));
		definedBeans.put(
				"response",
				new JSPBeanInfo(DorbevelHttpServletResponse.class));
		definedBeans.put(
				"out",
				new JSPBeanInfo(PrintWriter.class));
		definedBeans.put(
				"pageContext",
				new JSPBeanInfo(PageContext.class));
		definedBeans.put(
				"application",
				new JSPBeanInfo(ServletContext.class));
		definedBeans.put(
				"config",
				new JSPBeanInfo(ServletConfig.class));
		definedBeans.put(
				"page",
				new JSPBeanInfo(Object.class));

		// Only the first tag of the page can mark the page as XML.
		boolean firstTag = true;
		// After the read below, pos is one past the character just read, so when a '<' is found at
		// index k, pos is k+1 and source[tagStartPos] is the character after '<'.
		while (pos < length) {
			int ch = source[pos++];

			switch (ch) {

				case '<' :
					int tagStartPos = pos;
					if (tagStartPos < length && source[tagStartPos] == '%') {
						tagStartPos++;

						// Needs room for "--" after "<%"; the check tagStartPos < length-1 keeps
						// the second dash in range.
						if (tagStartPos < (length - 1)
								&& source[tagStartPos] == '-'
								&& source[tagStartPos + 1] == '-') {
							// A JSP comment
							addStaticContent(true);

							pos++;

							// pos now points six past the '<', so the search for "--%>" cannot
							// match dashes of the opening "<%--"; for "<%----%>" the match is
							// found with tagPos on the final '>'.
							pos += 4;

							tagPos = pos;
							while (tagPos < length
									&& (source[tagPos - 3] != '-'
											|| source[tagPos - 2] != '-'
											|| source[tagPos - 1] != '%'
											|| source[tagPos] != '>'))
								tagPos++;

							// Reaching the end without "--%>" means the comment is unclosed; the
							// error reports the current pos.
							if (tagPos == length)
								throw new JSPCompilationException(
										"Unclosed <%-- --%> tag",
										this,
										getPosition());

							// Moves pos and lastNormalPieceStart past the '>', so the comment text
							// is dropped from both the static output and the generated code.
							endDynamicSection();
							continue;
						} else if (
								tagStartPos < length && source[tagStartPos] == '@') {
							// The two increments leave pos on the first character after "<%@".
							pos++;

							pos++;
							tagPos = pos;
							while (tagPos < length && source[tagPos] != '>')
								tagPos++;

							// The directive text runs from pos to just before the '%' of "%>", so
							// its length is tagPos-pos-1; for "<%@ page a=b %>" it is " page a=b
							// ".
							HtmlTag tag =
									HtmlTag.getTag(
											new String(
													source,
													pos,
													tagPos - pos - 1));

							String tagName = tag.getName();

							// pos is moved back by two for the call so that the static piece ends
							// just before the '<'. For page and taglib directives the piece is
							// buffered without a write call, so the text on both sides can end up
							// in one write.
							pos -= 2;
							addStaticContent(
									!tagName.equals("page")
											&& !tagName.equals("taglib"));
							pos += 2;

							// include is the only directive here that does not call
							// endDynamicSection() itself, because addIncludeTag() calls it after
							// splicing the file in.
							if (tagName.equals("page")) {
								// A <%@ page %> tag
								addPageTag(tag);
								endDynamicSection();
							} else if (tagName.equals("include")) {
								// A <%@ include %> tag
								addIncludeTag(tag);
							} else if (tagName.equals("taglib")) {
								// A <%@ taglib %> tag
								addTagLibTag(tag);
								endDynamicSection();
							} else
								throw new JSPCompilationException(
										"Unknown <%@ %> tag: " + tagName,
										this,
										getPosition());

							continue;
						} else if (tagStartPos < length && source[tagStartPos] == '!') {
							// A <%! %> tag
							addStaticContent(true);

							// pos is moved past "%!" so addDefinitionSection() starts at the first
							// declaration character.
							pos++;

							pos++;
							tagStartPos++;

							addDefinitionSection();

							continue;
						} else if (tagStartPos < length && source[tagStartPos] == '=') {
							// A <%= %> expression: the static text before it is flushed, and pos
							// is moved past "%=" to the expression's first character.
							addStaticContent(true);

							pos++;

							pos++;
							tagStartPos++;

							addExplicitEqualsSection();

							continue;
						} else {
							// A <% %> tag
							addStaticContent(true);

							// Plain scriptlet: pos now points at the first code character after
							// "<%".
							pos++;

							addExplicitScript();
							continue;
						}
					}

					// "<!--" needs at least five characters after the '<' so that the three
					// checked characters and the '#' test stay in range.
					if ((tagStartPos < length - 5)
							&& (source[tagStartPos] == '!')
							&& (source[tagStartPos + 1] == '-')
							&& (source[tagStartPos + 2] == '-')) {
						if (source[tagStartPos + 3] == '#') {
							// A <!--# ...  --> tag
							addStaticContent(true);

							// tagStartPos and pos now point at the first character after "<!--#".
							tagStartPos = tagStartPos + 4;
							pos = tagStartPos;
							// Consumes characters until "-->" has been read, so pos ends one past
							// the '>' (or at length); the directive text excludes those three
							// characters.
							while ((pos != length)
									&& (source[pos++] != '-'
											|| (pos != length)
													&& (source[pos++] != '-'
															|| (pos != length)
																	&& source[pos++]
																			!= '>')))
								;
							// Static text resumes right after "-->", without calling
							// endDynamicSection(), because pos is already past the directive.
							lastNormalPieceStart = pos;

							HtmlTag tag =
									HtmlTag.getTag(
											new String(
													source,
													tagStartPos,
													pos - 3 - tagStartPos));

							String tagName = tag.getName().toLowerCase();
							if (tagName.equals("include")) {
								// virtual="..." becomes a request-time include through a request
								// dispatcher; a relative path is resolved against the current
								// directory, for example "x.html" under "/dir/" gives
								// "/dir/x.html".
								String file = tag.getIgnoreCaseProperty("virtual");
								if (file != null) {
									if (!file.startsWith("/"))
										file = getCurrentDirectory().concat(file);

									String dispatcherName =
											"_dispatcher" + (varNameID++);
									jspSource.append(
											"			out.flush();\n"
													+ "			RequestDispatcher "
													+ dispatcherName
													+ " = application.getRequestDispatcher(\""
													+ file
													+ "\");\n"
													+ "			if("
													+ dispatcherName
													+ " != null) "
													+ dispatcherName
													+ ".include(request, response);\n");
								} else if (
										(file = tag.getIgnoreCaseProperty("file"))
												!= null) {
									// file="..." is resolved against the directory of the page
									// file and stored as a static File field; the generated code
									// includes that file at request time.
									File resolvedFile = new File(file);
									if (!resolvedFile.isAbsolute())
										resolvedFile =
												new File(
														this.file.getParent()
																+ File.separatorChar
																+ resolvedFile.getPath());

									String fileVar = "__file" + (varNameID++);
									jspSource.append("			out.flush();\n");
									fieldSource.append(
											"	private static final java.io.File "
													+ fileVar
													+ " = new java.io.File(\""
													+ escape(resolvedFile.getPath())
													+ "\");\n");
									jspSource.append(
											"			com.orionserver.http.OrionHttpJspPage.includeFile(application, "
													+ fileVar
													+ ", request, response);\n");
								}
							} else if (tagName.equals("exec")) {
								// exec cgi="..." is handled like an include virtual through a
								// request dispatcher.
								String file = tag.getIgnoreCaseProperty("cgi");
								if (file != null) {
									if (!file.startsWith("/"))
										file = getCurrentDirectory().concat(file);

									String dispatcherName =
											"_dispatcher" + (varNameID++);
									jspSource.append(
											"out.flush();\n"
													+ "RequestDispatcher "
													+ dispatcherName
													+ " = application.getRequestDispatcher(\""
													+ file
													+ "\");\n"
													+ "if("
													+ dispatcherName
													+ " != null) "
													+ dispatcherName
													+ ".include(request, response);\n");
								} else if (
										(file = tag.getIgnoreCaseProperty("cmd"))
												!= null) {
									// With a cmd attribute, the generated code runs the command
									// line through Runtime.exec and ignores any exception it
									// throws.
									String command;

									// The command is the part before the first space, the rest are its arguments
									if (file.indexOf(' ') >= 0)
										command =
												file.substring(0, file.indexOf(' '));
									else
										command = file;

									File resolvedFile = new File(command);
									if (!resolvedFile.isAbsolute())
										resolvedFile =
												new File(
														this.file.getParent()
																+ File.separatorChar
																+ resolvedFile.getPath());

									jspSource.append(
											"try { Runtime.getRuntime().exec(\""
													+ escape(
															command
																	+ file.substring(
																			command.length(),
																			file.length()))
													+ "\"); } catch(Exception __jspE) {}\n");
								}
							} else if (tagName.equals("echo")) {
								// Values known at compile time (document name, URI, last modified,
								// server software, gateway interface) are added as static text;
								// request-dependent values become print calls, with null checks
								// where the getter can return null.
								String var = tag.getIgnoreCaseProperty("var");
								if (var != null) {
									if (var.equals("DOCUMENT_NAME")) {
										addStaticData(
												requestURI.substring(
														requestURI.lastIndexOf('/')
																+ 1));
									} else if (
											var.equals("DOCUMENT_URI")
													|| var.equals("SCRIPT_NAME")) {
										addStaticData(requestURI);
									} else if (
											var.equals("QUERY_STRING_UNESCAPED")
													|| var.equals("QUERY_STRING")) {
										jspSource.append(
												"			_tempString = request.getQueryString();\n"
														+ "			if(_tempString != null) out.print(_tempString);\n");
									} else if (var.equals("DATE_LOCAL")) {
										// __dateFormat is declared in the generated method the
										// first time any echo or flastmod needs it; later uses
										// depend on that first declaration being in scope.
										if (!dateFormatIsDefined) {
											jspSource.append(
													"java.text.DateFormat __dateFormat = new java.text.SimpleDateFormat();\n");
											dateFormatIsDefined = true;
										}
										jspSource.append(
												"out.print(__dateFormat.format(new java.util.Date()));\n");
									} else if (var.equals("DATE_GMT")) {
										// The GMT time is printed by switching the shared
										// formatter to GMT_TIMEZONE for one print and then back to
										// the default time zone.
										if (!dateFormatIsDefined) {
											dateFormatIsDefined = true;
											jspSource.append(
													"java.text.DateFormat __dateFormat = new SimpleDateFormat();\n");
										}
										jspSource.append(
												"__dateFormat.setTimeZone(GMT_TIMEZONE);\n");
										jspSource.append(
												"out.print(__dateFormat.format(new java.util.Date()));\n");
										jspSource.append(
												"__dateFormat.setTimeZone(java.util.TimeZone.getDefault());\n");
									} else if (var.equals("LAST_MODIFIED")) {
										// Here file is the page's File field, so the value is the
										// page's modification time at compile time, stored as
										// static text.
										addStaticData(
												(new Date(
																file.lastModified()))
														.toString());
									} else if (var.equals("SERVER_SOFTWARE")) {
										addStaticData(ApplicationServer.INFO);
									} else if (var.equals("SERVER_NAME")) {
										jspSource.append(
												"out.print(request.getServerName());\n");
									} else if (var.equals("GATEWAY_INTERFACE")) {
										addStaticData("CGI/1.1");
									} else if (var.equals("SERVER_PROTOCOL")) {
										jspSource.append(
												"out.print(request.getProtocol());\n");
									} else if (var.equals("SERVER_PORT")) {
										jspSource.append(
												"out.print(request.getServerPort());\n");
									} else if (var.equals("REQUEST_METHOD")) {
										jspSource.append(
												"out.print(request.getMethod());\n");
									} else if (var.equals("PATH_INFO")) {
										jspSource.append(
												"_tempString =request.getPathInfo();\n");
										jspSource.append(
												"if(_tempString != null) out.print(_tempString);\n");
									} else if (var.equals("PATH_TRANSLATED")) {
										jspSource.append(
												"_tempString =request.getPathTranslated();\n");
										jspSource.append(
												"if(_tempString != null) out.print(_tempString);\n");
									} else if (var.equals("REMOTE_HOST")) {
										jspSource.append(
												"out.print(request.getRemoteHost());\n");
									} else if (var.equals("REMOTE_ADDR")) {
										jspSource.append(
												"out.print(request.getRemoteAddr());\n");
									} else if (var.equals("AUTH_TYPE")) {
										jspSource.append(
												"_tempString = request.getAuthType();\n");
										jspSource.append(
												"if(_tempString != null) out.print(_tempString);\n");
									} else if (var.equals("REMOTE_USER")) {
										jspSource.append(
												"_tempString = request.getRemoteUser();\n");
										jspSource.append(
												"if(_tempString != null) out.print(_tempString);\n");
									} else if (var.equals("REMOTE_IDENT")) {
										// Nothing is written for REMOTE_IDENT
									} else if (var.equals("CONTENT_TYPE")) {
										jspSource.append(
												"_tempString =request.getContentType();\n");
										jspSource.append(
												"if(_tempString != null) out.print(_tempString);\n");
									} else if (var.equals("CONTENT_LENGTH")) {
										jspSource.append(
												"out.print(request.getContentLength());\n");
									} else if (var.equals("HTTP_ACCEPT")) {
										jspSource.append(
												"_tempString =request.getHeader(\"accept\");\n");
										jspSource.append(
												"if(_tempString != null) out.print(_tempString);\n");
									} else if (var.equals("HTTP_USER_AGENT")) {
										jspSource.append(
												"_tempString =request.getHeader(\"user-agent\");\n");
										jspSource.append(
												"if(_tempString != null) out.print(_tempString);\n");
									}
								}
							} else if (tagName.equals("flastmod")
									|| tagName.equals("fsize")) {
								// flastmod and fsize resolve the file at compile time and store it
								// in a static File field; at request time the generated code
								// prints the length or the formatted modification time only if the
								// file exists.
								File resolvedFile;
								String file = tag.getIgnoreCaseProperty("virtual");
								resolvedFile = null;
								if (file != null) {
									if (!file.startsWith("/"))
										file = getCurrentDirectory().concat(file);

									// A virtual path is resolved against the current directory and
									// then mapped to a real path through the application.
									resolvedFile = new File(application.getRealPath(file));
								} else if (
										(file = tag.getIgnoreCaseProperty("file"))
												!= null)
									resolvedFile = new File(file);

								// A relative file path is made relative to the directory of the
								// page file.
								if (!resolvedFile.isAbsolute())
									resolvedFile =
											new File(
													this.file.getParent()
															+ File.separatorChar
															+ resolvedFile.getPath());

								String fileVar = "__file" + (varNameID++);
								fieldSource.append(
										"	private static final java.io.File "
												+ fileVar
												+ " = new java.io.File(\""
												+ escape(resolvedFile.getPath())
												+ "\");\n");

								if (tagName.equals("fsize")) {
									jspSource.append(
											"if("
													+ fileVar
													+ ".exists()) out.print("
													+ fileVar
													+ ".length());\n");
								} else {
									if (!dateFormatIsDefined) {
										jspSource.append(
												"java.text.DateFormat __dateFormat = new java.text.SimpleDateFormat();\n");
										dateFormatIsDefined = true;
									}
									jspSource.append(
											"if("
													+ fileVar
													+ ".exists()) out.print(__dateFormat.format(new java.util.Date("
													+ fileVar
													+ ".lastModified())));\n");
								}
							}
						} else {
							// A <!-- ... --> tag
							pos += 2;

							while (pos < length
									&& (source[pos - 2] != '-'
											|| source[pos - 1] != '-'
											|| source[pos] != '>')) {
								// Now check if the tag contains a "<%=" in it
								ch = source[pos++];

								switch (ch) {
									case '<' :
										tagStartPos = pos;
										if (tagStartPos < (length - 1)
												&& source[tagStartPos] == '%'
												&& source[tagStartPos + 1] == '=') {
											// Flushes the comment text before the expression; the
											// two increments move pos past "%=", and
											// addExplicitEqualsSection() ends with pos and
											// lastNormalPieceStart past its "%>".
											addStaticContent(true);

											pos++;
											tagStartPos++;

											pos++;
											tagStartPos++;

											addExplicitEqualsSection();
										}
										break;
								}
							}
						}
						// The '>' under pos is read again as ordinary text on the next pass, so
						// the comment's remainder stays in the static content.
						continue;
					}

					// tagPos starts at the character after '<', and readToEndOfTag() moves it to
					// the tag's closing '>' while skipping quoted text and embedded expressions.
					tagPos = pos;
					readToEndOfTag();

					String tagContentString = new String(source, pos, tagPos - pos);
					HtmlTag tag = HtmlTag.getTag(tagContentString);

					String tagName = tag.getName();

					// Only the very first tag of the page is checked for an XML prolog.
					if (firstTag
							&& (tag.getName().equals("?") || tag.getName().equals("?xml")))
						isXML = true;
					firstTag = false;

					// Finds out whether we are inside a script tag or not
					if (tagName.length() > 0
							&& (tagName.charAt(0) == 's' || tagName.charAt(0) == 'S')) {
						if (tagName.equalsIgnoreCase("script") && !tag.isStandAlone())
							scriptCount++;
						else if (
								tagName.equalsIgnoreCase("/script") && scriptCount > 0)
							scriptCount--;
					}

					// The tag qualifies for rewriting when URL encoding is on for the page and not
					// turned off by the tag, or off for the page and turned on by the tag. Tags
					// containing "<%" or any ':' are left alone, as are tags inside a script
					// element.
					if ((tagName.equalsIgnoreCase("a")
							|| tagName.equalsIgnoreCase("go"))
							&& tagContentString.indexOf("<%") < 0
							&& tagContentString.indexOf(":") < 0
							&& ((urlEncoding
									&& !"false".equalsIgnoreCase(
											tag.getIgnoreCaseProperty("urlEncode")))
									|| (!urlEncoding
											&& "true".equalsIgnoreCase(
													tag.getIgnoreCaseProperty(
															"urlEncode"))))
							&& scriptCount <= 0) {
						String href = tag.getIgnoreCaseProperty("href");
						// The href is rewritten only when page-level urlEncoding is on and the
						// href is not a '#' fragment. A ':' in the href blocks rewriting unless
						// absoluteURLEncoding is set or the tag says urlEncode="true".
						if (href != null
								&& urlEncoding
								&& !href.startsWith("#")
								&& (href.indexOf(":") < 0
										|| absoluteURLEncoding
										|| ("true".equalsIgnoreCase(
												tag.getIgnoreCaseProperty("urlEncode"))
												&& !href.startsWith("#")))) {
							String after = null;

							// Find the '#' or '?' marker in the href
							int index = href.indexOf('#');
							int index2 = href.indexOf('?');
							if (index2 >= 0 && index < 0)
								index = index2;

							if (index2 >= 0 && index2 < index)
								index = index2;

							if (index > 0) {
								after = href.substring(index);
								href = href.substring(0, index);
							}

							// The pending text is buffered without a write so that the rebuilt
							// opening tag joins it; endDynamicSection() then moves pos past the
							// original tag.
							addStaticContent(false);
							endDynamicSection();

							// The tag is rebuilt as static text without its href and urlEncode
							// attributes; the href value is added last so that the session id can
							// be written right after it.
							CharString data = new CharString(200);
							data.append('<');
							data.append(tag.getName());

							Iterator props = tag.getPropertyIterator();
							while (props.hasNext()) {
								Map.Entry entry = (Map.Entry)props.next();

								String key = (String)entry.getKey();

								if (key.equalsIgnoreCase("href")
										|| key.equalsIgnoreCase("urlEncode"))
									continue;

								data.append(' ');
								data.append(key);
								data.append("=\"");
								data.append((String)entry.getValue());
								data.append('"');
							}

							// A scheme with no '/' after the colon gets one appended; for example
							// "x:y" becomes "x:y/".
							int index3 = href.indexOf(':');
							if (index3 >= 0 && href.indexOf('/', index3 + 1) < 0)
								href = href.concat("/");

							data.append(" href=\"");
							data.append(href);

							addStaticData(data.toString());

							// All static text up to and including the href value must be written
							// before the session id code is emitted, so writeOutput() is called
							// here.
							writeOutput();

							// Without a joined session, session has not been fetched at the top of
							// _jspService, so it is read here without creating one.
							if (!sessionJoined)
								jspSource.append(
										"session = request.getSession(false);\n");

							// In development mode, ";jsessionid=" and the id are written only when
							// the session id did not come from a cookie. Otherwise
							// writeURLEncoding does the work, writing straight to __coreOut when
							// no body content has replaced out.
							if (development) // Special version that does not use DorbevelJSPWriter
								jspSource.append(
										"	if(session != null && !request.isRequestedSessionIdFromCookie()) { out.write(\";jsessionid=\"); out.write(session.getId()); }\n");
							else {
								String outString = "out";
								jspSource.append(
										"	if(session != null)\n	{\n"
												+ (bodyPushes == 0
														? "		if(out == __coreOut) com.orionserver.http.OrionHttpJspPage.writeURLEncoding(request, __coreOut, session);\n"
																+ "		else\n"
														: "")
												+ "			com.orionserver.http.OrionHttpJspPage.writeURLEncoding(request, out, session);\n		}\n");
							}

							// The part cut off the href, the closing quote and any attributes
							// without values are appended as static text.
							if (after != null)
								addStaticData(after);
							addStaticData("\"");

							Iterator propKeys = tag.getAttributeIterator();
							if (propKeys.hasNext()) {
								data = new CharString(200);

								while (propKeys.hasNext()) {
									data.append(' ');
									data.append((String)propKeys.next());
								}

								addStaticData(data.toString());
							}

							// For a self-closing tag, tagPos steps back onto the '/', so "/>"
							// stays in the static text that starts at lastNormalPieceStart.
							if (source[tagPos - 1] == '/')
								tagPos--;

							lastNormalPieceStart = tagPos;
						}
					} else if (
							tagName.toLowerCase().equals("form")
									&& tagContentString.indexOf("<%") < 0
									&& tagContentString.indexOf(":") < 0
									&& ((urlEncoding
											&& !"false".equalsIgnoreCase(
													tag.getIgnoreCaseProperty("urlEncode")))
											|| (!urlEncoding
													&& "true".equalsIgnoreCase(
															tag.getIgnoreCaseProperty(
																	"urlEncode"))))
									&& scriptCount <= 0) {
						// Same rewriting as for a/go, applied to the form's action attribute.
						String action = tag.getIgnoreCaseProperty("action");
						if (action != null
								&& (action.indexOf(":/") < 0
										|| absoluteURLEncoding
										|| "true".equalsIgnoreCase(
												tag.getIgnoreCaseProperty("urlEncode")))) {
							// Same cut at the earliest '?' or '#' as for hrefs.
							String after = null;

							// Find the '#' or '?' marker in the action
							int index = action.indexOf('#');
							int index2 = action.indexOf('?');
							if (index2 >= 0 && index < 0)
								index = index2;

							if (index2 >= 0 && index2 < index)
								index = index2;

							if (index > 0) {
								after = action.substring(index);
								action = action.substring(0, index);
							}

							addStaticContent(false);
							endDynamicSection();

							CharString data = new CharString(200);
							data.append('<');
							data.append(tag.getName());

							Iterator props = tag.getPropertyIterator();
							while (props.hasNext()) {
								Map.Entry entry = (Map.Entry)props.next();

								String key = (String)entry.getKey();

								if (key.equalsIgnoreCase("action")
										|| key.equalsIgnoreCase("urlEncode"))
									continue;

								data.append(' ');
								data.append(key);
								data.append("=\"");
								data.append((String)entry.getValue());
								data.append('"');
							}

							int index3 = action.indexOf(':');
							if (index3 >= 0 && action.indexOf('/', index3 + 1) < 0)
								action = action.concat("/");

							data.append(" action=\"");
							data.append(action);

							addStaticData(data.toString());

							writeOutput();

							if (!sessionJoined)
								jspSource.append(
										"session = request.getSession(false);\n");

							if (development) // Special version that does not use DorbevelJSPWriter
								jspSource.append(
										"	if(session != null && !request.isRequestedSessionIdFromCookie()) { out.write(\";jsessionid=\"); out.write(session.getId()); }\n");
							else {
								String outString = "out";

								jspSource.append(
										"	if(session != null) { com.orionserver.http.OrionHttpJspPage.writeURLEncoding(request, "
												+ outString
												+ ", session); }\n");
							}

							if (after != null)
								addStaticData(after);
							addStaticData("\"");

							// Attributes without values are added back after the closing quote of
							// the action.
							props = tag.getAttributeIterator();
							if (props.hasNext()) {
								data = new CharString(200);

								while (props.hasNext()) {
									data.append(' ');
									data.append((String)props.next());
								}

								addStaticData(data.toString());
							}

							if (source[tagPos - 1] == '/')
								tagPos--;

							lastNormalPieceStart = tagPos;
						}
					} else if (tagName.equals("jsp:useBean")) {
						// useBean handles its own flushing, because whether it flushes depends on
						// scope and body.
						addUseBeanTag(tag);
					} else if (tagName.equals("jsp:plugin")) {
						addStaticContent(true);
						addPluginTag(tag);
						endDynamicSection();
					} else if (tagName.equals("jsp:include")) {
						// jsp:include turns page into a Java expression: a quoted literal, or the
						// converted request-time expression. Parameters in a body are appended as
						// a query string, and the include runs through pageContext at request
						// time.
						String page = tag.getProperty("page");
						if (page != null)
							page = page.trim();

						if (page != null) {
							addStaticContent(true);

							page =
									getAttributeValue(
											page,
											true,
											"java.lang.String",
											String.class);

							// The parameter tags and the end tag are consumed here; afterwards
							// tagPos rests on the '>' of </jsp:include>, so endDynamicSection()
							// resumes after it.
							if (!tag.isStandAlone())
								page =
										addRequestParams(
												tag,
												"jsp:include",
												"/jsp:include",
												page,
												"jsp:param");

							jspSource.append(
									"			pageContext.include(" + page + ");\n");

							endDynamicSection();
						} else
							throw new JSPCompilationException(
									"jsp:include tag with missing 'page' attribute",
									this,
									getPosition());
					} else if (tagName.equals("jsp:forward")) {
						addStaticContent(true);

						String page = tag.getProperty("page");
						if (page == null)
							throw new JSPCompilationException(
									"jsp:forward tag with missing 'page' attribute",
									this,
									getPosition());
						page = page.trim();

						// A request-time page or a forward with parameters goes through
						// pageContext.forward. A plain path is resolved at compile time against
						// the request URI's directory and forwarded through a dispatcher, and a
						// missing resource makes the request fail with IllegalArgumentException.
						if ((page.startsWith("<%=") && page.endsWith("%>"))
								|| !tag.isStandAlone()) {
							// Strip away <%= %>
							page =
									getAttributeValue(
											page,
											true,
											"java.lang.String",
											String.class);

							if (!tag.isStandAlone())
								page =
										addRequestParams(
												tag,
												"jsp:forward",
												"/jsp:forward",
												page,
												"jsp:param");

							if (page.endsWith(";"))
								throw new JSPCompilationException(
										"Illegal trailing ';' in <%= %> statement",
										this,
										getPosition());

							// Buffered output is discarded before forwarding.
							jspSource.append("			out.clear();\n");
							jspSource.append(
									"			pageContext.forward("
											+ page
											+ ");\n");
						} else {
							if (!page.startsWith("/"))
								page =
										requestURI.substring(
												0,
												requestURI.lastIndexOf('/') + 1).concat(
												page);

							String dispatcherName = "_dispatcher" + (varNameID++);
							jspSource.append("			out.clear();\n");
							jspSource.append(
									"			RequestDispatcher "
											+ dispatcherName
											+ " = application.getRequestDispatcher(\""
											+ page
											+ "\");\n"
											+ "			if("
											+ dispatcherName
											+ " == null) throw new IllegalArgumentException(\"Resource "
											+ page
											+ " not found\");\n"
											+ "			"
											+ dispatcherName
											+ ".forward(request, response);\n");
						}

						// The if(true) wrapper lets the generated code after the return still
						// compile, since Java rejects statements after an unconditional return.
						jspSource.append(
								"			if(true)\n			{\n				out.close();\n				return;\n			}\n");
						endDynamicSection();
					} else if (tagName.equals("jsp:request")) {
						// jsp:request forwards or includes through a dispatcher; the include
						// attribute wins when both are given.
						addStaticContent(true);
						boolean include = true;
						String page = tag.getProperty("include");

						if (page == null) {
							include = false;
							page = tag.getProperty("forward");
							if (page == null)
								throw new JSPCompilationException(
										"jsp:request tag with missing 'include'/'forward' attribute",
										this,
										getPosition());
							page = page.trim();
						}

						if (!page.startsWith("/"))
							page =
									getCurrentDirectory().concat(page);

						String dispatcherName = "_dispatcher" + (varNameID++);

						// An include flushes pending output so the included response follows it; a
						// forward clears the buffer instead.
						if (include)
							jspSource.append("out.flush();\n");
						else
							jspSource.append("out.clear();\n");

						jspSource.append(
								"RequestDispatcher "
										+ dispatcherName
										+ " = application.getRequestDispatcher(\""
										+ page
										+ "\");\n"
										+ "if("
										+ dispatcherName
										+ " != null) "
										+ dispatcherName
										+ "."
										+ (include ? "include" : "forward")
										+ "(request, response);\n");

						endDynamicSection();
					} else if (tagName.equals("/jsp:useBean")) {
						addStaticContent(true);

						addUseBeanEndTag();

						endDynamicSection();
					} else if (tagName.equals("jsp:directive.page")) {
						addStaticContent(false);

						addPageTag(tag);

						endDynamicSection();
					} else if (tagName.equals("jsp:declaration")) {
						addStaticContent(true);

						addDeclarationTag(tag);

						endDynamicSection();
					} else if (
							tagName.equals("jsp:expression") || tagName.equals("jsp:expr")) {
						addStaticContent(true);

						addExpressionTag(tag);

						endDynamicSection();
					} else if (tagName.equals("jsp:directive.include")) {
						addStaticContent(true);

						addIncludeTag(tag);
					} else if (tagName.equals("jsp:directive.taglib")) {
						addStaticContent(false);

						addTagLibTag(tag);

						endDynamicSection();
					} else if (tagName.equals("jsp:scriptlet")) {
						addStaticContent(true);

						addScriptTag(tag);

						endDynamicSection();
					} else if (tagName.equals("orion:display")) {
						addStaticContent(true);

						addDisplayTag(tag);
					} else if (tagName.equals("jsp:getProperty")) {
						addStaticContent(true);

						addGetPropertyTag(tag);
					} else if (tagName.equals("orion:loop")) {
						addStaticContent(true);

						addLoopTag(tag);
					} else if (tagName.equals("/orion:loop")) {
						addStaticContent(true);

						addLoopEndTag(tag);
					} else if (tagName.equals("orion:includeIf")) {
						addStaticContent(true);

						addConditionalTag(tag, true);
					} else if (tagName.equals("orion:excludeIf")) {
						addStaticContent(true);

						addConditionalTag(tag, false);
					} else if (
							tagName.equals("/orion:includeIf")
									|| tagName.equals("/orion:excludeIf")) {
						addStaticContent(true);

						addConditionalEndTag(tagName.equals("/orion:includeif"));
					} else if (tagName.equals("orion:setOnCreate")) {
						addStaticContent(false);

						addSetOnCreateTag(tag);
					} else if (tagName.equals("jsp:setProperty")) {
						addStaticContent(false);

						addSetPropertyTag(tag);
					} else if (tagName.equals("jsp:root")) {
						addStaticContent(false);
						isXML = true;
						endDynamicSection();
					} else if (tagName.equals("/jsp:root")) {
						addStaticContent(false);
						endDynamicSection();
					} else if (tagName.indexOf(':') > 0) {
						int index = tagName.indexOf(':');
						String tagLibrary = tagName.substring(0, index);
						tagName = tagName.substring(index + 1);

						boolean end = false;
						if (tagLibrary.startsWith("/")) {
							tagLibrary = tagLibrary.substring(1);
							end = true;
						}

						TagLibraryArchive taglib = null;
						if (tagLibraries != null)
							taglib = (TagLibraryArchive)tagLibraries.get(tagLibrary);

						TagInfo tagInfo;
						if (taglib == null)
							tagInfo = null;
						else
							tagInfo = taglib.getTag(tagName);

						// A prefix with no registered library is treated as plain HTML. A prefix
						// that is registered but lacks the tag is an error.
						if (tagInfo == null) {
							if (taglib != null)
								throw new JSPCompilationException(
										"No tag named '"
												+ tagName
												+ "' found in tag-library "
												+ taglib.getURI(),
										this,
										getPosition());
							else
								// A random html tag, like <A> or something
								tagPos = ++pos;
						} else {
							/*
							 * Check that the tag class file really exists and
							 * try to preload it.
							*/

							try {
								// Loads and initializes the tag class with the library's class
								// loader before any code is generated, so that a missing class is
								// reported at the tag's position.
								Class.forName(
										tagInfo.getTagClassName(),
										true,
										taglib.getClassLoader());
							} catch (Throwable e) {
								throw new JSPCompilationException(
										"Tag class "
												+ tagInfo.getTagClassName()
												+ " not found"
												+ ((e.getMessage() != null)
														? ": " + e.getMessage()
														: ""),
										this,
										getPosition());
							}

							addStaticContent(true);

							if (end)
								addDynamicTagEnd(taglib, tag, tagInfo, false);
							else
								addDynamicTag(taglib, tag, tagInfo, tagLibrary);

							endDynamicSection();
						}
					} else if (tagName.equals("servlet")) {
						// <servlet name=...> includes the named servlet through a named dispatcher
						// at request time; name may be a request-time expression, and param
						// children are appended as a query string.
						String servlet = tag.getProperty("name");
						if (servlet != null) {
							servlet = servlet.trim();

							addStaticContent(true);

							jspSource.append("			out.flush();\n");

							servlet =
									getAttributeValue(
											servlet,
											true,
											"java.lang.String",
											String.class);

							if (!tag.isStandAlone())
								servlet =
										addRequestParams(
												tag,
												"servlet",
												"/servlet",
												servlet,
												"param");

							String dispatcherName = "_dispatcher" + (varNameID++);

							jspSource.append(
									"			RequestDispatcher "
											+ dispatcherName
											+ " = application.getNamedDispatcher("
											+ servlet
											+ ");\n");

							jspSource.append(
									"			if("
											+ dispatcherName
											+ " != null) "
											+ dispatcherName
											+ ".include(request, response);\n");

							endDynamicSection();
						} else
							throw new JSPCompilationException(
									"<servlet> tag with missing name attribute",
									this,
									getPosition());
					} else
						// A random HTML tag like <img ...>
						tagPos = ++pos;
					break;
			}
		}

		// pos is set one past the end so that addStaticContent() takes everything from
		// lastNormalPieceStart to the last character; for example, with length 10 and start 7 it
		// takes indices 7 to 9.
		pos = length + 1;
		addStaticContent(true);

		// pos is stepped back so that the error points at the end of the page.
		if (conditionalTags != 0) {
			pos--;
			throw new JSPCompilationException(
					"Unclosed orion:includeIf/orion:excludeIf tag",
					this,
					getPosition());
		} else if (loopStoreBean.size() != 0) {
			pos--;
			throw new JSPCompilationException("Unclosed orion:loop tag", this, getPosition());
		} else if (useBeanDefs.size() != 0) {
			pos--;
			throw new JSPCompilationException("Unclosed jsp:useBean tag", this, getPosition());
		}

		byte[] bytesCode = null;

		// This local shadows the source field and holds the text of the generated class.
		CharString source = new CharString(4000);

		for (int i = 0; i < imports.size(); i++)
			source.append("import " + imports.get(i) + ";\n");

		// Page class header: the default base class unless extends was given, with
		// SingleThreadModel added when the page is not thread safe.
		source.append(
				"\npublic class "
						+ pageName
						+ " extends "
						+ (superClassName == null
								? "com.orionserver.http.OrionHttpJspPage"
								: superClassName)
						+ (threadSafe ? "" : " implements javax.servlet.SingleThreadModel")
						+ "\n"
						+ "{\n");

		// Add all field definitions
		source.append(fieldSource.toString());

		// The base class is foreign here, so the generated class keeps its own config and
		// application fields, filled on the first request.
		if (superClassName != null)
			source.append(
					"	private ServletConfig config;\n"
							+ "	private ServletContext application;\n\n");

		// __releaseTags() exists only when tag pooling created the pooling buffers.
		if (tagReleaseSource != null)
			source.append(
					"\n	public void __releaseTags()\n	{\n		synchronized(this)\n		{\n"
							+ tagReleaseSource
							+ "		}\n	}\n");

		if (description != null)
			source.append(
					"\n	public String getServletInfo()\n	{\n" + "		return \""
							+ javaSourceEncode(new CharString(description))
							+ "\";\n	}\n");

		// _jspService declares the temporaries used by generated code (_tempString, __tempVar) and
		// sets the content type before any output.
		source.append(
				"\n	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException\n	{\n"
						+ "		String _tempString;\n"
						+ "		java.lang.Object __tempVar;\n"
						+ "		response.setContentType(\""
						+ (contentType == null ? getGenericContentType() : contentType)
						+ "\");\n");

		if (superClassName != null)
			source.append(
					"		if(this.config == null)\n"
							+ "		{\n"
							+ "			this.config = this.getServletConfig();\n"
							+ "			this.application = config.getServletContext();\n"
							+ "		}\n\n");

		// page and session are declared for every page; session is assigned here only when the
		// page joins a session.
		source.append(
				"		HttpSession session;\n" + "		" + pageName + " page = this;\n");

		if (sessionJoined || userNeedsSession)
			source.append("		session = request.getSession(true);\n");

		// The page context is created with the error page, the session flag, the buffer size and
		// autoFlush collected from the page directives.
		source.append(
				"		PageContext pageContext = "
						+ (development
								? "JspFactory.getDefaultFactory()"
								: "com.orionserver.http.OrionHttpJspPage.__jspFactory")
						+ ".getPageContext(this, request, response, "
						+ (errorPage == null ? "null" : "\"" + errorPage + "\"")
						+ ", "
						+ (sessionJoined || userNeedsSession)
						+ ", "
						+ bufferSize
						+ ", "
						+ autoFlush
						+ ");\n");

		OrionHttpJspPage.initializeDefaultFactory();

		// In production, the writer from the page context is cast to DorbevelJSPWriter and kept as
		// __coreOut so that static bytes can be written to it directly.
		if (!development)
			source.append(
					"		com.dorbevel.server.http.DorbevelJSPWriter __coreOut = (com.dorbevel.server.http.DorbevelJSPWriter)pageContext.getOut();\n"
							+ "		JspWriter out = __coreOut;\n");
		else
			source.append("		JspWriter out = pageContext.getOut();\n");

		if (isErrorPage)
			source.append(
					"Throwable exception = (Throwable)request.getAttribute(\"javax.servlet.jsp.jspException\");\n");

		// __tempInt holds doStartTag() results for custom tags.
		source.append("		int __tempInt;\n");

		// Add all the jspTop source constructs
		source.append(jspTopSource.toString());

		// Add the entire jsp.. source constructs
		source.append("		try\n		{\n");

		// Taking tags from the pools runs under the page instance's lock, because the pool arrays
		// are instance fields shared by concurrent requests.
		if (tagInitSource != null)
			source.append(
					"		synchronized(this)\n		{\n"
							+ tagInitSource.toString()
							+ "		}\n");

		source.append(tryStartSource.toString());

		int startLine = 0;
		addSourceOffset(getLineSpan(source, startLine));
		source.append(jspSource.toString());

		// Add the exception handling constructs
		source.append(
				"		}\n"
						+ "		catch(Exception __jspE2)\n		{\n"
						+ "			out.clearBuffer();\n"
						+ "			pageContext.handlePageException(__jspE2);\n		}\n"
						+ "		finally\n		{\n"
						+ "			out.close();\n			"
						+ (development
								? "JspFactory.getDefaultFactory()"
								: "com.orionserver.http.OrionHttpJspPage.__jspFactory")
						+ ".releasePageContext(pageContext);\n");

		// Tags are returned to their pools in the finally block, under the same lock used when
		// taking them.
		if (tagEndSource != null)
			source.append(
					"		synchronized(this)\n		{\n"
							+ tagEndSource.toString()
							+ "		}\n");

		// Add all the jspFinally source constructs
		source.append(finallySource.toString());

		// Add the end of the _jspService() method
		source.append("		}\n	}\n}");

		ByteString b = utfSourceEncode(source);

		// In development mode, the generated source is saved under the JSP cache directory, named
		// after the class or after the request path as the descriptor chooses; write failures are
		// ignored.
		if (development) {
			// Write the source code
			String uri = requestURI.replace('/', File.separatorChar);

			boolean storeClassnameFiles = false;
			if (application instanceof HttpApplication
					&& (((HttpApplication)application).getConfig() instanceof HttpApplicationDescriptor)) {
				storeClassnameFiles =
						((HttpApplicationDescriptor)((HttpApplication)application).getConfig()).getStoreSourceByClassname();
			}

			File srcFile =
					(application.getJSPCacheFile() == null
							? null
							: new File(
									application.getJSPCacheFile().getPath()
											+ (storeClassnameFiles ? pageName : uri)
											+ ".java"));
			if (srcFile != null) {
				try {
					IOUtils.makePath(srcFile);
					FileOutputStream fos = new FileOutputStream(srcFile);
					fos.write(b.data, b.offset, b.length);
					fos.close();
				} catch (Throwable e) {
				}
			}
		}

		// The first compiled object is taken as the page class. When more than one class results,
		// every class, the first included, goes into extraClasses keyed by resource path, for
		// example "a.b.C" becomes "a/b/C.class".
		Collection classes = compileSource(b);
		bytesCode = ((CompiledObject)classes.iterator().next()).getData();
		Map extraClasses = null;

		if (classes.size() > 1) {
			extraClasses = new HashMap();
			Iterator i = classes.iterator();

			while (i.hasNext()) {
				CompiledObject compObj = (CompiledObject)i.next();
				extraClasses.put(
						compObj.getName().replace('.', '/').concat(".class"),
						compObj.getData());
			}
		}

		// The superclass is checked only after compilation; a superclass with a modification time
		// also becomes a bean dependency so that the page is rebuilt when it changes.
		if (superClassName != null) {
			JSPBeanInfo superInfo =
					application.getBean(superClassName, superClassName, imports);

			if (superInfo != null && superInfo.lastModified > 0)
				addBeanDependency(superInfo);

			if (superInfo == null)
				throw new JSPCompilationException(
						"Superclass of the JSP page not found, " + "invalid extends attribute",
						this,
						-1);
			else if (
					!HttpJspPage.class.isAssignableFrom(superInfo.implementationType))
				throw new JSPCompilationException(
						"Superclass of the JSP page does not implement "
								+ "HttpJspPage, invalid extends attribute",
						this,
						-1);
			else if (
					!Servlet.class.isAssignableFrom(superInfo.implementationType))
				throw new JSPCompilationException(
						"Superclass of the JSP page does not implement "
								+ "Servlet, invalid extends attribute",
						this,
						-1);
		}

		try {
			byte[] staticContent = staticContentByteArray.getBytes();
			// The page file itself becomes the last file dependency.
			if (file != null)
				fileDependencies.add(new FileDependency(file));
			
			JSPBeanInfo[] beanDependencies = getBeanDependencies();
			
			FileDependency[] fileInfos = (FileDependency[])fileDependencies.toArray(new FileDependency[fileDependencies.size()]);
			
			// With reloading off or nothing to watch, the JSPPage receives null instead of an
			// empty array.
			if ( !autoReloadBeans || beanDependencies.length == 0 )
				beanDependencies = null;
			if ( !autoReloadPages || fileInfos.length == 0 )
				fileInfos = null;
					
			// Only an HttpApplication can own a JSPPage; for any other context the result is null.
			if ( ! ( application instanceof HttpApplication ) )
				return null;
			
			return new JSPPage(
					(HttpApplication)application,
					pageName,
					beanDependencies,
					fileInfos,
					descriptor,
					staticContent,
					bytesCode,
					tagLibraryNames,
					requestURI,
					userSourceEntries,
					extraClasses);
		}
		catch (Exception err) {
			// Any failure while building the JSPPage is reported with the request URI and the
			// exception class and message, with no source position.
			throw new JSPCompilationException(
					"Error compiling "
							+ requestURI
							+ ": "
							+ err.getClass().getName()
							+ " ("
							+ err.getMessage()
							+ ")",
					this,
					-1);
		}
	}
    
    /**
     * Caches for Class objects, filled on first use through class$().
     */
    static Class array$Ljava$lang$Object;
    static Class class$javax$servlet$jsp$tagext$TagData;
    
    /**
     * Builds the signature used to pool tag variables: the TagInfo followed by one Boolean per
     * non-null optional attribute, telling whether the tag sets it. Required attributes are
     * skipped because every valid use sets them. For optional attributes a and b, <x:t a="1">
     * gives [info, TRUE, FALSE]; equal lists share a pool key.
     */
    protected List getTagValues( TagInfo tlt, HtmlTag tag )
    {
        List v = new ArrayList();
        
        v.add( tlt );            
        TagAttributeInfo[] tagAttributes = tlt.getAttributes();
        
        if ( tagAttributes != null )
        {
            for ( int x = 0; x < tagAttributes.length; x++ )
            {
                if ( tagAttributes[x] != null )
                {
                    if ( !tagAttributes[x].isRequired() )
                    {
                        v.add( (tag.getProperty( tagAttributes[x].getName() ) != null)
                               ? Boolean.TRUE
                               : Boolean.FALSE );
                    }
                }
            }
        }
        
        return v;
    }
    
    /**
     * Returns the Java variable name for a tag use. A variable released by a closed tag with an
     * equal signature is reused when reuse is enabled; otherwise a new variable is declared at the
     * top of the method and set up either through a per-instance pool or by plain creation and
     * release on each request.
     */
    protected String getTag( TagUse tagUse )
    {
        // The entry is removed so that one variable is never given to two tags that are open at
        // the same time; releaseTag() puts it back when the tag closes.
        String tagID = (String) pooledTags.remove( tagUse.values );

        if ( tagID != null && HTTPProperties.getJspReuseTags() )
        {
            return tagID;
        }
        
        boolean enablePooling = !development && HTTPProperties.getJspReuseTags();
        
        // A fresh variable is declared null in jspTopSource, so the finally code can test it even
        // when an exception struck before it was set.
        tagID = "__tag" + (varNameID++);
        
        jspTopSource
            .append( "\t\t" + tagUse.info.getTagClassName() + " " + tagID + " = null;\n" );
            
        // add pooling support
        if ( enablePooling )
        {
            if ( tagInitSource == null )
            {
                tagInitSource    = new ByteString( 1000 );
                tagEndSource     = new ByteString( 1000 );
                tagReleaseSource = new ByteString( 1000 );
            }
             
            // Each pooled tag variable gets an instance array of 4 slots plus a count of available
            // instances.
            fieldSource
                .append( "\t"
                + tagUse.info.getTagClassName()
                + "[] "
                + tagID
                + "Pool = new "
                + tagUse.info.getTagClassName()
                + "[4];\n"
                + "\tint "
                + tagID
                + "Available;\n" );
                
             // At request start, an instance is popped from the pool when the count is above zero,
             // otherwise a new one is created; either way it receives the current page context.
             tagInitSource
                 .append( "\t\t\tif(" + tagID + "Available > 0)\n"
                 + "\t\t\t{\n"
                 + "\t\t\t\t" + tagID + " = " + tagID + "Pool[--" + tagID + "Available];\n"
                 + "\t\t\t}\n"
                 + "\t\t\telse\n"
                 + "\t\t\t{\n"
                 + "\t\t\t\t" + tagID + " = new " + tagUse.info.getTagClassName() + "();\n"
                     + "\t\t\t}\n"
                 + "\n"
                 + "\t\t\t" + tagID + ".setPageContext(pageContext);\n"
                 + "\n" );
                 
             // At request end, the instance is pushed back, and a full pool doubles first; for
             // example a 4-slot pool holding 4 grows to 8 before the fifth instance is stored.
             tagEndSource
                 .append( "\t\t\tif(" + tagID + " != null)\n"
                 + "\t\t\t{\n"
                 + "\t\t\t\tif(" + tagID + "Available >= " + tagID + "Pool.length)\n"
                 + "\t\t\t\t{\n"
                 + "\t\t\t\t\t" + tagUse.info.getTagClassName() + "[] __newPool = new " + tagUse.info.getTagClassName() + "[" + tagID + "Pool.length * 2];\n"
                 + "\t\t\t\t\tSystem.arraycopy(" + tagID + "Pool, 0, __newPool, 0, " + tagID + "Pool.length);\n"
                 + "\t\t\t\t\t" + tagID + "Pool = __newPool;\n"
                 + "\t\t\t\t}\n"
                 + "\n"
                     + "\t\t\t\t" + tagID + "Pool[" + tagID + "Available++] = " + tagID + ";\n"
                 + "\t\t\t}\n"
                 + "\n" );
                 
             tagReleaseSource
                 .append( "\t\t\twhile(" + tagID + "Available > 0)" 
                 + " { " + tagID + "Pool[--" + tagID + "Available].release(); }\n" );
        }
        else
        {      
            // Without pooling, each request creates the tag at the start of the try block and
            // releases it in finally.
            tryStartSource
                .append( "\t\t\t" + tagID + " = new " + tagUse.info.getTagClassName() + "();\n" );
            tryStartSource
                .append( "\t\t\t" + tagID + ".setPageContext(pageContext);\n" );
            
            finallySource
                .append( "\t\t\tif(" + tagID + " != null) " + tagID + ".release();\n" );
        }            
        
        return tagID;
    }
    
    /**
     * Makes the variable available to the next tag with an equal signature; a later release with
     * the same signature replaces the earlier entry.
     */
    protected void releaseTag( String tagName, List tagValues )
    {
        pooledTags.put( tagValues, tagName );
    }

    private boolean isRequestTime( String value )
    {
        return (value.startsWith( "<%=" ) && value.endsWith( "%>" ));
    }
    
    /**
     * Turns an attribute value into the Java expression text that the generated code uses. A
     * request-time value "<%= e %>" becomes e wrapped in an ObjectUtils conversion for the target
     * type; a literal is checked at compile time and becomes a literal, or a static constant field
     * for wrapper types. It throws when a request-time value is not allowed or a literal does not
     * parse.
     */
    private String getAttributeValue( String value, boolean canBeRequestTime, String attributeType, Class typeClass )
        throws JSPCompilationException
    {
        if ( value == null )
        {
            throw new NullPointerException( "value was null" );
        }
        
        value = value.trim();
        
        if ( isRequestTime( value ) )
        {
            if ( !canBeRequestTime )
            {
                throw new IllegalRequestTimeAttributeException( value + " is a request-time attribute (invalid for this attribute)", this );
            }
            // Drops the three characters of "<%=" and the two of "%>", then undoes escapes in the
            // expression text.
            value = unescapeAttribute( value.substring( 3, value.length() - 2 ) );
            if ( value.endsWith( ";" ) )
            {
                throw new JSPCompilationException( "Illegal trailing ';' in <%= %> statement", this, getPosition() );
            }
            if ( attributeType == null || attributeType.equals( "java.lang.String" ) )
            {
                return "com.dorbevel.util.ObjectUtils.toString(\n" + value + "\n)";
            }
            else
            {
                if ( attributeType.equals( "java.lang.Integer" ) )
                {
                    return "new Integer(com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n))";
                }
                else
                {
                    if ( attributeType.equals( "java.lang.Float" ) )
                    {
                        return "new Float((float)com.dorbevel.util.ObjectUtils.toDouble(\n" + value + "\n))";
                    }
                    else
                    {
                        if ( attributeType.equals( "java.lang.Long" ) )
                        {
                            return "new Long(com.dorbevel.util.ObjectUtils.toLong(\n" + value + "\n))";
                        }
                        else
                        {
                            if ( attributeType.equals( "java.lang.Double" ) )
                            {
                                return "new Double(com.dorbevel.util.ObjectUtils.toDouble(\n" + value + "\n))";
                            }
                            else
                            {
                                if ( attributeType.equals( "java.lang.Byte" ) )
                                {
                                    return "new Byte((byte)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n))";
                                }
                                else
                                {
                                    if ( attributeType.equals( "java.lang.Short" ) )
                                    {
                                        return "new Short((short)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n))";
                                    }
                                    else
                                    {
                                        if ( attributeType.equals( "java.lang.Character" ) )
                                        {
                                            return "new Character((char)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n))";
                                        }
                                        else
                                        {
                                            if ( attributeType.equals( "java.lang.Boolean" ) )
                                            {
                                                return "(com.dorbevel.util.ObjectUtils.toBoolean(\n" + value + "\n) ? Boolean.TRUE : Boolean.FALSE)";
                                            }
                                            else
                                            {
                                                if ( attributeType.equals( "int" ) )
                                                {
                                                    return "com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n)";
                                                }
                                                else
                                                {
                                                    if ( attributeType.equals( "float" ) )
                                                    {
                                                        return "(float)com.dorbevel.util.ObjectUtils.toDouble(\n" + value + "\n)";
                                                                                        
                                                    }
                                                    else
                                                    {
                                                        if ( attributeType.equals( "long" ) )
                                                        {
                                                            return "com.dorbevel.util.ObjectUtils.toLong(\n" + value + "\n)";
                                                        }
                                                        else
                                                        {
                                                            if ( attributeType.equals( "double" ) )
                                                            {
                                                                return "com.dorbevel.util.ObjectUtils.toDouble(\n" + value + "\n)";
                                                            }
                                                            else
                                                            {
                                                                if ( attributeType.equals( "byte" ) )
                                                                {
                                                                    return "(byte)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n)";
                                                                }
                                                                else
                                                                {
                                                                    if ( attributeType.equals( "short" ) )
                                                                    {
                                                                        return "(short)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n)";
                                                                    }
                                                                    else
                                                                    {
                                                                        if ( attributeType.equals( "char" ) )
                                                                        {
                                                                            return "(char)com.dorbevel.util.ObjectUtils.toInt(\n" + value + "\n)";
                                                                        }
                                                                        else
                                                                        {
                                                                            if ( attributeType.equals( "boolean" ) )
                                                                            {
                                                                                return "com.dorbevel.util.ObjectUtils.toBoolean(\n" + value + "\n)";
                                                                            }
                                                                            else
                                                                            {
                                                                                // Any other type gets the converted object cast to
                                                                                // the type's source notation.
                                                                                return "(" + ClassUtils.getSourceNotation( typeClass, 0 ) + ")com.dorbevel.util.ObjectUtils.toObject(\n" + value + "\n)";
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }                                                
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            value = unescapeAttribute( value );
            
            if ( attributeType == null || attributeType.equals( "java.lang.String" ) )
            {
                // A string literal is escaped for Java source, so quotes, backslashes and line
                // breaks in the attribute survive.
                return "\"" + javaSourceEncode( new CharString( value ) ) + "\"";
            }
            else if ( attributeType.equals( "java.lang.Object" ) )
            {
                return "(java.lang.Object)\"" + javaSourceEncode( new CharString( value ) ) + "\"";
            }
            else if ( attributeType.equals( "java.lang.Integer" ) || attributeType.equals( "int" ) )
            {
                try
                {
                    // Parsing is only a check here; the value text itself is copied into the
                    // generated code.
                    Integer.parseInt( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid integer attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "int" ) )
                {
                    return value;
                }
                
                // Wrapper types get a static final constant field; for example value "42" with
                // type java.lang.Integer adds "__INTEGER5 = new Integer(42)" and returns
                // "__INTEGER5", while type "int" returns "42".
                String varName = "__INTEGER" + (varNameID++);
                fieldSource
                    .append( "private static final Integer " + varName + " = new Integer(" + value + ");\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Float" ) || attributeType.equals( "float" ) )
            {
                try
                {
                    Float.parseFloat( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid float attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "float" ) )
                {
                    return "(float)" + value;
                }
                
                String varName = "__FLOAT" + (varNameID++);
                fieldSource
                    .append( "private static final Float " + varName + " = new Float(" + value + "f);\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Long" ) || attributeType.equals( "long" ) )
            {
                try
                {
                    Long.parseLong( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid long attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "long" ) )
                {
                    return "(long)" + value;
                }
                
                String varName = "__LONG" + (varNameID++);
                fieldSource
                    .append( "private static final Long " + varName + " = new Long(" + value + "l);\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Double" ) || attributeType.equals( "double" ) )
            {
                try
                {
                    Double.parseDouble( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid double attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "double" ) )
                {
                    return "(double)" + value;
                }
                
                String varName = "__DOUBLE" + (varNameID++);
                fieldSource                
                    .append( "private static final Double " + varName + " = new Double(" + value + "d);\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Byte" ) || attributeType.equals( "byte" ) )
            {
                try
                {
                    Byte.parseByte( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid byte attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "byte" ) )
                {
                    return "(byte)" + value;
                }
                          
                String varName = "__BYTE" + (varNameID++);
                fieldSource
                    .append( "private static final Byte " + varName + " = new Byte((byte)" + value + ");\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Short" ) || attributeType.equals( "short" ) )
            {
                try
                {
                    Short.parseShort( value );
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid short attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "short" ) )
                {
                    return "(short)" + value;
                }

                String varName = "__SHORT" + (varNameID++);
                fieldSource
                    .append( "private static final Short " + varName + " = new Short((short)" + value + ");\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Character" ) || attributeType.equals( "char" ) )
            {
                // A char attribute must be exactly one character; that character is put between
                // single quotes.
                if ( value.length() != 1 )
                {
                    throw new JSPCompilationException( "Invalid integer attribute: " + value, this, getPosition() );
                }

                if ( attributeType.equals( "char" ) )
                {
                    return "'" + value + "'";
                }

                String varName = "__CHARACTER" + (varNameID++);
                fieldSource
                    .append( "private static final Character " + varName + " = new Character('" + value.charAt( 0 ) + "');\n" );
                return varName;
            }
            else if ( attributeType.equals( "java.lang.Boolean" ) || attributeType.equals( "boolean" ) )
            {
                try
                {
                    if ( attributeType.equals( "boolean" ) )
                    {
                        // Only "true", in any case, gives true; any other text gives false.
                        return ( "true".equalsIgnoreCase( value ) ? "true" : "false" );
                    } 
                    
                    String varName = "__BOOLEAN" + (varNameID++);
                    fieldSource
                        .append( "private static final Boolean " + varName + " = Boolean." + ( Boolean.valueOf( value ).booleanValue() ? "TRUE" : "FALSE" ) + ";\n" );
                    return varName;
                }
                catch ( NumberFormatException e )
                {
                    throw new JSPCompilationException( "Invalid boolean attribute: " + value, this, getPosition() );
                }
            }
            else
            {
                // Types with no literal form can only be set from a request-time expression.
                throw new JSPCompilationException( "Attribute of type '" + attributeType + "' must be a request time attribute", this, getPosition() );
            }
        }
    }
    
    /**
     * Reports whether TagData has a public constructor taking a single Object[]; getConstructor
     * throws when it does not, and any throwable is turned into false.
     */
    public static final boolean isCustomJSPImplementation()
    {    
        try
        {
            return (class$javax$servlet$jsp$tagext$TagData == null ? (class$javax$servlet$jsp$tagext$TagData = class$( "javax.servlet.jsp.tagext.TagData" )) : class$javax$servlet$jsp$tagext$TagData).getConstructor( new Class[] { array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = class$( "[Ljava.lang.Object;" )) : array$Ljava$lang$Object } ) != null;
        }
        catch ( Throwable e )
        {
            return false;
        }
    }
  
  /**
   * Emits the start of a custom tag and, for a standalone or TAGDEPENDENT tag, its end as well. It
   * checks the tag class and attributes, lets a TagExtraInfo validate them and declare scripting
   * variables, sets parent and attributes, calls doStartTag, and opens the body block. The TagUse
   * is pushed on tagNestings so that addDynamicTagEnd() can match it.
   */
  private void addDynamicTag (TagLibraryArchive context, HtmlTag tag,
    TagInfo info, String prefix)
    throws JSPCompilationException
  {
    if (development)
      jspSource.append ("\t// " + tag + " start\n");

    TagUse use = new TagUse ();

    use.values = getTagValues (info, tag);
    use.tag = tag;
    use.info = info;
    use.tagVariableName = getTag (use);

    // A tag class that the application can resolve with a modification time becomes a bean
    // dependency, marked with the library URI.
    JSPBeanInfo bean =
      application.getBean (info.getTagClassName (),
        info.getTagClassName (), imports);

    if (bean != null)
    {
      if (bean.lastModified > 0)
      {
        bean.tagLibrary = context.getURI ();
        addBeanDependency (bean);
      }
    }
    else
    {
      // if the library was found on a file system we can now find the 
      // class file as well
      File root = context.getRootFile ();
      // Otherwise, when the library's root is a directory holding the class file, the dependency
      // is built by hand from the .class file, plus the .java file when one exists, so that the
      // page is recompiled when either changes.
      if (root != null && root.exists () && root.isDirectory ())
      {
        File file = new File (root.getPath ()+File.separatorChar+
            info.getTagClassName ().replace ('.', File.separatorChar)+".class");
        if (file.exists ())
        {
          bean = new JSPBeanInfo ();
          try
          {
            bean.implementationType = bean.type = Class.forName 
                (info.getTagClassName (), true, context.getClassLoader ());
            bean.file = file;
            bean.lastModified = file.lastModified ();
            
            file = new File (root.getPath ()+File.separatorChar+
                info.getTagClassName ().replace ('.', 
                File.separatorChar)+".java");
              
            if (file.exists ())
            {
              bean.sourceFile = file;            
              bean.sourceLastModified = file.lastModified ();
            }
            
            if (application instanceof HttpApplication)
              bean.application = (HttpApplication) application;
            bean.tagLibrary = context.getURI ();
            addBeanDependency (bean);            
          }
          catch (ClassNotFoundException x)
          {
          }
        }
      }
    }

    try
    {
      use.type =
        Class.forName (info.getTagClassName (), true,
          context.getClassLoader ());
    }
    catch (ClassNotFoundException e)
    {
      throw new JSPCompilationException ("Tag class '" +
        info.getTagClassName () + "' not found",
        this, getPosition ());
    }

    // The generated code instantiates the class with new, so it must be public and not abstract.
    if (Modifier.isAbstract (use.type.getModifiers ()))
      throw new JSPCompilationException ("Tag class '" +
        info.getTagClassName () + "' is abstract",
        this, getPosition ());

    if (!Modifier.isPublic (use.type.getModifiers ()))
      throw new JSPCompilationException ("Tag class '" +
        info.getTagClassName () + "' is not a public class",
        this, getPosition ());
    
    TagAttributeInfo [] attributes = info.getAttributes ();
      
    Iterator i = tag.getPropertyIterator ();

    // Every attribute written on the tag must be declared by the TagInfo; an undeclared one is an
    // error.
    while (i.hasNext ())
    {
      String name = ((Map.Entry) i.next ()).getKey ().toString ();

      boolean found = false;
      if (attributes != null)
      {
        for (int j = 0; j < attributes.length; j++)
        {
          if (name.equals (attributes [j].getName ()))
          {
            found = true;
            break;
          }
        }
      }

      if (!found)
        throw new JSPCompilationException (name +
          " is not a valid attribute for tag " + tag.getName (),
          this, getPosition ());
    }

    // Tag data for validation: a request-time value stands as REQUEST_TIME_VALUE, and a literal is
    // converted to the attribute's type, so that a bad literal is an error at this tag.
    if (info.getTagExtraInfo () != null)
    {
      TagData testData = null;

      if (attributes == null)
      {
        // no attributes: the default tag data is used below
      }
      else
      {
        Map tagVars = new Hashtable ();
        for (int j = 0; j < attributes.length; j++)
        {
          TagAttributeInfo attribute = attributes [j];

          String value = tag.getProperty (attribute.getName ());
          if (attribute.isRequired () && value == null)
            throw new JSPCompilationException ("Attribute " +
              attribute.getName () + " not specified in tag " + tag,
              this, getPosition ());

          Object valueObject = null;
          if (value  != null)
          {
            value = value.trim ();

            boolean isRuntime = false;
            if (value.startsWith ("<%=") &&
              value.endsWith ("%>"))
              isRuntime = true;

            if (isRuntime)
            {
              valueObject = TagData.REQUEST_TIME_VALUE;
            }
            else
            {
              String type = attribute.getTypeName ();

              try
              {
                valueObject = ObjectUtils.toBasicType (value, type);
              }
              catch (IllegalArgumentException e)
              {
                throw new JSPCompilationException (e.getMessage ()+" for attribute "+
                  "'"+attribute.getName ()+"': "+value+" in tag "+tag,
                  this, getPosition ());
              }
            }
          }

          if (valueObject != null)
            tagVars.put (attribute.getName (), valueObject);
        }
        testData = new TagData ((Hashtable) tagVars);

        if (!info.getTagExtraInfo ().isValid (testData))
          throw new JSPCompilationException ("Invalid attributes for " +
            tag, this, getPosition ());
      }

      // A TagInfo without attributes is validated and asked for variables with the empty default
      // tag data.
      if (testData == null)
        testData = DEFAULT_TAG_DATA;

      VariableInfo [] vars = info.getTagExtraInfo ().getVariableInfo
        (testData);
      
      use.variableInfo = vars;
    }

    TagUse previousTag;
    // The tag opened last and not yet closed becomes this tag's parent; a tag with no open tag
    // gets a null parent.
    if (!tagNestings.isEmpty ())
    {
      previousTag = (TagUse) tagNestings.get (tagNestings.size () - 1);
    }
    else
    {
      previousTag = null;
    }

    tagNestings.add (use);

    // Required attributes are checked again here, because the check above runs only when a
    // TagExtraInfo exists.
    if (attributes != null)
    {
      for (int j = 0; j < attributes.length; j++)
      {
        TagAttributeInfo attribute = attributes [j];
        String value = tag.getProperty (attribute.getName ());

        if (attribute.isRequired () && value == null)
          throw new JSPCompilationException ("Attribute " +
            attribute.getName () + " not specified in tag " + tag,
            this, getPosition ());
      }
    }

    if (previousTag != null)
    {
      jspSource.append ("\t\t\t"+use.tagVariableName+".setParent("+
        previousTag.tagVariableName+");\n");
    }
    else
    {
      jspSource.append ("\t\t\t"+use.tagVariableName+
        ".setParent(null);\n");
    }

    if (attributes != null)
    {
      for (int j = 0; j < attributes.length; j++)
      {
        TagAttributeInfo attribute = attributes [j];
        String value = tag.getProperty (attribute.getName ());

        if (value  != null)
        {
          // Attribute setters are recorded as user source at the tag's JSP line, so compiler
          // errors in them map back to the tag.
          addUserSource ("\t\t\t"+
            getPropertySetting (use.tagVariableName,
            attribute.getName (), use.type, value,
            attribute.canBeRequestTime ())+";\n", getLineNumber (), true);
        }
      }
    }

    // For a TryCatchFinally tag, everything up to the end of the tag is wrapped in a try;
    // addDynamicTagEnd() emits the matching catch and finally.
    if (TryCatchFinally.class.isAssignableFrom (use.type))
      jspSource.append ("\t\t\t\ttry\n"+"\t\t\t\t{\n");

    if (BodyTag.class.isAssignableFrom (use.type))
    {
      // A body tag always keeps the doStartTag() result; a simple tag keeps it only when it has a
      // body, since only then is it tested.
      jspSource.append ("\t\t\t\t__tempInt = "+use.tagVariableName+".doStartTag();\n");
    }
    else
    {
      jspSource.append ("\t\t\t");

      if (!tag.isStandAlone ())
        jspSource.append ("__tempInt = ");

      jspSource.append (use.tagVariableName+".doStartTag();\n");
    }

    if (use.variableInfo != null)
    {
      for (int j = 0; j < use.variableInfo.length; j++)
      {
        VariableInfo var = use.variableInfo [j];

        if (var.getScope () == VariableInfo.AT_BEGIN)
        {
          // declare=true needs a name not yet defined, and declare=false needs one already
          // defined, so equal values mean the rule is broken; for example declare=true for an
          // existing name gives "already defined".
          if (var.getDeclare () == definedBeans.containsKey (var.getVarName ()))
          {
            if (var.getDeclare ())
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " already defined", this, getPosition ());
            else
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " not defined", this, getPosition ());
          }

          JSPBeanInfo beanInfo = application.getBean
            (var.getClassName (), var.getClassName (), imports);
          if (beanInfo == null)
            throw new JSPCompilationException ("Bean type '" + var.getClassName () +
              "' not found", this, getPosition ());

          // TODO: can scope lead to var hiding ?
          
          definedBeans.put (var.getVarName (), beanInfo);

          if (var.getDeclare ())
          {
            // AT_BEGIN variables are declared at the method top, so they stay visible after the
            // tag and outside any block the tag opens.
            jspTopSource.append ("\t\t\t"+
              ClassUtils.getSourceNotation (beanInfo.type, 0)+
              " "+var.getVarName ()+" = null;\n");
          }

          jspSource.append ("\t\t\t"+
            var.getVarName ()+" = ("+
            ClassUtils.getSourceNotation (beanInfo.type, 0)+")pageContext.getAttribute(\""+
            var.getVarName ()+"\");\n");
        }
      }
    }

    if (BodyTag.class.isAssignableFrom (use.type))
    {
      bodyPushes++;
      
      // The body runs only when doStartTag() asks for it. out is then replaced by a pushed body
      // content, and the do block is closed by the end tag's doAfterBody loop.
      jspSource.append ("\t\t\tif(__tempInt == BodyTag.EVAL_BODY_TAG)\n");
      jspSource.append ("\t\t\t{\n");
      jspSource.append ("\t\t\t\tout = pageContext.pushBody();\n");
      jspSource.append ("\t\t\t\t"+use.tagVariableName+".setBodyContent((BodyContent)out);\n");
      jspSource.append ("\t\t\t\t"+use.tagVariableName+".doInitBody();\n"+"\n");
      jspSource.append ("\t\t\t\tdo\n\t\t\t\t{\n");
    }
    else
      if (!tag.isStandAlone ())
        jspSource.append ("\t\t\tif(__tempInt == Tag.EVAL_BODY_INCLUDE) {\n");

    // NESTED variables are declared inside the body block, so they exist only within the tag;
    // addDynamicTagEnd() removes them from definedBeans.
    if (!tag.isStandAlone () && use.variableInfo != null)
    {
      for (int j = 0; j < use.variableInfo.length; j++)
      {
        VariableInfo var = use.variableInfo [j];

        if (var.getScope () == VariableInfo.NESTED)
        {
          if (var.getDeclare () == definedBeans.containsKey (var.getVarName ()))
          {
            if (var.getDeclare ())
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " already defined", this, getPosition ());
            else
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " not defined", this, getPosition ());
          }

          JSPBeanInfo beanInfo = application.getBean
            (var.getClassName (), var.getClassName (), imports);
          if (beanInfo == null)
            throw new JSPCompilationException ("Bean type '" + var.getClassName () +
              "' not found", this, getPosition ());

          definedBeans.put (var.getVarName (), beanInfo);

          jspSource.append ("\t\t\t\t\t\t");

          if (var.getDeclare ())
          {
            jspSource.append (ClassUtils.getSourceNotation (beanInfo.type, 0)+
              " ");
          }

          jspSource.append (var.getVarName ()+" = ("+
            ClassUtils.getSourceNotation (beanInfo.type, 0)+")pageContext.getAttribute(\""+
            var.getVarName ()+"\");\n");
        }
      }
    }

    if (!tag.isStandAlone ())
    {
      if (info.getBodyContent () == null ||
        info.getBodyContent ().equalsIgnoreCase ("JSP"))
      {
        // nothing to do
      }
      else
        if (info.getBodyContent ().equalsIgnoreCase ("EMPTY"))
        {
          throw new JSPCompilationException ("Tag "+tag+" can not have a body",
            this, getPosition ());
        }
        else
          if (info.getBodyContent ().equalsIgnoreCase ("TAGDEPENDENT"))
          {
            // A TAGDEPENDENT body is not parsed: the scan skips to the matching end tag, and the
            // text in between becomes static content before the end is emitted.
            endDynamicSection ();

            String closeName = "/"+tag.getName ();

            HtmlTag endTag;

            int startPos = tagPos+1;

            while ((endTag = getNextTag ()) != null)
            {
              if (endTag.getName ().equals (closeName))
                break;
            }

            if (endTag == null)
            {
              // The error position is put back at the start of the body.
              pos = startPos;
              tagPos = startPos;

              throw new JSPCompilationException ("Unclosed tag: " + tag,
                this, getPosition ());
            }

            addStaticContent (true);

            addDynamicTagEnd (context, tag, info, false);
          }
          else
          {
            throw new JSPCompilationException ("Invalid bodyContent type: "+
              info.getBodyContent (), this, getPosition ());
          }
    }
    else
      addDynamicTagEnd (context, tag, info, true);
  }

  /**
   * Emits the end of the custom tag on top of tagNestings. It closes the body loop or block, calls
   * doEndTag (a SKIP_PAGE result returns from _jspService), closes a TryCatchFinally wrapper, sets
   * AT_END variables, and releases the variable for reuse.
   */
  private void addDynamicTagEnd (TagLibraryArchive context, HtmlTag tag,
    TagInfo info, boolean standAlone)
    throws JSPCompilationException
  {
    if (tagNestings.isEmpty ())
      throw new JSPCompilationException ("Unmatched end tag: "+tag,
        this, getPosition ());

    TagUse use = (TagUse) tagNestings.remove (tagNestings.size ()-1);

    // The end tag must belong to the innermost open tag; for example <a:x><a:y></a:x> fails here,
    // because a:y is on top.
    if (use.info != info)
      throw new JSPCompilationException ("Expected </"+use.tag.getName ()+
        "> tag instead of "+tag, this, getPosition ());

    if (use.variableInfo != null)
    {
      for (int j = 0; j < use.variableInfo.length; j++)
      {
        VariableInfo var = use.variableInfo [j];

        // Declared NESTED variables go out of scope with the tag, so their names can be defined
        // again later.
        if (var.getScope () == VariableInfo.NESTED && var.getDeclare ())
        {
          definedBeans.remove (var.getVarName ());
        }
      }
    }

    if (BodyTag.class.isAssignableFrom (use.type))
    {
      // The do block is closed by a loop on doAfterBody(), and out is restored from the body stack
      // before doEndTag() runs.
      bodyPushes--;
      
      jspSource.append ("\t\t\t\t}\n"+
        "\t\t\t\twhile("+use.tagVariableName+".doAfterBody() == BodyTag.EVAL_BODY_TAG);\n");
      jspSource.append ("\t\t\t\tout = pageContext.popBody();\n");
      jspSource.append ("\t\t\t}\n");
      jspSource.append ("\t\t\tif("+use.tagVariableName+".doEndTag() == Tag.SKIP_PAGE) return;\n");
      jspSource.append ("\t\t\t"+use.tagVariableName+".setBodyContent(null);\n");
    }
    else
    {
      // Closes the EVAL_BODY_INCLUDE block that the start opened for a tag with a body.
      if (!tag.isStandAlone ())
        jspSource.append ("\t\t\t}\n");

      jspSource.append ("\t\t\tif("+use.tagVariableName+".doEndTag() == Tag.SKIP_PAGE) return;\n");
    }

    if (TryCatchFinally.class.isAssignableFrom (use.type))
    {
      jspSource.append ("\t\t\t\t}\n"+
        "\t\t\t\tcatch(Throwable t)\n"+
        "\t\t\t\t{\n"+
        "\t\t\t\t\ttry { "+use.tagVariableName+".doCatch(t); }\n"+
        "\t\t\t\t\tcatch(Error __jspE) { throw __jspE; }\n"+
        "\t\t\t\t\tcatch(Exception __jspE) { throw __jspE; }\n"+
        "\t\t\t\t\tcatch(Throwable __jspE) { throw new JspException(__jspE); }\n"+
        "\t\t\t\t}\n"+
        "\t\t\t\tfinally\n"+
        "\t\t\t\t{\n"+
        "\t\t\t\t\t"+use.tagVariableName+".doFinally();\n"+
        "\t\t\t\t}\n");
    }

    // AT_END variables follow the same rule as AT_BEGIN: declared at the method top, and assigned
    // from the page context after doEndTag().
    if (use.variableInfo != null)
    {
      for (int j = 0; j < use.variableInfo.length; j++)
      {
        VariableInfo var = use.variableInfo [j];

        if (var.getScope () == VariableInfo.AT_END)
        {
          if (var.getDeclare () == definedBeans.containsKey (var.getVarName ()))
          {
            if (var.getDeclare ())
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " already defined", this, getPosition ());
            else
          throw new JSPCompilationException ("Bean '"+var.getVarName ()+"'"+
            " not defined", this, getPosition ());
          }

          JSPBeanInfo beanInfo = application.getBean
            (var.getClassName (), var.getClassName (), imports);
          if (beanInfo == null)
            throw new JSPCompilationException ("Bean type '" + var.getClassName () +
              "' not found", this, getPosition ());

          definedBeans.put (var.getVarName (), beanInfo);

          if (var.getDeclare ())
          {
            jspTopSource.append ("\t\t\t"+
              ClassUtils.getSourceNotation (beanInfo.type, 0)+
              " "+var.getVarName ()+" = null;\n");

          }

          jspSource.append ("\t\t\t"+
            var.getVarName ()+" = ("+
            ClassUtils.getSourceNotation (beanInfo.type, 0)+")pageContext.getAttribute(\""+
            var.getVarName ()+"\");\n");
        }
      }
    }

    // The variable becomes available for the next tag with an equal signature.
    releaseTag (use.tagVariableName, use.values);

    if (development)
      jspSource.append ("\t// " + tag + " end\n");
  }

  /**
   * Registers a tag library under its prefix, or under the library's default prefix when the
   * directive gives none. A prefix already registered is ignored; library files with a
   * modification time become file dependencies. InstantiationException from the lookup is reported
   * as a compilation error.
   */
  private void addTagLibTag (HtmlTag tag)
    throws JSPCompilationException
  {
    String uri = tag.getProperty ("uri");
    String prefix = tag.getProperty ("prefix");

    try
    {
      if (tagLibraryNames == null)
        tagLibraryNames = new ArrayList ();

      if (tagLibraries == null)
        tagLibraries = new HashMap ();

      // A repeated prefix returns before the lookup, so its URI is not added to tagLibraryNames
      // either.
      if (prefix != null && tagLibraries.get (prefix) != null)
        return;

      TagLibraryArchive library =
          application.getTagLibContext (requestURI, tag.getProperty ("uri"));

      // The URI is recorded even when a default prefix later turns out to be taken.
      tagLibraryNames.add (uri);
        
      if (library != null && library.getLastModified () > 0)
      {
        if (library.getFile () != null)
          fileDependencies.add (new FileDependency (library.getFile ()));
        else
          if (library.getRootFile () != null)
            fileDependencies.add (new FileDependency (library.getRootFile ()));
      }

      if (tagLibraries.get (prefix == null ? library.getPrefixString () : prefix) != null)
        return;        

      tagLibraries.put (prefix == null ? library.getPrefixString () : prefix, library);
    }
    catch (InstantiationException e)
    {
      throw new JSPCompilationException (e.getMessage (), this, getPosition ());
    }
  }

  /**
   * Handles a static include: the file's text is decoded with the page charset and spliced into
   * source right after the directive's '>', so the main loop parses it as part of the page. A
   * directory entry and a JSPStaticInclude record how far the included text reaches, for resolving
   * relative paths and mapping positions.
   */
  private void addIncludeTag (HtmlTag tag) throws JSPCompilationException
  {
    String filePath = tag.getProperty ("file");
    String originalFilePath;

    if (filePath == null)
      throw new JSPCompilationException ("@include tag with missing 'file' attribute",
        this, getPosition ());

    filePath = unescapeAttribute (filePath);

    // A relative path is taken from the current directory; for example "inc/a.jsp" in
    // "/dir/page.jsp" becomes "/dir/inc/a.jsp".
    if (!filePath.startsWith ("/"))
    {
      // relative URL's are interpreted relative to the current directory
      filePath = getCurrentDirectory ()+filePath;
    }
    
    originalFilePath = filePath;
    filePath = application.getRealPath (filePath);

    try
    {
      // prevent inclusion of files that are not in a public directory
      // when .. is used in the path
      if (filePath != null && filePath.indexOf ("..") >= 0 && !application.isPublicPath (filePath))
      {
        throw new JSPCompilationException ("Error in @include tag: file '"+filePath+
          "' is not a document accessible to this web-app", this, getPosition ());
      }

      byte [] includedData;

      if (filePath != null)
      {
        File file = new File (filePath);

        // the including page has to be recompiled when the included file
        // changes, so it is tracked like any other file dependency
        fileDependencies.add (new FileDependency (file));

        includedData = IOUtils.getContent (file);
      }
      else
      {
        // With no real path, the file is read through the application's resource lookup using the
        // path before mapping.
        URL url = application.getResource (originalFilePath);
        if (url == null)
          throw new JSPCompilationException ("Error in @include tag: file '"+filePath+
            "' does not exist", this, getPosition ());
        
        includedData = IOUtils.getContent (url);
      }
      
      CharString buffer = new CharString (includedData, 0, includedData.length,
        charSet);
        
      // insertPos is the first character after the directive's '>'.
      int insertPos = tagPos+1;
      
      char [] oldSource = source;
      
      source = new char [oldSource.length+buffer.length];
      
      // The new array is the old text up to insertPos, then the included text, then the rest of
      // the old text; for example "AB|CD" with "xy" inserted at the bar gives "ABxyCD".
      System.arraycopy (oldSource, 0, source, 0, insertPos);
      System.arraycopy (buffer.data, buffer.offset, source, insertPos, buffer.length);
      System.arraycopy (oldSource, insertPos, source, insertPos + buffer.length,
        oldSource.length-insertPos);
        
      // The included file's directory is current until the parser passes the end of the inserted
      // text; "/dir/inc/a.jsp" pushes "/dir/inc/".
      addCurrentDirectory (originalFilePath.substring (0, originalFilePath.lastIndexOf ('/')+1),
        insertPos+buffer.length);
      addStaticInclude (new JSPStaticInclude (this, originalFilePath, insertPos,
        insertPos+buffer.length));
      
      length += buffer.length;
    }
    catch (IOException e)
    {
      throw new JSPCompilationException ("Error in @include tag: unable to read file '"+
        filePath+"'", this, getPosition ());
    }

    // Parsing resumes at insertPos, which is the first character of the included text.
    endDynamicSection ();

    // the included content is now part of the source and is analyzed
    // as if it had always been there
  }
  /**
   * Gives the compiler a way to turn a line of the generated Java source into a JSP line, using
   * the line map gathered during parsing.
   */
  public class JSPPageFileInformationAdapter
    implements FileInformationAdapter
  {
    public int getSourceLine(int lineNumberInJavaSource)
    {
      return JSPPage.getJSPLine (userSourceEntries, lineNumberInJavaSource, false);
    }
  }

  /**
   * Copies the text between <jsp:declaration> and its end tag into the class body. After
   * getNextTag() returns the end tag, pos is one past that tag's '<', so the text length is
   * pos-declarationStartPos-1. An unclosed tag reports the position where the declaration starts.
   */
  private void addDeclarationTag(HtmlTag declTag)
    throws JSPCompilationException
  {
    int declarationStartPos = tagPos + 1;
    HtmlTag tag;
    while( (tag = getNextTag()) != null )
    {
      if(tag.getName().equals("/jsp:declaration"))
      {
        break;
      }
    }
    if(tag == null)
    {
      pos = declarationStartPos;
      tagPos = declarationStartPos;
      throw new JSPCompilationException("unclosed jsp:declaration tag", this, getPosition());
    }

    fieldSource.append(new String(source, declarationStartPos, pos - declarationStartPos - 1));
  }

  /**
   * Applies every attribute of a page directive to the compilation state; an unknown attribute, a
   * second errorPage, a language other than java or a bad buffer value is an error.
   */
  private void addPageTag(HtmlTag tag)
    throws JSPCompilationException
  {
    Iterator it = tag.getPropertyIterator();
    while( it.hasNext() )
    {
      Map.Entry entry = (Map.Entry)it.next();

      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      value = unescapeAttribute(value);

      if( key.equals("session") )
      {
        userNeedsSession = !"false".equalsIgnoreCase(value);
        // Once a directive joins the session, a later session="false" cannot undo it.
        sessionJoined |= userNeedsSession;
      }
      else if( key.equals("import") )
      {
        // The import list is split on spaces, commas and line breaks, and each class or package is
        // added on its own.
        StringTokenizer classList = new StringTokenizer(value, " ,\n\t\r");
        while( classList.hasMoreElements() )
          imports.add(classList.nextElement());
      }
      else if( key.equals("isErrorPage") )
      {
        isErrorPage = !"false".equalsIgnoreCase(value);
        if(isErrorPage)
          definedBeans.put("exception", new JSPBeanInfo(Throwable.class));
      }
      else if(key.equals("contentType"))
      {
        contentType = value;
        // A charset is cut from the content type up to the next ';'; for example "text/html;
        // charset=UTF-8" gives "UTF-8". The page chars are already decoded at this point, so the
        // new charset applies to static bytes encoded from here on.
        int csPos = contentType.toLowerCase().indexOf("charset=");
        if(csPos >= 0)
        {
          int pos = contentType.indexOf(';', csPos);
          charSet = contentType.substring(csPos + 8, pos < 0 ? contentType.length() : pos).trim();
        }
        else if(application.getDefaultCharSet() != null &&
                !application.getDefaultCharSet().equals("8859-1"))
        {
          contentType += ";charset=" + application.getDefaultCharSet();
        }
      }
      else if(key.equals("errorPage"))
      {
        if( errorPage != null )
          throw new JSPCompilationException("errorPage attribute can only be set once per page", this, getPosition());

        if(value.length() == 0)
          errorPage = null;
        else
          errorPage = value;

        if( errorPage != null && !errorPage.startsWith("/") )
          errorPage = getCurrentDirectory().concat(errorPage);
      }
      else if(key.equals("isThreadSafe"))
      {
        threadSafe = !("false".equalsIgnoreCase(value));
      }
      else if(key.equals("language"))
      {
        // we don't have anything else right now
        if(!value.equalsIgnoreCase("java"))
          throw new JSPCompilationException("The only scripting-language supported is 'java'", this, getPosition());
      }
      else if(key.equals("urlEncode"))
      {
        urlEncoding = value.equalsIgnoreCase("true");
      }
      else if(key.equals("buffer"))
      {
        // The size can end in b, k or m; for example "8kb" drops the b, then the k sets factor
        // 1024, giving 8192 bytes. "none" gives 0 and skips the rest.
        int factor = 1;
        value = value.trim().toLowerCase();
        if(value.equals("none"))
        {
          bufferSize = 0;
          continue;
        }

        if(value.endsWith("b"))
          value = value.substring(0, value.length() - 1);
        if(value.endsWith("k"))
        {
          value = value.substring(0, value.length() - 1).trim();
          factor = 1024;
        }
        else if(value.endsWith("m"))
        {
          value = value.substring(0, value.length() - 1).trim();
          factor = 1024 * 1024;
        }
        try
        {
          bufferSize = Integer.parseInt(value) * factor;
        }
        catch(NumberFormatException e)
        {
          throw new JSPCompilationException("Invalid value of buffer attribute in page tag", this, getPosition());
        }

        if(bufferSize < 0)
          throw new JSPCompilationException("negative buffer value in page tag", this, getPosition());
      }
      else if(key.equals("extends"))
      {
        superClassName = value;
      }
      else if(key.equals("autoFlush"))
      {
        autoFlush = "true".equalsIgnoreCase(value);
      }
      else if(key.equals("info"))
      {
        description = value;
      }
      else
      {
        throw new JSPCompilationException("Unknown <%@ page ... %> tag attribute: " + key, this, getPosition());
      }
    }
  }

  /**
   * Compiles the generated source with the application's compiler. The class path is the
   * application's plus each tag library root, and output the compiler writes to System streams is
   * captured so that it can be added to the error message.
   */
  private Collection compileSource(ByteString source)
    throws JSPCompilationException
  {
    Map substitutionMap = new HashMap();

    String classPath = application.getClassPath();

    if(tagLibraries != null)
    {
      Iterator it = tagLibraries.values().iterator();
      while(it.hasNext())
      {
        TagLibraryArchive ta = (TagLibraryArchive)it.next();
        File file = ta.getRootFile();
        if(file != null)
        {
          try
          {
            classPath += File.pathSeparatorChar + file.getCanonicalPath();
          }
          catch (IOException e)
          {
          }
        }
      }
    }

    substitutionMap.put("classpath", classPath);
    substitutionMap.put("classLoader",application.getClassLoader());
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    ApplicationServer appServer = (application instanceof HttpApplication) ? ((HttpApplication)application).site.server.getApplicationServer() : null;

    List pageDescriptors = new ArrayList();
    pageDescriptors.add(new SourceObject(pageName, source));
    Collection newClasses;

    boolean securityNeeded;

    try
    {
      securityNeeded = application.getCompiler().needsSecurityManager();
    }
    catch (InstantiationException e)
    {
      throw new JSPCompilationException(e.getMessage(), this, -1);
    }

    // A security layer is added around compilation only when the compiler needs a security
    // manager, and it is removed in finally.
    if(securityNeeded && appServer != null)
      appServer.addSecurityLayer();

    PrintStream prevStream = appServer.pushSystemStream(new PrintStream( out, true ));

    substitutionMap.put("hasAdapters", Boolean.TRUE);
    // Keys read by the compiler: the file name to report in messages and the adapter that maps
    // Java lines back to JSP lines.
    substitutionMap.put(pageName + ":overridingFileName", getRealFileName());
    substitutionMap.put(pageName + ":fileInformationAdapter", new JSPPageFileInformationAdapter());
    try
    {

      newClasses = application.getCompiler().compile(pageDescriptors, substitutionMap);
    }
    catch(CompilationException e)
    {
      // The captured compiler output is rewritten through jspPageNameEncode with a temporary
      // JSPPage carrying the line map, so that messages refer to the JSP page instead of the
      // generated class.
      byte[] msg = out.toByteArray();

      String errorMessage = new String(msg);
      errorMessage = application.jspPageNameEncode(errorMessage, 
                                                   new JSPPage( (application instanceof HttpApplication) ? (HttpApplication)application : null,
                                                                pageName, null, null, null, null, null, null, 
                                                                requestURI, userSourceEntries, null ));

      throw new JSPCompilationException(e.getMessage() + "\n" + errorMessage, this, -1);
    }
    catch(Throwable e)
    {
      if(appServer != null)
        appServer.popSystemStream(prevStream);

      // internal compiler failure; the stack trace is only dumped when the debug jar is present
      if(new File("..\\emd-ejb.jar").exists())
        e.printStackTrace(ApplicationServer.getCoreOut());
      throw new JSPCompilationException("Compiler error: " + e.getMessage(), this, -1);
    }
    finally
    {
      if(appServer != null)
        appServer.popSystemStream(prevStream);

      if(securityNeeded && appServer != null)
        appServer.removeSecurityLayer();
    }
    return newClasses;
  }

  /**
   * Returns the Java expression for the writer that generated byte writes should use: "out" in
   * development mode, "__coreOut" while no body is pushed, and otherwise out cast to the body
   * content class, which accepts byte writes.
   */
  protected String getProperOut()
  {
    if(development)
      return "out";
    if(bodyPushes == 0)
      return "__coreOut";
    return "((com.dorbevel.server.http.DorbevelBodyContent)out)";
  }

  /**
   * Expands jsp:plugin into two HTML alternatives, an OBJECT tag and an EMBED tag, and emits code
   * that picks one per request from the User-Agent header. Parameter values given as request-time
   * expressions are written at request time between chunks of the prebuilt tag text.
   */
  private void addPluginTag(HtmlTag tag)
    throws JSPCompilationException
  {
    try
    {
      CharString ieTag = new CharString(200);
      CharString nsTag = new CharString(200);

      List ieExpressionPositions = null;

      String codebase = tag.getIgnoreCaseProperty("codebase");
      String classid = tag.getIgnoreCaseProperty("code");
      String align = tag.getIgnoreCaseProperty("align");
      String archive = tag.getIgnoreCaseProperty("archive");
      String height = tag.getIgnoreCaseProperty("height");
      String hspace = tag.getIgnoreCaseProperty("hspace");
      String jreVersion = tag.getIgnoreCaseProperty("jreversion");
      tag.getIgnoreCaseProperty("name");
      String vspace = tag.getIgnoreCaseProperty("vspace");
      String width = tag.getIgnoreCaseProperty("width");
      String nspluginurl = tag.getIgnoreCaseProperty("nspluginurl");
      String iepluginurl = tag.getIgnoreCaseProperty("iepluginurl");

      String fallbackTempString = null ;

      // Missing jreversion means 1.1; versions 1.0 to 1.3 choose the default plugin URLs, and any
      // other version is an error.
      if(jreVersion == null)
        jreVersion = "1.1";

      if (jreVersion.startsWith("1.0") || jreVersion.startsWith("1.1"))
      {
        if (iepluginurl == null)
          iepluginurl = "http://java.sun.com/products/plugin/1.1/jinstall-11-win32.cab#Version=1,1,0,0";

        if (nspluginurl == null)
          nspluginurl = "http://java.sun.com/products/plugin/1.1/plugin-install.html";
      }
      else if (jreVersion.startsWith("1.2"))
      {
        if (iepluginurl == null)
          iepluginurl = "http://java.sun.com/products/plugin/1.2/jinstall-12-win32.cab#Version=1,2,0,0";

        if (nspluginurl == null)
          nspluginurl = "http://java.sun.com/products/plugin/1.2/plugin-install.html";
      }
      else if (jreVersion.startsWith("1.3"))
      {
        if (iepluginurl == null)
          iepluginurl = "http://java.sun.com/products/plugin/1.3/jinstall-13-win32.cab#Version=1,3,0,0";

        if (nspluginurl == null)
          nspluginurl = "http://java.sun.com/products/plugin/1.3/plugin-install.html";
      }
      else // unknown version
      {
        throw new JSPCompilationException("Unknown JRE version in jsp:plugin tag: " + jreVersion, this, getPosition());
      }

      // Generate IE Plugin tag
      ieTag.append("<OBJECT classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\"");

      // Generate NS Plugin tag
      nsTag.append("<EMBED type=\"application/x-java-applet;version=" + jreVersion + "\"");

      if(width != null)
      {
        ieTag.append(" width=\"" + width + '"');
        nsTag.append(" width=\"" + width + '"');
      }

      if(height != null)
      {
        ieTag.append(" height=\"" + height + '"');
        nsTag.append(" height=\"" + height + '"');
      }

      if(align != null)
      {
        ieTag.append(" align=\"" + align + '"');
        nsTag.append(" align=\"" + align + '"');
      }

      if(hspace != null)
      {
        ieTag.append(" hspace=\"" + hspace + '"');
        nsTag.append(" hspace=\"" + hspace + '"');
      }

      if(vspace != null)
      {
        ieTag.append(" vspace=\"" + vspace + '"');
        nsTag.append(" vspace=\"" + vspace + '"');
      }

      ieTag.append(" codebase=\"" + iepluginurl + "\">\n");

      if(classid != null)
      {
        ieTag.append("<PARAM NAME=\"code\" VALUE=\"" + classid + "\">\n");
        nsTag.append(" code=\"" + classid + '"');
      }

      if(codebase != null)
      {
        ieTag.append("<PARAM NAME=\"codebase\" VALUE=\"" + codebase + "\">\n");
        nsTag.append(" codebase=\"" + codebase + '"');
      }

      ieTag.append("<PARAM NAME=\"type\" VALUE=\"application/x-java-applet;version=" + jreVersion + "\">\n");

    if(!tag.isStandAlone())
    {
      while((tag = getNextTag()) != null)
      {
        if(tag.getName().equals("jsp:params") && !tag.isStandAlone())
        {
          while((tag = getNextTag()) != null)
          {
            if(tag.getName().equals("jsp:param"))
            {
              String paramName = tag.getIgnoreCaseProperty("name");
              String paramValue = tag.getIgnoreCaseProperty("value");
              if(paramName == null)
                throw new JSPCompilationException("jsp:param tag with missing name attribute", this, getPosition());
              if(paramValue == null)
                throw new JSPCompilationException("jsp:param tag with missing value attribute", this, getPosition());

              paramName = unescapeAttribute(paramName);
              paramValue = unescapeAttribute(paramValue);

              boolean requestTimeValue = isRequestTime(paramValue);
              // For a request-time value, the offsets in both tag buffers where the value belongs
              // are recorded with the expression; for example, if ieTag is 120 chars long after
              // VALUE=", the value is written after chunk 0 to 120.
              if(requestTimeValue)
              {
                // ahh, good sir. In that case we must print this to the jsp stream on-the-fly
                paramValue = getAttributeValue(paramValue, true, "java.lang.String", String.class);
                if(ieExpressionPositions == null)
                {
                  ieExpressionPositions = new ArrayList();
                }

                Object[] position = new Object[3];

                position[2] = paramValue;

                ieTag.append("<PARAM NAME=\"" + paramName + "\" VALUE=\"");
                nsTag.append(" " + paramName + "=\"");

                position[0] = new Integer(ieTag.length());
                position[1] = new Integer(nsTag.length());

                ieTag.append("\">\n");
                nsTag.append("\"");

                ieExpressionPositions.add(position);
              }
              else
              {
                // ahh, lets be efficient
                ieTag.append("<PARAM NAME=\"" + paramName + "\" VALUE=\"" + tag.getIgnoreCaseProperty("value") + "\">\n");
                nsTag.append(" " + paramName + "=\"" + paramValue + "\"");
              }
            }

            if(tag.getName().equals("/jsp:params"))
              break;
          }
          if(tag == null)
            throw new JSPCompilationException("Unclosed params tag in jsp:plugin tag", this, getPosition());
        } // end of params handling

        if(tag.getName().equals("jsp:fallback") && !tag.isStandAlone())
        {
          // fallbackStartPos is the fallback tag's '>'. Once the end tag is found, pos is one past
          // its '<', so the copied text runs from the char after '>' up to just before '<'; with
          // '>' at 50 and '<' at 60 that is chars 51 to 59.
          int fallbackStartPos = tagPos;

          while((tag = getNextTag()) != null)
          {
            if(tag.getName().equals("/jsp:fallback"))
            {
              fallbackTempString = new String(source, fallbackStartPos + 1, (pos - fallbackStartPos) - 2);
              break;
            }
          }
          if(tag == null)
            throw new JSPCompilationException("Unclosed params tag in jsp:plugin tag", this, getPosition());
        } // end of fallback handling

        if (tag.getName().equals("/jsp:plugin"))
          break ;
      }
      if(tag == null)
        throw new JSPCompilationException("Unclosed jsp:plugin tag", this, getPosition());
    }// not standalone

      if (archive != null)
      {
        ieTag.append("<PARAM NAME=\"archive\" VALUE=\"" + archive + "\">\n");
        nsTag.append(" archive=\"" + archive + "\"");
      }


      nsTag.append(" pluginspage=\"" + nspluginurl + "\">");
      if (fallbackTempString != null)
      {
        nsTag.append("<NOEMBED>");
        ieTag.append(fallbackTempString);
        nsTag.append(fallbackTempString);
        nsTag.append("</NOEMBED>");
      }

      ieTag.append("</OBJECT>\n");
      nsTag.append("</EMBED>\n");

      String ieHtml = "__iePlugin" + varNameID ++;
      String nsHtml = "__nsPlugin" + varNameID ++;

      if(!development)
      {
        // In production, both finished tag texts become static byte array fields, encoded with the
        // page charset or with the platform default when none is set.
        fieldSource.append("public static final byte[] " + ieHtml + " = \"" + javaSourceEncode(ieTag) + "\".getBytes(" + ((charSet != null) ? ("\"" + charSet + "\"") : "") + ");\n");
        fieldSource.append("public static final byte[] " + nsHtml + " = \"" + javaSourceEncode(nsTag) + "\".getBytes(" + ((charSet != null) ? ("\"" + charSet + "\"") : "") + ");\n");
      }

      int iePos = 0;
      int nsPos = 0;

      CharString ieSource = new CharString(1000);
      CharString nsSource = new CharString(1000);
      // Text up to each recorded offset is emitted as a chunk, then the expression is written; the
      // chunk after the last expression is emitted after the loop.
      for(int i=0;ieExpressionPositions != null && i<ieExpressionPositions.size();i++)
      {
        Object[] position = (Object[])ieExpressionPositions.get(i);
        int newIePos = ((Integer)position[0]).intValue();
        int newNsPos = ((Integer)position[1]).intValue();

        writeJavaPluginChunk(ieHtml, nsHtml, ieSource, nsSource, ieTag, nsTag, iePos, newIePos, nsPos, newNsPos);
        iePos = newIePos;
        nsPos = newNsPos;

        String expression = (String)position[2];

        // add expression to output
          ieSource.append("\t\t\t\t" + getProperOut() + ".write(" + expression + ");\n");
          nsSource.append("\t\t\t\t" + getProperOut() + ".write(" + expression + ");\n");
      }
      writeJavaPluginChunk(ieHtml, nsHtml, ieSource, nsSource, ieTag, nsTag, iePos, ieTag.length(), nsPos, nsTag.length());
      // The choice between the two tags is made at request time from the User-Agent header; a
      // missing header picks the EMBED form.
      jspSource.append("\t\t\t_tempString = request.getHeader(\"User-Agent\");\n");
      jspSource.append("\t\t\tif(_tempString != null && _tempString.indexOf(\"MSIE\") >= 0)\n");
      jspSource.append("\t\t\t{\n");
      jspSource.append(ieSource);
      jspSource.append("\t\t\t}\n");
      jspSource.append("\t\t\telse\n");
      jspSource.append("\t\t\t{\n");
      jspSource.append(nsSource);
      jspSource.append("\t\t\t}\n");
      jspSource.append("\n");
    }
    catch(UnsupportedEncodingException e)
    {
      // the page's charSet is not a supported encoding
      throw new JSPCompilationException("Unsupported encoding: " + charSet + " (" + e.getMessage() + ")", this, getPosition());
    }
  }

  /**
   * Returns how many bytes the chars from start to end take in the page charset, or in the
   * platform default when none is set, turning char offsets into byte offsets. The callers here
   * pass start 0.
   */
  public int getByteSize(CharString buffer, int start, int end, String encoding) throws UnsupportedEncodingException
  {
    byte[] str = (this.charSet == null) 
                 ? buffer.toString().substring(start, end - start).getBytes()
                 : buffer.toString().substring(start, end - start).getBytes(this.charSet);

    return str.length;
  }

  public
  void   writeJavaPluginChunk( String iePluginVarName, String nsPluginVarName, CharString ieSource,
                               CharString nsSource, CharString ieTag, CharString nsTag, int ieOldPos, int iePos, int nsOldPos,
                               int nsPos )
          throws UnsupportedEncodingException
  {
     // Literal tag text is only inlined in development mode. Otherwise the generated code writes a
     // byte slice of the plugin byte array named by iePluginVarName or nsPluginVarName.
     if ( development )
     {
        ieSource.append("\t\t\t"+getProperOut()+".write("+(development ? "\""+javaSourceEncode(new CharString(ieTag.data, ieTag.offset+ieOldPos, iePos-ieOldPos))+"\"" : iePluginVarName)+");\n");
        nsSource.append("\t\t\t"+getProperOut()+".write("+(development ? "\""+javaSourceEncode(new CharString(nsTag.data, nsTag.offset+nsOldPos,nsPos-nsOldPos))+"\"" : nsPluginVarName)+");\n");
     }
     else
     {
        /*
           * optimize plugin string output to bypass a char->byte conversion
        */

        // ns and ie use the same encoding
        int ieBytesOldPos = getByteSize(ieTag, 0, ieOldPos, charSet);
        int nsBytesOldPos =  getByteSize(nsTag, 0, nsOldPos, charSet);

        int ieBytesPos = getByteSize(ieTag, 0, iePos, charSet);
        int nsBytesPos =  getByteSize(nsTag, 0, nsPos, charSet);

        int ieBytesLength = ieBytesPos-ieBytesOldPos;
        int nsBytesLength = nsBytesPos-nsBytesOldPos;

        // Raw bytes go straight to __coreOut; any other writer gets them through writeBytes with
        // the charset needed to decode them.
        ieSource.append("\t\t\t\tif(__coreOut == out) "+getProperOut()+".write("+iePluginVarName+", "+ieBytesOldPos+", "+ieBytesLength+");\n");
        ieSource.append("\t\t\t\telse com.orionserver.http.OrionHttpJspPage.writeBytes(out, "+iePluginVarName+", "+ieBytesOldPos+", "+ieBytesLength+", "+(((charSet == null) ? "null" : "\""+charSet+"\"") + ");\n"));

        nsSource.append("\t\t\t\tif(__coreOut == out) "+getProperOut()+".write("+nsPluginVarName+", "+nsBytesOldPos+", "+nsBytesLength+");\n");
        nsSource.append("\t\t\t\telse com.orionserver.http.OrionHttpJspPage.writeBytes(out, "+nsPluginVarName+", "+nsBytesOldPos+", "+nsBytesLength+", "+(((charSet == null) ? "null" : "\""+charSet+"\"") + ");\n"));
     }
  }

  /**
   * Moves the static text from lastNormalPieceStart up to pos-2 (the char before the '<' that
   * ended it) into the encoded byte buffer. Escaped "<\%" becomes "<%". With flush set, a write
   * call is also emitted for all bytes not yet written; an empty piece does nothing.
   */
  private
  void   addStaticContent( boolean flush )
          throws JSPCompilationException
  {
     int normalPieceLength = pos-lastNormalPieceStart-1;
     if(normalPieceLength <= 0) return;

     if(pos > 1 && pos <= source.length+1 && (source[pos-2] == '\n')) endedWithLineFeed = true;
     else endedWithLineFeed = false;
     endedWithLineFeed = false;

     // unescape any escaped scriptlet data
     int newPos = lastNormalPieceStart;
     // Unescaping is done in place and shortens the piece: newPos trails i, so "a<\%b" (5 chars)
     // becomes "a<%b" (4 chars). The bound on i keeps i+2 inside the piece.
     for(int i = lastNormalPieceStart; i < normalPieceLength+lastNormalPieceStart; i++)
     {
        // if there are escaped scriptlet tags
        if(i < (normalPieceLength+lastNormalPieceStart-2) && source[i] == '<' && source[i+1] == '\\' && source[i+2] == '%')
        {
           source[newPos++] = '<';
           source[newPos++] = '%';
           i += 2;
        }
        else
        {
           source[newPos++] = source[i];
        }
     }

     normalPieceLength = newPos-lastNormalPieceStart;

     try
     {
        // Chars are encoded with charSet as it is at this moment, so a later charset change does
        // not affect bytes already appended.
        staticContentByteArray.append(source, lastNormalPieceStart, newPos-lastNormalPieceStart, charSet);
     }
     catch(UnsupportedEncodingException e)
     {
        throw new JSPCompilationException("Character encoding error: "+e.getMessage(), this, getPosition());
     }

     if(flush && staticContentByteArray.length > staticContentLastWrittenPos)
     {
        writeOutput();
     }
  }

  /**
   * Emits code that writes the static bytes from staticContentLastWrittenPos to the end of the
   * buffer, and records the emitted line as an atomic user source region so that errors map to the
   * JSP text. For example, with 300 bytes buffered and 200 written, it emits a write of offset
   * 200, length 100.
   */
  private
  void   writeOutput()
          throws JSPCompilationException
  {
     if(development)
     {
        try
        {

          // In development mode, the pending bytes are decoded back to chars with the charset and
          // put into a string literal; escaping keeps quotes and line breaks valid Java.
          ByteString output = new ByteString(staticContentByteArray.data, staticContentLastWrittenPos, staticContentByteArray.length-staticContentLastWrittenPos);
          int jspStart = getLineNumber(pos-output.length())+1;

          startUserSourceRegion();
          jspSource.append("\n\t\t\tout.write(\"");
          endUserSourceRegion(jspStart, true);

          jspSource.append(javaSourceEncode(new CharString(output.data, output.offset, output.length,charSet)));

          jspSource.append("\");\n");

        }
        catch(UnsupportedEncodingException e)
        {
           throw new JSPCompilationException("Unsupported encoding: "+charSet+" ("+e.getMessage()+")", this, getPosition());
        }
     }
     else
     {
        // The JSP start line is guessed by stepping back from pos by the byte count, which matches
        // the char count for single-byte text.
        int jspStart = getLineNumber(pos-(staticContentByteArray.length-staticContentLastWrittenPos))+1;

        startUserSourceRegion();

        // With no body pushed, the generated code writes raw bytes when out is still __coreOut.
        // Otherwise writeBytes is handed the charset for the wrapped writer. Inside a pushed body,
        // out is cast to DorbevelBodyContent instead.
        if(bodyPushes == 0)
        {
           jspSource.append("\n\t\t\tif(__coreOut == out) __coreOut.write(__staticContent, "+staticContentLastWrittenPos+", "+(staticContentByteArray.length-staticContentLastWrittenPos)+");\n"
                            +"\t\t\telse com.orionserver.http.OrionHttpJspPage.writeBytes(out, __staticContent, "+staticContentLastWrittenPos+", "+(staticContentByteArray.length-staticContentLastWrittenPos)+", "+(((charSet == null) ? "null" : "\""+charSet+"\"") + ");\n"));
        }
        else
        {
           jspSource.append("\n\t\t\t((com.dorbevel.server.http.DorbevelBodyContent)out).write(__staticContent, "+staticContentLastWrittenPos+", "+(staticContentByteArray.length-staticContentLastWrittenPos)+");\n");
        }

        endUserSourceRegion(jspStart, true);
     }
     // Every emitted byte is now counted as written, so the next call starts after it.
     staticContentLastWrittenPos = staticContentByteArray.length;

  }

  /**
   * Builds a getter chain for a colon path. "user:address:city" on a bean user becomes
   * "user.getAddress().getCity()", and propertyType ends as the last getter's type. With a
   * counterName, an indexed last segment becomes an indexed get with counter++, isIndexed is set,
   * and fetchSizeString gets the getter for an int "<name>Size" property when one exists. Unknown
   * beans or properties throw.
   */
  private CharString getPropertyReadMethod(String property, String counterName)
          throws JSPCompilationException
  {
     int colonPos = property.indexOf(':');
     CharString propertyFetchCode = new CharString(200);
     String currentProperty;

     if(colonPos < 0)
        currentProperty = property;
     else
        currentProperty = property.substring(0,colonPos);

     JSPBeanInfo bean = (JSPBeanInfo)definedBeans.get(currentProperty);

     if(bean == null) throw new UnknownPropertyJSPCompilationException("Undefined bean: '"+currentProperty+"'", this, getPosition());

     propertyFetchCode.append(currentProperty);
     propertyType = bean.type;

     if(propertyType == null)
        throw new JSPCompilationException("Internal compiler error: bean "+currentProperty+".type not set", this, getPosition());

     // Each pass takes the next segment and finds its getter on propertyType, then updates
     // propertyType for the next pass.
     while(colonPos > 0)
     {
        int newColonPos = property.indexOf(':',colonPos+1);

        if(newColonPos < 0)
           currentProperty = property.substring(colonPos+1);
        else
           currentProperty = property.substring(colonPos+1,newColonPos);

        colonPos = newColonPos;

        Method method = null;
        isIndexed = false;
        String warning = null;
        try
        {
           BeanInfo info = Introspector.getBeanInfo(propertyType);
           PropertyDescriptor[] descriptors = info.getPropertyDescriptors();

           method = null;

           // On request beans, "headers:name" becomes getHeader("name"), and "params:name" becomes
           // getParameter, or getParameterValues when it ends a loop path; these shortcuts must be
           // followed by a name.
           if(propertyType == DorbevelHttpServletRequest.class || propertyType == HttpServletRequest.class)
           {
              // optimize access to ivars for request.ivar; specifically request.header['xxx']
              if(currentProperty.equalsIgnoreCase("headers"))
              {
                 if(colonPos < 0) throw new JSPCompilationException("Access to 'headers' bean without nested property is not allowed", this, getPosition());

                 newColonPos = property.indexOf(':',colonPos+1);

                 if(newColonPos < 0)
                    currentProperty = property.substring(colonPos+1);
                 else
                    currentProperty = property.substring(colonPos+1,newColonPos);

                 colonPos = newColonPos;

                 propertyFetchCode.append(".getHeader(\""+currentProperty+"\")");
                 propertyType = String.class;

                 continue;
              }
              else if(currentProperty.equalsIgnoreCase("params"))
              {
                 if(colonPos < 0) throw new JSPCompilationException("Access to 'params' bean without nested property is not allowed", this, getPosition());

                 newColonPos = property.indexOf(':',colonPos+1);

                 if(newColonPos < 0)
                    currentProperty = property.substring(colonPos+1);
                 else
                    currentProperty = property.substring(colonPos+1,newColonPos);

                 colonPos = newColonPos;

                 if(colonPos < 0 && counterName != null)
                 {
                    propertyFetchCode.append(".getParameterValues(\""+currentProperty+"\")");
                    propertyType = String[].class;
                 }
                 else
                 {
                    propertyFetchCode.append(".getParameter(\""+currentProperty+"\")");
                    propertyType = String.class;
                 }

                 continue;
              }
           }

           for(int i = 0; i < descriptors.length; i++)
           {
              if(descriptors[i].getName().equals(currentProperty))
              {
                 // A plain getter is used unless this is the last segment of a loop path and the
                 // property is indexed.
                 if(counterName == null || colonPos >= 0 || !(descriptors[i] instanceof IndexedPropertyDescriptor))
                 {
                    method = descriptors[i].getReadMethod();

                    if(method == null) throw new UnknownPropertyJSPCompilationException("Property '"+currentProperty+"' of bean '"+propertyType.getName()+"' is write only", this, getPosition());

                    propertyType = descriptors[i].getPropertyType();
                 }
                 else
                 {
                    fetchSizeString = null;
                    String sizeDescriptor = currentProperty+"Size";

                    // The size property is matched case-insensitively; for "items" an int property
                    // "itemsSize" gives fetchSizeString like "bean.getItemsSize()".
                    for(int x = 0; x < descriptors.length; x++)
                    {
                       if(descriptors[x].getName().equalsIgnoreCase(sizeDescriptor) && int.class == descriptors[x].getPropertyType())
                       {
                          if(descriptors[x].getReadMethod() == null) throw new UnknownPropertyJSPCompilationException("Size property was write only", this, getPosition());

                          fetchSizeString = propertyFetchCode.toString() + '.' + descriptors[x].getReadMethod().getName() + "()";
                          break;
                       }

                    }

                    method = ((IndexedPropertyDescriptor)descriptors[i]).getIndexedReadMethod();

                    isIndexed = true;

                    if(method == null) throw new UnknownPropertyJSPCompilationException("Property '"+currentProperty+"' of bean '"+propertyType.getName()+"' is write only", this, getPosition());

                    propertyType = ((IndexedPropertyDescriptor)descriptors[i]).getIndexedPropertyType();
                 }
                 break;
              }
              else if(descriptors[i].getName().equalsIgnoreCase(currentProperty))
              {
                 // A case-insensitive match is kept as a hint for the error message and also stops
                 // the fallback search below.
                 warning = "there is a property named '"+descriptors[i].getName()+"' which is a similar name to '"+currentProperty+"' and might be what was intended";
              }
           }
        }
        catch(IntrospectionException e)
        {
        }

        if(method == null && warning == null)
        {
           Method[] methods = propertyType.getMethods();

           // Fallback for types where introspection found nothing: a public no-argument method
           // named "get" plus the capitalized segment, for example "name" gives "getName".
           String methodName = (currentProperty.length() == 0 ? "get" : "get"+Character.toUpperCase(currentProperty.charAt(0))+currentProperty.substring(1));

           for(int i = 0; i < methods.length; i++)
           {
              if(methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == 0)
              {
                 method = methods[i];
                 break;
              }
              else if(methods[i].getName().equalsIgnoreCase(methodName) && methods[i].getParameterTypes().length == 0 && (warning == null) && methods[i].getName().startsWith("get"))
              {
                 warning = "there is a property named '"+Character.toLowerCase(methods[i].getName().charAt(3))+methods[i].getName().substring(4)+"' which is a similar name to '"+currentProperty+"' and might be what was intended";
              }
           }
        }

        if(method == null) throw new UnknownPropertyJSPCompilationException("Property '"+currentProperty+"' in the '"+propertyType.getName()+"' type bean not found"+(warning == null ? "" : " (but "+warning+")"), this, getPosition());

        propertyFetchCode.append('.');
        propertyFetchCode.append(method.getName());

        if(!isIndexed)
        {
           propertyFetchCode.append("()");
        }
        else
        {
           // The counter is incremented inside the fetch, which is why the generated loops that
           // use it have no increment of their own.
           propertyFetchCode.append("("+counterName+"++)");
        }
     }

     return propertyFetchCode;
  }

  /**
   * Like getPropertyReadMethod, but the last segment gives its setter and the returned text ends
   * with an open call, for example "item:name" gives "item.setName(", and the caller appends the
   * value and ");". Segments are matched case-insensitively, and propertyType ends as the written
   * property's type.
   */
  private CharString getPropertyWriteMethod(String property)
          throws JSPCompilationException
  {
     int colonPos = property.indexOf(':');
     CharString propertyFetchCode = new CharString(40);
     String currentProperty;

     if(colonPos < 0)
        currentProperty = property;
     else
        currentProperty = property.substring(0,colonPos);

     JSPBeanInfo bean = (JSPBeanInfo)definedBeans.get(currentProperty);

     if(bean == null) throw new JSPCompilationException("Undefined bean: '"+currentProperty+"'", this, getPosition());

     propertyFetchCode.append(currentProperty);
     propertyType = bean.type;

     while(colonPos > 0)
     {
        int newColonPos = property.indexOf(':',colonPos+1);

        if(newColonPos < 0)
           currentProperty = property.substring(colonPos+1);
        else
           currentProperty = property.substring(colonPos+1,newColonPos);

        colonPos = newColonPos;

        Method method = null;

        try
        {
           BeanInfo info = Introspector.getBeanInfo(propertyType);
           PropertyDescriptor[] descriptors = info.getPropertyDescriptors();

           method = null;

           for(int i = 0; i < descriptors.length; i++)
           {
              if(descriptors[i].getName().equalsIgnoreCase(currentProperty))
              {
                 if(colonPos >= 0)
                 {
                    method = descriptors[i].getReadMethod();

                    if(method == null) throw new JSPCompilationException("Property '"+currentProperty+"' of bean '"+propertyType.getName()+"' is write only", this, getPosition());
                 }
                 else
                 {
                    method = descriptors[i].getWriteMethod();

                    if(method == null) throw new JSPCompilationException("Property '"+currentProperty+"' of bean '"+propertyType.getName()+"' is read only", this, getPosition());
                 }

                 propertyType = descriptors[i].getPropertyType();
                 break;
              }

           }
        }
        catch(IntrospectionException e)
        {
        }

        if(method == null) throw new JSPCompilationException("Property "+currentProperty+" of bean "+propertyType.getName()+" not found", this, getPosition());

        propertyFetchCode.append('.');
        propertyFetchCode.append(method.getName());

        if(colonPos >= 0)
        {
           propertyFetchCode.append("()");
        }
        else
        {
           propertyFetchCode.append("(");
        }
     }

     return propertyFetchCode;
  }

  /*
    Display tags:
  <orion:display property="..." placeholder="..." />
   */
  private void addDisplayTag(HtmlTag tag)
           throws JSPCompilationException
   {
     // <orion:display> prints the property at property, or the placeholder text when the chain
     // hits a null.
     String property = tag.getProperty("property");
     String placeHolder = tag.getProperty("placeholder");

     if(property == null)
        throw new JSPCompilationException("orion:display tag with missing 'property' attribute", this, getPosition());

     property = unescapeAttribute(property);

     if(placeHolder != null) placeHolder = unescapeAttribute(placeHolder);

     addPropertyOutput(property, placeHolder);
     endDynamicSection();
  }

  /**
   * Returns "varName.setX(value)" for the property, with value converted to the setter's parameter
   * type by getAttributeValue; for example property "size" of type int with value "3" gives
   * "__tag2.setSize(3)". A read-only or missing property throws, with a hint when a name differs
   * only in case.
   */
  protected String getPropertySetting(String varName, String property, Class type, String value, boolean canBeRequestTime)
            throws JSPCompilationException
  {
     try
     {
        BeanInfo info = Introspector.getBeanInfo(type);
        PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
        String warning = null;

        for(int i = 0; i < descriptors.length; i++)
        {
           if(descriptors[i].getName().equals(property))
           {
              Method method = descriptors[i].getWriteMethod();

              if(method == null) throw new JSPCompilationException("Property '"+property+"' of bean/tag '"+type.getName()+"' is read only", this, getPosition());

              Class varType = descriptors[i].getPropertyType();

              return varName+'.'+method.getName()+"("+getAttributeValue(value, canBeRequestTime, varType.getName(), varType)+")";
           }
           else if(descriptors[i].getName().equalsIgnoreCase(property))
           {
              warning = "there is a property named '"+descriptors[i].getName()+"' which is a similar name to '"+property+"' and might be what was intended";
           }
        }

        if(warning == null)
        {
           // When introspection finds no near match, any public one-argument method named "set"
           // plus the capitalized property is accepted.
           Method[] methods = type.getMethods();

           String methodName = (property.length() == 0 ? "set" : "set"+Character.toUpperCase(property.charAt(0))+property.substring(1));

           for(int i = 0; i < methods.length; i++)
           {
              if(methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == 1)
              {
                 Method method = methods[i];
                 Class varType = methods[i].getParameterTypes()[0];
                 return varName+'.'+method.getName()+"("+getAttributeValue(value, canBeRequestTime, varType.getName(), varType)+")";
              }
              else if(methods[i].getName().equalsIgnoreCase(methodName) && methods[i].getParameterTypes().length == 1 && (warning == null) && methods[i].getName().startsWith("set"))
              {
                 warning = "there is a property named '"+Character.toLowerCase(methods[i].getName().charAt(3))+methods[i].getName().substring(4)+"' which is a similar name to '"+property+"' and might be what was intended";
              }
           }

        }
        throw new JSPCompilationException("Property "+property+" not found in bean/tag "+ClassUtils.getSourceNotation(type, 0)+(warning == null ? "" : " (but "+warning+")"), this, getPosition());
     }
     catch(IntrospectionException e)
     {
        throw new JSPCompilationException("Error introspecting class '"+type+"': "+e.getMessage(), this, getPosition());
     }
  }


  /**
   * jsp:getProperty prints name:property the same way as orion:display, with an optional
   * placeholder.
   */
  private void addGetPropertyTag(HtmlTag tag)
          throws JSPCompilationException
  {
     String name = tag.getProperty("name");
     String property = tag.getProperty("property");
     String placeHolder = tag.getProperty("placeholder");

     if(name == null)
        throw new JSPCompilationException("jsp:getProperty tag with missing 'name' attribute", this, getPosition());

     if(property == null)
        throw new JSPCompilationException("jsp:getProperty tag with missing 'property' attribute", this, getPosition());

     name = unescapeAttribute(name);
     property = unescapeAttribute(property);

     if(placeHolder != null) placeHolder = unescapeAttribute(placeHolder);

     addPropertyOutput(name+":"+property, placeHolder);
     endDynamicSection();
  }
  static Class class$java$lang$String;

  /**
   * Emits a print of the property chain inside a try that catches NullPointerException, so a null
   * anywhere in the chain prints the placeholder, or nothing when there is none. Primitives go
   * through String.valueOf; objects go through writeObject with the placeholder.
   */
  public void addPropertyOutput(String property, String prop)
    throws JSPCompilationException
  {
    CharString val = getPropertyReadMethod(property, null);

    boolean isPrimitive = (propertyType.isPrimitive()) && (!(propertyType.isArray()));

    this.jspSource.append("\t\t\ttry\n\t\t\t{\n");
    if (isPrimitive)
      this.jspSource.append("\t\t\t\tout.print(String.valueOf(");
    else {
      this.jspSource.append("\t\t\t\tcom.orionserver.http.OrionHttpJspPage.writeObject(out, ");
    }
    this.jspSource.append(val);
    if (isPrimitive)
      this.jspSource.append("));\n");
    else if (prop != null)
      this.jspSource.append(", \"" + prop + "\");\n");
    else {
      this.jspSource.append(", null);\n");
    }
    this.jspSource.append("\t\t\t}\n\t\t\tcatch(NullPointerException __jspNPE)\n\t\t\t{\n");
    if (prop != null) {
      this.jspSource.append("\t\t\t\tout.print(\"" + prop + "\");\n");
    }
    this.jspSource.append("\t\t\t}\n");
  }

  /**
   * Appends bytes to the static buffer without emitting a write; the next writeOutput() covers
   * them.
   */
  private void addStaticData(byte[] v)
  {
    this.staticContentByteArray.append(new ByteString(v, 0, v.length));
  }

  /**
   * Encodes text with the page charset, or the platform default when none is set, and appends it
   * as static bytes.
   */
  private void addStaticData(String data)
    throws JSPCompilationException
  {
    try
    {
      if (this.charSet != null)
        addStaticData(data.getBytes(this.charSet));
      else
        addStaticData(data.getBytes());
    }
    catch (UnsupportedEncodingException uee)
    {
      throw new JSPCompilationException("Unsupported character encoding: " + this.charSet, this, getPosition());
    }
  }

  /**
   * Opens an if block for includeIf (include when the match holds) or excludeIf (include when it
   * fails). match can be exact, startswith, endswith, contains or null; case="sensitive" turns on
   * case-sensitive comparing. For example, includeIf on "user:name" with value "Bob" emits
   * "__tempVar = user.getName();" and then "if(__tempVar != null &&
   * (...toString(__tempVar).equalsIgnoreCase(\"Bob\"))) {".
   */
  private void addConditionalTag(HtmlTag tag, boolean includeIf) throws JSPCompilationException
  {
    this.conditionalTags += 1;
    String property = tag.getProperty("property");
    String value = tag.getProperty("value");
    boolean cS = "sensitive".equalsIgnoreCase(tag.getProperty("case"));
    String match = tag.getProperty("match");
    if (property == null) {
      throw new JSPCompilationException((includeIf ? "INCLUDEIF" : "EXCLUDEIF") + " tag with missing PROPERTY attribute", this, getPosition());
    }

    if (match == null) {
      match = "exact";
    }
    if (match.equalsIgnoreCase("null")) {
      // A null match needs no value, so an empty one is filled in.
      value = "";
    }
    if (value == null) {
      throw new JSPCompilationException((includeIf ? "INCLUDEIF" : "EXCLUDEIF") + " tag with missing VALUE attribute", this, getPosition());
    }

    property = unescapeAttribute(property);
    value = unescapeAttribute(value);
    String trueString = includeIf ? "" : "!";
    CharString propertyInvocation = getPropertyReadMethod(property, null);

    String compareObject = null;
    boolean containsGuard = false;
    boolean lowerCaseCompare = false;

    // non-exact, case-insensitive matches compare lower-cased values
    if (!(match.equalsIgnoreCase("exact")))
      if (!(cS)) {
        lowerCaseCompare = true;
        value = value.toLowerCase();
      }

    if (match.equalsIgnoreCase("exact")) {
      compareObject = cS ? "equals" : "equalsIgnoreCase";
    } else if (match.equalsIgnoreCase("startswith")) {
      compareObject = cS ? "startsWith" : "startsWith";
    } else if (match.equalsIgnoreCase("endswith")) {
      compareObject = cS ? "endsWith" : "endsWith";
    } else if (match.equalsIgnoreCase("contains"))
    {
      // contains is done with indexOf, then compared with >= 0 for include and < 0 for exclude, so
      // no '!' prefix is needed.
      containsGuard = true;
      compareObject = "indexOf";
    }
    else {
      compareObject = "equals";
    }
    if (match.equalsIgnoreCase("null")) {
      if ((propertyType.isPrimitive()) && (!(propertyType.isArray())))
      {
        // Primitives are compared with == or != against 0, or against false for boolean.
        this.jspSource.append("if(" + propertyInvocation.toString() + (includeIf ? "=" : "!") + "= " + (propertyType == Boolean.TYPE ? "false" : "0") + ") {\n")
          ;
      } else {
        this.jspSource.append("if(" + propertyInvocation.toString() + (includeIf ? " == " : " != ") + "null) {");
      }

    }
    else {
      if (value == null) {
        throw new JSPCompilationException("Conditional tag missing VALUE attribute", this, getPosition());
      }

      if ((propertyType.isPrimitive()) && (!(propertyType.isArray())))
      {
        this.jspSource.append("if(" + propertyInvocation.toString() + " " + (includeIf ? "=" : "!") + "= " + value + ") {\n")
          ;
      } else {
        this.jspSource.append("__tempVar = " + propertyInvocation.toString() + ";\n");

        // excludeIf passes when the property is null, includeIf requires it to be non-null;
        // exclude negates the comparison except for contains.
        this.jspSource.append("if(" + (includeIf ? "__tempVar != null && " : "__tempVar == null || ") + "(" + ((!includeIf && !containsGuard) ? "!" : "") + "com.dorbevel.util.ObjectUtils.toString(__tempVar)."
          + (lowerCaseCompare ? "toLowerCase()." : "")
          + compareObject + "(\"" + value + "\")"
          + (containsGuard ? (includeIf ? " >= 0" : " < 0") : "")
          + ")) {\n");
      }
    }

    endDynamicSection();
  }

  /**
   * The count is tested before it is decremented, so an end tag with no open block is an error.
   */
  private void addConditionalEndTag(boolean includeIf) throws JSPCompilationException {
    if (this.conditionalTags-- == 0) {
      throw new JSPCompilationException("Unmatched " + (includeIf ? "/INCLUDEIF" : "/EXCLUDEIF") + " tag", this, getPosition());
    }

    this.jspSource.append("\t\t\t}\n");

    endDynamicSection();
  }

  /**
   * Declares the bean variable, looks it up in its scope, and creates and stores it when missing.
   * Session and application lookups run under a lock on that object. A standalone tag closes the
   * blocks at once; a tag with a body leaves them open, so the body runs only when the bean was
   * just created, and pushes a definition for </jsp:useBean>.
   */
  private void addUseBeanTag(HtmlTag tag)
    throws JSPCompilationException
  {
    String id = tag.getProperty("id");
    String scope = tag.getProperty("scope");
    if (scope == null) {
      scope = "page";
    }
    String className = tag.getProperty("class");
    String beanName = tag.getProperty("beanName");
    String type = tag.getProperty("type");

    if (beanName != null)
    {
      if (className != null) {
        throw new JSPCompilationException("Cannot specify both 'class' and 'beanName' attribute in a jsp:useBean tag", this, getPosition());
      }

      if (type == null)
        throw new JSPCompilationException("the 'type' attribute must be specified in a jsp:useBean tag with a defined 'beanName' attribute", this, getPosition());
    }
    else
    {
      // Without beanName, type defaults to class; at least one of them is required.
      if (type == null) {
        if (className == null) {
          throw new JSPCompilationException("jsp:useBean tag with missing 'class' attribute", this, getPosition());
        }
        type = className;
      }

    }

    if ((beanName == null) && (className == null) && (!(tag.isStandAlone()))) {
      throw new JSPCompilationException("jsp:useBean without a set 'class' or 'beanName' attribute cannot have a body, use a bodyless tag (&lt;jsp:useBean ... /&gt;)", this, getPosition());
    }

    if (id == null) {
      throw new JSPCompilationException("jsp:useBean tag with missing 'id' attribute", this, getPosition());
    }

    id = unescapeAttribute(id);
    String originalType = type;

    JSPBeanInfo bean = this.application.getBean(className, type, this.imports);
    if (bean == null) {
      throw new JSPCompilationException("Bean type '" + (className == null ? type : className) + "' not found", this, getPosition());
    }

    // A class attribute needs a public no-argument constructor, since the generated code uses new
    // on it.
    if (className != null) try {
        bean.implementationType.getConstructor(ClassUtils.CLASS_NOARGS);
      } catch (NoSuchMethodException nsme) {
        throw new JSPCompilationException("Attempt to use a bean type without a void constructor in jsp:useBean tag (JSP 1.1 specification, 2.13.1)", this, getPosition());
      }

    if (bean.lastModified > 0L) {
      addBeanDependency(bean);
    }

    if (this.definedBeans.containsKey(id)) {
      throw new JSPCompilationException("Bean '" + id + "' already defined", this, getPosition());
    }

    this.definedBeans.put(id, bean);

    // The static text before the tag is flushed only when the tag has a body and the scope is not
    // page; otherwise it is buffered.
    addStaticContent((!(tag.isStandAlone())) && (!(scope.equalsIgnoreCase("page"))));

    CharString creationSource = new CharString(100);
    if (beanName != null)
      beanName = getAttributeValue(beanName, true, "java.lang.String", (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

    // Creation is done by Beans.instantiate with beanName, by new with class, and with only a type
    // the generated code throws InstantiationException when the bean is not found.
    if (beanName != null)
      creationSource.append("\t\t\t\t\t" + id + " = (" + originalType + ")java.beans.Beans.instantiate(" + this.pageName + ".class.getClassLoader(), " + beanName + ");\n");
    else if (className == null)
    {
      creationSource.append("\t\t\t\t\tthrow new InstantiationException(\"Could not find the bean named '" + id + "' in the " + scope + " scope\");\n");
    }
    else creationSource.append("\t\t\t\t\t" + id + " = new " + className + "();\n");

    // Session and application scopes open two blocks (the lock and the null test); page and
    // request open one, which is why both end paths close one extra brace for the other scopes.
    if ("session".equalsIgnoreCase(scope)) {
      this.sessionJoined = true;

      this.jspSource.append("\t\t\t" + originalType + " " + id + ";\n");
      this.jspSource.append("\t\t\tsynchronized(session)\n\t\t\t{\n");
      this.jspSource.append("\t\t\t\t" + id + " = (" + originalType + ")session.getAttribute(\"" + id + "\");\n");
      this.jspSource.append("\t\t\t\tif(" + id + " == null)\n\t\t\t\t{\n");
      this.jspSource.append(creationSource);
      if ((beanName != null) || (className != null))
        this.jspSource.append("\t\t\t\t\tsession.setAttribute(\"" + id + "\", " + id + ");\n");
    }
    else if ("page".equalsIgnoreCase(scope)) {
      this.jspSource.append("\t\t\t" + originalType + " " + id + ";\n");
      this.jspSource.append("\t\t\t" + id + " = (" + originalType + ")pageContext.getAttribute(\"" + id + "\");\n");
      this.jspSource.append("\t\t\tif(" + id + " == null)\n\t\t\t{\n");
      this.jspSource.append(creationSource);
      if ((beanName != null) || (className != null))
        this.jspSource.append("\t\t\t\tpageContext.setAttribute(\"" + id + "\", " + id + ");\n");
    }
    else if ("application".equalsIgnoreCase(scope)) {
      this.jspSource.append("\t\t\t" + originalType + " " + id + ";\n");
      this.jspSource.append("\t\t\tsynchronized(application)\n\t\t\t{\n");
      this.jspSource.append("\t\t\t\t" + id + " = (" + originalType + ")application.getAttribute(\"" + id + "\");\n");
      this.jspSource.append("\t\t\t\tif(" + id + " == null)\n\t\t\t\t{\n");

      this.jspSource.append(creationSource);
      if ((beanName != null) || (className != null))
        this.jspSource.append("\t\t\t\t\tapplication.setAttribute(\"" + id + "\", " + id + ");\n");
    }
    else if ("request".equalsIgnoreCase(scope)) {
      // Request scope declares and fetches in one statement.
      this.jspSource.append("\t\t\t" + originalType + " " + id + " = (" + type + ")request.getAttribute(\"" + id + "\");\n");
      this.jspSource.append("\t\t\tif(" + id + " == null)\n\t\t\t{\n");
      this.jspSource.append(creationSource);
      if ((beanName != null) || (className != null)) {
        this.jspSource.append("\t\t\t\trequest.setAttribute(\"" + id + "\", " + id + ");\n");
      }
    }
    else
    {
      throw new JSPCompilationException("Unknown scope in jsp:useBean tag: '" + scope + "'", this, getPosition());
    }

    if (tag.isStandAlone()) {
      if (!(scope.equalsIgnoreCase("request"))) if (!(scope.equalsIgnoreCase("page"))) {
            this.jspSource.append("\t\t\t\t}\n");
          }
      this.jspSource.append("\t\t\t}\n");
    }
    else
    {
      UseBeanDefinition def = new UseBeanDefinition();
      def.bean = bean;
      def.scope = scope;
      def.id = id;
      def.type = originalType;
      this.useBeanDefs.add(def);
    }

    endDynamicSection();
  }

  /**
   * Pops the innermost body useBean, closes its blocks the same way the standalone path does, and
   * adds any code the definition holds.
   */
  public void addUseBeanEndTag()
    throws JSPCompilationException
  {
    if (this.useBeanDefs.isEmpty()) {
      throw new JSPCompilationException("/jsp:useBean tag without connected jsp:useBean tag", this, getPosition());
    }

    UseBeanDefinition def = (UseBeanDefinition)this.useBeanDefs.get(this.useBeanDefs.size() - 1);
    this.useBeanDefs.remove(this.useBeanDefs.size() - 1);

    if (!(def.scope.equalsIgnoreCase("request"))) if (!(def.scope.equalsIgnoreCase("page"))) {
          this.jspSource.append("\t\t\t\t}\n");
        }
    this.jspSource.append("\t\t\t}\n");

    this.jspSource.append(def.setFromRequestSource);
  }

  /**
   * Emits a setter call for the innermost open useBean, placed inside its creation block. For
   * example beanProperty "count" and value "5" give "id.setCount(5);". An int value is checked at
   * compile time, other primitives are inserted as written, and objects get a quoted string.
   */
  public void addSetOnCreateTag(HtmlTag tag)
    throws JSPCompilationException
  {
    if (this.useBeanDefs.isEmpty()) {
      throw new JSPCompilationException("orion:setOnCreate is only valid inside a jsp:useBean tag", this, getPosition());
    }

    UseBeanDefinition def = (UseBeanDefinition)this.useBeanDefs.get(this.useBeanDefs.size() - 1);

    String beanProperty = tag.getProperty("beanProperty");
    String value = tag.getProperty("value");

    if (beanProperty == null) {
      throw new JSPCompilationException("orion:setFromRequest tag with missing 'beanProperty' attribute for bean '" + def.id + "'", this, getPosition());
    }

    if (value == null) {
      throw new JSPCompilationException("orion:setFromRequest tag with missing 'value' attribute for bean '" + def.id + "'", this, getPosition());
    }

    beanProperty = unescapeAttribute(beanProperty);
    value = unescapeAttribute(value);

    beanProperty = def.id + ':' + beanProperty;

    CharString writeMethod = getPropertyWriteMethod(beanProperty);

    if (this.propertyType.isPrimitive()) {
      if (this.propertyType == Integer.TYPE) {
        try {
          int intValue = Integer.parseInt(value);
          writeMethod.append(intValue + ");\n");
        } catch (NumberFormatException nfe) {
          throw new JSPCompilationException("Invalid parameter value for property '" + beanProperty + "'", this, getPosition());
        }

      }
      else
      {
        writeMethod.append(value + ");\n");
      }
    }
    else writeMethod.append('"' + value + "\");\n");

    this.jspSource.append("\t\t\t" + writeMethod);

    endDynamicSection();
  }

  /**
   * jsp:setProperty: with value, the property is set to the converted value, which may be a
   * request-time expression. Property "*" sets every writable property from the request parameter
   * of the same name; otherwise the property is set from param, which defaults to the property
   * name. param together with value is an error.
   */
  public void addSetPropertyTag(HtmlTag tag)
    throws JSPCompilationException
  {
    if (tag.getProperty("id") != null) {
      throw new JSPCompilationException("jsp:setProperty tag with specified 'id' attribute", this, getPosition());
    }

    String beanProperty = tag.getProperty("property");
    String parameter = tag.getProperty("param");
    String name = tag.getProperty("name");
    String value = tag.getProperty("value");

    if (name == null) {
      throw new JSPCompilationException("jsp:setProperty tag with missing 'name' attribute", this, getPosition());
    }

    if ((value != null) && (parameter != null)) {
      throw new JSPCompilationException("jsp:setProperty with both 'param' and 'value' attributes", this, getPosition());
    }

    if (parameter == null) {
      parameter = beanProperty;
    }

    name = unescapeAttribute(name);

    if (parameter != null) {
      parameter = unescapeAttribute(parameter);
    }

    JSPBeanInfo bean = (JSPBeanInfo)this.definedBeans.get(name);
    if (bean == null) {
      throw new JSPCompilationException("Undefined bean name in jsp:setProperty tag", this, getPosition());
    }

    if (beanProperty == null) {
      throw new JSPCompilationException("jsp:setProperty tag with missing 'property' attribute for bean '" + name + "'", this, getPosition());
    }

    if (beanProperty != null) {
      beanProperty = unescapeAttribute(beanProperty);
    }

    if (value != null) {
      String pref = getPropertyWriteMethod(name + ":" + beanProperty).toString();
      String pval = getAttributeValue(value, true, this.propertyType.getName(), this.propertyType);

      this.jspSource.append("\t\t\t" + pref + pval + ");\n");
    }
    else if (beanProperty.equals("*")) {
      addSetFromRequestParametersCode(this.jspSource, bean.type, "", name, 1);
    }
    else
    {
      addSetFromRequestParameterCode(this.jspSource, name + ':' + beanProperty, parameter);
    }

    endDynamicSection();
  }

  /**
   * Copies the code of <jsp:scriptlet> up to the end tag into the body as written. The scan skips
   * double-quoted strings and backslash escapes within them, and allows whitespace between '<' and
   * "/jsp:scriptlet". The end tag is then consumed with getNextTag(), so endDynamicSection()
   * resumes after it.
   */
  public void addScriptTag(HtmlTag tag) throws JSPCompilationException
  {
    int codeStartPos = this.tagPos + 1;
    int codeEndPos = 0;
    boolean inQuote = false;

    // scan forward to the closing </jsp:scriptlet>, skipping quoted text
    while (this.tagPos < this.length - 13) {
      if ((this.source[this.tagPos] == '\\') && (inQuote)) {
        this.tagPos += 1;
      } else if (this.source[this.tagPos] == '"') {
        inQuote = !(inQuote);
      }
      else if (this.source[this.tagPos] == '<')
      {
        int testPos = this.tagPos + 1;
        while ((testPos < this.length) && ((this.source[testPos] == ' ') || (this.source[testPos] == '\n') || (this.source[testPos] == 13) || (this.source[testPos] == '\t')))
        {
          testPos++;
        }

        if ((testPos < this.length - 13) && (this.source[testPos] == '/') && (this.source[(testPos + 1)] == 'j') && (this.source[(testPos + 2)] == 's') && (this.source[(testPos + 3)] == 'p') && (this.source[(testPos + 4)] == ':') && (this.source[(testPos + 5)] == 's') && (this.source[(testPos + 6)] == 'c') && (this.source[(testPos + 7)] == 'r') && (this.source[(testPos + 8)] == 'i') && (this.source[(testPos + 9)] == 'p') && (this.source[(testPos + 10)] == 't') && (this.source[(testPos + 11)] == 'l') && (this.source[(testPos + 12)] == 'e') && (this.source[(testPos + 13)] == 't'))
        {
          break;
        }

      }

      this.tagPos += 1;
    }

    if (this.tagPos >= this.length - 13) {
      throw new JSPCompilationException("Missing closing /jsp:scriptlet tag", this, getPosition());
    }

    // The code ends just before the '<' of the end tag.
    codeEndPos = this.tagPos - 1;

    HtmlTag subTag = getNextTag();

    if (subTag == null) {
      throw new JSPCompilationException("Missing closing /SCRIPT tag", this, getPosition());
    }

    String output = new String(this.source, codeStartPos, codeEndPos - codeStartPos + 1);

    this.jspSource.append(output);
  }

  /**
   * Emits out.print of the text between the jsp:expression (or jsp:expr) tags. After getNextTag(),
   * pos is one past the end tag's '<', so the text length is pos-startPos-1.
   */
  private void addExpressionTag(HtmlTag tag) throws JSPCompilationException
  {
    int startPos = this.tagPos + 1;
    HtmlTag endTag = null;

    while ((endTag = getNextTag()) != null)
    {
      if (endTag.getName().equals("/jsp:expression")) {
        break;
      }

      if (endTag.getName().equals("/jsp:expr")) {
        break;
      }
    }

    if (endTag == null) {
      this.tagPos = startPos;
      this.pos = this.tagPos;
      throw new JSPCompilationException("unclosed jsp:expression tag", this, getPosition());
    }

    String str = new String(this.source, startPos, this.pos - startPos - 1);
    String output = str;

    this.jspSource.append("\t\t\tout.print(\n\t\t\t\t" + output + "\n" + "\t\t\t);\n");
  }

  /**
   * Handles "<%= ... %>" with pos on the expression's first char: tagPos moves to the '>' of "%>",
   * and the text is pos to tagPos-2. Empty text or a trailing ';' is an error. The text, with
   * "%\>" unescaped, is emitted as a user source region inside out.print.
   */
  private void addExplicitEqualsSection() throws JSPCompilationException
  {
    if (this.pos >= this.tagPos) {
      this.tagPos = (this.pos + 1);
    }
    while ((this.tagPos < this.length) && ((this.source[(this.tagPos - 1)] != '%') || (this.source[this.tagPos] != '>')))
    {
      this.tagPos += 1;
    }
    if (this.tagPos >= this.length) {
      this.tagPos = this.pos;
      throw new JSPCompilationException("Unclosed <%= %> tag", this, getPosition());
    }

    String str = new String(this.source, this.pos, this.tagPos - this.pos - 1);

    int whitecount = 0;
    // The trimmed copy is only used for checks; the untrimmed text is what gets emitted. For "<%=
    // x %>" the checked text is "x", and the emitted text is " x ".
    while ((whitecount < str.length()) && ((str.charAt(str.length() - whitecount - 1) == ' ') || (str.charAt(str.length() - whitecount - 1) == '\t') || (str.charAt(str.length() - whitecount - 1) == '\n') || (str.charAt(str.length() - whitecount - 1) == 13))) {
      whitecount++;
    }

    if (whitecount > 0) {
      str = str.substring(0, str.length() - whitecount);
    }

    whitecount = 0;
    while ((whitecount < str.length()) && ((str.charAt(whitecount) == ' ') || (str.charAt(whitecount) == '\t') || (str.charAt(whitecount) == '\n') || (str.charAt(whitecount) == 13))) {
      whitecount++;
    }

    if (whitecount > 0) {
      str = str.substring(whitecount);
    }

    str = str.trim();

    if (str.length() == 0) {
      throw new JSPCompilationException("Empty <%= %> tag", this, getPosition());
    }

    if (str.charAt(str.length() - 1) == ';') {
      throw new JSPCompilationException("Illegal trailing ';' in <%= %> tag", this, getPosition());
    }

    CharString output = new CharString(this.source, this.pos, this.tagPos - this.pos - 1);
    output = unescapeScriptlet(output);

    utfSourceEncode(output);

    this.jspSource.append("\t\t\tout.print(");
    // The region starts one line above the expression's line, because the emitted text starts with
    // a line break.
    addUserSource("\n\t\t\t\t" + output + "\n", getLineNumber(this.pos) - 1, false);
    this.jspSource.append("\t\t\t);\n");

    endDynamicSection();
  }

  /**
   * <pre>&lt;%! ... %&gt;</pre> <p> This tag means declaration of non-JSP
   * variables, methods and so on. So in practice, this method just
   * forwards this to the JSP-class.
   */
  private void addDefinitionSection()
    throws JSPCompilationException
  {
    // pos points at the first char after "<%!"; tagPos moves to the '>' of the closing "%>", and
    // the code runs from pos to tagPos-2.
    if(pos >= tagPos)
      tagPos = pos+1;

    while(tagPos < length && (source[tagPos-1] != '%' || source[tagPos] != '>'))
      tagPos++;

    // Declarations that hold only whitespace are not added to fieldSource.

    String code = new String(source, pos, tagPos-pos-1);

    int reduce;

    // The trimmed copy only decides whether anything but whitespace is there; the untrimmed text
    // is what goes into the class body.
    for(reduce = 0; reduce<code.length() &&
              ( code.charAt(code.length()-reduce-1) == ' '  ||
                code.charAt(code.length()-reduce-1) == '\t' ||
                code.charAt(code.length()-reduce-1) == '\n' ||
                code.charAt(code.length()-reduce-1) == '\r'    ); reduce++)
      ;

    if(reduce > 0)
      code = code.substring(0, code.length()-reduce);

    for(reduce = 0; reduce<code.length() &&
              ( code.charAt(reduce) == ' ' ||
                code.charAt(reduce) == '\t' ||
                code.charAt(reduce) == '\n' ||
                code.charAt(reduce) == '\r'    ); reduce++)
      ;

    if(reduce > 0)
      code = code.substring(reduce);

    if(code.length() > 0)
      fieldSource.append(new String(source, pos, tagPos-pos-1));

    endDynamicSection();
  }

  /**
   * Non-JSP elements: <pre>&lt;%</pre> or <pre>&lt;%=</pre>.
   */
  private void addExplicitScript()
    throws JSPCompilationException
  {
    // Reset to <%
    int startPos = tagPos;

    // pos is on the first code char after "<%"; tagPos ends on the '>' of "%>", and an unclosed
    // scriptlet puts the error position back at its start.
    if(pos >= tagPos)
      tagPos = pos+1;

    while(tagPos < length &&
          (source[tagPos-1] != '%' || source[tagPos] != '>'))
      tagPos++;

    if(tagPos >= length)
    {
      pos = tagPos = startPos;
      throw new JSPCompilationException
        ("Unclosed <% %> tag", this, getPosition());
    }

    // The code, with "%\>" unescaped, is recorded as user source starting one line above the
    // scriptlet line, because it is emitted after a line break.
    addUserSource
    (
      "\t\t\t\n" +
      unescapeScript(new String(source, pos, tagPos-(pos+1))) +
      "\n\n",
      getLineNumber(pos)-1,
      false
    );

    endDynamicSection();
  }

  /**
   * Moves tagPos to the end of the current tag, skipping over
   * <code>&lt;%= ... %&gt;</code> scripts, escaped chars and quoted
   * strings inside the tag.
   */
  private void readToEndOfTag()
    throws JSPCompilationException
  {
    // A tag that starts with "<%" ends at the next "%>"; tagPos is then moved one past it, but
    // kept inside the array.
    if(tagPos < length-1)
    {
      if(source[tagPos] == '<'  &&  source[tagPos+1] == '%')
      {
        while(tagPos < length &&
              (source[tagPos] != '>' || source[tagPos-1] != '%'))
          tagPos++;

        if(tagPos >= length)
          throw new JSPCompilationException
            ("Unclosed <% tag", this, getPosition());

        tagPos++;
        if(tagPos == length)
          tagPos--;

        return;
      }
    }

    boolean inQuote = false;

    // Otherwise the tag ends at the first '>' outside double quotes. An embedded "<%= %>" is
    // skipped whole, and a backslash skips the next char; for example, in <a title="x>y"> the
    // quoted '>' is passed over.
    while(tagPos < length && (source[tagPos] != '>' || inQuote))
    {
      if(tagPos < length-1 && source[tagPos] == '<' && source[tagPos+1] == '%')
      {
        if(tagPos < length-2 && source[tagPos+2] == '=')
        {
          while(tagPos < length &&
                (source[tagPos] != '>' || source[tagPos-1] != '%'))
            tagPos++;

          if(tagPos < length)
          {
            tagPos++;
            continue;
          }

          throw new JSPCompilationException
            ("Unclosed <% tag", this, getPosition());
        }
        else
          tagPos++;
      }
      else
      if(source[tagPos] == '\\' && tagPos < length-1)
        tagPos+=2; // Skip over
      else
      if(source[tagPos] == '\"')
      {
        tagPos++;
        inQuote=!inQuote;
      }
      else
        tagPos++;
    }

    // tagPos is kept at length-1 at most so that callers can read source[tagPos].
    if(tagPos == length)
      tagPos--;
  }

  /**
   * Adds a <pre>&lt;orion:loop&gt;</pre> tag action to the source of
   * this page.
   */
  private void addLoopTag(HtmlTag tag)
    throws JSPCompilationException
  {
    // Opens a loop over an array property or an indexed property, making propertyElement a bean of
    // the element type inside the loop. Any bean the element name shadowed is saved for the end
    // tag. A property that is neither an array nor indexed is an error.
    String property = tag.getProperty("property");
    String propertyElement = tag.getProperty("propertyElement");
    if(property == null)
      throw new JSPCompilationException
      ("'property' attribute missing in orion:loop tag", this, getPosition());
    if(propertyElement == null)
      throw new JSPCompilationException
      ("'propertyElement' attribute missing in orion:loop tag", this, getPosition());
    String counterVarName = "__counter"+(varNameID++);
    CharString propertyBuffer = getPropertyReadMethod(property, counterVarName);
    if(!isIndexed && !propertyType.isArray())
      throw new JSPCompilationException
      ("Not a multiproperty", this, getPosition());

    JSPBeanInfo elementInfo = new JSPBeanInfo();

    if(!isIndexed)
    {
      // For an array, ClassUtils.getArrayInstance gives the class used to declare the element
      // variable; for an indexed property, propertyType already is the element type.
      elementInfo.implementationType = ClassUtils.getArrayInstance(propertyType, -1);
      elementInfo.type = elementInfo.implementationType;
    }
    else
    {
      elementInfo.implementationType = this.propertyType;
      elementInfo.type = elementInfo.implementationType;
    }

    loopStoreBean.add(definedBeans.get(propertyElement));
    loopStoreName.add(propertyElement);

    definedBeans.put(propertyElement, elementInfo);

    String elementDefinition = ClassUtils.getSourceNotation(elementInfo.implementationType, 0);

    if(!isIndexed)
    {
      String arrayDefinition = ClassUtils.getSourceNotation(this.propertyType, 0);
      String arrayVarName = "_array"+(varNameID++);

      // For an array, the loop is a plain indexed for over a local copy of the array, skipped when
      // the array is null.
      jspSource.append(arrayDefinition+' '+arrayVarName+" = "+propertyBuffer+";\n");
      jspSource.append("if("+arrayVarName+" != null) ");
      jspSource.append("for(int "+counterVarName+" = 0; "+counterVarName+" < "+arrayVarName+".length; "+counterVarName+"++) {\n");

      jspSource.append(elementDefinition+' '+propertyElement+" = "+arrayVarName+"["+counterVarName+"];\n");
    }
    else
    {
      if(fetchSizeString == null)
      {
        // Without a size property, the loop reads indexed elements until the getter throws
        // IndexOutOfBoundsException or returns null.
        jspSource.append("int "+counterVarName+" = 0;\n");
        jspSource.append("while(true) {\n");

        jspSource.append(elementDefinition+' '+propertyElement+" = null;\n");

        jspSource.append("try {\n");
        jspSource.append(propertyElement+" = "+propertyBuffer+";\n");
        jspSource.append(" } catch(IndexOutOfBoundsException __jspAIOOB) { break; }\n" +
                         "if("+propertyElement+" == null) break;\n");
      }
      else
      {
        String lengthVarName = "_length"+(varNameID++);

        // With a size property, the length is read once, and the counter is advanced by the
        // counter++ inside the element fetch.
        jspSource.append("int "+lengthVarName+" = "+fetchSizeString+";\n");
        jspSource.append("for(int "+counterVarName+" = 0; "+counterVarName+" < "+lengthVarName+"; ) {\n");

        jspSource.append(elementDefinition+' '+propertyElement+" = "+propertyBuffer+";\n");
      }
    }

    endDynamicSection();
  }

  /**
   * Adds a <pre>&lt;/orion:loop&gt;</pre> tag action to the source of
   * this page.
   */
  private void addLoopEndTag(HtmlTag tag)
    throws JSPCompilationException
  {
    // Closes the innermost loop and restores the element name's previous bean, or removes the name
    // when it had none.
    if(loopStoreBean.size() < 1)
      throw new JSPCompilationException
      ("/orion:loop tag without matching orion:loop tag", this, getPosition());

    JSPBeanInfo instance =
      (JSPBeanInfo) loopStoreBean.remove(loopStoreBean.size()-1);
    String name = (String) loopStoreName.remove(loopStoreName.size()-1);

    if(instance == null)
      definedBeans.remove(name);
    else
      definedBeans.put(name, instance);

    jspSource.append("\t\t\t}\n");
    endDynamicSection();
  }

  /**
   * Gets the next HTML tag in the input stream. Skips plain text and
   * jsp script tags until another tag is encountered.
   * <p>
   * If there are no more tags, null is returned, otherwise a new
   * HtmlTag instance
   *
   * @exception JSPCompilationException if a <code>&lt;%</code> tag is unclosed.
   */
  public HtmlTag getNextTag()
    throws JSPCompilationException
  {
    // Each pass moves tagPos to the next '<', leaves pos one past it (callers use this to cut text
    // ending before the tag), and reads to the end of the tag. An empty tag such as "<>" is
    // skipped, and reaching the end returns null.
    for(;;)
    {
      while(tagPos < length && source[tagPos] != '<')
        tagPos++;

      pos = tagPos+1; // Skip <

      readToEndOfTag();

      // Return the tag

      if(tagPos > pos) // Found something between the <>?
        return HtmlTag.getTag(new String(source, pos, tagPos-pos));

      if(pos >= length)
        return null;
    }
  }

  /**
   * Continues to, updating the position of execution, where in the
   * input stream reading has stopped.
   */
  public void endDynamicSection()
  {
    // Both pos and lastNormalPieceStart move past the '>' at tagPos, so the next static piece
    // starts right after the tag.
    if(endedWithLineFeed)
    {
      if(tagPos < length-1 && source[tagPos+1] == '\r') tagPos++;
      if(tagPos < length-1 && source[tagPos+1] == '\n') tagPos++;
    }

    lastNormalPieceStart = pos = tagPos+1;
  }

  /**
   * Gets the current position of execution (of reading the source).
   */
  public int getPosition()
  {
    return pos;
  }

  /**
   * Gets the current line number
   */
  public int getLineNumber()
  {
    return getLineNumber(pos);
  }

  /**
   * Calculates which line that <code>pos</code> is on.
   */
  public int getLineNumber(int pos)
  {
    // Lines are counted from 1; for example a pos on the first char of the third line has two '\n'
    // before it, giving 3.
    return getOccurances(source,0,pos,'\n')+1;
  }

  /**
   * Counts how many times that <code>findChar</code> occurs in the
   * range <code>start</code> to (<i>excluding</i>) <code>end</code>.
   */
  public static int getOccurances
    (char[] source, int start, int end, char findChar)
  {
    // IndexOutOfBoundsException check
    if(end >= source.length) end = source.length-1;

    if(source.length == 0)
      return 0;

    int occurances = 0;

    for(int i=start;i<end;i++)
      if(source[i] == findChar) occurances++;

    return occurances;
  }

  /**
   * Class caches used by the request parameter setters, filled on first use through class$().
   */
  static Class class$java$lang$Object;
  static Class array$Ljava$lang$String;

  /**
   * For each writable property of beanClass, emits code that sets it from the request parameter
   * prefix+name when present. String[] uses all values; String and Object need a non-empty value;
   * boolean is true only for "on"; other primitives are parsed, with NumberFormatException
   * ignored. A failing introspection emits nothing.
   */
  private void addSetFromRequestParametersCode
    (CharString source, Class beanClass, String prefix,
     String beanVariable, int in_varNameID)
  {
    try
    {
      BeanInfo bi = Introspector.getBeanInfo(beanClass);

      PropertyDescriptor[] props = bi.getPropertyDescriptors();

      for(int i=0;i<props.length;i++)
      {
        Method m = props[i].getWriteMethod();

        if(m == null)
          continue;

        Class propertyType = props[i].getPropertyType();

        if(propertyType == (array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))))
        {
          String varName = "_tempStrings"+(varNameID++);
          source.append("\t\t\tString[] "+varName+" = request.getParameterValues(\""+prefix+props[i].getName()+"\");\n");
          source.append("\t\t\tif("+varName+" != null) "+beanVariable+'.'+m.getName()+"("+varName+");\n");
        }

        if(propertyType == (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) ||
           propertyType == (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object"))))
        {
          source.append("\t\t\t_tempString = request.getParameter(\""+prefix+props[i].getName()+"\");\n");
          source.append("\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(_tempString);\n");
        }
        else
        if(propertyType == boolean.class)
        {
          source.append("\t\t\t_tempString = request.getParameter(\""+prefix+props[i].getName()+"\");\n");
          source.append("if(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(\"on\".equalsIgnoreCase(_tempString));\n");
        }
        else
        if(propertyType.isPrimitive())
        {
          source.append("\t\t\ttry\n\t\t\t{\n");
          source.append("\t\t\t\t_tempString = request.getParameter(\""+prefix+props[i].getName()+"\");\n");

          if(propertyType == Integer.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Integer.parseInt(_tempString));\n");
          else
          if(propertyType == Character.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"((char)Integer.parseInt(_tempString));\n");
          else
          if(propertyType == Short.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"((short)Integer.parseInt(_tempString));\n");
          else
          if(propertyType == Long.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Long.parseLong(_tempString));\n");
          else
          if(propertyType == Float.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Float.parseFloat(_tempString));\n");
          else
          if(propertyType == Double.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Double.parseDouble(_tempString));\n");
          else
          if(propertyType == Byte.TYPE)
            source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+beanVariable+'.'+m.getName()+"(Byte.parseByte(_tempString));\n");

          source.append("\t\t\t}\n\t\t\tcatch(NumberFormatException __jspNFE) {}\n");
        }
      }

      return;
    }
    catch(IntrospectionException e)
    {
      return;
    }
  }

  /**
   * Emits code that sets one property path from the request parameter named variable, using the
   * write-method prefix from getPropertyWriteMethod() and the same conversions as the
   * all-properties form.
   */
  private void addSetFromRequestParameterCode(CharString source, String property, String variable)
    throws JSPCompilationException
  {
    String writeMethod = getPropertyWriteMethod(property).toString();
    Class type = this.propertyType;

    if(type == (array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))))
    {
      String varName = "_tempStrings"+(varNameID++);
      source.append("String[] "+varName+" = request.getParameterValues(\""+variable+"\");\n");
      source.append("if("+varName+" != null) "+writeMethod+varName+");\n");
      return;
    }

    if(type == (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) ||
       type == (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object"))))
    {
      source.append("\t\t\t_tempString = request.getParameter(\""+variable+"\");\n");
      source.append("\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"_tempString);\n");
    }
    else
    if(type == boolean.class)
    {
      source.append("\t\t\t_tempString = request.getParameter(\""+variable+"\");\n");
      source.append("\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"\"on\".equalsIgnoreCase(_tempString));\n");
    }
    else
    if(type.isPrimitive())
    {
      source.append("\t\t\ttry\n\t\t\t{\n");
      source.append("\t\t\t\t_tempString = request.getParameter(\""+variable+"\");\n");

      if(type == Integer.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Integer.parseInt(_tempString));\n");
      else
      if(type == Character.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"(char)Integer.parseInt(_tempString));\n");
      else
      if(type == Short.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"(short)Integer.parseInt(_tempString));\n");
      else
      if(type == Long.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Long.parseLong(_tempString));\n");
      else
      if(type == Float.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Float.parseFloat(_tempString));\n");
      else
      if(type == Double.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Double.parseDouble(_tempString));\n");
      else
      if(type == Byte.TYPE)
        source.append("\t\t\t\tif(_tempString != null && _tempString.length() > 0) "+writeMethod+"Byte.parseByte(_tempString));\n");

      source.append("\t\t\t}\n\t\t\tcatch(NumberFormatException __jspNFE) {}\n");
    }
  }


  /**
   * Makes sure that <code>'\'</code> chars are doubly escaped so they
   * are not interpreted as actual escapes in the generated java code.
   */
  public String escape(String in)
  {
    CharString out = new CharString(in.length());

    int oldPos = 0;
    int pos;

    // Check for '\'

    while((pos = in.indexOf('\\', oldPos+1)) >= 0)
    {
      out.append(in.substring(oldPos, pos));
      out.append("\\");

      // oldPos stays on the backslash, so the next append copies it again and the backslash comes
      // out doubled.
      oldPos = pos;
    }

    out.append(in.substring(oldPos, in.length()));

    return out.toString();
  }

  /**
   * Undoes the "%\>" escape that lets a scriptlet contain "%>" without ending it.
   */
  private static String unescapeScript(String in)
  {
    in = StringUtils.replace(in, "%\\>", "%>");
    return in;
  }

  /**
   * Escapes CR, LF, tab, double quote and backslash for use inside a Java string literal; for
   * example a"b becomes a\"b. From the first change on, replacement works on str.clone() instead
   * of the argument, and i steps over the inserted escape char.
   */
  public static final CharString javaSourceEncode(CharString str)
  {
    boolean cloned = false;

    for(int i=0;i<str.length();i++)
    {
      switch(str.charAt(i))
      {
        case '\r':
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\r"));
          i++;
          break;

        case '\n':
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\n"));
          i++;
          break;

        case '\t':
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\t"));
          i++;
          break;

        case '\"':
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\\""));
          i++;
          break;

        case '\\':
          if(!cloned) str = (CharString) str.clone();
          cloned=true;
          str.replace(i, i+1, new CharString("\\\\"));
          i++;
          break;
      }
    }

    return str;
  }

  /**
   * Counts the newlines appended since currentSourcePos into currentLine, then marks the current
   * end of jspSource as the start of a region.
   */
  private void startUserSourceRegion()
  {
    int pos = jspSource.length();

    currentLine += getLineSpan(jspSource, currentSourcePos);
    currentSourcePos = pos;
    userSourceStartLine = currentLine;
  }

  /**
   * Appends text to jspSource as a region whose Java lines map to JSP lines starting at jspStart.
   */
  private void addUserSource(String source, int jspStart, boolean atomicLine)
  {
    startUserSourceRegion();

    jspSource.append(source);

    endUserSourceRegion(jspStart, atomicLine);
  }

  private void addUserSourceEntry(int start, int end, int jspStart, boolean atomicLine)
  {
    if(userSourceEntries == null)
      userSourceEntries = new int[9];

    if(userSourceEntriesCount >= userSourceEntries.length/3)
    {
      int[] t = new int[userSourceEntries.length*2];
      System.arraycopy(userSourceEntries, 0, t, 0, userSourceEntries.length);
      userSourceEntries = t;
    }

    userSourceEntries[userSourceEntriesCount*3] = start;
    userSourceEntries[userSourceEntriesCount*3+1] = end;
    userSourceEntries[userSourceEntriesCount*3+2] = jspStart + (atomicLine ? Integer.MIN_VALUE : 0);

    userSourceEntriesCount++;
  }

  /**
   * Counts the newlines appended inside the region and records it from its start line to the
   * current line.
   */
  private void endUserSourceRegion(int jspStart, boolean atomicLine)
  {
    int pos = jspSource.length();

    currentLine += getLineSpan(jspSource, currentSourcePos);
    currentSourcePos = pos;

    addUserSourceEntry(userSourceStartLine, currentLine, jspStart, atomicLine);
  }

  /**
   * Counts the line breaks from <code>start</code> to the end of the buffer.
   */
  public static int getLineSpan(CharString jspSource, int start)
  {
    int    clen = jspSource.length();
    int    span = 0;

    for(int i=start;i<clen;i++)
      if(jspSource.charAt(i) == '\n')
        span++;

    return span;
  } // <JSPBeanInfo>


  /** Unescapes any \ sequences found in an attribute. That means:
   * \" -> "
   * \' -> '
   * \\ -> \
   * <\% -> <%
   * %\> -> %>
   */
  private static String unescapeAttribute(String attribute)
  {
    // Removing the backslash shortens the string, and the loop's increment then skips the char
    // that was escaped, so "\\\\" (two backslashes) becomes one backslash and "a\"b" becomes a"b.
    for (int i=0; i<attribute.length(); ++i)
      switch (attribute.charAt(i))
      {
        case '\\':
          if (i < (attribute.length()-1))
            switch (attribute.charAt(i+1))
            {
              case '"':
              case '\'':
              case '\\':
                attribute =   attribute.substring(0, i)
                            +(attribute.substring(i+1));
                break;

              case '%':
                if (i > 0 && attribute.charAt(i-1) == '<')
                  // <\% -> <%
                  attribute =   attribute.substring(0, i)
                              +(attribute.substring(i+1));
                break;

              case '>':
                if (i > 0 && attribute.charAt(i-1) == '%')
                  // <%... %\> ... %>
                  attribute =   attribute.substring(0, i)
                              +(attribute.substring(i+1));
                break;
            }
          break;
      }

    return attribute;
  }

  /** Unescapes any \ sequences found in an attribute. That means:
   * \" -> "
   * \' -> '
   * \\ -> \
   * <\% -> <%
   * %\> -> %>
   */
  private static CharString unescapeAttribute(CharString attribute)
  {
    // Same unescaping as the String version, building a new CharString for each removal.
    for (int i=0; i<attribute.length; ++i)
      switch (attribute.charAt(i))
      {
        case '\\':
          if (i < (attribute.length()-1))
            switch (attribute.charAt(i+1))
            {
              case '"':
              case '\'':
              case '\\':
                attribute = new CharString(  attribute.substring(0, i).toString()
                            +(attribute.substring(i+1)));
                break;

              case '%':
                if (i > 0 && attribute.charAt(i-1) == '<')
                  // <\% -> <%
                  attribute = new CharString(  attribute.substring(0, i).toString()
                              +(attribute.substring(i+1)));
                break;

              case '>':
                if (i > 0 && attribute.charAt(i-1) == '%')
                  // <%... %\> ... %>
                  attribute = new CharString(  attribute.substring(0, i).toString()
                              +(attribute.substring(i+1)));
                break;
            }
          break;
      }

    return attribute;
  }

  /** Unescapes any \ sequences found in a scriptlet. That means:
   * %\> -> %>
   */
  private static String unescapeScriptlet(String scriptlet)
  {
    // Only "%\>" is unescaped; the '%' before the backslash must be present.
    for (int i=0; i<scriptlet.length(); ++i)
      switch (scriptlet.charAt(i))
      {
        case '\\':
          if (i < (scriptlet.length()-1))
            switch (scriptlet.charAt(i+1))
            {
              case '>':
                if (i > 0 && scriptlet.charAt(i-1) == '%')
                  // <%... %\> ... %>
                  scriptlet =   scriptlet.substring(0, i)
                              +(scriptlet.substring(i+1));
                break;
            }
          break;
      }

    return scriptlet;
  }

  /** Unescapes any \ sequences found in a scriptlet. That means:
   * %\> -> %>
   */
  private static CharString unescapeScriptlet(CharString scriptlet)
  {
    for (int i=0; i<scriptlet.length; ++i)
      switch (scriptlet.charAt(i))
      {
        case '\\':
          if (i < (scriptlet.length()-1))
            switch (scriptlet.charAt(i+1))
            {
              case '>':
                if (i > 0 && scriptlet.charAt(i-1) == '%')
                  // <%... %\> ... %>
                  scriptlet = new CharString(   scriptlet.substring(0, i).toString()
                              +(scriptlet.substring(i+1)));
                break;
            }
          break;
      }

    return scriptlet;
  }

  /** Adds the query parameters from <jsp:param> tags to the path and returns
   * it. */
  public String addRequestParams(HtmlTag tag, String startTag, String endTag, String path, String paramTagName)
          throws JSPCompilationException
  {
    while (!tag.getName().equals(endTag))
    {
      if (tag.getName().equals(paramTagName))
      {
        String name = tag.getProperty("name");
        String value = tag.getProperty("value");

        if (name == null)
          throw new JSPCompilationException("jsp:param tag with missing name attribute", this, getPosition());

        if (value == null)
          throw new JSPCompilationException("jsp:param tag with missing value attribute", this, getPosition());

        if (path.indexOf("?") >= 0)
          path += " + '&' + \n";
        else
          path += " + '?' + \n";

        path += '"'+name+"=\" + ";

        path += getAttributeValue(  value,
                                    true,
                                    "java.lang.String",
                                    String.class);
      }

      tag = getNextTag();
      if (tag == null)
        throw new JSPCompilationException("Unclosed <"+startTag+" ...> tag", this, getPosition());
    }

    return path;
  }

  /** Returns all bean dependencies found in this page. */
  public JSPBeanInfo[] getBeanDependencies()
  {
    return (JSPBeanInfo[]) dependencies.toArray(new JSPBeanInfo[dependencies.size()]);
  }

  public void addBeanDependency(JSPBeanInfo bean)
  {
    // maybe we have that one already

    boolean contains = false;
    // Duplicates are found by comparing bean files, so each caller must supply a bean whose file
    // is not null; callers here first check for a modification time above zero.
    for (int i=0; i<dependencies.size(); ++i)
      if (bean.file.equals(
            ((JSPBeanInfo)dependencies.get(i)).file))
      {
        contains = true;
        break;
      }

    if (!contains)
      dependencies.add(bean);
  }


  /**
   * Tries to find out the charset used in the page.
   *
   * The charset is examine using the contentType="text/html;charset=xxx" in
   * <%@page> directive.
   * If the required directive is not found, returns null.
   */
  public String findCharsetInPage(ByteString page) {

    // Scans the raw bytes before decoding for the first "<%@ page %>" directive whose contentType
    // contains ";charset=", and returns the text after it; for example "text/html;charset=UTF-8"
    // gives "UTF-8". A space between ';' and "charset" is not matched.
    final byte [] src= page.data;
    final int maxlen = page.offset + page.length;

    for (int i=page.offset; i < maxlen-2; ++i) {

      if (src[i] != '<' || src[i+1] != '%' || src[i+2] != '@')
        continue;

      i+= 3;

      int y = i;

      while (y < maxlen-1) {
        if (src[y] == '%' && src[y+1] == '>')
          break;

        ++y;
      }

      // The directive bytes are turned into text with the platform default charset, which is
      // enough for the ASCII attribute names being looked for.
      HtmlTag tag = HtmlTag.getTag(new String(src,i,y-i));
      if ("page".equals(tag.getName())) {
        String s= tag.getProperty("contentType");
        if (s != null) {
          int index= s.indexOf(";charset=");
          if (index>=0) {
	    s=s.substring(index + ";charset=".length());
	    return s;
	  }
        }
      }
    }

    return null;
  }

  /** transforms unicode to ascii */
  public ByteString utfSourceEncode(CharString source) {
    final char [] src= source.data;
    int s = source.offset;
    final int max= source.offset + source.length;
    final ByteString dst= new ByteString(source.length); // at least
    int d= dst.offset;
    for (int i=s; i<max; ++i) {

      char ch= src[i];

      if (ch >= 0x80) {
        dst.length= d;
        // Before each escape, capacity is raised to cover this escape and one byte for each
        // remaining char; later escapes raise it again.
        dst.assureSize(d + max - i + 10);
        dst.data[d++]= (byte)'\\';
        dst.data[d++]= (byte)'u';
        dst.data[d++]= (byte)Integer.toHexString((ch>>12)&0xf).charAt(0);
        dst.data[d++]= (byte)Integer.toHexString((ch>>8)&0xf).charAt(0);
        dst.data[d++]= (byte)Integer.toHexString((ch>>4)&0xf).charAt(0);
        dst.data[d++]= (byte)Integer.toHexString((ch>>0)&0xf).charAt(0);
      }
      else
        dst.data[d++]= (byte)ch;
    }

    dst.length= d - dst.offset;

    return dst;
  }

  /** Increases the offsets of all line entries by offs */
  private void addSourceOffset(int offs)
  {
    // Shifts every recorded region's start and end line by offs; only the used entries are
    // touched.
    for (int i=0; i<userSourceEntriesCount; ++i)
    {
      userSourceEntries[i*3] += offs;
      userSourceEntries[i*3+1] += offs;
    }
  }

  /** Adds a new directory entry on the stack */
  public void addCurrentDirectory(String file, int end)
  {
    // New entries go to index 0, so the most recent static include is on top.
    if (currentDirectories == null)
    {
      currentDirectories = new ArrayList();
      currentDirectoryEnds = new ArrayList();
    }

    currentDirectories.add(0, file);
    currentDirectoryEnds.add(0, new Integer(end));
  }

  /** Returns the current directory for the parser. This is the top of the
   * directory stack which is where we'll look for files. */
  public String getCurrentDirectory()
  {
    String retval = null;

    // The top entry is used while the parser's tagPos is still inside that include's text; entries
    // the parser has passed are removed, and the next entry moves to index 0.
    if (currentDirectories != null && !currentDirectories.isEmpty())
    {
      for (int i=0; i < currentDirectories.size(); i--, i++)
      {
        int endPos = ((Integer) currentDirectoryEnds.get(i)).intValue();

        if (endPos > tagPos)
        {
          retval = (String) currentDirectories.get(i);
          break;
        }

        currentDirectories.remove(i);
        currentDirectoryEnds.remove(i);
      }
    }

    // With no active include, the directory of the request URI is used; for example "/a/b/c.jsp"
    // gives "/a/b/".
    if (retval == null)
      retval = requestURI.substring(0, requestURI.lastIndexOf('/') + 1);

    return retval;
  }

  /** Returns the real file name of the page being compiled. */
  public String getRealFileName()
  {
    // Joins the archive URL with the request URI. A file URL gives a local path (canonical when
    // possible), another protocol gives the URL text, and a malformed URL gives the joined string.
    String fileName = String.valueOf(requestURI);

    fileName = application.getArchiveURL()+fileName;

    try
    {
      URL fileURL = new URL(fileName);

      if (!fileURL.getProtocol().equals("file"))
        return fileURL.toString();

      try
      {
        return (new File(fileURL.getFile().replace('/',File.separatorChar))).getCanonicalPath();
      }
      catch (IOException e)
      {
        return (new File(fileURL.getFile().replace('/',File.separatorChar))).getPath();
      }
    }
    catch (MalformedURLException e)
    {
      return fileName;
    }
  }

  public void addStaticInclude(JSPStaticInclude include) {

    // Earlier includes that end after the new include's start enclose it, so their end grows by
    // the inserted length; for example, an include spanning 100 to 300 grows to 340 when 40 chars
    // are inserted at 150.
    if (staticIncludes==null)
      staticIncludes= new ArrayList();
    else
      // adjust the end positions
      for (int i= staticIncludes.size()-1; i>=0; --i) {

        JSPStaticInclude si= (JSPStaticInclude)staticIncludes.get(i);

        if (si.end > include.start)
          si.end+= include.end - include.start;
      }

    staticIncludes.add(include);
  }

  /**
   * Returns a root include that spans the whole spliced source, with the recorded static includes
   * placed beneath it.
   */
  public JSPStaticInclude getMappedStaticInclude() {
    JSPStaticInclude include= new JSPStaticInclude(this, requestURI, 0, source.length);
    if (staticIncludes!=null)
      include.allocateChildren(staticIncludes);

    return include;
  }

  public char[] getSource() {
    return source;
  }

  /**
   * The class named; the class-literal caches above call it. A ClassNotFoundException becomes a
   * NoClassDefFoundError with the original exception as its cause.
   */
  static Class class$(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException x)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
    }
  }

}
