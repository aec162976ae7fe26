// Stand-in for the diagnostic logging library's server logging configuration: reads the
// <logger name=".." level=".." useParentHandlers=".."/> entries of the logging XML file and
// applies them to java.util.logging.
package oracle.core.ojdl.logging.config;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.core.ojdl.logging.LoggingConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServerLoggingConfiguration {
    private static final java.util.List CONFIGURED = new java.util.ArrayList();

    /** Diagnostic level names (NOTIFICATION:1, TRACE:32, ERROR...) or java.util.logging ones. */
    static Level level(String s) {
        String n = s.replaceAll(":.*", "").toUpperCase();
        if (n.equals("NOTIFICATION"))
            return Level.INFO;
        if (n.equals("TRACE"))
            return s.endsWith(":1") ? Level.FINE : s.endsWith(":16") ? Level.FINER : Level.FINEST;
        if (n.endsWith("ERROR"))
            return Level.SEVERE;
        return Level.parse(n);
    }

    public static void readConfiguration(String path) throws LoggingConfigurationException {
        try {
            NodeList loggers = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path))
                    .getElementsByTagName("logger");
            for (int i = 0; i < loggers.getLength(); i++) {
                Element e = (Element) loggers.item(i);
                Logger l = Logger.getLogger(e.getAttribute("name"));
                if (e.getAttribute("level").length() > 0)
                    l.setLevel(level(e.getAttribute("level")));
                if (e.getAttribute("useParentHandlers").length() > 0)
                    l.setUseParentHandlers(Boolean.valueOf(e.getAttribute("useParentHandlers")).booleanValue());
                synchronized (CONFIGURED) {
                    CONFIGURED.add(l); // keep configured loggers from being collected
                }
            }
        } catch (Exception e) {
            throw new LoggingConfigurationException("cannot read logging configuration " + path, e);
        }
    }
}
