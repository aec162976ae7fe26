package oracle.j2ee.ws.common.processor.model.literal;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.AbstractType;
import oracle.j2ee.ws.common.processor.model.JavaType;

/** A literal (schema-described) type; as such, a built-in simple type mapped to a Java type. */
public class LiteralType extends AbstractType {
    /**
     * Plain instances come from JavaSimpleTypeCreator; this is also the base class of the
     * enumeration and structured types.
     */
    public LiteralType(QName name, JavaType javaType) { super(name, javaType); }
}
