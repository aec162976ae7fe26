// Stand-in for the XML-signature toolkit's XSSignature: a <ds:Signature> DOM element.
package oracle.security.xmlsec.dsig;

import org.w3c.dom.Element;

public class XSSignature {
    private final Element element;

    public XSSignature(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public String toString() {
        return element.getTagName() + " " + element.getAttribute("Id");
    }
}
