/*
 * Reads one JAX-RPC <handler> element of a port component into its name, class, init parameters,
 * SOAP headers and SOAP roles, and writes it back out as the same element. The constructor only
 * collects the child elements that are present. postInit then requires a class and fills in a
 * default name, so callers should run it after construction and before relying on the name or on
 * writeXML.
 */
package oracle.j2ee.ws.server.deployment;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dorbevel.xml.XMLUtils;

/**
 * A JAX-RPC message &lt;handler&gt; of a port component: its class, init parameters, SOAP headers
 * and roles.
 */
public class WebServiceHandler
{
  private String handlerName;
  private String handlerClass;
  /**
   * Keyed by param-name; a repeated param-name keeps the last value read, since setProperty
   * replaces the earlier one.
   */
  private final Properties initParameters = new Properties();
  private final List soapHeaders = new ArrayList();
  private final List soapRoles = new ArrayList();

  public WebServiceHandler(Node node) throws InstantiationException
  {
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String name = child.getNodeName();
      // Text and other non-element nodes, and names XMLUtils.isCommentOrID accepts, are passed
      // over; child elements with any other unlisted name are ignored rather than rejected.
      if (child.getNodeType() != Node.ELEMENT_NODE || XMLUtils.isCommentOrID(name)) continue;
      if (name.equals("handler-name")) handlerName = XMLUtils.getStringValue(child);
      else if (name.equals("handler-class")) handlerClass = XMLUtils.getStringValue(child);
      else if (name.equals("init-param"))
      {
        String paramName = XMLUtils.getSubnodeValue(child, "param-name");
        // An init-param without a param-name is dropped; one without a param-value is kept with an
        // empty string.
        if (paramName != null)
        {
          String value = XMLUtils.getSubnodeValue(child, "param-value");
          initParameters.setProperty(paramName, value == null ? "" : value);
        }
      }
      else if (name.equals("soap-header")) soapHeaders.add(XMLUtils.getStringValue(child));
      else if (name.equals("soap-role")) soapRoles.add(XMLUtils.getStringValue(child));
    }
  }

  /** Checks, after the whole descriptor was read, that the handler names a class. */
  public void postInit() throws InstantiationException
  {
    if (handlerClass == null || handlerClass.length() == 0)
      throw new InstantiationException("handler " + handlerName + " with missing handler-class");
    // A handler with no handler-name takes its class as its name, e.g. class "a.b.LogHandler"
    // gives name "a.b.LogHandler".
    if (handlerName == null) handlerName = handlerClass;
  }

  public String getHandlerName() { return handlerName; }
  public String getHandlerClass() { return handlerClass; }
  public Properties getInitParameters() { return initParameters; }
  public List getSoapHeaders() { return soapHeaders; }
  public List getSoapRoles() { return soapRoles; }

  public void writeXML(PrintWriter out, String indent)
  {
    out.println(indent + "<handler>");
    out.println(indent + "\t<handler-name>" + XMLUtils.encode(handlerName) + "</handler-name>");
    out.println(indent + "\t<handler-class>" + XMLUtils.encode(handlerClass) + "</handler-class>");
    // Parameters come out in the Properties iteration order, which need not match the order in the
    // descriptor.
    for (java.util.Iterator i = initParameters.entrySet().iterator(); i.hasNext();)
    {
      java.util.Map.Entry e = (java.util.Map.Entry) i.next();
      out.println(indent + "\t<init-param><param-name>" + XMLUtils.encode((String) e.getKey()) + "</param-name><param-value>"
                  + XMLUtils.encode((String) e.getValue()) + "</param-value></init-param>");
    }
    for (int i = 0; i < soapHeaders.size(); i++)
      out.println(indent + "\t<soap-header>" + XMLUtils.encode((String) soapHeaders.get(i)) + "</soap-header>");
    for (int i = 0; i < soapRoles.size(); i++)
      out.println(indent + "\t<soap-role>" + XMLUtils.encode((String) soapRoles.get(i)) + "</soap-role>");
    out.println(indent + "</handler>");
  }
}
