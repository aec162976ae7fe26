package oracle.ds.v2.impl.adaptor.partmap;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;

public class DefaultIdenticalPartMap extends DefaultPartMap {

    public DefaultIdenticalPartMap(String szDestPart, String szSrcPart) {
        super(szDestPart, null, null, szSrcPart, null, null, null, null, null);
    }


    /**
     * For Identical maps,
     * - srcPart will be of type DsPart and value can be Element / String
     * - destPart will also be the same DsPart (same type too and value)
     **/
    public DsPart map(DsPart srcPart) throws AdaptorException, DsPartException {
        ms_logger.info("IdenticalPartMap.map ...");
        // The source part is cloned under the destination name, so type and value carry over and
        // the source keeps its own name.
        DsPart dstPart = srcPart.clone(m_szDestPart);
        ms_logger.info("IdenticalPartMap.map ... DONE");
        return dstPart;
    }

    public DsPart getSrcPart (DsMessage inMsg) throws DsMessageException {
        // Null here means the message has no part by that name.
        return inMsg.getPart(m_szSrcPart);
    }

}
