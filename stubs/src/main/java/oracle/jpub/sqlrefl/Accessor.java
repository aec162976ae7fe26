// Stand-in for the object publisher's Accessor: the generated Java text (declaration and signature)
// of the accessors of one attribute; subclasses fill it in for their kind of attribute.
package oracle.jpub.sqlrefl;

import oracle.jpub.Options;

public abstract class Accessor {
    protected final Options m_options;
    protected String m_type, m_field;
    protected Name m_name;
    protected Map m_map;
    protected String m_declaration1 = "", m_declarationSig1 = "";

    protected Accessor(Options options) { m_options = options; }

    /** An accessor for an attribute of the given Java type; the texts given are its declaration and signature. */
    protected Accessor(String type, Name name, String field, String[][] getters, String declaration, String declarationSig,
                       String[][] setters, String imports, Map map, Options options) {
        this(options);
        m_type = type;
        m_name = name;
        m_field = field;
        m_map = map;
        m_declaration1 = declaration;
        m_declarationSig1 = declarationSig;
    }

    protected abstract Accessor newAccessor(Type type, int id, int n, String javaType, Name attrName, Map map, Options options);

    /** The accessor for an attribute, made by the subclass. */
    public Accessor accessor(Type type, int n, String javaType, Name attrName, Map map) {
        return newAccessor(type, type.getTypecode(), n, javaType, attrName, map, m_options);
    }

    public String getDeclaration() { return m_declaration1; }
    public String getDeclarationSignature() { return m_declarationSig1; }
}
