package oracle.oc4j.admin.deploy.spi.xml;

/** The web app class loader settings of a plan, which the user can remove. */
public class WebAppClassLoaderTreeNode extends ConfigTreeNode
{
  public WebAppClassLoaderTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
  {
    // The label names the node and its Remove menu item.
    super(rootNode, bean, "Web App Class Loader");
  }

  protected boolean leaf()
  {
    return true;
  }

  public String viewHeaderString()
  {
    return "Web App Class Loader";
  }
}
