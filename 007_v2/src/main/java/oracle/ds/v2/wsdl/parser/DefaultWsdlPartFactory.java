/*
 * Chooses the part implementation for a wsdl:part element from its attributes and resolves the
 * namespace of the referenced QName's prefix against the element's in-scope declarations. The type
 * attribute is tested first, so a part that carries both type and element is built as a type part.
 * A part with neither attribute is rejected.
 */
package oracle.ds.v2.wsdl.parser;

import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlPart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultWsdlPartFactory implements WsdlConstants, WsdlExceptionConstants {

  /**
   * DOM getAttribute returns an empty string for an absent attribute, which is why each branch
   * tests the trimmed length as well as null.
   */
  static WsdlPart buildWsdlPart(Element elPart, Document wsdldoc) throws WsdlException {
    WsdlPart    wp     = null;
    String      szPartName = elPart.getAttribute("name");
    String      szType     = elPart.getAttribute("type");
    String      szPrefix;
    String      szNsUri;

    //////////////////////////////////////
    // Handle simple type parts
    //////////////////////////////////////
    if ((szType != null) && (szType.trim().length() != 0)) {
      szPrefix = XmlUtil.getPrefix(szType);
      szNsUri  = XmlUtil.resolveNsPrefixInDoc(elPart, szPrefix);

      return new DefaultWsdlXsdTypePart(szPartName, szNsUri, elPart, wsdldoc);
    }

    //////////////////////////////////////
    // Handle element parts (XSD)
    //////////////////////////////////////
    String      szElement = elPart.getAttribute("element");

    if ((szElement != null) && (szElement.trim().length() != 0)) {
      szPrefix   = XmlUtil.getPrefix(szElement);
      szNsUri    = XmlUtil.resolveNsPrefixInDoc(elPart, szPrefix);

      return new DefaultWsdlXsdElementPart(szPartName, szNsUri, elPart, wsdldoc);
    }

    throw new WsdlException(ERR_UNKNOWN_PART_TYPE);
  }
}
