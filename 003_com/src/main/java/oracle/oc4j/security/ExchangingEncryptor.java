/*
 * Holds one Diffie-Hellman key pair and, once the peer's public key is set, the AES key derived
 * from their agreement. setRemotePublicKey must be called before getDecryptedValue, which throws
 * until a shared key exists. Both methods synchronize on the instance, so the shared key is
 * written and read under the same lock. Setting another remote key replaces the shared key.
 */
package oracle.oc4j.security;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One side of a Diffie-Hellman key exchange: it hands out its public key (X.509 encoded), takes
 * the other side's, and decrypts values the other side encrypted with the agreed key. The key is
 * the first 16 bytes of the SHA-256 of the shared secret; values are AES/CBC/PKCS5Padding with the
 * 16-byte IV in front of the cipher text, and decrypt to UTF-8 text.
 */
public class ExchangingEncryptor implements Serializable
{
    private final KeyPair m_keyPair;
    private byte[] m_sharedKey;

    private ExchangingEncryptor(KeyPair keyPair)
    {
        m_keyPair = keyPair;
    }

    public static ExchangingEncryptor create()
    {
        try
        {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
            // A 2048-bit group; setRemotePublicKey accepts only a peer key whose group has the
            // same prime p.
            generator.initialize(2048);
            return new ExchangingEncryptor(generator.generateKeyPair());
        }
        catch (GeneralSecurityException e)
        {
            // Unchecked because create declares no exception, so a JDK without DH fails here on
            // the first call.
            throw new IllegalStateException("Diffie-Hellman key pairs are not available: " + e);
        }
    }

    public byte[] getLocalPublicKey() throws CryptoException
    {
        // The public key's standard encoding, the form the other side parses back with
        // X509EncodedKeySpec.
        return m_keyPair.getPublic().getEncoded();
    }

    public synchronized void setRemotePublicKey(byte[] encodedKey) throws CryptoException
    {
        try
        {
            PublicKey remote = KeyFactory.getInstance("DH").generatePublic(new X509EncodedKeySpec(encodedKey));
            // Rejects a key that is not a DH key, or whose prime p differs from this side's,
            // before any agreement is run.
            if (!(remote instanceof DHPublicKey)
                || !((DHPublicKey) remote).getParams().getP().equals(((DHPublicKey) m_keyPair.getPublic()).getParams().getP()))
                throw new CryptoException("The remote key does not use this side's Diffie-Hellman group");
            KeyAgreement agreement = KeyAgreement.getInstance("DH");
            agreement.init(m_keyPair.getPrivate());
            agreement.doPhase(remote, true);
            // A 2048-bit secret is 256 bytes; SHA-256 reduces it to 32, and the first 16 of those
            // make an AES-128 key.
            m_sharedKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), 16);
        }
        catch (GeneralSecurityException e)
        {
            throw new CryptoException("Key exchange failed", e);
        }
    }

    public synchronized String getDecryptedValue(byte[] encrypted) throws CryptoException
    {
        if (m_sharedKey == null)
            throw new CryptoException("No remote public key has been set");
        // Needs at least one byte after the IV; with PKCS5 padding a well-formed value is 32 bytes
        // or more, and shorter ones fail in doFinal instead.
        if (encrypted == null || encrypted.length <= 16)
            throw new CryptoException("Encrypted value too short");
        try
        {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is bytes 0 to 15 and the cipher text is the rest; for example, a 48-byte
            // value gives 32 bytes, two blocks, of cipher text.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(m_sharedKey, "AES"),
                        new IvParameterSpec(encrypted, 0, 16));
            // A wrong key or altered data may surface as a BadPaddingException, which the catch
            // below reports as a CryptoException.
            return new String(cipher.doFinal(encrypted, 16, encrypted.length - 16), "UTF-8");
        }
        catch (GeneralSecurityException e)
        {
            throw new CryptoException("Decryption failed", e);
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every JVM must support, so this catch only satisfies the checked
            // exception.
            throw new CryptoException("Decryption failed", e);
        }
    }
}
