/*
 * Builds, from one port's configuration element, an ordered map from interceptor name to the
 * element that configures it, which callers then read by name.
 */
package oracle.j2ee.ws.common.processor.model.mgmt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.j2ee.ws.common.mgmt.runtime.InterceptorRegistry;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The management configuration of one port: for each interceptor the port's configuration
 * element names (its child elements, or those of its "runtime" child), the element configuring it.
 */
public class PortManagementData {
    private final Map m_handlers = new LinkedHashMap();

    public static PortManagementData getPortManagementData(InterceptorRegistry registry, Element portConfig) {
        PortManagementData data = new PortManagementData();
        Element root = portConfig;
        // If the port element has a runtime child, its children are scanned instead; with several
        // such children the last one wins.
        for (Node n = portConfig.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && "runtime".equals(localName(n))) root = (Element) n;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) {
                String name = localName(n);
                // With a null registry every child element is kept, otherwise only names the
                // registry describes. A repeated name keeps its first position in the
                // LinkedHashMap but takes the later element.
                if (registry == null || registry.getInterceptorDescriptorByName(name) != null) data.m_handlers.put(name, n);
            }
        return data;
    }

    /**
     * Falls back to the node name for DOMs built without namespace awareness, where getLocalName
     * returns null.
     */
    private static String localName(Node n) { return n.getLocalName() != null ? n.getLocalName() : n.getNodeName(); }

    public Iterator getHandlerNames() { return m_handlers.keySet().iterator(); }

    public Element getHandlerData(String name) { return (Element) m_handlers.get(name); }
}
