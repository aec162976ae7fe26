/*
 * Holds the name of a parent application, tells property listeners when it changes, and writes it
 * as a single parent element.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

/** The application a module's application is a child of. */
public class AppType extends ConfigBeanNode
{
  private String _value;

  public AppType(ConfigBeanNode parent)
  {
    super(null, parent, null);
    setXpath("parent");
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
    // A null name is written as an empty name attribute.
    out.println(indent + "<parent name=\"" + (_value == null ? "" : _value) + "\"/>");
  }
}
