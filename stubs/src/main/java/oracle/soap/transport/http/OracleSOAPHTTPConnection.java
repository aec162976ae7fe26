// Stand-in for the SOAP client's OracleSOAPHTTPConnection: the served SOAP library's HTTP transport,
// set up from properties (http.proxyHost, http.proxyPort; oracle.wallet.location names the key store
// of the SSL client, which the JDK takes from javax.net.ssl.keyStore). As the SOAP client is built on
// the XML parser, the SOAP library parses with the parser stand-in's factory (elements are XMLElements).
package oracle.soap.transport.http;

import java.util.Properties;
import org.apache.soap.transport.http.SOAPHTTPConnection;

public class OracleSOAPHTTPConnection extends SOAPHTTPConnection {
    private final String walletLocation;

    static {
        String key = "javax.xml.parsers.DocumentBuilderFactory", was = System.getProperty(key);
        org.apache.soap.util.xml.XMLParserUtils.refreshDocumentBuilderFactory(oracle.xml.parser.v2.JXDocumentBuilderFactory.class.getName(), true, false);
        if (was == null) System.clearProperty(key); else System.setProperty(key, was);
    }

    public OracleSOAPHTTPConnection(Properties props) {
        String host = props.getProperty("http.proxyHost"), port = props.getProperty("http.proxyPort");
        if (host != null) setProxyHost(host);
        if (port != null) setProxyPort(Integer.parseInt(port.trim()));
        walletLocation = props.getProperty("oracle.wallet.location");
    }

    public String getWalletLocation() { return walletLocation; }
}
