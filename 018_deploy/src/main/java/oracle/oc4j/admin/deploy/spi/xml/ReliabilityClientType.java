package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/** The reliable messaging settings of a web service client port. Written as the reliability element. */
public class ReliabilityClientType extends AttributeConfigBean
{
  public ReliabilityClientType(ConfigBeanNode parent, Node node)
  {
    // The one String property, enabled, is the element's attribute and the only field in the add
    // dialog.
    super(parent, node, "reliability");
  }

  public String getEnabled()
  {
    return getAttribute("enabled");
  }

  public void setEnabled(String value)
  {
    setAttribute("enabled", value);
  }
}
