/*
 * Holds the settings of one outgoing HTTP request in fields set by the constructor, with no
 * setters. Proxy host, proxy port and wallet settings are read from the ExecutionContext's
 * DsProperties on each call, so property changes show up without building a new context.
 * saveSession hands the session context to the HttpCookieManager along with the SessionManager
 * taken from the execution context's connection context. The proxy, wallet and session-manager
 * getters dereference m_ctx and so need a non-null ExecutionContext.
 */
package oracle.ds.v2.util.http;

import HTTPClient.HTTPConnection;

import java.util.Hashtable;

import oracle.ds.v2.context.DsProperties;
import oracle.ds.v2.context.DsPropertyName;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.InvalidSessionException;
import oracle.ds.v2.impl.engine.ManagerConnectionContext;
import oracle.ds.v2.system.session.SessionManager;

public class DefaultHttpRequestContext implements HttpRequestContext {
 
  private String      m_szURL;
  private String      m_szMethod;
  private String      m_szBody;
  private String      m_szAuthorization;
  private int         m_iTimeout;
  private String      m_szCertficate;
  private Hashtable   m_htHeaders;
  private ExecutionContext            m_ctx;
  private HttpCookieManager           m_cm;
  private Object                      m_oSessionCtx;
  private DsProperties                m_dsProps;

  /**
   * Every argument is stored by reference; the headers Hashtable is not copied, so later changes
   * the caller makes to it show through getHeaders.
   */
  public DefaultHttpRequestContext(
                String            szURL,
                String            szMethod,
                Hashtable         htHeaders,
                String            szBody,
                String            szAuthorization,
                int               iTimeout,
                String            szCert,
                Object            oSessionCtx,
                HttpCookieManager cm,
                ExecutionContext   ctx) {
                     
    m_szURL = szURL;
    m_szMethod = szMethod;
    m_htHeaders = htHeaders;
    m_szBody = szBody;
    m_szAuthorization = szAuthorization;    
    m_iTimeout = iTimeout;
    m_szCertficate = szCert;
    m_oSessionCtx = oSessionCtx;    
    m_cm = cm;
    m_ctx = ctx;
  }
   
  public String getURL()            { return m_szURL; }
  public String getMethod()         { return m_szMethod; }
  public Hashtable getHeaders()           { return m_htHeaders; }
  public String getBody()           { return m_szBody; }
  public String getAuthorization()  { return m_szAuthorization ; }
  public int getTimeout()           { return m_iTimeout; }
  public String getCertficate()     { return m_szCertficate; }

  /**
   * 
   * @see HttpRequestContext#saveSession(HTTPConnection)
   */
  public void saveSession(HTTPConnection httpConn) throws InvalidSessionException {
    // saveSession does nothing when either the cookie manager or the execution context is null.
    if (m_cm != null) {
      if(m_ctx != null) {
        // The manager reads the cookies from the session context through CookieModule, not from
        // httpConn.
        m_cm.getSession(m_oSessionCtx, httpConn, getSessionManager());
      }
    }
  }


  /**
   * 
   * @see HttpRequestContext#getSessionContext()
   */
  public Object getSessionContext() { return m_oSessionCtx; }
  
  /**
   *  
   * @see oracle.ds.v2.util.http.HttpRequestContext#getProxySet()
   */
  public boolean getProxySet() {
    // Always reports a proxy as set, whatever PROXY_HOST holds; the real settings come from
    // getProxyHost and getProxyPort.
    return true;
  }

  /**
   * 
   * @see oracle.ds.v2.util.http.HttpRequestContext#getProxyHost()
   */
  public String getProxyHost() {
    return m_ctx.getDsProperties().getProperty(DsPropertyName.PROXY_HOST);
  }

  /**
   * 
   * @see oracle.ds.v2.util.http.HttpRequestContext#getProxyPort()
   */
  public int getProxyPort() {
    String szProxyPort = m_ctx.getDsProperties().getProperty(DsPropertyName.PROXY_PORT);
    // A missing or blank property gives -1. A value such as " 8080 " is trimmed to 8080, and a
    // non-numeric value throws NumberFormatException.
    if (szProxyPort != null && szProxyPort.trim().length() > 0) {
      return Integer.parseInt(szProxyPort.trim());
    }
    return -1;

  }
  /**
   * @see oracle.ds.v2.util.http.HttpRequestContext#getSessionManager()
   */
  public SessionManager getSessionManager() {
    // The connection context must be a ManagerConnectionContext, or the cast throws
    // ClassCastException.
    return ((ManagerConnectionContext)m_ctx.getConnectionContext()).getSessionManager();
  }
  
  /**
   *  
   * @see oracle.ds.v2.util.http.HttpRequestContext#getWalletLocation()
   */
  public String getWalletLocation() {
    return m_ctx.getDsProperties().getProperty(DsPropertyName.WALLET_LOC);
  }

  /**
   * 
   * @see oracle.ds.v2.util.http.HttpRequestContext#getWalletPassword()
   */
  public String getWalletPassword() {
    return m_ctx.getDsProperties().getProperty(DsPropertyName.WALLET_PWD);

  }

}
