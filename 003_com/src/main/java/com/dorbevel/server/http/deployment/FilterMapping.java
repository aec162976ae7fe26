/*
 * Builds a filter-mapping either from a DOM element or from given values. Both paths go through
 * init, which checks the required fields and folds the dispatcher names into one bitmask. writeXML
 * turns the mask back into dispatcher tags and leaves them out when the mask is plain REQUEST.
 */
package com.dorbevel.server.http.deployment;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dorbevel.xml.XMLUtils;

/**
 * A &lt;filter-mapping&gt;: a filter applied to a URL pattern or a servlet, for the dispatch kinds
 * given (REQUEST when none is).
 */
public class FilterMapping
{
  /** Dispatch kinds as bits of getDispatchMode. */
  public static final int REQUEST = 0x1, INCLUDE = 0x10, FORWARD = 0x100, ERROR = 0x1000, FORM_AUTH = 0x10000;
  /**
   * NAMES and BITS are parallel arrays: index j pairs a dispatcher name with its bit, so a new
   * kind needs an entry in both at the same position.
   */
  private static final String[] NAMES = { "REQUEST", "INCLUDE", "FORWARD", "ERROR", "FORM_AUTH" };
  private static final int[] BITS = { REQUEST, INCLUDE, FORWARD, ERROR, FORM_AUTH };

  private String filterName;
  private String urlPattern;
  private String servletName;
  private int dispatchMode;
  private final boolean partOfOrionWeb;

  public FilterMapping(Node node, boolean partOfOrionWeb) throws InstantiationException
  {
    this.partOfOrionWeb = partOfOrionWeb;
    // Dispatcher names are only collected in the loop and applied in init afterwards, after
    // filter-name and url-pattern have been read whatever their order.
    List dispatchers = new ArrayList();
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String name = child.getNodeName();
      if (child.getNodeType() != Node.ELEMENT_NODE || XMLUtils.isCommentOrID(name)) continue;
      // A repeated tag overwrites the earlier value, so the last occurrence wins.
      if (name.equals("filter-name")) filterName = XMLUtils.getStringValue(child);
      else if (name.equals("url-pattern")) urlPattern = XMLUtils.getUrlPatternValue(child);
      else if (name.equals("servlet-name")) servletName = XMLUtils.getStringValue(child);
      else if (name.equals("dispatcher")) dispatchers.add(XMLUtils.getStringValue(child));
      else throw new InstantiationException("Unknown filter-mapping tag: " + name);
    }
    init((String[]) dispatchers.toArray(new String[dispatchers.size()]));
  }

  public FilterMapping(String filterName, String urlPattern, String servletName, String[] dispatchers,
                       boolean partOfOrionWeb) throws InstantiationException
  {
    this.filterName = filterName;
    this.urlPattern = urlPattern;
    this.servletName = servletName;
    this.partOfOrionWeb = partOfOrionWeb;
    // A null array is treated as no dispatchers, so the mapping defaults to REQUEST.
    init(dispatchers == null ? new String[0] : dispatchers);
  }

  private void init(String[] dispatchers) throws InstantiationException
  {
    if (filterName == null) throw new InstantiationException("filter-mapping with missing filter-name");
    // Either target is enough; both may be set at once.
    if (urlPattern == null && servletName == null)
      throw new InstantiationException("filter-mapping for " + filterName + " needs a url-pattern or a servlet-name");
    for (int i = 0; i < dispatchers.length; i++)
    {
      int bit = 0;
      for (int j = 0; j < NAMES.length; j++)
        if (NAMES[j].equalsIgnoreCase(dispatchers[i].trim())) bit = BITS[j];
      // An unknown name fails construction instead of being skipped.
      if (bit == 0) throw new InstantiationException("Invalid dispatcher '" + dispatchers[i] + "' in filter-mapping for " + filterName);
      // OR-ing makes duplicates harmless. Example: REQUEST plus FORWARD gives 0x1 | 0x100 = 0x101,
      // and REQUEST twice stays 0x1.
      dispatchMode |= bit;
    }
    // With no dispatcher given, the mapping applies to plain requests only.
    if (dispatchMode == 0) dispatchMode = REQUEST;
  }

  public String getFilterName() { return filterName; }
  public String getURLPattern() { return urlPattern; }
  public String getServletName() { return servletName; }
  public int getDispatchMode() { return dispatchMode; }
  public boolean isPartOfOrionWeb() { return partOfOrionWeb; }

  public void writeXML(PrintWriter out, String indention)
  {
    out.println(indention + "<filter-mapping>");
    out.println(indention + "\t<filter-name>" + XMLUtils.encode(filterName) + "</filter-name>");
    if (urlPattern != null) out.println(indention + "\t<url-pattern>" + XMLUtils.encode(urlPattern) + "</url-pattern>");
    if (servletName != null) out.println(indention + "\t<servlet-name>" + XMLUtils.encode(servletName) + "</servlet-name>");
    // A mask of exactly REQUEST writes no dispatcher tags, which parses back to the same default.
    // Any other mask lists every set bit in NAMES order, so 0x101 writes REQUEST and then FORWARD.
    if (dispatchMode != REQUEST)
      for (int j = 0; j < BITS.length; j++)
        if ((dispatchMode & BITS[j]) != 0) out.println(indention + "\t<dispatcher>" + NAMES[j] + "</dispatcher>");
    out.println(indention + "</filter-mapping>");
  }
}
