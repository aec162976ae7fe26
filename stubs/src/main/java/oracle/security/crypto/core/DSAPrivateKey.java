// Stand-in for the crypto toolkit's DSA private key: a PKCS#8 key decoded by the JDK.
package oracle.security.crypto.core;

import java.io.IOException;

public class DSAPrivateKey extends EncodedPrivateKey {
    public DSAPrivateKey(byte[] encoded) throws IOException {
        super("DSA", encoded);
    }
}
