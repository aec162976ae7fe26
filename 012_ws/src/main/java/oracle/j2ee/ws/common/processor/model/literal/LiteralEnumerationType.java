/*
 * Records an enumerated simple type: the literal type it restricts, plus its allowed values, which
 * SchemaAnalyzer adds one at a time.
 */
package oracle.j2ee.ws.common.processor.model.literal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.JavaType;

/** A simple type restricted to enumerated values of a base type. */
public class LiteralEnumerationType extends LiteralType {
    private final LiteralType m_baseType;
    /**
     * Values stay in the order added and duplicates are kept; getValues returns this list itself.
     */
    private final List m_values = new ArrayList();

    public LiteralEnumerationType(QName name, JavaType javaType, LiteralType baseType) {
        super(name, javaType);
        m_baseType = baseType;
    }

    public LiteralType getBaseType() { return m_baseType; }
    public void addValue(String value) { m_values.add(value); }
    public List getValues() { return m_values; }
}
