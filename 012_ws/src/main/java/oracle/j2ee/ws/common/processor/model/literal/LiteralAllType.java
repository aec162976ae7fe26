package oracle.j2ee.ws.common.processor.model.literal;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.JavaType;

/** A complex type whose content is an xsd:all of elements, in any order. */
public class LiteralAllType extends LiteralStructuredType {
    /**
     * SchemaAnalyzer chooses this only for xsd:all content. It never becomes an array wrapper.
     */
    public LiteralAllType(QName name, JavaType javaType) { super(name, javaType); }
}
