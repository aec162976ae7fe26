// Stand-in for the crypto toolkit's private key contract: a java.security private key.
package oracle.security.crypto.core;

public interface PrivateKey extends java.security.PrivateKey {
}
