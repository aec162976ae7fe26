package oracle.security.ssl;

import javax.crypto.Cipher;
import javax.net.ssl.SSLSocketFactory;

/** The cipher suites of the JDK's SSL implementation. */
public class OracleSSLCipherSuite {
    public static String[] getSupportedCipherSuites() {
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).getSupportedCipherSuites();
    }

    /** True when strong (256-bit) ciphers are allowed, i.e. no export restriction applies. */
    public static boolean isSSLLibDomestic() {
        try {
            // A limit of 256 bits or more for AES counts as unrestricted; any failure to ask
            // counts as restricted.
            return Cipher.getMaxAllowedKeyLength("AES") >= 256;
        } catch (Exception e) {
            return false;
        }
    }
}
