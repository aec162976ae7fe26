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

/**
 * Holds the state for translating one JSP page into the source of a servlet class. The constructor
 * locates and decodes the page; the parse position and output buffers are filled in later.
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
     * Is the application in development mode?
     */
    private boolean                        development                = false;

    private boolean                        sessionJoined              = false;

    private boolean                        userNeedsSession           = true;

    private boolean                        autoReloadBeans;

    private boolean                        autoReloadPages;

    protected String                    description;

    protected Map                        tagLibraries;

    /**
     * list of names of declared taglibs
     */
    protected List                        tagLibraryNames;

    private String                        errorPage;

    private boolean                        isErrorPage;

    private int                            conditionalTags;

    /**
     * Number of compiled pages.
     */
    private static int                    pagesCompiled              = 0;

    /**
     * This is the name of the class representing the JSP page.
     */
    private String                        pageName;

    private int                            varNameID                  = 0;

    private String                        path;

    private List                        dependencies               = new ArrayList();
    private List                        fileDependencies           = new ArrayList();

    private Map                            definedBeans               = new HashMap();

    /**
     * The main buffer for the compilation.
     */
    private CharString                    jspSource                  = new CharString(2000);
    /**
     * Generated code buffers kept apart from jspSource, so each part can be assembled into its own
     * place in the class.
     */
    private CharString                    finallySource              = new CharString(200);
    private CharString                    jspTopSource               = new CharString(200);
    private CharString                    tryStartSource             = new CharString(100);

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

    /**
     * INPUT: This is the current application.
     */
    private JSPPageCompilationContext    application;

    /**
     * INPUT: This is the URI of the compiled JSP page.
     */
    private String                        requestURI;

    /**
     * INPUT: offset of current processed text within source[]
     */
    private int                            pos;

    /**
     * INPUT: number of characters in source[] to be processed
     */
    private int                            length;

    /**
     * Start offset in source[] of the text run being collected between tags.
     */
    int                            lastNormalPieceStart;

    int                            tagPos;

    private boolean                        dateFormatIsDefined        = false;

    private boolean                        urlEncoding;

    private boolean                        absoluteURLEncoding;

    private int                            bufferSize                 = -1;

    private boolean                        autoFlush                  = true;

    private boolean                        threadSafe                 = true;

    String                        superClassName             = null;
    private int                            scriptCount;

    ByteString            staticContentByteArray   = new ByteString(1000);
    int                            staticContentLastWrittenPos = 0;

    protected List                        tagNestings                = new ArrayList();

    protected int                        bodyPushes                 = 0;

    protected Map                        pooledTags                 = new HashMap();

    private boolean                        isXML                      = false;

    private String                        contentType;

    private String                        inputCharSet;
    
    /**
     * Evaluated once, when the class is loaded.
     */
    public static final boolean CUSTOM_JSP_IMPLEMENTATION = isCustomJSPImplementation();

    private String charSet;

    private List useBeanDefs = new ArrayList();

    private List                        staticIncludes;

    private ByteString                    tagInitSource;

    private ByteString                    tagEndSource;

    private ByteString                    tagReleaseSource;

    private ServletDescriptor            descriptor;

    private final static boolean        IGNORE_TAG_LINES           = true;

    private static final TagData        DEFAULT_TAG_DATA           = new TagData(new Hashtable());

    private boolean                        endedWithLineFeed;

    private Class                        propertyType;

    private boolean                        isIndexed;

    private List                        loopStoreBean              = new ArrayList();

    private List                        loopStoreName              = new ArrayList();

    private String                        fetchSizeString;

    int                            currentLine;

    int                            currentSourcePos;

    int                            userSourceStartLine;

    int[]                        userSourceEntries;

    int                            userSourceEntriesCount;

    private List                        currentDirectories;

    private List                        currentDirectoryEnds;

    public JSPPageCompilation(HttpApplication application, String requestURI, ServletDescriptor descriptor)
        throws IOException
    {
        // The static counter keeps names distinct across compilations in this JVM even for the
        // same URI. For example, "/a/b.jsp" as the fourth page compiled gives
        // "__jspPage3_a_b.jsp", and the loop below turns it into "__jspPage3_a_b_jsp".
        pageName = "__jspPage" + pagesCompiled++ + requestURI.replace('/', '_');
        charSet = application.defaultCharSet;
        // make the page name a valid Java identifier
        for (int i = 0; i < pageName.length(); i++)
        {
            char c = pageName.charAt(i);
            // String.replace keeps the length, so the index stays valid; the fixed "__jspPage"
            // prefix guarantees a legal first character.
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
        path = application.getRealPath(requestURI);
        if (path != null)
        {
            file = new File(path);
            // A missing file is reported by its file-system path, before any read is attempted.
            if (!file.exists())
                throw new JSPFileNotFoundException(file.getPath());
            // The timestamp is taken before the content is read, so a change made during the read
            // still looks newer later.
            fileLastModified = file.lastModified();
            byteSource = IOUtils.getContent(file);
        }
        else
        {
            // With no real path the page is read through the application's resource URL, so file
            // stays null and fileLastModified stays 0.
            URL resource = application.getResource(requestURI);
            if (resource == null)
                throw new JSPFileNotFoundException(requestURI);
            byteSource = IOUtils.getContent(resource);
        }
        // a charset declared in the page overrides the application default
        String pageCharSet = findCharsetInPage(new ByteString(byteSource));
        if (pageCharSet != null)
            charSet = pageCharSet;
        // Decoding must follow the charset scan, which works on the raw bytes; the page's own
        // declaration wins, otherwise the application default is used.
        source = new CharString(byteSource, 0, byteSource.length, charSet).data;
        // Later parsing treats the whole decoded array as page text.
        length = source.length;
    }

    private String getGenericContentType()
    {
        String type = isXML ? "text/xml" : "text/html";
        // The "8859-1" default adds no charset parameter; any other default is appended, as in
        // "text/xml;charset=utf-8".
        if (application.getDefaultCharSet() != null && !application.getDefaultCharSet().equals("8859-1"))
            type = type + ";charset=" + application.getDefaultCharSet();
        return type;
    }

}
