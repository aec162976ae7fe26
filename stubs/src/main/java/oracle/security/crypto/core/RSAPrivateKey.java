// Stand-in for the crypto toolkit's RSA private key: a PKCS#8 key decoded by the JDK.
package oracle.security.crypto.core;

import java.io.IOException;

public class RSAPrivateKey extends EncodedPrivateKey {
    public RSAPrivateKey(byte[] encoded) throws IOException {
        super("RSA", encoded);
    }
}
