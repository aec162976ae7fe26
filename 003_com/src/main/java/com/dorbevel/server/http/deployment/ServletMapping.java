package com.dorbevel.server.http.deployment;

import com.dorbevel.server.http.ServletInstanceInfo;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ByteStringCache;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One servlet-mapping, pairing a servlet name with a URL pattern. init derives the type, prefix
 * and suffix that findMatch uses. compareTo orders mappings so that findMatch can take the first
 * hit.
 */
public class ServletMapping
  implements Serializable, XMLizable, Comparable, Cloneable
{
    /**
     * Lower type values sort first in compareTo. findMatch returns NO_MATCH when nothing matches.
     */
    public static final int EXACT       = 0;
    public static final int PATH        = 1;
    public static final int EXTENSION   = 2;
    public static final int WILDCARD    = 3;
    public static final int DEFAULT     = 4;
    public static final int UNDEFINED   = 5;
    public static final int NO_MATCH    = Integer.MIN_VALUE;

    private static final int LESS_THAN  = -1;
    private static final int EQUAL      = 0;
    private static final int GREATER_THAN = 1;

    private static final ByteString EMPTY_BYTESTRING = new ByteString("");

    protected String servletName;
    protected String urlPattern;

    // these fields are precomputed based on urlPattern
    private int type;
    private ByteString prefix;
    private ByteString suffix;
    private boolean isDirectory;

    // Cached copy
    private ByteString servletNameAsByteString;

    /**
     * ServletInstanceInfo associated with this mapping.
     */
    private ServletInstanceInfo info;

    public ServletMapping()
    {
    }

    public ServletMapping(Node mapping)
        throws InstantiationException
    {
        NodeList nl = mapping.getChildNodes();

        if( nl != null ) {

            for (int i = 0; i < nl.getLength(); i++) {
                String name = nl.item (i).getNodeName();

                if (name.startsWith("#"))  //to avoid starting "#text" in element node
                    continue;

                if (name.equals("servlet-name"))
                    this.setServletName(XMLUtils.getStringValue(nl.item(i)));
                else if (name.equals("url-pattern"))
                    this.setURLPattern(XMLUtils.getUrlPatternValue(nl.item(i)));
                else
                    throw new InstantiationException("servlet-mapping with unknown subtag: " + name);
            }
        }

        if(servletName == null)
            throw new InstantiationException("Missing 'servlet-name' subtag in servlet-mapping tag");
        if(urlPattern == null)
            throw new InstantiationException("Missing 'url-pattern' subtag in servlet-mapping tag");
    }

    /**
     * Object.clone gives a shallow copy, so a clone shares its ByteStrings and its
     * ServletInstanceInfo with the original.
     */
    public Object clone() {
	try {
	    return super.clone();
	} catch (CloneNotSupportedException cnse) {
	    // If this happens, something is _wrong_.
	    throw new InternalError();
	}
    }

    /** @return true if this mapping should be used, false if it should
     * be skipped.
     */
    public boolean init( String contextPathAsString, ByteStringCache noteCache )
    {
        // urlPattern must be non-null. init must run before the mapping is passed to findMatch.
        servletNameAsByteString = noteCache.getByteString(servletName);

        if (urlPattern.equals("/"))
            // The "/" pattern is not used by the container
            return false;
        
        if (urlPattern.equals("/*") ) {
            type = PATH;
            // An empty prefix is a prefix of every path. isDirectory stays false, so no slash
            // check is applied either.
            prefix = EMPTY_BYTESTRING; //throw "/" away . Otherwise last "/" match everything
            return true;
        }

        String adjustedUrlPattern = urlPattern;

        int index = adjustedUrlPattern.indexOf('*');

        if( index < 0 ) {
            // exact match
            type = EXACT;
            // For example, "/docs/" becomes the exact prefix "/docs", and a request for "/docs"
            // then redirects.
            if (adjustedUrlPattern.endsWith("/") ) {
	        isDirectory = true;  
                if ( (contextPathAsString != null && contextPathAsString.length() > 0) 
		     || adjustedUrlPattern.length() > 1) {
                    // strip the trailing "/"
                    adjustedUrlPattern = adjustedUrlPattern.substring(0, adjustedUrlPattern.length() - 1);
                }
            }
            prefix = noteCache.getByteString(adjustedUrlPattern);
            
            suffix = EMPTY_BYTESTRING;
        }
        else if( index == 0 ) {
            // extension mapping
            type = EXTENSION;
            // For example, "*.jsp" gives the suffix ".jsp". The prefix stays null, so findMatch
            // skips the prefix test.
            suffix = noteCache.getByteString(adjustedUrlPattern.substring(index + 1,
								       adjustedUrlPattern.length() ));
        }
        else if( index < adjustedUrlPattern.length() - 1 ) {
            // wildcard, prefix and extension matching
            type = WILDCARD;
            prefix = noteCache.getByteString(adjustedUrlPattern.substring(0, index ));
            suffix = noteCache.getByteString(adjustedUrlPattern.substring(index + 1,
								       adjustedUrlPattern.length() ));
        }
        else {
            // path matching
            type = PATH;
            if (adjustedUrlPattern.endsWith("/*") ) {
		isDirectory = true;
                adjustedUrlPattern = adjustedUrlPattern.substring(0, adjustedUrlPattern.length() - 2);
            } else if(( contextPathAsString != null && contextPathAsString.length() > 0)
		      || adjustedUrlPattern.length() > 1) {
                // strip the trailing "*"
                adjustedUrlPattern = adjustedUrlPattern.substring(0, adjustedUrlPattern.length() - 1);
            }

            prefix = noteCache.getByteString(adjustedUrlPattern);

            suffix = null;
        }

        return true;
    }
    
    /**
     * For sorting.
     */
    public int compareTo(Object o) {
        // Compare types first.  Lower types come first.
        ServletMapping om = (ServletMapping) o;
        
        // Lower types come first and different types never compare equal. The cast throws
        // ClassCastException for other objects.
        if( type == om.type ){
            /*
             * Path mappings of the same type are ordered by the length of
             * their pattern, longer patterns first: "/a/b" < "/a" < "/".
             */
	    if( type == PATH ){
		if( urlPattern.length() == om.urlPattern.length() )
                {
                    // On a tie, an implicit JSP mapping is ordered first.
                    if (this instanceof JspConfigDescriptor.JspConfigImplicitServletMapping)
                    {
                        return LESS_THAN;
                    }
                    else if (om instanceof JspConfigDescriptor.JspConfigImplicitServletMapping)
                    {
                        return GREATER_THAN;
                    }
                    else
		        return EQUAL;                    
                }
		else if( urlPattern.length() > om.urlPattern.length() )
		    return LESS_THAN; // longer pattern comes Less then
		else
		    return GREATER_THAN;
            }
            // For other types, an implicit JSP mapping is ordered first as well.
            if (this instanceof JspConfigDescriptor.JspConfigImplicitServletMapping)
            {
                return LESS_THAN;
            }
            else if (om instanceof JspConfigDescriptor.JspConfigImplicitServletMapping)
            {
                return GREATER_THAN;
            } 
            else
                return EQUAL;
            
        }else{

            if( type > om.type )
                return GREATER_THAN;
            else
                return LESS_THAN;
	}
    }

    public String getServletName()
    {
        return servletName;
    }

    public void setServletName(String servletName)
    {
        this.servletName = servletName;
    }

    public String getURLPattern()
    {
        return urlPattern;
    }

    public int getType() { return type; }
    public ByteString getPrefix() { return prefix; }
    public ByteString getSuffix() { return suffix; }
    public ByteString getServletNameAsByteString() { return  servletNameAsByteString; }
    public ServletInstanceInfo getServletInfo() { return info; }
    public void setServletInfo(ServletInstanceInfo sii) { info = sii; }
    
    protected void setURLPattern(String pattern)
    {
        if (pattern.startsWith("/*."))
            this.urlPattern = pattern.substring(1);
        else if (pattern.startsWith("/") || pattern.startsWith("*."))
            this.urlPattern = pattern;
        else
            this.urlPattern = "/" + pattern;
    }
    
    /**
     * Missing fields are filled with defaults on this object itself, not only in the output.
     */
    public void writeXML(PrintWriter out, String indent) {
        if(this.urlPattern == null)
            this.urlPattern = "/*";
        if(this.servletName == null)
            this.servletName = "javax.servlet.http.HttpServlet";
        out.println(indent + "<servlet-mapping>");
        out.println(indent + "\t<servlet-name>" +
                     XMLUtils.encode(this.servletName) +
                     "</servlet-name>");
        
        out.println(indent + "\t<url-pattern>" +
                     XMLUtils.encode(this.urlPattern) +
                     "</url-pattern>");
        out.println(indent + "</servlet-mapping>");
    }

    /**
     *  Finds the mapping for the given path.
     * 
     *  It can return a match, a redirect or a match with redirect and returns match
     * and/or redirect as follows:
     * (1) Return  &lt; 0 for a redirect-only such that -return_value - 1 says which mapping should redirect.
     * (2) Return  &gt;= 0 for the mapping that must be invoked.
     * (3) Returning  Integer.MIN_VALUE implies that there was no match found. 
     */
    public static int findMatch(ByteString originalPath, ByteString path,
                                boolean endsWithSlash,
                                boolean servlet13CompliantPathInfo,
                                ServletMapping[] matches) {
	
        int length = matches.length;
        
        for (int i = 0; i < length; i++) {
            ServletMapping sm = matches[i];
            // A null prefix, as extension mappings have, accepts any path.
            if( sm.prefix == null || path.startsWith(sm.prefix) ) {                
                if( sm.type == EXACT ) {
                    // An exact mapping matches when either path has the prefix's length.
                    if(path.length == sm.prefix.length || originalPath.length==sm.prefix.length) {
                        if(sm.isDirectory) {
                            // The index is negated, less one so that index 0 stays apart, to
                            // signal a redirect to the slash-terminated form.
                            if(!endsWithSlash)
                                return -i - 1;
                        }
                        else { //!sm.isDirectory
                            if(endsWithSlash)
                                continue;
                        }
                    } else 
                        continue;                 
                }
                else if( sm.type == EXTENSION ) {
                    // Extension mappings never match a path that ends in "/".
                    if(endsWithSlash)
                        continue;
                    else {
                        if( sm.suffix != null && !path.endsWith(sm.suffix) )
                            continue;
                    }
                } else { // otherwise we have type == PATH or type == WILDCARD
                    if(!(sm.suffix == null || path.endsWith(sm.suffix)))
                        continue;

                    /*
                    ** If path is "/path/", the match with mapping
                    ** for url-pattern "/path/*" is "/path/"
                    ** and pathInfo is "/".
                    **
                    ** If the prefix covers the whole original path, a
                    ** negative match (redirect) is returned unless
                    ** servlet13CompliantPathInfo is set.
                    */
		    if(sm.type == PATH && sm.isDirectory) {
                        if(sm.prefix.length == originalPath.length) {
                            if(!servlet13CompliantPathInfo)
                            return -i - 1;
                        } else if (originalPath.data[originalPath.offset+sm.prefix.length] != '/') {
			    continue;
			}
		    }
		}
                // The first acceptable mapping wins, so the array must already be sorted by
                // compareTo.
                return i;
	    }
	}
	return NO_MATCH;
    }

    public String debugInfo()
    {
        if( this.type == this.UNDEFINED ) { 
            return this.urlPattern + " --> " + this.servletName;
        }
        String tStr = null;

        switch(this.type)
        {
        case EXACT:     tStr = "Exact: "; break;
        case PATH:      tStr = "Path: ";  break;
        case EXTENSION: tStr = "Extension: ";  break;
        case WILDCARD:  tStr = "Wildcard: ";  break;
        case DEFAULT:   tStr = "Default: ";   break; 
        }
       return tStr + this.urlPattern + 
              " --> " + this.servletName;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("servlet-mapping: ");
        buf.append("  servlet-name: ");
        buf.append(getServletName());
        buf.append("  url-pattern: ");
        buf.append(getURLPattern()); 
        buf.append("\n");
        return buf.toString();
    }
}
