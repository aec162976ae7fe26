// Stand-in for the WS-Security toolkit's WSSecurity: the <wsse:Security> header of a SOAP
// message, read with the JDK's DOM.
package oracle.security.xmlsec.wss;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import oracle.security.xmlsec.wss.username.UsernameToken;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WSSecurity {
    public static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    private final Element element;

    public WSSecurity(Element element) {
        this.element = element;
    }

    public List getUsernameTokens() {
        List l = new ArrayList();
        NodeList n = element.getElementsByTagNameNS(WSSE_NS, "UsernameToken");
        for (int i = 0; i < n.getLength(); i++)
            l.add(new UsernameToken((Element) n.item(i)));
        return l;
    }

    public String toStringXML() throws TransformerException {
        StringWriter w = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(element), new StreamResult(w));
        return w.toString();
    }
}
