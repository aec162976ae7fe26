/*
 * Maps a SOAP version to the namespace and customary prefix of its WSDL binding extension
 * elements. Only two shared instances exist, and getSOAPWSDLConstants returns the SOAP 1.2 one for
 * SOAP_12 and the SOAP 1.1 one for any other value, null included.
 */
package oracle.j2ee.ws.common.soap;

/** The WSDL SOAP binding namespace and usual prefix of a SOAP version. */
public class SOAPWSDLConstants {
    private static final SOAPWSDLConstants SOAP11 = new SOAPWSDLConstants("soap", "http://schemas.xmlsoap.org/wsdl/soap/");
    private static final SOAPWSDLConstants SOAP12 = new SOAPWSDLConstants("soap12", "http://schemas.xmlsoap.org/wsdl/soap12/");

    private final String m_prefix;
    private final String m_namespace;

    private SOAPWSDLConstants(String prefix, String namespace) { m_prefix = prefix; m_namespace = namespace; }

    public static SOAPWSDLConstants getSOAPWSDLConstants(SOAPVersion version) {
        return version == SOAPVersion.SOAP_12 ? SOAP12 : SOAP11;
    }

    public String getSOAPBindingPrefix() { return m_prefix; }
    public String getSOAPBindingNamespace() { return m_namespace; }
}
