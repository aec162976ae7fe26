/*
 * Parses one <ejb-transport-security-constraint> into a transport guarantee, role names and a
 * scope. The scope may come from an applies-to attribute or an applies-to child element, and
 * selects the endpoint's calls, its WSDL, or both. writeXML writes only the inner elements, so the
 * caller supplies the enclosing tag.
 */
package oracle.j2ee.ws.server.deployment;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dorbevel.xml.XMLUtils;

/**
 * An &lt;ejb-transport-security-constraint&gt; of an EJB endpoint: the transport guarantee and roles
 * for the endpoint address, applied to its calls (POST), its WSDL (GET, wsdl-url) or both.
 */
public class WebServiceSecurityConstraint
{
  /**
   * Stays "NONE" when the element gives no transport-guarantee.
   */
  private String transportGuarantee = "NONE";
  private final List roleNames = new ArrayList();
  /**
   * With both flags false the constraint covers the endpoint calls only.
   */
  private boolean wsdlUrl;
  private boolean both;

  public WebServiceSecurityConstraint(Node node) throws InstantiationException
  {
    String scope = XMLUtils.getNodeAttribute(node, "applies-to");
    if (scope != null) setScope(scope);
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String name = child.getNodeName();
      if (child.getNodeType() != Node.ELEMENT_NODE || XMLUtils.isCommentOrID(name)) continue;
      // Unlike handler parsing, any child element other than the three listed here fails the whole
      // descriptor.
      if (name.equals("transport-guarantee")) transportGuarantee = XMLUtils.getStringValue(child);
      else if (name.equals("role-name")) roleNames.add(XMLUtils.getStringValue(child));
      else if (name.equals("applies-to")) setScope(XMLUtils.getStringValue(child));
      else throw new InstantiationException("Unknown ejb-transport-security-constraint tag: " + name);
    }
  }

  private void setScope(String scope) throws InstantiationException
  {
    // The scope is trimmed and matched ignoring case, so " WSDL-URL " sets wsdlUrl; "endpoint" is
    // accepted and leaves both flags unset, and any other word throws.
    scope = scope.trim();
    if (scope.equalsIgnoreCase("both")) both = true;
    else if (scope.equalsIgnoreCase("wsdl-url")) wsdlUrl = true;
    else if (!scope.equalsIgnoreCase("endpoint"))
      throw new InstantiationException("Invalid applies-to '" + scope + "', expected endpoint, wsdl-url or both");
  }

  public String getTransportGuaranteeString() { return transportGuarantee; }
  public boolean hasRoles() { return !roleNames.isEmpty(); }
  public List getRoleNames() { return roleNames; }
  /** Whether the constraint guards the WSDL (GET) only. */
  public boolean isWsdl_url() { return wsdlUrl; }
  /** Whether the constraint guards both the calls and the WSDL. */
  public boolean isBoth() { return both; }

  public void writeXML(PrintWriter out, String indent)
  {
    // The scope is always written as a child element, whichever form it was read from.
    out.println(indent + "<applies-to>" + (both ? "both" : wsdlUrl ? "wsdl-url" : "endpoint") + "</applies-to>");
    out.println(indent + "<transport-guarantee>" + XMLUtils.encode(transportGuarantee) + "</transport-guarantee>");
    for (int i = 0; i < roleNames.size(); i++)
      out.println(indent + "<role-name>" + XMLUtils.encode((String) roleNames.get(i)) + "</role-name>");
  }
}
