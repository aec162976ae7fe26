package oracle.j2ee.ws.common.processor.model;

import javax.xml.namespace.QName;

/** A type of the model: its XML name and the Java type it maps to. */
public abstract class AbstractType {
    private final QName m_name;
    /**
     * After construction only the Java type can be replaced; the XML name is fixed.
     */
    private JavaType m_javaType;

    protected AbstractType(QName name, JavaType javaType) { m_name = name; m_javaType = javaType; }

    public QName getName() { return m_name; }
    public JavaType getJavaType() { return m_javaType; }
    public void setJavaType(JavaType javaType) { m_javaType = javaType; }
}
