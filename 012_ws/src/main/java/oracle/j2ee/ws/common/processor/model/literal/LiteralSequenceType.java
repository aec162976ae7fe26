package oracle.j2ee.ws.common.processor.model.literal;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.JavaType;

/** A complex type whose content is an xsd:sequence of elements, in order. */
public class LiteralSequenceType extends LiteralStructuredType {
    /**
     * This is the default kind: any complex type without xsd:all content becomes one, including a
     * type with no content.
     */
    public LiteralSequenceType(QName name, JavaType javaType) { super(name, javaType); }
}
