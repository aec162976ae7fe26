// Stand-in for the crypto toolkit's trust policy: the set of trusted CA certificates.
package oracle.security.crypto.cert;

import java.util.ArrayList;
import java.util.List;

public class TrustedCAPolicy {
    private final List trusted = new ArrayList();

    public void addTrustedCA(X509 cert) {
        trusted.add(cert);
    }

    public List getTrustedCAs() {
        return trusted;
    }
}
