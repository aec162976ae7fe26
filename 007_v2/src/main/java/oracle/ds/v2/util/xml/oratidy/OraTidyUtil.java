/*
 * Converts an HTTP response into an XMLDocument chosen by its content type. XML types go to the
 * XML DOM parser. HTML, plain text or a missing type go through tidy, which builds a DOM from the
 * JDK HTML parser's callbacks, keeping a cursor on the open element. Any other type, and any parse
 * failure, becomes a DsUtilException with its own code.
 */
package oracle.ds.v2.util.xml.oratidy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import oracle.ds.v2.util.DsUtilException;
import oracle.ds.v2.util.DsUtilExceptionConstants;
import oracle.ds.v2.util.http.DsTypedInputStream;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Turns an HTTP response body into an XML document: XML content is parsed as is, HTML is tidied
 * into well-formed XHTML (tags closed and nested, attribute values quoted) with the JDK's HTML
 * parser.
 */
public class OraTidyUtil {
  private OraTidyUtil() {
  }

  /** The XML document for the stream, by its content type (XML or HTML). */
  public static XMLDocument handleDsTypedInputStream(DsTypedInputStream dsis) throws DsUtilException {
    // Lowercased so that the comparisons and the charset search ignore case; a missing type counts
    // as empty.
    String type = dsis.getContentType() == null ? "" : dsis.getContentType().toLowerCase(Locale.ENGLISH);
    String charset = charsetOf(type);
    // Parameters are dropped: "text/html; charset=utf-8" gives "text/html".
    String mime = type.indexOf(';') >= 0 ? type.substring(0, type.indexOf(';')).trim() : type.trim();
    if (mime.equals("text/xml") || mime.equals("application/xml") || mime.endsWith("+xml")) {
      try {
        DOMParser parser = new DOMParser();
        parser.parse(dsis.getInputStream());
        return parser.getDocument();
      } catch (Exception e) {
        throw new DsUtilException(DsUtilExceptionConstants.ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR, e);
      }
    }
    if (mime.equals("text/html") || mime.equals("text/plain") || mime.length() == 0) {
      try {
        return tidy(new InputStreamReader(dsis.getInputStream(), charset == null ? "ISO-8859-1" : charset));
      } catch (Exception e) {
        throw new DsUtilException(DsUtilExceptionConstants.ERR_ORATITY_PARSING_ERROR, e);
      }
    }
    throw new DsUtilException(DsUtilExceptionConstants.ERR_UNSUPPORTED_RESP_CONTENT_TYPE, dsis.getContentType());
  }

  private static String charsetOf(String contentType) {
    int i = contentType.indexOf("charset=");
    if (i < 0)
      return null;
    // Takes the text after "charset=" up to the next ';' and drops quotes, so charset="utf-8"
    // gives utf-8.
    String cs = contentType.substring(i + 8).trim();
    int end = cs.indexOf(';');
    cs = (end >= 0 ? cs.substring(0, end) : cs).trim();
    return cs.replace("\"", "");
  }

  /** Parses HTML into an XHTML document rooted at &lt;html&gt;. */
  public static XMLDocument tidy(Reader html) throws java.io.IOException {
    final XMLDocument doc = new XMLDocument();
    final Element root = doc.createElement("html");
    doc.appendChild(root);
    HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback() {
      // The cursor moves down on start tags and up on end tags.
      private Node current = root;

      public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
        // The root already is the html element, so skipping its tags avoids nesting a second one.
        if (tag == HTML.Tag.HTML)
          return;
        Element e = element(tag, attrs);
        current.appendChild(e);
        current = e;
      }

      public void handleEndTag(HTML.Tag tag, int pos) {
        if (tag == HTML.Tag.HTML)
          return;
        // Closes the nearest open element of that name, and any unclosed ones inside it. An end
        // tag with no open match is ignored.
        for (Node n = current; n != null && n != root; n = n.getParentNode()) {
          if (n.getNodeName().equals(tag.toString())) {
            current = n.getParentNode();
            return;
          }
        }
      }

      public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
        // Empty elements such as br are added without moving the cursor. Stray end tags arrive
        // here marked with ENDTAG and are dropped.
        if (tag != HTML.Tag.HTML && !"true".equals(String.valueOf(attrs.getAttribute(HTML.Attribute.ENDTAG))))
          current.appendChild(element(tag, attrs));
      }

      public void handleText(char[] data, int pos) {
        current.appendChild(doc.createTextNode(new String(data)));
      }

      private Element element(HTML.Tag tag, MutableAttributeSet attrs) {
        Element e = doc.createElement(tag.toString());
        for (Enumeration names = attrs.getAttributeNames(); names.hasMoreElements(); ) {
          Object name = names.nextElement();
          String n = name.toString();
          // Names that are empty, start with a non-letter or contain a space are skipped, since
          // they cannot be XML attribute names.
          if (n.length() > 0 && Character.isLetter(n.charAt(0)) && n.indexOf(' ') < 0)
            e.setAttribute(n, String.valueOf(attrs.getAttribute(name)));
        }
        return e;
      }
    };
    // Passing true ignores any charset the page declares, because the reader already decodes the
    // bytes.
    new ParserDelegator().parse(html, callback, true);
    return doc;
  }
}
