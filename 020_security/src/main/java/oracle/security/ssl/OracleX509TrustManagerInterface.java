package oracle.security.ssl;

import javax.net.ssl.X509TrustManager;

/** A trust manager the SSL socket factory checks peer certificate chains with. */
public interface OracleX509TrustManagerInterface extends X509TrustManager {
}
