package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/** The hosts and addresses a web module accepts requests from. Written as the access-mask element. */
public class AccessMaskType extends AttributeConfigBean
{
  public AccessMaskType(ConfigBeanNode parent, Node node)
  {
    super(parent, node, "access-mask");
  }

  public String getDefault()
  {
    // Null when the element has no default attribute.
    return getAttribute("default");
  }

  public void setDefault(String value)
  {
    // Null removes the attribute from the written element.
    setAttribute("default", value);
  }
}
