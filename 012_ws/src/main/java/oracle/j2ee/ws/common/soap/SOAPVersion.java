package oracle.j2ee.ws.common.soap;

/** The SOAP versions a binding can use. */
public final class SOAPVersion {
    /**
     * These are the only instances, so versions can be compared with ==.
     */
    public static final SOAPVersion SOAP_11 = new SOAPVersion("1.1");
    public static final SOAPVersion SOAP_12 = new SOAPVersion("1.2");

    private final String m_version;

    private SOAPVersion(String version) { m_version = version; }

    /** SOAP_12 for "1.2", else SOAP_11. */
    public static SOAPVersion fromString(String version) { return "1.2".equals(version) ? SOAP_12 : SOAP_11; }

    public String toString() { return m_version; }
}
