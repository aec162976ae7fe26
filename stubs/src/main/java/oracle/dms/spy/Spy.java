// Stand-in for the monitoring service's metric dump tool: prints the in-memory metric tree.
package oracle.dms.spy;

import java.io.PrintWriter;
import oracle.dms.instrument.Sensor;

public class Spy {
    public static void dump(PrintWriter out, boolean xml) {
        java.util.List all = Sensor.list();
        if (xml)
            out.println("<metrics>");
        for (int i = 0; i < all.size(); i++) {
            Object o = all.get(i);
            if (xml)
                out.println("  <metric>" + o.toString().replace("&", "&amp;").replace("<", "&lt;") + "</metric>");
            else
                out.println(o);
        }
        if (xml)
            out.println("</metrics>");
        out.flush();
    }
}
