/*
 * Mutable holder for how one Java method maps to one WSDL operation: the names, the wrapped and
 * one-way flags, the SOAP action, the input and output messages with their document-style part and
 * wrapper names, the ordered parameter mappings and an optional return value mapping. It does no
 * checking of its own. JavaWsdlMappingWriter reads the method name, operation name, wrapped flag,
 * parameters and return mapping from it.
 */
package oracle.j2ee.ws.common.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/** How one Java method maps to a WSDL operation: names, wrapping, parameters and return value. */
public class MethodOperationMapping {
    private String m_javaMethodName;
    private String m_wsdlOperation;
    /**
     * JavaWsdlMappingWriter writes an empty wrapped-element element only when this is true.
     */
    private boolean m_wrappedElement;
    private boolean m_oneWay;
    private String m_soapAction;
    private QName m_inputMessage;
    private QName m_outputMessage;
    private String m_inputPart, m_outputPart;
    private QName m_inputWrapper, m_outputWrapper;
    /**
     * Parameter mappings are kept in the order added; addParamPartMapping does not reject
     * duplicates.
     */
    private final List m_paramPartMappings = new ArrayList();
    /**
     * Null until set, and JavaWsdlMappingWriter then omits the return value element.
     */
    private WsdlReturnValueMapping m_returnValueMapping;

    public String getJavaMethodName() { return m_javaMethodName; }
    public void setJavaMethodName(String v) { m_javaMethodName = v; }
    public String getWsdlOperation() { return m_wsdlOperation; }
    public void setWsdlOperation(String v) { m_wsdlOperation = v; }
    public boolean isWrappedElement() { return m_wrappedElement; }
    public void setWrappedElement(boolean v) { m_wrappedElement = v; }
    public boolean isOneWay() { return m_oneWay; }
    public void setOneWay(boolean v) { m_oneWay = v; }
    public String getSoapAction() { return m_soapAction; }
    public void setSoapAction(String v) { m_soapAction = v; }
    public QName getInputMessage() { return m_inputMessage; }
    public void setInputMessage(QName v) { m_inputMessage = v; }
    public QName getOutputMessage() { return m_outputMessage; }
    public void setOutputMessage(QName v) { m_outputMessage = v; }
    /** Document style: the request part name and its wrapper element (or type). */
    public String getInputPart() { return m_inputPart; }
    public void setInputPart(String v) { m_inputPart = v; }
    public QName getInputWrapper() { return m_inputWrapper; }
    public void setInputWrapper(QName v) { m_inputWrapper = v; }
    /** Document style: the response part name and its wrapper element (or type). */
    public String getOutputPart() { return m_outputPart; }
    public void setOutputPart(String v) { m_outputPart = v; }
    public QName getOutputWrapper() { return m_outputWrapper; }
    public void setOutputWrapper(QName v) { m_outputWrapper = v; }
    public void addParamPartMapping(ParamPartMapping m) { m_paramPartMappings.add(m); }
    public ParamPartMapping[] getParamPartMappings() {
        // Returns a new array on each call; the stored list changes only through
        // addParamPartMapping.
        return (ParamPartMapping[]) m_paramPartMappings.toArray(new ParamPartMapping[m_paramPartMappings.size()]);
    }
    public WsdlReturnValueMapping getWsdlReturnValueMapping() { return m_returnValueMapping; }
    public void setWsdlReturnValueMapping(WsdlReturnValueMapping v) { m_returnValueMapping = v; }
}
