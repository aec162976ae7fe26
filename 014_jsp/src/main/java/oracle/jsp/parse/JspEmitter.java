/*
 * Turns a parsed JSP page tree into the Java source of a servlet class, writing every piece
 * through the shared JspEmitState printer. emit fixes the order: package and imports, the class
 * header, static EL function-mapper fields, page declarations, the opening of _jspService and its
 * try block, the page body from the tree, then the catch/finally trailer, helper methods,
 * static-text holders and the closing brace. Several steps open braces that a later step closes,
 * and they rely on fields set earlier: clsName from the class header is reused for the page
 * variable, and contentTypeUsed and encodingUsed from the service header choose the static-text
 * encoding. Indentation is tracked in the state through paired indent and undent calls.
 */
package oracle.jsp.parse;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.jsp.tagext.FunctionInfo;

import oracle.jsp.runtime.OracleJspRuntime;
import oracle.jsp.util.JspUtil;

/**
 * Emits a JSP class based on an internal representation.
 * The internal representation used is the JspParseXxxx family of classes that is created by JspParser.
 * Use this class to convert the internal representation into Java source for the JSP class.
 */
public class JspEmitter {
    private static final String MSG_FILE = "oracle.jsp.parse.LocalStrings";
    private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);
    /**
     * Computed while the class initializes, before the two Class cache fields further down are
     * reached; those have no initializers, so the values canHandleThrowable stores in them are
     * kept.
     */
    public final static boolean canHandleThrowable_FLAG = canHandleThrowable();
    private static final String pkg = "oracle.jsp.runtime";
    /**
     * Package imports written into every generated class, ahead of the EL, extra, configured and
     * page-directive imports.
     */
    private static final String[] commonImports = {pkg + ".*", "javax.servlet.*",
            "javax.servlet.http.*", "javax.servlet.jsp.*"};
    /**
     * Added only when EL evaluation is not ignored for the page.
     */
    private static final String[] elImports = {"oracle.jsp.el.*", "javax.servlet.jsp.el.*"};
    /**
     * Both are set by emitClassDecl; clsName is used again by emitServiceHeader to declare the
     * typed page variable, so the class header must be emitted first.
     */
    private String extName,
    clsName;
    /**
     * Null when the package name resolves to an empty string and no package statement is written.
     */
    protected String emittedPackageName;

    /**
     * Set once by the static probe below and read through isOc4jJspCommonExtraWriterDefined.
     */
    static private boolean isOc4jJspCommonExtraWriterDefined_flag = false;

    /**
     * Name of the nested class that holds static text when it is not kept in the page class
     * itself; emitClearText spells the same name out literally.
     */
    public final static String STATICTEXT_CLASSNAME = "__jsp_StaticText";

    /* Construct global defs for function mappers */
    protected static void emitGlobalDeclarations (JspEmitState state) {
        // A counter of -1 means no EL function was used; otherwise the array holds counter+1
        // mappers, so a counter of 2 gives three mappers, indexed 0 to 2 by emitFunctionMappings.
        if (!state.parseState.parms.elIgnored &&
            state.parseState.elFunctionCounter > -1 ) {
                state.println(""); 
                state.iprintln("// Begin global declarations");
                state.println("");
                state.iprint("private static OracleFunctionMapperImpl [] __ojsp_fnmappers = OracleJspRuntime.__init_ojsp_fMappers(");
                Integer size = new Integer(state.parseState.elFunctionCounter+1);
                state.print(size.toString());
                state.println(");");
                state.iprintln("// End global declarations");
                state.println(""); 
                emitFunctionMappings(state);
        }
    }

    static {
        // Probes for the optional extra writer class once per class load; any Throwable, not only
        // ClassNotFoundException, leaves the flag false.
        try {
            Class.forName("com.dorbevel.server.http.JspCommonExtraWriter");
            isOc4jJspCommonExtraWriterDefined_flag = true;
        } catch (Throwable th) {
            isOc4jJspCommonExtraWriterDefined_flag = false;
        }
    }

    /** Emits the output corresponding to the internal representation represented by the given JspParseTagFile.*/
    public void emit(JspEmitState state, JspParseTagFile srcRoot)
            throws JspParseException {
        // Line-mapping state is set to the source file and generated code before any output, so
        // the header lines map to the page's first line.
        state.printLineInfoFile(srcRoot.getFileName());
        state.printLineInfoGenerated();
        state.printLineInfo(0, 1);

        emitHeader(state);
        emitClassDecl(state);
        // emits function mapping global definitions
        emitGlobalDeclarations(state);
        
        emitDeclarations(state);
        emitServiceHeader(state, srcRoot);
        state.printLineInfoTranslated();
        // While this flag is set the state knows the body is being written inside _jspService,
        // between the try opened by emitServiceHeader and the catch written by emitServiceTrailer.
        state.setFromService(true);
        
        try {
            srcRoot.emit(state);
        } catch (JspEmitException e) {
            // If we're supposed to stop on errors, throw what we've got
            if (state.parseState.throwParseException(new JspParseException(-1,
                    msgs.getString("emit_ex"), e.getMessage())))
                return;
        }
        // When throwParseException returns false, emission goes on from here, so the generated
        // class still gets its trailer and closing braces after a body error.
        state.setFromService(false);
        state.printLineInfoGenerated();
        emitServiceTrailer(state);
        // Must follow srcRoot.emit, since the helper-method writer is filled while the body is
        // emitted.
        emitHelperMethods(state);
        emitClearText(state);
        emitFragmentCode(state);
        emitStaticTexts(state);
        emitTrailer(state);
    }

    /** Emits the fragment support class, if any fragments exist. */
    protected void emitFragmentCode(JspEmitState state) {
        // Written after the service method and helpers but before emitTrailer, so the fragment
        // support code sits inside the page class.
        if (state.parseState.fragmentSupportClass != null &&
            state.parseState.fragmentSupportClass.fragmentExists())
            state.parseState.fragmentSupportClass.emit(state);
    }

    /** Emits the header portion of the file, which includes the import declarations. */
    protected void emitHeader(JspEmitState state) {

        String s;
        String pack = pkg;
        // A configured package name overrides the runtime package, and an empty string suppresses
        // the package statement entirely.
        if (state.parms.packageName != null)
            pack = state.parms.packageName;
        if (pack.length() > 0) {
            state.println("package " + pack + ";");
            emittedPackageName = pack;
        } else {
            emittedPackageName = null;
        }
        state.println("");

    /* common imports */

        for (int i = 0; i < commonImports.length; i++) {
            state.println("import " + commonImports[i] + ";");
        }

    /* expression language imports */

        if (!state.parseState.parms.elIgnored) {
            for (int i = 0; i < elImports.length; i++) {
                state.println("import " + elImports[i] + ";");
            }
        }

    /* extra imports */

        if (state.parms.extraImports != null) {
            Enumeration e = state.parms.extraImports.elements();

            while (e.hasMoreElements()) {
                state.println("import " + e.nextElement() + ";");
            }
        }
    /* configured imports */
        if (state.parms.imports != null) {
            for (int j = 0; j < state.parms.imports.length; j++) {
                state.println("import " + state.parms.imports[j] + ";");
            }
        }
    /* user defined directives */

        int idx;
        // The page import attribute is a comma list, split by hand; empty items are skipped. For
        // "java.util.*, java.io.*," the loop prints java.util.*, then java.io.*, and the trailing
        // comma leaves an empty remainder, so nothing more is printed.
        String impvals = state.getDirectiveAttrValue("page", "import");
        if (impvals != null) {

            while ((idx = impvals.indexOf(',')) != -1) {
                s = impvals.substring(0, idx).trim();
                if (s.length() > 0) {
                    state.println("import " + s + ";");
                }
                // Guards substring when the comma is the last character, which would otherwise
                // leave the loop with a stale remainder.
                if (idx+1 < impvals.length()) {
                    impvals = impvals.substring(idx+1);
                }
                else {
                    impvals = "";
                }
            }

            s = impvals.trim();
            if (s.length() > 0) {
                state.println("import " + s + ";");
            }

        }

        state.println("");
        state.println("");
    }

    /** Emits the JSP class declaration */
    protected void emitClassDecl(JspEmitState state) {

        // Get the current system time in milliseconds and convert to a
        // string to provide the base for a "unique" name.  Note
        // that if the user specifies the name of the class, then it better
        // be unique or they didn't really want it unique anyway...

        state.emitCount++;

        if (state.parms.className == null) {
            // With no configured name, a name is built from the current time in milliseconds and
            // the per-state emit counter; time 12345 on the second emit gives jsp_12345_2.
            // emitCount is incremented first, so the first class ends in _1.
            clsName = "jsp_" + Long.toString(new Date().getTime()) + "_" + Integer.toString(state.emitCount);
        } else {
            clsName = state.parms.className;
        }

        /*
        ** Super class can be one of:
        ** 1. extends attribute from page directive
        ** 2. User command line option. -extend:xx
        ** 3. com.orionserver.http.OrionHttpJspPage
        */

        extName = state.getDirectiveAttrValue("page", "extends");
        // Precedence for the superclass: the page extends attribute, then the configured extend
        // option, then the default base page class.
        if (extName == null) {
            if (state.parms.extend == null) {
                extName = "com.orionserver.http.OrionHttpJspPage";
            } else {
                extName = state.parms.extend;
            }
        }

        /*
        ** Emit the class declaration
        */

        state.print("public class " + clsName + " extends " + extName + " ");

        String threadsafe;

        threadsafe = state.getDirectiveAttrValue("page", "isThreadSafe");
        // isThreadSafe defaults to true when absent; false adds SingleThreadModel to the
        // implements clause.
        boolean thread_safe = JspUtils.translateBoolean(threadsafe, true);

        /*
        ** Add any user-requested additional interfaces as well.
        */

        if (state.parms.implement != null) {
            // With implement "Foo" and isThreadSafe false this prints "implements Foo,
            // SingleThreadModel ", joining both into one clause.
            state.print("implements " + state.parms.implement);
            if (thread_safe)
                state.print(" ");
            else
                state.print(", SingleThreadModel ");
        } else if (!thread_safe) {
            state.print("implements SingleThreadModel ");
        }

        state.println( "{" );
        state.println("");
    }

    /** Emits the declarations contained within the JSP page */
    protected void emitDeclarations(JspEmitState state) {
        String val;

        // A page info attribute becomes a getServletInfo override, with its text escaped for a
        // Java string literal.
        val = state.getDirectiveAttrValue("page", "info");
        if (val != null) {
            state.iprintln("public String getServletInfo() {");
            state.indent();
            state.iprintln("return( \"" + JspParseTag.sanitizeQuotedString(val) + "\");");
            state.undent();
            state.iprintln("}");
            state.println("");
        }

        // The declarations vector mixes entries: an Integer line number always followed by its
        // file name String, and plain String code chunks; both loops skip the name with ++i.
        int max = state.declarations.size();
        boolean user = false;
        String originalFile = state.getLineInfoFileName();

        state.println("");
        state.iprintln("// ** Begin Declarations");
        state.println("");
        // A nonzero gensmap writes declarations with source-map bookkeeping; otherwise line-info
        // markers are printed inline around each file switch.
        if ( state.parms.gensmap != 0 && state.parms.gensmap != 0 ) {
            // generate any declarations
            state.setFromDeclarations(true);
            // Line number and file name are saved here and restored after the loop, so the code
            // emitted after the declarations maps back to the page being translated.
            int lineInfoNumSave = state.lineInfoLineNum;
            int jspLineNum = 0;
            for (int i=0; i < max; i++) {
                Object o = state.declarations.elementAt(i);
                if (o instanceof Integer) {
                    Integer l = (Integer)o;
                    // the JSP line number is saved and the java line numbers are handled as normal
                    jspLineNum = l.intValue();
                    // the file name should be next as a string
                    String s = (String) state.declarations.elementAt(++i);
                    state.lineInfoFileName = s;
                }
                else {
                    state.lineInfoLineNum = jspLineNum;
                    String s = (String) state.declarations.elementAt(i);
                    state.print(s);
                    jspLineNum++;
                    if (state.parseState.parms.xmlStyleSrc)
                        state.processSmapForXmlSrcBodyStr(state.lineInfoLineNum, s, false);
                    // Extends the open mapping entry to the last Java line just written, so the
                    // entry covers the whole chunk.
                    if (state.currentLineInfoMapObj != null) {
                        state.currentLineInfoMapObj.javaEndLineNum = state.currentLine - 1;
                    }
                }
            }

            state.lineInfoLineNum = lineInfoNumSave;
            state.setFromDeclarations(false);
            state.lineInfoFileName = originalFile;
            // following empty println with no lineInfo will emit any needed smap entry or close the current smap entry collection
            state.smapLineInfoNeeded = false;
            state.println("");
            state.smapLineInfoNeeded = true;
        }
        else {
            // The first Integer also switches line info to user-code mode, once; each later
            // Integer only changes the file and the line.
            for (int i = 0; i < max; i++) {
                Object o = state.declarations.elementAt(i);
                if (o instanceof Integer) {
                    Integer l = (Integer)o;
                    // the file name should be next
                    String s = (String) state.declarations.elementAt(++i);
                    if (!user) {  // first time thru
                        state.printLineInfoUser();
                        user = true;
                    }
                    state.printLineInfoFile(s);
                    // The stored number is printed plus one, so an Integer 4 yields line info 5.
                    state.printLineInfo(l.intValue()+1, 1);
                }
                else {
                    String s = (String) state.declarations.elementAt(i);
                    state.print(s);
                }
            }
            // Restores generated-code mode and the original file after the declarations, whether
            // or not any were present.
            state.printLineInfoGenerated();
            state.printLineInfoFile(originalFile);
            state.println("");
        }
        state.iprintln("// ** End Declarations");
        state.println("");
    }

    static public boolean isOc4jJspCommonExtraWriterDefined(JspEmitState _state_) {
        // The reduceTagExtCodeGen option disables use of the extra writer even when its class
        // loaded.
        if (_state_.parms.reduceTagExtCodeGen) return false;
        return isOc4jJspCommonExtraWriterDefined_flag;
    }

    /** Emits the JSP <code>_jspService</code> declaration */
    protected void emitServiceHeader(JspEmitState state, JspParseTagFile srcRoot) {
        int bufferSz;

        // This opens the service method; its brace, and the try brace opened further down, are
        // closed by emitServiceTrailer.
        state.iprintln("public void _jspService(HttpServletRequest request, HttpServletResponse response)" +
                " throws java.io.IOException, ServletException {");
        state.indent();
        state.println("");

        //
        // setup set content type - default to text/html
        //
        String resEncoding = null;
        String justContentType = null;
        String ct = state.getDirectiveAttrValue("page", "contentType");
        if (ct != null) {
            // if encoding found in contentType directive it will be processed in emitted
            // code at runtime using request.setContentType(..). This code overrides any
            // encoding found in pageEncoding directive
            justContentType = JspUtils.extractContentType(ct);
            resEncoding = JspUtils.extractEncoding(ct);
        }
        // The defaults are filled in when there is no content type, or it carries no charset. With
        // no contentType, no XML source and pageEncoding UTF-8, ct becomes
        // "text/html;charset=UTF-8"; an XML source gives "text/xml;charset=UTF-8". For an
        // application/ type the charset is not appended; it is only recorded in encodingUsed.
        if ((ct == null || ct.length() == 0 || (ct != null && resEncoding == null))){
            if (srcRoot.xmlSrcElem == null) {
                // look for pageEncoding, configEncoding
                // and finally use defaultCharSet
                if (srcRoot.pageEncoding != null)
                    resEncoding = srcRoot.pageEncoding;
                else if (srcRoot.configEncoding != null)
                    resEncoding = srcRoot.configEncoding;
                else if (srcRoot.defaultCharSet != null)
                    resEncoding = srcRoot.defaultCharSet;
                // set mime type to text/html is not defined
                if (justContentType==null) justContentType="text/html";
            } else { // xml source file standards compliance
                // set default encoding to UTF-8 if xml source file
                resEncoding = "UTF-8";
                // set mime type to text/xml is not defined
                if (justContentType==null) justContentType="text/xml";
            }
            // finally build content type based on justContentType and resEncoding
            if (!justContentType.startsWith("application/")) {
                if (resEncoding != null)
                    ct = justContentType + ";charset=" + resEncoding; // for "text" things and unknown types
                else
                    ct = justContentType;
            } else {
                if (resEncoding != null) state.encodingUsed = resEncoding;
            }
        }

        // Saved for emitStaticTexts and the XML declaration below, which take the encoding from
        // it.
        state.contentTypeUsed = ct;
        state.iprintln("response.setContentType( \"" + ct + "\");");

        state.iprintln("/* set up the intrinsic variables using the pageContext goober:");
        state.iprintln("** session = HttpSession");
        state.iprintln("** application = ServletContext");
        state.iprintln("** out = JspWriter");
        state.iprintln("** page = this");
        state.iprintln("** config = ServletConfig" );
        state.iprintln("** all session/app beans declared in globals.jsa");
        state.iprintln("*/");

        String val;
        boolean bval;

        // session defaults to true, autoFlush to true; the buffer value is turned into a size
        // whose sign picks the constant below.
        val = state.getDirectiveAttrValue("page", "session");
        boolean needsSession = JspUtils.translateBoolean(val, true);

        val = state.getDirectiveAttrValue("page", "buffer");
        bufferSz = JspUtils.translateBufferSize(val);

        val = state.getDirectiveAttrValue("page", "autoFlush");
        boolean autoFlush = JspUtils.translateBoolean(val, true);

        String errorPage = state.getDirectiveAttrValue("page", "errorPage");
        // Without an errorPage the literal null is passed to getPageContext; otherwise the path is
        // escaped and quoted.
        if (errorPage == null) {
            errorPage = "null";
        } else {
            errorPage = "\"" + JspParseTag.sanitizeQuotedString(errorPage) + "\"";
        }

        state.iprint("PageContext pageContext = " +
                 "JspFactory.getDefaultFactory().getPageContext( this, " +
                 "request, response, " + errorPage + ", " +
                 JspUtils.getBooleanString(needsSession) + ", ");
        // A negative size selects the default buffer, zero selects no buffer, and any positive
        // size is written as a number.
        if (bufferSz < 0) {
            state.print("JspWriter.DEFAULT_BUFFER");
        } else if (bufferSz == 0) {
            state.print("JspWriter.NO_BUFFER");
        } else {
            state.print(Integer.toString(bufferSz));
        }
        state.print(", " + JspUtils.getBooleanString(autoFlush) + ");");
        state.println("");

        if (needsSession) {
            state.iprintln("// Note: this is not emitted if the session directive == false");
            state.iprintln("HttpSession session = pageContext.getSession();");
        } else {
            state.iprintln("// Note: session is false, so no session variable is defined.");
        }

        // The redirect check is not generated when extending OrionHttpJspPage.

        if (state.parms.extend == null || !state.parms.extend.equals("com.orionserver.http.OrionHttpJspPage")) {
            // Emitted unless the configured extend option names the default base page class
            // exactly; the generated check marks the page not to notify, releases the page context
            // and returns when the request was flagged as redirected.
            state.iprintln("if (pageContext.getAttribute(OracleJspRuntime." +
                    "JSP_REQUEST_REDIRECTED, PageContext.REQUEST_SCOPE) != null) {");
            state.indent();
            state.iprintln("pageContext.setAttribute(OracleJspRuntime." +
                    "JSP_PAGE_DONTNOTIFY, \"true\", PageContext.PAGE_SCOPE);");
            state.iprintln("JspFactory.getDefaultFactory().releasePageContext(pageContext);");
            state.iprintln("return;");
            state.undent();
            state.println("}");
        }

    /* intrinsic variable section */

        state.iprintln("int __jsp_tag_starteval;");

        state.iprintln("ServletContext application = pageContext.getServletContext();");
        state.iprintln("JspWriter out = pageContext.getOut();");
        // Uses clsName, so emitClassDecl must have run before this method.
        state.iprintln( clsName + " page = this;");
        state.iprintln("ServletConfig config = pageContext.getServletConfig();");

        /*
         * Add the variable resolver for the Expression Language
         */
        if (! state.parseState.parms.elIgnored)
            state.iprintln("javax.servlet.jsp.el.VariableResolver __ojsp_varRes = (VariableResolver)new OracleVariableResolverImpl(pageContext);");
        
        // isErrorPage defaults to false; when true, the exception variable is a Throwable read
        // from the request if handlePageException accepts Throwable, otherwise an Exception from
        // the page context.
        val = state.getDirectiveAttrValue("page", "isErrorPage");
        bval = JspUtils.translateBoolean(val, false);

        if (bval) {
            if (canHandleThrowable_FLAG) {
                state.iprintln("Throwable exception = (Throwable) request.getAttribute(PageContext.EXCEPTION);");
            } else {
                state.iprintln("Exception exception = pageContext.getException();");
            }
        }

    /* other stuff ... */

        state.println("");

        /*
         * Setup for static text storage in an output compatible way
         */
        if (state.parms.staticTextInBytes &&
            "com.orionserver.http.OrionHttpJspPage".equals(state.parms.extend) &&
            isOc4jJspCommonExtraWriterDefined(state)) {
            // Only when static text is stored as bytes, the default base page class is extended
            // exactly, and the extra writer is usable, out is cast to the byte-capable writer.
            state.iprintln("com.dorbevel.server.http.JspCommonExtraWriter __ojsp_s_out = (com.dorbevel.server.http.JspCommonExtraWriter) out;");
        }

        String [] classList = state.parseState.getTagUsageClassList();
        // The reused handler variables are declared before the try and set to null, so the finally
        // block written by emitServiceTrailer can still refer to them.
        if (state.parms.compileTimeTagReuse &&
            classList != null && classList.length > 0) {

            state.iprintln("// compile time tag reuse - begin");

            for (int i=0; i<classList.length; i++) {
                final String tagHandlerName = "__jsp_tag_ctru" + i;
                state.iprintln(classList[i] + " " +
                               tagHandlerName + " = null;"); // init to null
            }
            state.iprintln("// compile tag reuse - end");
        }


        /* emit the initial try block here for _jspService */
        state.iprintln( "try {");
        state.indent();

        // allocate tag handlers (for tag reuse)
        if (state.parms.compileTimeTagReuse &&
            classList != null && classList.length > 0) {

            state.iprintln("// compile time tag reuse - begin");

            String [] usageList = state.parseState.getTagUsageUsageList();
            // The JspTag array has one slot per class, filled in the same order, so index i always
            // holds handler __jsp_tag_ctru i.
            if (state.parseState.classicTagsInFragmentClass)
                state.iprintln("javax.servlet.jsp.tagext.JspTag[] __ojsp_classicTags = new javax.servlet.jsp.tagext.JspTag[" + classList.length + "];");
            for (int i=0; i<classList.length; i++) {
                final String tagHandlerName = "__jsp_tag_ctru" + i;
                // The usage list is read at the same index as the class list, so both lists must
                // have the same length.
                state.iprintln("// usage : " + usageList[i] );
                state.iprintln(tagHandlerName + " = new " +
                               classList[i] + "();");
                if (state.parseState.classicTagsInFragmentClass)
                    state.iprintln("__ojsp_classicTags[" + i + "] = " + tagHandlerName + ";");
            }
            state.iprintln("// compile tag reuse - end");
        }

        state.println("");

        if (state.resOut != null) {
            if (state.parms.staticTextInSameClass) {
                // A non-null resOut means the static text lives in a resource file; the generated
                // code loads it lazily when a request finds the holder null, which _clearText can
                // cause again.
                state.iprintln("if (__oracle_jsp_text == null)");
                state.indent();
                state.iprintln("initializeText();");
            } else {
                state.iprintln("if (" + STATICTEXT_CLASSNAME + ".__oracle_jsp_text == null)");
                state.indent();
                state.iprintln(STATICTEXT_CLASSNAME + ".initializeText();");
            }
            state.undent();
            state.println("");
        }

       //
        // need to emit xml <? ?> header?
        //
        if (srcRoot.xmlSrcElem != null) {
            // Encoding for the XML declaration: the charset in the content type, then
            // encodingUsed, then UTF-8.
            if (!state.parseState.omitXmlDecl) {
                String r_encoding = JspUtils.extractEncoding(state.contentTypeUsed);
                if (r_encoding == null) r_encoding = state.encodingUsed;
                if (r_encoding == null) r_encoding = "UTF-8";
                state.iprintln("out.println(\"<?xml version=\\\"1.0\\\" encoding=\\\"" + r_encoding + "\\\" ?>\");");
            }
        }

        state.println("");

        //
        // need to emit xml:doctype?
        //
        if (srcRoot.xmlSrcElem != null && state.parseState.doctypeRootElem != null) {
            String qStr = null;
            String buf = "out.println(\"<!DOCTYPE " + state.parseState.doctypeRootElem;
            if (state.parseState.doctypePublic != null) {
                // An id without a double quote is wrapped in escaped double quotes; one that has a
                // double quote is wrapped in single quotes.
                qStr = state.parseState.doctypePublic.indexOf("\"")==-1 ? "\\\"" : "'";
                buf += " PUBLIC " + qStr + JspParseTag.sanitizeQuotedString(state.parseState.doctypePublic) + qStr;
            }
            qStr = state.parseState.doctypeSystem.indexOf("\"")==-1 ? "\\\"" : "'";
            buf += " SYSTEM " + qStr + JspParseTag.sanitizeQuotedString(state.parseState.doctypeSystem) + qStr + " >" + "\" );";
            state.iprintln(buf);
        }

    }

    /** Emits the JSP <code>_jspService</code> trailer */
    protected void emitServiceTrailer(JspEmitState state) {

        // The undent steps out of the try opened in emitServiceHeader before its closing brace is
        // printed.
        state.println("");
        state.println("");
        state.undent();

        state.iprintln("}");
        // The catch type follows the same reflection check used for error pages, so Throwable is
        // caught only when handlePageException accepts one.
        if (canHandleThrowable_FLAG)
            state.iprintln("catch( Throwable e) {");
        else
            state.iprintln("catch( Exception e) {");
        state.indent();
        
        // A SkipPageException skips both the buffer clear and error handling; the finally block
        // still runs.
        state.iprintln("if (!(e instanceof javax.servlet.jsp.SkipPageException)){");
        state.indent();

    /* be sure to clear the buffer */
        state.iprintln("try {");
        state.indent();
        // Failures while clearing the buffer are ignored, so pageContext.handlePageException is
        // still reached.
        state.iprintln("if (out != null) out.clear();");
        state.undent();
        state.iprintln("}");
        state.iprintln("catch( Exception clearException) {");
        state.iprintln("}");

    /* call the error notification code */

        state.iprintln("pageContext.handlePageException( e);");

    /* and wrap up */

        state.undent();
        state.iprintln("}");
        state.undent();
        state.iprintln("}");

        state.iprintln("finally {");
        state.indent();

        // release tag handlers (for tag reuse)

        String [] classList = state.parseState.getTagUsageClassList();
        // All releases share one try, so a Throwable from one handler skips the releases after it,
        // while the page context is still released below.
        if (state.parms.compileTimeTagReuse &&
            classList != null && classList.length > 0) {

            state.iprintln("// compile time tag reuse - begin");
            state.iprintln("try {");
            state.indent();
            for (int i=0; i<classList.length; i++) {
                final String tagHandlerName = "__jsp_tag_ctru" + i;
                state.iprintln(
                    "OracleJspRuntime.simpleReleaseTagHandler(" +
                    tagHandlerName + ");");
            }
            state.undent();
            state.iprintln("} catch (Throwable _rel_th) { }");

            state.iprintln("// compile tag reuse - end");
        }

        // containsJspRTTag is printed as a boolean literal into the generated call.
        state.iprintln("OracleJspRuntime.extraHandlePCFinally(pageContext," + 
                       state.parseState.containsJspRTTag() + ");");
        state.iprintln("JspFactory.getDefaultFactory().releasePageContext(pageContext);");
        state.undent();
        state.iprintln("}");
        state.println("");
        state.undent();
        state.iprintln("}");
    }

    /** Emits helper methods such as getXxxTagHandler. */
    protected void emitHelperMethods(JspEmitState state) {
        if ( state.helperMethodWriter == null ) {
            return;
        }
        // Nothing is printed when the helper writer is absent or holds no text, so no empty line
        // is added.
        if ( state.helperMethodWriter.toString() == null || state.helperMethodWriter.toString().equals("") ) {
            return;
        }
        state.iprintln(state.helperMethodWriter.toString());
    }

    /** Emits the trailer of the code */
    protected void emitTrailer(JspEmitState state) {
        state.println("}");
    }

    /** Emits the static text entries */
    protected void emitStaticTexts(JspEmitState state) {
        Vector staticTexts = state.getStaticTexts();
        // Text is stored as bytes only when byte storage is configured and the configured extend
        // option names the default base page class.
        boolean textBytes = state.parms.staticTextInBytes &&
                            "com.orionserver.http.OrionHttpJspPage".equals(state.parms.extend);
        String t_encoding = null;
        // determine an encoding if bytes have been specified
        if (textBytes) {
            t_encoding = JspUtils.extractEncoding(state.contentTypeUsed);
            if (t_encoding == null) t_encoding = state.encodingUsed;
            // Encoding order: the content-type charset, then encodingUsed, then ISO-8859-1; the
            // name is then mapped to a Java encoding name, keeping the original if no mapping
            // exists.
            if (t_encoding==null) t_encoding = "ISO-8859-1";
            String javaEncoding = t_encoding;
            t_encoding = JspUtil.convIANAtoJavaEncoding(t_encoding, false);
            if (t_encoding == null) t_encoding = javaEncoding;
        }
        if (state.resOut != null) {
            try {
                // The texts go to the resource file; the generated initializeText reads them back
                // by index, using the page class or the nested holder class as the loader and
                // parms.className plus ".res" as the name.
                OracleJspRuntime.writeTexts(state.resOut, staticTexts);
                state.iprintln("");
                state.iprintln("");
                if (!state.parms.staticTextInSameClass) {
                    state.iprintln("private static class " + STATICTEXT_CLASSNAME + " {");
                    state.indent();
                }
                if (textBytes)
                    state.iprintln("private static byte __oracle_jsp_text[][] = null;");
                else
                    state.iprintln("private static char __oracle_jsp_text[][] = null;");
                state.iprintln("");
                state.iprintln("private static void initializeText() {");
                state.indent();
                if (textBytes) {
                    if (state.parms.staticTextInSameClass)
                        state.iprintln("__oracle_jsp_text = OracleJspRuntime.readTextsAsBytes(" +
                                        state.parms.className + ".class \u002C \"" + 
                                        state.parms.className + ".res\", \"" + 
                                        t_encoding + "\" );");
                    else
                        state.iprintln("__oracle_jsp_text = OracleJspRuntime.readTextsAsBytes(" +
                                            STATICTEXT_CLASSNAME + ".class \u002C \"" + 
                                        state.parms.className + ".res\", \"" + 
                                        t_encoding + "\" );");
                } else {
                    if (state.parms.staticTextInSameClass)
                        state.iprintln("__oracle_jsp_text = OracleJspRuntime.readTexts(" +
                                        state.parms.className + ".class \u002C \"" + 
                                        state.parms.className + ".res\" );");
                    else
                        state.iprintln("__oracle_jsp_text = OracleJspRuntime.readTexts(" +
                                            STATICTEXT_CLASSNAME + ".class \u002C \"" + 
                                        state.parms.className + ".res\" );");
                }
                state.undent();
                state.iprintln("}");
                state.iprintln("");
                // __ojsp_clearText drops the loaded texts; the next request reloads them through
                // the null check in the service method.
                state.iprintln("private static void __ojsp_clearText() {");
                state.indent();
                state.iprintln("__oracle_jsp_text = null;");
                state.undent();
                // With a nested holder, this brace closes __ojsp_clearText and the one after it
                // closes the holder class; otherwise the single brace below closes
                // __ojsp_clearText.
                if (!state.parms.staticTextInSameClass) {
                    state.iprintln("}");
                    state.undent();
                }
                state.iprintln("}");
            } catch (IOException ioe) {
                // On a write failure the trace goes to standard output and no text holder members
                // are written.
                ioe.printStackTrace(System.out);
            }
        } else {
            // With no resource file and no texts nothing is emitted, since no generated code
            // refers to the array.
            if (staticTexts.size() == 0)
                return;
            if (!state.parms.staticTextInSameClass) {
                state.iprintln("private static class " + STATICTEXT_CLASSNAME + " {");
                state.indent();
            }
            // The array is sized from the vector, and each element is filled in vector order, so
            // index i in the page body matches the i-th static text.
            if (textBytes)
                state.iprintln("private static final byte __oracle_jsp_text[][]=new byte["
                        + staticTexts.size() + "][];");
            else
                state.iprintln("private static final char __oracle_jsp_text[][]=new char["
                        + staticTexts.size() + "][];");
            state.iprintln("static {");
            state.indent();
            state.iprintln("try {");

            Enumeration e = staticTexts.elements();
            int i = 0;
            while (e.hasMoreElements()) {
                state.iprintln("__oracle_jsp_text[" + i + "] = ");
                String text = (String) e.nextElement();
                if (textBytes) {
                    // Bytes are produced when the holder class loads, using the chosen encoding;
                    // an exception there is caught by the emitted handler and printed to standard
                    // error.
                    state.iprintln("\"" + JspParseTag.sanitizeQuotedString(text) + "\".getBytes(\"" + t_encoding + "\");");
                } else {
                    state.iprintln("\"" + JspParseTag.sanitizeQuotedString(text) + "\".toCharArray();");
                }
                i++;
            }

            state.iprintln("}");
            state.iprintln("catch (Throwable th) {");
            state.indent();
            state.iprintln("System.err.println(th);");
            state.undent();
            state.iprintln("}");
            state.undent();
            // With a nested holder two closing braces are printed here, ending the static block
            // and then the holder class; otherwise only the one below, ending the static block.
            if (!state.parms.staticTextInSameClass) {
                state.undent();
                state.iprintln("}");
            }
            state.undent();
            state.iprintln("}");
        }
    }

    /** Emits the _clearText() method */
    protected void emitClearText(JspEmitState state) {
        if (state.resOut != null) {
            state.println("");
            // Emitted only in resource-file mode, delegating to the clearing method in whichever
            // class holds the text.
            state.iprintln("public static void _clearText() {");
            state.indent();
            if (state.parms.staticTextInSameClass)
                state.iprintln("__ojsp_clearText();");
            else
                state.iprintln("__jsp_StaticText.__ojsp_clearText();");
            state.undent();
            state.iprintln("}");
        }
    }

    /**
     * Reflection checks whether PageContext has handlePageException(Throwable); getMethod throws
     * when it does not, and every Throwable here, including a failed class load, yields false.
     */
    public static boolean canHandleThrowable() {
        try {
            Class pcClass = (pageContextClass == null) ? pageContextClass = class$("javax.servlet.jsp.PageContext")
                : pageContextClass;
            Class [] args = { (throwableClass == null) ?
            throwableClass = class$("java.lang.Throwable"): throwableClass };
            Method m = pcClass.getMethod("handlePageException", args);
            if (m != null) return true;
        } catch (Throwable th) {}
        return false;
    }

    /**
     * Lazily filled caches of the Class objects used by canHandleThrowable.
     */
    static Class pageContextClass;
    static Class throwableClass;

    /** Emits the code to contruct function mapper objects on startup */ 
    protected static void emitFunctionMappings (JspEmitState state) {
        state.iprintln("// begin functions");
        state.iprintln("static {");
        state.indent();
        // Each element of elFunctionsUsed is a Hashtable of prefixed name to FunctionInfo, and its
        // index i selects the mapper __ojsp_fnmappers[i].
        for (int i = 0; i < state.parseState.elFunctionsUsed.size(); i ++) {
            Hashtable h = (Hashtable) state.parseState.elFunctionsUsed.get(i);
            Enumeration keys = h.keys();
            Enumeration values = h.elements();
            // Keys and values are walked in step, relying on both Hashtable enumerations visiting
            // the entries in the same order.
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                FunctionInfo value = (FunctionInfo) values.nextElement();
                String name = value.getName();
                String sig = value.getFunctionSignature();
                // For the signature "int add( int, int )" the argument text is " int, int ", and
                // splitting the part before the last parenthesis on whitespace gives return type
                // "int" and method name "add".
                String argSig = sig.substring(sig.indexOf("(")+1, sig.lastIndexOf(")"));
                argSig.trim();
                StringTokenizer stok = new StringTokenizer(sig.substring(0, sig.lastIndexOf("(")));
                String returnType = null, methodName = null;
                if (stok.hasMoreElements()) {
                    returnType = stok.nextToken();
                }
                if (stok.hasMoreElements()) {
                    methodName = stok.nextToken();
                }
                // The prefix is the key text before the first colon; "#default" becomes the empty
                // prefix, so "fn:add" maps under "fn".
                String prefix = key.substring(0, key.indexOf(":")).equals("#default")?"":key.substring(0, key.indexOf(":")); 
                state.iprint("__ojsp_fnmappers[" + i + "].mapFunction(" + "\"" +
                             prefix + "\"," +
                             "\"" + name + "\"," +
                             value.getFunctionClass() + ".class," + "\"" +
                             methodName + "\"," + "new Class[] {");
                // Each non-blank argument becomes "type.class,", and the final comma is cut off;
                // "int, int" yields "int.class,int.class", and no arguments leave the Class array
                // empty.
                stok = new StringTokenizer(argSig, ",");
                String argList = null;
                while (stok.hasMoreElements()) {
                    String arg = stok.nextToken();
                    if (arg != null && !"".equals(arg.trim())) { 
                        argList = (argList==null)? (arg.trim() + ".class,") : (argList + arg.trim() + ".class,");
                    }
                }
                if (argList != null && argList.length() > 1) {
                    state.print(argList.substring(0,argList.length()-1));
                }
                state.println("});");
            }
        }
        state.undent();
        state.iprintln("}");
        state.iprintln("// end functions");
    }

    /**
     * Loads a class by name, turning ClassNotFoundException into a NoClassDefFoundError with the
     * original as its cause.
     */
    static Class class$(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without being
     * declared; the method never returns, so callers write throw rethrow$(ex).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
