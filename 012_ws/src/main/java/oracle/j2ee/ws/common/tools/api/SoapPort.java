/*
 * Extends the generic port with SOAP settings: the served uri, a version string, JMS request and
 * reply addresses, and DIME and REST flags. createSoapPorts expands one configuration that lists
 * several SOAP versions into one port per version, each with its own uri. The string overload of
 * setEndpointAddress parses into the URL the base class stores.
 */
package oracle.j2ee.ws.common.tools.api;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;

import oracle.webservices.transport.JmsAddress;

/** A SOAP port: uri it is served at, endpoint address, SOAP version, JMS addresses, DIME and REST flags. */
public class SoapPort extends Port {
    public static final String SOAP_11 = "1.1";
    public static final String SOAP_12 = "1.2";

    private String m_uri;
    /**
     * No constructor sets this, so it starts false until setUriDefault is called.
     */
    private boolean m_uriDefault;
    private String m_soapVersion;
    private boolean m_useDimeEncoding;
    private boolean m_restSupport;
    private JmsAddress m_jmsAddress;
    private JmsAddress m_jmsReplyToAddress;

    public SoapPort() { }

    public SoapPort(String uri, Handler[] handlers, boolean useDimeEncoding) {
        m_uri = uri;
        setHandlers(handlers);
        m_useDimeEncoding = useDimeEncoding;
    }

    public SoapPort(Handler[] handlers, String uri, String soapVersion, boolean useDimeEncoding,
                    JmsAddress jmsAddress, JmsAddress jmsReplyToAddress, QName name, String bindingName,
                    boolean restSupport) {
        this(uri, handlers, useDimeEncoding);
        m_soapVersion = soapVersion;
        m_jmsAddress = jmsAddress;
        m_jmsReplyToAddress = jmsReplyToAddress;
        setName(name);
        // The binding name arrives as a local name and is wrapped in a QName with an empty
        // namespace; null leaves the binding name unset.
        if (bindingName != null) setBindingName(new QName(null, bindingName));
        m_restSupport = restSupport;
    }

    /** One port per comma-separated SOAP version; with several versions each uri gets the version appended. */
    public static ArrayList createSoapPorts(String soapVersion, Handler[] handlers, String uri, Boolean useDimeEncoding,
                                            JmsAddress jmsAddress, JmsAddress jmsReplyToAddress, Boolean restSupport) {
        ArrayList ports = new ArrayList();
        ArrayList versions = new ArrayList();
        if (soapVersion != null)
            for (StringTokenizer st = new StringTokenizer(soapVersion, ","); st.hasMoreTokens();) {
                String v = st.nextToken().trim();
                if (v.length() > 0) versions.add(v);
            }
        // Splitting "1.1, 1.2" gives two trimmed versions, and blank tokens are dropped. If
        // nothing usable remains, null input included, the raw input is used once. The result
        // therefore always holds at least one port, whose version may be null or blank.
        if (versions.isEmpty()) versions.add(soapVersion);
        // A null Boolean counts as false.
        boolean dime = useDimeEncoding != null && useDimeEncoding.booleanValue();
        boolean rest = restSupport != null && restSupport.booleanValue();
        for (int i = 0; i < versions.size(); i++) {
            String v = (String) versions.get(i);
            String portUri = uri;
            // The suffix is added only when several versions are listed: uri "/svc" with "1.1,1.2"
            // gives "/svc11" and "/svc12". Any version other than 1.2 gets "11".
            if (versions.size() > 1 && uri != null) portUri = uri + (SOAP_12.equals(v) ? "12" : "11");
            // All ports share the same handler array and JMS address objects and have no name or
            // binding name.
            ports.add(new SoapPort(handlers, portUri, v, dime, jmsAddress, jmsReplyToAddress, null, null, rest));
        }
        return ports;
    }

    public String getUri() { return m_uri; }
    public void setUri(String uri) { m_uri = uri; }
    public boolean isUriDefault() { return m_uriDefault; }
    public void setUriDefault(boolean uriDefault) { m_uriDefault = uriDefault; }
    public void setEndpointAddress(String endpointAddress) throws MalformedURLException {
        // A malformed string throws MalformedURLException before the stored address changes; null
        // clears it.
        setEndpointAddress(endpointAddress == null ? null : new URL(endpointAddress));
    }
    public String getSoapVersion() { return m_soapVersion; }
    public void setSoapVersion(String soapVersion) { m_soapVersion = soapVersion; }
    public boolean isUseDimeEncoding() { return m_useDimeEncoding; }
    public void setUseDimeEncoding(boolean useDimeEncoding) { m_useDimeEncoding = useDimeEncoding; }
    public boolean isRestSupport() { return m_restSupport; }
    public void setRestSupport(boolean restSupport) { m_restSupport = restSupport; }
    public JmsAddress getJmsAddress() { return m_jmsAddress; }
    public void setJmsAddress(JmsAddress jmsAddress) { m_jmsAddress = jmsAddress; }
    public JmsAddress getJmsReplyToAddress() { return m_jmsReplyToAddress; }
    public void setJmsReplyToAddress(JmsAddress jmsReplyToAddress) { m_jmsReplyToAddress = jmsReplyToAddress; }
}
