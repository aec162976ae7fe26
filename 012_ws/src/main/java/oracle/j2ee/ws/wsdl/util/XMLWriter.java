/*
 * Serializes DOM elements to the given Writer through an identity Transformer; flush and close act
 * on that same writer.
 */
package oracle.j2ee.ws.wsdl.util;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/** Writes DOM elements as indented XML documents, declaring the writer's encoding. */
public class XMLWriter {
    private final Writer m_out;

    public XMLWriter(Writer out) { m_out = out; }

    public void domElement(Element element) throws IOException {
        try {
            // A new Transformer is built on each call, so no transformer state carries over
            // between elements.
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            // OutputStreamWriter reports a historical charset name; Charset.name gives the
            // canonical one for the declaration, turning UTF8 into UTF-8. Any other writer is
            // declared as UTF-8.
            String enc = m_out instanceof OutputStreamWriter ? Charset.forName(((OutputStreamWriter) m_out).getEncoding()).name() : "UTF-8";
            t.setOutputProperty(OutputKeys.ENCODING, enc);
            t.transform(new DOMSource(element), new StreamResult(m_out));
        } catch (TransformerException e) {
            // The TransformerException is attached with initCause because this IOException is
            // built from a message only.
            IOException io = new IOException("cannot write XML: " + e.getMessage());
            io.initCause(e);
            throw io;
        }
    }

    public void flush() throws IOException { m_out.flush(); }

    public void close() throws IOException { m_out.close(); }
}
