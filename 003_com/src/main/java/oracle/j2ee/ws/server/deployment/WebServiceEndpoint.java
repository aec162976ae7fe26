/*
 * Holds everything known about one web service port, gathered from two XML sources and written
 * back out as XML. The owning service builds it from the assembly `<port-component>` element, and
 * `postInit` then checks that the required parts were found. `parseDeploymentNode` adds the
 * deployment settings: address, implementor parameters, operations, transport options and
 * generated class names. `writeXML` emits those deployment settings in a form
 * `parseDeploymentNode` reads back, including the `{ns}local` binding attribute. Several
 * deployment tags depend on the component link from the assembly step, so the assembly must be
 * parsed first. Address, operation and handler queries read the state those steps leave.
 */
package oracle.j2ee.ws.server.deployment;

import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.WebComponentDescriptor;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * WebServiceEndpoint aggregates the information of a <code>&lt;port-component&gt;</code>
 * from both the assembly descriptor and the deployment descriptor.
 */
public class WebServiceEndpoint implements XMLizable, WebServiceEndpointInfo {

  // associated service
  private WebService          webService;

  // deployment info
  private boolean             is904 = false;
  /**
   * Named by the `type` attribute of the `<implementor>` tag; while it is null no `<implementor>`
   * block is written.
   */
  private String              implementorType;
  /**
   * Parameter name to text value for the implementor; it is cleared each time an `<implementor>`
   * tag with a type is parsed, so only the last such tag's params remain.
   */
  private Map                 implementorParamValue;
  /**
   * Handlers kept in document order; `addHandler` appends and `postInit` visits them front to
   * back.
   */
  private LinkedList          handlerChain;
  private boolean             singleThreaded = false;
  /**
   * Stays -1 when the tag is absent, and is set to -1 when its text cannot be parsed as a long; it
   * is written out as-is either way.
   */
  private long                maxRequestSize = -1;    
  /**
   * Keyed by input type QName, so two operations with the same input type keep only the later one;
   * a null key is allowed and used by the name-only `addOperation`.
   */
  private Map                 operationsByInputType;

  // wsdl info
  private QName               wsdlPort;
  /**
   * Read from the `bindingQName` attribute in `{namespace}local` form; it stays null when the
   * attribute has no braces.
   */
  private QName               binding;
  private String              soapVersion;
  private String              style;
  private boolean             dimeEncode;
  private boolean             restSupport =  false;    

  // ejb or servlet component information
  private String              endpointName;
  private String              endpointAddressUri;  // <contextroot><subcontext-uri>
  private URL                 endpointAddressURL;
  private String              serviceEndpointInterface;
  private String              ejbLink;
  private String              webComponentLink;

  private BeanDescriptor      ejbComponentImpl;
  private WebComponentDescriptor webComponentImpl;

  /**
   * Prefix-to-URI map filled from `xmlns` attributes; it is only used to resolve the `wsdl-port`
   * prefix when the node is not the parser's own element type. It is created lazily and dropped by
   * `cleanUp`.
   */
  private Map                 xmlNamespace;
  private String              jndiDestinationName;
  private String              jndiConnectionFactoryName;
  
  
  // generated information
  private Element             descriptorElement;
  private String              tieClassName;
  private String              servletImplClassName;   // servlet implementation 
  private String              ejbImplClassName;       // ejb implementation 
                                                                         
  private String              serviceNamespaceUri;
  private String              serviceLocalPart;

  // deployment information
  private static final      QName XSD_ANY 
                                  = new QName("http://www.w3.org/2001/XMLSchema", "any");
          

  /**
   * Tag names shared by the parser and `writeXML`, so the written document can be parsed back.
   */
  private static final       String TAG_ENDPOINT_URI = "endpoint-address-uri"; 
  private static final       String TAG_IMPLEMENTOR  = "implementor";
  private static final       String TAG_SINGLE_THREADED = "single-threaded";

  private static final       String ATTR_NAME  = "name";
  
  /** constructors **/

  public WebServiceEndpoint()
  {
    // Every constructor runs `init` so the handler chain and maps are never null.
    init();
  }


  /**
   * parses the <code>port-component</code> node and 
   * populates the contained information
   *
   * @param parent the owning <code>WebService</code>
   * @param node <code>org.w3c.dom.Node</code> representing
   *    the <code>&lt;port-component></code> node.
   *
   * @throws InstantiationException when required information is
   *    missing
   *
   * @see parseAssemblyNode
   */

  public WebServiceEndpoint(WebService parent, Node node) 
    throws InstantiationException
  {
    // The parent must be set before parsing, because resolving an `ejb-link` during parsing reads
    // the bundle through the parent service.
    init();
    setWebService(parent);
    parseAssemblyNode(node);
  }

  /**
   * Creates fresh collections; any operations, handlers or implementor params held before are
   * discarded.
   */
  private void init() 
  {
    this.handlerChain = new LinkedList();
    this.operationsByInputType = new HashMap();
    this.implementorParamValue = new HashMap();
    this.wsdlPort = null;
  }
  
  /**
   * Must run after `parseAssemblyNode`; it fails on the first missing required item. It only
   * reaches the handlers when every check passes.
   */
  public void postInit()  throws InstantiationException
  {
    // verify required entries are present ..
    if (getEndpointName() == null)
      throw new InstantiationException(
                "port-component-name tag is missing from port-component group");

    // A prefix that resolves to no namespace still yields a non-null QName, so this catches only a
    // missing tag.
    if (getWsdlPort() == null)
      throw new InstantiationException(
                "wsdl-port tag is missing from port-component group");

    if (getServiceEndpointInterface() == null)
      throw new InstantiationException(
                "service-endpoint-interface tag is missing from port-component group");

    // `getLinkName` is null only when neither an ejb link nor a servlet link was set.
    if (getLinkName() == null)
      throw new InstantiationException(
                "either service-impl-bean tag is missing from port-component group " + 
                "or one of servlet-link/ejb-link is not correctly specified" );

    // post-initialize every handler
    Iterator itr = getHandlerChain().iterator();
    // Handlers are post-initialized in chain order; an exception from one stops the rest.
    while (itr.hasNext()) 
    {
      WebServiceHandler handler = ((WebServiceHandler)itr.next());
      handler.postInit();
    }
  }
  
  /**
   * parses the assembly <code>node</code> represented by a given
   * <code>org.w3c.dom.Node</code> and populates the
   * following items of this endpoint
   *    endpoint name
   *    wsdl port
   *    service endpoint interface
   *    ejb / servlet link
   *    port handlers
   *
   * @param parent <code>org.w3c.dom.Node</code> representing
   *    the <code>&lt;port-component/&gt;</code> tag within the assembly descriptor
   *
   * @throws InstantiationException when required information is missing
   */
  public void parseAssemblyNode(Node parent) throws InstantiationException
  {
    // Children are handled one by one and unknown element names are silently ignored; a repeated
    // tag overwrites the earlier value.
    NodeList nodes = parent.getChildNodes();
    for (int i=0; i < nodes.getLength(); i++) 
    {
      Node node = nodes.item(i);

      String name  = node.getNodeName();
      String value = node.getNodeValue();

      // Comment nodes and ID-type entries are skipped before any name check.
      if (XMLUtils.isCommentOrID(name))
        continue;

      if (name.equals("port-component-name")) 
      {
         value = XMLUtils.getStringValue(node);
         setEndpointName(value);
      }
      else if (name.equals("wsdl-port"))
      {
        // The text is a prefixed name, split at the first colon: `tns:MyPort` gives prefix `tns`
        // and local name `MyPort`, while `MyPort` alone gives an empty prefix.
        value = XMLUtils.getStringValue(node);
        final QName wsdlPort;
        String prefix;
        String localName;
        if ( value.indexOf(":") != -1 ) {
          prefix    = value.substring(0, value.indexOf(":"));
          localName = value.substring(value.indexOf(":")+1);
        } else {
          prefix    = "";
          localName = value;
        }
        // The parser's own node type resolves the prefix against in-scope declarations. For other
        // DOM nodes, only the `xmlns` attributes on this element (plus any gathered earlier) are
        // consulted.
        if ( node instanceof XMLNode ) {
          wsdlPort = new QName(((XMLElement)node).resolveNamespacePrefix(prefix), localName);
        } else {
          parseNodeAttributes(node);
          // If no namespace map has been built this yields "", and an unknown prefix yields a null
          // URI.
          wsdlPort = new QName(getXmlNamespace(prefix), localName);
        }
        setWsdlPort(wsdlPort);
      }
      else if (name.equals("service-endpoint-interface"))
      {
        value = XMLUtils.getStringValue(node);
        setServiceEndpointInterface(value);
      }
      else if (name.equals("service-impl-bean")) 
      {
        // The link is resolved as soon as it is read, so an `ejb-link` must name a bean in this
        // service's EJB bundle or an exception is raised here.
        parseServiceImpBean(node);
        resolveComponentLink();
      }
      else if (name.equals("handler"))
      {
        // parse messageHandler
        addHandler(new WebServiceHandler(node));
      }
    }
  }

  /**
   * parses the deployment-time part of the
   * <code>&lt;port-component&gt;</code> descriptor.
   *
   * @param parent <code>org.w3c.dom.Node</code> that represents tag 
   *   <code>&lt;port-component;&gt; </code>
   *
   */
  void parseDeploymentNode(Node parent) throws InstantiationException 
  {
    // The element is cast without a check; callers must pass an Element, and it is kept for
    // `writeRuntimeXml`.
    descriptorElement = (Element)parent;
    // With standard DOM, a missing `style` attribute gives an empty string rather than null, so
    // `writeXML` will still write the attribute form when a binding exists.
    style = ((Element)parent).getAttribute("style");
    binding = decodeQName(((Element)parent).getAttribute("bindingQName"));
    // Tags are read in document order, and some depend on earlier state: endpoint-address-uri
    // trimming uses the rest-support flag only if that tag came first, and both
    // endpoint-address-uri and implementor need the component link set by the assembly parse.
    NodeList nodes = parent.getChildNodes();

    for (int i=0; i < nodes.getLength(); i++) 
    {
      Node   node = nodes.item(i);
   
      String name  = node.getNodeName();
      String value = node.getNodeValue();

      if (XMLUtils.isCommentOrID(name))
        continue;     

      if (name.equals("deployment")) 
      {
        parseDeploymentTag(node);
      }
      else if (name.equals(TAG_ENDPOINT_URI))
      {
        // The address is honored only for EJB-backed ports; for servlet ports the tag is ignored
        // here.
        if (implementedByEjbComponent() )
        {
          value = XMLUtils.getStringValue(node); // sub context root

          if ( ( value != null ) && ( isRestSupport() ) && (value.endsWith("/*") ) )
          {
            value = value.substring(0, value.length() - 2 );
          }

          // The sub-context gets a leading slash. The full address is the context root plus that
          // path: root `/ctx` and `svc` give `/ctx/svc`.
          setEndpointAddressSubContextUri(value);
          setEndpointAddressUri( 
            new StringBuffer().append(getWebService().getWebServicesDescriptor().getContextRoot())
            .append(getEndpointAddressSubContextUri()).toString());
        }
      }
      else if (name.equals(TAG_IMPLEMENTOR))
      {
        parseProprietaryImplementors(node);
      }
      else if (name.equals(TAG_SINGLE_THREADED))
      {
        value = XMLUtils.getStringValue(node);

        // Only "true" or "yes" (any case) turn the flag on; any other value leaves it unchanged
        // rather than clearing it.
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")) 
          singleThreaded = true;
      }
      else if (name.equals("service-endpoint-impl"))
      {
        // the tag names the implementation class of a 9.0.4-style endpoint
        value = XMLUtils.getStringValue(node);

        // Only takes effect if no servlet implementation class was set yet, but the flag below is
        // set regardless.
        setServletImplClassName(value);
        // Marks the port as the older style, which makes `isJsr109Compliant` return false and
        // makes `writeXML` emit `<service-endpoint-impl>`.
        is904 = true;     
      }
      else if (name.equals("operations"))
      {
        // Operations are added on top of any already held; a repeated input type replaces the
        // earlier operation.
        parseOperationsTag(node);
      }
      else if (name.equals("runtime"))
      {
        // ignore
      }
      else if (name.equals("use-dime-encoding")) 
      {
        // Any value other than "true" (ignoring case) turns DIME encoding off.
        dimeEncode = "true".equalsIgnoreCase(XMLUtils.getStringValue(node));
      }
      else if (name.equals("max-request-size")) 
      {
        String maxRequestSizeStr = XMLUtils.getStringValue(node);
        // A blank or missing value leaves the current size untouched. Unparsable text such as
        // `10MB` resets it to -1.
        if ( maxRequestSizeStr != null && maxRequestSizeStr.trim().length() > 0 )
        {
          try 
          {
            maxRequestSize = Long.parseLong(maxRequestSizeStr);
          }
          catch (Exception e)
          {
            maxRequestSize = -1;
          }
        }  
      }
      else if ( name.equals("jms-address") )
      {
        // Both JNDI names come from attributes, and `writeXML` emits `<jms-address>` only when
        // both are non-null.
        Element element = (Element)node;
        jndiDestinationName = element.getAttribute("jndiDestinationName");
        jndiConnectionFactoryName = element.getAttribute("jndiConnectionFactoryName");
      }
      else if (name.equals("ejb-transport-security-constraint"))
      {
        addWebServiceSecurityConstraint(new WebServiceSecurityConstraint(node));
      }
      else if (name.equals("rest-support"))
      {
        restSupport = "true".equalsIgnoreCase(XMLUtils.getStringValue(node));
      }
      else 
      {
        // Unknown tags only produce a console warning; parsing continues.
        System.out.println("warn:unknown tag <"+name+"> in "+ 
          getWebService().getWebServicesDescriptor().getDeploymentDescriptorPath());
      }


    }
  }

  /**
   * Expects `{namespace}local` form: `{urn:x}Port` gives namespace `urn:x` and local name `Port`.
   * Input without both braces yields null.
   */
  private QName decodeQName ( String qname )
  {
    QName rtn = null;
    if ( ( qname != null ) && ( qname.indexOf('{') != -1 ) && (qname.indexOf('}') != -1 ) )
    {
      String nsuri = qname.substring ( qname.indexOf('{')+1 , qname.indexOf('}') );
      String localName = qname.substring ( qname.indexOf('}') + 1 );
      rtn = new QName (nsuri , localName);
    }
    return rtn;
  }

  protected void parseNodeAttributes(final Node node)
    throws InstantiationException
  {
    // Non-element nodes may return null attributes, in which case nothing is recorded.
    final NamedNodeMap map = node.getAttributes();
    if (map != null) {
      int length = map.getLength();
      for (int i=0; i < length; i++)
      {
        Node item = map.item(i);
  
        String name  = item.getNodeName();
        String value = item.getNodeValue();
        // `xmlns:tns` stores the URI under key `tns`; a bare `xmlns` stores it under the empty
        // key, which is what an unprefixed `wsdl-port` value looks up.
        if (name.startsWith("xmlns:")) {
          name = name.substring(name.indexOf(":")+1);
          setXmlNamespace(name, value);
        } else if (name.startsWith("xmlns")) {
          name = "";
          setXmlNamespace(name, value);
        }
      }
    }
  }
  /**
   * parses the <code>&lt;deployment /&gt;</code> block.
   *
   * @param parent <code>org.w3c.dom.Node</code> that represents tag 
   *   <code>&lt;deployment;&gt; </code>
   *
   */
  public void parseDeploymentTag(Node parent) throws InstantiationException
  {
    // Only tie class, service QName and SOAP version are read; other children are ignored.
    NodeList nodes = parent.getChildNodes();
    for (int i=0; i < nodes.getLength(); i++) 
    {
      final Node   node = nodes.item(i);
      final String name = node.getNodeName();
      String value      = node.getNodeValue();

      if (XMLUtils.isCommentOrID(name))
        continue;     

      if (name.equals("tie-class-name")) 
      {
        value = XMLUtils.getStringValue(node);
        setTieClassName(value);
      }
      else if (name.equals("service-qname"))  
      {
        // The service name is only reported by `hasServiceName` when both attributes were present.
        setServiceNamespaceUri(XMLUtils.getNodeAttribute(node, "namespaceURI"));
        setServiceLocalPart(XMLUtils.getNodeAttribute(node, "localpart"));
      }
      else if (name.equals("soap-version")) 
      {
        value = XMLUtils.getStringValue(node);
        setSoapVersion(value);
      }
    }
  }

  public void parseOperationsTag(Node parent) 
  {
    // Walks only `operation` child elements in sibling order.
    Element operationElement = XmlUtil.getFirstChildElementWithName( (Element)parent, 
        "operation" );
    while ( operationElement != null )
    {
      QName inputQName = null;
      String inputString = operationElement.getAttribute("input"); 
      // An empty or missing `input` attribute leaves the input type null, so that operation is
      // stored under the null key.
      if ( ( inputString != null ) && ( inputString.trim().length() > 0 ) )
      {
        inputQName = XmlUtil.parseQName (inputString);
      }
      String operationUse = operationElement.getAttribute("use");
      String operationName = operationElement.getAttribute("name");
      String inputName = operationElement.getAttribute("inputName");
      String outputName = operationElement.getAttribute("outputName");
      // Operations without a name are skipped. Named ones get an empty-namespace QName, so `echo`
      // becomes `{}echo`.
      if ( ( operationName != null ) && ( operationName.trim().length() > 0 ) )
      {
        addOperation( new QName ("", operationName), inputName, outputName, inputQName, operationUse );
      }
      operationElement = 
        XmlUtil.getNextSiblingElementWithName( operationElement, 
          "operation" );
    }
  }

  private void parseProprietaryImplementors( final Node parent )
  {
    // Implementor settings apply only to servlet-linked ports; for EJB ports the whole tag is
    // ignored.
    if (!implementedByWebComponent())
      return;

    // A missing type leaves any earlier implementor type and params intact.
    String value = XMLUtils.getNodeAttribute(parent, "type");
    if (value == null)
    {
      System.out.println("WARN:proprietary implementor type not specified");
      return;
    };

    // Params from a previous implementor tag are dropped before the new ones are read.
    implementorParamValue.clear();
    setImplementorType(value);

    NodeList nodes = parent.getChildNodes();
    for (int i=0; i < nodes.getLength(); i++) 
    {
      final Node   node = nodes.item(i);
      final String name = node.getNodeName();
      String paramValue = node.getNodeValue();

      if (XMLUtils.isCommentOrID(name))
        continue;

      // each param child carries its name as an attribute and its value as text

      if (name.equals("param")) 
      {                                
        // A repeated param name keeps the last value, since the map replaces on put.
        String paramName = XMLUtils.getNodeAttribute(node, ATTR_NAME);
        paramValue = XMLUtils.getStringValue(node);
        implementorParamValue.put(paramName, paramValue);
      }
    }
  }

  public void parseServiceImpBean(Node parent) throws InstantiationException
  {
    NodeList nodes = parent.getChildNodes();
    for (int i=0; i < nodes.getLength(); i++) 
    {
      Node node = nodes.item(i);

      String name  = node.getNodeName();
      String value = node.getNodeValue();

      if (XMLUtils.isCommentOrID(name))
        continue;

      // Either link may be set here; if both appear, both fields are filled and the ejb link takes
      // precedence wherever the two are checked in order.
      if (name.equals("ejb-link")) 
      {
        value = XMLUtils.getStringValue(node);
        setEjbLink(value);
      }
      else if (name.equals("servlet-link")) 
      {
        value = XMLUtils.getStringValue(node);
        setWebComponentLink(value);
      }
    }
  }
  public void writeXML(PrintWriter out, String indention) throws IOException
  {
    // The attribute form is used only when both style and binding are known; the binding is
    // written as `{ns}local`, matching what `decodeQName` reads back.
    if ( (binding != null) && (style != null) ) {
      out.println(indention+"<port-component "
          + ATTR_NAME+"=\""+XMLUtils.encode(getEndpointName())+"\" style=\"" + style + "\" " +
          "bindingQName=\"{" + binding.getNamespaceURI()+"}" + binding.getLocalPart() + "\">");
    } else {
      out.println(indention + "<port-component " 
          + ATTR_NAME+"=\""+XMLUtils.encode(getEndpointName())+"\">");
    }

    if (dimeEncode) {
      out.println(indention+"\t<use-dime-encoding>true</use-dime-encoding>\n");
    }

    // Always written, including the -1 default, so a reparse restores the same value.
    out.println(indention + "\t<max-request-size>"
        + maxRequestSize +
       "</max-request-size>\n");

    if ( restSupport )
    {
      out.println(indention +
          "\t<rest-support>true</rest-support>\n");
    }

    if (jndiConnectionFactoryName != null && jndiDestinationName != null) {
       out.println(indention+"\t<jms-address" 
          + " jndiConnectionFactoryName=\""+jndiConnectionFactoryName+"\" "
          + "jndiDestinationName=\""+jndiDestinationName+"\" "
          + " />\n" );
     }

    // Written without the tab indent used by the sibling tags.
    if (is904) // 9.0.4-style implementation class
      out.println(indention + "<service-endpoint-impl>"
		  +getServletImplClassName()+"</service-endpoint-impl>");

    // The sub-context, not the full address, is written, and only for EJB-backed ports, mirroring
    // where the parser accepts it.
    if ( getEndpointAddressSubContextUri() != null && implementedByEjbComponent()) 
    {
      out.println(indention+"\t<"+TAG_ENDPOINT_URI+">"
          +XMLUtils.encode(getEndpointAddressSubContextUri())+"</"+TAG_ENDPOINT_URI+">");
    }

    // Returns an immutable empty list when none were added, so the loop simply does not run.
    List securityConstraints = getWebServicesSecurityConstraints();
    if (!securityConstraints.isEmpty()) {
      Iterator iterator = securityConstraints.iterator();
      while (iterator.hasNext()) {
        out.println(indention+"\t<ejb-transport-security-constraint>");
        WebServiceSecurityConstraint webServiceSecurityConstraint = 
                                          (WebServiceSecurityConstraint)iterator.next();
        webServiceSecurityConstraint.writeXML(out, indention+"\t"+"\t");
        out.println(indention+"\t</ejb-transport-security-constraint>");
      }
    }
                  
    // Implementor names and values pass through XML encoding; with nested indentation, each param
    // line repeats the indent string twice.
    if (getImplementorType() != null) 
    {
      out.println(indention+"\t<"+ TAG_IMPLEMENTOR+" type=\""
         +XMLUtils.encode(getImplementorType())+"\">");

      // Parameter names and values are written with XML encoding.
      Iterator keyIt = implementorParamValue.keySet().iterator();
      while (keyIt.hasNext())
      {  
        String name = (String)keyIt.next();
        String value = (String)implementorParamValue.get(name);
        out.println(indention+indention+"\t<param name=\""+XMLUtils.encode(name)+"\">"+ XMLUtils.encode(value) + "</param>");
      }
      out.println(indention+"\t</"+TAG_IMPLEMENTOR+">");
    }
    if (singleThreaded) {
      out.println(indention+"\t<"+TAG_SINGLE_THREADED+">true</"+TAG_SINGLE_THREADED+">");
    }
    // Placed after the implementor and single-threaded tags and before operations, copying the
    // stored `<runtime>` element unchanged.
    writeRuntimeXml( out );

    writeOperationsXml( out, indention );

    out.println(indention+"\t<!-- start:deployment time generated info -->");

    // The deployment block is always written, even when empty, with each child emitted only if its
    // value is set.
    out.println(indention+"\t<deployment>");

    if (hasTieClassName()) 
    {
      out.println(indention+indention+"\t<tie-class-name>"
         +XMLUtils.encode(getTieClassName())+"</tie-class-name>");
    }
    if (hasServiceName()) 
    {    
      out.println(indention+indention+"\t<service-qname "
         +"namespaceURI=\""+XMLUtils.encode(serviceNamespaceUri)+"\" "
         +"localpart=\""+XMLUtils.encode(serviceLocalPart)+"\"/>");
    }

    if (getSoapVersion() != null)
    {
      out.println(indention+indention+"\t<soap-version>"
         +XMLUtils.encode(getSoapVersion())+"</soap-version>");
    }

    out.println(indention+"\t</deployment>");
    out.println(indention+"\t<!-- end:deployment time generated info   -->");
    out.println(indention + "</port-component>");
  }

  private void writeRuntimeXml( PrintWriter out ) throws IOException
  {
    // Ports that never went through `parseDeploymentNode` have no stored element, so no runtime
    // block is written.
    if ( descriptorElement == null )
      return;

    try {
      // Relies on the stored element being the parser's own element type to run the `runtime` path
      // query. An XSL failure is swallowed and nothing is written.
      XMLElement runtimeElement = (XMLElement)((XMLElement)descriptorElement).selectSingleNode( "runtime" );
      if ( runtimeElement != null )
      {
        runtimeElement.print( out );
      }
    } catch ( XSLException e ) {
    }
  }

  private void writeOperationsXml( PrintWriter out, String indent) throws IOException
  {
    // Nothing is written when no operations exist. Otherwise the order follows the map's iteration
    // order, not the document order.
    if ( operationsByInputType.size() > 0 )
    {
      indent = indent + "\t";
      Iterator i = operationsByInputType.values().iterator();
      out.println(indent+"<operations>");
      while ( i.hasNext() )
      {
        WebServiceOperation operation = (WebServiceOperation)i.next();
        operation.writeXML(out, indent+"\t");
      }
      out.println(indent+"</operations>");
    }
  }

  public URL getWSDL() throws MalformedURLException
  {
    return webService.getWsdlFileAsUrl();
  }


  /**
   * Opaque slot that this class only stores and returns.
   */
  private Object runtimeData;
  
  public Object getRuntimeData ()
  {
    return runtimeData;
  }
  public void setRuntimeData(Object runtimeData)
  {
    this.runtimeData = runtimeData;
  }

  /*
   * webService type info
   */  

  /**
   * Sets the webService property of this application. 
   * This property associates the WebServiceEndpoint with its parent WebService. 
   *
   * @param service WebService reference. 
   */
  public void setWebService(WebService service)
  {
    this.webService =  service;
  }
  
  /**
   * Returns webService reference with this non-application scoped port
   *
   * @return webService <code>Webservice</code> reference.
   */
  public WebService getWebService()
  {
    return webService;
  }
  
  /*
   * port type info
   */  
  
  
  /**
   * Sets the endpoint name of this application.
   *
   * @param name <code>java.lang.String</code> indicating endpoint name.
   */
  public void setEndpointName(String name)
  {
    this.endpointName = name;  
  }
  
  /**
   * Returns the endpointName of this service as <code>java.lang.String</code>.
   *
   * @return <code>java.lang.String</code> indicating endpoint name.
   */
  public String getEndpointName()
  {
    return endpointName;  
  }

  public void setServiceEndpointInterface(String endpointInterface)
  {
    this.serviceEndpointInterface = endpointInterface;
  }
  
  /**
   * gets the service endpoint interface that was set via
   * port-component/service-endpoint-interface in the assembly descriptor
   *
   * @return the service endpoint interface name
   */
  public String  getServiceEndpointInterface()
  {
    return serviceEndpointInterface;
  }
  
  /**
   * A copy is stored, so later changes through the caller's reference are not seen here.
   */
  public void setWsdlPort(QName port)
  {
    this.wsdlPort =  
      port != null ? new QName(port.getNamespaceURI(), port.getLocalPart()) : null;
  }
  
  public boolean hasWsdlPort()
  {
    return wsdlPort != null;
  }

  public QName getWsdlPort()
  {
    // returns a copy
    return wsdlPort != null ? new QName(wsdlPort.getNamespaceURI(), wsdlPort.getLocalPart()) : null;  
  }

  public void addOperation(QName operationName, String inputName, String outputName, QName inputType)
  {
    WebServiceOperationInfo operation 
      = new WebServiceOperation(this, operationName, inputName, outputName, inputType);        
    // The input type is the map key, so an operation with the same input type as an existing one
    // replaces it.
    operationsByInputType.put(inputType, operation);
  }

  public void addOperation(QName operationName, String inputName, String outputName, QName inputType, String use)
  {
    WebServiceOperationInfo operation 
      = new WebServiceOperation(this, operationName, inputName, outputName, inputType, use);        
    operationsByInputType.put(inputType, operation);
  }

  public Collection getOperations()
  {
    return operationsByInputType.values();
  }

  /**
   * Stores the operation under the null input type, replacing any other operation held there.
   */
  public void addOperation(QName name)
  {
    addOperation(name, null, null, null);
  }

  /**
   * Linear scan for the first operation whose name matches and whose input and output names are
   * both null or equal. A null on one side and a value on the other counts as no match. Returns
   * null when nothing matches.
   */
  public WebServiceOperation getOperation(QName name, String inputName, String outputName) 
  {
    WebServiceOperation operation = null;
    Iterator ops = operationsByInputType.values().iterator();

    while(ops.hasNext())
    {
      WebServiceOperation wsOp =  (WebServiceOperation)ops.next();
      String in = wsOp.getInputName();
      String out = wsOp.getOutputName();

      // `name` must be non-null, since `equals` is called on it.
      if (name.equals(wsOp.getOperationName())
              && (((inputName==null) && (in==null)) 
                  || ((inputName!=null) && (in!=null) && (inputName.equals(in)))) 
              && (((outputName==null) && (out==null)) 
                  || ((outputName!=null) && (out!=null) && (outputName.equals(out))))
        ) 
      {
        operation = wsOp;
        break;
      }
    }
    return operation;
  }

  /**
   * A lookup for a null type returns only the null-keyed entry. For a non-null type with no exact
   * entry, the operation registered under xsd:any is returned if one exists.
   */
  public WebServiceOperationInfo getOperationByInputType(QName qname)
  {
    WebServiceOperationInfo operation;
    if (qname == null)
      operation = (WebServiceOperationInfo)operationsByInputType.get( null );
    else
    {
      operation = (WebServiceOperationInfo)operationsByInputType.get( qname );      
      if ( operation == null )
      {
        operation = (WebServiceOperationInfo)operationsByInputType.get( XSD_ANY );      
      }
    }
    return operation;
  }

  // component info
  
  public boolean resolveComponentLink() throws InstantiationException
  {
    boolean resolved = false;

    // Only EJB links are resolved; servlet links are never checked here, and the method returns
    // false for them.
    if (ejbLink!=null)
    {
      // Throws when the owning bundle is not an EJB bundle, so an `ejb-link` in a web module fails
      // parsing.
      EJBPackage ejbBundle = getEjbBundle();

      if (ejbBundle.hasEjbByName(ejbLink)) 
      {
        resolved = true;     
        BeanDescriptor ejb = ejbBundle.getEjbByName(ejbLink);
        // This also clears any servlet link and resets the ejb link to the bean's own name.
        setEjbComponentImpl(ejb);
        ejbImplClassName = ejb.getEJBClassName();
      }
    }

    return resolved;
  }

  
  public ServerComponent getBundleDescriptor()
  {
    return( getWebService().getBundleDescriptor() );  
  }

  public EJBPackage getEjbBundle() throws InstantiationException
  {
    ServerComponent bundle = getBundleDescriptor();
    // `instanceof` is false for null, so the null check adds nothing but makes the null case
    // explicit.
    if ((bundle!=null) && (bundle instanceof EJBPackage )) 
      return (EJBPackage)getBundleDescriptor();
    else 
      throw new InstantiationException("ejb application corresponding to " +
        "<ejb-link>"+getEjbLink()+"</ejb-link> not found");
  }
  
  public HttpApplicationDescriptor getWebBundle()
  {
    // The cast is unconditional; a bundle of another type raises a ClassCastException.
    return (HttpApplicationDescriptor)getBundleDescriptor();  
  }

  public boolean implementedByEjbComponent()
  {
    return ejbLink!=null;
  }
  
  /**
   * Strips everything up to the first `#`: `app.jar#OrderBean` gives `OrderBean`, and a link
   * without `#` is returned as-is.
   */
  public String getEjbName()
  {
    String link = getEjbLink();
    if (link != null)
    {
      link = (link.indexOf("#") == -1) ? link : link.substring(link.indexOf("#")+1);
    }
    return link;
  }

  public boolean  implementedByEjbComponent(BeanDescriptor ejb)
  {
    return (ejbLink!=null && ejbLink.equals(ejb.getName()));
  }
    
  public boolean implementedByWebComponent()
  {
    return webComponentLink != null;
  }

  public boolean  implementedByWebComponent(WebComponentDescriptor webComp)
  {
    return (webComponentLink!=null && webComponentLink.equals(webComp.getCanonicalName()));
  }

  /**
   * An EJB port's link combines the bean link and the port name: `OrderBean` and `OrderPort` give
   * `OrderBean#OrderPort`. The ejb link wins if both links are set.
   */
  public String getLinkName()
  {
    String linkName = null;
    
    if (implementedByEjbComponent())
        linkName = ejbLink + "#"+endpointName;
    else if (implementedByWebComponent())
        linkName = webComponentLink;
    
    return linkName;
  }

  public void setEjbLink(String link)
  {
    this.ejbLink = link;
  }

  public String getEjbLink()
  {
    return ejbLink;
  }

  /**
   * Setting an EJB implementation clears the servlet side, so a port is backed by at most one
   * component after this call.
   */
  public void setEjbComponentImpl(BeanDescriptor ejbComponent)
  {
    this.webComponentImpl = null;
    this.webComponentLink = null;
    
    this.ejbLink =  ejbComponent.getName();
    this.ejbComponentImpl = ejbComponent;
  }
  
  public BeanDescriptor getEjbComponentImpl()
  {
    return ejbComponentImpl;
  }

  public void setWebComponentLink(String link)
  {
    this.webComponentLink =  link;
  }

  public String getWebComponentLink()
  {
    return webComponentLink;
  }

  /**
   * The mirror of `setEjbComponentImpl`: it clears the EJB side and takes the link from the
   * component's canonical name.
   */
  public void setWebComponentImpl(WebComponentDescriptor webComponent)
  {
    this.ejbComponentImpl = null;
    this.ejbLink =  null;

    this.webComponentLink = webComponent.getCanonicalName();
    this.webComponentImpl = webComponent;
  }


  /*
   * handlerInfo namespace
   */
  public boolean hasHandlers()
  {
    return (handlerChain.size() > 0 );
  }
  
  public void addHandler(WebServiceHandler handler)
  {
    handlerChain.addLast(handler);
  }

  public void removeHandler( WebServiceHandler handler )
  {
    // Relies on the handler's `equals`, and removes only the first matching entry.
    handlerChain.remove( handler );
  }

  /**
   * Stops after the first handler with that name, so duplicates after it stay in the chain.
   */
  public void removeHandlerByName( String handlerName )
  {
    Iterator iter = handlerChain.iterator();
    while ( iter.hasNext() )
    {
      WebServiceHandler next = (WebServiceHandler)iter.next();
      if ( next.getHandlerName().equals( handlerName ) )
      {
        iter.remove();
        break;
      }
    }
  }
  
  /**
   * Returns the live list, so changes by callers affect this port's chain directly.
   */
  public LinkedList getHandlerChain()
  {
    return handlerChain;
  }

  
  public boolean hasEndpointAddressUri()
  {
    // Servlet ports always report an address, even when none was stored.
    if (implementedByWebComponent())
      return true;
      
    return endpointAddressUri != null;
  }

  public boolean hasEndpointAddressURL()
  {
    return endpointAddressURL != null;
  }

  
  public void setEndpointAddressUri(String uri)
  {
    this.endpointAddressUri = uri;
  }


  /**
   * When no address was set, it is built from the context root plus the sub-context and then
   * cached. Root `/ctx` and port `OrderPort` with no sub-context give `/ctx/OrderPort`. Later
   * sub-context changes do not update a cached value.
   */
  public String getEndpointAddressUri()
  {
    if (endpointAddressUri == null)
      endpointAddressUri = 
        new StringBuffer().append(getWebService().getWebServicesDescriptor().getContextRoot())
        .append(getEndpointAddressSubContextUri()).toString();
      
    return endpointAddressUri;
  }


  public void setEndpointAddressSubContextUri(String uri)
  {
    // A leading slash is added when missing: `svc` becomes `/svc`. The argument must be non-null.
    endpointAddressSubContextUri = uri.startsWith("/") ? uri : "/"+uri;
    if (restSupport)                                     
    {
      if (uri.endsWith("/*") )
      {
        endpointAddressSubContextUri = 
          endpointAddressSubContextUri.substring(0, endpointAddressSubContextUri.length() - 2 );
      }
    }
  }


  /**
   * Falls back to `/` plus the port name when no sub-context was set, and does not store that
   * default.
   */
  public String getEndpointAddressSubContextUri()
  {
    if (endpointAddressSubContextUri != null)
      return endpointAddressSubContextUri;
    else 
      return "/" + getEndpointName();  
  }

  private String      endpointAddressSubContextUri;

  public void setEndpointAddressURL(URL url)
  {
    endpointAddressURL = url; 
    // Replaces the cached address with the URL's path, so `getEndpointAddressUri` stays consistent
    // with the URL.
    endpointAddressUri = url.getPath();
  }  


  public String getJndiDestinationName()
  {
    return jndiDestinationName;
  }
  
  public String getJndiConnectionFactoryName()
  {
    return jndiConnectionFactoryName;
  }

  public URL getEndpointAddressURL() throws MalformedURLException
  {
    return endpointAddressURL;
  }
    
  public boolean isRestSupport()
  {
    return restSupport;
  }                              

  public URL  composeEndpointAddress(URL root) throws MalformedURLException
  {
    URL url  = new URL(root.getProtocol(), root.getHost(), 
                 root.getPort(), getEndpointAddressUri());

    endpointAddressURL = url;
    return endpointAddressURL;
  }


  /**
   * Same host part as the root, with the path set to the service's context root only.
   */
  public URL composeRelativeImportAddress(URL root) throws MalformedURLException
  {
    URL relImportURL = new URL( root.getProtocol(), root.getHost(), 
        root.getPort(), getWebService().getWebServicesDescriptor().getContextRoot());
    return relImportURL;
  }

  

  public void setServiceNamespaceUri(String uri)
  {
    serviceNamespaceUri = uri; 
  }

  public void setServiceLocalPart(String localpart)
  {
    serviceLocalPart = localpart;
  }

  public boolean hasServiceName()
  {
    return (serviceNamespaceUri != null) && (serviceLocalPart != null);
  }

 
  public QName  getServiceName()
  {
    return hasServiceName() 
      ? new QName(serviceNamespaceUri, serviceLocalPart) : null;    
  }

  public QName getWsdlService()
  {
    return getServiceName();
  }

  /**
   * Gives the QName's `{ns}local` text, or the literal string "null" when the service name is
   * incomplete.
   */
  public String getName()
  {        
    return hasServiceName() ? new QName(serviceNamespaceUri, serviceLocalPart).toString() : "null";
  }
                 
  /**
   * Only servlet-backed ports can copy the implementation class from their web component, and that
   * component must already have been set.
   */
  public void saveServletImplClass()
  {
    if (implementedByWebComponent())
    {
      servletImplClassName = webComponentImpl.getWebComponentImplementation();
    }
    else 
      throw new IllegalStateException("requires ejb");    
  }
  
  public boolean hasServletImplClass()
  {
    return servletImplClassName != null;
  }

  /**
   * Only takes effect while no name is held, so the first non-null value wins.
   */
  public void setServletImplClassName(String implClassName)
  {
    if (servletImplClassName == null)
      servletImplClassName = implClassName;
  }
  
  public String getServletImplClassName()
  {
    return servletImplClassName;  
  }

  /**
   * Same rule as the servlet class: the first non-null name is kept, including one set when the
   * ejb link is resolved.
   */
  public void setEJBImplClassName(String implClassName)
  {
    if (ejbImplClassName == null)
      ejbImplClassName = implClassName;  
  }
  
  public String getEJBImplClassName()
  {
    return ejbImplClassName;  
  }

  

  
  public boolean hasTieClassName()
  {
    return tieClassName != null;
  }

  public void setTieClassName(String tieClass)
  {
    tieClassName = tieClass;
  }

  public String getTieClassName()
  {
    return tieClassName;  
  }
  
  /**
   * Returns the live map that `writeXML` serializes.
   */
  public Map getImplementorParamMap()
  {
    return implementorParamValue;
  }

  public void setImplementorType(String implementorType)
    {
    this.implementorType = implementorType;
  }

  public String getImplementorType()
  {
    return implementorType;
  }
  public void setXmlNamespace (String name, String value )
  {
    if  (this.xmlNamespace == null) 
    {
      this.xmlNamespace = new HashMap();
    }
    this.xmlNamespace.put(name, value);
  }                                    

  /**
   * Returns "" when no declarations were ever recorded (or after `cleanUp`), but null for an
   * unknown prefix once the map exists.
   */
  public String getXmlNamespace (String name)
  {
    if (this.xmlNamespace == null)
      return "";
    else 
      return (String)this.xmlNamespace.get(name);
  }

  public boolean getExposeWsdl()
  {
    return webService.getExposeWsdl();
  }

  public boolean getExposeTestPage()
  {
    return webService.getExposeTestPage();
  }

  private static final String SOAP_SERVLET_NAME= "oracle.j2ee.ws.server.JAXRPCServlet";
  private static final String SOAP_SINGLE_THREAD_SERVLET_NAME= 
                              "oracle.j2ee.ws.server.SingleThreadJAXRPCServlet";   

  /**
   * Picks the servlet class by the single-threaded flag from the deployment descriptor.
   */
  public String getServletClassName()
  {                                        
    if (singleThreaded)
      return SOAP_SINGLE_THREAD_SERVLET_NAME;
    else 
      return SOAP_SERVLET_NAME; 
  }

  public Element getDescriptorElement()
  {
    return descriptorElement;
  }

  /**
   * returns true if a provided final wsdl for this endpoint exists
   */
  public boolean hasFinalWsdl()
  {       
    return getWebService().hasFinalWsdl();  
  }

  /**
   * Returns a wsdl File as a File object.
   * 
   *
   * @return Wsdl file as a File object.
   */
  public File getWsdlFileAsFile()
  {
    return getWebService().getWsdlFileAsFile();
  }
  
  /**
   * False only after a `service-endpoint-impl` tag was parsed.
   */
  public boolean isJsr109Compliant()
  {
    return !is904;
  }

  public String getWebServiceName()
  {
    return getWebService() != null ? getWebService().getWebServiceName() : null;
  }

  /**
   * After this, namespace lookups return "" until a new declaration recreates the map.
   */
  public void cleanUp()
  {
    if ( xmlNamespace != null )
    {
      xmlNamespace.clear();            
      xmlNamespace = null;
    }
  }

  /**
   * @return the binding
   *
   */
  public QName getBinding()
  {
    return binding;
  }

  /**
   * @param binding the binding to set
   *
   */
  public void setBinding(QName binding)
  {
    this.binding = binding;
  }

  /**
   * @return the style
   *
   */
  public String getStyle()
  {
    return style; 
  }

  /**
   * @param style the style to set
   *
   */
  public void setStyle(String style)
  {
    this.style = style;
  }

  public void setDimeEncode(boolean dimeEncode) {
    this.dimeEncode = dimeEncode;
  }

  public boolean isDimeEncode() {
    return dimeEncode;
  }
  

  public void setSoapVersion(String version)
  {
    this.soapVersion = version;
  }

  public String getSoapVersion()
  {
    return soapVersion;
  }

  /**
   * Returns an immutable empty list when none were added, so callers must not add through the
   * returned list in that case.
   */
  public List getWebServicesSecurityConstraints() {
    if (webServiceSecurityConstraints == null) {
      return Collections.EMPTY_LIST;
    }
    return webServiceSecurityConstraints;
  }

  /**
   * Removes by index, so `pos` must be within the current list size.
   */
  public void removeWebServiceSecurityConstraint(int pos) {
    if (webServiceSecurityConstraints == null) {
      return;
    }
    webServiceSecurityConstraints.remove(pos);
  }

  /**
   * The list is created on first add, and constraints keep their insertion order for `writeXML`.
   */
  public void addWebServiceSecurityConstraint(WebServiceSecurityConstraint securityConstraint) {
    if (webServiceSecurityConstraints == null) {
      webServiceSecurityConstraints = new ArrayList();
    }
    webServiceSecurityConstraints.add(securityConstraint);
  }

  private List webServiceSecurityConstraints;

  public long getMaxRequestSize() {
    return maxRequestSize;
  }

  public void setMaxRequestSize(long maxRequestSize) {
    this.maxRequestSize = maxRequestSize;
  }
                  
  
  /**
   * Multi-line debug dump; the web link and implementation class are shown only when no ejb link
   * is set.
   */
  public String toString()
  {
    StringBuffer sb= new StringBuffer();
    sb.append("\n[debug]   endpoint name  = "+endpointName);
    sb.append("\n[debug]   endpoint intf  = "+serviceEndpointInterface);
    sb.append("\n[debug]   wsdl Port      = "+wsdlPort);
    
    if (ejbLink != null)
      sb.append("\n[debug]   ejb Link       = "+ejbLink);
    else   
    {
      sb.append("\n[debug]   web Link       = "+webComponentLink);
      sb.append("\n[debug]   implementation = "+servletImplClassName);
    }

    sb.append("\n[debug]   generated Tie  = "+tieClassName);
    
    if (singleThreaded)
      sb.append("\n[debug]   Single-threaded servlet requested");

    // Handlers and constraints are listed each followed by a separator line.
    if ( hasHandlers() )
    {
      Iterator handlers = getHandlerChain().iterator();
      sb.append("\n[debug]   handlers :");
      while (handlers.hasNext())
      {
        sb.append(handlers.next().toString());
        sb.append("\n[debug]\t----- \n");
      }
    }
    if ( webServiceSecurityConstraints != null )
    {
      Iterator scIt = webServiceSecurityConstraints.iterator();
      sb.append("\n[debug]   securityConstraints :\n");
      while (scIt.hasNext())
      {
        sb.append(scIt.next().toString());
        sb.append("\n[debug]\t----- \n");
      }                                   
    }
    return sb.toString();
  }   
}
