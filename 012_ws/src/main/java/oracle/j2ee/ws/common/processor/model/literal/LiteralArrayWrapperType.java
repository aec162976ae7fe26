package oracle.j2ee.ws.common.processor.model.literal;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.JavaType;

/** A complex type whose content is an complex type that only wraps one repeated element (an array). */
public class LiteralArrayWrapperType extends LiteralStructuredType {
    /**
     * It shares the Java type of the sequence it replaces and holds only that sequence's one
     * repeated member.
     */
    public LiteralArrayWrapperType(QName name, JavaType javaType) { super(name, javaType); }
}
