/*
 * A leaf node of the plan's configuration tree that stands for a web module's virtual directories,
 * with the same text as its header and its label.
 */
package oracle.oc4j.admin.deploy.spi.xml;

/** The virtual directories of a web module's plan. */
public class VirtualDirectoriesTreeNode extends ConfigTreeNode
{
  public VirtualDirectoriesTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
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
    return "Virtual Directories";
  }

  public String toString()
  {
    return "Virtual Directories";
  }
}
