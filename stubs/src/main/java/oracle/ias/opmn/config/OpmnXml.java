// Stand-in helper for the process manager configuration API: reads and writes
// <home>/opmn/conf/opmn.xml with the JDK's DOM.
package oracle.ias.opmn.config;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class OpmnXml {
    static File file(String oracleHome) {
        return new File(oracleHome, "opmn" + File.separator + "conf" + File.separator + "opmn.xml");
    }

    static Document read(String oracleHome) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        return f.newDocumentBuilder().parse(file(oracleHome));
    }

    static void write(Document doc, String oracleHome) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(file(oracleHome)));
    }

    /** The child-or-deeper element with the given tag and id attribute, or null when there is none. */
    static Element find(Element in, String tag, String id) {
        NodeList l = in.getElementsByTagName(tag);
        for (int i = 0; i < l.getLength(); i++)
            if (id.equals(((Element) l.item(i)).getAttribute("id")))
                return (Element) l.item(i);
        return null;
    }
}
