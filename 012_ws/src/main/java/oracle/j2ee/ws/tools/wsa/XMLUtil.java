package oracle.j2ee.ws.tools.wsa;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Small DOM helpers for reading descriptors. */
public class XMLUtil {
    /** The trimmed text of node's first child element named name; "" when there is none. */
    public static String valueOf(Node node, String name) {
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                // Nodes built without namespace awareness have no local name, so fall back to the
                // node name; "ns:port" matches both "port" and "ns:port".
                String local = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                if (name.equals(local) || name.equals(n.getNodeName())) return n.getTextContent().trim();
            }
        }
        return "";
    }
}
