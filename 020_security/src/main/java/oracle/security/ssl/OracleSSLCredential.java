package oracle.security.ssl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

/**
 * The identity and trust an SSL connection uses: a wallet (a PKCS#12 key store: the file, or
 * ewallet.p12 in the folder given) and extra trusted certificates.
 */
public class OracleSSLCredential {
    private KeyStore wallet;
    private char[] walletPassword;
    private final List trusted = new ArrayList();

    public void setWallet(String location, String password) throws IOException {
        File f = new File(location);
        // A folder stands for the ewallet.p12 inside it.
        if (f.isDirectory())
            f = new File(f, "ewallet.p12");
        // A null password opens the store with an empty one; the same chars later unlock its
        // private keys.
        walletPassword = password == null ? new char[0] : password.toCharArray();
        try (InputStream in = new FileInputStream(f)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, walletPassword);
            // Replaced only after a successful load, so a failed call keeps the previous wallet.
            wallet = ks;
        } catch (GeneralSecurityException e) {
            // Key store errors come out as IOException with the cause kept.
            throw new IOException("cannot open wallet " + f + ": " + e.getMessage(), e);
        }
    }

    /** Adds a trusted certificate given as PEM or bare Base64 DER text. */
    public void addTrustedCert(String cert) throws IOException {
        // Strips PEM header and footer lines and all whitespace, leaving the Base64 body; bare
        // Base64 passes through unchanged.
        String b64 = cert.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        try {
            // Only the first certificate in the text is added; bad Base64 or DER ends as
            // IOException.
            trusted.add(CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(b64))));
        } catch (Exception e) {
            throw new IOException("bad trusted certificate: " + e.getMessage(), e);
        }
    }

    /** The key managers of the wallet's private keys, or null when no wallet is set. */
    KeyManager[] getKeyManagers() throws GeneralSecurityException {
        if (wallet == null)
            return null;
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The wallet password is also the key password, so every private key must share it.
        kmf.init(wallet, walletPassword);
        return kmf.getKeyManagers();
    }

    /** The trusted certificates: those added and the wallet's certificate entries. */
    X509Certificate[] getTrustedCerts() throws GeneralSecurityException {
        List l = new ArrayList(trusted);
        if (wallet != null)
            for (Enumeration e = wallet.aliases(); e.hasMoreElements();) {
                String a = (String) e.nextElement();
                // Only certificate entries count; certificates in key entries' chains are not
                // added.
                if (wallet.isCertificateEntry(a))
                    l.add(wallet.getCertificate(a));
            }
        return (X509Certificate[]) l.toArray(new X509Certificate[l.size()]);
    }
}
