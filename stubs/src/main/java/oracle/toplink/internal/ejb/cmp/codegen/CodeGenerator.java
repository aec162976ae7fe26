// Stand-in for the object-relational persistence framework (a host product that cannot be had here): writes the container's own members of the generated class.
package oracle.toplink.internal.ejb.cmp.codegen;

import java.io.PrintWriter;

public abstract class CodeGenerator {
    public abstract void writeMembers(PrintWriter out, CodeGenPlatform platform);
}
