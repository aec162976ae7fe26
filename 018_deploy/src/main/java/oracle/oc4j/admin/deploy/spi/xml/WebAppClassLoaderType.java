/*
 * Reads and writes the two attributes of a web module's web-app-class-loader element through the
 * inherited attribute access, with one getter and setter per attribute name. Values are passed
 * through as strings without parsing or checks.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/** How a web module loads classes. Written as the web-app-class-loader element. */
public class WebAppClassLoaderType extends AttributeConfigBean
{
  public WebAppClassLoaderType(ConfigBeanNode parent, Node node)
  {
    super(parent, node, "web-app-class-loader");
  }

  public String getSearchLocalClassesFirst()
  {
    return getAttribute("search-local-classes-first");
  }

  public void setSearchLocalClassesFirst(String value)
  {
    setAttribute("search-local-classes-first", value);
  }

  public String getIncludeWarManifestClassPath()
  {
    return getAttribute("include-war-manifest-class-path");
  }

  public void setIncludeWarManifestClassPath(String value)
  {
    setAttribute("include-war-manifest-class-path", value);
  }
}
