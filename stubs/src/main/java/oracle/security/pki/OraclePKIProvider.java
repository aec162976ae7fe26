// Stand-in for the wallet security provider: offers wallets as "PKCS12" key stores by handing on
// to the JDK's own PKCS12 key store.
package oracle.security.pki;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

public class OraclePKIProvider extends Provider {
    public OraclePKIProvider() {
        super("OraclePKI", "1.0", "Wallets as PKCS#12 key stores");
        Provider[] jdk = Security.getProviders("KeyStore.PKCS12");
        if (jdk == null)
            throw new IllegalStateException("the JDK has no PKCS12 key store");
        final Provider.Service s = jdk[0].getService("KeyStore", "PKCS12");
        // Only the "PKCS12" key store type is offered here, unlike the real provider, which also
        // serves "SSO" auto-login wallets.
        putService(new Provider.Service(this, "KeyStore", "PKCS12", s.getClassName(), null, null) {
            public Object newInstance(Object param) throws NoSuchAlgorithmException {
                return s.newInstance(param);
            }
        });
    }
}
