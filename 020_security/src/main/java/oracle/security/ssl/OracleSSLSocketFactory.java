package oracle.security.ssl;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

/** An SSL socket factory configured with credentials, a protocol version and trust managers. */
public abstract class OracleSSLSocketFactory extends SSLSocketFactory {
    /**
     * The key managers of these credentials supply what the socket presents to the peer during the
     * handshake.
     */
    public abstract void setSSLCredentials(OracleSSLCredential credential) throws SSLException;

    /** 0 any, 768 SSL 3.0, 2 SSL 2.0, 100/101 TLS 1.0. */
    public abstract void setSSLProtocolVersion(int version) throws SSLException;

    /**
     * These managers check the certificate chain the peer sends.
     */
    public abstract void setTrustManagers(OracleX509TrustManagerInterface[] trustManagers);

    public abstract OracleX509TrustManagerInterface[] getTrustManagers();
}
