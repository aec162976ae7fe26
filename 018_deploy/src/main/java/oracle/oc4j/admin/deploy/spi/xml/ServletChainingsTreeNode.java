/*
 * A leaf node of the plan's configuration tree that shows a web module's servlet chainings, with
 * the same text as its header and its label.
 */
package oracle.oc4j.admin.deploy.spi.xml;

/** The servlet chainings of a web module's plan. */
public class ServletChainingsTreeNode extends ConfigTreeNode
{
  public ServletChainingsTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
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
    return "Servlet Chainings";
  }

  public String toString()
  {
    return "Servlet Chainings";
  }
}
