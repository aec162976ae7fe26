package oracle.j2ee.ws.common.processor.model.literal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.JavaType;

/** A complex type made of elements (and attributes), each becoming a bean property. */
public abstract class LiteralStructuredType extends LiteralType {
    /**
     * Members appear in this order: inherited base members, then elements, then attributes.
     */
    private final List m_members = new ArrayList();

    protected LiteralStructuredType(QName name, JavaType javaType) { super(name, javaType); }

    /**
     * Member names are not checked for duplicates.
     */
    public void add(Member member) { m_members.add(member); }
    public List getMembers() { return m_members; }

    /** One element or attribute of the type: XML name, its type, Java property name, and whether it repeats. */
    public static class Member {
        private final QName m_name;
        private final LiteralType m_type;
        private final String m_javaName;
        private final boolean m_repeated;

        /**
         * SchemaAnalyzer always passes repeated as false for attributes.
         */
        public Member(QName name, LiteralType type, String javaName, boolean repeated) {
            m_name = name; m_type = type; m_javaName = javaName; m_repeated = repeated;
        }

        public QName getName() { return m_name; }
        public LiteralType getType() { return m_type; }
        public String getJavaName() { return m_javaName; }
        public boolean isRepeated() { return m_repeated; }
        /** The Java type of the property: the member type's class, as an array when it repeats. */
        public String getJavaTypeName() { return m_type.getJavaType().getRealName() + (m_repeated ? "[]" : ""); }
    }
}
