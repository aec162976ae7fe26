/*
 * Describes one user-defined mapping between a Java class and an XML schema type or element,
 * naming the serializer that converts between them and an optional encoding style. Values are
 * stored exactly as given, with no validation, and every field can be replaced later through its
 * setter.
 */
package oracle.j2ee.ws.common.tools.api;

import javax.xml.namespace.QName;

/** A user type mapping: Java type, XML type or element, and the serializer that converts between them. */
public class CustomTypeMapping {
    private String m_javaClassName;
    private QName m_xmlTypeQname;
    private QName m_xmlElementQname;
    private String m_serializer;
    private String m_encodingStyle;

    public CustomTypeMapping() { }

    /**
     * Leaves the element QName and encoding style null; callers that need them must set them
     * afterwards through their setters.
     */
    public CustomTypeMapping(String javaClassName, QName xmlTypeQname, String serializer) {
        m_javaClassName = javaClassName;
        m_xmlTypeQname = xmlTypeQname;
        m_serializer = serializer;
    }

    public String getJavaClassName() { return m_javaClassName; }
    public void setJavaClassName(String v) { m_javaClassName = v; }
    public QName getXmlTypeQname() { return m_xmlTypeQname; }
    public void setXmlTypeQname(QName v) { m_xmlTypeQname = v; }
    public QName getXmlElementQname() { return m_xmlElementQname; }
    public void setXmlElementQname(QName v) { m_xmlElementQname = v; }
    public String getSerializer() { return m_serializer; }
    public void setSerializer(String v) { m_serializer = v; }
    public String getEncodingStyle() { return m_encodingStyle; }
    public void setEncodingStyle(String v) { m_encodingStyle = v; }
}
