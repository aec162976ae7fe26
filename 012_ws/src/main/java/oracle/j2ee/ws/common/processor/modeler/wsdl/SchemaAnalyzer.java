/*
 * Resolves schema names to literal model types on demand, recursing through member, base and
 * attribute types. Each lookup tries the built-in table, then a cache of types already built, then
 * the schema collection. build turns a definition into a type and caches complex and enumeration
 * types. Each new class name goes into the caller's shared set of taken names, so later types in
 * any namespace see it.
 */
package oracle.j2ee.ws.common.processor.modeler.wsdl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.model.JavaType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralAllType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralArrayWrapperType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralSequenceType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralStructuredType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.modeler.JavaSimpleTypeCreator;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.wsdl.framework.ParseException;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps schema types and global elements to literal model types: built-in types to their Java
 * types, complex types with a sequence or all to value classes (a sequence wrapping one repeated
 * element to an array), simple types with enumerations to enumeration classes, other simple
 * restrictions to their base type. Class names come from the XML names in the package of the
 * namespace, renamed with "_Type" when they clash.
 */
public class SchemaAnalyzer {
    private static final String XSD = JavaSimpleTypeCreator.XSD;
    private final SchemaCollection m_schemas;
    private final WSDLModelInfo m_modelInfo;
    private final String m_targetNamespace;
    private final Set m_conflicting;
    private final JavaSimpleTypeCreator m_simple;
    /**
     * The cache is keyed by QName, and also holds anonymous types under the element name or
     * synthesized name they were built for.
     */
    private final Map m_done = new HashMap();

    public SchemaAnalyzer(SchemaCollection schemas, WSDLModelInfo modelInfo, String targetNamespace,
                          Set conflictingClassNames, JavaSimpleTypeCreator simpleTypes) {
        m_schemas = schemas;
        m_modelInfo = modelInfo;
        m_targetNamespace = targetNamespace;
        m_conflicting = conflictingClassNames;
        m_simple = simpleTypes;
    }

    /**
     * Built-ins are checked before the cache, so a schema cannot redefine a built-in name.
     */
    public LiteralType schemaTypeToLiteralType(QName name) {
        LiteralType t = m_simple.getBuiltInType(name);
        if (t != null) return t;
        t = (LiteralType) m_done.get(name);
        if (t != null) return t;
        Element def = m_schemas.getType(name);
        // ParseException must be unchecked, since neither lookup method declares it.
        if (def == null) throw new ParseException("undefined schema type " + name);
        return build(name, def);
    }

    public LiteralType schemaElementTypeToLiteralType(QName elementName) {
        Element el = m_schemas.getElement(elementName);
        if (el == null) throw new ParseException("undefined schema element " + elementName);
        // A type attribute delegates to the named type. Otherwise the first non-annotation schema
        // child is the anonymous type, and an element with neither counts as anyType.
        if (el.hasAttribute("type")) return schemaTypeToLiteralType(resolve(el, el.getAttribute("type")));
        Element anon = firstXsdChild(el, null);
        if (anon == null) return m_simple.getBuiltInType(new QName(XSD, "anyType"));
        // The anonymous type is cached under the element's name, so a second reference to the
        // element reuses it.
        QName key = new QName(elementName.getNamespaceURI(), elementName.getLocalPart());
        LiteralType t = (LiteralType) m_done.get(key);
        return t != null ? t : build(key, anon);
    }

    /** Every custom mapping must name a type the schemas define (or a built-in type). */
    public void validateCustomTypeMappings(CustomTypeMapping[] mappings) throws ValidationException {
        for (int i = 0; mappings != null && i < mappings.length; i++) {
            QName q = mappings[i].getXmlTypeQname();
            if (q != null && m_simple.getBuiltInType(q) == null && m_schemas.getType(q) == null)
                throw new ValidationException("Custom type mapping for " + mappings[i].getJavaClassName()
                        + " names the type " + q + ", which the schema does not define");
        }
    }

    private String className(QName name) {
        // A type in no namespace takes the package of the target namespace. If the class name is
        // already taken, "_Type" is appended (pkg.Order becomes pkg.Order_Type), and the result is
        // recorded as taken.
        String pkg = Names.getValueTypePackageName(name.getNamespaceURI().length() > 0 ? name.getNamespaceURI() : m_targetNamespace, m_modelInfo);
        String cls = pkg + "." + Names.toClassName(name.getLocalPart());
        if (m_conflicting.contains(cls)) cls = cls + "_Type";
        m_conflicting.add(cls);
        return cls;
    }

    private LiteralType build(QName name, Element def) {
        // A simpleType without a restriction child maps to string; a restriction without a base
        // restricts string.
        if ("simpleType".equals(def.getLocalName())) {
            Element restriction = firstXsdChild(def, "restriction");
            if (restriction == null) return m_simple.getBuiltInType(new QName(XSD, "string"));
            LiteralType base = restriction.hasAttribute("base")
                    ? schemaTypeToLiteralType(resolve(restriction, restriction.getAttribute("base")))
                    : m_simple.getBuiltInType(new QName(XSD, "string"));
            LiteralEnumerationType e = null;
            for (Node n = restriction.getFirstChild(); n != null; n = n.getNextSibling())
                if (isXsd(n, "enumeration")) {
                    // The enumeration is created and cached only at the first enumeration facet. A
                    // restriction without facets returns its base type and caches nothing, so it
                    // is rebuilt on each lookup.
                    if (e == null) { e = new LiteralEnumerationType(name, new JavaType(className(name)), base); m_done.put(name, e); }
                    e.addValue(((Element) n).getAttribute("value"));
                }
            return e != null ? e : base;
        }
        Element content = firstXsdChild(def, null);
        Element ext = null;
        // Descends through complexContent and extension wrappers to the model group, remembering
        // the last extension. Anything other than all, including a missing group, gives a sequence
        // type.
        while (content != null && (isXsd(content, "complexContent") || isXsd(content, "extension"))) {
            if (isXsd(content, "extension")) ext = content;
            content = firstXsdChild(content, null);
        }
        LiteralStructuredType t;
        if (content != null && isXsd(content, "all")) t = new LiteralAllType(name, new JavaType(className(name)));
        else t = new LiteralSequenceType(name, new JavaType(className(name)));
        // The type is cached before its members are resolved, so a type that refers to itself,
        // directly or through a member, gets this instance instead of recursing without end.
        m_done.put(name, t);
        // Base-type members come first and are the same Member objects; a base that is not
        // structured contributes nothing.
        if (ext != null && ext.hasAttribute("base")) {
            LiteralType bt = schemaTypeToLiteralType(resolve(ext, ext.getAttribute("base")));
            if (bt instanceof LiteralStructuredType)
                for (int i = 0; i < ((LiteralStructuredType) bt).getMembers().size(); i++)
                    t.add((LiteralStructuredType.Member) ((LiteralStructuredType) bt).getMembers().get(i));
        }
        int members = 0;
        boolean repeated = false;
        for (Node n = content == null ? null : content.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!isXsd(n, "element")) continue;
            Element el = (Element) n;
            members++;
            String max = el.getAttribute("maxOccurs");
            // maxOccurs absent, "0" or "1" means single; "unbounded" or any other value, such as
            // "5", means repeated. Only the last element's flag stays in repeated, which is used
            // only when there is exactly one element.
            boolean rep = max.equals("unbounded") || (max.length() > 0 && !max.equals("1") && !max.equals("0"));
            repeated = rep;
            LiteralType mt;
            QName mname;
            if (el.hasAttribute("ref")) {
                mname = resolve(el, el.getAttribute("ref"));
                mt = schemaElementTypeToLiteralType(mname);
            } else {
                mname = new QName(el.getAttribute("name"));
                if (el.hasAttribute("type")) mt = schemaTypeToLiteralType(resolve(el, el.getAttribute("type")));
                else {
                    Element anon = firstXsdChild(el, null);
                    // An anonymous member type is named after the outer type's local part followed
                    // by Names.toClassName of the element name, in the outer type's namespace.
                    QName anonName = new QName(name.getNamespaceURI(), name.getLocalPart() + Names.toClassName(mname.getLocalPart()));
                    mt = anon == null ? m_simple.getBuiltInType(new QName(XSD, "anyType")) : build(anonName, anon);
                }
            }
            t.add(new LiteralStructuredType.Member(mname, mt, Names.toPropertyName(mname.getLocalPart()), rep));
        }
        // Scans attributes directly under the definition and then, if an extension was found,
        // directly under it, so the loop runs at most twice. An attribute without a type is a
        // string and is never repeated.
        for (Element scope = def; scope != null; scope = scope == def ? ext : null)
        for (Node n = scope.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!isXsd(n, "attribute")) continue;
            Element at = (Element) n;
            LiteralType mt = at.hasAttribute("type") ? schemaTypeToLiteralType(resolve(at, at.getAttribute("type")))
                    : m_simple.getBuiltInType(new QName(XSD, "string"));
            t.add(new LiteralStructuredType.Member(new QName(at.getAttribute("name")), mt, Names.toPropertyName(at.getAttribute("name")), false));
        }
        // A sequence whose only member is one repeated element, with no base members or
        // attributes, becomes an array wrapper. The wrapper keeps the same Java class and replaces
        // the cached entry.
        if (members == 1 && repeated && t.getMembers().size() == 1 && t instanceof LiteralSequenceType) {
            LiteralArrayWrapperType a = new LiteralArrayWrapperType(name, t.getJavaType());
            a.add((LiteralStructuredType.Member) t.getMembers().get(0));
            m_done.put(name, a);
            return a;
        }
        return t;
    }

    private static boolean isXsd(Node n, String local) {
        // Only elements in the XML Schema namespace match, so text nodes and non-schema elements
        // are skipped.
        return n instanceof Element && XSD.equals(n.getNamespaceURI()) && local.equals(n.getLocalName());
    }

    /** The first schema child element (of the given local name, or any except annotation when null). */
    private static Element firstXsdChild(Element e, String local) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && XSD.equals(n.getNamespaceURI())
                    && (local == null ? !"annotation".equals(n.getLocalName()) : local.equals(n.getLocalName())))
                return (Element) n;
        return null;
    }

    private QName resolve(Element scope, String prefixed) {
        // For "tns:Order" the prefix tns is looked up from the scope element. For "Order" the
        // default namespace is used, or else the target namespace; an unbound prefix gives the
        // empty namespace. With no colon, c + 1 is 0, so the whole string is the local part.
        int c = prefixed.indexOf(':');
        String prefix = c < 0 ? null : prefixed.substring(0, c);
        String ns = scope.lookupNamespaceURI(prefix);
        if (ns == null) ns = c < 0 ? (m_targetNamespace == null ? "" : m_targetNamespace) : "";
        return new QName(ns, prefixed.substring(c + 1));
    }
}
