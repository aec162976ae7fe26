/*
 * A leaf tree node shown as Request Trackers; the one-argument constructor it uses does not add
 * the Remove menu.
 */
package oracle.oc4j.admin.deploy.spi.xml;

/** The request trackers of a web module's plan. */
public class RequestTrackersTreeNode extends ConfigTreeNode
{
  public RequestTrackersTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
  {
    super(bean);
    setRootNode(rootNode);
  }

  protected boolean leaf()
  {
    return true;
  }

  public String viewHeaderString()
  {
    return "Request Trackers";
  }

  public String toString()
  {
    return "Request Trackers";
  }
}
