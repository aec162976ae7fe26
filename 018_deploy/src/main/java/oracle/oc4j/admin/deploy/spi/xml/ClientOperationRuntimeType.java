package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/** The runtime settings of a web service client operation. Written as the runtime element. */
public class ClientOperationRuntimeType extends AttributeConfigBean
{
  public ClientOperationRuntimeType(ConfigBeanNode parent, Node node)
  {
    super(parent, node, "runtime");
  }

  public String getEnabled()
  {
    // The value as in the plan, or null when absent; setting null removes it.
    return getAttribute("enabled");
  }

  public void setEnabled(String value)
  {
    setAttribute("enabled", value);
  }
}
