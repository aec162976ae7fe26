/*
 * Builds two JDK X.509 trust managers. One works over an in-memory key store that holds the
 * credential's trusted certificates and is left out when there are none; the other is the default
 * over the JDK's trust store. Each check first tries the own manager, and on any
 * CertificateException, including the case where there is no own manager, it falls back to the JDK
 * one. Only the JDK manager's exception reaches the caller.
 */
package oracle.security.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Trusts chains that end in a certificate of the credential, or else in one the JDK trusts. */
public class OracleX509TrustManager implements OracleX509TrustManagerInterface {
    private final X509TrustManager own, jdk;

    public OracleX509TrustManager(OracleSSLCredential credential) {
        try {
            X509Certificate[] certs = credential.getTrustedCerts();
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, which is required before entries can be
            // set.
            ks.load(null, null);
            // The aliases are trusted0, trusted1 and so on, one per index, so no entry overwrites
            // another.
            for (int i = 0; i < certs.length; i++)
                ks.setCertificateEntry("trusted" + i, certs[i]);
            own = certs.length == 0 ? null : first(ks);
            jdk = first(null);
        } catch (Exception e) {
            throw new IllegalStateException("cannot set up trust: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the first X509TrustManager that the default factory gives for the store. A null
     * store means the JDK's default trust store.
     */
    private static X509TrustManager first(KeyStore ks) throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        TrustManager[] tms = tmf.getTrustManagers();
        for (int i = 0; i < tms.length; i++)
            if (tms[i] instanceof X509TrustManager)
                return (X509TrustManager) tms[i];
        throw new GeneralSecurityException("no X.509 trust manager");
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // Thrown here so that an empty credential takes the same fallback path as a failed
            // check.
            if (own == null)
                throw new CertificateException("no own trust");
            own.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            jdk.checkClientTrusted(chain, authType);
        }
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            if (own == null)
                throw new CertificateException("no own trust");
            own.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            jdk.checkServerTrusted(chain, authType);
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        // Own issuers come first and the JDK's follow; duplicates are not removed.
        X509Certificate[] a = own == null ? new X509Certificate[0] : own.getAcceptedIssuers(), b = jdk.getAcceptedIssuers();
        X509Certificate[] all = new X509Certificate[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
