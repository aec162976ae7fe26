package oracle.toplink.internal.ejb.cmp.oc4j;

import java.io.PrintWriter;
import oracle.toplink.internal.ejb.cmp.codegen.CodeGenPlatform;
import oracle.toplink.internal.ejb.cmp.codegen.CodeGenerator;

/**
 * Writes the container's members of a generated concrete bean class: its context as the
 * container's entity context.
 */
public class Oc4jCodeGenerator extends CodeGenerator {
    /**
     * The generated class must have an __entityContextTopLink field. The cast fails at run time
     * when that context is not a CmpEntityContext.
     */
    public void writeMembers(PrintWriter out, CodeGenPlatform platform) {
        out.println("    public com.oracle.server.ejb.persistence.pm.CmpEntityContext __getEJBContext() {");
        out.println("        return (com.oracle.server.ejb.persistence.pm.CmpEntityContext) __entityContextTopLink;");
        out.println("    }");
    }
}
