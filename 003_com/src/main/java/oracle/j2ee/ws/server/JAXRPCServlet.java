/*
 * Serves one web service endpoint over HTTP, and also to other transports through a static
 * registry. init finds the endpoint whose link names this servlet, builds the SAAJ factory for the
 * port's SOAP version, indexes the service endpoint interface's methods by operation name, and
 * creates the implementation and the handler chain; only then does it register itself, and destroy
 * removes that entry first. doPost turns the HTTP request into a SOAPMessage and passes it to
 * invoke. invoke runs the security check and the handler chain, then call, which finds the
 * operation, decodes the arguments with LiteralCodec, calls the target and encodes the result. A
 * thread-local holds the HTTP request being served, so the endpoint context can answer questions
 * about the caller during a call.
 */
package oracle.j2ee.ws.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;

import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;
import oracle.j2ee.ws.server.deployment.WebServiceHandler;
import oracle.j2ee.ws.server.deployment.WebServiceOperationInfo;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.server.deployment.XmlUtil;
import oracle.security.xmlsec.wss.WSSException;
import oracle.security.xmlsec.wss.WSSecurity;

/**
 * The servlet of a web service endpoint (the web container puts it in place of the servlet class
 * that webservices.xml links, or of the EJB that it links). GET ?wsdl answers with the endpoint's
 * WSDL at its real address; a SOAP POST calls the operation that the body element names on the
 * implementation (through the service endpoint interface's method of that name) and answers with
 * its result, or with a SOAP fault. The SOAP messages are the SAAJ provider's.
 */
public class JAXRPCServlet extends HttpServlet
{
  /**
   * The HTTP request this thread is serving, set only for the span of doPost; requests that reach
   * invoke from JMS leave it empty, so EndpointContext's caller methods then throw
   * IllegalStateException.
   */
  private static final ThreadLocal CURRENT = new ThreadLocal();
  /** The servlet of each endpoint in service, for the transports other than HTTP (JmsTransportListener). */
  private static final Map SERVLETS = java.util.Collections.synchronizedMap(new java.util.IdentityHashMap());

  private WebServiceEndpoint endpoint;
  private WsdlPort port;
  private MessageFactory messageFactory;
  /**
   * Operation name to service endpoint interface method: first each method under its own name,
   * where overloads collapse to whichever getMethods lists last, then the names that the mapping
   * file gives.
   */
  private final Map methods = new HashMap();
  /**
   * Stays null when an EJB implements the endpoint, which makes target() look the bean up on each
   * call.
   */
  private Object implementation;
  /** Whether the implementation, if it wraps an EJB, has been given its bean. */
  private boolean wrapperBound;
  /**
   * Null when the descriptor asks for no inbound security, which makes invoke skip the check.
   */
  private InboundSecurity security;
  /**
   * In declared order; invoke runs handleRequest front to back and handleResponse or handleFault
   * back to front.
   */
  private final List handlers = new java.util.ArrayList();

  public void init() throws ServletException
  {
    ServletContext context = getServletContext();
    // The descriptor, the application class loader and the user manager all come from
    // HttpApplication, so no other container can host this servlet.
    if (!(context instanceof HttpApplication))
      throw new ServletException("Web service servlet " + getServletName() + " runs only in the server's web container");
    HttpApplication application = (HttpApplication) context;
    endpoint = findEndpoint(((HttpApplicationDescriptor) application.getConfig()).getWebServicesDescriptor(), getServletName());
    if (endpoint == null)
      throw new ServletException("No web service endpoint for servlet " + getServletName());
    ClassLoader loader = application.getClassLoader();
    try
    {
      // The port's SOAP version picks the factory protocol: exactly "1.2" gives SOAP 1.2, and any
      // other value gives SOAP 1.1.
      port = new WsdlPort(endpoint.getWSDL(), endpoint.getWsdlPort());
      // the SAAJ provider is the server's, which the application's class loader does not show
      Thread thread = Thread.currentThread();
      ClassLoader contextLoader = thread.getContextClassLoader();
      thread.setContextClassLoader(JAXRPCServlet.class.getClassLoader());
      try
      {
        messageFactory = MessageFactory.newInstance("1.2".equals(port.getSoapVersion())
                                                    ? SOAPConstants.SOAP_1_2_PROTOCOL : SOAPConstants.SOAP_1_1_PROTOCOL);
      }
      finally
      {
        // Restored in finally, so the caller's loader is back even when newInstance throws.
        thread.setContextClassLoader(contextLoader);
      }
      // Loaded and initialized through the application's loader, because the interface belongs to
      // the deployed module.
      Class sei = Class.forName(endpoint.getServiceEndpointInterface(), true, loader);
      Method[] all = sei.getMethods();
      for (int i = 0; i < all.length; i++) methods.put(all[i].getName(), all[i]);
      // Runs after the name index is filled, so a mapped wsdl-operation replaces any method
      // indexed under the same name.
      mapMethods(all);
      if (endpoint.implementedByWebComponent())
      {
        // Only web-component endpoints get an instance, and the class needs a no-argument
        // constructor; a ServiceLifecycle implementation is then handed a new EndpointContext.
        implementation = Class.forName(endpoint.getServletImplClassName(), true, loader).getDeclaredConstructor().newInstance();
        if (implementation instanceof ServiceLifecycle) ((ServiceLifecycle) implementation).init(new EndpointContext());
      }
      security = InboundSecurity.forEndpoint(endpoint, application.getUserManager());
      for (Iterator i = endpoint.getHandlerChain().iterator(); i.hasNext();)
      {
        WebServiceHandler declared = (WebServiceHandler) i.next();
        // Each declared handler gets its own instance; its header names are parsed as QNames, and
        // its init parameters are copied into a new HashMap before it is initialized.
        Handler handler = (Handler) Class.forName(declared.getHandlerClass(), true, loader).getDeclaredConstructor().newInstance();
        QName[] headers = new QName[declared.getSoapHeaders().size()];
        for (int j = 0; j < headers.length; j++) headers[j] = XmlUtil.parseQName((String) declared.getSoapHeaders().get(j));
        handler.init(new HandlerInfo(handler.getClass(), new HashMap(declared.getInitParameters()), headers));
        handlers.add(handler);
      }
      // Registering comes last, so the JMS listener finds the servlet only after every step above
      // has succeeded.
      SERVLETS.put(endpoint, this);
    }
    catch (Exception e)
    {
      // endpoint is never null here, because the earlier check throws first; the cause is kept so
      // the full stack reaches the container.
      ServletException se = new ServletException("Web service " + endpoint.getEndpointName() + ": " + e);
      se.initCause(e);
      throw se;
    }
  }

  /**
   * Operations the JAX-RPC mapping file of the web service maps to methods of another name
   * (service-endpoint-method-mapping: java-method-name, wsdl-operation).
   */
  private void mapMethods(Method[] all) throws Exception
  {
    String path = endpoint.getWebService().getJaxrpcMappingFile();
    Object content;
    try
    {
      // The mapping file is looked up by its path in the descriptor's naming context and is
      // expected to come back as raw bytes; a name that is not bound leaves the index as it
      // stands.
      content = path == null ? null : endpoint.getWebService().getWebServicesDescriptor().getContext().lookup(path);
    }
    catch (javax.naming.NameNotFoundException e)
    {
      return;
    }
    // A null path gives null content, which stops here as well.
    if (!(content instanceof byte[])) return;
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    // The wildcard namespace matches mapping elements whatever namespace the file declares.
    NodeList mappings = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream((byte[]) content))
      .getElementsByTagNameNS("*", "service-endpoint-method-mapping");
    for (int i = 0; i < mappings.getLength(); i++)
    {
      Element mapping = (Element) mappings.item(i);
      List java = LiteralCodec.children(mapping, "java-method-name"), wsdl = LiteralCodec.children(mapping, "wsdl-operation");
      // A mapping that lacks either element is skipped.
      if (java.isEmpty() || wsdl.isEmpty()) continue;
      // Both names are trimmed. Every method with that Java name is put under the WSDL name, so
      // with overloads the last one listed wins.
      String method = ((Element) java.get(0)).getTextContent().trim();
      for (int j = 0; j < all.length; j++)
        if (all[j].getName().equals(method)) methods.put(((Element) wsdl.get(0)).getTextContent().trim(), all[j]);
    }
  }

  /** The endpoint whose link names the servlet. */
  private static WebServiceEndpoint findEndpoint(WebServicesDescriptor descriptor, String servletName)
  {
    // With no descriptor there is no endpoint, and init then throws.
    if (descriptor == null) return null;
    for (Iterator i = descriptor.getWebServices().iterator(); i.hasNext();)
      for (Iterator j = ((WebService) i.next()).getEndpoints().iterator(); j.hasNext();)
      {
        WebServiceEndpoint ep = (WebServiceEndpoint) j.next();
        // The first endpoint whose link name equals the servlet name wins.
        if (servletName.equals(ep.getLinkName())) return ep;
      }
    return null;
  }

  /** The servlet in service for the endpoint, or null. */
  static JAXRPCServlet forEndpoint(WebServiceEndpoint endpoint)
  {
    // The registry is an identity map, so only the same WebServiceEndpoint object finds the
    // servlet.
    return (JAXRPCServlet) SERVLETS.get(endpoint);
  }

  MessageFactory getMessageFactory()
  {
    return messageFactory;
  }

  public void destroy()
  {
    // The entry is removed first, so the JMS listener stops finding the servlet before its
    // handlers and implementation are destroyed.
    SERVLETS.remove(endpoint);
    for (Iterator i = handlers.iterator(); i.hasNext();) ((Handler) i.next()).destroy();
    if (implementation instanceof ServiceLifecycle) ((ServiceLifecycle) implementation).destroy();
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    String query = request.getQueryString();
    // The query must be exactly "wsdl" ignoring case, so "?WSDL" gets the WSDL, but "?wsdl&x=1"
    // gets the HTML page. When the WSDL is not exposed, every GET gets the page without the link.
    if (query == null || !query.equalsIgnoreCase("wsdl") || !endpoint.getExposeWsdl())
    {
      response.setContentType("text/html; charset=UTF-8");
      response.getWriter().println("<html><body><h1>Web service " + endpoint.getEndpointName() + "</h1>"
                                   + (endpoint.getExposeWsdl() ? "<a href=\"?wsdl\">WSDL</a>" : "") + "</body></html>");
      return;
    }
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      // The WSDL is parsed again for each request, so rewriting the address never changes the
      // deployed file.
      Document wsdl = factory.newDocumentBuilder().parse(endpoint.getWSDL().toExternalForm());
      NodeList ports = wsdl.getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "port");
      for (int i = 0; i < ports.getLength(); i++)
      {
        Element p = (Element) ports.item(i);
        // Only ports whose name equals the local part of the endpoint's port are rewritten; the
        // namespace is not compared.
        if (!p.getAttribute("name").equals(endpoint.getWsdlPort().getLocalPart())) continue;
        // getRequestURL has no query string, so a request for the WSDL at some URL gets that same
        // URL, minus "?wsdl", as the endpoint location.
        for (Iterator a = LiteralCodec.children(p, "address").iterator(); a.hasNext();)
          ((Element) a.next()).setAttribute("location", request.getRequestURL().toString());
      }
      response.setContentType("text/xml; charset=UTF-8");
      // An identity transform writes the edited DOM straight to the response.
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(wsdl), new StreamResult(response.getOutputStream()));
    }
    catch (Exception e)
    {
      throw new ServletException("Cannot read the WSDL of " + endpoint.getEndpointName() + ": " + e, e);
    }
  }

  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // Set before the message is built so implementation code reached through invoke can see the
    // request; removed in finally so a pooled thread never keeps it.
    CURRENT.set(request);
    SOAPMessage answer;
    try
    {
      MimeHeaders headers = new MimeHeaders();
      // Every value of every HTTP header is copied, so SAAJ sees the Content-Type that decides how
      // the body is parsed.
      for (Enumeration names = request.getHeaderNames(); names.hasMoreElements();)
      {
        String name = (String) names.nextElement();
        for (Enumeration values = request.getHeaders(name); values.hasMoreElements();)
          headers.addHeader(name, (String) values.nextElement());
      }
      InputStream in = request.getInputStream();
      SOAPMessage message;
      try
      {
        message = messageFactory.createMessage(headers, in);
        // Asking for the body forces the parse, so a request that is not a SOAP message fails here
        // and is answered with a Client fault instead of a ServletException.
        message.getSOAPBody();
      }
      catch (SOAPException e)
      {
        message = null;
      }
      answer = message == null ? fault(true, "The request is not a SOAP message") : invoke(message);
    }
    catch (SOAPException e)
    {
      // A SOAPException from invoke, or from building a fault, cannot be answered as SOAP and goes
      // to the container.
      throw new ServletException(e);
    }
    finally
    {
      CURRENT.remove();
    }
    try
    {
      // saveChanges brings the MIME headers up to date, so the Content-Type read next matches what
      // writeTo sends.
      if (answer.saveRequired()) answer.saveChanges();
      String[] type = answer.getMimeHeaders().getHeader("Content-Type");
      response.setContentType(type != null ? type[0] : "text/xml; charset=utf-8");
      // A fault is sent with status 500, and any other answer with 200.
      response.setStatus(answer.getSOAPBody().hasFault() ? HttpServletResponse.SC_INTERNAL_SERVER_ERROR : HttpServletResponse.SC_OK);
      OutputStream out = response.getOutputStream();
      answer.writeTo(out);
      out.flush();
    }
    catch (SOAPException e)
    {
      throw new ServletException(e);
    }
  }

  /**
   * Answers a request: its WS-Security check, then the JAX-RPC handlers of the port (in order; one
   * that returns false answers with the message it leaves), the call, and the handlers again in
   * reverse order with the answer (handleFault for a fault).
   */
  SOAPMessage invoke(SOAPMessage request) throws SOAPException
  {
    // A failed security check answers with a fault before any handler runs.
    if (security != null)
    {
      try
      {
        security.check(request);
      }
      catch (WSSException e)
      {
        String code = e.getFaultCode();
        // The fault code's prefix is dropped and the local part is put in the WS-Security
        // namespace, so "p:InvalidSecurity" becomes wsse:InvalidSecurity. A code with no colon is
        // kept whole, since indexOf gives -1 and the substring starts at 0.
        return fault(new QName(WSSecurity.WSSE_NS, code.substring(code.indexOf(':') + 1), "wsse"), e.getMessage());
      }
    }
    HandlerContext context = new HandlerContext(request);
    // Counts the handlers whose handleRequest ran, including one that returned false, so that
    // handler is also told about the answer.
    int called = 0;
    boolean blocked = false;
    try
    {
      while (called < handlers.size() && !blocked)
        blocked = !((Handler) handlers.get(called++)).handleRequest(context);
      // When a handler blocks, call is skipped and the message that handler left becomes the
      // answer.
      if (!blocked) context.setMessage(call(context.getMessage()));
      // Decided once from the answer, before the reverse pass: either every handler gets
      // handleFault or every one gets handleResponse.
      boolean failed = context.getMessage().getSOAPBody().hasFault();
      for (int i = called - 1; i >= 0; i--)
        if (failed) ((Handler) handlers.get(i)).handleFault(context);
        else ((Handler) handlers.get(i)).handleResponse(context);
    }
    catch (SOAPFaultException e)
    {
      // A SOAPFaultException from any handler drops the message in the context and answers with
      // the fault it carries.
      return fault(e.getFaultCode(), e.getFaultString());
    }
    return context.getMessage();
  }

  /** Calls the operation the request's body names; any failure is answered as a fault. */
  private SOAPMessage call(SOAPMessage request) throws SOAPException
  {
    // The first element child of the body names the operation, for example a body whose first
    // child is ns:getQuote.
    List elements = LiteralCodec.children(request.getSOAPBody(), null);
    if (elements.isEmpty()) return fault(true, "The SOAP body names no operation");
    Element body = (Element) elements.get(0);
    // A body element with no namespace gets the empty namespace, so it can match a QName that was
    // built without one.
    QName name = new QName(body.getNamespaceURI() == null ? "" : body.getNamespaceURI(), body.getLocalName());
    WsdlPort.Operation operation = null;
    // The descriptor's operation info is tried first. The scan of WSDL operations by request
    // element below runs only when the descriptor lists no operations at all.
    WebServiceOperationInfo info = endpoint.getOperationByInputType(name);
    if (info != null) operation = port.getOperation(info.getOperationName().getLocalPart());
    for (Iterator i = port.getOperations().iterator(); operation == null && endpoint.getOperations().isEmpty() && i.hasNext();)
    {
      WsdlPort.Operation candidate = (WsdlPort.Operation) i.next();
      if (name.equals(candidate.request)) operation = candidate;
    }
    Method method = operation == null ? null : (Method) methods.get(operation.name);
    if (method == null) return fault(true, "No operation of " + endpoint.getEndpointName() + " takes " + name);
    Object result;
    try
    {
      Class[] types = method.getParameterTypes();
      Object[] args = new Object[types.length];
      // With no parameter names and one Java parameter, the whole body element is the argument:
      // passed as is when the type accepts an Element, else decoded. A mismatch in the count is a
      // Server fault.
      if (operation.params == null && types.length == 1)
        args[0] = Element.class.isAssignableFrom(types[0]) ? body : LiteralCodec.read(body, types[0]);
      else if (operation.params == null || operation.params.size() != types.length)
        return fault(false, "Operation " + operation.name + " does not match " + method);
      else
        for (int i = 0; i < types.length; i++)
          args[i] = LiteralCodec.read(LiteralCodec.children(body, (String) operation.params.get(i)), types[i]);
      Object target = target();
      // The method is looked up again by name and parameter types on the target's own class, so
      // the target needs a public method with that signature, not the interface type.
      result = target.getClass().getMethod(method.getName(), types).invoke(target, args);
    }
    catch (InvocationTargetException e)
    {
      Throwable cause = e.getCause();
      // Nested RemoteException details are unwrapped down to the innermost cause, so the Server
      // fault shows the exception the business code threw.
      while (cause instanceof java.rmi.RemoteException && ((java.rmi.RemoteException) cause).detail != null)
        cause = ((java.rmi.RemoteException) cause).detail;
      return fault(false, cause.toString());
    }
    catch (Exception e)
    {
      // Any other exception, including one from decoding or from target(), is answered as a Client
      // fault.
      return fault(true, "Bad request for " + operation.name + ": " + e);
    }
    SOAPMessage answer = messageFactory.createMessage();
    try
    {
      // The response wrapper, with prefix ns0, is added even for a void method, which then answers
      // with that empty element.
      SOAPElement element = answer.getSOAPBody().addBodyElement(new QName(operation.response.getNamespaceURI(),
                                                                          operation.response.getLocalPart(), "ns0"));
      if (method.getReturnType() == void.class) return answer;
      // For use "encoded", the wrapper carries the SOAP encoding style and LiteralCodec writes
      // encoded values.
      boolean encoded = "encoded".equals(operation.use);
      if (encoded) element.setEncodingStyle(LiteralCodec.SOAP_ENCODING);
      // With no named result part, the wrapper is filled from the result object; otherwise the
      // value is written under the result name.
      if (operation.result == null) LiteralCodec.fill(element, operation.childNamespace, result, encoded);
      else LiteralCodec.write(element, operation.childNamespace, operation.result, result, method.getReturnType(), encoded);
    }
    catch (Exception e)
    {
      return fault(false, "Cannot write the result of " + operation.name + ": " + e);
    }
    return answer;
  }

  /**
   * What the operations are called on: the endpoint's class, or the bean its ejb-link names. The
   * class the assembler writes for an EJB 2.0 bean (runtime property factoryType ejb) is first
   * given the bean that its ejbJndiName reference names.
   */
  private synchronized Object target() throws Exception
  {
    // Synchronized, so the EJB wrapper is given its bean exactly once even when the first calls
    // arrive together.
    if (implementation != null && !wrapperBound)
    {
      // A new EndpointContext reads the runtime properties from the descriptor again.
      MessageContext runtime = new EndpointContext().getMessageContext();
      if ("ejb".equals(runtime.getProperty("factoryType")))
      {
        Object home = new InitialContext().lookup("java:comp/env/" + runtime.getProperty("ejbJndiName"));
        // The reference comes from create() on the home and is passed to setRemoteRef(Remote) by
        // reflection.
        implementation.getClass().getMethod("setRemoteRef", java.rmi.Remote.class)
          .invoke(implementation, home.getClass().getMethod("create").invoke(home));
      }
      // Set even when factoryType is not ejb, so the properties are checked only on the first
      // call.
      wrapperBound = true;
    }
    if (implementation != null) return implementation;
    // With no implementation, the endpoint's ejb-link is looked up on each call. A home gives a
    // new bean through create(), and any other bound object is called directly.
    Object home = new InitialContext().lookup("java:comp/env/" + endpoint.getEjbName());
    if (home instanceof javax.ejb.EJBHome || home instanceof javax.ejb.EJBLocalHome)
      return home.getClass().getMethod("create").invoke(home);
    return home;
  }

  /** A fault: Client (the request is wrong) or Server. */
  private SOAPMessage fault(boolean client, String text) throws SOAPException
  {
    // port is null only when init failed before setting it, which falls back to SOAP 1.1. For
    // example, a SOAP 1.1 client error gives the code Client in the SOAP 1.1 envelope namespace.
    boolean soap12 = "1.2".equals(port == null ? null : port.getSoapVersion());
    return fault(soap12 ? (client ? SOAPConstants.SOAP_SENDER_FAULT : SOAPConstants.SOAP_RECEIVER_FAULT)
                 : new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, client ? "Client" : "Server"), text);
  }

  private SOAPMessage fault(QName code, String text) throws SOAPException
  {
    SOAPMessage message = messageFactory.createMessage();
    // The fault is built with the same factory as every other answer, so it has the port's SOAP
    // version.
    message.getSOAPBody().addFault(code, text);
    return message;
  }

  /** What the handlers of a call share: the message (request, then answer) and properties. */
  private static class HandlerContext extends HashMap implements SOAPMessageContext
  {
    private SOAPMessage message;

    HandlerContext(SOAPMessage message)
    {
      this.message = message;
    }

    public SOAPMessage getMessage() { return message; }
    public void setMessage(SOAPMessage message) { this.message = message; }
    /**
     * No roles are reported to the handlers.
     */
    public String[] getRoles() { return new String[0]; }
    /**
     * Properties live in the context's own HashMap, so each call starts with none.
     */
    public void setProperty(String name, Object value) { put(name, value); }
    public Object getProperty(String name) { return get(name); }
    public void removeProperty(String name) { remove(name); }
    public boolean containsProperty(String name) { return containsKey(name); }
    public Iterator getPropertyNames() { return keySet().iterator(); }
  }

  /** The endpoint context an implementation gets: the caller of the request being served. */
  private class EndpointContext implements ServletEndpointContext
  {
    /** Holds the runtime properties of the port in oracle-webservices.xml (runtime/property name="..."). */
    private final MessageContext messageContext = new MessageContext()
    {
      // Read when each EndpointContext is created, so changes made through setProperty stay in
      // that context.
      private final Map properties = runtimeProperties();
      public void setProperty(String name, Object value) { properties.put(name, value); }
      public Object getProperty(String name) { return properties.get(name); }
      public void removeProperty(String name) { properties.remove(name); }
      public boolean containsProperty(String name) { return properties.containsKey(name); }
      public Iterator getPropertyNames() { return properties.keySet().iterator(); }
    };

    private Map runtimeProperties()
    {
      Map properties = new HashMap();
      Element runtime = XmlUtil.getFirstChildElementWithName(endpoint.getDescriptorElement(), "runtime");
      // A missing runtime element leaves the map empty. With duplicate property names the later
      // one wins, and values are trimmed.
      for (Iterator i = runtime == null ? null : LiteralCodec.children(runtime, "property").iterator(); i != null && i.hasNext();)
      {
        Element property = (Element) i.next();
        properties.put(property.getAttribute("name"), property.getTextContent().trim());
      }
      return properties;
    }

    private HttpServletRequest request()
    {
      HttpServletRequest request = (HttpServletRequest) CURRENT.get();
      // Outside doPost, for example during init or on a JMS call, no request is set and the caller
      // methods throw.
      if (request == null) throw new IllegalStateException("Not serving a request");
      return request;
    }

    public MessageContext getMessageContext() { return messageContext; }
    public Principal getUserPrincipal() { return request().getUserPrincipal(); }
    /**
     * getSession(false) never creates a session; it gives null when the caller has none.
     */
    public HttpSession getHttpSession() { return request().getSession(false); }
    public ServletContext getServletContext() { return JAXRPCServlet.this.getServletContext(); }
    public boolean isUserInRole(String role) { return request().isUserInRole(role); }
  }
}
