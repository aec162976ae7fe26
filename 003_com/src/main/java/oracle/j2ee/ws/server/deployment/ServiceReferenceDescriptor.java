/*
 * Holds one service-ref in two phases: the constructor reads the standard declaration, and
 * parseOrionXML later adds the server mapping for it. writeOrionXML writes only the mapping part
 * back out. Getters expose both parts, and the stub properties are handed out as the live
 * Properties object.
 */
package oracle.j2ee.ws.server.deployment;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dorbevel.xml.XMLUtils;

/**
 * A &lt;service-ref&gt;: a web service client reference of a component, and its server mapping
 * (service-ref-mapping: WSDL location, service implementation class, stub properties).
 */
public class ServiceReferenceDescriptor
{
  private String name;
  private String serviceInterface;
  private String wsdlFile;
  private String jaxrpcMappingFile;
  private String serviceQName;
  /**
   * One service-endpoint-interface name per port-component-ref, in document order.
   */
  private final List portComponentRefs = new ArrayList();
  private String wsdlLocation;
  private String serviceImplClass;
  /**
   * Stub property names to values, filled by parseOrionXML and written back by writeOrionXML.
   */
  private final Properties stubProperties = new Properties();

  public ServiceReferenceDescriptor(Node node) throws InstantiationException
  {
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String tag = child.getNodeName();
      // Non-element nodes are skipped, as are tags XMLUtils.isCommentOrID accepts. Unknown tags
      // are ignored, and a repeated tag keeps its last value.
      if (child.getNodeType() != Node.ELEMENT_NODE || XMLUtils.isCommentOrID(tag)) continue;
      if (tag.equals("service-ref-name")) name = XMLUtils.getStringValue(child);
      else if (tag.equals("service-interface")) serviceInterface = XMLUtils.getStringValue(child);
      else if (tag.equals("wsdl-file")) wsdlFile = XMLUtils.getStringValue(child);
      else if (tag.equals("jaxrpc-mapping-file")) jaxrpcMappingFile = XMLUtils.getStringValue(child);
      else if (tag.equals("service-qname")) serviceQName = XMLUtils.getStringValue(child);
      else if (tag.equals("port-component-ref")) portComponentRefs.add(XMLUtils.getSubnodeValue(child, "service-endpoint-interface"));
    }
    // The name is the only required child, since the mapping is written under it.
    if (name == null) throw new InstantiationException("service-ref with missing service-ref-name subtag");
  }

  public String getName() { return name; }
  public String getServiceInterface() { return serviceInterface; }
  public String getWsdlFile() { return wsdlFile; }
  public String getJaxrpcMappingFile() { return jaxrpcMappingFile; }
  public String getServiceQName() { return serviceQName; }
  public List getPortComponentRefs() { return portComponentRefs; }
  public String getWsdlLocation() { return wsdlLocation; }
  public String getServiceImplClass() { return serviceImplClass; }
  public Properties getStubProperties() { return stubProperties; }

  /** Reads a &lt;service-ref-mapping&gt; of the server descriptor. */
  public void parseOrionXML(Node node)
  {
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String tag = child.getNodeName();
      if (child.getNodeType() != Node.ELEMENT_NODE) continue;
      // Both wsdl-location and wsdl-file set the same field; when both appear, the later one wins.
      if (tag.equals("wsdl-location") || tag.equals("wsdl-file")) wsdlLocation = XMLUtils.getStringValue(child);
      else if (tag.equals("service-impl-class")) serviceImplClass = XMLUtils.getStringValue(child);
      else if (tag.equals("stub-property"))
      {
        String property = XMLUtils.getSubnodeValue(child, "name");
        // A stub-property without a name child is dropped.
        if (property != null) stubProperties.setProperty(property, String.valueOf(XMLUtils.getSubnodeValue(child, "value")));
      }
    }
  }

  public void writeOrionXML(PrintWriter out, String indent)
  {
    // A reference without any mapping setting writes no element, so it is omitted from the output.
    if (wsdlLocation == null && serviceImplClass == null && stubProperties.isEmpty()) return;
    out.println(indent + "<service-ref-mapping name=\"" + XMLUtils.encode(name) + "\">");
    if (wsdlLocation != null) out.println(indent + "\t<wsdl-location>" + XMLUtils.encode(wsdlLocation) + "</wsdl-location>");
    if (serviceImplClass != null) out.println(indent + "\t<service-impl-class>" + XMLUtils.encode(serviceImplClass) + "</service-impl-class>");
    // Properties is a hash table, so the stub properties come out in no fixed order.
    for (Iterator i = stubProperties.entrySet().iterator(); i.hasNext();)
    {
      java.util.Map.Entry e = (java.util.Map.Entry) i.next();
      out.println(indent + "\t<stub-property><name>" + XMLUtils.encode((String) e.getKey()) + "</name><value>"
                  + XMLUtils.encode((String) e.getValue()) + "</value></stub-property>");
    }
    out.println(indent + "</service-ref-mapping>");
  }
}
