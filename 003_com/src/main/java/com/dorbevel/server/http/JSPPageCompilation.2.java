package com.dorbevel.server.http;
import com.dorbevel.compiler.CompiledObject;
import com.dorbevel.io.IOUtils;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.CharString;
import com.orionserver.http.OrionHttpJspPage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagInfo;

/**
 * Compiles one JSP source into a page class in a single left-to-right pass. Text between tags
 * collects as static content, while generated Java goes into several buffers that compile()
 * assembles in a fixed order at the end.
 */
public class JSPPageCompilation {
	private JSPPageCompilationContext application;
	private char[] source;
	int[] userSourceEntries;
	/**
	 * After a character is read, pos points one past it, so inside the '<' case it is the index
	 * right after '<'.
	 */
	private int pos;
	private boolean dateFormatIsDefined = false;
	private boolean urlEncoding;
	private boolean absoluteURLEncoding;
	/**
	 * -1 is passed unchanged to getPageContext unless a page directive sets it.
	 */
	private int bufferSize = -1;
	private boolean autoFlush = true;
	private boolean threadSafe = true;
	/**
	 * The nesting depth of open <script> elements; URL rewriting is suppressed while it is
	 * positive.
	 */
	private int scriptCount;
	int tagPos;
	private int conditionalTags;
	private boolean isErrorPage;
	int lastNormalPieceStart;
	protected int bodyPushes = 0;
	private boolean development = false;
	private boolean isXML = false;
	private String errorPage;
	private String pageName, requestURI, contentType;
	String superClassName = null;
	protected String description;
	private File file;
	/**
	 * Only source[0..length) is scanned.
	 */
	private int varNameID = 0, length;

	private Map definedBeans = new HashMap();
	private List fileDependencies = new ArrayList();
	private List loopStoreBean = new ArrayList();
	protected List tagLibraryNames;
	private List imports = new ArrayList();
	protected Map tagLibraries;
	private List useBeanDefs = new ArrayList();

	ByteString staticContentByteArray = new ByteString(1000);

	private CharString jspTopSource = new CharString(200);
	private CharString tryStartSource = new CharString(100);
	private CharString fieldSource = new CharString(200);
	private ByteString tagInitSource;
	private ByteString tagEndSource;
	private ByteString tagReleaseSource;
	private CharString finallySource = new CharString(200);
	private CharString jspSource = new CharString(2000);

	private boolean userNeedsSession = true;
	private boolean sessionJoined = false;
	private boolean autoReloadBeans, autoReloadPages;

	private ServletDescriptor descriptor;

	private String path;

	public JSPPage compile() throws IOException, JSPCompilationException {
		imports.add("javax.servlet.*");
		imports.add("javax.servlet.http.*");
		imports.add("javax.servlet.jsp.*");
		imports.add("javax.servlet.jsp.tagext.*");
		// Outside development mode, the generated class gets a static byte array field for the
		// page's static content, starting out null.
		if (!development) {
			fieldSource.append("	public static byte[] __staticContent = null;\n");
		}

		// The implicit object names are registered with their types so later tags can refer to
		// them like declared beans.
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

		boolean firstTag = true;
		while (pos < length) {
			int ch = source[pos++];

			switch (ch) {

				case '<' :
					int tagStartPos = pos;
					if (tagStartPos < length && source[tagStartPos] == '%') {
						tagStartPos++;

						// The bound check keeps both tagStartPos and tagStartPos+1 inside the
						// source.
						if (tagStartPos < (length - 1)
								&& source[tagStartPos] == '-'
								&& source[tagStartPos + 1] == '-') {
							// A JSP comment
							addStaticContent(true);

							pos++;

							// Skips the '%' and then four more characters, so the search for
							// "--%>" starts at index i+6 for a "<%--" whose '<' is at i. The
							// closing dashes may reuse the last dash of the opener, so "<%---%>"
							// is already a complete comment.
							pos += 4;

							tagPos = pos;
							while (tagPos < length
									&& (source[tagPos - 3] != '-'
											|| source[tagPos - 2] != '-'
											|| source[tagPos - 1] != '%'
											|| source[tagPos] != '>'))
								tagPos++;

							// tagPos reaching length means no "--%>" was found; otherwise it is
							// left on the closing '>'.
							if (tagPos == length)
								throw new JSPCompilationException(
										"Unclosed <%-- --%> tag",
										this,
										getPosition());

							endDynamicSection();
							continue;
						} else if (
								tagStartPos < length && source[tagStartPos] == '@') {
							pos++;

							pos++;
							tagPos = pos;
							while (tagPos < length && source[tagPos] != '>')
								tagPos++;

							HtmlTag tag =
									HtmlTag.getTag(
											new String(
													source,
													pos,
													tagPos - pos - 1));

							String tagName = tag.getName();

							// pos is moved back to just after '<', where the other branches stand
							// when they call addStaticContent, and then restored. Only page and
							// taglib directives pass false.
							pos -= 2;
							addStaticContent(
									!tagName.equals("page")
											&& !tagName.equals("taglib"));
							pos += 2;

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

							// Skips both '%' and '!' so the declaration body starts at pos.
							pos++;

							pos++;
							tagStartPos++;

							addDefinitionSection();

							continue;
						} else if (tagStartPos < length && source[tagStartPos] == '=') {
							addStaticContent(true);

							pos++;

							pos++;
							tagStartPos++;

							addExplicitEqualsSection();

							continue;
						} else {
							// A <% %> tag
							addStaticContent(true);

							// Only the '%' is skipped here, so the scriptlet body starts right
							// after it.
							pos++;

							addExplicitScript();
							continue;
						}
					}

					// Requires enough characters after '<' for "!--" and one more character to be
					// tested.
					if ((tagStartPos < length - 5)
							&& (source[tagStartPos] == '!')
							&& (source[tagStartPos + 1] == '-')
							&& (source[tagStartPos + 2] == '-')) {
						if (source[tagStartPos + 3] == '#') {
							// A <!--# ...  --> tag
							addStaticContent(true);

							tagStartPos = tagStartPos + 4;
							pos = tagStartPos;
							// Scans for "-->" and leaves pos just past the '>'. The tag text then
							// runs to pos-3, excluding the terminator.
							while ((pos != length)
									&& (source[pos++] != '-'
											|| (pos != length)
													&& (source[pos++] != '-'
															|| (pos != length)
																	&& source[pos++]
																			!= '>')))
								;
							// Static text resumes after the directive, so the directive itself is
							// not sent to the client.
							lastNormalPieceStart = pos;

							HtmlTag tag =
									HtmlTag.getTag(
											new String(
													source,
													tagStartPos,
													pos - 3 - tagStartPos));

							String tagName = tag.getName().toLowerCase();
							if (tagName.equals("include")) {
								String file = tag.getIgnoreCaseProperty("virtual");
								if (file != null) {
									if (!file.startsWith("/"))
										file = getCurrentDirectory().concat(file);

									// varNameID keeps generated local and field names unique, so
									// several includes in one method do not collide.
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
									// A relative file path is resolved against the directory of
									// the page file. It is held in a static final field, so the
									// File is built once per compiled class.
									File file2 = new File(file);
									if (!file2.isAbsolute())
										file2 =
												new File(
														this.file.getParent()
																+ File.separatorChar
																+ file2.getPath());

									String fileVar = "__file" + (varNameID++);
									jspSource.append("			out.flush();\n");
									fieldSource.append(
											"	private static final java.io.File "
													+ fileVar
													+ " = new java.io.File(\""
													+ escape(file2.getPath())
													+ "\");\n");
									jspSource.append(
											"			com.orionserver.http.OrionHttpJspPage.includeFile(application, "
													+ fileVar
													+ ", request, response);\n");
								}
							} else if (tagName.equals("exec")) {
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
									String command;

									// The command is the part before the first space, the rest are its arguments
									if (file.indexOf(' ') >= 0)
										command =
												file.substring(0, file.indexOf(' '));
									else
										command = file;

									File file2 = new File(command);
									if (!file2.isAbsolute())
										file2 =
												new File(
														this.file.getParent()
																+ File.separatorChar
																+ file2.getPath());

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
								String var = tag.getIgnoreCaseProperty("var");
								if (var != null) {
									if (var.equals("DOCUMENT_NAME")) {
										// Fixed at compile time from the request URI. "/dir/a.jsp"
										// gives "a.jsp"; a URI without '/' is used whole.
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
										// dateFormatIsDefined makes sure the local __dateFormat is
										// declared only once in the generated method. Every later
										// date echo or flastmod reuses it.
										if (!dateFormatIsDefined) {
											jspSource.append(
													"java.text.DateFormat __dateFormat = new java.text.SimpleDateFormat();\n");
											dateFormatIsDefined = true;
										}
										jspSource.append(
												"out.print(__dateFormat.format(new java.util.Date()));\n");
									} else if (var.equals("DATE_GMT")) {
										if (!dateFormatIsDefined) {
											dateFormatIsDefined = true;
											jspSource.append(
													"java.text.DateFormat __dateFormat = new SimpleDateFormat();\n");
										}
										// The shared formatter is switched to GMT for this one
										// print and then back to the default zone, so later
										// DATE_LOCAL output still uses local time.
										jspSource.append(
												"__dateFormat.setTimeZone(GMT_TIMEZONE);\n");
										jspSource.append(
												"out.print(__dateFormat.format(new java.util.Date()));\n");
										jspSource.append(
												"__dateFormat.setTimeZone(java.util.TimeZone.getDefault());\n");
									} else if (var.equals("LAST_MODIFIED")) {
										// Here file is the page's own source file, so the time is
										// fixed when the page is compiled, not when it is served.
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
								File file2;
								String file = tag.getIgnoreCaseProperty("virtual");
								file2 = null;
								if (file != null) {
									// A virtual path is mapped through getRealPath; a file path is
									// taken as given. A relative result is then resolved against
									// the page's directory.
									if (!file.startsWith("/"))
										file = getCurrentDirectory().concat(file);

									file2 = new File(application.getRealPath(file));
								} else if (
										(file = tag.getIgnoreCaseProperty("file"))
												!= null)
									file2 = new File(file);

								if (!file2.isAbsolute())
									file2 =
											new File(
													this.file.getParent()
															+ File.separatorChar
															+ file2.getPath());

								String fileVar = "__file" + (varNameID++);
								fieldSource.append(
										"	private static final java.io.File "
												+ fileVar
												+ " = new java.io.File(\""
												+ escape(file2.getPath())
												+ "\");\n");

								// The generated code prints nothing when the file does not exist
								// at request time.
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
						continue;
					}

					tagPos = pos;
					readToEndOfTag();

					String tagContentString = new String(source, pos, tagPos - pos);
					HtmlTag tag = HtmlTag.getTag(tagContentString);

					String tagName = tag.getName();

					// A leading "<?" or "<?xml" tag switches the page to XML mode.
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

					// Rewriting is skipped for tags whose text holds "<%" or any ':', and inside
					// script elements. The urlEncode attribute overrides the page setting: with
					// urlEncoding on, only "false" disables it; with it off, only "true" enables
					// it.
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
						// The href itself must also be non-empty of '#' at the start, and
						// page-level urlEncoding must be on.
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

							// The anchor is rebuilt without href and urlEncode. href is written
							// last and left open, so the generated code can write the session id
							// inside the quotes before the query or fragment and the closing
							// quote.
							addStaticContent(false);
							endDynamicSection();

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

							// A scheme with no '/' after the colon gets one appended; "x:y"
							// becomes "x:y/".
							int index3 = href.indexOf(':');
							if (index3 >= 0 && href.indexOf('/', index3 + 1) < 0)
								href = href.concat("/");

							data.append(" href=\"");
							data.append(href);

							addStaticData(data.toString());

							writeOutput();

							// Without a joined session, the generated code only fetches an
							// existing session and never creates one. The variable is declared in
							// _jspService and otherwise assigned by getSession(true).
							if (!sessionJoined)
								jspSource.append(
										"session = request.getSession(false);\n");

							// In development mode, ";jsessionid=" is written only when the session
							// id did not arrive in a cookie.
							if (development) // Special version that does not use DorbevelJSPWriter
								jspSource.append(
										"	if(session != null && !request.isRequestedSessionIdFromCookie()) { out.write(\";jsessionid=\"); out.write(session.getId()); }\n");
							else {
								String outString = "out";
								// When no body content is pushed and out is still the core writer,
								// the call goes through __coreOut; otherwise through the current
								// out. The trailing "else" joins both into one if/else in the
								// generated code.
								jspSource.append(
										"	if(session != null)\n	{\n"
												+ (bodyPushes == 0
														? "		if(out == __coreOut) com.orionserver.http.OrionHttpJspPage.writeURLEncoding(request, __coreOut, session);\n"
																+ "		else\n"
														: "")
												+ "			com.orionserver.http.OrionHttpJspPage.writeURLEncoding(request, out, session);\n		}\n");
							}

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

							// For a tag ending in "/>", tagPos moves back one so the '/' stays in
							// the static text that resumes at lastNormalPieceStart.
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
						String action = tag.getIgnoreCaseProperty("action");
						if (action != null
								&& (action.indexOf(":/") < 0
										|| absoluteURLEncoding
										|| "true".equalsIgnoreCase(
												tag.getIgnoreCaseProperty("urlEncode")))) {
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
						addUseBeanTag(tag);
					} else if (tagName.equals("jsp:plugin")) {
						addStaticContent(true);
						addPluginTag(tag);
						endDynamicSection();
					} else if (tagName.equals("jsp:include")) {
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

						// An expression value or a body with params makes the target a runtime
						// expression. Otherwise the plain path is resolved at compile time: with
						// requestURI "/a/b.jsp", "c.jsp" becomes "/a/c.jsp".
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

							// The expression is pasted inside forward(...), so a trailing ';'
							// would break the generated call.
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

						// The return is wrapped in if(true) so the Java compiler accepts the
						// generated statements that still follow it in the method; a bare return
						// would make them unreachable and fail compilation.
						jspSource.append(
								"			if(true)\n			{\n				out.close();\n				return;\n			}\n");
						endDynamicSection();
					} else if (tagName.equals("jsp:request")) {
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

						// An include flushes what has been written so far, while a forward
						// discards it. A null dispatcher is skipped silently.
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
									|| tagName.equals("/orion:excludeif")) {
						addStaticContent(true);

						// The end tag ends an include section only when its name matches the
						// lower-case "/orion:includeif".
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
						// "prefix:name" splits at the first ':'; a leading '/' on the prefix marks
						// an end tag. "/c:out" gives library "c", name "out", end true.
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

						// With an unknown prefix, the tag is left as plain markup. With a known
						// prefix, an unknown tag name is a compilation error.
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
								// Loads and initializes the tag class through the library's loader
								// at compile time. Any Throwable, not only a missing class,
								// becomes a compilation error.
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

		// Puts the scan position as if a tag began at index length, so all text left after the
		// last tag is flushed as static content.
		pos = length + 1;
		addStaticContent(true);

		// pos is stepped back so the reported position lies inside the source. Any construct still
		// open at the end of input is an error.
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

		CharString source = new CharString(4000);

		for (int i = 0; i < imports.size(); i++)
			source.append("import " + imports.get(i) + ";\n");

		// If the page is not thread safe, the class implements SingleThreadModel.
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

		// These fields are declared only for a custom superclass and are filled on the first
		// request by the block at the start of _jspService.
		if (superClassName != null)
			source.append(
					"	private ServletConfig config;\n"
							+ "	private ServletContext application;\n\n");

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

		source.append(
				"		HttpSession session;\n" + "		" + pageName + " page = this;\n");

		// A session is created up front only when the page uses one or a tag joined it.
		if (sessionJoined || userNeedsSession)
			source.append("		session = request.getSession(true);\n");

		// The arguments are the error page, whether a session is used, bufferSize and autoFlush.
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

		// __coreOut exists only outside development mode. The URL rewriting above uses it only in
		// that mode, and the development branch writes the session id without it.
		if (!development)
			source.append(
					"		com.dorbevel.server.http.DorbevelJSPWriter __coreOut = (com.dorbevel.server.http.DorbevelJSPWriter)pageContext.getOut();\n"
							+ "		JspWriter out = __coreOut;\n");
		else
			source.append("		JspWriter out = pageContext.getOut();\n");

		// Error pages read the thrown exception from the request attribute set for them.
		if (isErrorPage)
			source.append(
					"Throwable exception = (Throwable)request.getAttribute(\"javax.servlet.jsp.jspException\");\n");

		source.append("		int __tempInt;\n");

		// Add all the jspTop source constructs
		source.append(jspTopSource.toString());

		// Add the entire jsp.. source constructs
		source.append("		try\n		{\n");

		// Tag setup, tag end and tag release all run synchronized on the page instance.
		if (tagInitSource != null)
			source.append(
					"		synchronized(this)\n		{\n"
							+ tagInitSource.toString()
							+ "		}\n");

		source.append(tryStartSource.toString());

		int startLine = 0;
		// Records the number of generated lines that come before the page's own code. It must be
		// taken after everything above and before jspSource is appended.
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

		if (tagEndSource != null)
			source.append(
					"		synchronized(this)\n		{\n"
							+ tagEndSource.toString()
							+ "		}\n");

		// Add all the jspFinally source constructs
		source.append(finallySource.toString());

		// Add the end of the _jspService() method
		source.append("		}\n	}\n}");

		// The generated source is encoded as UTF before it is written out or compiled.
		ByteString b = utfSourceEncode(source);

		if (development) {
			// Write the source code
			String uri = requestURI.replace('/', File.separatorChar);

			// The source file is named either after the class or after the request URI with '/'
			// turned into the platform separator. Write failures are ignored.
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

		Collection classes = compileSource(b);
		// The first compiled object is taken as the page class. When there are more, all of them,
		// including the first, go into extraClasses keyed by resource path; "pkg.Page$1" becomes
		// "pkg/Page$1.class".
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

		// The superclass is checked only after compiling. It must resolve and implement both
		// HttpJspPage and Servlet, and it becomes a dependency only when it has a positive
		// lastModified.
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
			// The page's own file is added as a dependency last, after all included files.
			if (file != null)
				fileDependencies.add(new FileDependency(file));
			
			JSPBeanInfo[] beanDependencies = getBeanDependencies();
			
			FileDependency[] fileInfos = (FileDependency[])fileDependencies.toArray(new FileDependency[fileDependencies.size()]);
			
			// A dependency array is passed as null when reloading is off or when it would be
			// empty.
			if ( !autoReloadBeans || beanDependencies.length == 0 )
				beanDependencies = null;
			if ( !autoReloadPages || fileInfos.length == 0 )
				fileInfos = null;
					
			// A context that is not an HttpApplication gets null, even though the source was
			// compiled.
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
			// Any failure while building the JSPPage is rethrown with the request URI and the
			// exception class name.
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
}
