/*
 * Parses one schema document into a SchemaSchemaElement; SchemaSchemaElement.load calls it for
 * each referenced file.
 */
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.wsdl.framework.ParseException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/** Reads XML schema documents. */
public class SchemaWalker {
    public static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    /** Parses the schema at url (a URL or file name); a document that is not a schema is a ParseException. */
    public static SchemaSchemaElement readSchemaFile(String url) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            // External entities and external DTDs are not fetched, so parsing reads only the named
            // document.
            f.setFeature("http://xml.org/sax/features/external-general-entities", false);
            f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            f.setXIncludeAware(false);
            String location = url.indexOf(':') > 1 ? url : new java.io.File(url).toURI().toString();
            Element root = f.newDocumentBuilder().parse(location).getDocumentElement();
            if (!XSD_NS.equals(root.getNamespaceURI()) || !"schema".equals(root.getLocalName()))
                throw new ParseException(url + " is not an XML schema (root " + root.getNodeName() + ")");
            // The stored location is the string that was parsed, and relative schemaLocations are
            // later resolved against it.
            return new SchemaSchemaElement(root, location);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            throw new ParseException(url + ": " + e.getMessage(), e);
        }
    }
}
