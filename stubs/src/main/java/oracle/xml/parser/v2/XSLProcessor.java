// Stand-in for the XML parser's XSLProcessor: runs an XSLStylesheet with the JDK's XSLT.
package oracle.xml.parser.v2;

import java.io.OutputStream;
import java.io.PrintWriter;
import javax.xml.transform.Result;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.DocumentFragment;

public class XSLProcessor {
    /** The result as a fragment of a new document. */
    public DocumentFragment processXSL(XSLStylesheet xsl, XMLDocument xml) throws XSLException {
        DocumentFragment f = new XMLDocument().createDocumentFragment();
        run(xsl, xml, new DOMResult(XMLNode.u(f)));
        return f;
    }

    public void processXSL(XSLStylesheet xsl, XMLDocument xml, OutputStream out) throws XSLException { run(xsl, xml, new StreamResult(out)); }

    public void processXSL(XSLStylesheet xsl, XMLDocument xml, PrintWriter out) throws XSLException {
        run(xsl, xml, new StreamResult(out));
        out.flush();
    }

    private void run(XSLStylesheet xsl, XMLDocument xml, Result out) throws XSLException {
        try {
            xsl.templates.newTransformer().transform(new DOMSource(xml.node), out);
        } catch (TransformerException e) {
            throw new XSLException(e.getMessageAndLocation(), e);
        }
    }
}
