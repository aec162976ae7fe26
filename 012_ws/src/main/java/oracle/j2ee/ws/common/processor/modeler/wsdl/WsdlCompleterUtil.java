/*
 * Builds a concrete SOAP binding for a WSDL port type so that an abstract definition can be
 * deployed. addBinding names the binding from getBaseName, which strips one known suffix from the
 * port type name. It then walks each operation of the port type and creates a binding operation
 * carrying a soapAction element, a literal body for the input and for the output where each
 * exists, and a literal SOAP fault for each declared fault. Every SOAP extension element comes
 * from the definition's extension registry, so a populated one is installed first if the
 * definition has none. The finished binding is added to the definition and returned.
 */
package oracle.j2ee.ws.common.processor.modeler.wsdl;

import java.util.Iterator;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPFault;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.wsdl.document.soap.SOAPConstants;
import oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl;

/** Helpers for completing an abstract WSDL into a deployable one. */
public class WsdlCompleterUtil {
    /**
     * Suffixes are tried in this order and the first match wins, so longer forms must come before
     * their shorter tails: "Quote_PortType" matches "_PortType" and gives "Quote", whereas trying
     * "PortType" first would give "Quote_".
     */
    private static final String[] SUFFIXES = {"_PortType", "PortType", "_Port", "Port", "SoapHttp", "_"};

    /** A port type name without its usual suffix ("StockQuotePortType" gives "StockQuote"). */
    public static String getBaseName(String portTypeName) {
        // The length test stops a name that is exactly a suffix from becoming empty; for "Port",
        // the "Port" entry is skipped because 4 is not greater than 4, no later suffix matches,
        // and "Port" is returned as is.
        for (int i = 0; i < SUFFIXES.length; i++)
            if (portTypeName.endsWith(SUFFIXES[i]) && portTypeName.length() > SUFFIXES[i].length())
                return portTypeName.substring(0, portTypeName.length() - SUFFIXES[i].length());
        return portTypeName;
    }

    /** Adds to def a SOAP 1.1 document/literal HTTP binding, "<base>SoapHttp", of every operation of portType. */
    public static Binding addBinding(Definition def, PortType portType) throws WSDLException {
        ExtensionRegistry reg = def.getExtensionRegistry();
        // createExtension below needs a registry; the new one is stored on the definition so later
        // users of the same definition share it.
        if (reg == null) { reg = WSDLFactoryImpl.createPopulatedExtensionRegistry(); def.setExtensionRegistry(reg); }
        Binding b = def.createBinding();
        // The binding lives in the definition's target namespace; a port type "StockQuotePortType"
        // yields the binding "StockQuoteSoapHttp".
        b.setQName(new QName(def.getTargetNamespace(), getBaseName(portType.getQName().getLocalPart()) + "SoapHttp"));
        b.setPortType(portType);
        // In WSDL4J an undefined binding is one that is only referenced; clearing the flag marks
        // this one as defined in the document.
        b.setUndefined(false);
        SOAPBinding sb = (SOAPBinding) reg.createExtension(Binding.class, SOAPConstants.QNAME_BINDING);
        sb.setStyle("document");
        sb.setTransportURI("http://schemas.xmlsoap.org/soap/http");
        b.addExtensibilityElement(sb);
        for (Iterator i = portType.getOperations().iterator(); i.hasNext();) {
            Operation op = (Operation) i.next();
            BindingOperation bo = def.createBindingOperation();
            bo.setName(op.getName());
            bo.setOperation(op);
            SOAPOperation so = (SOAPOperation) reg.createExtension(BindingOperation.class, SOAPConstants.QNAME_OPERATION);
            so.setSoapActionURI("");
            bo.addExtensibilityElement(so);
            // One-way operations have no output, so input and output bindings are created only for
            // the messages the port type operation declares.
            if (op.getInput() != null) {
                BindingInput in = def.createBindingInput();
                in.addExtensibilityElement(body(reg, BindingInput.class));
                bo.setBindingInput(in);
            }
            if (op.getOutput() != null) {
                BindingOutput out = def.createBindingOutput();
                out.addExtensibilityElement(body(reg, BindingOutput.class));
                bo.setBindingOutput(out);
            }
            // The faults map is keyed by fault name; each fault gets a binding fault and a SOAP
            // fault element with that same name, which is how the two are paired.
            for (Iterator f = op.getFaults().values().iterator(); f.hasNext();) {
                Fault fault = (Fault) f.next();
                BindingFault bf = def.createBindingFault();
                bf.setName(fault.getName());
                SOAPFault sf = (SOAPFault) reg.createExtension(BindingFault.class, new QName(SOAPConstants.NS_WSDL_SOAP, "fault"));
                sf.setName(fault.getName());
                sf.setUse("literal");
                bf.addExtensibilityElement(sf);
                bo.addBindingFault(bf);
            }
            b.addBindingOperation(bo);
        }
        def.addBinding(b);
        return b;
    }

    /**
     * Creates a literal soap:body under the given parent type; no parts or namespace are set on
     * it.
     */
    private static SOAPBody body(ExtensionRegistry reg, Class parent) throws WSDLException {
        SOAPBody body = (SOAPBody) reg.createExtension(parent, SOAPConstants.QNAME_BODY);
        body.setUse("literal");
        return body;
    }
}
