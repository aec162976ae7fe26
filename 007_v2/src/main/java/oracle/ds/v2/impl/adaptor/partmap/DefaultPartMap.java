/*
 * Base for the part maps built from adaptor configuration, holding destination name, type or
 * element, source part with optional XSL or XPath, a constant value node, the type mapping
 * registry and the encoding style as protected fields read by subclasses. The public createPartMap
 * reads these from one part config node through XPath; the private overload then validates them
 * and picks a constant type, constant element, identical, XPath or XSL map. Subclasses supply map
 * and getSrcPart.
 */
package oracle.ds.v2.impl.adaptor.partmap;

import java.io.InputStream;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.PartMap;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XSLException;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Node;

public abstract class DefaultPartMap implements PartMap, AdaptorExceptionConstants {

    /**
     * Static and protected, so every subclass logs through this one logger named after the base
     * class.
     */
    protected static Logger ms_logger = LoggerFactory.getInstance(DefaultPartMap.class.getName());

    // xpath constants
    private static final String XPATH_DEST_PART       = "./@name";
    private static final String XPATH_DEST_TYPE       = "./@type";
    private static final String XPATH_DEST_ELEMENT    = "./@element";
    /**
     * Source settings sit on a dspmioa:value child of the part node, while destination attributes
     * are on the part node itself; the prefix is resolved with the system namespace resolver.
     */
    private static final String XPATH_SRC_PART        = "./dspmioa:value/@srcPart";
    private static final String XPATH_SRC_XSL         = "./dspmioa:value/@xsl";
    private static final String XPATH_SRC_XPATH       = "./dspmioa:value/@xpath";

    /**
     * Destination settings; type and element may not both be set, which the private createPartMap
     * enforces.
     */
    protected String m_szDestPart = null;
    protected String m_szDestType = null;
    protected String m_szDestElement = null;

    /**
     * Source settings; at most one of the XSL stream and the XPath is set, and constant maps leave
     * all three null.
     */
    protected String m_szSrcPart = null;
    protected InputStream m_isSrcXsl = null;
    protected String m_szSrcXpath = null;

    /**
     * The registry and encoding style are handed to SoapUtil when a typed value is written by the
     * constant type and XPath maps.
     */
    protected Node   m_nValue = null;
    protected XMLJavaMappingRegistry m_xjmr = null;
    protected String m_szEncStyle = null;

    /**
     * Stores every argument as given with no checks; combinations are validated only on the
     * factory path.
     */
    public DefaultPartMap(String                destPart,
                          String                destType,
                          String                destElement,
                          String                srcPart,
                          InputStream           srcXsl,
                          String                srcXpath,
                          Node                  value,
                          XMLJavaMappingRegistry xjmr,
                          String                encStyle) {
        this.m_szDestPart = destPart;
        this.m_szDestType = destType;
        this.m_szDestElement = destElement;

        this.m_szSrcPart = srcPart;
        this.m_isSrcXsl = srcXsl;
        this.m_szSrcXpath = srcXpath;

        this.m_nValue = value;
        m_xjmr = xjmr;
        this.m_szEncStyle = encStyle;
    }


    /**
     * Each setting is read with getNonEmptyXPathValue and a null result is later treated as not
     * configured; the XSL name is turned into a stream via the context and the part node's first
     * child becomes the value before delegating.
     */
    public static PartMap createPartMap(Node nPart, ExecutionContext ctx, String szEncStyle) throws AdaptorException {

        ms_logger.info("PartMap.createPartMap ... nPart = ");
        IoUtil.traceXMLDocument(nPart, "PartMap Node");

        String      szDestPart = null;
        String      szDestType = null;
        String      szDestElement = null;
        String      szSrcPart = null;
        String      szSrcXsl = null;
        String      szSrcXpath = null;
        InputStream isSrcXsl = null;
        Node        nValue = null;

        try {
            // destPart name
            szDestPart = XmlUtil.getNonEmptyXPathValue(nPart, XPATH_DEST_PART, XmlUtil.getSystemNSResolver());
            ms_logger.info("\t szDestPart = " + szDestPart);

            // destPart type,  optional
            szDestType = XmlUtil.getNonEmptyXPathValue(nPart, XPATH_DEST_TYPE, XmlUtil.getSystemNSResolver());
            ms_logger.info("\t szDestType = " + szDestType);

            // destPart element
            szDestElement = XmlUtil.getNonEmptyXPathValue(nPart, XPATH_DEST_ELEMENT, XmlUtil.getSystemNSResolver());
            ms_logger.info("\t szDestElement = " + szDestElement);

            // srcPart,  optional
            szSrcPart = XmlUtil.getNonEmptyXPathValue(nPart, XPATH_SRC_PART, XmlUtil.getSystemNSResolver());
            ms_logger.info("\t szSrcPart = " + szSrcPart);

            // with srcPart, you need either an XSL or Xpath,  both is not allowed
            szSrcXsl = XmlUtil.getNonEmptyXPathValue(nPart, XPATH_SRC_XSL, XmlUtil.getSystemNSResolver());
            ms_logger.info("\t szSrcXsl = " + szSrcXsl);

            // Only a named XSL is resolved; if the context finds no resource for that name,
            // creation fails at once with the name in the exception.
            if (szSrcXsl != null) {
                // resolve the XSL resource through the execution context
                isSrcXsl = ctx.getResourceAsInputStream(szSrcXsl);
                ms_logger.info("\t isSrcXsl = " + isSrcXsl);
                if (isSrcXsl == null) {
                    throw new AdaptorException(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL, szSrcXsl);
                }
            }

            szSrcXpath = XmlUtil.getNonEmptyXPathValue(nPart, XPATH_SRC_XPATH, XmlUtil.getSystemNSResolver());
            ms_logger.info("\t szSrcXpath = " + szSrcXpath);

            // the value is the first child of the part node
            nValue = nPart.getFirstChild();
            // This first child later decides the map kind: when it has child nodes the map is a
            // constant one.
            IoUtil.traceXMLDocument(nValue, "PartMap value");

        } catch (XSLException xsle) {
            // XPath evaluation failures are wrapped, so callers handle only AdaptorException.
            throw new AdaptorException(ERR_CANNOT_CREATE_PARTMAP, xsle);
        }

        XMLJavaMappingRegistry xjmr = ctx.getXMLJavaMappingRegistry();
        return createPartMap( szDestPart, szDestType, szDestElement,
                              szSrcPart, isSrcXsl, szSrcXpath, nValue,
                              xjmr, szEncStyle);
    }


    /**
     * Decision table: destination name required; type and element exclusive; one of them must be
     * given; a value with child nodes makes a constant map; otherwise a source part is required
     * with at most one of XPath and XSL, and neither gives an identical map.
     */
    private static PartMap createPartMap( String           destPart,
                                          String           destType,
                                          String           destElement,
                                          String           srcPart,
                                          InputStream      srcXsl,
                                          String           srcXpath,
                                          Node             value,
                                          XMLJavaMappingRegistry xjmr,
                                          String           encStyle) throws AdaptorException {


        // check the parsed value for errors

        // destination part is required
        if (destPart == null) {
            throw new AdaptorException(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED);
        }

        // element and type can never exist together
        if (destElement != null && destType != null) {
            throw new AdaptorException(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT);
        }

        PartMap partMap = null;
        if (destType != null) {
            // Example: type set, value without children, srcPart A and xpath set, xsl absent: both
            // checks pass and a DefaultXpathPartMap is built; with xsl set instead it becomes a
            // DefaultXslPartMap.
            if (value.hasChildNodes()) {
                // constant type map
                partMap = new DefaultConstantTypePartMap(destPart, destType, value, xjmr, encStyle);
            } else {
                // identical and non-identical maps
                // could be 1) Identical or 2) XSL or 3) Xpath
                if (srcXpath != null && srcXsl != null) {
                    // Both transforms together are rejected before the source part check, so this
                    // error wins when both problems are present.
                    throw new AdaptorException(ERR_CANNOT_CREATE_PARTMAP);
                }
                if (srcPart == null) {
                    throw new AdaptorException(ERR_CANNOT_CREATE_PARTMAP);
                }
                if (srcXpath == null && srcXsl == null) {
                    // No transform named: the source part is passed through DsPart.clone under the
                    // destination name.
                    partMap = new DefaultIdenticalPartMap(destPart, srcPart);
                } else if (srcXpath != null) {
                    partMap = new DefaultXpathPartMap(destPart, destType, destElement, srcPart, srcXpath, value, xjmr, encStyle);
                } else {
                    partMap = new DefaultXslPartMap(destPart, destType, destElement, srcPart, srcXsl, xjmr, encStyle);
                }
            }
        } else if (destElement != null) {
            if (value.hasChildNodes()) {
                // Constant element maps get neither registry nor encoding style, since the value
                // is set as a raw Element.
                partMap = new DefaultConstantElementPartMap(destPart, destElement, value);
            } else {
                // identical and non-identical maps
                // could be 1) Identical or 2) XSL or 3) Xpath
                if (srcXpath != null && srcXsl != null) {
                    throw new AdaptorException(ERR_CANNOT_CREATE_PARTMAP);
                }
                if (srcPart == null) {
                    throw new AdaptorException(ERR_CANNOT_CREATE_PARTMAP);
                }
                if (srcXsl == null && srcXpath == null) {
                    partMap = new DefaultIdenticalPartMap(destPart, srcPart);
                } else if (srcXpath != null) {
                    partMap = new DefaultXpathPartMap(destPart, destType, destElement, srcPart, srcXpath, value, xjmr, encStyle);
                } else {
                    partMap = new DefaultXslPartMap(destPart, destType, destElement, srcPart, srcXsl, xjmr, encStyle);
                }
            }
        } else {
            // Neither a type nor an element attribute was found, so the destination has no shape
            // and creation fails.
            throw new AdaptorException(ERR_CANNOT_CREATE_PARTMAP);
        }

        return partMap;
    }
}
