package oracle.oc4j.admin.deploy.spi.xml;

/** The reliability settings of a plan, which the user can remove. */
public class ReliabilityClientTreeNode extends ConfigTreeNode
{
  public ReliabilityClientTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
  {
    // The label names the node and its Remove menu item.
    super(rootNode, bean, "Reliability");
  }

  protected boolean leaf()
  {
    return true;
  }

  public String viewHeaderString()
  {
    return "Reliability";
  }
}
