// Stand-in for the XML-signature toolkit's XSSignedInfo: a <ds:SignedInfo> DOM element.
package oracle.security.xmlsec.dsig;

import org.w3c.dom.Element;

public class XSSignedInfo {
    private final Element element;

    public XSSignedInfo(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public String toString() {
        return element.getTagName() + " " + element.getAttribute("Id");
    }
}
