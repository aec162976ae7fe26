package oracle.oc4j.admin.deploy.spi.xml;

/** The access mask settings of a plan, which the user can remove. */
public class AccessMaskTreeNode extends ConfigTreeNode
{
  public AccessMaskTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
  {
    super(rootNode, bean, "Access Mask");
  }

  protected boolean leaf()
  {
    // Always a leaf: the mask's settings get no nodes of their own.
    return true;
  }

  public String viewHeaderString()
  {
    return "Access Mask";
  }
}
