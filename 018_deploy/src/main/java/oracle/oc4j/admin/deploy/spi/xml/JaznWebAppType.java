/*
 * Exposes the auth-method, runas-mode and doasprivileged-mode attributes of a jazn-web-app element
 * as bean properties.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/** How a web module authenticates users. Written as the jazn-web-app element. */
public class JaznWebAppType extends AttributeConfigBean
{
  public JaznWebAppType(ConfigBeanNode parent, Node node)
  {
    // Each getter returns null while its attribute is unset, and setting null removes the
    // attribute from the written element.
    super(parent, node, "jazn-web-app");
  }

  public String getAuthMethod()
  {
    return getAttribute("auth-method");
  }

  public void setAuthMethod(String value)
  {
    setAttribute("auth-method", value);
  }

  public String getRunasMode()
  {
    return getAttribute("runas-mode");
  }

  public void setRunasMode(String value)
  {
    setAttribute("runas-mode", value);
  }

  public String getDoasprivilegedMode()
  {
    return getAttribute("doasprivileged-mode");
  }

  public void setDoasprivilegedMode(String value)
  {
    setAttribute("doasprivileged-mode", value);
  }
}
