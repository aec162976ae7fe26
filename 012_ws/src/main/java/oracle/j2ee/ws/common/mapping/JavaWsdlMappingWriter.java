/*
 * Streams a JAX-RPC java-wsdl-mapping document as text to an IndentingWriter, without building a
 * DOM. Callers must call writeHeader first and writeTrailer last, with package, type and
 * endpoint-interface mappings written in between, because the root element is opened by the first
 * call and closed by the last. Each method emits only its own elements. Every text value passes
 * through esc, and each QName is written with a prefix declared on the element that uses it.
 */
package oracle.j2ee.ws.common.mapping;

import java.io.IOException;
import java.util.Iterator;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralStructuredType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;

/** Writes a JAX-RPC mapping file (java-wsdl-mapping, version 1.1). */
public class JavaWsdlMappingWriter {
    public static final String NS = "http://java.sun.com/xml/ns/j2ee";
    /**
     * The only state: every method writes to this writer in call order.
     */
    private final IndentingWriter m_out;

    public JavaWsdlMappingWriter(IndentingWriter out) { m_out = out; }

    public void writeHeader() throws IOException {
        m_out.pln("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // Opens the root element with plnI; it stays open until writeTrailer closes it with pOln.
        m_out.plnI("<java-wsdl-mapping xmlns=\"" + NS + "\" version=\"1.1\">");
    }

    public void writePackageMapping(String namespace, String packageName) throws IOException {
        m_out.plnI("<package-mapping>");
        m_out.pln("<package-type>" + esc(packageName) + "</package-type>");
        m_out.pln("<namespaceURI>" + esc(namespace) + "</namespaceURI>");
        m_out.pOln("</package-mapping>");
    }

    /** One java-xml-type-mapping per collected type, with a variable-mapping per member. */
    public void writeJavaXmlTypeExceptionMapping(TypeVisitor visitor) throws IOException {
        // Types come out in the order TypeVisitor collected them, one java-xml-type-mapping each.
        for (Iterator i = visitor.getTypes().iterator(); i.hasNext();) {
            LiteralType t = (LiteralType) i.next();
            QName q = t.getName();
            m_out.plnI("<java-xml-type-mapping>");
            m_out.pln("<java-type>" + esc(t.getJavaType().getRealName()) + "</java-type>");
            // A type without a namespace is written unprefixed; otherwise the typeNS prefix is
            // declared on the root-type-qname element itself, so {urn:x}Point gives
            // xmlns:typeNS="urn:x" and typeNS:Point.
            if (q.getNamespaceURI().length() == 0) m_out.pln("<root-type-qname>" + esc(q.getLocalPart()) + "</root-type-qname>");
            else m_out.pln("<root-type-qname xmlns:typeNS=\"" + esc(q.getNamespaceURI()) + "\">typeNS:" + esc(q.getLocalPart()) + "</root-type-qname>");
            // Enumerations are tagged simpleType; every other type is tagged complexType, whether
            // or not it is structured.
            m_out.pln("<qname-scope>" + (t instanceof LiteralEnumerationType ? "simpleType" : "complexType") + "</qname-scope>");
            // Only structured types get variable-mapping entries, one per member, each pairing the
            // Java field name with the local name of the XML element.
            if (t instanceof LiteralStructuredType)
                for (Iterator m = ((LiteralStructuredType) t).getMembers().iterator(); m.hasNext();) {
                    LiteralStructuredType.Member mem = (LiteralStructuredType.Member) m.next();
                    m_out.plnI("<variable-mapping>");
                    m_out.pln("<java-variable-name>" + esc(mem.getJavaName()) + "</java-variable-name>");
                    m_out.pln("<xml-element-name>" + esc(mem.getName().getLocalPart()) + "</xml-element-name>");
                    m_out.pOln("</variable-mapping>");
                }
            m_out.pOln("</java-xml-type-mapping>");
        }
    }

    /** The service-endpoint-interface-mapping of one interface, operation by operation. */
    public void writeServiceEndpointInterfaceMapping(ServiceEndpointInterfaceMapping sei) throws IOException {
        m_out.plnI("<service-endpoint-interface-mapping>");
        m_out.pln("<service-endpoint-interface>" + esc(sei.getServiceEndpointInterface()) + "</service-endpoint-interface>");
        // A null port type or binding still yields an empty element, through qname.
        m_out.pln(qname("wsdl-port-type", sei.getWsdlPortType()));
        m_out.pln(qname("wsdl-binding", sei.getWsdlBinding()));
        MethodOperationMapping[] ops = sei.getMethodOperationMappings();
        for (int i = 0; i < ops.length; i++) {
            m_out.plnI("<service-endpoint-method-mapping>");
            m_out.pln("<java-method-name>" + esc(ops[i].getJavaMethodName()) + "</java-method-name>");
            m_out.pln("<wsdl-operation>" + esc(ops[i].getWsdlOperation()) + "</wsdl-operation>");
            // The empty wrapped-element marker is written only when the flag is set.
            if (ops[i].isWrappedElement()) m_out.pln("<wrapped-element/>");
            ParamPartMapping[] ps = ops[i].getParamPartMappings();
            for (int j = 0; j < ps.length; j++) {
                m_out.plnI("<method-param-parts-mapping>");
                m_out.pln("<param-position>" + ps[j].getParamPosition() + "</param-position>");
                m_out.pln("<param-type>" + esc(ps[j].getParamType()) + "</param-type>");
                m_out.plnI("<wsdl-message-mapping>");
                m_out.pln(qname("wsdl-message", ps[j].getWsdlMessage()));
                m_out.pln("<wsdl-message-part-name>" + esc(ps[j].getWsdlMessagePartName()) + "</wsdl-message-part-name>");
                // The mode is written as stored; ParamPartMapping starts it at IN.
                m_out.pln("<parameter-mode>" + esc(ps[j].getParameterMode()) + "</parameter-mode>");
                if (ps[j].isSoapHeader()) m_out.pln("<soap-header/>");
                m_out.pOln("</wsdl-message-mapping>");
                m_out.pOln("</method-param-parts-mapping>");
            }
            WsdlReturnValueMapping r = ops[i].getWsdlReturnValueMapping();
            // An operation with no return value mapping gets no wsdl-return-value-mapping element
            // at all.
            if (r != null) {
                m_out.plnI("<wsdl-return-value-mapping>");
                m_out.pln("<method-return-value>" + esc(r.getMethodReturnValue()) + "</method-return-value>");
                m_out.pln(qname("wsdl-message", r.getWsdlMessage()));
                // The part name is taken from the return value's element name field.
                m_out.pln("<wsdl-message-part-name>" + esc(r.getReturnValueElementName()) + "</wsdl-message-part-name>");
                m_out.pOln("</wsdl-return-value-mapping>");
            }
            m_out.pOln("</service-endpoint-method-mapping>");
        }
        m_out.pOln("</service-endpoint-interface-mapping>");
    }

    public void writeTrailer() throws IOException {
        m_out.pOln("</java-wsdl-mapping>");
    }

    private static String qname(String tag, QName q) {
        // Builds one element line for a QName; for example, tag wsdl-message with {urn:x}Req gives
        // <wsdl-message xmlns:ns="urn:x">ns:Req</wsdl-message>. A name with no namespace gives
        // plain text, and null gives an empty element.
        if (q == null) return "<" + tag + "/>";
        if (q.getNamespaceURI().length() == 0) return "<" + tag + ">" + esc(q.getLocalPart()) + "</" + tag + ">";
        return "<" + tag + " xmlns:ns=\"" + esc(q.getNamespaceURI()) + "\">ns:" + esc(q.getLocalPart()) + "</" + tag + ">";
    }

    /**
     * Package-visible, and CustomTypeMappingUtil also calls it. Null becomes empty, and & is
     * replaced first so the entities added afterwards are not escaped twice: a<b&"c" becomes
     * a&lt;b&amp;&quot;c&quot;. Apostrophes are left unchanged.
     */
    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
