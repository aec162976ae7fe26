/*
 * Holds one webservice-description read from the standard descriptor, with its endpoints created
 * in document order. parseDeploymentNode then applies the server descriptor: it sets the expose
 * flags and passes each named port-component to its declared endpoint. getWsdlFileAsFile finds the
 * WSDL on disk, copying its folder out of an archived module into the deployment directory when
 * needed. The URL, directory and presence checks all go through it. writeDeploymentXML writes the
 * server settings back in the form parseDeploymentNode reads.
 */
package oracle.j2ee.ws.server.deployment;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.nio.file.Files;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.xml.XMLUtils;

/**
 * A &lt;webservice-description&gt;: one WSDL with its port components (endpoints), plus the server
 * settings for it (whether the WSDL and a test page are served).
 */
public class WebService
{
  /**
   * The owning descriptor, which supplies the module and deployment naming contexts used to find
   * the WSDL.
   */
  private final WebServicesDescriptor descriptor;
  private String webServiceName;
  private String wsdlFile;
  private String jaxrpcMappingFile;
  private final List endpoints = new ArrayList();
  /**
   * Both default to true; only a setting of false is written back.
   */
  private boolean exposeWsdl = true;
  private boolean exposeTestPage = true;

  public WebService(WebServicesDescriptor descriptor, Node node) throws InstantiationException
  {
    this.descriptor = descriptor;
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String name = child.getNodeName();
      if (child.getNodeType() != Node.ELEMENT_NODE || XMLUtils.isCommentOrID(name)) continue;
      if (name.equals("webservice-description-name")) webServiceName = XMLUtils.getStringValue(child);
      else if (name.equals("wsdl-file")) wsdlFile = XMLUtils.getStringValue(child);
      else if (name.equals("jaxrpc-mapping-file")) jaxrpcMappingFile = XMLUtils.getStringValue(child);
      else if (name.equals("port-component")) endpoints.add(new WebServiceEndpoint(this, child));
    }
    // The description name is the only required child; it names the server settings entry.
    if (webServiceName == null) throw new InstantiationException("webservice-description with missing webservice-description-name");
  }

  /** Reads the server settings of this description (&lt;webservice-description name="..."&gt;). */
  void parseDeploymentNode(Node node) throws InstantiationException
  {
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String name = child.getNodeName();
      if (child.getNodeType() != Node.ELEMENT_NODE || XMLUtils.isCommentOrID(name)) continue;
      // Any text other than "false", in any case, counts as true, including an empty element.
      if (name.equals("expose-wsdl")) exposeWsdl = !"false".equalsIgnoreCase(XMLUtils.getStringValue(child));
      else if (name.equals("expose-testpage")) exposeTestPage = !"false".equalsIgnoreCase(XMLUtils.getStringValue(child));
      else if (name.equals("port-component"))
      {
        // A server entry must name an endpoint declared by the standard descriptor, or deployment
        // fails.
        WebServiceEndpoint endpoint = getEndpoint(XMLUtils.getNodeAttribute(child, "name"));
        if (endpoint == null)
          throw new InstantiationException("port-component '" + XMLUtils.getNodeAttribute(child, "name")
                                           + "' of " + webServiceName + " not declared in webservices.xml");
        // the endpoint keeps its element as the XML parser's (it copies the runtime settings back out)
        endpoint.parseDeploymentNode(child instanceof XMLElement ? child : new XMLDocument().importNode(child, true));
      }
    }
  }

  public WebServiceEndpoint getEndpoint(String name)
  {
    for (Iterator i = endpoints.iterator(); i.hasNext();)
    {
      WebServiceEndpoint endpoint = (WebServiceEndpoint) i.next();
      // Returns the first endpoint with that name; an endpoint without a name never matches, not
      // even a null name.
      if (endpoint.getEndpointName() != null && endpoint.getEndpointName().equals(name)) return endpoint;
    }
    return null;
  }

  public WebServicesDescriptor getWebServicesDescriptor() { return descriptor; }
  public ServerComponent getBundleDescriptor() { return descriptor.getBundleDescriptor(); }
  public List getEndpoints() { return endpoints; }
  public String getWebServiceName() { return webServiceName; }
  public String getWsdlFile() { return wsdlFile; }
  public String getJaxrpcMappingFile() { return jaxrpcMappingFile; }
  public boolean getExposeWsdl() { return exposeWsdl; }
  public boolean getExposeTestPage() { return exposeTestPage; }

  /**
   * The WSDL file in the module, or null when the module names no WSDL. A module kept as an archive
   * (an EJB jar) has the folder of its WSDL (with the documents the WSDL imports) copied out into
   * its deployment directory.
   */
  public File getWsdlFileAsFile()
  {
    if (wsdlFile == null) return null;
    // A module unpacked on disk gives the file directly, and nothing is copied.
    File onDisk = ContextUtils.getFile(descriptor.getContext(), wsdlFile, false);
    if (onDisk != null) return onDisk;
    int slash = wsdlFile.lastIndexOf('/');
    try
    {
      File deployment = ContextUtils.getFile(descriptor.getDeploymentContext(), false);
      if (deployment == null) return null;
      // The copy keeps the WSDL's path inside the module, under the deployment directory.
      File copy = new File(deployment, wsdlFile);
      // The folder is copied only when the WSDL copy is missing. For "META-INF/wsdl/Svc.wsdl" the
      // last slash is at index 13, so context "META-INF/wsdl" is copied to
      // deployment/META-INF/wsdl; a path without a slash copies the whole module root.
      if (!copy.isFile())
        copyOut(slash < 0 ? descriptor.getContext() : (Context) descriptor.getContext().lookup(wsdlFile.substring(0, slash)),
                copy.getParentFile());
      return copy;
    }
    catch (NamingException e)
    {
      // A naming failure or a missing deployment directory is reported as null, the same as having
      // no WSDL.
      return null;
    }
    catch (InstantiationException e)
    {
      return null;
    }
    catch (IOException e)
    {
      // A failed disk write is unchecked, so callers see an IllegalStateException, not a null.
      throw new IllegalStateException("Could not copy the WSDL of " + webServiceName + ": " + e.getMessage());
    }
  }

  private static void copyOut(Context folder, File to) throws NamingException, IOException
  {
    // Walks the naming context recursively: byte[] entries become files and subcontexts become
    // directories, and anything else is skipped. Files.write replaces existing files of the same
    // name.
    to.mkdirs();
    for (NamingEnumeration names = folder.list(""); names.hasMore();)
    {
      String name = ((NameClassPair) names.next()).getName();
      Object value = folder.lookup(name);
      if (value instanceof byte[]) Files.write(new File(to, name).toPath(), (byte[]) value);
      else if (value instanceof Context) copyOut((Context) value, new File(to, name));
    }
  }

  /** The directory of the WSDL file (other documents it imports live there too), or null. */
  public File getWsdlDir()
  {
    // Each call repeats the lookup in getWsdlFileAsFile, which may copy the folder out if the WSDL
    // is still missing.
    File wsdl = getWsdlFileAsFile();
    return wsdl == null ? null : wsdl.getParentFile();
  }

  public URL getWsdlFileAsUrl()
  {
    File wsdl = getWsdlFileAsFile();
    try
    {
      // A null file gives a null URL rather than an exception.
      return wsdl == null ? null : wsdl.toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IllegalStateException("No URL for " + wsdl);
    }
  }

  /** Whether the WSDL the endpoints are published with is present. */
  public boolean hasFinalWsdl()
  {
    File wsdl = getWsdlFileAsFile();
    // Also false when a copy was attempted but the WSDL file did not appear.
    return wsdl != null && wsdl.isFile();
  }

  void writeDeploymentXML(PrintWriter out, String indent) throws IOException
  {
    out.println(indent + "<webservice-description name=\"" + XMLUtils.encode(webServiceName) + "\">");
    // Only false flags are written, since parseDeploymentNode reads a missing element as true.
    if (!exposeWsdl) out.println(indent + "\t<expose-wsdl>false</expose-wsdl>");
    if (!exposeTestPage) out.println(indent + "\t<expose-testpage>false</expose-testpage>");
    for (Iterator i = endpoints.iterator(); i.hasNext();)
      ((WebServiceEndpoint) i.next()).writeXML(out, indent + "\t");
    out.println(indent + "</webservice-description>");
  }
}
