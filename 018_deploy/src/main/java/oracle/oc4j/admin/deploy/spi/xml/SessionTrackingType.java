/*
 * Reads and writes the attributes of a web module's session-tracking element through the attribute
 * access it inherits, under the element name given to the parent constructor. Each getter and
 * setter pairs with one attribute name. Values stay strings, and nothing here parses or checks
 * them.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import org.w3c.dom.Node;

/** How a web module tracks sessions. Written as the session-tracking element. */
public class SessionTrackingType extends AttributeConfigBean
{
  public SessionTrackingType(ConfigBeanNode parent, Node node)
  {
    super(parent, node, "session-tracking");
  }

  public String getCookies()
  {
    return getAttribute("cookies");
  }

  public void setCookies(String value)
  {
    setAttribute("cookies", value);
  }

  public String getCookieDomain()
  {
    return getAttribute("cookie-domain");
  }

  public void setCookieDomain(String value)
  {
    setAttribute("cookie-domain", value);
  }

  public String getCookieMaxAge()
  {
    return getAttribute("cookie-max-age");
  }

  public void setCookieMaxAge(String value)
  {
    setAttribute("cookie-max-age", value);
  }

  public String getAutojoinSession()
  {
    return getAttribute("autojoin-session");
  }

  public void setAutojoinSession(String value)
  {
    setAttribute("autojoin-session", value);
  }
}
