package oracle.ds.v2.wsdl.parser;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

abstract class DefaultWsdlNode implements WsdlConstants, WsdlExceptionConstants {
  private static Logger ms_logger = LoggerFactory.getInstance(DefaultWsdlNode.class.getName());

  protected String     m_szName;
  protected String     m_szNsUri;
  protected Element    m_wsdlElement;
  protected Element    m_wsdlElemDocumentation;
  protected Document   m_wsdldoc;

  DefaultWsdlNode() {
  }

  DefaultWsdlNode(String szName, String szNsUri, Element element, Document wsdldoc) {
    m_szName           = szName;
    m_szNsUri          = szNsUri;
    m_wsdlElement      = element;
    m_wsdldoc          = wsdldoc;
  }

  /**
   * Declares the namespace on the definitions element, numbering the prefix
   * until it is free or already bound to the same namespace.
   *
   * @return the prefix actually used
   */
  protected String appendNsPrefix(Element elDefinitions, String szPrefix, String szNsUri) {
    String szUri = elDefinitions.getAttribute("xmlns:" + szPrefix);
    int    count = 0;
    String newprefix = szPrefix;

    // Loops while the prefix is bound to a different namespace; an empty value means the prefix is
    // free. For prefix "ns" the candidates are "ns", "ns0", "ns1" and so on, and a prefix already
    // bound to szNsUri is reused.
    while ((szUri != null) && (szUri.trim().length() != 0) &&!szUri.equals(szNsUri)) {
      newprefix = szPrefix + count;

      count++;
      szUri = elDefinitions.getAttribute("xmlns:" + newprefix);
    }

    // Always writes the attribute, so when the prefix is reused it is set again to the same URI.
    elDefinitions.setAttribute("xmlns:" + newprefix, szNsUri);

    return newprefix;
  }

  /**
   * Adds the schema's root element under wsdl:types.
   *
   * @throws WsdlException
   */
  protected void appendSchema(Element elDefinitions, Document xdSchema) throws WsdlException {
    try {
      Document wsdlDoc     = elDefinitions.getOwnerDocument();
      String   szSchemaTag = "/wsdl:definitions/wsdl:types";

      // Any failure, including a missing wsdl:types element reported by XmlUtil, is wrapped as
      // error 899.
      XmlUtil.addElement(wsdlDoc, szSchemaTag, xdSchema.getDocumentElement());
    } catch (Exception e) {
      throw new WsdlException(ERR_INTERNAL_OTHER, e);
    }
  }

  /**
   * Sets the WSDL documentation element.
   *
   * @param docEl
   */
  public void setDocumentationElement(Element docEl) {
    m_wsdlElemDocumentation = docEl;
  }

  /**
   * Gets the WSDL documentation element, looking it up on first use.
   *
   * @return Element
   */
  public Element getDocumentationElement() {
    if (m_wsdlElemDocumentation != null)
      return m_wsdlElemDocumentation;

    try {
      // Lazy lookup; a failed selection is only logged, and the result stays null so the next call
      // tries again.
      m_wsdlElemDocumentation = XmlUtil.selectElement(m_wsdlElement, "wsdl:documentation");
    } catch (Exception e) {
      ms_logger.info(e);
    }

    return m_wsdlElemDocumentation;
  }
}
