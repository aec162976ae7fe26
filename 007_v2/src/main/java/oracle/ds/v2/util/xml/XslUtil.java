package oracle.ds.v2.util.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XSL transformations of DOM trees (through the JDK's JAXP transformer).
 */
public class XslUtil {
  private XslUtil() {
  }

  private static Transformer newTransformer(InputStream isXsl, Hashtable htParams) throws TransformerException {
    // A new factory and transformer are built per call. The stylesheet stream is read once and
    // cannot be reused.
    Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(isXsl));
    if (htParams != null) {
      for (Enumeration e = htParams.keys(); e.hasMoreElements(); ) {
        Object key = e.nextElement();
        // Keys are passed as strings. Hashtable holds no null keys or values.
        transformer.setParameter(String.valueOf(key), htParams.get(key));
      }
    }
    return transformer;
  }

  /**
   * Transforms the element with the stylesheet read from the stream and returns the root element
   * of the result, or null if the stylesheet produced no element.
   */
  public static Element transformElement2Element(InputStream isXsl, Element elemSrc) throws Exception {
    // The result is parsed by the XML parser, so that it is built of the parser's node classes
    // like every other document of the framework.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // A DOMSource of an element transforms only the subtree rooted at it.
    newTransformer(isXsl, null).transform(new DOMSource(elemSrc), new StreamResult(out));
    // Empty output gives null, since parsing zero bytes would fail.
    if (out.size() == 0)
      return null;
    Document result = XmlUtil.createXmlDocument(new ByteArrayInputStream(out.toByteArray()));
    return result.getDocumentElement();
  }

  /**
   * Transforms the document with the stylesheet read from the stream, passing the table's entries
   * as stylesheet parameters, and writes the result to the output stream.
   */
  public static void transformDocument2Stream(InputStream isXsl, Document doc, Hashtable htParams,
                                              OutputStream os) throws Exception {
    newTransformer(isXsl, htParams).transform(new DOMSource(doc), new StreamResult(os));
    // Flushed but not closed; the caller owns the stream.
    os.flush();
  }
}
