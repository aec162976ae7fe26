// Stand-in for the process manager configuration API's OC4JPort: one <port id=..> element of a
// process type in opmn.xml.
package oracle.ias.opmn.config;

import org.w3c.dom.Element;

public class OC4JPort {
    private final String oracleHome, component, processType, portId;

    public OC4JPort(String oracleHome, String component, String processType, String portId) {
        this.oracleHome = oracleHome;
        this.component = component;
        this.processType = processType;
        this.portId = portId;
    }

    public String getAttributeValuebyName(String name) throws Exception {
        Element c = OpmnXml.find(OpmnXml.read(oracleHome).getDocumentElement(), "ias-component", component);
        Element pt = c == null ? null : OpmnXml.find(c, "process-type", processType);
        Element port = pt == null ? null : OpmnXml.find(pt, "port", portId);
        if (port == null)
            throw new IllegalArgumentException("no port " + portId + " of " + component + "/" + processType);
        return port.getAttribute(name);
    }
}
