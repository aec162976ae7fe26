package com.dorbevel.ssl;

import com.dorbevel.util.SecurityProperties;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManager;

import oracle.oc4j.security.OC4JSSLSocketFactory;

/**
 * A middleware neutral implementation of SSL using JSSE.
 *
 */
public class JSSESSLServerSocketFactory implements SSLServerSocketFactory {
  public static final char[] DEFAULT_PASSWORD = OC4JSSLSocketFactory.DEFAULT_PASSWORD;

  public static final int DEFAULT_SOCKET_TIMEOUT = 20 * 1000;

  /**
   * Creates a server socket.
   */
  public ServerSocket createServerSocket(int port, int backlog, InetAddress bindAddress, String arch, Properties securityProperties,
      Properties systemProperties, InputStream identityKeyStoreIn, String identityKeyStorePassword, InputStream trustedKeyStoreIn, String trustedKeyStorePassword, boolean enableClientAuth,
      boolean wantClientAuth) throws IOException {

    // Null passwords fall back to DEFAULT_PASSWORD; store type and key algorithm are passed as
    // null.
    return createServerSocket(port, backlog, bindAddress, arch, null, // storeType
        null, // keyAlgorithmType
        securityProperties, systemProperties, identityKeyStoreIn, identityKeyStorePassword == null ? DEFAULT_PASSWORD : identityKeyStorePassword.toCharArray(), trustedKeyStoreIn,
        trustedKeyStorePassword == null ? DEFAULT_PASSWORD : trustedKeyStorePassword.toCharArray(), enableClientAuth, wantClientAuth);
  }

  /**
   * Create a socket to port number
   *
   * @param port
   *    the port to listen to
   * @param backlog
   *    the maximum number of connections that may be waiting to be accepted
   * @param bindAddress
   *    given address to listen to
   * @param arch
   *    the name of the security provider
   * @param storeType
   *    The type of the keystores
   * @param keyAlgorithmType
   *    The standard name of the key and trust manager algorithms
   * @param securityProperties
   *    sets of properties used for securing (ex-. key manager...)
   * @param systemProperties
   *    set of system properties (must be set before the construction of the
   *    underlying objects, otherwise they are useless)
   * @param identityKeyStoreIn
   *    the keystore used for authentication
   * @param identityKeyStorePassword
   *    the keystore password used for authentication (necessary for integrity)
   * @param trustedKeyStoreIn
   *    the keystore used to manage trust (if null the identityKeystore
   *    is used for trust management)
   * @param trustedKeyStorePassword
   *    the keystore password used for trust management (necessary for
   *    integrity)
   * @param enableClientAuth
   *    true if client must send authentication, overrides wantClientAuth
   * @param wantClientAuth
   *    true if client may send authentication if not required, overriden by
   *    enableClientAuth
   * @return
   *    a new configured ServerSocket
   */
  public ServerSocket createServerSocket(int port, int backlog, InetAddress bindAddress, String arch, String storeType,
      String keyAlgorithmType, Properties securityProperties, Properties systemProperties,
      InputStream identityKeyStoreIn, char[] identityKeyStorePassword, InputStream trustedKeyStoreIn,
      char[] trustedKeyStorePassword, boolean enableClientAuth, boolean wantClientAuth) throws IOException {
    if (SecurityProperties.getOc4jSSLDebug()) {

      System.out.println("JSSESSLServerSocketFactory." + "createServerSocket()\n" + "\t port=" + port);
    }

    Properties saveProps = null;

    // Order matters: security and system properties are applied before any store or context is
    // built, so those objects see the new values.
    try {

      /*
       * set the security properties (if any).  we are not allowed to fail if
       * some parameters are null.
       */
      handleSecurityProperties(securityProperties);

      /*
       * backup existing system properties and sets the new ones
       */
      saveProps = handleSystemProperties(systemProperties);

      /*
       * construct key and trust store if necessary
       */
      KeyStore identityKeyStore = getStore(storeType, arch, identityKeyStoreIn, identityKeyStorePassword);
      // A null result, such as when no trusted store stream is given, falls back to the identity
      // store for trust.
      KeyStore trustedKeyStore =
          getStore(storeType, arch, trustedKeyStoreIn, trustedKeyStorePassword);
      if (trustedKeyStore == null) {
        trustedKeyStore = identityKeyStore;
      }

      /*
       * get key managers
       */
      KeyManager[] keyManagers =
          getKeyManagers(identityKeyStore, identityKeyStorePassword, storeType, arch, keyAlgorithmType);

      /*
       * get trust managers
       */
      TrustManager[] trustManagers = null;
      // Trust managers are built only when client authentication is required or wanted; otherwise
      // the context gets null trust managers.
      if (enableClientAuth || wantClientAuth) {
        trustManagers = getTrustManagers(trustedKeyStore, trustedKeyStorePassword, storeType, arch, keyAlgorithmType);
      }

      /*
       * get ssl context
       */
      SSLContext sslContext = getSSLContext(arch, keyManagers, trustManagers);

      /*
       * get server socket in an SSLServerSocket
       */
      SSLServerSocket sss =
          createServerSocket(sslContext, port, backlog, bindAddress, enableClientAuth, wantClientAuth,
              trustedKeyStore == identityKeyStore);

      /*
       * return socket
       */
      return sss;

    } catch (NoSuchProviderException nspe) {
      // Checked security exceptions are rethrown as IOException carrying only the message, so the
      // original cause is not kept.
      throw new IOException(nspe.getLocalizedMessage());
    } catch (KeyManagementException kme) {
      throw new IOException(kme.getLocalizedMessage());
    } catch (UnrecoverableKeyException uke) {
      // Only unrecoverable-key failures print extra detail, and only when SSL debugging is on.
      if (SecurityProperties.getOc4jSSLDebug()) {
        // additional information on the console
        System.err.println(uke.getMessage());
        uke.printStackTrace();
      }
      throw new IOException(uke.getLocalizedMessage());
    } catch (CertificateException ce) {
      throw new IOException(ce.getLocalizedMessage());
    } catch (NoSuchAlgorithmException nsae) {
      throw new IOException(nsae.getLocalizedMessage());
    } catch (KeyStoreException kse) {
      throw new IOException(kse.getLocalizedMessage());
    } finally {
      // The original system properties are restored whether creation succeeds or fails; saveProps
      // stays null when no system properties were supplied, leaving them untouched.
      if (saveProps != null) {
        System.setProperties(saveProps);
      }
    }
  }

  /**
   * Applies client-auth mode, session creation and the accept timeout to a socket from the
   * context's factory; the context's default cipher suites are left in place.
   */
  protected SSLServerSocket createServerSocket(SSLContext sslContext, int port, int backlog, InetAddress bindAddress,
      boolean enableClientAuth, boolean wantClientAuth, boolean trustIsIdentity) throws IOException {
    javax.net.ssl.SSLServerSocketFactory ssf = sslContext.getServerSocketFactory();

    SSLServerSocket sss = (SSLServerSocket)ssf.createServerSocket(port, backlog, bindAddress);

    /*
       required client authentication takes precedence over wanted client
       authentication. The cipher suites enabled by default in the SSL
       context are used.
     */
    if (enableClientAuth) {
      sss.setNeedClientAuth(enableClientAuth);
    } else if (wantClientAuth) {
      sss.setWantClientAuth(wantClientAuth);
    }

    // sets enable session creation
    sss.setEnableSessionCreation(true);

    // sets socket timeout
    sss.setSoTimeout(DEFAULT_SOCKET_TIMEOUT);

    // Prints enabled protocols and ciphers plus all supported ciphers, useful to compare what was
    // switched on against what is available.
    if (SecurityProperties.getOc4jSSLDebug()) {
      String[] dbg = sss.getEnabledProtocols();
      for (int i = 0; i < dbg.length; i++) {
        System.out.println("Enabled protocol:" + dbg[i]);
      }
      dbg = sss.getEnabledCipherSuites();
      for (int i = 0; i < dbg.length; i++) {
        System.out.println("Enabled cipher:" + dbg[i]);
      }
      dbg = sss.getSupportedCipherSuites();
      for (int i = 0; i < dbg.length; i++) {
        System.out.println("Supported cipher:" + dbg[i]);
      }
    }

    return sss;
  }

  protected SSLContext getSSLContext(String arch, KeyManager[] managers, TrustManager[] trustManagers)
      throws NoSuchProviderException, NoSuchAlgorithmException, KeyManagementException {
    // A null protocol asks for the default.
    return OC4JSSLSocketFactory.getSSLContext(null, /* default protocol */
        arch, managers, trustManagers);
  }

  protected KeyManager[] getKeyManagers(KeyStore identityKeyStore, char[] identityKeyStorePassword, String storeType,
      String arch, String keyAlgorithmType) throws NoSuchAlgorithmException, NoSuchProviderException,
      UnrecoverableKeyException, KeyStoreException {
    return OC4JSSLSocketFactory.getKeyManagers(identityKeyStore, identityKeyStorePassword, storeType, arch,
        keyAlgorithmType);
  }

  protected TrustManager[] getTrustManagers(KeyStore trustedKeyStore, char[] trustedKeyStorePassword, String storeType,
      String arch, String keyAlgorithmType) throws NoSuchAlgorithmException, NoSuchProviderException,
      KeyStoreException {
    return OC4JSSLSocketFactory.getTrustManagers(trustedKeyStore, trustedKeyStorePassword, storeType, arch,
        keyAlgorithmType);
  }

  protected KeyStore getStore(String storeType, String arch, InputStream storeIn, char[] storePassword)
      throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, IOException, CertificateException {
    return OC4JSSLSocketFactory.getStore(storeType, arch, storeIn, storePassword);
  }

  /**
   * Replaces the JVM system properties with a new set layered over the current ones and returns
   * the previous set for restoring, or null when there is nothing to apply.
   */
  private Properties handleSystemProperties(Properties systemProperties) {

    Properties saveProps = null;

    if (systemProperties != null) {
      saveProps = System.getProperties();
      // The old properties act as defaults, so overridden keys shadow them and all others still
      // resolve.
      Properties props = new Properties(saveProps);
      for (Iterator i = systemProperties.entrySet().iterator(); i.hasNext();) {
        Map.Entry prop = (Map.Entry)i.next();
        String key = (String)prop.getKey();
        String value = (String)prop.getValue();
        // Keys and values must be Strings; other types fail the cast with ClassCastException.
        props.setProperty(key, value);
      }
      System.setProperties(props);
    }
    return saveProps;
  }

  /**
   * Security.setProperty changes JVM-wide values and, unlike system properties, they are not
   * restored afterwards.
   */
  private void handleSecurityProperties(Properties securityProperties) {
    if (securityProperties != null) {
      for (Iterator i = securityProperties.entrySet().iterator(); i.hasNext();) {
        Map.Entry prop = (Map.Entry)i.next();
        String key = (String)prop.getKey();
        String value = (String)prop.getValue();
        Security.setProperty(key, value);
      }
    }
  }

}
