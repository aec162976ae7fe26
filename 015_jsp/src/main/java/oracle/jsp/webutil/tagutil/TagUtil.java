package oracle.jsp.webutil.tagutil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import oracle.xml.parser.v2.XMLDocument;

import sun.io.CharacterEncoding;

// This class is depending on oracle.xml.parser.v2 and sun.io packages.
/**
 * TagUtil is a utility class for the tag library
 * 
 */
public class TagUtil
{

    /**
     * Constant holding the default page, returned as the target when a
     * path ends with a slash.
     */
    public static final String DEFAULT_PAGE = "index.jsp";

    /**
     * Request attribute names set for an included request.
     */
    public static final String INCLUDED_REQUEST_URI =
        "javax.servlet.include.request_uri";
    /**
     * Servlet container attribute that holds the servlet path of the target when a page is
     * included.
     */
    public static final String INCLUDED_SERVLET_PATH =
        "javax.servlet.include.servlet_path";
    /**
     * Attribute that holds the query string of the target of an include; it takes precedence over
     * the request's own query string.
     */
    public static final String INCLUDED_QUERY_STRING =
        "javax.servlet.include.query_string";

    /**
     * Character set names used in supported Locales 
     */
    public static String THAI_CHARSET_IANA = "TIS-620";
    /**
     * These names are public and not final, so any caller can change them, and the change affects
     * every later conversion.
     */
    public static String THAI_CHARSET_JAVA = "TIS620"; 
    public static String SIMPLIFIED_CHINESE_CHARSET_JAVA = "GBK";
    public static String KOREAN_CHARSET_ALTERNATE = "EUC_KR";
    public static String KOREAN_CHARSET_JAVA = "EUC-KR";

    private static final String MESSAGE_FILE  = 
        "oracle.jsp.webutil.tagutil.LocalStrings";

    /**
     * The msg resource bundle.
     */
    private static ResourceBundle msgs = ResourceBundle.getBundle(MESSAGE_FILE); 
    

    /**
     * Peels off the target from the specified path.  In other words, it
     * returns the base of the path.  If the path has only one slash or
     * if the path terminates at the first slash, it returns just the
     * first slash. 
     * <pre>
     * <b>Examples</b>
     *  1. stripTarget("a/b/str") ===> "a/b".
     *  2. stripTarget("/a/b/str") ===> "/a/b".
     *  3. stripTarget("/a") ===> "/".
     *  4. stripTarget("/") ===> "/".
     *  5. stripTarget("a") ===> "/".
     *  6. stripTarget("/a/b/str/") ===> "/a/b/str".
     *  7. stripTarget("/a/b/str/yyy") ===> "/a/b/str".
     *  8. stripTarget("/a/./c") ===> "/a".
     *  9. stripTarget("/a/../c") ===> "/".
     * 10. stripTarget("/a/b/../c") ===> "/a".
     * 11. stripTarget("/a/b/c/./d/./e") ===> "/a/b/c/d".
     * 12. stripTarget("/a/b/c/../d/../e") ===> "/a/b".
     * 13. stripTarget("/a/b/./c/../../d/././e") ===> "/a/d".
     * 14. stripTarget("/a/b/./c/../d/..") ===> "/a/b".
     * 15. stripTarget("/a/b/./c/../d/../..") ===> "/a".
     * 16. stripTarget("/a/./c/../..") ===> "/".
     * 17. stripTarget("/a/./c/../../..") ===> IAE.
     * 18. stripTarget("/./c/../../..") ===> IAE.
     * 19. stripTarget("/../c/d") ===> IAE.
     * 20. stripTarget("../") ===> IAE.
     * 21. stripTarget("./") ===> "/".
     * 22. stripTarget("/./") ===> "/".
     * </pre>
     */
    public static String stripTarget(String s)
    {
        // The separator is always '/' here, as for URL paths.
        return stripTarget(s, '/');
    }

    public static String stripTarget(String s, char sep)
    {
        // Dots are resolved first, so a ".." that climbs above the root gives an
        // IllegalArgumentException before any stripping.
        String newS = handleDotsInPath(s, sep);
        if (newS == null)
        {
            throw new IllegalArgumentException(msgs.getString("invalid_dots"));
        }
        s = newS;
        // return the part before the last separator
        int end = s.lastIndexOf(sep);
        // Zero or -1 covers a leading slash and a path with no separator; in both cases the root
        // "/" is returned.
        if (end <= 0)
            return "" + sep;
        else
            return s.substring(0, end);
    }

    /**
     * Retrieves the query string(the part of the URL following the ?)
     * from the specified request.
     */
    public static String getQueryString(HttpServletRequest request)
    {
        // get the query string from the included request attributes
        String path = (String) request.getAttribute(INCLUDED_QUERY_STRING);
        // Inside an include, getQueryString would give the outer request's query, so the include
        // attribute is checked first.
        if (path != null)
        {
            return path;
        }
        else
        {
            return request.getQueryString();
        }
    }

    /**
     * Given a relative path, returns the absolute URL path to the resource.
     * 
     * @param relativeUrlPath Relative path to the resource
     * @param sc Servlet context for the web application
     * @param request The HTTP request for the calling JSP page
     *
     * @return Absolute path
     */
    public static String getAbsoluteUrlPath(String relativeUrlPath, 
                                            ServletContext sc, 
                                            HttpServletRequest request)
    throws ServletException
    {
       
        // if path begins with '/', we just add context path 
        // to it, assuming it is context relative.
        // else, we assume it as a file name in the same dir 
        // as the current JSP, and add the current JSP path
        if (relativeUrlPath.charAt(0) != '/')
        {
            // A null or empty relativeUrlPath fails at charAt above, before this lookup.
            String pagePath = null;
            pagePath = request2AppPath(request);
            // The app path keeps its trailing '/', so "x.jsp" from "/dir/page.jsp" becomes
            // "/dir/x.jsp".
            relativeUrlPath = pagePath + relativeUrlPath;
        }
   
        // apply the dots to the url
        relativeUrlPath =
            TagUtil.handleDotsInPath(relativeUrlPath);
    
        // The dot handling returns null when the path climbs above the root, and the result would
        // then end in "null".
        String contextPath = request.getContextPath();
        return contextPath + relativeUrlPath;

    }
    
    /**
     * Converts the IANA standard Encoding to Java standard encoding. 
     * This function converts the JSP provided "iso Encoding" to corresponding
     * Java Encoding. This does not do anything extra other than converting 
     * one scheme of naming to another. 
     */
    static public String convIANAtoJavaEncoding(final String ianaEncoding,
                                                boolean privileged ) {

        String jdkEncoding;

        if (ianaEncoding == null)
            return null ;
        
        // Names the alias lookup does not map as needed are checked first, ignoring case.
        if (ianaEncoding.equalsIgnoreCase(THAI_CHARSET_IANA)) {
            return THAI_CHARSET_JAVA ;
        }
        else if (ianaEncoding.equalsIgnoreCase(SIMPLIFIED_CHINESE_CHARSET_JAVA)) {
            return SIMPLIFIED_CHINESE_CHARSET_JAVA;
        }
        else if (ianaEncoding.equalsIgnoreCase(KOREAN_CHARSET_ALTERNATE)) {
            return KOREAN_CHARSET_JAVA ;
        }
        else {
            if (privileged) {
                // The name is copied to a final variable so the anonymous action can read it.
                final String enc_arg = ianaEncoding.toUpperCase();
                // Lets the alias lookup run under this class's own permissions when less trusted
                // code is on the call stack.
                jdkEncoding = (String) AccessController.doPrivileged(
                                new PrivilegedAction() { 
                                    public Object run() { 
                                        return CharacterEncoding.aliasName(enc_arg);
                                    } 
                                } 
                                );
            }
            else
                jdkEncoding = CharacterEncoding.aliasName(ianaEncoding.toUpperCase());
        }
        // May be null if the alias lookup knows no such name.
        return jdkEncoding ;
    }

    /**
     * Converts dots in the filepath to URL relative path.
     */
    static public String handleDotsInPath(String s)
    {
        return handleDotsInPath(s, '/');
    }

    /**
     * Converts dots in the filepath to URL relative path using a given 
     * separator character.
     * @param origStr Path to be processed, may include a query string
     * @param sep Separator character
     * @return the resolved path, or null if a ".." goes above the root
     */
    static public String handleDotsInPath(String origStr, char sep)
    {
        // Only the part before the first '?' is resolved, and the query string is appended again
        // unchanged at the end.
        int qMark = origStr.indexOf('?');
        String s, queryStr;
        if (qMark == -1)
        {
            s = origStr;
            queryStr = "";
        }
        else
        {
            s = origStr.substring(0, qMark);
            queryStr = origStr.substring(qMark, origStr.length());
        }
        //Remove duplicate slashes
        char [] chars = s.toCharArray();
        StringBuffer dedupBuf = new StringBuffer();
        int len = chars.length;
        for (int i = 0; i < len; i++)
        {
            if (chars[i] == sep)
            {
                // Runs of separators collapse to one, so "a//b" becomes "a/b" before the dots are
                // handled.
                if (i > 0 && chars[i-1] == sep)
                    continue;
                else
                    dedupBuf.append(chars[i]);
            }    
            else
                dedupBuf.append(chars[i]);
        }
        String deduped = new String(dedupBuf);
        char[] c = deduped.toCharArray();
        // start of the current path segment
        int begin = 0;
        // look for a separator character
        int index = deduped.indexOf(sep, begin);
        StringBuffer sb = new StringBuffer();
        do
        {
            // An empty path fails here, since c[0] does not exist.
            if (c[begin] == '.')
            {
                // A segment that is a lone "." is skipped; begin moves past the dot and its
                // separator.
                if (c.length == begin+1 || c[begin+1] == sep)
                {
                    //"/a/b/./c" ==> "/a/b/c"
                    begin += 2;
                    // Clamped so the final tail check does not read past the end when "." ends the
                    // path.
                    if (begin > (c.length))
                       begin = c.length;
                }
                else if (c[begin+1] == '.' &&
                           (c.length == begin+2 || c[begin+2] == sep))
                {
                    // "/a/b/../c" ==> "/a/c"
                    if (sb.length() < 2)
                        return null; // bad "/../b"
                    // When sb is "/a/b/", the scan starts before the trailing '/' and finds index
                    // 2, which cuts it back to "/a/".
                    int lastIndex = -1;
                    for (int i=sb.length()-2; i>=0; i--)
                    {
                        if (sb.charAt(i) == sep)
                        {
                            lastIndex = i;
                            break;
                        }
                    }
                    // With no earlier separator, lastIndex stays -1 and sb is cleared. For
                    // "a/../c" the result is "c".
                    sb.setLength(lastIndex+1);
                    begin += 3;
                    if (begin > (c.length))
                       begin = c.length;
                }
                else 
                {
                    // /aaa/x.jsp
                    if (index == -1)
                        // no more seperator
                        break;
    
                    // A name that only starts with a dot, such as ".x" or "..x", is copied like
                    // any other segment.
                    sb.append(c, begin, index+1-begin);
                    begin = index + 1;
                }
            }
            else
            {
                if (index == -1)
                    // no more seperator
                    break;
    
                sb.append(c, begin, index+1-begin);
                begin = index + 1;
            }
            // Segments are copied with their trailing separator, so sb always ends in the
            // separator after a copy.
            index = deduped.indexOf(sep, begin);
    
            // while we have not reached the end yet,
            // as long as we are moving on
        } while (begin < (c.length) && index < (c.length)); 
    
        // The last segment has no separator after it, so it is appended here.
        if (begin < (c.length))
        {
            // tail isn't ".." or "."
            sb.append(c, begin, c.length-begin);
        }
    
        sb.append(queryStr);
        return new String(sb);
    }
    
    /**
     * Extracts the target form the specified string.
     */
    public static String getTarget(String s)
    {
    
        // strip query string beyond URL
        int end = 0;
        // The query string is cut off first, so a '/' inside it is never taken as a path
        // separator.
        end = s.indexOf("?");
        if (end != -1)
            s = s.substring(0, end);
    
        // find the last slash
        end = s.lastIndexOf("/");
    
        if (end < 0)
            // a filename without '/'
            return s;
    
        // return default page if not provided
        if (end == s.length()-1)
            return DEFAULT_PAGE;
    
        return s.substring(end+1);
    }


    /**
     * Given a HTTP request, this function returns the page path for
     * the request. The page path is directory relative, and
     * using '/' as the separator.
     */
    static public String request2AppPath(HttpServletRequest request)
    throws ServletException
    {
        String appPath = null;
        String sPath = null;
        String path = (String) request.getAttribute(INCLUDED_SERVLET_PATH);
        if (path != null)
            sPath = path;
        else
            sPath = request.getServletPath();

        // The path info of the outer request is used even inside an include, since only the
        // servlet path has an include attribute.
        String pPath = request.getPathInfo();

        if (sPath == null && pPath == null)
           throw new ServletException(msgs.getString("no_app_path"));

        // A servlet path of "/" or "" adds nothing, so the path info alone is used in that case.
        if (sPath != null && sPath.length() > 1)
        {
            if (pPath != null && pPath.length() > 1)
               appPath = sPath+pPath;
            else
               appPath = sPath;
        }
        else
            appPath = pPath;

        // strip everything beyond the last /
        int last = appPath.lastIndexOf("/");
        // The result always ends in '/'. For example, "/dir/page.jsp" gives "/dir/".
        if (last == -1)
           throw new ServletException(msgs.getString("no_app_path"));
        else
           if (last != appPath.length()-1)
              appPath = appPath.substring(0, last+1); // preserve the last /
                
        return appPath;                                       
    }
    
    /**
     * Given a resource specified as "relative/servlet context path" or full 
     * url, return the URL 
     */
    static public URL getURLFromResource(PageContext pageContext, 
                                         String rs, 
                                         String extension) 
        throws ServletException, 
               MalformedURLException, 
               IOException
    {
      ServletContext sc = pageContext.getServletContext();
      HttpServletRequest request = ((HttpServletRequest)pageContext.getRequest());
      URL url = null;
  
      // This runs before the check for a full URL, so a request with no app path fails even when
      // rs is a full URL.
      String appPath = request2AppPath(request);
        
      // a full url is used as is
      if (rs.indexOf("://") != -1)
      {
          url = new URL(rs);
      }
      else
      {
        // Resolve the spec name to an absolute servlet context path.
        // the spec should end with the given extension.
        if (getTarget(rs).toLowerCase().endsWith(extension))
        {
          String scResource = rs;
          // A relative spec is resolved against the directory of the current page. It is not
          // passed through the dot handling.
          if (rs.charAt(0) != '/')
            scResource = appPath + rs;

          url = sc.getResource(scResource);
        }

      }
      
      if (url == null)
        throw new ServletException(MessageFormat.format(msgs.getString("res_not_found"), rs));
      
      return url;
    }

    /**
     * Does nothing when the parent tag does not accept an implicit XML object.
     */
    public static void setToXMLObj(Tag tag, XMLDocument xmlDoc) throws JspTagException
    {
        ImplicitXMLObjConsumer consumerTag = getImplicitXMLObjConsumer(tag);
    
        if (consumerTag != null)
        {
            consumerTag.setImplicitFromXMLObj(xmlDoc);
        }
    }
    
    /**
     * Returns the parent tag if it implements ImplicitXMLObjConsumer,
     * otherwise returns null
     */
    public static ImplicitXMLObjConsumer getImplicitXMLObjConsumer(Tag tag)
    {
        Tag parentTag = tag.getParent();
    
        // The instanceof test is false for null, so the null check adds no extra case.
        if (parentTag != null &&  parentTag instanceof ImplicitXMLObjConsumer)
        {
            // found an implicit XML object consumer
            return (ImplicitXMLObjConsumer) parentTag;
        } else
            return null;
    }

    /**
     * Common method to validate a passed string
     * Validates to see if the string is null or empty. Other
     * string validations can be added here
     */
    public static void validateString(String s, String attrName)
        throws JspTagException {

        // A string of only whitespace passes this check.
        if ((s == null) || s.equals(""))

        throw new JspTagException(
                        MessageFormat.format(msgs.getString("null_or_empty"), 
                                             attrName));
    }
}
