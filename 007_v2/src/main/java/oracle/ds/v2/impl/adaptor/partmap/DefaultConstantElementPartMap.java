/*
 * Part map that emits a fixed XML element as the destination part: it has no source part, and each
 * map call deep-clones the configured element and wraps it in a new part typed as Element under
 * the destination part name.
 */
package oracle.ds.v2.impl.adaptor.partmap;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DefaultConstantElementPartMap extends DefaultPartMap {

    public DefaultConstantElementPartMap(String szDestPart,
                                         String szDestElement,
                                         Node   nValue) {
        // Only the destination part, element name and value node are kept; type, source, XSL,
        // XPath, registry and encoding style stay null.
        super(szDestPart, null, szDestElement, null, null, null, nValue, null, null);
    }

    /**
     * For Constant element maps,
     * - there is no srcPart
     * - destPart value is a copy of the constant element, of type Element
     **/
    public DsPart map(DsPart srcPart) throws DsPartException, AdaptorException {
        ms_logger.info("ConstantElementPartMap.map ...");
        // The value node must have a first child; the factory only builds this map when it has
        // child nodes. Cloning deeply leaves the config tree in place and gives each call its own
        // copy.
        Node nElem = ((XMLNode)m_nValue.getFirstChild()).cloneNode(true);
        XMLDocument xmlDoc = new XMLDocument();
        XmlUtil.moveNode(xmlDoc, nElem);
        DsPart part = new DefaultDsPart(m_szDestPart,
                      (Element.class),
                      xmlDoc.getDocumentElement());
        ms_logger.info("ConstantElementPartMap.map ... DONE");
        return part;
    }

    /**
     * Null because the value comes only from configuration; map ignores its srcPart argument.
     */
    public DsPart getSrcPart (DsMessage inMsg) throws DsMessageException {
        return null;
    }
}
