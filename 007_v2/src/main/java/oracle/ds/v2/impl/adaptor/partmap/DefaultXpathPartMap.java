package oracle.ds.v2.impl.adaptor.partmap;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.soap.SoapUtil;
import oracle.ds.v2.util.xml.XmlUtil;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DefaultXpathPartMap extends DefaultPartMap {

    public DefaultXpathPartMap(String                destPart,
                               String                destType,
                               String                destElm,
                               String                srcPart,
                               String                xpath,
                               Node                  value,
                               XMLJavaMappingRegistry xjmr,
                               String                encodingStyle) {
        super(destPart, destType, destElm, srcPart, null, xpath, value, xjmr, encodingStyle);
    }

    /**
     * For Xpath maps,
     * - srcPart will be of type DsPart and its value must be an Element
     * - destPart will also be of type DsPart (type may or may not be same)
     **/
    public DsPart map(DsPart srcPart) throws DsPartException, AdaptorException {
        ms_logger.info("XpathPartMap.map ...");
        DsPart dstPart = new DefaultDsPart(m_szDestPart);

        // src part must be an Element
        if (srcPart.getType() != (Element.class)) {
             throw new AdaptorException(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT);
        }

        // src value can only be an element in this case,
        // string not allowed
        Element elemSrc = (Element)srcPart.getValue();
        Element elemDst = null;
        Element elemDstSoap = null;

        try {
            // The value node is given to the selection along with the XPath. A null match is error
            // 5003.
            elemDst = XmlUtil.selectElement(elemSrc, m_szSrcXpath, m_nValue);
            if (elemDst == null) {
                throw new AdaptorException(ERR_CANNOT_MAP_PART);
            }
            IoUtil.traceXMLDocument(elemDst, "DefaultXpathPartMap.elemDst");
            // destType is a special case here,   the destType is not used
            // to populate the element names, it is used only to give the apache-soap
            // processor a hint on how to serialize.
            if (m_szDestElement != null) {
                // element destination: copy the selected element
                dstPart.setType(Element.class);
                dstPart.setValue(XmlUtil.cloneNode(elemDst, true));
            } else {
                // Otherwise the match is made SOAP compliant for the destination type, then
                // serialized with the encoding style and registry.
                elemDstSoap = SoapUtil.makeSoapCompliant(elemDst, m_szDestType);

                //  set the node as value of the part, with the given type
                SoapUtil.setValue(m_szEncStyle, m_szDestType, elemDstSoap, dstPart, m_xjmr);
            }
        } catch (AdaptorException ae) {
            // AdaptorException is rethrown as is, so 5003 or 5004 are not wrapped again; other
            // failures become 5003.
            throw ae;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdaptorException(ERR_CANNOT_MAP_PART, e);
        }
        return dstPart;
    }

    public DsPart getSrcPart (DsMessage inMsg) throws DsMessageException {
        return inMsg.getPart(m_szSrcPart);
    }
}
