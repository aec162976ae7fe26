package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/** The security settings of a web service client port. Written as the security element. */
public class SecurityConfigPortType extends AttributeConfigBean
{
  public SecurityConfigPortType(ConfigBeanNode parent, Node node)
  {
    // The one String property, enabled, is the element's only attribute and dialog field.
    super(parent, node, "security");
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
