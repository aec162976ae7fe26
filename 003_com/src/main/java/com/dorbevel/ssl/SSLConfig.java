package com.dorbevel.ssl;

import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.SecurityProperties;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.URL;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.oc4j.security.OC4JSSLSocketFactory;
import oracle.oc4j.security.SSLUtilValues;
import oracle.oc4j.security.SSLUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents the Dorbevel SSL configuration
 *
 */
public class SSLConfig
  implements XMLizable, SSLUtilValues
{
  public static final String WALLET_FILE_EXT = ".p12";

  /**
   * Resolved once when the class loads. If the JSSE factory class is missing, classForName throws
   * NoClassDefFoundError and SSLConfig itself cannot be initialised. The loaded class is cached in
   * jssesSocketFactoryClass.
   */
  private final static String DEFAULT_FACTORY =
    (SSLConfig.jssesSocketFactoryClass == null ?
     (jssesSocketFactoryClass = 
      classForName("com.dorbevel.ssl.JSSESSLServerSocketFactory"))
     : SSLConfig.jssesSocketFactoryClass).getName();

  public static final String KEYSTORE_LOC_PROP = "ssl-config.keystore";

  public static final String KEYSTORE_PASS_PROP = "ssl-config.keystore-password";

  public static final String TRUSTSTORE_LOC_PROP = "ssl-config.truststore";
  
  public static final String TRUSTSTORE_PASS_PROP = "ssl-config.truststore-password";

  private final Properties m_properties = new Properties();

  private final Properties m_securityProperties = new Properties();

  private final Properties m_obfuscatedProperties = new Properties();

  private final Properties m_obfuscatedSecurityProperties = new Properties();

  /** Name of the Factory that is used to create the JSSE ServerSocket */
  private String m_factoryName;

  private String m_provider;
  private String m_keyStoreType;

  /** Path to the keystore file (key and cert) */
  private String m_keyStorePath;
  /** Where the config file was read from */
  private URL m_url;

  /** Path to the truststore file (key and cert) */
  private String m_trustStorePath;

  /** Keystore password */
  private String m_keyStorePassword;

  /** trustStore password */
  private String m_trustStorePassword;

  /** If set to true client needs to authenticate */
  private boolean m_needClientAuth = false;
  
  /** If set to true, client has the option to authenticate */
  private boolean m_wantClientAuth = false;

  private boolean m_hasDecoded = false;

  public SSLConfig()
  {
    init();
  }
  
  /**
   * Creates the configuration from "ssl-config.*" properties
   *
   * @param cfgURL URL - where the config file was read from
   * @param props Properties - the ssl-config properties
   */
  public SSLConfig(URL cfgURL, Properties props)
  {
    m_factoryName = props.getProperty("ssl-config.factory");
    m_provider = props.getProperty("ssl-config.provider");
    m_keyStorePassword = props.getProperty("ssl-config.keystore-password");
    m_keyStorePath = props.getProperty("ssl-config.keystore");
    m_trustStorePath = props.getProperty("ssl-config.truststore");
    m_trustStorePassword = props.getProperty("ssl-config.truststore-password");
    // Only "true", in any case, enables the flag. null, an absent property or any other text
    // leaves it false. The same rule applies to every client-auth flag below.
    m_needClientAuth = "true".equalsIgnoreCase
                          (props.getProperty("ssl-config.needs-client-auth"));
    m_wantClientAuth = "true".equalsIgnoreCase
    (props.getProperty("ssl-config.wants-client-auth"));
    m_url = cfgURL;
    init();
  }

  /**
   * Creates the configuration from the given values
   *
   * @param p_szProvider String - security provider name
   * @param p_szFactory String - name of the class that implements
   * SSLServerSocketFactory
   * @param p_szKeyStorePath String - path on the keystore
   * @param p_szKeyStorePasswd String - keystore password
   * @param p_szNeedClientAuth String - "true" or "false"
   */
  public SSLConfig(String p_szProvider, String p_szFactory,
                   String p_szKeyStorePath,
                   String p_szKeyStorePasswd, String p_szNeedClientAuth)
  {
    // This form sets no truststore and no wants-client-auth, so both stay at their null or false
    // defaults.
    m_provider = p_szProvider;
    m_factoryName = p_szFactory;
    m_keyStorePath = p_szKeyStorePath;
    m_keyStorePassword = p_szKeyStorePasswd;
    m_needClientAuth = ("true".equalsIgnoreCase(p_szNeedClientAuth));

    init();
  }

  /**
   * Creates the configuration from SSL utility values
   *
   * @param p_url URL - where the config file was read from
   * @param sslValue SSLUtilValues - the SSL values
   */
  public SSLConfig( URL p_url, SSLUtilValues sslValue )
  {
    m_factoryName = sslValue.getSocketFactory();
    m_provider = sslValue.getProvider();
    m_keyStorePassword = sslValue.getKeyStorePassword();
    m_keyStorePath = sslValue.getKeyStoreLocation();
    m_trustStorePath = sslValue.getTrustStoreLocation();
    m_trustStorePassword = sslValue.getTrustStorePassword();
    m_needClientAuth = "true".equalsIgnoreCase(sslValue.getNeedsClientAuth());
    m_url = p_url;

    init();
  }
  
  /**
   * Creates the configuration from an ssl-config XML node
   *
   * @param p_node Node - the ssl-config node
   * @param p_url URL - where the config file was read from
   */
  public SSLConfig(Node p_node, URL p_url) throws InstantiationException
  {
    m_factoryName = XMLUtils.getNodeAttribute( p_node, "factory" );
    m_provider = XMLUtils.getNodeAttribute( p_node, "provider" );
    m_keyStorePassword = XMLUtils.getNodeAttribute( p_node, "keystore-password" );
    m_keyStorePath = XMLUtils.getNodeAttribute( p_node, "keystore" );
    m_trustStorePath = XMLUtils.getNodeAttribute( p_node, "truststore" );
    m_trustStorePassword = XMLUtils.getNodeAttribute( p_node, "truststore-password" );
    m_needClientAuth = "true".equalsIgnoreCase( XMLUtils.getNodeAttribute( p_node, "needs-client-auth" ) );
    m_wantClientAuth = "true".equalsIgnoreCase( XMLUtils.getNodeAttribute(p_node, "wants-client-auth"));
    m_url = p_url;

    NodeList nl = p_node.getChildNodes();

    if ( nl != null )
    {
      for ( int i = 0; i < nl.getLength(); i++ )
      {
        Node n = nl.item( i );
        String nName = n.getNodeName();

        // A child factory element overrides the factory attribute read above. Among several such
        // elements, the last one wins.
        if ( nName.equals("factory") )
        {
          m_factoryName = XMLUtils.getStringValue( n );
        }
        else if ( nName.equals("property") )
        {
          String key = XMLUtils.getNodeAttribute( n, "name" );
          String origValue = XMLUtils.getNodeAttribute( n, "value" );
          boolean isEncrypted = "true".equalsIgnoreCase( XMLUtils.getNodeAttribute( n, "obfuscate" ) );
          String value = isEncrypted ? SecuritySensitive.global().decode(origValue, origValue) : origValue; 
              
          // Properties without a name are skipped. A repeated name overwrites the earlier value.
          if ( key != null )
          {
            m_properties.setProperty( key, value );
            if (isEncrypted) 
            { 
              m_obfuscatedProperties.setProperty( key, origValue );
            }
          }
        }
        else if ( nName.equals("security-property") )
        {
          String key = XMLUtils.getNodeAttribute( n, "name" );
          String origValue = XMLUtils.getNodeAttribute( n, "value" );
          boolean isEncrypted = "true".equalsIgnoreCase( XMLUtils.getNodeAttribute( n, "obfuscate" ) );
          String value = isEncrypted ? SecuritySensitive.global().decode(origValue, origValue) : origValue; 
              
          if ( key != null )
          {
            m_securityProperties.setProperty( key, value );
            if (isEncrypted) 
            { 
              m_obfuscatedSecurityProperties.setProperty( key, origValue );
            }
          }
        }
      }
    }
    init();
  }

  /**
   * Order matters. The factory default and password decoding do not depend on each other. The
   * keystore type and provider are derived last, from the store paths and any provider already
   * set.
   */
  private void init()
  {
    establishFactoryName();
    establishSensitiveValues();
    establishKeyStoreTypeAndProviderNames();
  }

  private void establishKeyStoreTypeAndProviderNames()
  {
    // m_keyStoreType is assigned only in this method, so a non-null type means the provider has
    // already been resolved and repeat calls are no-ops.
    if ( null != m_keyStoreType)
    {
      // Already established
      return;
    }
    
    // Allow *.p12 wallet file types to give us values not otherwise set.
    if (OC4JSSLSocketFactory.isWalletFileType(m_keyStorePath, m_trustStorePath))
    {
      m_keyStoreType = "PKCS12";
      
      // Default to Oracle's PKI provider, but do not override a value
      // that is not null.
      if (null == m_provider)
      {
        m_provider = "oracle.security.pki.OraclePKIProvider";
      }
      
      // On success, m_provider holds the loaded provider's name rather than the configured class
      // name. On IOException the failure is only logged and m_provider keeps its earlier value.
      try
      {
        // Load the provider and take its name.
        m_provider = OC4JSSLSocketFactory.createSecurityProvider(m_provider).getName();
      }
      catch(IOException e)
      {
        getLogger().throwing(getClass().getName(), "postInit", e);
      }
    }
    else
    {
      m_keyStoreType = KeyStore.getDefaultType();
    }
  }

  boolean hasDecoded()
  {
    return m_hasDecoded;
  }
  
  /**
   * Called before a socket is built. If the global SecuritySensitive was absent at construction,
   * the passwords are still in stored form. Decoding then happens here, and an IOException is
   * thrown if the global is still absent.
   */
  void verifyCanEstablishSensitiveValues() throws IOException
  {
     if ((!hasDecoded()) && (null == SecuritySensitive.global()))
     {
       throw new IOException("invalid state");
     }

     if (!hasDecoded())
     {
       establishSensitiveValues();
     }
  }
  
  private void establishSensitiveValues()
  {
    // Decoding runs at most once per instance. m_hasDecoded stops an already decoded password from
    // being decoded again. If the global is null, nothing changes and the flag stays false, so a
    // later call can retry.
    if (!hasDecoded() && null != SecuritySensitive.global())
    {
      if (null != m_keyStorePassword)
      {
        m_keyStorePassword = SecuritySensitive.global().decode(m_keyStorePassword, m_keyStorePassword);
      }
      if (null != m_trustStorePassword)
      {
        m_trustStorePassword = SecuritySensitive.global().decode(m_trustStorePassword, m_trustStorePassword);
      }
      
      m_hasDecoded = true;
    }
  }
  
  /**
   * Both null and "" select the default factory. Any non-empty name is kept as given and only
   * checked when loadFactory runs.
   */
  private void establishFactoryName()
  {
    // Default to the JSSE factory when no factory is set.
    if(m_factoryName == null || m_factoryName.length() == 0)
    {
      m_factoryName = DEFAULT_FACTORY;
    }
  }
  
  public static Logger getLogger()
  {
    return SSLUtils.getLogger();
  }
  
  /**
   * Write this ssl-config object into the XML representation
   * @param pw PrintWriter - print writer to output this object
   * @param indent String - white spaces that represent tag indent
   */
  public void writeXML( PrintWriter pw, String indent )
  {
    pw.print( indent + "<ssl-config" );

    if(m_factoryName != null)
      pw.print(" factory=\"" + XMLUtils.encode(m_factoryName) + "\"");

    if(m_provider != null)
      pw.print(" provider=\"" + XMLUtils.encode(m_provider) + "\"");

    if ( m_keyStorePath != null )
      pw.print( " keystore=\"" + XMLUtils.encode( m_keyStorePath ) + "\"" );

    if ( m_keyStorePassword != null )
      pw.print( " keystore-password=\"" + XMLUtils.encode( m_keyStorePassword ) + "\"" );

    if ( m_trustStorePath != null )
      pw.print( " truststore=\"" + XMLUtils.encode( m_trustStorePath ) + "\"" );

    if ( m_trustStorePassword != null )
      pw.print( " truststore-password=\"" + XMLUtils.encode( m_trustStorePassword ) + "\"" );

    if ( m_needClientAuth )
      pw.print( " needs-client-auth=\"true\"" );
    
    if ( m_wantClientAuth )
      pw.print( " wants-client-auth=\"true\"" );
    
    // With no property or security-property children, the element is closed inline as <ssl-config
    // .../>.
    if ( m_properties.isEmpty() && m_securityProperties.isEmpty() )
    {
      pw.println( "/>" );
      return;
    }
    
    pw.println( ">" );

    writeProperties( pw, indent, "property", m_properties, m_obfuscatedProperties );
    writeProperties( pw, indent, "security-property", m_securityProperties, m_obfuscatedSecurityProperties );
    
    pw.println( indent + "</ssl-config>" );
  }

  /**
   * This method is used to write either jsse or security properties out
   * @param pw PrintWriter output writer
   * @param indent String indent used within the <ssl-config> tag
   * @param propName String property name
   * @param props java.util.Properties property key/value pairs
   * @param obfuscatedProps java.util.Properties obfuscated property key/value pairs
   */
  private void writeProperties( PrintWriter pw, String indent,
                                String propName,
                                Properties props,
                                Properties obfuscatedProps )
  {
    Iterator propertyIterator = props.entrySet().iterator();
    while ( propertyIterator.hasNext() )
    {
      Map.Entry property = (Map.Entry)propertyIterator.next();
      String name = (String) property.getKey();
      
      String obfuscatedValue = obfuscatedProps.getProperty( name );
      String value = obfuscatedValue == null ? props.getProperty(name)  
                                             : obfuscatedValue;
      
      value = (String) property.getValue();
      
      pw.println( indent + "\t<" + propName + " name=\"" + XMLUtils.encode( name ) +
                  "\" value=\"" + XMLUtils.encode( value ) + "\"" );
      
      if (obfuscatedValue != null) 
      {
        pw.print( " obfuscate=\"true\"" );
      }      
      pw.println("/>");
    }
  }
  
  /**
   * Create Secure Server Socket for the given address.
   *
   * @param loader Class loader for the factory class, or null
   * @param address Address to bind the socket to
   * @param port The port to listen on
   * @param backlog
   */
  public ServerSocket createServerSocket(ClassLoader loader, InetAddress address,
                                         int port, int backlog)
    throws IOException
  {
    if (SecurityProperties.getOc4jSSLDebug())
    {
    System.out.println("SSLConfig.getSecureSocket(address="+address + 
      ", port=" + port + ", backlog=" + backlog);
    }

    // Either stream is null when its path is unset. The finally block below closes whichever
    // streams were opened, after the socket has been created from them.
    InputStream keyStoreIn = getStoreIn(m_keyStorePath);
    InputStream trustStoreIn =  getStoreIn(m_trustStorePath);
    
    try
    {
    if (SecurityProperties.getOc4jSSLDebug())
    {
      System.out.println("Trying factory:" + m_factoryName);
    }

      return createServerSocket( 
        loader, address, port, backlog,
        keyStoreIn, trustStoreIn);
    }
    catch (Throwable e)
    {
      getLogger().throwing(getClass().getName(), "createServerSocket", e);
      throw new IOException("Unable to intialize SSLConfig '" +
                            getSocketFactory()  + 
                            "': " +
                            e.getMessage());
    }
    finally
    {
      try{
        if(keyStoreIn != null) keyStoreIn.close();
        if(trustStoreIn != null) trustStoreIn.close();
      }
    catch (IOException ignore)
    {
      System.out.println("Failed to close keystore" + ignore);
    }
  }
  }

  /**
   * Sets up InputStream for KeyStore/TrustStore if the store paths 
   * are not null
   * 
   * @param storePath The path of the store file
   * @return InputStream for the specified store path (null if the path is null)
   * @throws IOException If an error occurred while setting up the keystore/trustStore
   * input stream
   */
  private InputStream getStoreIn(String storePath) throws IOException
  {
    if(null == storePath)
      return null;

    // With a config URL, a relative store path is resolved against that URL, and the URL's file
    // part is opened as a local file. Without a URL, opening is delegated to OC4JSSLSocketFactory.
    if(null != m_url)
    {
      URL                 keystoreUrl = ConfigUtils.getURL(m_url, storePath);
      FileInputStream     keyStoreIn = null;

      if(SecurityProperties.getOc4jSSLDebug())
      System.out.println("reading keystore at: " + keystoreUrl.getFile());
        
      keyStoreIn = new FileInputStream(keystoreUrl.getFile());

      return keyStoreIn;
    }
    else
    {
      return OC4JSSLSocketFactory.getStoreIn(storePath);
    }
  }

  /**
   * Creates a secured socket.
   *
   * @param address the local address to bind to
   * @param keyStore the input stream for the keystore file
   * @param trustStore the input stream for the truststore file
   * @return the secured socket
   */
  private ServerSocket createServerSocket( 
    ClassLoader loader,
    InetAddress address, 
                     int port, int backlog,
                     InputStream keyStore,
                     InputStream trustStore)
    throws IOException
  {
    // Must run before the passwords are converted to char arrays, so the factory receives decoded
    // values.
    verifyCanEstablishSensitiveValues();

    try
    {
      // Get the configured factory.
      SSLServerSocketFactory sssf = loadFactory(loader);
      // The truststore type is passed as null and the keystore type is reused only for the
      // keystore. A null password stays null rather than becoming an empty array.
      return sssf.createServerSocket( 
        port, backlog, address, m_provider,
                                      m_keyStoreType,
                                      null,   
                                      m_securityProperties, 
        m_properties, 
                                      keyStore,
        (null == m_keyStorePassword) ? null : m_keyStorePassword.toCharArray(),
                                      trustStore,
        (null == m_trustStorePassword) ?
        null : m_trustStorePassword.toCharArray(),
                                      m_needClientAuth,
        m_wantClientAuth);
    }
    catch(ClassNotFoundException cnfe)
    {
      throw new IOException(cnfe.getMessage());
    }
    catch (IllegalAccessException e)
    {
      throw new IOException(e.getMessage());
    }
    catch (InstantiationException ie)
    {
      throw new IOException(ie.getMessage());
    }
  }


  /**
   * Loads the configured SSL server socket factory.
   *
   * @return a new instance of the configured factory class
   */
  private SSLServerSocketFactory loadFactory(ClassLoader loader) throws InstantiationException,
    IllegalAccessException, ClassNotFoundException
  {
    SSLServerSocketFactory factory;

    // A null loader loads the factory through Class.forName, i.e. with this class's own loader.
    // Otherwise the class is initialised within the given loader. A new factory instance is
    // created on every call.
    if (null == loader)
    {
      factory = (SSLServerSocketFactory) 
        Class.forName(getSocketFactory()).newInstance();
    }
    else 
    {
      factory = (SSLServerSocketFactory) 
        (Class.forName(getSocketFactory(), true, loader)).newInstance();
    }

    return factory;
  }

  /**
   * Return Key Store real path in regards to URL and substituted values.
   */
  
  public String getRealKeyStorePath() throws IOException
  {
    // Resolves the keystore path the same way getStoreIn does. A malformed combined URL becomes an
    // IOException with the cause attached. A null path is always an error here, unlike getStoreIn,
    // which returns null.
    if ( m_keyStorePath != null )
    {
      if (m_url != null)
      {
        URL         keystoreUrl = null;
        try {
          keystoreUrl = ConfigUtils.getURL(m_url, m_keyStorePath);
        } catch (MalformedURLException e) {
          IOException e2 = new IOException("SSL setup failure");
          e2.initCause(e);
          throw e2;
        }
        if(SecurityProperties.getOc4jSSLDebug())
          System.out.println("reading keystore at: " + keystoreUrl.getFile());
        return keystoreUrl.getFile();
      }
      else return m_keyStorePath;
    }
    else
    {
      throw new IOException( "SSL setup failure: empty key store path" );
    }
  }
    
  /**
   * Get the Properties that are used by the Factory
   *
   * @return m_properties Properties - Properties object
   */
  public Properties getProperties()
  {
    // Returns the live map, so changes made by callers affect later sockets and writeXML.
    return m_properties;
  }

  /**
   * Set the keystore path.
   */
  public void setKeyStorePath( String p_szKSPath )
  {
    // Setting the path after construction does not re-derive the keystore type or provider,
    // because they are fixed once in init.
    m_keyStorePath = p_szKSPath;
  }

  /**
   * Set the Factory Name.
   *
   * @param p_szFact the class name of the Factory
   */
  public void setFactoryName( String p_szFact )
  {
    // Not re-defaulted. A null or empty name set here is used as is by loadFactory.
    m_factoryName = p_szFact;
  }

  /**
   * Get the keystore path
   */
  public String getKeyStorePath()
  {
    return m_keyStorePath;
  }
  
    public String getStoreType()
    {
        return m_keyStoreType;
    }
    
  public String getKeyStoreLocation()
  {
    return m_keyStorePath;
  }

  public String getKeyStorePassword()
  {
    return m_keyStorePassword;
  }

  public String getTrustStoreLocation()
  {
    return m_trustStorePath;
  }

  public String getTrustStorePassword()
  {
    return m_trustStorePassword;
  }

  /**
   * Always "true" or "false", never null, matching what the constructors parse.
   */
  public String getNeedsClientAuth()
  {
    return String.valueOf(m_needClientAuth);
  }

  public String getProvider()
  {
    return m_provider;
  }

  public String getSocketFactory()
  {
    return m_factoryName;
  }
  
  /**
   * Left without an initialiser so the value assigned while DEFAULT_FACTORY is initialised is not
   * reset afterwards.
   */
  static Class jssesSocketFactoryClass;
  
  static Class classForName(String name) {
    try {
      return Class.forName(name); }
    catch (ClassNotFoundException e) {
      // A missing class is turned into an Error, with the ClassNotFoundException as its cause, so
      // it can be thrown from a static initialiser.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
