/*
 * Mutable holder for how a method's return value maps to the response message;
 * JavaWsdlMappingWriter writes its return type, message name and part name.
 */
package oracle.j2ee.ws.common.mapping;

import javax.xml.namespace.QName;

/** How a method's return value maps to the WSDL response message. */
public class WsdlReturnValueMapping {
    private String m_methodReturnValue;
    private QName m_wsdlMessage;
    private String m_returnValueElementName;
    private QName m_elementName;

    public String getMethodReturnValue() { return m_methodReturnValue; }
    public void setMethodReturnValue(String v) { m_methodReturnValue = v; }
    public QName getWsdlMessage() { return m_wsdlMessage; }
    public void setWsdlMessage(QName v) { m_wsdlMessage = v; }
    /**
     * This value goes out as the wsdl-message-part-name of the return mapping.
     */
    public String getReturnValueElementName() { return m_returnValueElementName; }
    public void setReturnValueElementName(String v) { m_returnValueElementName = v; }
    public QName getElementName() { return m_elementName; }
    public void setElementName(QName v) { m_elementName = v; }
}
