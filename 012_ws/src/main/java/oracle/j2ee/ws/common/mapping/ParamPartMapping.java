/*
 * Mutable holder for how one parameter maps to a WSDL message part. JavaWsdlMappingWriter reads it
 * field by field when it writes a method-param-parts-mapping.
 */
package oracle.j2ee.ws.common.mapping;

import javax.xml.namespace.QName;

/** How one Java method parameter maps to a WSDL message part (or a SOAP header). */
public class ParamPartMapping {
    private int m_paramPosition;
    private String m_paramType;
    /**
     * Starts as IN, so a parameter whose mode is never set is written as IN; the setter takes any
     * string without checking.
     */
    private String m_parameterMode = "IN";
    private QName m_wsdlMessage;
    private String m_wsdlMessagePartName;
    private QName m_elementName;
    /**
     * When true, the writer adds an empty soap-header element inside the message mapping.
     */
    private boolean m_soapHeader;

    /**
     * The position is stored as given; nothing here checks it against the method signature.
     */
    public int getParamPosition() { return m_paramPosition; }
    public void setParamPosition(int v) { m_paramPosition = v; }
    public String getParamType() { return m_paramType; }
    public void setParamType(String v) { m_paramType = v; }
    public String getParameterMode() { return m_parameterMode; }
    public void setParameterMode(String v) { m_parameterMode = v; }
    public QName getWsdlMessage() { return m_wsdlMessage; }
    public void setWsdlMessage(QName v) { m_wsdlMessage = v; }
    public String getWsdlMessagePartName() { return m_wsdlMessagePartName; }
    public void setWsdlMessagePartName(String v) { m_wsdlMessagePartName = v; }
    public QName getElementName() { return m_elementName; }
    public void setElementName(QName v) { m_elementName = v; }
    public boolean isSoapHeader() { return m_soapHeader; }
    public void setSoapHeader(boolean v) { m_soapHeader = v; }
}
