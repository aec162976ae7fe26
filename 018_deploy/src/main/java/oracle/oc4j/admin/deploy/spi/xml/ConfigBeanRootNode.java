package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;

/**
 * The root of a module's deployment plan. Besides its beans it holds the plan's attributes,
 * the settings that are sent to the server with the archive: application id, parent
 * application, web site binding.
 */
public class ConfigBeanRootNode extends ConfigBeanNode implements DConfigBeanRoot
{
  /**
   * Sorted by name, so attributes are written and returned in name order.
   */
  private final Map _attributes = new TreeMap();
  private AppType _parentApp;

  public ConfigBeanRootNode(DDBeanRoot ddRoot)
  {
    super(ddRoot, null, null);
    setXpath("/");
  }

  /** Secondary descriptors of the module get no beans of their own. */
  public DConfigBean getDConfigBean(DDBeanRoot ddRoot)
  {
    // Null means no bean for that descriptor.
    return null;
  }

  public String getApplicationId()
  {
    return (String) _attributes.get("applicationID");
  }

  public void setApplicationId(String value)
  {
    set("applicationID", value);
  }

  public AppType getParentApp()
  {
    return _parentApp;
  }

  public void setParentApp(AppType value)
  {
    AppType old = _parentApp;
    _parentApp = value;
    // Removed first, so a null app or one without a value leaves no parent attribute.
    _attributes.remove("parent");
    if (value != null && value.getValue() != null)
      _attributes.put("parent", value.getValue());
    firePropertyChange("parentApp", old, value);
  }

  /** Binds the module's web modules to the site the value names. */
  public void setWebSiteBinding(WebSiteType site)
  {
    set("bindWebApp", site == null ? null : site.getValue());
  }

  private void set(String key, String value)
  {
    Object old = value == null ? _attributes.remove(key) : _attributes.put(key, value);
    firePropertyChange(key, old, value);
  }

  /** The plan's attributes, by name. */
  public Hashtable getAttributes()
  {
    // A copy; changing it leaves the plan as it is.
    return new Hashtable(_attributes);
  }

  /** Takes over the attributes of a read plan. */
  public void setAttributes(Map attributes)
  {
    // Replaces all attributes, parent included; the AppType held is left as it is.
    _attributes.clear();
    _attributes.putAll(attributes);
  }

  public void writeXML(PrintWriter out, String indent)
  {
    // Writes the plan's attributes, each as an attribute element in name order.
    out.println(indent + "<deployment-plan>");
    for (Iterator it = _attributes.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      out.println(indent + "\t<attribute name=\"" + e.getKey() + "\" value=\"" + e.getValue() + "\"/>");
    }
    out.println(indent + "</deployment-plan>");
  }
}
