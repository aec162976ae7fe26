package oracle.oc4j.admin.deploy.spi.xml;

/** The jazn web app settings of a plan, which the user can remove. */
public class JaznWebAppTreeNode extends ConfigTreeNode
{
  public JaznWebAppTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
  {
    // The label names the node and its Remove menu item.
    super(rootNode, bean, "Jazn Web App");
  }

  protected boolean leaf()
  {
    return true;
  }

  public String viewHeaderString()
  {
    return "Jazn Web App";
  }
}
