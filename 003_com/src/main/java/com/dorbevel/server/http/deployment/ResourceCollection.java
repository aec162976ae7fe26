/*
 * Builds a web-resource-collection from its XML element: a name, a description, a list of URL
 * patterns and a map of HTTP method names, and writes the same element back out. URL patterns are
 * stored with a leading "/" unless they already start with "/" or "*.", and each pattern added
 * through addURLPattern fires a "urlPatterns" property change event. HTTP methods are held as map
 * values and read back in HashMap order. An empty map stands for every method and is written back
 * as "*".
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResourceCollection
    extends AbstractDescribable
    implements XMLizable,Serializable {
    public static final int METHOD_GET     = 1,
                            METHOD_POST    = 2,
                            METHOD_PUT     = 4,
                            METHOD_DELETE  = 8,
                            METHOD_HEAD    = 16,
                            METHOD_OPTIONS = 32,
                            METHOD_TRACE   = 64,
                            METHOD_ALL     = 128;

  protected List urlPatterns=new ArrayList();
  protected HashMap methods = new HashMap();


  public ResourceCollection() {
  }



  /**
   * Children other than the four element names handled here are ignored, and a missing
   * web-resource-name leaves the name as "Unnamed".
   */
  public ResourceCollection(Node parent) throws InstantiationException {
    NodeList list=parent.getChildNodes();

    if(list!=null) {
      for(int i=0;i<list.getLength();i++) {
        Node node=list.item(i);
        String name=node.getNodeName();
        if(name.equals("web-resource-name")) {
          setName(XMLUtils.getStringValue(node));

        } else if(name.equals("url-pattern")) {
          String urlPattern = XMLUtils.getUrlPatternValue(node);
          if (urlPattern != null) {
              if (!urlPattern.startsWith("/") && !urlPattern.startsWith("*."))
                 urlPattern = "/" + urlPattern;
              addURLPattern(urlPattern);
          }

        } else if(name.equals("description")) {
          setDescription(XMLUtils.getStringValue(node));

        } else if(name.equals("http-method")) {

          String value=XMLUtils.getStringValue(node);
          // "*" is not stored, so a collection listing only "*" keeps an empty map, which writeXML
          // turns back into "*".
          if(!value.equals("*")) {
            // validates the method name, throws for unknown methods
            getMask(value);

            // The name is both key and value exactly as written, and the checks in getMask are
            // case-sensitive, so "get" throws instead of matching "GET".
            methods.put(value, value);
          }
        }
      }
    }

    if(getName()==null)
      setName("Unnamed");
  }

  public int getMask(String value) throws InstantiationException {
    if ("GET".equals(value))
      return 0;
    if ("POST".equals(value))
      return 0;
    if ("PUT".equals(value))
      return 0;
    if ("DELETE".equals(value))
      return 0;
    if ("HEAD".equals(value))
      return 0;
    if ("OPTIONS".equals(value))
      return 0;
    if ("TRACE".equals(value))
      return 0;
    if ("*".equals(value))
      return 0;

    // Names not matched above are passed on here only for the exception it throws on unknown
    // names; its return value is discarded.
    getHttpExtensionMethodsMask(value);
    return 0;
  }


  /**
   * Accepts the WebDAV names plus GET, HEAD, POST, DELETE and PUT, so "PROPFIND" passes while
   * "FOO" throws with the full list of accepted names.
   */
  public int getHttpExtensionMethodsMask(String value) 
      throws InstantiationException {
    if ("PROPFIND".equals(value)) 
      return 0;
    if ("PROPPATCH".equals(value)) 
      return 0;
    if ("MKCOL".equals(value)) 
      return 0;

    if ("GET".equals(value)) 
      return 0;
    if ("HEAD".equals(value)) 
      return 0;
    if ("POST".equals(value)) 
      return 0;
    if ("DELETE".equals(value)) 
      return 0;
    if ("PUT".equals(value)) 
      return 0;

    if ("COPY".equals(value)) 
       return 0;
    if ("MOVE".equals(value)) 
       return 0;
    if ("LOCK".equals(value)) 
      return 0;
    if ("UNLOCK".equals(value)) 
      return 0;

    throw new InstantiationException("Unknown http-method: "+value+", valid methods are: GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE, PROPFIND, PROPPATCH, MKCOL, COPY, MOVE, LOCK, UNLOCK and *");
    }
  
  public HashMap getMethodMask() {
    return methods;
  }

  /**
   * Merges into the current map without clearing it, so existing entries stay unless a key is
   * overwritten.
   */
  public void setMethodMask(HashMap mask) {
    methods.putAll(mask);
  }

  /**
   * The key is upper-cased but the value keeps the caller's case, so "get" then "GET" share one
   * key and the later value replaces the earlier one.
   */
  public void setMethodMask(String mask) {
    methods.put(mask.toUpperCase(), mask);
  }

  public List getURLPatterns() {
      return urlPatterns;
  }

  public void setURLPatterns(List patterns) {
      // Copying first keeps the input intact when the caller passes the list returned by
      // getURLPatterns, which the clear below would otherwise empty before it is read.
      if ( patterns != null )
          patterns = new ArrayList(patterns);
      if ( urlPatterns != null )
          urlPatterns.clear();

      if(patterns==null || patterns.isEmpty())
          return;

      for ( int i = 0; i < patterns.size(); i++) {
          String urlPattern = (String)patterns.get(i);            

          if (urlPattern != null) {
              if (!urlPattern.startsWith("/") && !urlPattern.startsWith("*."))
                 urlPattern = "/" + urlPattern;
              addURLPattern(urlPattern);
          }
       }
  }

  public void writeXML(PrintWriter out,String indention) throws IOException {
    out.println(indention+"<web-resource-collection>");
    if ( getName() != null )
      out.println(indention+"\t<web-resource-name>"+XMLUtils.encode(getName())+"</web-resource-name>");
    if ( getDescription() != null )
      out.println(indention+"\t<description>"+XMLUtils.encode(getDescription())+"</description>");

    if(urlPatterns != null)
        XMLUtils.writeStrings(urlPatterns, "url-pattern", out,indention+"\t");

    // Method order in the output follows HashMap iteration, not the order the methods were read.
    if (methods.isEmpty())
      out.println(indention+"\t<http-method>*</http-method>");
    else {

      Collection c = methods.values();
      Iterator itr = c.iterator();
      while( itr.hasNext() ) {
        out.println(indention+"\t<http-method>"+itr.next()+"</http-method>");
      }
    }

    out.println(indention+"</web-resource-collection>");
  }

  public void removeURLPattern(int pos) {
      // The removed pattern is the event's old value; a position outside the list throws from
      // List.remove.
      firePropertyChangeEvent("urlPatterns",urlPatterns.remove(pos),null);
  }

  public void addURLPattern(String pattern) {
      urlPatterns.add(pattern);
      firePropertyChangeEvent("urlPatterns",null, pattern);
  }

  /**
   * Joins patterns with ":", so ["/a", "*.jsp"] gives "/a:*.jsp" and an empty list gives "".
   */
  public String getURLPatternSpec() {
      String urlPatternSpec = new String();
      for ( int i = 0; i < urlPatterns.size(); i++ ) {
          if ( i > 0 )
              urlPatternSpec = urlPatternSpec + ":";
          String s = (String)urlPatterns.get(i);
          urlPatternSpec = urlPatternSpec + s;
      }
      return urlPatternSpec;
  }

  /**
   * Returns the stored method values; an empty array means no method was listed, which the XML
   * form treats as "*".
   */
  public String[] getUncheckedMethods() {
      String sarray[] = null;

      List ms = new ArrayList();
      
      Collection c = methods.values();
      Iterator itr = c.iterator();
      while( itr.hasNext() ) {
        ms.add(itr.next());
      }
 
      
      return (String[]) ms.toArray(new String[0]);
  }

  public static String[] getMethodsFromMask(HashMap mask) {
      String sarray[] = null;
      
      List ms = new ArrayList();
      
      Collection c = mask.values();
      Iterator itr = c.iterator();
      while( itr.hasNext() ) {
        ms.add(itr.next());
      }
      return (String[])ms.toArray(new String[0]);
  }

  public String[] getMethods() {
      return getMethodsFromMask(methods);
  }

  /**
   * Replaces the whole map, keying each name by its upper-case form; httpMethods must be non-null,
   * since the map is cleared before the loop reads it.
   */
  public void setMethods(String[] httpMethods) throws InstantiationException {
      methods.clear();

      for (int i = 0; i < httpMethods.length; i++) {
        
        methods.put(httpMethods[i].toUpperCase(), httpMethods[i]);
      }
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("web-resource      : ");
    buf.append("\n");
    
    buf.append("  web-resource-name      : ");
    buf.append(getName());
    buf.append("\n");
    
    buf.append("  description      : ");
    buf.append(getDescription());
    buf.append("\n");
    
    buf.append("  url-pattern      : ");
    buf.append(getURLPatterns());
    buf.append("\n");
    
    buf.append("  http-method      : ");
    buf.append(Arrays.asList(getMethods()));    
    buf.append("\n");
    return buf.toString();
  }
}
