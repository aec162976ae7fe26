/*
 * Builds a filter definition from a DOM filter element by walking its child elements once and
 * storing each one through the WebComponentDescriptor setters. After the walk it requires that a
 * name and a class were found. writeXML emits the definition again in a fixed element order. The
 * partOfOrionWeb flag is never set by the parser, only afterwards through its setter.
 */
package com.dorbevel.server.http.deployment;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dorbevel.server.deployment.IconDescriptor;
import com.dorbevel.xml.XMLUtils;

/**
 * A &lt;filter&gt; of a web module: name, class, init parameters and descriptive data.
 */
public class FilterDescriptor extends WebComponentDescriptor
{
  private boolean partOfOrionWeb;

  public FilterDescriptor(Node node) throws InstantiationException
  {
    // Marks this shared descriptor type as a filter rather than a servlet.
    setServlet(false);
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String name = child.getNodeName();
      // Skips text, whitespace and non-element nodes, plus names that XMLUtils.isCommentOrID
      // flags, so only real child tags reach the matching below.
      if (child.getNodeType() != Node.ELEMENT_NODE || XMLUtils.isCommentOrID(name)) continue;
      // A repeated tag overwrites the earlier value, so the last occurrence wins.
      if (name.equals("filter-name")) setName(XMLUtils.getStringValue(child));
      else if (name.equals("filter-class")) setClassName(XMLUtils.getStringValue(child));
      else if (name.equals("display-name")) setDisplayName(XMLUtils.getStringValue(child));
      else if (name.equals("description")) setDescription(XMLUtils.getStringValue(child));
      else if (name.equals("icon")) setIcon(new IconDescriptor(child));
      else if (name.equals("init-param"))
      {
        String paramName = XMLUtils.getSubnodeValue(child, "param-name");
        String paramValue = XMLUtils.getSubnodeValue(child, "param-value");
        // getName() can still be null in this message when init-param comes before filter-name in
        // the document.
        if (paramName == null) throw new InstantiationException("init-param of filter " + getName() + " without param-name");
        // A missing param-value is stored as an empty string, not null.
        addInitParameter(paramName, paramValue == null ? "" : paramValue);
        String description = XMLUtils.getSubnodeValue(child, "description");
        // Parameter descriptions go into a separate Properties object keyed by parameter name.
        if (description != null) getInitParamDescriptions().setProperty(paramName, description);
      }
      else throw new InstantiationException("Unknown filter tag: " + name);
    }
    // Checked after the loop, so the order of tags inside filter does not matter.
    if (getName() == null) throw new InstantiationException("filter tag with missing filter-name subtag");
    if (getClassName() == null) throw new InstantiationException("filter " + getName() + " with missing filter-class subtag");
  }

  /** Whether the filter comes from the server-specific web descriptor rather than web.xml. */
  public boolean isPartOfOrionWeb()
  {
    return partOfOrionWeb;
  }

  public void setPartOfOrionWeb(boolean partOfOrionWeb)
  {
    this.partOfOrionWeb = partOfOrionWeb;
  }

  public void writeXML(PrintWriter out, String indention) throws IOException
  {
    // Writes description, display-name and icon first, then name, class and init parameters, each
    // optional part only when set.
    out.println(indention + "<filter>");
    if (getDescription() != null) out.println(indention + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");
    if (getDisplayName() != null) out.println(indention + "\t<display-name>" + XMLUtils.encode(getDisplayName()) + "</display-name>");
    if (getIcon() != null) getIcon().writeXML(out, indention + "\t");
    out.println(indention + "\t<filter-name>" + XMLUtils.encode(getName()) + "</filter-name>");
    out.println(indention + "\t<filter-class>" + XMLUtils.encode(getClassName()) + "</filter-class>");
    writeInitParams(out, indention + "\t");
    out.println(indention + "</filter>");
  }
}
