package oracle.security.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * An SSL socket through an HTTPS proxy: connected to the proxy, its raw streams carry the CONNECT
 * exchange, and SSL is laid over the tunnel on first use.
 */
public class OracleHttpsSocket extends OracleSSLSocketImpl {
    public OracleHttpsSocket(String proxyHost, int proxyPort) throws IOException {
        super(new Socket(proxyHost, proxyPort), proxyHost, proxyPort, true);
    }

    public InputStream getRawInputStream() throws IOException {
        // The raw streams bypass SSL, so the CONNECT request and reply pass in clear before the
        // handshake.
        return plain.getInputStream();
    }

    public OutputStream getRawOutputStream() throws IOException {
        return plain.getOutputStream();
    }
}
