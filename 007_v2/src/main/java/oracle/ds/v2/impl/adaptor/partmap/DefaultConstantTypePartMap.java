package oracle.ds.v2.impl.adaptor.partmap;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.soap.SoapUtil;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Node;

/**
 * Creates a dest Part from a constant value of the given xml schema type.
 **/
public class DefaultConstantTypePartMap extends DefaultPartMap {

    public DefaultConstantTypePartMap(String szDestPart,
                                      String szDestType,
                                      Node   nValue,
                                      XMLJavaMappingRegistry xjmr,
                                      String szEncodingStyle) {
        // No source fields are set, so getSrcPart returns null and map ignores its argument.
        super(szDestPart, szDestType, null, null, null, null, nValue, xjmr, szEncodingStyle);
    }

    /**
     * For Constant type maps, there is no srcPart,
     * You only need to specify the destType,
     * the destPart is populated with the constant value of that type.
     **/
    public DsPart map(DsPart srcPart) throws DsPartException, AdaptorException {
        ms_logger.info("ConstantTypePartMap.map ...");
        DsPart dstPart = new DefaultDsPart(m_szDestPart);
        // The constant value node is converted using the destination type, encoding style and
        // mapping registry; srcPart is ignored.
        SoapUtil.setValue(m_szEncStyle, m_szDestType, m_nValue, dstPart, m_xjmr);
        ms_logger.info("ConstantTypePartMap.map ... DONE");
        return dstPart;
    }

    public DsPart getSrcPart (DsMessage inMsg) throws DsMessageException {
        return null;
    }
}
