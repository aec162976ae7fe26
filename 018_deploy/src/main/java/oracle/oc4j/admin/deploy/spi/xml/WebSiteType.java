/*
 * Holds the name of the web site a module is bound to. It has no standard bean and no DOM node, so
 * its value comes only from setValue.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

/** The web site a module's web modules are bound to. */
public class WebSiteType extends ConfigBeanNode
{
  private String _value;

  public WebSiteType(ConfigBeanNode parent) throws ConfigurationException
  {
    super(null, parent, null);
    setXpath("web-site");
  }

  public String getValue()
  {
    return _value;
  }

  public void setValue(String value)
  {
    String old = _value;
    _value = value;
    firePropertyChange("value", old, value);
  }

  public void writeXML(PrintWriter out, String indent)
  {
    // A null value is written as an empty name attribute.
    out.println(indent + "<web-site name=\"" + (_value == null ? "" : _value) + "\"/>");
  }
}
