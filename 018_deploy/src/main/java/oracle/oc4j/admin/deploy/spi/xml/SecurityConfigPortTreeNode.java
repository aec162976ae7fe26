package oracle.oc4j.admin.deploy.spi.xml;

/** The security settings of a plan, which the user can remove. */
public class SecurityConfigPortTreeNode extends ConfigTreeNode
{
  public SecurityConfigPortTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
  {
    // The label names the node and its Remove menu item.
    super(rootNode, bean, "Security");
  }

  protected boolean leaf()
  {
    return true;
  }

  public String viewHeaderString()
  {
    return "Security";
  }
}
