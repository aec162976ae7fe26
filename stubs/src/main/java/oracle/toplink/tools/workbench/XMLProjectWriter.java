// Stand-in for the object-relational persistence framework (a host product that cannot be had here): writes a project as XML.
package oracle.toplink.tools.workbench;

import java.io.PrintWriter;
import oracle.toplink.mappings.*;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.sessions.Project;

/**
 * Writes the project, its login and each descriptor's mappings and columns as attributes of
 * single-line XML elements; x escapes ampersand, less-than and double quote, writes null as the
 * text null, and foreign keys appear as the map's toString.
 */
public class XMLProjectWriter {
    private static String x(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Writes the project (fileName is the name it is known by) to the writer. */
    public static void write(String fileName, Project p, PrintWriter w) {
        w.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        w.println("<!-- " + x(fileName) + " -->");
        w.println("<project name=\"" + x(p.getName()) + "\">");
        w.println("  <login sequence-table=\"" + x(p.getLogin().getSequenceTableName()) + "\""
            + (p.getLogin().getPlatformClassName() != null ? " platform-class=\"" + x(p.getLogin().getPlatformClassName()) + "\"" : "") + "/>");
        for (Descriptor d : p.getDescriptors().values()) {
            w.println("  <descriptor class=\"" + x(d.getJavaClass() == null ? null : d.getJavaClass().getName()) + "\" tables=\"" + x(String.join(",", d.getTableNames())) + "\">");
            for (DatabaseMapping m : d.getMappings()) {
                w.print("    <mapping kind=\"" + m.getClass().getSimpleName() + "\" attribute=\"" + x(m.getAttributeName()) + "\"");
                if (m instanceof DirectToFieldMapping) w.print(" field=\"" + x(((DirectToFieldMapping) m).getFieldName()) + "\"");
                if (m instanceof ForeignReferenceMapping) {
                    ForeignReferenceMapping f = (ForeignReferenceMapping) m;
                    w.print(" reference-class=\"" + x(f.getReferenceClass() == null ? null : f.getReferenceClass().getName()) + "\" keys=\"" + x(f.getForeignKeyFields()) + "\"");
                }
                if (m.isPrimaryKey()) w.print(" primary-key=\"true\"");
                w.println("/>");
            }
            for (oracle.toplink.tools.schemaframework.FieldDefinition f : d.getFields())
                w.println("    <field name=\"" + x(f.getName()) + "\" type=\"" + x(f.getTypeName()) + "\" size=\"" + f.getSize() + "\" primary-key=\"" + f.isPrimaryKey() + "\"/>");
            w.println("  </descriptor>");
        }
        w.println("</project>");
    }
}
