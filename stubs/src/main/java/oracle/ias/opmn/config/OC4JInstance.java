// Stand-in for the process manager configuration API's OC4JInstance: adds, finds and removes
// process types of a component in opmn.xml.
package oracle.ias.opmn.config;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.ias.opmn.config.exception.OC4JInstanceException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class OC4JInstance {
    private final String oracleHome, componentId;
    private Document doc;

    public OC4JInstance(String oracleHome, String componentId) {
        this.oracleHome = oracleHome;
        this.componentId = componentId;
    }

    public void init() throws Exception {
        doc = OpmnXml.read(oracleHome);
    }

    private Element component(String id) throws OC4JInstanceException {
        try {
            if (doc == null)
                init();
        } catch (Exception e) {
            throw new OC4JInstanceException("cannot read " + OpmnXml.file(oracleHome) + ": " + e.getMessage());
        }
        Element c = OpmnXml.find(doc.getDocumentElement(), "ias-component", id);
        if (c == null)
            throw new OC4JInstanceException("no ias-component " + id + " in " + OpmnXml.file(oracleHome));
        return c;
    }

    /** Adds the process types of the given <ias-component> markup to that component. */
    public void addByStr(String xml) throws OC4JInstanceException {
        Element add;
        try {
            add = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new OC4JInstanceException("bad instance markup: " + e.getMessage());
        }
        Element c = component(add.getAttribute("id").length() > 0 ? add.getAttribute("id") : componentId);
        NodeList l = add.getChildNodes();
        for (int i = 0; i < l.getLength(); i++)
            if (l.item(i) instanceof Element) {
                Element pt = (Element) l.item(i);
                if (OpmnXml.find(c, pt.getTagName(), pt.getAttribute("id")) != null)
                    throw new OC4JInstanceException(pt.getAttribute("id") + " already exists");
                c.appendChild(doc.importNode(pt, true));
            }
    }

    public boolean isExistingOC4J(String component, String name) throws OC4JInstanceException {
        return OpmnXml.find(component(component), "process-type", name) != null;
    }

    public void remove(String name) throws OC4JInstanceException {
        Element pt = OpmnXml.find(component(componentId), "process-type", name);
        if (pt == null)
            throw new OC4JInstanceException("no process-type " + name);
        Node parent = pt.getParentNode();
        parent.removeChild(pt);
        cleanUp();
    }

    /** Writes the changed opmn.xml back. */
    public void cleanUp() {
        if (doc == null)
            return;
        try {
            OpmnXml.write(doc, oracleHome);
        } catch (Exception e) {
            throw new IllegalStateException("cannot write " + OpmnXml.file(oracleHome) + ": " + e.getMessage(), e);
        }
    }
}
