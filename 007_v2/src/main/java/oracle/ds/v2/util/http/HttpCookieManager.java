/*
 * Copies the cookies that HTTPClient's CookieModule holds for a session context into a per-session
 * store kept by DefaultSessionManager. getSession looks up the session table by the context's
 * string form and the adaptor's class. It then lists every cookie for that context and files each
 * one in a Vector under its domain, replacing an entry with the same path and name and dropping
 * expired ones. getMatchingCookies selects the non-secure, unexpired cookies whose domain ends the
 * host and whose path starts the request path. getSession is synchronized, so concurrent calls on
 * one manager do not interleave their updates to the domain vectors.
 */
package oracle.ds.v2.util.http;

import HTTPClient.Cookie;
import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.engine.InvalidSessionException;
import oracle.ds.v2.impl.system.session.DefaultSessionManager;
import oracle.ds.v2.system.session.SessionManager;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

public class HttpCookieManager {

  // 
  // Fields
  //
  private static final String ms_CookieHeader = "Set-Cookie";
  /**
   * One logger is shared by all instances.
   */
  private static Logger ms_logger = LoggerFactory.getInstance(HttpCookieManager.class.getName());
  /**
   * Only the adaptor's class is used, as part of the session lookup key.
   */
  private ProtocolAdaptor m_pa;
  
  
  public HttpCookieManager(ProtocolAdaptor pa) {
    m_pa = pa;
  }
  
  /**
   * Stores the cookies of the given session context, grouped by domain,
   * in the session held by the session manager.
   * @throws InvalidSessionException
   */
  public synchronized void getSession(Object oSessionCtx, HTTPConnection httpConn, SessionManager sm) throws InvalidSessionException {
    // ignore if session source is not set.
    if (oSessionCtx == null) {
      ms_logger.info("getSession. No session, No cookies!");
      return;
    }

    // sm must be a DefaultSessionManager, or the cast fails. A null table means no session exists,
    // and the method returns without storing any cookies.
    Hashtable htSession = ((DefaultSessionManager)sm).getSessionContext(oSessionCtx.toString(), m_pa.getClass());
    if(htSession == null) {
      ms_logger.info("getSession. No session, No cookies!");
      return;
    }
    else {
      // First get the cookie headers.
      ms_logger.info("getSession. session, cookies!");      
      Cookie[] aryCookies = processCookieHeaders(oSessionCtx);

      
      // Handle the cookie headers response
      for(int i=0; i < aryCookies.length; i++) 
      {
        // Each domain string is its own key, so ".foo.org" and "foo.org" get separate vectors.
        Vector vctCookies = (Vector)htSession.get(aryCookies[i].getDomain());        
        if(vctCookies == null) {
          vctCookies = new Vector();
          htSession.put(aryCookies[i].getDomain(), vctCookies);
        }  
        addCookie(vctCookies, aryCookies[i]);
      }

      // trace session cookies
      traceSessionCookies(htSession);

      
    }
  }

  /**
   * Add a cookie to the collection of cookies.
   */
  private void addCookie(Vector vctCookies, Cookie cookie) {
    // Look for matching cookie names and paths.
    // remove the cookie.
    boolean bFound = false;
    // When nothing matches, c is left at the last element, and the bFound check keeps that element
    // from being removed.
    Cookie c = null;
    Enumeration e = vctCookies.elements();
    while(e.hasMoreElements()) {
      c = (Cookie)e.nextElement();
      // The match needs both the path and the name to be equal, so two cookies with one name on
      // different paths are both kept.
      if(c.getPath().equals(cookie.getPath())) {
        if(c.getName().equals(cookie.getName())) {
          bFound = true;
          break;
        }
      }
    }
    if(bFound == true && c != null) {
      vctCookies.removeElement(c);
    }
    
    //  Add the cookie now only if it is not expired
    if (!cookie.hasExpired()) {
      vctCookies.addElement(cookie);
      StringBuffer message = new StringBuffer("addCookie. Accepted cookie: ");
      message.append(cookie.getName());
      ms_logger.debug(message.toString());
    } else {
      StringBuffer message = new StringBuffer("addCookie. Rejected cookie:");
      message.append(cookie.getName()).append(" as expired");
      ms_logger.debug(message.toString());
    }
  }

  /**
   * Fetch cookies which match the parameters
   */
  private Hashtable getMatchingCookies(Hashtable htSession, String szHost, String szPath) {
    // The result is keyed by cookie name, so a same-named cookie found later, from another domain
    // or path, overwrites the earlier one. Which one wins depends on Hashtable enumeration order.
    Hashtable ht = new Hashtable();
    Enumeration e = htSession.keys();
    while(e.hasMoreElements()) {
      String szDomain = (String)e.nextElement();
      if(szHost.endsWith(szDomain)) {
        // compare the path and add
        Vector vctCookies = (Vector) htSession.get(szDomain);
        Enumeration eCookies = vctCookies.elements();
        while(eCookies.hasMoreElements()) {
          Cookie cookie = (Cookie)eCookies.nextElement();
          String szCookiePath = cookie.getPath();
          if(szPath.startsWith(szCookiePath)) {
            // Secure cookies are never returned.
            if (!cookie.isSecure()) {
              if (!cookie.hasExpired()) {
                ht.put(cookie.getName(), cookie);
              } else {
                // Remove expired cookie - just optimization, no functionality
                vctCookies.removeElement(cookie);
              }
            }
          }
        }
      }
    }
    return ht;
  }

  private Cookie[] processCookieHeaders(Object oContext){
    
    StringBuffer message = new StringBuffer("processCookieHeaders for session : ").append(oContext.toString());
    ms_logger.debug(message.toString());

    // Returns every cookie that CookieModule holds for this context; each one is logged at debug
    // level with its index.
    Cookie[] aryCookies = CookieModule.listAllCookies(oContext);

    for(int i = 0; i < aryCookies.length; i++){
      StringBuffer m = new StringBuffer().append(i).append(") ").append(aryCookies[i].toString());
      ms_logger.debug(m.toString());
    }

    return aryCookies;
  }

  /**
   * Logs the cookies held by the session, per domain.
   */
  private void traceSessionCookies(Hashtable htSession) {
    // Debug-only dump of every stored cookie, grouped by domain.
    ms_logger.debug("traceSessionCookies ...");
    Enumeration enumCookieDomain = htSession.keys();
    while(enumCookieDomain.hasMoreElements()) {
      String szDomain = (String)enumCookieDomain.nextElement();
      StringBuffer message = new StringBuffer("Cookies for Domain : ").append(szDomain);
      ms_logger.debug(message.toString());
      Vector vctCookies = (Vector)htSession.get(szDomain);
      Enumeration eCookies = vctCookies.elements();
      while(eCookies.hasMoreElements()) {
        Cookie cookie = (Cookie)eCookies.nextElement();
        StringBuffer m = new StringBuffer().append("\t").append(cookie.toString());
        ms_logger.debug(m.toString());
      }
    }
  }
}
