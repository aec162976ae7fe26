package oracle.oc4j.admin.management.callbackinterfaces;

import java.io.PrintWriter;
import java.util.Properties;

/**
 * Management callback for a mail session of an application: where it is bound, its properties
 * and its configuration element.
 */
public interface JavaMailResourceCallBackIf {
    public String getLocation();

    public Properties getProperties();

    /**
     * Writes the session's configuration element to out, with indent placed before its lines.
     */
    public void writeXML(PrintWriter out, String indent);
}
