/*
 * Builds a table of literal types once, in the constructor, for a fixed list of XML Schema
 * built-in names, and answers lookups from it; SchemaAnalyzer consults it before looking in the
 * schemas.
 */
package oracle.j2ee.ws.common.processor.modeler;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.JavaType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;

/** The JAX-RPC mapping of the XML schema built-in types to Java types. */
public class JavaSimpleTypeCreator {
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    private final Map m_types = new HashMap();

    public JavaSimpleTypeCreator() {
        // Each row pairs a schema local name with a Java type. Unsigned types map to the next
        // wider signed type (unsignedShort to int, unsignedInt to long), and unsignedLong maps to
        // BigInteger. Built-ins missing from the table, such as gYear, look up as null.
        String[][] map = {
            {"string", "java.lang.String"}, {"normalizedString", "java.lang.String"}, {"token", "java.lang.String"},
            {"anyURI", "java.net.URI"}, {"boolean", "boolean"}, {"byte", "byte"}, {"short", "short"}, {"int", "int"},
            {"long", "long"}, {"float", "float"}, {"double", "double"}, {"integer", "java.math.BigInteger"},
            {"nonNegativeInteger", "java.math.BigInteger"}, {"positiveInteger", "java.math.BigInteger"},
            {"negativeInteger", "java.math.BigInteger"}, {"nonPositiveInteger", "java.math.BigInteger"},
            {"decimal", "java.math.BigDecimal"}, {"dateTime", "java.util.Calendar"}, {"date", "java.util.Calendar"},
            {"time", "java.util.Calendar"}, {"QName", "javax.xml.namespace.QName"}, {"base64Binary", "byte[]"},
            {"hexBinary", "byte[]"}, {"unsignedByte", "short"}, {"unsignedShort", "int"}, {"unsignedInt", "long"},
            {"unsignedLong", "java.math.BigInteger"}, {"anyType", "javax.xml.soap.SOAPElement"},
            {"Name", "java.lang.String"}, {"NCName", "java.lang.String"}, {"ID", "java.lang.String"},
            {"language", "java.lang.String"}, {"duration", "java.lang.String"},
        };
        for (int i = 0; i < map.length; i++) {
            QName q = new QName(XSD, map[i][0]);
            // One LiteralType per name is returned on every lookup, so all members of a built-in
            // type share it; calling setJavaType on it changes every one of them.
            m_types.put(q, new LiteralType(q, new JavaType(map[i][1])));
        }
    }

    /** The literal type of a built-in schema type, or null when name is not one. */
    public LiteralType getBuiltInType(QName name) { return (LiteralType) m_types.get(name); }
}
