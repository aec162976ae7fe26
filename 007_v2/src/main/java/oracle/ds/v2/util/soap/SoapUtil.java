/*
 * Turns SOAP-encoded XML into typed values and sets up SOAP transport. setValue resolves a
 * possibly prefixed type name into a QName through getQName. It then asks the given mapping
 * registry for the matching deserializer and stores the unmarshalled type and value in a DsPart.
 * The other methods look up a Java type for a type name, copy an element with an xsi:type
 * attribute, dump an envelope to the debug log, and build an HTTP connection whose proxy and
 * wallet settings come from DsProperties. All of them share one static logger that is created when
 * the class loads.
 */
package oracle.ds.v2.util.soap;

import java.io.StringWriter;
import java.util.Properties;

import oracle.ds.v2.context.DsProperties;
import oracle.ds.v2.context.DsPropertyName;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.util.DsUtilExceptionConstants;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.soap.transport.http.OracleSOAPHTTPConnection;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLElement;

import org.apache.soap.Envelope;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A soap utility class.
 *  
 */
public class SoapUtil implements DsUtilExceptionConstants {
    /**
     * Created during class initialisation; if no logger has been made yet, this call also runs the
     * logging system's one-time init through LoggerFactory.
     */
    private static Logger ms_logger = 
        LoggerFactory.getInstance((SoapUtil.soapUtilClass == null ? (SoapUtil.soapUtilClass = loadClass("oracle.ds.v2.util.soap.SoapUtil"))
            : SoapUtil.soapUtilClass)
            .getName()
    );
    public static final String NS_URI_LITERAL_XML = 
        "http://xml.apache.org/xml-soap/literalxml";
    public static final String NS_URI_SOAP_ENC = 
        "http://schemas.xmlsoap.org/soap/encoding/";

    /**
     * Method to set the type and value of part parts from version 2 Soap message
     * which contains namespace prefixed values instead of fully qualified.
     * @param szEncodingStyle
     * @param szPartType
     * @param nValue
     * @param partRet DsPart
     * @param xjmr XMLJavaMappingRegistry
     */
    public static void setValue(String szEncodingStyle, 
                                String szPartType,
                                Node nValue, 
                                DsPart partRet, 
                                XMLJavaMappingRegistry xjmr) {

        // Uses the system-wide namespace resolver, so a type prefix resolves only if that resolver
        // knows it.
        NSResolver nsr = XmlUtil.getSystemNSResolver();

        setValue(szEncodingStyle, szPartType, nValue, nsr, partRet, xjmr);

    }

    /**
     * Method setValue.
     * @param szEncodingStyle
     * @param szPartType
     * @param nValue
     * @param nsr NSResolver to resolve the prefix of szPartType.
     * @param partRet DsPart
     * @param xjmr XMLJavaMappingRegistry
     */
    public static void setValue(String szEncodingStyle,
                                String szPartType, 
                                Node nValue,
                                NSResolver nsr, 
                                DsPart partRet, 
                                XMLJavaMappingRegistry xjmr) {                                

            QName qn = getQName(szPartType, nsr);

            Deserializer d = null;
            Bean b = null;

            // The lookup key is the resolved QName plus the encoding style. The deserializer then
            // builds a Bean whose type and value are copied into partRet through its setters.
            d = xjmr.queryDeserializer(qn, szEncodingStyle);
            ms_logger.info("setValue : deserializer = " + d.getClass().getName());
            b = d.unmarshall(szEncodingStyle,
                    qn, nValue, xjmr, new SOAPContext());
            ms_logger.info("setValue : bean = [" + b.type + " : " + b.value + "]");

            partRet.setType(b.type);
            partRet.setValue(b.value);
    }

    public static QName getQName(String szQName) {
        NSResolver nsr = XmlUtil.getSystemNSResolver();
        return getQName(szQName, nsr);
    } //end of getQName

    /**
     * Method getQName.
     * @param szQName qualified name, optionally prefixed
     * @param nsr NSResolver to resolve the NSURI of the QName.
     * @return QName
     */
    public static QName getQName(String szQName,
                                 NSResolver nsr) {
        ms_logger.info("getQName : qname = " + szQName);

        // Only the first colon splits the name: "xsd:int" gives prefix "xsd" and local name "int",
        // while "a:b:c" gives prefix "a" and local name "b:c". szQName must not be null.
        int iColon = szQName.indexOf(":");

        if (iColon < 0) {
            // An unprefixed name such as "int" gets a null namespace URI, not a default namespace.
            return new QName(null, szQName);
        } //qname without prefix.

        String szPrefix = szQName.substring(0, iColon);

        String szNamespaceURI = nsr.resolveNamespacePrefix(szPrefix);

        return new QName(szNamespaceURI, szQName.substring(iColon + 1));
    } //end of getQName

    /**
     * Method getType.
     * @param szTypeNSURI - Namespace URI of type
     * @param szTypeLocalName - Local name of type
     * @param xjmr XMLJavaMappingRegistry to query.
     * @return Class
     */
    public static Class getType(String szTypeNSURI,
                                String szTypeLocalName, 
                                String szEncodingStyle,
                                XMLJavaMappingRegistry xjmr) {

        // The parts are used directly, with no prefix resolution, unlike getQName.
        QName qn = new QName(szTypeNSURI, szTypeLocalName);
        return xjmr.queryJavaType(qn, szEncodingStyle);
    }

    public static Element makeSoapCompliant(Element elemSrc, 
                                            String szType) {

        // A deep copy, so the caller's element keeps its own attributes; elemSrc must be an Oracle
        // XMLElement or the cast throws ClassCastException.
        Element elemDst = 
            (Element) ((XMLElement) elemSrc).cloneNode(true);

        // The attribute name is written literally with the xsi prefix, and szType is stored
        // exactly as given.
        elemDst.setAttribute("xsi:type", szType);

        return elemDst;
    }

    public static void traceEnvelope(
        Envelope env, 
        XMLJavaMappingRegistry xjmr, 
        String szBreak) {

        // The envelope is marshalled only when debug output is on, so the cost of building the
        // string is skipped otherwise.
        if (ms_logger.isDebugEnabled() == true) {

            try {
                StringWriter sw = new StringWriter();
                env.marshall(sw, xjmr);
                ms_logger.debug(
                    "<--------- " + szBreak + " Start ------------>");

                ms_logger.debug(sw.toString());
                ms_logger.debug(
                    "<--------- " + szBreak + " End   ------------>");
            } catch (Exception e) {
                // A marshalling failure is logged as a warning instead of being thrown to the
                // caller.
                ms_logger.warn(
                    szBreak
                        + " trace FAILED due to \""
                        + e.getMessage()
                        + "\"");
            }
        }
    }

    public static OracleSOAPHTTPConnection createOracleSoapHttpConnection(DsProperties dsProps) {

        Properties props = new Properties();

        //proxy host/port configuration
        String szProxyHost = 
            dsProps.getProperty(DsPropertyName.PROXY_HOST);
        String szProxyPort = 
            dsProps.getProperty(DsPropertyName.PROXY_PORT);
        ms_logger.info("proxyHost = " + szProxyHost);
        ms_logger.info("proxyPort = " + szProxyPort);
        // wallet configuration
        String szWalletLoc = 
            dsProps.getProperty(DsPropertyName.WALLET_LOC);
        ms_logger.info("walletLoc = " + szWalletLoc);
        // The proxy is set only for a non-blank host, so a port given without a host, or with a
        // host of only spaces, is ignored. For example, host "proxy" with port "80" sets both
        // http.proxyHost and http.proxyPort, while host "proxy" with no port sets only the host.
        if(szProxyHost!=null 
            && szProxyHost.trim().length()>0){
            props.setProperty("http.proxyHost", szProxyHost);
            if (szProxyPort != null) {
                props.setProperty("http.proxyPort", szProxyPort);
            }
        }

        // A missing or blank wallet location leaves oracle.wallet.location unset.
        if(szWalletLoc!=null
            && szWalletLoc.trim().length()>0){
            props.setProperty("oracle.wallet.location", szWalletLoc);
        }

        return new OracleSOAPHTTPConnection(props);
    }

    /**
     * Loads a class, turning ClassNotFoundException into NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /*
     * Cached Class References
     */
    static Class soapUtilClass;
    
}
