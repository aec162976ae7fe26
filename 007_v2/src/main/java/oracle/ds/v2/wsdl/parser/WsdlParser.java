package oracle.ds.v2.wsdl.parser;

import java.io.InputStream;

import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlDocument;
import oracle.ds.v2.wsdl.WsdlException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads a WSDL document (a &lt;wsdl:definitions&gt; DOM or stream) into the WSDL object model:
 * its port types with their operations, messages and parts.
 */
public class WsdlParser {
  /**
   * WSDL 1.1 namespace; the root element must be definitions in it.
   */
  private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

  private WsdlDocument m_wsdlDocument;

  public WsdlParser() {
  }

  /** Parses the WSDL document, a DOM built by the XML parser (oracle.xml.parser.v2). */
  public void parse(Document doc) throws WsdlException {
    Element root = doc == null ? null : doc.getDocumentElement();
    // A definitions element in another namespace, or in none, is rejected.
    if (root == null || !WSDL_NS.equals(root.getNamespaceURI()) || !"definitions".equals(root.getLocalName()))
      throw new WsdlException(WsdlExceptionConstants.ERR_INVALID_SYNTAX);
    // Replaces any earlier result, so one parser can parse several documents in turn.
    m_wsdlDocument = new DefaultWsdlDocument(doc);
  }

  /** Reads and parses the WSDL document from the stream. */
  public void parse(InputStream in) throws WsdlException {
    Document doc;
    try {
      // The WSDL model navigates with the XML parser's XPath support, so the document is built
      // by that parser.
      doc = XmlUtil.createXmlDocument(in);
    } catch (Exception e) {
      // Read and parse failures are reported as syntax errors with the cause kept.
      throw new WsdlException(WsdlExceptionConstants.ERR_INVALID_SYNTAX, e);
    }
    parse(doc);
  }

  /** The document parsed last, or null before parse. */
  public WsdlDocument getWsdlDocument() {
    return m_wsdlDocument;
  }
}
