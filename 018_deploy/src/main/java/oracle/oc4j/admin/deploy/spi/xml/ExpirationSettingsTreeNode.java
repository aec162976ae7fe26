/*
 * A leaf tree node shown as Expiration Settings; made with the one-argument constructor, so it
 * lacks the Remove menu the labelled constructor adds.
 */
package oracle.oc4j.admin.deploy.spi.xml;

/** The expiration settings of a web module's plan. */
public class ExpirationSettingsTreeNode extends ConfigTreeNode
{
  public ExpirationSettingsTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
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
    return "Expiration Settings";
  }

  public String toString()
  {
    return "Expiration Settings";
  }
}
