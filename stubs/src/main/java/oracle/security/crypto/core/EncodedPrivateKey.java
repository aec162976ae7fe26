// Stand-in helper for the crypto toolkit's private keys: decodes a PKCS#8 key with the JDK's
// KeyFactory and hands every call on to the JDK key.
package oracle.security.crypto.core;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

abstract class EncodedPrivateKey implements PrivateKey {
    private final java.security.PrivateKey key;

    EncodedPrivateKey(String algorithm, byte[] encoded) throws IOException {
        try {
            key = KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } catch (Exception e) {
            throw new IOException("bad " + algorithm + " private key: " + e.getMessage(), e);
        }
    }

    public String getAlgorithm() {
        return key.getAlgorithm();
    }

    public String getFormat() {
        return key.getFormat();
    }

    public byte[] getEncoded() {
        return key.getEncoded();
    }
}
