/*
 * Loads a WSDL once and keeps, for one port, what dispatching a SOAP call needs: the service and
 * binding names, the binding style, the SOAP version and one Operation per binding operation. The
 * constructor finds the port, reads style and version from the binding extensions, then builds
 * each Operation through operation(). That method takes rpc names from the message parts, and
 * document names from the schema declarations of the part elements. It does this through schemaOf,
 * elementDeclaration and sequence. After construction the object is only read through its getters,
 * and the operations map keeps binding order.
 */
package oracle.j2ee.ws.server;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.extensions.soap12.SOAP12Binding;
import javax.wsdl.extensions.soap12.SOAP12Body;
import javax.wsdl.extensions.soap12.SOAP12Operation;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One port of a WSDL as the runtime calls it: for each operation of its SOAP binding, the element
 * a request carries in the SOAP body, the names of the parameters inside it, and the element and
 * result name of the answer. Document style takes them from the schema of the part elements
 * (a wrapper element's sequence gives the parameters), rpc style from the message parts.
 */
public class WsdlPort
{
  /** An operation of the binding. */
  public static class Operation
  {
    /**
     * The binding operation name, which is also the key in the operations map.
     */
    public String name;
    /**
     * The operation's style: the port style unless its soap:operation gives its own.
     */
    public String style;
    /**
     * "literal" or "encoded", from the input soap:body; "literal" when nothing is given.
     */
    public String use;
    /**
     * Names of the abstract operation's input and output, null when absent or unnamed.
     */
    public String inputName;
    public String outputName;
    /** The body element of a request. */
    public QName request;
    /** The parameter element names inside the request element; null when the request element is itself the one parameter. */
    public List params;
    /** The body element of the answer. */
    public QName response;
    /** The result element name inside the answer element; null for none or when the answer element is itself the result. */
    public String result;
    /** The namespace of the parameter and result elements ("" when unqualified). */
    public String childNamespace = "";
  }

  /**
   * Keyed by operation name in binding order; a repeated name replaces the earlier Operation but
   * keeps its first position.
   */
  private final Map operations = new LinkedHashMap();
  private QName service;
  private QName binding;
  /**
   * Defaults used when the binding's SOAP extension gives no style or is absent.
   */
  private String style = "document";
  private String soapVersion = "1.1";

  /** Reads the port of that name (its local part is matched) from the WSDL. */
  public WsdlPort(URL wsdl, QName portName) throws WSDLException
  {
    WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
    // Turns off the WSDL reader's progress output.
    reader.setFeature("javax.wsdl.verbose", false);
    Definition def = reader.readWSDL(wsdl.toExternalForm());
    Port port = null;
    // Stops at the first port whose local name matches, across all services; a null portName takes
    // the first port met. The service of that port is kept with it.
    for (Iterator s = def.getAllServices().values().iterator(); s.hasNext() && port == null;)
    {
      Service svc = (Service) s.next();
      for (Iterator p = svc.getPorts().values().iterator(); p.hasNext() && port == null;)
      {
        Port candidate = (Port) p.next();
        if (portName == null || candidate.getName().equals(portName.getLocalPart()))
        {
          port = candidate;
          service = svc.getQName();
        }
      }
    }
    // A missing port and a port without a binding both end in the same WSDLException.
    if (port == null || port.getBinding() == null)
      throw new WSDLException(WSDLException.INVALID_WSDL, "No port " + portName + " with a binding in " + wsdl);
    Binding b = port.getBinding();
    binding = b.getQName();
    for (Iterator i = b.getExtensibilityElements().iterator(); i.hasNext();)
    {
      Object ext = i.next();
      // A SOAP 1.2 binding extension sets the version to 1.2; if several extensions give a style,
      // the last one read wins.
      if (ext instanceof SOAPBinding && ((SOAPBinding) ext).getStyle() != null) style = ((SOAPBinding) ext).getStyle();
      if (ext instanceof SOAP12Binding)
      {
        soapVersion = "1.2";
        if (((SOAP12Binding) ext).getStyle() != null) style = ((SOAP12Binding) ext).getStyle();
      }
    }
    for (Iterator i = b.getBindingOperations().iterator(); i.hasNext();)
    {
      Operation op = operation(def, (BindingOperation) i.next());
      operations.put(op.name, op);
    }
  }

  public QName getService() { return service; }
  public QName getBinding() { return binding; }
  public String getStyle() { return style; }
  public String getSoapVersion() { return soapVersion; }
  /** The operations in binding order. */
  public java.util.Collection getOperations() { return operations.values(); }
  public Operation getOperation(String name) { return (Operation) operations.get(name); }

  private Operation operation(Definition def, BindingOperation bop)
  {
    Operation op = new Operation();
    op.name = bop.getName();
    op.style = style;
    for (Iterator i = bop.getExtensibilityElements().iterator(); i.hasNext();)
    {
      Object ext = i.next();
      if (ext instanceof SOAPOperation && ((SOAPOperation) ext).getStyle() != null) op.style = ((SOAPOperation) ext).getStyle();
      if (ext instanceof SOAP12Operation && ((SOAP12Operation) ext).getStyle() != null) op.style = ((SOAP12Operation) ext).getStyle();
    }
    BindingInput in = bop.getBindingInput();
    BindingOutput out = bop.getBindingOutput();
    // The body namespaces serve rpc requests and responses and the no-element fallback below; they
    // are null when soap:body has no namespace.
    String inNs = in == null ? null : bodyNamespace(in.getExtensibilityElements());
    String outNs = out == null ? null : bodyNamespace(out.getExtensibilityElements());
    op.use = in == null ? "literal" : bodyUse(in.getExtensibilityElements());
    javax.wsdl.Operation abstractOp = bop.getOperation();
    Message inMsg = abstractOp.getInput() == null ? null : abstractOp.getInput().getMessage();
    Message outMsg = abstractOp.getOutput() == null ? null : abstractOp.getOutput().getMessage();
    op.inputName = abstractOp.getInput() == null ? null : abstractOp.getInput().getName();
    op.outputName = abstractOp.getOutput() == null ? null : abstractOp.getOutput().getName();
    // Parts come in the message's declared order, so rpc parameters keep their order.
    List inParts = inMsg == null ? new ArrayList() : inMsg.getOrderedParts(null);
    List outParts = outMsg == null ? new ArrayList() : outMsg.getOrderedParts(null);
    if ("rpc".equals(op.style))
    {
      String tns = def.getTargetNamespace();
      // In rpc style the wrapper elements are named after the operation: "add" gives {ns}add and
      // {ns}addResponse. The target namespace is used when soap:body names none.
      op.request = new QName(inNs != null ? inNs : tns, op.name);
      op.response = new QName(outNs != null ? outNs : tns, op.name + "Response");
      op.params = new ArrayList();
      for (Iterator i = inParts.iterator(); i.hasNext();) op.params.add(((Part) i.next()).getName());
      // Only the first output part is taken as the result.
      op.result = outParts.isEmpty() ? null : ((Part) outParts.get(0)).getName();
      return op;
    }
    // Document style with an element part: that element is the request, and its complex type's
    // sequence names the parameters.
    if (!inParts.isEmpty() && ((Part) inParts.get(0)).getElementName() != null)
    {
      op.request = ((Part) inParts.get(0)).getElementName();
      Element schema = schemaOf(def, op.request.getNamespaceURI());
      // params is null when no schema or declaration is found or the element has no complex type,
      // so the whole request element is the one parameter. It is an empty list when the type has
      // no sequence or all.
      op.params = sequence(schema, elementDeclaration(schema, op.request.getLocalPart()));
      // Child elements are namespace-qualified only when the schema says
      // elementFormDefault="qualified"; otherwise childNamespace stays "".
      if (schema != null && "qualified".equals(schema.getAttribute("elementFormDefault")))
        op.childNamespace = op.request.getNamespaceURI();
    }
    else
    {
      // Without an element part the request falls back to an element named after the operation,
      // and params stays null.
      op.request = new QName(inNs != null ? inNs : def.getTargetNamespace(), op.name);
    }
    if (!outParts.isEmpty() && ((Part) outParts.get(0)).getElementName() != null)
    {
      op.response = ((Part) outParts.get(0)).getElementName();
      Element schema = schemaOf(def, op.response.getNamespaceURI());
      List results = sequence(schema, elementDeclaration(schema, op.response.getLocalPart()));
      // The first element of the response wrapper's sequence is the result; an empty or missing
      // sequence leaves result null.
      op.result = results == null || results.isEmpty() ? null : (String) results.get(0);
    }
    else
    {
      op.response = new QName(outNs != null ? outNs : def.getTargetNamespace(), op.name + "Response");
    }
    return op;
  }

  private static String bodyNamespace(List extensions)
  {
    for (Iterator i = extensions.iterator(); i.hasNext();)
    {
      Object ext = i.next();
      // The first soap:body decides, for either SOAP version.
      if (ext instanceof SOAPBody) return ((SOAPBody) ext).getNamespaceURI();
      if (ext instanceof SOAP12Body) return ((SOAP12Body) ext).getNamespaceURI();
    }
    return null;
  }

  private static String bodyUse(List extensions)
  {
    for (Iterator i = extensions.iterator(); i.hasNext();)
    {
      Object ext = i.next();
      if (ext instanceof SOAPBody && ((SOAPBody) ext).getUse() != null) return ((SOAPBody) ext).getUse();
      if (ext instanceof SOAP12Body && ((SOAP12Body) ext).getUse() != null) return ((SOAP12Body) ext).getUse();
    }
    return "literal";
  }

  /** The xsd:schema of that target namespace in the types of the WSDL or of a WSDL it imports. */
  private static Element schemaOf(Definition def, String namespace)
  {
    if (def.getTypes() != null)
      for (Iterator i = def.getTypes().getExtensibilityElements().iterator(); i.hasNext();)
      {
        Object ext = i.next();
        if (ext instanceof Schema)
        {
          Element schema = ((Schema) ext).getElement();
          // DOM getAttribute gives "" for a schema without targetNamespace, so a null namespace
          // matches such a schema.
          if (schema.getAttribute("targetNamespace").equals(namespace == null ? "" : namespace)) return schema;
        }
      }
    // Imported definitions are searched depth first after the local types, and the first schema
    // found is returned.
    for (Iterator i = def.getImports().values().iterator(); i.hasNext();)
      for (Iterator j = ((List) i.next()).iterator(); j.hasNext();)
      {
        Definition imported = ((Import) j.next()).getDefinition();
        Element schema = imported == null ? null : schemaOf(imported, namespace);
        if (schema != null) return schema;
      }
    return null;
  }

  private static Element child(Element parent, String localName, String nameAttribute)
  {
    // Returns the first direct child with that local name and, when nameAttribute is given, that
    // name attribute; a null parent gives null.
    for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && localName.equals(n.getLocalName())
          && (nameAttribute == null || nameAttribute.equals(((Element) n).getAttribute("name"))))
        return (Element) n;
    return null;
  }

  private static Element elementDeclaration(Element schema, String name)
  {
    // Only top-level element declarations of the schema are found.
    return child(schema, "element", name);
  }

  /** The element names of the sequence of an element's complex type (inline or named); null when it has none. */
  private static List sequence(Element schema, Element declaration)
  {
    if (declaration == null) return null;
    Element type = child(declaration, "complexType", null);
    // A named type is looked up by its local part in the same schema only: type="tns:AddRequest"
    // looks for complexType name="AddRequest".
    if (type == null && declaration.getAttribute("type").length() > 0)
    {
      String typeName = declaration.getAttribute("type");
      type = child(schema, "complexType", typeName.substring(typeName.indexOf(':') + 1));
    }
    Element sequence = type == null ? null : child(type, "sequence", null);
    // An xsd:all is treated like a sequence.
    if (sequence == null) sequence = type == null ? null : child(type, "all", null);
    // Returns an empty list for a complex type without sequence or all, and null when no type was
    // found.
    if (sequence == null) return type == null ? null : new ArrayList();
    List names = new ArrayList();
    // Only element children directly inside the sequence count; choices and groups within it are
    // skipped.
    for (Node n = sequence.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && "element".equals(n.getLocalName()))
      {
        Element e = (Element) n;
        // A ref is used when there is no name, and its prefix is cut off the same way:
        // ref="tns:amount" gives "amount".
        String name = e.getAttribute("name").length() > 0 ? e.getAttribute("name") : e.getAttribute("ref");
        names.add(name.substring(name.indexOf(':') + 1));
      }
    return names;
  }
}
