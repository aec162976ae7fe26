/*
 * Holds the adaptor's config element and turns each dspmioa part entry under its
 * PARTSMAP_IOA_PARAMS message into a PartMap through the DefaultPartMap factory, returning them in
 * document order.
 */
package oracle.ds.v2.impl.adaptor.partmap;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.PartMap;
import oracle.ds.v2.adaptor.PartMapAdaptorParameters;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Partsmap based adaptor parameters read from the adaptor config.
 **/
public class DefaultPartMapAdaptorParameters implements PartMapAdaptorParameters, AdaptorExceptionConstants {

    private static Logger ms_logger = LoggerFactory.getInstance(DefaultPartMapAdaptorParameters.class.getName());

    private Element m_eParams = null;

    /**
     * Relative to the params element; each matched part element yields one part map.
     */
    private static final String XPATH_IOAP_PARTS  =   "./dspmioa:PARTSMAP_IOA_PARAMS/dspmioa:message/dspmioa:part";

    public DefaultPartMapAdaptorParameters (Element eParams) {
        this.m_eParams = eParams;
    }

    /**
     * Creates the partsMap from the parameters present in adaptorparams
     **/
    public PartMap[] getPartMaps(ExecutionContext ctx, String szEncStyle) throws AdaptorException {

        // get the parts maps node
        NodeList nl = null;

        try {
            nl = XmlUtil.selectElements(m_eParams, XPATH_IOAP_PARTS);
        } catch (XSLException xsle) {
            // XPath errors are reported as invalid adaptor parameters.
            throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS, xsle);
        }

        int iLength = nl.getLength();
        ms_logger.info("DefaultPartsMapAdaptorContext ... # of partmap = "  + iLength);
        if (iLength == 0) {
            // No part entries gives null rather than an empty array, so callers must check for
            // null before iterating.
            return null;
        }

        // allocate space for the partMaps
        PartMap[] pms = new PartMap[iLength];
        // The array index follows the node list order; if any entry fails in the factory the
        // exception propagates and no array is returned.
        for (int i = 0; i < nl.getLength(); i++) {
            IoUtil.traceXMLDocument(nl.item(i), "partsmap_" + i);

            // This is the factory which generates all kind of partmaps
            PartMap pm = DefaultPartMap.createPartMap(nl.item(i), ctx, szEncStyle);
            pms[i] = pm;
        }
        return pms;
    }
}
