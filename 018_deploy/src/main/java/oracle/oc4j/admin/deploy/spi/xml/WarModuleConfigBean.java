/*
 * Holds a web module's plan, read once from the children of its web-app element and written back
 * as that element. The constructor sorts each child by name. Four kinds become beans kept in
 * fields, which the setters can replace or clear. Six kinds are kept as the raw nodes in per-kind
 * lists. writeXML then emits the beans and lists in a fixed order inside a new web-app tag, so the
 * output order does not follow the input order.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;

/**
 * The plan of a web module: its single settings (access mask, authentication, session tracking,
 * class loading) as beans, and its lists (class paths, expiration settings, mime mappings,
 * request trackers, servlet chaining, virtual directories) as the elements read from the plan.
 */
public class WarModuleConfigBean extends ConfigBeanNode
{
  /**
   * The list element names. A name's position is its index into _lists, and the write methods
   * below use the indices 0 to 5 in this same order.
   */
  private static final String[] LISTS = { "classpath", "expiration-setting", "mime-mapping",
                                          "request-tracker", "servlet-chaining", "virtual-directory" };

  private AccessMaskType _accessMask;
  private JaznWebAppType _jaznWebApp;
  private SessionTrackingType _sessionTracking;
  private WebAppClassLoaderType _webAppClassLoader;
  /**
   * One list of DOM nodes per entry of LISTS, filled only by the constructor.
   */
  private final List[] _lists = new List[LISTS.length];

  public WarModuleConfigBean(DDBean stdBean, ConfigBeanNode parent, Node node) throws ConfigurationException
  {
    super(stdBean, parent, node);
    setXpath("/web-app");
    for (int i = 0; i < _lists.length; i++)
      _lists[i] = new ArrayList();
    // A null node gives no children, so every field stays null and every list stays empty. A child
    // whose name matches none of the ten names, such as a text or comment node, is not kept, so
    // writeXML does not write it back. If one of the single settings appears twice, the later one
    // replaces the earlier.
    for (Node c = node == null ? null : node.getFirstChild(); c != null; c = c.getNextSibling()) {
      String name = c.getNodeName();
      if (name.equals("access-mask"))
        _accessMask = new AccessMaskType(this, c);
      else if (name.equals("jazn-web-app"))
        _jaznWebApp = new JaznWebAppType(this, c);
      else if (name.equals("session-tracking"))
        _sessionTracking = new SessionTrackingType(this, c);
      else if (name.equals("web-app-class-loader"))
        _webAppClassLoader = new WebAppClassLoaderType(this, c);
      else
        for (int i = 0; i < LISTS.length; i++)
          if (name.equals(LISTS[i]))
            _lists[i].add(c);
    }
  }

  public AccessMaskType getAccessMask() { return _accessMask; }

  /**
   * Each setter stores the new bean and fires a property change with the old and new values. The
   * remove methods pass null, which makes writeXML skip that element.
   */
  public void setAccessMask(AccessMaskType v) { Object o = _accessMask; _accessMask = v; firePropertyChange("accessMask", o, v); }

  /**
   * The default beans are made with a null node and are not stored. They become part of the plan
   * only when passed to the matching setter.
   */
  public AccessMaskType defaultAccessMask() { return new AccessMaskType(this, null); }

  public void removeAccessMask() { setAccessMask(null); }

  public JaznWebAppType getJaznWebApp() { return _jaznWebApp; }

  public void setJaznWebApp(JaznWebAppType v) { Object o = _jaznWebApp; _jaznWebApp = v; firePropertyChange("jaznWebApp", o, v); }

  public JaznWebAppType defaultJaznWebApp() { return new JaznWebAppType(this, null); }

  public void removeJaznWebApp() { setJaznWebApp(null); }

  public SessionTrackingType getSessionTracking() { return _sessionTracking; }

  public void setSessionTracking(SessionTrackingType v) { Object o = _sessionTracking; _sessionTracking = v; firePropertyChange("sessionTracking", o, v); }

  public SessionTrackingType defaultSessionTracking() { return new SessionTrackingType(this, null); }

  public void removeSessionTracking() { setSessionTracking(null); }

  public WebAppClassLoaderType getWebAppClassLoader() { return _webAppClassLoader; }

  public void setWebAppClassLoader(WebAppClassLoaderType v) { Object o = _webAppClassLoader; _webAppClassLoader = v; firePropertyChange("webAppClassLoader", o, v); }

  public WebAppClassLoaderType defaultWebAppClassLoader() { return new WebAppClassLoaderType(this, null); }

  public void removeWebAppClassLoader() { setWebAppClassLoader(null); }

  private void writeList(int which, PrintWriter out, String indent)
  {
    for (int i = 0; i < _lists[which].size(); i++)
      XMLUtils.writeNode(out, indent, (Node) _lists[which].get(i));
  }

  public void writeClasspathsXML(PrintWriter out, String indent) { writeList(0, out, indent); }

  public void writeExpirationSettingsXML(PrintWriter out, String indent) { writeList(1, out, indent); }

  public void writeMimeMappingsXML(PrintWriter out, String indent) { writeList(2, out, indent); }

  public void writeRequestTrackersXML(PrintWriter out, String indent) { writeList(3, out, indent); }

  public void writeServletChainingXML(PrintWriter out, String indent) { writeList(4, out, indent); }

  public void writeVirtualDirectoriesXML(PrintWriter out, String indent) { writeList(5, out, indent); }

  public void writeXML(PrintWriter out, String indent)
  {
    XMLUtils.writeTagStart(out, indent, "web-app");
    // Children are indented one tab deeper than the web-app tag.
    String inner = indent + "\t";
    if (_accessMask != null) _accessMask.writeXML(out, inner);
    writeClasspathsXML(out, inner);
    writeExpirationSettingsXML(out, inner);
    if (_jaznWebApp != null) _jaznWebApp.writeXML(out, inner);
    writeMimeMappingsXML(out, inner);
    writeRequestTrackersXML(out, inner);
    if (_sessionTracking != null) _sessionTracking.writeXML(out, inner);
    writeServletChainingXML(out, inner);
    writeVirtualDirectoriesXML(out, inner);
    if (_webAppClassLoader != null) _webAppClassLoader.writeXML(out, inner);
    XMLUtils.writeTagEnd(out, indent, "web-app");
  }
}
