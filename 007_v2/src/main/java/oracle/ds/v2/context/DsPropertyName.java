package oracle.ds.v2.context;

import java.io.Serializable;

/**
 * Hold all the known property names. This class is extentible
 * so that adaptors can add thier specific property names.
 */
public class DsPropertyName implements Serializable {
  //
  // name of the property
  //
  protected String m_constant = null;
  
  
  /*
   This is not public, because only this class and adaptors can add
   their own property names
   */
  protected DsPropertyName(String constant) {
    // A null constant throws NullPointerException here; interning lets equal names share one
    // String instance.
    m_constant = constant.intern();
  }
  
  
  //
  // overide to print logger friendly string
  //
  public String toString() {
    // The returned string is the key under which DsProperties stores and finds the value.
    return (m_constant);
  }
  
  
  // property that specifies if the PROXY should be used. Example of a value that
  // this property could hold is "true"
  public static final DsPropertyName PROXY_SET =
      new DsPropertyName("oracle.ds.v2.proxy.set");
  
  // Property representing the PROXY host.
  public static final DsPropertyName PROXY_HOST =
      new DsPropertyName("http.proxyHost");
      
  // Property representing the PROXY port. Example of a value that this property
  // could hold is 80.
  public static final DsPropertyName PROXY_PORT =
      new DsPropertyName("http.proxyPort");
      
  // Property representing the non-proxy hosts, a comma separated list of hosts
  // which can be accessed without going through proxy.
  public static final DsPropertyName NON_PROXY_HOSTS =
      new DsPropertyName("oracle.ds.v2.proxy.non.hosts");
      
  // Property that controls if the DsMessage request validation will be enforced
  public static final DsPropertyName REQUEST_MSG_VALIDATION =
      new DsPropertyName("oracle.ds.v2.message.request.validation");
      
  // Property that controls if the DsMessage response validation will be enforced
  public static final DsPropertyName RESPONSE_MSG_VALIDATION =
      new DsPropertyName("oracle.ds.v2.message.response.validation");
      
  // Property that specifies the classloader for loading the adaptor
  public static final DsPropertyName ADAPTOR_CLASS_LOADER =
      new DsPropertyName("oracle.ds.v2.adaptor.classloader");

  // Property that specifies the location of the wallet
  public static final DsPropertyName WALLET_LOC =
      new DsPropertyName("javax.net.ssl.KeyStore");

  // Property that specifies the password of the wallet
  public static final DsPropertyName WALLET_PWD =
      new DsPropertyName("javax.net.ssl.KeyStorePassword");
}
