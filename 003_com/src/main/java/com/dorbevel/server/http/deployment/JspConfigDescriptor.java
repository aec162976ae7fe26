/*
 * Builds the in-memory form of a web descriptor's jsp-config element and writes it back as XML.
 * Parsing a DOM node fills two lists, one of TagLibrary and one of JspPropertyGroup entries. It
 * also registers derived entries in the owning HttpApplicationDescriptor: an implicit tag library
 * for each valid taglib, and an implicit servlet mapping for each property-group URL pattern,
 * bound to the servlet that the application maps to "*.jsp". The implicit entry types have empty
 * writeXML methods. Each property group records its parse position, and compareTo sorts groups by
 * that position.
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JspConfigDescriptor
  implements XMLizable
{
  /**
   * Line separator used between XML lines, falling back to "\n" when the system property is not
   * set.
   */
  private static final String CR = System.getProperty("line.separator", "\n");
  /**
   * Owning application descriptor; parsing reads its servlet mappings and doctype and adds
   * implicit entries to it, so it must be non-null when a node is parsed.
   */
  HttpApplicationDescriptor config;
  /**
   * TagLibrary entries in document order; the getter returns this live list.
   */
  List taglibs;
  /**
   * JspPropertyGroup entries in document order, each with its order number.
   */
  List properties;

  public JspConfigDescriptor(HttpApplicationDescriptor config)
  {
    this.config = config;
    this.taglibs = new ArrayList();
    this.properties = new ArrayList();
  }

  /**
   * Parsing happens here and reads the config's servlet mappings at this moment, so a "*.jsp"
   * mapping added later is not used for implicit mappings.
   */
  public JspConfigDescriptor(HttpApplicationDescriptor config, Node node)
  {
    this(config);
    parseJspConfig(node);
  }

  public List getTaglibs()
  {
    return this.taglibs;
  }

  public List getProperties()
  {
    return this.properties;
  }

  public void addImplicitTagLibrary(String uri, String location)
  {
    this.config.addTagLibrary(new JspConfigImplicitTagLibrary(uri, location));
  }

  public void addImplicitServletMapping(String servletName, String urlPattern, JspPropertyGroup propgroup)
  {
    // The name is null when no "*.jsp" mapping exists, and then nothing is registered.
    if (servletName != null)
      this.config.addServletMapping(new JspConfigImplicitServletMapping(servletName, urlPattern, propgroup));
  }

  /**
   * All tag libraries come before all property groups, each one tab deeper; with both lists empty
   * only the open and close tags are written.
   */
  public void writeXML(PrintWriter out, String indention)
    throws IOException
  {
    out.println(indention + "<jsp-config>");
    Iterator taglibIterator = this.taglibs.iterator();
    while (taglibIterator.hasNext())
    {
      TagLibrary taglib = (TagLibrary)taglibIterator.next();
      out.println(taglib.toXML(indention + "\t"));
    }
    Iterator propertyIterator = this.properties.iterator();
    while (propertyIterator.hasNext())
    {
      JspPropertyGroup propgroup = (JspPropertyGroup)propertyIterator.next();
      out.println(propgroup.toXML(indention + "\t"));
    }
    out.println(indention + "</jsp-config>");
  }

  private void parseJspConfig(Node parent)
  {
    // Counts only accepted property groups, starting at 0.
    int parseOrder = 0;
    NodeList nodes = parent.getChildNodes();
    String jspServletName = null;
    // The first mapping whose pattern is exactly "*.jsp" gives the JSP servlet name; it stays null
    // if there is none.
    Iterator mappingIterator = this.config.getServletMappings().iterator();
    while (mappingIterator.hasNext())
    {
      ServletMapping mapping = (ServletMapping)mappingIterator.next();
      if (mapping.getURLPattern().equals("*.jsp"))
      {
        jspServletName = mapping.getServletName();
        break;
      }
    }
    // Without a doctype the public ID stays empty, so every property group starts with EL enabled.
    String publicId = "";
    if ((this.config != null) && (this.config.getDoctype() != null))
      publicId = this.config.getDoctype().getPublicId();
    if (nodes != null)
    {
      for (int j = 0; j < nodes.getLength(); j++)
      {
        Node node = nodes.item(j);
        String name = node.getNodeName();
        // DOM names starting with '#', such as #text and #comment, are skipped; other unknown
        // elements are ignored.
        if (name.charAt(0) != '#')
          if (name.equals("taglib"))
          {
            NodeList subNodes = node.getChildNodes();
            if (subNodes != null)
            {
              // A repeated taglib-uri or taglib-location child overwrites the earlier one; the
              // entry is kept only if both were found.
              TagLibrary taglib = new TagLibrary();
              for (int m = 0; m < subNodes.getLength(); m++)
              {
                Node subNode = subNodes.item(m);
                String subNodeName = subNode.getNodeName();
                String subNodeValue = XMLUtils.getStringValue(subNode);
                if (subNodeName.charAt(0) != '#')
                  if (subNodeName.equals("taglib-uri"))
                    taglib.uri = subNodeValue;
                  else if (subNodeName.equals("taglib-location"))
                    taglib.location = subNodeValue;
              }
              if (taglib.isValid())
              {
                this.taglibs.add(taglib);
                addImplicitTagLibrary(taglib.uri, taglib.location);
              }
            }
          }
          else if (name.equals("jsp-property-group"))
          {
            NodeList subNodes = node.getChildNodes();
            if (subNodes != null)
            {
              JspPropertyGroup propgroup = new JspPropertyGroup();
              // Servlet 2.2 and 2.3 descriptors ignore EL by default
              if ((publicId.equals("-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN")) || (publicId.equals("-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN")))
                propgroup.elIgnored = true;
              else
                propgroup.elIgnored = false;
              // url-pattern, include-prelude and include-coda values accumulate; the other
              // children overwrite. Boolean.valueOf is true only for "true" in any case, so "TRUE"
              // gives true while "yes" or a missing value gives false, and an explicit el-ignored
              // replaces the doctype default.
              for (int k = 0; k < subNodes.getLength(); k++)
              {
                Node subNode = subNodes.item(k);
                String subNodeName = subNode.getNodeName();
                String subNodeValue = XMLUtils.getStringValue(subNode);
                if (subNodeName.charAt(0) != '#')
                  if (subNodeName.equals("url-pattern"))
                    propgroup.urlPatterns.add(subNodeValue);
                  else if (subNodeName.equals("el-ignored"))
                    propgroup.elIgnored = Boolean.valueOf(subNodeValue).booleanValue();
                  else if (subNodeName.equals("page-encoding"))
                    propgroup.pageEncoding = subNodeValue;
                  else if (subNodeName.equals("scripting-invalid"))
                    propgroup.scriptingInvalid = Boolean.valueOf(subNodeValue).booleanValue();
                  else if (subNodeName.equals("is-xml"))
                    propgroup.isXML = Boolean.valueOf(subNodeValue);
                  else if (subNodeName.equals("include-prelude"))
                    propgroup.includePrelude.add(subNodeValue);
                  else if (subNodeName.equals("include-coda"))
                    propgroup.includeCoda.add(subNodeValue);
              }
              // isValid always returns true, so every group is accepted and numbered.
              if (propgroup.isValid())
              {
                // Post-increment gives the first group order 0 and the second order 1.
                propgroup.order = (parseOrder++);
                this.properties.add(propgroup);
                Iterator patternIterator = propgroup.urlPatterns.iterator();
                while (patternIterator.hasNext())
                {
                  String urlPattern = (String)patternIterator.next();
                  // One implicit mapping per pattern, all sharing this same group object; a group
                  // with no patterns adds none.
                  addImplicitServletMapping(jspServletName, urlPattern, propgroup);
                }
              }
            }
          }
      }
    }
  }

  /**
   * Tag library registered with the application from a jsp-config taglib; its writeXML writes
   * nothing.
   */
  public static class JspConfigImplicitTagLibrary extends TagLibraryUse
  {
    public JspConfigImplicitTagLibrary(String uri, String location)
    {
      this.uri = uri;
      this.location = location;
    }

    public void writeXML(PrintWriter out, String indention)
    {
    }
  }

  /**
   * Servlet mapping derived from a property-group pattern that carries its group; its writeXML
   * writes nothing.
   */
  public static class JspConfigImplicitServletMapping extends ServletMapping
  {
    protected JspConfigDescriptor.JspPropertyGroup propgroup;

    public JspConfigImplicitServletMapping(String servletName, String urlPattern, JspConfigDescriptor.JspPropertyGroup propgroup)
    {
      this.servletName = servletName;
      this.urlPattern = urlPattern;
      this.propgroup = propgroup;
    }

    public JspConfigDescriptor.JspPropertyGroup getJspPropertyGroup()
    {
      return this.propgroup;
    }

    public void writeXML(PrintWriter out, String indention)
    {
    }
  }

  public static class JspPropertyGroup
    implements Comparable, Serializable
  {
    public List urlPatterns = null;
    public boolean elIgnored = false;
    public String pageEncoding = "";
    public boolean scriptingInvalid = false;
    public List includePrelude = null;
    public List includeCoda = null;
    public Boolean isXML = null;
    public int order = 0;

    public JspPropertyGroup()
    {
      this.urlPatterns = new ArrayList();
      this.includePrelude = new ArrayList();
      this.includeCoda = new ArrayList();
    }

    public boolean isValid()
    {
      return true;
    }

    /**
     * Returns 1 when this order is greater, otherwise -1: for orders 0 and 1 the first call gives
     * -1 and the reverse gives 1.
     */
    public int compareTo(Object o)
    {
      JspPropertyGroup other = (JspPropertyGroup)o;
      return this.order > other.order ? 1 : -1;
    }

    /**
     * el-ignored is always written, page-encoding only when not empty, scripting-invalid only when
     * true, and is-xml only when set; the last line has no trailing separator.
     */
    public String toXML(String indent)
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append(indent + "<jsp-property-group>" + JspConfigDescriptor.CR);
      Iterator iterator;
      iterator = this.urlPatterns.iterator();
      while (iterator.hasNext())
      {
        String urlPattern = (String)iterator.next();
        buffer.append(indent + "\t" + "<url-pattern>" + urlPattern + "</url-pattern>" + JspConfigDescriptor.CR);
      }
      buffer.append(indent + "\t" + "<el-ignored>" + this.elIgnored + "</el-ignored>" + JspConfigDescriptor.CR);
      if (!this.pageEncoding.equals(""))
        buffer.append(indent + "\t" + "<page-encoding>" + this.pageEncoding + "</page-encoding>" + JspConfigDescriptor.CR);
      if (this.scriptingInvalid)
        buffer.append(indent + "\t" + "<scripting-invalid>" + this.scriptingInvalid + "</scripting-invalid>" + JspConfigDescriptor.CR);
      if (this.isXML != null)
        buffer.append(indent + "\t" + "<is-xml>" + this.isXML + "</is-xml>" + JspConfigDescriptor.CR);
      iterator = this.includePrelude.iterator();
      while (iterator.hasNext())
      {
        String prelude = (String)iterator.next();
        buffer.append(indent + "\t" + "<include-prelude>" + prelude + "</include-prelude>" + JspConfigDescriptor.CR);
      }
      iterator = this.includeCoda.iterator();
      while (iterator.hasNext())
      {
        String coda = (String)iterator.next();
        buffer.append(indent + "\t" + "<include-coda>" + coda + "</include-coda>" + JspConfigDescriptor.CR);
      }
      buffer.append(indent + "</jsp-property-group>");
      return buffer.toString();
    }
  }

  public static class TagLibrary
  {
    public String uri = null;
    public String location = null;

    public TagLibrary()
    {
    }

    public TagLibrary(String uri, String location)
    {
      this.uri = uri;
      this.location = location;
    }

    public boolean isValid()
    {
      // Both fields must be set; an empty string still counts as present.
      if ((this.uri == null) || (this.location == null))
        return false;
      return true;
    }

    public String toXML(String indent)
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append(indent + "<taglib>" + JspConfigDescriptor.CR);
      buffer.append(indent + "\t" + "<taglib-uri>" + this.uri + "</taglib-uri>" + JspConfigDescriptor.CR);
      buffer.append(indent + "\t" + "<taglib-location>" + this.location + "</taglib-location>" + JspConfigDescriptor.CR);
      buffer.append(indent + "</taglib>");
      return buffer.toString();
    }
  }
}
