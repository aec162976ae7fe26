/*
 * Models the web services of one web or EJB module from two descriptors. parseMainNode turns each
 * webservice-description of webservices.xml into a WebService, and parseDeploymentMainNode then
 * applies the matching server settings of oracle-webservices.xml plus module-wide settings:
 * context root, realm, auth method and SSO. Deployment entries are matched by name against the
 * already parsed list, so webservices.xml must be read first. initDeployment can fall back to the
 * oracle-webservices.xml the module itself carries, and writeConfig renders the current settings
 * back as oracle-webservices.xml.
 */
package oracle.j2ee.ws.server.deployment;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.SyntheticWebModuleDescriptor;
import com.dorbevel.xml.XMLUtils;

/**
 * The web services of a web or EJB module: webservices.xml (the standard descriptor) and
 * oracle-webservices.xml (server settings), both under the module's descriptor directory
 * (WEB-INF or META-INF).
 */
public class WebServicesDescriptor extends ServerComponent implements SyntheticWebModuleDescriptor
{
  private final ServerComponent bundle;
  private final boolean ejbWebService;
  private final boolean generateArtifacts;
  /**
   * The directory both descriptor paths are built from; for example "WEB-INF" gives
   * WEB-INF/webservices.xml and WEB-INF/oracle-webservices.xml.
   */
  private String subname = "META-INF";
  private final List webServices = new ArrayList();
  private String contextRoot;
  private String realm;
  private String authMethod;
  private boolean ssoAuth;
  private List keepGeneratedSEIList;

  public WebServicesDescriptor(HttpApplicationDescriptor web)
  {
    bundle = web;
    ejbWebService = false;
    // A web module always generates artifacts; only the EJB constructor lets the caller choose.
    generateArtifacts = true;
    setName(web.getName());
    setContext(web.getContext());
  }

  public WebServicesDescriptor(EJBPackage ejbPackage, boolean generateArtifacts)
  {
    bundle = ejbPackage;
    ejbWebService = true;
    this.generateArtifacts = generateArtifacts;
    setName(ejbPackage.getName());
    setContext(ejbPackage.getContext());
  }

  public void setDefaultDeploymentSubname(String subname) { this.subname = subname; }
  protected String getDefaultDeploymentSubname() { return subname; }
  protected String getAssemblyDescriptorPath() { return subname + "/webservices.xml"; }
  public String getDeploymentDescriptorPath() { return subname + "/oracle-webservices.xml"; }

  public ServerComponent getBundleDescriptor() { return bundle; }
  public boolean isEjbWebService() { return ejbWebService; }
  public boolean isGenerateArtifacts() { return generateArtifacts; }
  public List getWebServices() { return webServices; }
  public String getContextRoot() { return contextRoot; }
  public void setContextRoot(String contextRoot) { this.contextRoot = contextRoot; }
  public String getRealm() { return realm; }
  /** The auth-method coded as the web module codes it: 2 DIGEST, 4 FORM, 8 CLIENT-CERT, else 1 BASIC. */
  public int getAuthMethod() { return "DIGEST".equalsIgnoreCase(authMethod) ? 2 : "FORM".equalsIgnoreCase(authMethod) ? 4 : "CLIENT-CERT".equalsIgnoreCase(authMethod) ? 8 : 1; }
  public boolean getSSOAuth() { return ssoAuth; }
  public void setKeepGeneratedSEIList(List list) { keepGeneratedSEIList = list; }
  public List getKeepGeneratedSEIList() { return keepGeneratedSEIList; }

  public WebService getWebService(String name)
  {
    // Linear search returning the first service with that name, or null when none matches,
    // including when the name is null.
    for (Iterator i = webServices.iterator(); i.hasNext();)
    {
      WebService ws = (WebService) i.next();
      if (ws.getWebServiceName().equals(name)) return ws;
    }
    return null;
  }

  protected void reset()
  {
    super.reset();
    // Clearing after the superclass reset stops a second parse from adding each service again.
    webServices.clear();
  }

  protected void parseMainNode(Node node) throws InstantiationException
  {
    if (node.getNodeName().equals("webservice-description")) webServices.add(new WebService(this, node));
    else super.parseMainNode(node);
  }

  protected void parseDeploymentMainNode(Node node) throws InstantiationException
  {
    // The realm may come from either web-site or ejb-security-realm, and writeConfig writes back
    // whichever name fits the module kind; sso-auth is true only for the text "true" in any case,
    // and any other value turns it off.
    String name = node.getNodeName();
    if (name.equals("webservice-description"))
    {
      String wsName = XMLUtils.getNodeAttribute(node, "name");
      WebService ws = getWebService(wsName);
      // A deployment entry for a service that webservices.xml never declared is an error rather
      // than being ignored.
      if (ws == null) throw new InstantiationException("webservice-description '" + wsName + "' not declared in webservices.xml");
      ws.parseDeploymentNode(node);
    }
    else if (name.equals("context-root")) contextRoot = XMLUtils.getStringValue(node);
    else if (name.equals("web-site") || name.equals("ejb-security-realm")) realm = XMLUtils.getNodeAttribute(node, "name");
    else if (name.equals("auth-method")) authMethod = XMLUtils.getStringValue(node);
    else if (name.equals("sso-auth")) ssoAuth = "true".equalsIgnoreCase(XMLUtils.getStringValue(node));
    else super.parseDeploymentMainNode(node);
  }

  /**
   * Until a deployment has written its own oracle-webservices.xml, the one the module carries
   * (WEB-INF or META-INF) gives the server settings.
   */
  public void setDeploymentData(String data)
  {
    // Records whether a caller supplied deployment data; passing null clears the flag and so
    // allows the fallback in initDeployment again.
    deploymentDataSet = data != null;
    super.setDeploymentData(data);
  }

  private boolean deploymentDataSet;

  public String initDeployment() throws InstantiationException
  {
    String path = getDeploymentDescriptorPath();
    // The module's copy is read only when no data was supplied, the deployment context exists but
    // lacks oracle-webservices.xml, and the module's own context has it.
    if (!deploymentDataSet && getDeploymentContext() != null && !ContextUtils.isInContext(getDeploymentContext(), path)
        && getContext() != null && ContextUtils.isInContext(getContext(), path))
    {
      try
      {
        Object content = getContext().lookup(path);
        // Content that is not a byte array is left unused, and the bytes are always decoded as
        // UTF-8.
        if (content instanceof byte[]) super.setDeploymentData(new String((byte[]) content, "UTF-8"));
      }
      catch (javax.naming.NamingException e)
      {
        // Naming and encoding failures surface as InstantiationException, so deployment fails with
        // the path in the message.
        throw new InstantiationException("Cannot read " + path + ": " + e.getMessage());
      }
      catch (java.io.UnsupportedEncodingException e)
      {
        throw new InstantiationException(e.getMessage());
      }
    }
    return super.initDeployment();
  }

  protected void verifyDocumentType(String rootElementName) throws InstantiationException
  {
    if (!rootElementName.equals("oracle-webservices"))
      throw new InstantiationException(getDeploymentDescriptorPath() + " has root " + rootElementName + ", not oracle-webservices");
  }

  /** The webservices.xml text as it was read, or null when none was. */
  public String getdeploymentDescriptor()
  {
    byte[] content = getConfigContent();
    // Decodes with the encoding the document declared, or UTF-8 when none was recorded.
    return content == null ? null : new String(content, java.nio.charset.Charset.forName(getDocumentEncoding() != null ? getDocumentEncoding() : "UTF-8"));
  }

  /** The oracle-webservices.xml text for the current settings. */
  public String getproprietaryDeploymentDescriptor()
  {
    java.io.StringWriter text = new java.io.StringWriter();
    PrintWriter out = new PrintWriter(text);
    try
    {
      writeConfig(out);
    }
    catch (IOException e)
    {
      // An IOException from writeConfig becomes unchecked, since this getter declares none.
      throw new IllegalStateException("Could not write web services descriptor: " + e.getMessage());
    }
    out.flush();
    return text.toString();
  }

  /** Writes oracle-webservices.xml. */
  protected void writeConfig(PrintWriter out) throws IOException
  {
    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    // The deployment-time attribute is the current time in milliseconds written in hexadecimal, so
    // two renderings of the same settings differ.
    out.println("<oracle-webservices deployment-time=\"" + Long.toHexString(System.currentTimeMillis()) + "\">");
    if (contextRoot != null) out.println("\t<context-root>" + XMLUtils.encode(contextRoot) + "</context-root>");
    // For example, an EJB module with realm "r" gets <ejb-security-realm name="r"/>, and a web
    // module gets <web-site name="r"/>; unset settings are left out.
    if (realm != null) out.println("\t<" + (ejbWebService ? "ejb-security-realm" : "web-site") + " name=\"" + XMLUtils.encode(realm) + "\"/>");
    if (authMethod != null) out.println("\t<auth-method>" + XMLUtils.encode(authMethod) + "</auth-method>");
    if (ssoAuth) out.println("\t<sso-auth>true</sso-auth>");
    for (Iterator i = webServices.iterator(); i.hasNext();)
      ((WebService) i.next()).writeDeploymentXML(out, "\t");
    out.println("</oracle-webservices>");
  }
}
