/*
 * Reads the configuration file named by the model info and, for each port of each service, applies
 * every port-component element whose name attribute equals the port's local name. A file that is
 * missing or is not a plain file leaves the model untouched.
 */
package oracle.j2ee.ws.common.processor.modeler;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.j2ee.ws.common.processor.ProcessorAction;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Applies a server configuration file (oracle-webservices.xml form) to the model: each port gets
 * the port-component element of its name as its management configuration, and the endpoint URI
 * given there.
 */
public class OracleWebServicesModeler implements ProcessorAction {
    public void perform(Model model, Configuration config, Properties options) throws Exception {
        File file = model.getModelInfo() == null ? null : model.getModelInfo().getWsmConfigFile();
        if (file == null || !file.isFile()) return;
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // getElementsByTagNameNS with "*" matches port-component elements in any namespace only
        // when the parser is namespace aware.
        f.setNamespaceAware(true);
        NodeList pcs = f.newDocumentBuilder().parse(file).getElementsByTagNameNS("*", "port-component");
        for (Iterator s = model.getServices(); s.hasNext();) {
            for (Iterator p = ((Service) s.next()).getPorts(); p.hasNext();) {
                Port port = (Port) p.next();
                // Matching components are applied in document order. With duplicates, the last
                // becomes the config node, and a later one without an endpoint-address-uri leaves
                // the earlier pattern in place.
                for (int i = 0; i < pcs.getLength(); i++) {
                    Element pc = (Element) pcs.item(i);
                    if (!port.getName().getLocalPart().equals(pc.getAttribute("name"))) continue;
                    port.setServerWsmConfigNode(pc);
                    NodeList uri = pc.getElementsByTagNameNS("*", "endpoint-address-uri");
                    // Takes the first endpoint-address-uri descendant, trimmed;
                    // setServletUrlPattern adds the leading slash if it is absent.
                    if (uri.getLength() > 0) port.setServletUrlPattern(uri.item(0).getTextContent().trim());
                }
            }
        }
    }
}
