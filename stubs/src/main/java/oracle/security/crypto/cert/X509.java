// Stand-in for the crypto toolkit's X509 certificate: parsed by the JDK's CertificateFactory.
package oracle.security.crypto.cert;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class X509 {
    private final X509Certificate cert;

    public X509(byte[] encoded) throws IOException {
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
        } catch (Exception e) {
            throw new IOException("bad X.509 certificate: " + e.getMessage(), e);
        }
    }

    public X509Certificate getCertificate() {
        return cert;
    }

    public String toString() {
        return cert.getSubjectX500Principal().getName();
    }
}
