// Stand-in for the XML parser's XSDBuilder: builds a schema from its document with the JDK's
// javax.xml.validation.
package oracle.xml.parser.schema;

import java.net.URL;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import oracle.xml.parser.v2.XMLDocument;
import org.xml.sax.SAXException;

public class XSDBuilder {
    /** The schema; base resolves its imports and includes. */
    public Schema build(XMLDocument doc, URL base) throws SAXException {
        DOMSource s = new DOMSource(doc, base == null ? null : base.toString());
        // A JDK Schema, unlike the library's XMLSchema.
        return SchemaFactory.newDefaultInstance().newSchema(s);
    }
}
