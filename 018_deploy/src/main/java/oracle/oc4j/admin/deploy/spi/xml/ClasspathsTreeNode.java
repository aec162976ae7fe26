/*
 * A leaf tree node shown as Classpaths; the one-argument constructor it uses does not add the
 * Remove menu that the labelled constructor adds.
 */
package oracle.oc4j.admin.deploy.spi.xml;

/** The classpaths of a web module's plan. */
public class ClasspathsTreeNode extends ConfigTreeNode
{
  public ClasspathsTreeNode(ConfigTreeNode rootNode, ConfigBeanNode bean)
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
    return "Classpaths";
  }

  public String toString()
  {
    return "Classpaths";
  }
}
