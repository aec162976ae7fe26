package oracle.oc4j.admin.deploy.spi.xml;

/** The session tracking settings of a plan, which the user can remove. */
public class SessionTrackingTreeNode extends ConfigTreeNode
{
  public SessionTrackingTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
  {
    // The label names the node and its Remove menu item.
    super(rootNode, bean, "Session Tracking");
  }

  protected boolean leaf()
  {
    return true;
  }

  public String viewHeaderString()
  {
    return "Session Tracking";
  }
}
