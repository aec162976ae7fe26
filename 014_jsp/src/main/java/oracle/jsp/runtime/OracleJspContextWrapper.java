/*
 * Gives a tag file its own page scope, held in a local table, while the other scopes, the writer
 * stack, the expression evaluator and the request objects come from the invoking context.
 * Request-level calls go through page(), so they work only when that context is a PageContext. The
 * constructor snapshots the invoking page's values of the NESTED names. The two sync methods then
 * push the tag's variables out, and the snapshot is restored last, so the wrapper must be built
 * before anything writes those names into the page.
 */
package oracle.jsp.runtime;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * The context a compiled tag file runs in: the tag has a page scope of its own, while the other
 * scopes, the output and the request belong to the invoking page's context. The tag's AT_BEGIN
 * and NESTED variables are copied to the invoking page before each fragment runs, AT_BEGIN and
 * AT_END ones when the tag ends (under the alias the page chose, if any), and the page's own
 * values of the NESTED names are put back at the end.
 */
public class OracleJspContextWrapper extends PageContext {
  /**
   * The invoking page's or tag's context; it receives every non-page-scope access and all variable
   * syncing.
   */
  private final JspContext invoking;
  /**
   * This tag's own page scope; a Hashtable holds no null keys or values, so setAttribute removes
   * on a null value and rejects a null name.
   */
  private final Hashtable pageAttributes = new Hashtable();
  private final List atBegin;
  private final List atEnd;
  private final List nested;
  /**
   * Maps a tag variable name to the name the invoking page chose for it; may be null.
   */
  private final Map aliases;
  /**
   * The invoking page's page-scope values of the NESTED names, keyed by alias; a null value
   * records that the name was unset, so it is removed again at the end.
   */
  private final Map savedNested = new HashMap();

  public OracleJspContextWrapper(JspContext invoking, ArrayList atBegin, ArrayList atEnd, ArrayList nested, Map aliases) {
    this.invoking = invoking;
    this.atBegin = atBegin;
    this.atEnd = atEnd;
    this.nested = nested;
    this.aliases = aliases;
    for (int i = 0; nested != null && i < nested.size(); i++) {
      String name = alias((String) nested.get(i));
      savedNested.put(name, invoking.getAttribute(name, PAGE_SCOPE));
    }
  }

  /**
   * With aliases {x=y}, "x" gives "y" and "z" gives "z".
   */
  private String alias(String name) {
    String a = aliases == null ? null : (String) aliases.get(name);
    return a != null ? a : name;
  }

  /**
   * Reads each name from the tag's page scope under its tag name and writes it to the page under
   * its alias; a variable unset in the tag is removed from the page, not left stale. A null list
   * copies nothing.
   */
  private void copy(List names) {
    for (int i = 0; names != null && i < names.size(); i++) {
      String name = (String) names.get(i);
      Object value = pageAttributes.get(name);
      if (value != null)
        invoking.setAttribute(alias(name), value, PAGE_SCOPE);
      else
        invoking.removeAttribute(alias(name), PAGE_SCOPE);
    }
  }

  /** Before a fragment (jsp:invoke, jsp:doBody) runs. */
  public void syncVariableBeforeFragment() {
    copy(atBegin);
    copy(nested);
  }

  /** When the tag file's doTag ends. */
  public void syncVariableEndTagFile() {
    copy(atBegin);
    copy(atEnd);
    // Runs after the AT_BEGIN and AT_END copies, so for a name also in those lists the page's
    // saved value wins.
    for (Iterator it = savedNested.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      if (e.getValue() != null)
        invoking.setAttribute((String) e.getKey(), e.getValue(), PAGE_SCOPE);
      else
        invoking.removeAttribute((String) e.getKey(), PAGE_SCOPE);
    }
  }

  /**
   * Only a PageContext has request, response, session and dispatch methods; a plain JspContext
   * fails here with IllegalStateException.
   */
  private PageContext page() {
    if (!(invoking instanceof PageContext))
      throw new IllegalStateException("The tag was not invoked from a JSP page");
    return (PageContext) invoking;
  }

  public void setAttribute(String name, Object value) {
    if (name == null)
      throw new NullPointerException("attribute name");
    if (value == null)
      pageAttributes.remove(name);
    else
      pageAttributes.put(name, value);
  }

  public void setAttribute(String name, Object value, int scope) {
    if (scope == PAGE_SCOPE)
      setAttribute(name, value);
    else
      invoking.setAttribute(name, value, scope);
  }

  public Object getAttribute(String name) {
    return pageAttributes.get(name);
  }

  public Object getAttribute(String name, int scope) {
    return scope == PAGE_SCOPE ? pageAttributes.get(name) : invoking.getAttribute(name, scope);
  }

  public Object findAttribute(String name) {
    Object value = pageAttributes.get(name);
    if (value != null)
      return value;
    // Searches request, session, then application, using the consecutive scope constants; the
    // session scope is skipped when there is no session, and the invoking page's page scope is
    // never searched.
    for (int scope = REQUEST_SCOPE; scope <= APPLICATION_SCOPE; scope++) {
      if (scope == SESSION_SCOPE && getSession() == null)
        continue;
      value = invoking.getAttribute(name, scope);
      if (value != null)
        return value;
    }
    return null;
  }

  public void removeAttribute(String name) {
    pageAttributes.remove(name);
    // Clears the name from every scope except the invoking page's page scope, which belongs to the
    // page, not the tag.
    for (int scope = REQUEST_SCOPE; scope <= APPLICATION_SCOPE; scope++)
      if (scope != SESSION_SCOPE || getSession() != null)
        invoking.removeAttribute(name, scope);
  }

  public void removeAttribute(String name, int scope) {
    if (scope == PAGE_SCOPE)
      pageAttributes.remove(name);
    else
      invoking.removeAttribute(name, scope);
  }

  public int getAttributesScope(String name) {
    if (pageAttributes.containsKey(name))
      return PAGE_SCOPE;
    int scope = invoking.getAttributesScope(name);
    // A name found only in the invoking page's page scope is invisible from the tag, so 0 (not
    // found) is returned instead of PAGE_SCOPE.
    return scope == PAGE_SCOPE ? 0 : scope;
  }

  public Enumeration getAttributeNamesInScope(int scope) {
    return scope == PAGE_SCOPE ? pageAttributes.keys() : invoking.getAttributeNamesInScope(scope);
  }

  public JspWriter getOut() {
    return invoking.getOut();
  }

  /**
   * The body stack is the invoking context's, so pushes and pops here and in the page must pair
   * up.
   */
  public JspWriter pushBody(Writer writer) {
    return invoking.pushBody(writer);
  }

  public JspWriter popBody() {
    return invoking.popBody();
  }

  public BodyContent pushBody() {
    return page().pushBody();
  }

  public ExpressionEvaluator getExpressionEvaluator() {
    return invoking.getExpressionEvaluator();
  }

  public VariableResolver getVariableResolver() {
    return invoking.getVariableResolver();
  }

  public void initialize(Servlet servlet, ServletRequest request, ServletResponse response, String errorPageURL,
                         boolean needsSession, int bufferSize, boolean autoFlush) throws IOException {
    throw new IllegalStateException("A tag file's context is made by the tag, not initialized by a page");
  }

  public void release() {
    // Only the tag's own page scope is cleared; the invoking context is left as it is.
    pageAttributes.clear();
  }

  public HttpSession getSession() {
    return page().getSession();
  }

  public Object getPage() {
    return page().getPage();
  }

  public ServletRequest getRequest() {
    return page().getRequest();
  }

  public ServletResponse getResponse() {
    return page().getResponse();
  }

  public Exception getException() {
    return page().getException();
  }

  public ServletConfig getServletConfig() {
    return page().getServletConfig();
  }

  public ServletContext getServletContext() {
    return page().getServletContext();
  }

  public void forward(String path) throws ServletException, IOException {
    page().forward(path);
  }

  public void include(String path) throws ServletException, IOException {
    page().include(path);
  }

  public void include(String path, boolean flush) throws ServletException, IOException {
    page().include(path, flush);
  }

  public void handlePageException(Exception e) throws ServletException, IOException {
    page().handlePageException(e);
  }

  public void handlePageException(Throwable t) throws ServletException, IOException {
    page().handlePageException(t);
  }
}
