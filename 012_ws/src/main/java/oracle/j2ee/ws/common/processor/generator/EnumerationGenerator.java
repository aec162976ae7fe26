/*
 * Emits the source of a type-safe enumeration class for each enumerated literal type that the
 * JavaSourceGenerator visit methods pass to it. Each schema value becomes a string constant plus
 * an instance constant. Every instance registers itself in a static map keyed by its value, which
 * fromValue and fromString read back.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;

/**
 * Writes a JAX-RPC enumeration class for each enumerated simple type: one constant per value,
 * getValue, fromValue, fromString, equals, hashCode and toString.
 */
public class EnumerationGenerator extends JavaSourceGenerator {
    public EnumerationGenerator() { }

    /**
     * Working instance made by getGenerator; the public constructor only makes the prototype.
     */
    private EnumerationGenerator(Model model, Configuration config, Properties properties) { super(model, config, properties); }

    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
        return new EnumerationGenerator(model, config, properties);
    }

    protected boolean accepts(LiteralType type) { return type instanceof LiteralEnumerationType; }

    protected void write(LiteralType type, String pkg, String simple, IndentingWriter out) throws IOException {
        LiteralEnumerationType t = (LiteralEnumerationType) type;
        // A missing base type is treated as a string enumeration.
        String base = t.getBaseType() == null ? "java.lang.String" : t.getBaseType().getJavaType().getRealName();
        boolean string = base.equals("java.lang.String");
        List values = t.getValues();
        out.plnI("public class " + simple + " implements java.io.Serializable {");
        out.pln("private final java.lang.String _value_;");
        // The map is emitted before the constants, so it is initialised before their constructors
        // put themselves into it; emitted after them, class initialisation would meet a null map.
        out.pln("private static final java.util.Map _table_ = new java.util.HashMap();");
        out.pln();
        out.plnI("protected " + simple + "(java.lang.String value) {");
        out.pln("_value_ = value;");
        out.pln("_table_.put(value, this);");
        out.pOln("}");
        Set used = new HashSet();
        for (int i = 0; i < values.size(); i++) {
            String v = (String) values.get(i);
            // An empty value is named by its position, so a third value "" becomes value3; other
            // values are made legal identifiers.
            String id = Names.toIdentifier(v.length() == 0 ? "value" + (i + 1) : v);
            // Clashing identifiers get the position appended: values "a-b" then "a_b" both map to
            // a_b, and the second becomes a_b_2.
            if (!used.add(id)) id = id + "_" + (i + 1);
            // Backslashes are escaped before quotes, so the backslashes added for quotes are not
            // doubled again.
            String lit = "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            out.pln("public static final java.lang.String _" + id + " = " + lit + ";");
            out.pln("public static final " + simple + " " + id + " = new " + simple + "(_" + id + ");");
        }
        out.pln();
        out.plnI("public java.lang.String getValue() {");
        out.pln("return _value_;");
        out.pOln("}");
        out.pln();
        out.plnI("public static " + simple + " fromValue(java.lang.String value) {");
        out.pln(simple + " e = (" + simple + ") _table_.get(value);");
        out.pln("if (e == null) throw new java.lang.IllegalArgumentException(value);");
        out.pln("return e;");
        out.pOln("}");
        out.pln();
        out.plnI("public static " + simple + " fromString(java.lang.String value) {");
        // For non-string bases the lexical form is trimmed before lookup, so " 5 " finds the
        // constant for "5"; string values are matched exactly.
        out.pln("return fromValue(" + (string ? "value" : "value.trim()") + ");");
        out.pOln("}");
        out.pln();
        out.plnI("public boolean equals(java.lang.Object obj) {");
        // Equality and the hash code rest on the value string alone, the same key the map uses.
        out.pln("return obj instanceof " + simple + " && _value_.equals(((" + simple + ") obj)._value_);");
        out.pOln("}");
        out.pln();
        out.plnI("public int hashCode() {");
        out.pln("return _value_.hashCode();");
        out.pOln("}");
        out.pln();
        out.plnI("public java.lang.String toString() {");
        out.pln("return _value_;");
        out.pOln("}");
        out.pOln("}");
    }
}
