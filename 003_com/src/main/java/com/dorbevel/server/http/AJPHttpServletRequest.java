package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
 * Request built from an AJP message. Client address, host, port, server name and SSL data come
 * from the web server in front rather than from the socket.
 */
public class AJPHttpServletRequest extends DorbevelHttpServletRequest
{

  // fields
  /**
   *  The port number of the request.
   */
  protected int port;

  /**
   *  A flag indicating if this request was processed as
   *  specified as SECURE (for SSL)
   */
  protected boolean secure;
    
  /**
   *  The client's address.
   */
  protected com.dorbevel.util.ByteString remoteAddress;

  /**
   *  The client's host name/address
   */
  protected com.dorbevel.util.ByteString remoteHost;

  /**
   *  Pointer to an ASCII string containing the SSL session ID, or NULL
   *  if the connection is not secure.
   */
  protected com.dorbevel.util.ByteString sslSession;
  
  /**
   *  Pointer to an ASCII string containing the SSL BIT encryption cypher, 
   *  or NULL if the connection is not secure
   */
  protected com.dorbevel.util.ByteString sslCipher;

  /**
   *  The client certificates sent by the web server.
   */
  protected ArrayList sslCertificate;  

  /**
   * Set remotely.   
   */
  protected com.dorbevel.util.ByteString remoteUserString;

  /**
   * Set remotely.   
   */
  protected com.dorbevel.util.ByteString serverName;

  protected boolean useSSLSession()
  {
    return false;
  }


  public boolean isSecure()
  {
    return secure;
  }
  
  /**
   * Returns the unparsed URI from the AJP request header sent by the
   * web server, if configured to. Otherwise, it returns
   * super.getRequestURI().
   */
  public String getRequestURI()
  {
    // The unparsed URI is used only for the request as received, that is with no dispatcher or on
    // a direct call. Forwarded or included requests fall back to the base URI.
    if( HTTPProperties.getAjpUseUnparsedUri() && m_unparsedURI != null && 
        ( getCurrentDispatcher()==null || isDirectCall() ) )
    {
      return m_unparsedURI;
    }
    else
    {
      return super.getRequestURI();
    }
  }

  /**
   *  @returns the name of the server that is processing this
   *           HTTP request - eg: www.someDomain.com
   */
  public String getServerName()
  {
    // Falls back to the base behaviour when the web server sent no server name.
    if(serverName == null) return super.getServerName();
    return serverName.toString();
  }

  public int getServerPort()
  {
    // The port is the one reported in the AJP request, not the local listener port.
    return port;
  }

  public String getRemoteAddr()
  {
    if(remoteAddress !=null)
    {
      return remoteAddress.toString();
    }
    // With no address sent by the web server this returns null, with no fallback to the socket.
    return null;
  }

  public String getRemoteHost()
  {
    String rh = null;
    if (remoteHost != null)
    {
     rh = remoteHost.toString();
    }
    else
    {
     rh = super.getRemoteHost();
    }
    if (AJPRequestHandler.AJP_DEBUG) m_traceLogger.log(Level.FINE,"AJP: Remote Host is "+rh);
    return rh;
  }
    
  /**
   *  Decides if we should send CONTINUE responses to the client
   */
  protected boolean sendPostContinue() { return false; }


  public ByteString getSSLSession() { return sslSession; }
  public ByteString getSSLCipher() { return sslCipher; }
  //this is not exact, but we just take the first one 
  public ByteString getSSLCert() {
   // sslCertificate must be non-null here. Only the first certificate of a chain is returned,
   // converted through its string form.
   if(sslCertificate.size() > 0){
   	java.lang.Object rawCert = sslCertificate.get(0);
	return new ByteString(rawCert.toString());
   }
   return null;
   }
 
  // Clears the AJP-specific request state before the base reset.
  public void reset()
  {
    // The AJP-only fields are cleared before the base reset so a reused request does not keep the
    // previous URI or user.
    remoteUserString = null;
    m_unparsedURI = null;
    super.reset();  
  }

  // for SSL servers to get the client X509 certificates 
  private static CertificateFactory certificateFactory;

  // store the unparsedURI
  private String m_unparsedURI;

  void setUnparsedURI(String unparsedURI)
  {
    m_unparsedURI = unparsedURI;
  }

   String getUnparsedURI()
  {
    return m_unparsedURI;
  }


    /* Returns the client X509 certificates sent by the web server,
	 * or null if there are none.
	 * A non-X509 certificate gives an IllegalArgumentException,
	 * a certificate that cannot be parsed a RuntimeException.
	 */
  public X509Certificate[] getCertificate() 
    throws IllegalArgumentException, RuntimeException
  {
        try {
                
            // The factory is created on first use and shared by all requests.
            if( certificateFactory == null )
                  certificateFactory =
                        CertificateFactory.getInstance("X.509");

            X509Certificate[] certs = new X509Certificate[sslCertificate.size()];
            for(int i = 0; i<sslCertificate.size(); i++)
            {
		//Parse each certificate from its string form.
		java.lang.Object rawCert = sslCertificate.get(i);
		ByteString stringCert = new ByteString(rawCert.toString());
            	ByteArrayInputStream streamCert = 
				new ByteArrayInputStream(stringCert.data);	
            	// Each entry's string bytes are parsed as one certificate. A certificate that
            	// cannot be parsed aborts the whole array through the CertificateException catch.
            	certs[i] = (X509Certificate)certificateFactory.generateCertificate(streamCert);
	    }
            // if no certificates, return null instead of 0-length array
            if( certs.length == 0 ) certs = null;
            return certs;
  
        }
        catch(ClassCastException e) {
            throw new IllegalArgumentException(
                "Must use a JSSE-compliant SSL engine in order to access the X509 cert: "+
                 e.getMessage());
        }
        catch(CertificateException e) {
            throw new RuntimeException("Certificate error: "+e.getMessage());
        }
  }
  
  public String getCipherSuite() 
  {
    ByteString cipher = getSSLCipher();
    if(cipher == null) return null;
    // Decodes the cipher bytes with the platform default charset.
    return new String(cipher.data);
  }

  static Class requestClass;
  static Class classForName(String className)
  {
    try { return Class.forName(className); }
    catch( ClassNotFoundException cnfe )
    {
      NoClassDefFoundError ncdfe = new NoClassDefFoundError();
      ncdfe.initCause( cnfe );
      throw ncdfe;
    }
  }
  /**
   * requestClass is declared above, so it is initialised before this logger resolves the class.
   */
  private static Logger m_traceLogger = 
          TraceLogger.getLogger(( requestClass == null ? 
                          ( requestClass = classForName("com.dorbevel.server.http.AJPHttpServletRequest")) : 
                              requestClass));



}
