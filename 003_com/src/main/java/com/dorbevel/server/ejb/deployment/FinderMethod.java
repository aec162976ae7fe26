package com.dorbevel.server.ejb.deployment;

import com.dorbevel.xml.XMLUtils;
import com.sun.enterprise.deployment.QueryDescriptor;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A finder of a container-managed entity bean as the deployment describes it: the finder method,
 * its SQL query (partial: just the condition; full: a whole select), lazy loading, prefetch size
 * and cache timeout. A finder without a query is translated from its EJB-QL query.
 */
public class FinderMethod
{
  private MethodDescriptor method;
  private String query;
  /**
   * Defaults to true, so a query without a partial attribute is only the condition.
   */
  private boolean partial = true;
  private boolean lazyLoading;
  private boolean lazyLoadingSpecified;
  private int prefetchSize;
  private int cacheTimeout;
  private boolean used;
  private EJBQuery ejbQuery;
  private QueryDescriptor queryDescriptor;
  private String onlyPKSQLData;
  private String allColumnsSQLData;

  /** Reads a finder-method element. */
  public FinderMethod(Node node) throws InstantiationException
  {
    // Null when absent, which means the EJB-QL query is used instead.
    query = XMLUtils.getNodeAttribute(node, "query");
    String value = XMLUtils.getNodeAttribute(node, "partial");
    if (value != null)
      partial = XMLUtils.parseBoolean("partial", value);
    value = XMLUtils.getNodeAttribute(node, "lazy-loading");
    if (value != null) {
      lazyLoading = XMLUtils.parseBoolean("lazy-loading", value);
      // Records that the attribute was present, so writeOrionXML writes lazy-loading back only
      // then, even when it is false.
      lazyLoadingSpecified = true;
    }
    value = XMLUtils.getNodeAttribute(node, "prefetch-size");
    if (value != null)
      prefetchSize = XMLUtils.parseInt("prefetch-size", value);
    value = XMLUtils.getNodeAttribute(node, "cache-timeout");
    if (value != null)
      cacheTimeout = XMLUtils.parseInt("cache-timeout", value);

    NodeList children = node.getChildNodes();
    // If several method children appear the last one wins; method stays null when there is none.
    for (int i = 0; i < children.getLength(); i++)
      if (children.item(i).getNodeName().equals("method"))
        method = new MethodDescriptor(children.item(i));
  }

  private FinderMethod(MethodDescriptor method, String query, boolean partial, boolean lazyLoading, boolean lazyLoadingSpecified)
  {
    this.method = method;
    this.query = query;
    this.partial = partial;
    this.lazyLoading = lazyLoading;
    this.lazyLoadingSpecified = lazyLoadingSpecified;
  }

  /**
   * The finder the container derives for a finder method of the bean (from its EJB-QL query or
   * the field it names); an empty query selects every bean.
   */
  public static FinderMethod lookupEjbqlFinderMethod(EntityBeanDescriptor descriptor, Method method, String query,
                                                     boolean partial, boolean lazyLoading, boolean lazyLoadingSpecified)
  {
    // An empty query is stored as null, the same as no query.
    return new FinderMethod(new MethodDescriptor(descriptor.getName(), method, MethodDescriptor.METHOD_UNKNOWN),
        query == null || query.length() == 0 ? null : query, partial, lazyLoading, lazyLoadingSpecified);
  }

  public MethodDescriptor getMethod() { return method; }

  /** The query given in the deployment, or null when the EJB-QL query is to be used. */
  public String getOrionQuery() { return query; }

  public boolean isPartial() { return partial; }

  public void setPartial(boolean partial) { this.partial = partial; }

  public boolean isLazyLoading() { return lazyLoading; }

  public boolean isLazyLoading_specified() { return lazyLoadingSpecified; }

  public int getPrefetchSize() { return prefetchSize; }

  public int getCacheTimeout() { return cacheTimeout; }

  public boolean isUsed() { return used; }

  public void setUsed(boolean used) { this.used = used; }

  public EJBQuery getEJBQuery() { return ejbQuery; }

  public void setEJBQuery(EJBQuery ejbQuery) { this.ejbQuery = ejbQuery; }

  public QueryDescriptor getQueryDescriptor() { return queryDescriptor; }

  public void setQueryDescriptor(QueryDescriptor queryDescriptor) { this.queryDescriptor = queryDescriptor; }

  /** The prepared statement selecting only the primary key columns. */
  public String getOnlyPKSQLData() { return onlyPKSQLData; }

  public void setOnlyPKSQLData(String onlyPKSQLData) { this.onlyPKSQLData = onlyPKSQLData; }

  /** The prepared statement selecting every column of the bean's table. */
  public String getAllColumnsSQLData() { return allColumnsSQLData; }

  public void setAllColumnsSQLData(String allColumnsSQLData) { this.allColumnsSQLData = allColumnsSQLData; }

  /**
   * The alias a full query gives the table in its from clause ("from EMP e" gives "e"), or null
   * when the table has none or the query is partial.
   */
  public String getAliasFor(String tableName)
  {
    if (query == null || partial || tableName == null)
      return null;
    // Needs spaces on both sides, so "from" at the very start or next to a line break or tab is
    // not found. In "select * from EMP e where x=1" the text after it is "EMP e where x=1".
    int from = query.toLowerCase().indexOf(" from ");
    if (from < 0)
      return null;
    // Delimiters come back as tokens, so commas can be seen; whitespace tokens are skipped below.
    StringTokenizer tokens = new StringTokenizer(query.substring(from + 6), " \t\r\n,", true);
    String previous = null;
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken();
      if (token.trim().length() == 0)
        continue;
      String lower = token.toLowerCase();
      // A clause keyword ends the from list, so no alias was found.
      if (lower.equals("where") || lower.equals("order") || lower.equals("group") || lower.equals("having"))
        return null;
      // The table name is matched ignoring case. The token after it is the alias unless it is a
      // comma. After "as" the next word is the alias: in "from EMP as e, DEPT d" EMP gives "e" and
      // DEPT gives "d".
      if (previous != null && previous.equalsIgnoreCase(tableName)) {
        if (token.equals(","))
          return null;
        return lower.equals("as") && tokens.hasMoreTokens() ? nextWord(tokens) : token;
      }
      previous = token;
    }
    return null;
  }

  private static String nextWord(StringTokenizer tokens)
  {
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken();
      if (token.trim().length() > 0)
        return token;
    }
    return null;
  }

  public void writeOrionXML(PrintWriter out, String indent) throws IOException
  {
    out.print(indent + "<finder-method");
    if (query != null)
      out.print(" query=\"" + XMLUtils.encode(query) + "\"");
    // Only values that differ from the defaults are written.
    if (!partial)
      out.print(" partial=\"false\"");
    if (lazyLoadingSpecified)
      out.print(" lazy-loading=\"" + lazyLoading + "\"");
    if (prefetchSize > 0)
      out.print(" prefetch-size=\"" + prefetchSize + "\"");
    if (cacheTimeout > 0)
      out.print(" cache-timeout=\"" + cacheTimeout + "\"");
    out.println(">");
    if (method != null)
      method.writeXML(out, indent + "\t");
    out.println(indent + "</finder-method>");
  }
}
