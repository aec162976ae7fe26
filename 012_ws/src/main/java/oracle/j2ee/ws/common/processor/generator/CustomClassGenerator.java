/*
 * Writes serializable JavaBean source for structured literal types. accepts selects only
 * LiteralStructuredType instances. write emits one protected field per member, a public
 * no-argument constructor, then a getter and a setter per member, all in the members' listed
 * order. getGenerator returns a new instance bound to the given model, configuration and
 * properties, while the public constructor makes an unbound one.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.literal.LiteralStructuredType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;

/** Writes a JavaBean value class (private fields, getters and setters) for each structured schema type. */
public class CustomClassGenerator extends JavaSourceGenerator {
    public CustomClassGenerator() { }

    private CustomClassGenerator(Model model, Configuration config, Properties properties) { super(model, config, properties); }

    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
        return new CustomClassGenerator(model, config, properties);
    }

    protected boolean accepts(LiteralType type) { return type instanceof LiteralStructuredType; }

    protected void write(LiteralType type, String pkg, String simple, IndentingWriter out) throws IOException {
        LiteralStructuredType t = (LiteralStructuredType) type;
        out.plnI("public class " + simple + " implements java.io.Serializable {");
        for (Iterator i = t.getMembers().iterator(); i.hasNext();) {
            LiteralStructuredType.Member m = (LiteralStructuredType.Member) i.next();
            out.pln("protected " + m.getJavaTypeName() + " " + m.getJavaName() + ";");
        }
        out.pln();
        out.pln("public " + simple + "() {");
        out.pln("}");
        for (Iterator i = t.getMembers().iterator(); i.hasNext();) {
            LiteralStructuredType.Member m = (LiteralStructuredType.Member) i.next();
            // Property names capitalize the member's Java name, so amount gives getAmount and
            // setAmount. A leading underscore is dropped after that step, so _value gives getvalue
            // and setvalue.
            String prop = Character.toUpperCase(m.getJavaName().charAt(0)) + m.getJavaName().substring(1);
            if (prop.startsWith("_")) prop = prop.substring(1);
            out.pln();
            out.plnI("public " + m.getJavaTypeName() + " get" + prop + "() {");
            out.pln("return " + m.getJavaName() + ";");
            out.pOln("}");
            out.pln();
            out.plnI("public void set" + prop + "(" + m.getJavaTypeName() + " " + m.getJavaName() + ") {");
            // The setter's parameter has the same name as the field, so the field is reached
            // through this.
            out.pln("this." + m.getJavaName() + " = " + m.getJavaName() + ";");
            out.pOln("}");
        }
        out.pOln("}");
    }
}
