/*
 * Turns an SSLConfig into an SSLSocketFactory. createContext opens the key and trust store files,
 * loads them with their passwords, builds key and trust managers from them and initialises an
 * SSLContext. It closes both store streams on success and on failure. The constructor and
 * createSSLSocketFactory both go through createContext; an instance keeps only the resulting
 * factory and a name for toString. The public static helpers are the steps createContext uses:
 * getStore returns null for a null stream, and the manager and context helpers fall back to the
 * JDK's default algorithms, or TLS, for null arguments.
 */
package oracle.oc4j.security;

import com.dorbevel.ssl.SSLConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds the JSSE objects for an SSL configuration: key and trust stores, their managers, the
 * SSL context and its socket factory. A null provider ("arch") or type means the JDK's default.
 */
public class OC4JSSLSocketFactory
{
    /** The password of a store whose configuration gives none (the JDK's usual store password). */
    public static final char[] DEFAULT_PASSWORD = "changeit".toCharArray();

    private final String m_name;
    /**
     * Held as Object; it is the javax.net.ssl.SSLSocketFactory of the context, built once in the
     * constructor.
     */
    private final Object m_socketFactory;

    /**
     * @param name the protocol the factory serves (e.g. "http"), for messages
     */
    public OC4JSSLSocketFactory(String name, SSLConfig config) throws IOException
    {
        m_name = name;
        m_socketFactory = createContext(config).getSocketFactory();
    }

    /** The javax.net.ssl.SSLSocketFactory of the configuration. */
    public Object getSocketFactory()
    {
        return m_socketFactory;
    }

    public String toString()
    {
        return "OC4JSSLSocketFactory[" + m_name + "]";
    }

    /** The javax.net.ssl.SSLSocketFactory of the configuration. */
    public static Object createSSLSocketFactory(SSLConfig config) throws IOException
    {
        return createContext(config).getSocketFactory();
    }

    private static SSLContext createContext(SSLConfig config) throws IOException
    {
        String type = config.getStoreType();
        String provider = config.getProvider();
        // The key store password falls back to DEFAULT_PASSWORD and the trust store password to
        // the key store's, so a configuration giving only a key store password uses it for both
        // stores.
        char[] keyPwd = (config.getKeyStorePassword() == null) ? DEFAULT_PASSWORD : config.getKeyStorePassword().toCharArray();
        char[] trustPwd = (config.getTrustStorePassword() == null) ? keyPwd : config.getTrustStorePassword().toCharArray();
        // The key store is read from getRealKeyStorePath only when a key store location is
        // configured; with no trust store location, trustIn is null.
        InputStream keyIn = (config.getKeyStoreLocation() == null) ? null : getStoreIn(config.getRealKeyStorePath());
        InputStream trustIn = getStoreIn(config.getTrustStoreLocation());
        try
        {
            KeyStore keyStore = getStore(type, provider, keyIn, keyPwd);
            KeyStore trustStore = getStore(type, provider, trustIn, trustPwd);
            // With no trust store, the key store also serves as the trust store, together with its
            // password; if neither store is configured, both stay null.
            if (trustStore == null)
            {
                trustStore = keyStore;
                trustPwd = keyPwd;
            }
            // SSLContext.init treats null manager arrays as a request for the JDK's default
            // managers on that side.
            KeyManager[] keyManagers = (keyStore == null) ? null : getKeyManagers(keyStore, keyPwd, type, provider, null);
            TrustManager[] trustManagers = (trustStore == null) ? null : getTrustManagers(trustStore, trustPwd, type, provider, null);
            // A null protocol makes getSSLContext choose TLS; the configured provider is tried for
            // the context as well.
            return getSSLContext(null, provider, keyManagers, trustManagers);
        }
        catch (GeneralSecurityException e)
        {
            // The cause is kept so the underlying security failure stays visible through the
            // IOException the callers declare.
            IOException ioe = new IOException("SSL setup failure: " + e.getMessage());
            ioe.initCause(e);
            throw ioe;
        }
        finally
        {
            // keyIn is null when no key store location is configured, and trustIn is null when no
            // trust store location is given.
            if (keyIn != null)
                keyIn.close();
            if (trustIn != null)
                trustIn.close();
        }
    }

    /** Whether either store is a wallet (PKCS#12) file. */
    public static boolean isWalletFileType(String keyStorePath, String trustStorePath)
    {
        // Matches on the path's suffix only, ignoring case; either path may be null.
        return (keyStorePath != null && keyStorePath.toLowerCase().endsWith(SSLConfig.WALLET_FILE_EXT))
            || (trustStorePath != null && trustStorePath.toLowerCase().endsWith(SSLConfig.WALLET_FILE_EXT));
    }

    /** Loads the security provider class, installs it unless one of its name is, and returns it. */
    public static Provider createSecurityProvider(String className) throws IOException
    {
        try
        {
            // Needs a public no-argument constructor; any failure, including a class that is not a
            // Provider, becomes an IOException.
            Provider p = (Provider) Class.forName(className).getDeclaredConstructor().newInstance();
            // If a provider of that name is already installed, that instance is returned and the
            // new one is dropped, so repeated calls add no duplicates.
            Provider installed = Security.getProvider(p.getName());
            if (installed != null)
                return installed;
            Security.addProvider(p);
            return p;
        }
        catch (Exception e)
        {
            IOException ioe = new IOException("Cannot load security provider " + className);
            ioe.initCause(e);
            throw ioe;
        }
    }

    /** The store file opened for reading, or null for a null path. */
    public static InputStream getStoreIn(String storePath) throws IOException
    {
        // Opened through OC4JSecurity, so the container's own file rights apply under a security
        // manager; a missing file throws FileNotFoundException.
        return (storePath == null) ? null : OC4JSecurity.newFileInputStream(new java.io.File(storePath));
    }

    /** The store read from the stream, or null for a null stream. */
    public static KeyStore getStore(String storeType, String arch, InputStream storeIn, char[] storePassword)
        throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, IOException, CertificateException
    {
        if (storeIn == null)
            return null;
        // A non-null arch names the provider, which must be installed or KeyStore.getInstance
        // throws NoSuchProviderException.
        String type = (storeType == null) ? KeyStore.getDefaultType() : storeType;
        KeyStore ks = (arch == null) ? KeyStore.getInstance(type) : KeyStore.getInstance(type, arch);
        // KeyStore.load throws IOException for a wrong password or an unreadable file.
        ks.load(storeIn, storePassword);
        return ks;
    }

    public static KeyManager[] getKeyManagers(KeyStore keyStore, char[] password, String storeType,
                                              String arch, String keyAlgorithmType)
        throws NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, KeyStoreException
    {
        // The password must unlock the store's private keys, or init throws
        // UnrecoverableKeyException.
        String alg = (keyAlgorithmType == null) ? KeyManagerFactory.getDefaultAlgorithm() : keyAlgorithmType;
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(alg);
        kmf.init(keyStore, password);
        return kmf.getKeyManagers();
    }

    public static TrustManager[] getTrustManagers(KeyStore trustStore, char[] password, String storeType,
                                                  String arch, String keyAlgorithmType)
        throws NoSuchAlgorithmException, NoSuchProviderException, KeyStoreException
    {
        String alg = (keyAlgorithmType == null) ? TrustManagerFactory.getDefaultAlgorithm() : keyAlgorithmType;
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(alg);
        // The trust store is used only for its certificates, so init takes no password.
        tmf.init(trustStore);
        return tmf.getTrustManagers();
    }

    /** An initialised context; a null protocol means "TLS". */
    public static SSLContext getSSLContext(String protocol, String arch, KeyManager[] keyManagers,
                                           TrustManager[] trustManagers)
        throws NoSuchProviderException, NoSuchAlgorithmException, KeyManagementException
    {
        String p = (protocol == null) ? "TLS" : protocol;
        SSLContext ctx;
        try
        {
            // The named provider is tried first; a NoSuchProviderException is not caught and
            // propagates to the caller.
            ctx = (arch == null) ? SSLContext.getInstance(p) : SSLContext.getInstance(p, arch);
        }
        catch (NoSuchAlgorithmException e)
        {
            // a key store provider need not offer SSL contexts: the JDK's serves then
            ctx = SSLContext.getInstance(p);
        }
        // A null SecureRandom lets JSSE pick its default source of randomness.
        ctx.init(keyManagers, trustManagers, null);
        return ctx;
    }
}
