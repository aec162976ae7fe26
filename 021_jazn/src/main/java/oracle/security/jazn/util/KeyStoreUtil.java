/*
 * Loads a KeyStore from a file and converts its keys and certificates into the
 * oracle.security.crypto types. loadKeystore picks the KeyStore type and opens the file by trying
 * storePath, then resolvedPath, then, if allowed, storePath relative to the JAZN_CONFIG directory.
 * It then loads the store with the decoded password. The loaded store is read through getKey,
 * getCertificate and getCertificateChain, whose results go through toPhaosPrivateKey and
 * toPhaosCert. getTrustedCAPolicy combines a signing chain with every certificate entry into one
 * TrustedCAPolicy. Failures are logged at SEVERE and rethrown as KeyStoreUtilException, except in
 * getJ2EEHOMEPath, which returns null.
 */
package oracle.security.jazn.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.AccessController;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivilegedAction;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.crypto.cert.TrustedCAPolicy;
import oracle.security.crypto.cert.X509;
import oracle.security.crypto.core.DSAPrivateKey;
import oracle.security.crypto.core.PrivateKey;
import oracle.security.crypto.core.RSAPrivateKey;
import oracle.security.pki.OraclePKIProvider;

/**
 *
 * KeyStoreUtility classes for JKS and Oracle Wallet. This
 * class contains a wrapper to read  JKS and OracleWallets and
 * convert the keys and certificates to the Phaos format.
 *
 *
 */

public class KeyStoreUtil {
  private final static Logger LOGGER = SecurityLogger.getLogger();
  private static final String J2EE_HOME = "oracle.j2ee.home";
  private static final String ORACLE_HOME = "oracle.home";
  /**
   * Provider name used in KeyStore.getInstance; if no installed provider has this name,
   * getInstance throws NoSuchProviderException, which loadKeystore wraps.
   */
  private static final String ORACLE_PKI_PROVIDER = "OraclePKI";
  /**
   * Compared case-insensitively with storeType, so "OracleWallet" also selects the PKCS12 store
   * from the OraclePKI provider.
   */
  private static final String ORACLE_WALLET = "ORACLEWALLET";

  private static final Logger getLogger() {
    return LOGGER;
  }

  /**
     * Read a certificate from the java keystore.
     *
     * @param ks Keystore object.
     * @param alias Alias of the certficate to be loaded.
     */
  public static Certificate getCertificate(KeyStore ks, String alias)
    throws KeyStoreUtilException{

    // ks must already be loaded, for example by loadKeystore, or KeyStore throws
    // KeyStoreException; an unknown alias gives null rather than an exception.
    try{
      return ks.getCertificate(alias);
    }catch(KeyStoreException kse){
      getLogger().log(Level.SEVERE,
                      " Error reading certificate with alias "+alias ,kse);
      // Only kse's cause is attached to the new exception, so the full KeyStoreException is
      // visible only in the log entry above.
      throw new KeyStoreUtilException(" Error reading certificate with alias "+
                                      alias,kse.getCause());
    }
  }

  /**
     * Gets the private key from the KeyStore
     * Note: Currently the code assumes that the key
     * password is the same as the keystore password.
     * @param ks KeyStore object
     * @param alias Key alias
     * @param password Keystore Password
     * @return Key Java Security Key
     */
  public static Key getKey(KeyStore ks, String alias, String password)
    throws KeyStoreUtilException{

    try{
      // The keystore password is decoded with PasswordUtil.decode and reused as the key password,
      // so a key protected by a different password fails with UnrecoverableKeyException.
      String decodedpwd = PasswordUtil.decode(password);
      // KeyStore.getKey returns null for an unknown alias, and callers must check for that before
      // calling toPhaosPrivateKey.
      return ks.getKey(alias, decodedpwd.toCharArray());
    }catch(KeyStoreException kse){
      getLogger().log(Level.SEVERE,
                      " Error reading key with alias : "+alias + " from keystore",kse);
      throw new KeyStoreUtilException(" Error reading key with alias : "+
                                      alias + " from keystore",kse.getCause());
    }catch(NoSuchAlgorithmException nse){
      getLogger().log(Level.SEVERE,
                      "Error in keystore integrity check  " ,nse);

      throw new KeyStoreUtilException(" Error in keystore integrity check  ",nse.getCause());
    }catch(UnrecoverableKeyException uke){
      getLogger().log(Level.SEVERE,
                      "Invalid password for key with alias : "+alias,uke);
      throw new KeyStoreUtilException("Invalid password for key with alias : "+alias,uke.getCause());
    }
  }

  /**
     *  Converts a Java security Key to a Phaos private key.
     */
  public static PrivateKey toPhaosPrivateKey(Key key, String alias)
    throws KeyStoreUtilException{
    byte[] encodedKey = null;

    try{
      encodedKey = key.getEncoded();

      // The match on the algorithm name is exact and case-sensitive: "RSA" and "DSA" pick a
      // constructor, and any other name, for example "EC", is logged and rejected.
      if(key.getAlgorithm().equals("RSA")){
        return new RSAPrivateKey(encodedKey);
      }else if(key.getAlgorithm().equals("DSA")){
        return new DSAPrivateKey(encodedKey);
      }else{
        getLogger().log(Level.SEVERE,
                        "Unsupported key type " + key.getAlgorithm());
        throw new KeyStoreUtilException(" Unsupported key type "
                                        + key.getAlgorithm(),null);
      }
    }catch(IOException ioe){
      getLogger().log(Level.SEVERE,
                      " Error creating private  key " ,ioe);
      throw new KeyStoreUtilException(" Error creating private key with alias "+alias,ioe.getCause());
    }
  }

  /**
   * Converts the java certficate to a Phaos certificate
   */
  public static X509 toPhaosCert(Certificate cert, String alias)
    throws KeyStoreUtilException{

    try{
      // The certificate is rebuilt from its encoded bytes; alias is used only in messages, and
      // getTrustedCAPolicy passes null for it.
      return new  X509(cert.getEncoded());
    }catch(IOException ioe){
      getLogger().log(Level.SEVERE,
                      "Error reading cert with alias" + alias,ioe);
      throw new KeyStoreUtilException("Error reading certificate with alias "+alias,ioe.getCause());
    }catch(CertificateEncodingException cee){
      getLogger().log(Level.SEVERE,
                      "invalid cert with alias " + alias,cee);
      throw new KeyStoreUtilException("invalid certificate with alias "+alias,cee.getCause());
    }
  }

  /**
   * Generic method to read a keyStore, JKS or PKCS#12 or OracleWallet
   * @param storeType Type of the keystore. If passed NULL or empty defaults to
   *                  Java keystore (JKS)
   * @param storePath Path to the JKS KeyStore.
   * @param resolvedPath Alternative path tried when storePath cannot be opened
   * @param storePwd     Password for the keystore.
   * @param checkForConfigOption Check with the JAZN_CONFIG if set.
   */
  public static KeyStore loadKeystore(String storeType, String storePath,
                                      String resolvedPath, String storePwd,boolean checkForConfigOption)
    throws KeyStoreUtilException{
    KeyStore keyStore = null;

    // Initialize the keystore provided user has specified a certficate store.
    try{
      // A null or blank type falls back to JKS; for example, "  " trims to empty and selects JKS,
      // while "PKCS12" goes to the last branch and is looked up by name.
      if(storeType == null || storeType.trim().equals("")){
        keyStore = KeyStore.getInstance("JKS");
      }else if((storeType.equalsIgnoreCase(ORACLE_WALLET))){
        if(getLogger().isLoggable(Level.FINEST)){
          getLogger().log(Level.FINEST, " Adding OraclePKIProvider .... ");
        }
        // The provider must be registered before the named lookup on the next line;
        // Security.addProvider leaves the list unchanged when a provider with the same name is
        // already installed, so repeated calls add no duplicates.
        Security.addProvider(new OraclePKIProvider());
        keyStore = KeyStore.getInstance("PKCS12",ORACLE_PKI_PROVIDER);
      }else{
        keyStore = KeyStore.getInstance(storeType);
      }

    }catch(KeyStoreException kse){
      // The same defaulting rule is repeated so that the message names JKS when no type was given.
      String type = (storeType == null || storeType.trim().equals(""))
                    ?"JKS"
                    :storeType;
      getLogger().log(Level.SEVERE,
                      "Keystore type "+  type
                      + " is not available ",kse);
      throw new KeyStoreUtilException("Keystore type "+type+" is not available ",kse.getCause());
    }catch(NoSuchProviderException nspe){
      getLogger().log(Level.SEVERE, " Keystore provider not found ",nspe);
      throw new KeyStoreUtilException("Keystore provider not found ",nspe.getCause());
    }
    FileInputStream fis = null;

    try{
      // A null storePath is rejected at once; the exception thrown here is not a
      // FileNotFoundException, so none of the fallbacks below are tried.
      if(storePath != null){
        fis = new FileInputStream(storePath);
      }else{
        String err = "Keystore path cannot be null ";
        getLogger().log(Level.SEVERE, err);
        throw new KeyStoreUtilException(err, null);
      }
    }catch(FileNotFoundException fe){
      // Try the resolved path instead
      if(resolvedPath != null){
        try{
          // If resolvedPath is also missing, the failure is only logged and fis stays null, so
          // control reaches the config-directory attempt.
          fis = new FileInputStream(resolvedPath);
        }catch(FileNotFoundException fnf){
          getLogger().log(Level.WARNING,
                          " Couldn't resolve kestore path : " + resolvedPath);

        }
      }
      // Last try
      if(fis == null){
        // Without checkForConfigOption, the failure of both paths ends here and the message names
        // the original storePath.
        if(!checkForConfigOption){
          getLogger().log(Level.SEVERE,
                          "Invalid keystore path "+storePath,fe);
          throw new KeyStoreUtilException("Invalid Keystore path "
                                          + storePath,fe.getCause());
        }
        // The JAZN_CONFIG system property gives the directory used as the base for a relative
        // storePath.
        String configDir = System.getProperty(Env.JAZN_CONFIG) ;
        if(configDir == null){
          getLogger().log(Level.SEVERE, "Invalid keystore path ",fe);
          throw new KeyStoreUtilException("Invalid Keystore path ",fe.getCause());
        }
        // get the directory
        // JAZN_CONFIG can point to the jazn.xml
        if(configDir.endsWith(File.separatorChar + "jazn.xml")){
          // The path is cut at the first separator-plus-jazn.xml; for example, with '/' as the
          // separator, /cfg/jazn.xml becomes /cfg.
          configDir = configDir.substring(0, configDir.indexOf(File.separatorChar + "jazn.xml"));
        }
        if(getLogger().isLoggable(Level.FINEST)) getLogger().log(Level.FINEST,
                                                                 "Config directory " + configDir);
        // The key store path would be relative to the config directory
        storePath = new StringBuffer().append(configDir).append(File.separatorChar).append(storePath).toString();
        // storePath has just been rebuilt as configDir, separator, original storePath; for
        // example, /cfg and keys.jks give /cfg/keys.jks, and that rebuilt path is what the error
        // reports.
        try{
          fis = new FileInputStream(storePath);
        }catch(FileNotFoundException fnfe){
          getLogger().log(Level.SEVERE,
                          "Invalid keystore path "+storePath,fnfe);
          throw new KeyStoreUtilException("Invalid keystore path "
                                          +storePath,fnfe.getCause());
        }
      }
    }
    // The store password is decoded the same way getKey decodes its password, so the same encoded
    // string can be passed to both methods.
    String storePass = PasswordUtil.decode(storePwd);
    if(getLogger().isLoggable(Level.FINEST)){
      // Env.PASSWD_IN_DEBUG is logged in place of storePass.
      getLogger().log(Level.FINEST, "configure",
                      "store pass : " + Env.PASSWD_IN_DEBUG);
    }
    try{
      // load also checks integrity with the password: a wrong password or damaged data raises
      // IOException, and a missing integrity algorithm raises NoSuchAlgorithmException.
      keyStore.load(fis,storePass.toCharArray());
      fis.close();
    }catch(IOException ioe){
      getLogger().log(Level.SEVERE,"Error reading keystore data ",ioe);
      throw new KeyStoreUtilException(" Error reading keystore data ",ioe.getCause());
    }catch(NoSuchAlgorithmException nse){
      getLogger().log(Level.SEVERE, "Error in keystore integrity check  ",nse);

      throw new KeyStoreUtilException(" Error in keystore integrity check  ",nse.getCause());
    }catch(CertificateException ce){
      getLogger().log(Level.SEVERE," Error loading certificates from the keystore",ce);
      throw new KeyStoreUtilException(" Error loading certificates from the keystore ",ce.getCause());

    }
    return keyStore;
  }

  /**
   * Builds trust points from the chain stored under signKeyAlias, or from signCert alone when
   * there is no alias or the alias has no chain, followed by every certificate entry in ks. If
   * both are absent, only the certificate entries are added.
   */
  public static TrustedCAPolicy getTrustedCAPolicy(KeyStore ks, String signKeyAlias, X509 signCert)
    throws KeyStoreUtilException {

    TrustedCAPolicy trustedCAPolicy = new TrustedCAPolicy();
    Certificate[] carray = null;
    if(signKeyAlias != null) carray = getCertificateChain(ks, signKeyAlias);
    // getCertificateChain returns null for an unknown alias or a non-key entry, and that null is
    // what selects the signCert branch.
    if(carray == null){
      if(signCert != null) trustedCAPolicy.addTrustedCA(signCert);
    }else{
      for(int i=0; i < carray.length; i++){
        trustedCAPolicy.addTrustedCA(KeyStoreUtil.toPhaosCert(carray[i], null));
      }
    }
    if(LOGGER.isLoggable(Level.FINER)){
      LOGGER.log(Level.FINER,
                 "Successfully retrived signing key & certificate for alias "+
                 signKeyAlias +" and installed certificate chain as trust points");
    }

    // getAllTrustedCerts adds to the same policy object and returns it, so the chain added above
    // is kept.
    trustedCAPolicy = KeyStoreUtil.getAllTrustedCerts(ks,trustedCAPolicy);

    if(LOGGER.isLoggable(Level.FINER)){
      LOGGER.log(Level.FINER,
                 "Successfully retrieved all trusted certs in the keystore as trust points");
    }
    return trustedCAPolicy;
  }

  /**
   * Resolves the keystore path based on J2EE_HOME. This is to support Java keystore
   * and OracleWallet relative to the J2EE_HOME/applications/<appname> directory.
   */
  public static String getKeyStorePath(String path, String appName){
    // getJ2EEHOMEPath already ends in a separator; for example, /j2ee/home/, app1 and wallet give
    // /j2ee/home/applications/app1/wallet.
    return new StringBuffer().append(getJ2EEHOMEPath())
             .append("applications").append(File.separatorChar)
             .append(appName).append(File.separatorChar)
             .append(path).toString();
  }

  /**
   * Gets the Oracle J2EE_HOME as passed in as System property
   */
  public static String getJ2EEHOMEPath(){
    // Get the path to j2ee home
    try{
      // The property is read inside doPrivileged, so under a security manager only this code's
      // protection domain needs permission to read it.
      String j2eeHome = (String)AccessController.doPrivileged(
        new PrivilegedAction(){
          public Object run(){
            return System.getProperty(J2EE_HOME);
          }
        }
      );
      if(j2eeHome != null){
        // Sanity check
        if(j2eeHome.charAt(j2eeHome.length()-1) != File.separatorChar){
          j2eeHome = new StringBuffer().append(j2eeHome).append(File.separatorChar).toString();
        }
        return j2eeHome;
      }else{
        //get oracle_home
        String oraHome = (String)AccessController.doPrivileged(
          new PrivilegedAction(){
            public Object run(){
              return System.getProperty(ORACLE_HOME);
            }
          }
        );
        // When oracle.home is unset or equals the literal %ORACLE_HOME%, Misc.getJ2eeHome() is
        // used; otherwise the result is oracle.home followed by j2ee/home/.
        if(oraHome == null || oraHome.equals("%ORACLE_HOME%")){
          j2eeHome = Misc.getJ2eeHome();
          if(j2eeHome == null){
            // Thrown only to reach the catch below, so callers get null, not an exception, when no
            // home can be found.
            throw new
              KeyStoreException("oracle.j2ee.home or oracle.home system properties are not set.");
          }else{
            //sanity check
            if(j2eeHome.charAt(j2eeHome.length()-1) != File.separatorChar){
              j2eeHome = new StringBuffer().append(j2eeHome).append(File.separatorChar).toString();
            }
            return j2eeHome;
          }
        }else{
          //sanity check
          if(oraHome.charAt(oraHome.length()-1) != File.separatorChar){
            oraHome = new StringBuffer().append(oraHome).append(File.separatorChar).toString();
          }
          // For example, /u01/oh becomes /u01/oh/j2ee/home/.
          return new StringBuffer().append(oraHome).append("j2ee").append(File.separatorChar).append("home").append(File.separatorChar).toString();
        }
      }
    }catch(KeyStoreException kse){
      getLogger().log(Level.SEVERE,
                      "oracle.j2ee.home or oracle.home system properties are not set.",kse);
      return null;
    }
  }

  /**
   * Gets all the trusted certificates in the keystore.
   */
  public static TrustedCAPolicy getAllTrustedCerts(KeyStore keyStore,TrustedCAPolicy policy)
    throws KeyStoreUtilException{

    try{
      Enumeration e = keyStore.aliases();

      while(e.hasMoreElements()){
        String alias = (String)e.nextElement();
        // Only certificate entries are added; key entries are skipped here, and getTrustedCAPolicy
        // adds their chains separately.
        if(keyStore.isCertificateEntry(alias)){
          X509Certificate cert = (X509Certificate)keyStore.getCertificate(alias);
          policy.addTrustedCA(toPhaosCert(cert,alias));
        }
      }
    }catch(KeyStoreException kse){
      getLogger().log(Level.SEVERE,
                      "Error getting trusted certs ",kse);
      throw new KeyStoreUtilException("Error reading trusted certs ",kse.getCause());
    }
    return policy;
  }

  /**
     * Gets the certificate chain from the keystore.
     */
  public static Certificate[] getCertificateChain(KeyStore keyStore, String alias)
    throws KeyStoreUtilException{

    try{
      // Returns null when the alias is unknown or is not a key entry, and getTrustedCAPolicy
      // depends on that.
      return keyStore.getCertificateChain(alias);
    }catch(KeyStoreException kse){
      getLogger().log(Level.SEVERE, "Error getting certificate chain with alias "+
                      alias,kse);
      throw new KeyStoreUtilException("Error getting certificate chain with alias "
                                      + alias, kse.getCause());
    }
  }

}
