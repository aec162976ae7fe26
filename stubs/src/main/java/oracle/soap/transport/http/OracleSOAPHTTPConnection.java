// Stand-in for the SOAP client's OracleSOAPHTTPConnection: the served SOAP library's HTTP transport,
// set up from properties (http.proxyHost, http.proxyPort; oracle.wallet.location names the key store
// of the SSL client, which the JDK takes from javax.net.ssl.keyStore).
package oracle.soap.transport.http;

import java.util.Properties;
import org.apache.soap.transport.http.SOAPHTTPConnection;

public class OracleSOAPHTTPConnection extends SOAPHTTPConnection {
    private final String walletLocation;

    public OracleSOAPHTTPConnection(Properties props) {
        String host = props.getProperty("http.proxyHost"), port = props.getProperty("http.proxyPort");
        if (host != null) setProxyHost(host);
        if (port != null) setProxyPort(Integer.parseInt(port.trim()));
        walletLocation = props.getProperty("oracle.wallet.location");
    }

    public String getWalletLocation() { return walletLocation; }
}
