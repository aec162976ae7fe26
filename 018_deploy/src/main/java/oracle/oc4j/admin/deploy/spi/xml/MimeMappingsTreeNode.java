/*
 * A leaf tree node shown as Mime Mappings; the one-argument constructor it uses does not add the
 * Remove menu.
 */
package oracle.oc4j.admin.deploy.spi.xml;

/** The mime mappings of a web module's plan. */
public class MimeMappingsTreeNode extends ConfigTreeNode
{
  public MimeMappingsTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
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
    return "Mime Mappings";
  }

  public String toString()
  {
    return "Mime Mappings";
  }
}
