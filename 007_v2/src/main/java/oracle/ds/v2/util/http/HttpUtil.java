/*
 * Builds, sends and checks HTTP requests through the HTTPClient library, driven by an
 * HttpRequestContext. A caller first gets a connection from buildHTTPConnection, which applies
 * proxy, SSL credentials, session context and timeout, then passes it to getResponse. getResponse
 * builds the headers, sends a POST, GET or HEAD, and hands the result to handleResponse.
 * handleResponse turns status codes into exceptions, saves the session on 200 and drops cookies of
 * a temporary context. A static initializer registers HTTPClient as a URL protocol handler
 * package, and initProxy copies proxy settings into JVM system properties.
 */
package oracle.ds.v2.util.http;

import HTTPClient.Codecs;
import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import oracle.ds.v2.context.DsProperties;
import oracle.ds.v2.context.DsPropertyName;
import oracle.ds.v2.engine.InvalidSessionException;
import oracle.ds.v2.impl.system.session.DefaultSessionManager;
import oracle.ds.v2.system.session.SessionManager;
import oracle.ds.v2.util.DsUtilException;
import oracle.ds.v2.util.DsUtilExceptionConstants;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.security.ssl.OracleSSLCredential;
import oracle.security.ssl.OracleSSLSocketFactoryImpl;


/**
 * Implements DsUtilExceptionConstants so the ERR_ codes passed to DsUtilException can be used
 * unqualified.
 */
public class HttpUtil implements DsUtilExceptionConstants
{
    private static Logger ms_logger = LoggerFactory.getInstance(HttpUtil.class.getName());

    /**
     * Runs once when the class loads, so these library defaults hold for every connection made
     * later in the JVM.
     */
    static
    {
        // Disable user interaction.
        HTTPConnection.setDefaultAllowUserInteraction(false);

        // Disable the timeout. This can be overridden with the connection's
        // @link HTTPConnection#setTimeout setTimeout() method or the request's
        // @link HTTPRequest#setTimeout setTimeout() method.
        HTTPConnection.setDefaultTimeout(0);

        // Reading and changing system properties can throw, for example a SecurityException; the
        // catch lets the class still load, with HTTPS support left unregistered.
        try {
            Properties props = System.getProperties();
            String szPkgs = (String)props.get("java.protocol.handler.pkgs");
            ms_logger.info("szPkgs = " + szPkgs);

            // Puts HTTPClient ahead of any existing handler packages: a null or blank value gives
            // "HTTPClient", and "com.x" gives "HTTPClient | com.x".
            if( szPkgs == null || szPkgs.trim().length() == 0 )
                szPkgs = "HTTPClient";
            else
                szPkgs = "HTTPClient | " + szPkgs ;

            // The Properties object from getProperties is the live system set, so this put takes
            // effect without a later setProperties call.
            props.put("java.protocol.handler.pkgs", szPkgs);
            ms_logger.info("szPkgs = " + (String)props.get("java.protocol.handler.pkgs"));
        }
        catch( Exception e ) {
            ms_logger.warn("HTTPS protocol initalization failure. No HTTPS feature is available. Exception name "+e);
            e.printStackTrace();
        }
    }

    /**
     * Each missing setting falls back to a default: "false" for the flag and a single space for
     * host, port and non-proxy hosts.
     */
    public static void initProxy(DsProperties dsprops)
    {
        String szProxySet = dsprops.getProperty(DsPropertyName.PROXY_SET);
		if( szProxySet == null )
			szProxySet = "false";

        String szProxyHost = dsprops.getProperty(DsPropertyName.PROXY_HOST);
		if( szProxyHost == null )
			szProxyHost = " ";	

        String szProxyPort = dsprops.getProperty(DsPropertyName.PROXY_PORT);
		if( szProxyPort == null )
			szProxyPort = " ";	

        String szNonProxyHosts = dsprops.getProperty(DsPropertyName.NON_PROXY_HOSTS);
		if( szNonProxyHosts == null )
			szNonProxyHosts = " ";	

		// Only a case-insensitive "true" goes on, so "TRUE" sets the proxy, while "yes" or a
		// missing value returns without touching system properties.
		if( !(szProxySet.equalsIgnoreCase("true")) ) {
            ms_logger.debug("initProxy: No Proxy Set");
        	return;
		}

        Properties props = System.getProperties();

        props.put("nonProxyHosts", szNonProxyHosts);

        // Each value is written under both the bare key and the "http."-prefixed key, so readers
        // of either naming see the same proxy.
        props.put("proxySet", szProxySet);
        props.put("proxyHost", szProxyHost);
        props.put("proxyPort", szProxyPort);

        props.put("http.proxySet", szProxySet);
        props.put("http.proxyHost", szProxyHost);
        props.put("http.proxyPort", szProxyPort);
		
		System.setProperties(props);

        ms_logger.debug("initProxy: Set Proxy: "+szProxyHost+":"+szProxyPort);
	}

	/**
	 * Create normalized URL. An incomplete URL starting with a '/' or a '//'
	 * is completed with the given default protocol.
	 */
    public static String normalizedURL(String szURL, String szDefProt)
    {
        if( szURL.startsWith(szDefProt+"://") )
            return szURL;

		// An empty string throws StringIndexOutOfBoundsException here, and so does a lone "/" at
		// the charAt(1) check.
		switch( szURL.charAt(0) ) {
            case '/' :
                if( szURL.charAt(1) == '/' ) 
                    szURL = szDefProt + ":" + szURL;
                else
                    szURL = szDefProt + ":/" + szURL;
                ms_logger.debug("HttpUtils.normalizedURL. normalized URL: " + szURL ); 
                break; 
	        default: 
                szURL = szDefProt + "://" + szURL; 
                ms_logger.debug("HttpUtils.normalizedURL. normalized URL: " + szURL );          
		}
        return szURL;
    }

    public static HTTPConnection buildHTTPConnection(HttpRequestContext ctx) throws DsUtilException
    {
        String szURL = ctx.getURL();

        ms_logger.info("buildHTTPConnection. destination URL: " + szURL );
        HTTPConnection con = null;
        try {
			// A MalformedURLException here, or a ProtocolNotSuppException from the HTTPConnection
			// constructor for a scheme HTTPClient cannot handle, is mapped to its own error code
			// below.
			URL url = new URL(szURL);
            con = new HTTPConnection(url);
            ms_logger.info("create a new HTTPConnection instance : "+con +" DONE");


            // With HTTPClient's authorization module gone, the connection does not answer auth
            // challenges itself. Credentials go out only as the header built by generateHeaders,
            // and a 401 reaches handleResponse.
            con.removeModule(Class.forName("HTTPClient.AuthorizationModule"));

            // Proxy and SSL setup come before the session check, so an invalid session still fails
            // the build after the global SSL factory may already have been replaced.
            setProxyAndSSLCredential(con, ctx);
            setSessionContext(con,ctx);

            // Replaces the default timeout of 0 that the static block set for all connections.
            con.setTimeout(ctx.getTimeout());

            return con;
        }
        catch( ClassNotFoundException e ) {
            throw new DsUtilException(ERR_HTTP_INTERNAL, e);
        }
        catch( MalformedURLException e ) {
            throw new DsUtilException(ERR_HTTP_MALFORMED_URL, szURL, e );
        }
        catch( ProtocolNotSuppException e ) {
            throw new DsUtilException(ERR_HTTP_UNKNOWN_PROTOCOL, szURL, e);
        }
    }

    /**
     * A non-null session context is checked only when a session manager is present. That manager
     * must be a DefaultSessionManager, since it is cast to one.
     */
    private static void setSessionContext(HTTPConnection con,HttpRequestContext ctx) throws DsUtilException
    {
        Object oSessionCtx = ctx.getSessionContext();

        ms_logger.info("session ctx = " + oSessionCtx);

        if ( oSessionCtx != null ){
            SessionManager cm = ctx.getSessionManager();

            //verify the oSessionCtx
            if ( cm != null ) {
                try {
                    ((DefaultSessionManager)cm).verifySession(oSessionCtx.toString());
                } catch (InvalidSessionException ise) {
                    throw new DsUtilException(ERR_HTTP_INVALID_SESSION, oSessionCtx.toString());
                }
            }
        }else{
            ms_logger.info("do not use default context");
            // Without a caller session, the connection gets a new private Object as its context.
            // HTTPClient keeps cookies per context, so this request's cookies stay apart, and
            // handleResponse later discards them.
            oSessionCtx = new Object();
        }

        con.setContext(oSessionCtx);

        return;
    }

    private static void setProxyAndSSLCredential(HTTPConnection con, HttpRequestContext ctx) throws DsUtilException
    {
        String szProxyHost = ctx.getProxyHost();
        int    iProxyPort  = ctx.getProxyPort();
        // A null or blank proxy host leaves the connection's proxy untouched, and the port is used
        // as given.
        if( szProxyHost != null && szProxyHost.trim().length() > 0 ) {
            ms_logger.info("set proxy : " + szProxyHost +":"+iProxyPort );
            con.setCurrentProxy(szProxyHost, iProxyPort);
        }

        OracleSSLCredential cred = getSSLCredential(ctx);
        // The HTTP client takes no SSL credential of its own: it goes to JSSE, as the factory of
        // https connections.
        if( cred != null ) {
            OracleSSLSocketFactoryImpl factory = new OracleSSLSocketFactoryImpl();
            try {
                factory.setSSLCredentials(cred);
            } catch (SSLException e) {
                throw new DsUtilException(ERR_CERTDB_SET_ERROR, ctx.getWalletLocation(), e );
            }
            // This sets the process-wide default for every later HttpsURLConnection, not just this
            // connection. It stays in place after this call, and a context without credentials
            // does not reset it.
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
        }

    }
    private static OracleSSLCredential getSSLCredential(HttpRequestContext ctx)
            throws DsUtilException
    {
        String szLoc = ctx.getWalletLocation();
        ms_logger.info("setSSLCredential: wallet file = " + szLoc );

        String szCert = ctx.getCertficate();

        ms_logger.debug("setSSLCredential: cert = " + szCert);

        // Returns null only when both the wallet location and the trusted certificate are null or
        // blank. Otherwise a credential is built from whichever is present.
        if( ((szLoc == null || szLoc.trim().length() == 0)) &&
            ((szCert == null || szCert.trim().length() == 0)) ) {
            ms_logger.info("No SSL Credential needs to be set" );
            return null;
        }

        OracleSSLCredential cred = new OracleSSLCredential();

        String szPass = ctx.getWalletPassword();

        if (szLoc != null && !szLoc.equals(""))
            try {
                // Any exception from opening the wallet is reported with the wallet location, so a
                // wrong path or password surfaces as ERR_CERTDB_SET_ERROR.
                cred.setWallet(szLoc, szPass);
            } catch (Exception e) { 
                throw new DsUtilException(ERR_CERTDB_SET_ERROR, szLoc, e );
            }
		
		if( szCert != null && szCert.trim().length() > 0 )
			try {
				cred.addTrustedCert(szCert);
			} catch (IOException e) {
				throw new DsUtilException(ERR_CERTDB_SET_ERROR, szCert, e );
			}
        return cred;
    }

    private static NVPair[] generateHeaders( 
            HttpRequestContext ctx )
    {
        // Collects context headers, then an optional Authorization header. With no headers and no
        // authorization, the result is a zero-length array, not null.
        Vector vct = new Vector();

        //headers
        Hashtable htHeaders = ctx.getHeaders();

        if( htHeaders != null && htHeaders.size() > 0 ) {
            // Hashtable enumeration order is unspecified, so headers may go out in any order.
            for( Enumeration enumeration = htHeaders.keys(); enumeration.hasMoreElements(); ) {
                String szName = (String)enumeration.nextElement();
                String szValue = (String)htHeaders.get(szName);
                ms_logger.debug("setHeaders. "+szName+": "+szValue );
                vct.addElement(new NVPair(szName, szValue));
            }
        }

        String szAuth = ctx.getAuthorization();
        if( szAuth != null ) {
            ms_logger.info("HttpUtils.setAuthorization... ");
            // szAuth is taken as already Base64-encoded and only gets the "Basic " prefix. If the
            // context headers also hold an Authorization entry, both pairs are sent.
            vct.addElement(new NVPair("Authorization", "Basic " +szAuth));
        }

        NVPair[] pairs = new NVPair[vct.size()];
        vct.copyInto(pairs);

        return pairs;
    }

    public static String encodeBasicAuthorization(String szUsername, String szPassword)
    {
        String szPassTemp = "";
		// A null password encodes as empty, so "u" with null gives "u:". A null username is
		// concatenated as the text "null".
		if( szPassword != null )
			szPassTemp = szPassword;

        String szCredentials = szUsername + ":" + szPassTemp;
        java.util.Base64.Encoder enc = java.util.Base64.getEncoder(); 
        // Example: "u" and "p" give "u:p", which encodes to "dTpw". getBytes uses the platform
        // default charset, so non-ASCII names depend on it.
        return enc.encodeToString(szCredentials.getBytes());
	}


    public static HTTPResponse getResponse(HttpRequestContext httpReqCtx, HTTPConnection con)
            throws DsUtilException
    {
        String szMethod = httpReqCtx.getMethod();
        String szBody = httpReqCtx.getBody();

        ms_logger.info("HttpUtil.buildRequest. HTTP Method: " + szMethod );
        ms_logger.info("HttpUtil.buildRequest. query string: " + szBody);

		HTTPResponse resp = null;

	      try {
              // getFile keeps any query string, so a URL's own query travels with the path on
              // every method.
              String szFile = (new URL(httpReqCtx.getURL())).getFile();

              NVPair[] nvpHeaders = generateHeaders(httpReqCtx);
			  if ( szMethod.equalsIgnoreCase("POST") ) {
                  boolean bUTF8 = isUTF8Encoding(httpReqCtx); 

				  // The body is UTF-8 only when the Content-Type header mentions utf-8; otherwise
				  // the platform default charset is used.
				  byte[] data = bUTF8 ? szBody.getBytes("UTF8") : szBody.getBytes();  
				  resp = con.Post(szFile, data, nvpHeaders);
              }
              else if( szMethod.equalsIgnoreCase("GET") ||
                       szMethod.equalsIgnoreCase("HEAD") ) {

              	  // For GET and HEAD, a non-blank body is read as a query string, for example
              	  // "a=1&b=2" becomes pairs (a,1) and (b,2), and HTTPClient adds those pairs to
              	  // the request as query parameters.
              	  boolean bHasBody = ( szBody != null && szBody.trim().length() > 0 );

				  NVPair[] nvpBody = null;
				  try{
                      if( bHasBody )
                          nvpBody = Codecs.query2nv(szBody);
                  } catch (ParseException e)
                  {
                      throw new DsUtilException(ERR_HTTP_INVALID_QUERY, szBody, e);
                  }

                  if ( szMethod.equalsIgnoreCase("GET") )
                  {
                      resp = con.Get(szFile, nvpBody, nvpHeaders);
                  } else {
                      resp = con.Head(szFile, nvpBody, nvpHeaders);
                  }
                  
              }
              else 
                  throw new DsUtilException(ERR_HTTP_UNKNOWN_METHOD,
                          szMethod, httpReqCtx.getURL() );
          } catch( MalformedURLException e ) {
              // This catch has to come before the IOException catch, because MalformedURLException
              // is a subclass of IOException.
              throw new DsUtilException(ERR_HTTP_MALFORMED_URL, httpReqCtx.getURL(), e);
          } catch( IOException e  ) {
              throw new DsUtilException(ERR_HTTP_NETWORK_ERROR, 
                  szMethod, httpReqCtx.getURL(), e );
          } catch( ModuleException e ) {
              throw new DsUtilException(ERR_HTTP_INTERNAL, 
                  szMethod, httpReqCtx.getURL(), e );          
		  }

        // The result can be null when the server answers with a 301, 302 or 303 redirect.
        return handleResponse(con,resp,httpReqCtx);
    }

    private static boolean isUTF8Encoding(HttpRequestContext httpReqCtx) 
    {
        // The lookup uses the exact key "Content-Type", since Hashtable keys are case-sensitive,
        // so a header stored as "content-type" is missed.
        Hashtable htHeaders = httpReqCtx.getHeaders();
        if( htHeaders == null )
            return false;
        String szContentType = (String)htHeaders.get("Content-Type");
        if( szContentType == null )
            return false;

        // Only "utf-8" and "UTF-8" match. "text/xml; charset=UTF-8" gives true, while "Utf-8"
        // gives false.
        if( szContentType.indexOf("utf-8") >= 0 ||
            szContentType.indexOf("UTF-8") >= 0 )
            return true;
        else
            return false;  
    }

    private static HTTPResponse handleResponse(HTTPConnection con, HTTPResponse resp, HttpRequestContext httpReqCtx) 
            throws DsUtilException
    {
        int iCode = 0;
        try {
            // Any failure while reading the status line is wrapped with the method and URL.
            iCode = resp.getStatusCode();
        } catch (Exception e)
        {
            throw new DsUtilException(ERR_HTTP_INTERNAL, httpReqCtx.getMethod(), httpReqCtx.getURL(), e );
        }

        Integer iExcCode = new Integer(iCode);

        ms_logger.info("handleResponse. HTTP Status code: " + iCode);

		HTTPResponse respRet = null;

        // Listed server and client errors throw a fatal status error, and 401 throws a separate
        // type so callers can tell an auth failure apart. Other codes outside this list throw an
        // unexpected-status error.
        switch (iCode) {
            case 500:
            case 501:
            case 502:
            case 503:
            case 400:
            case 403:
            case 404:
            case 405:
                throw new DsUtilException(ERR_HTTP_STATUS_FATAL, iExcCode, httpReqCtx.getMethod(), httpReqCtx.getURL() );
            case 401:
                throw new DsAuthFailedException(ERR_HTTP_AUTH_FAILED, httpReqCtx.getMethod(), httpReqCtx.getURL() );

            case 200:
                try {
                    // Only a 200 saves the connection's session state through the context and
                    // returns the response.
                    httpReqCtx.saveSession(con);
                } catch (InvalidSessionException ise) {
                    throw new DsUtilException(ERR_HTTP_INVALID_COOKIE, ise );
                }
                respRet = resp;
                break;
            case 201:
            case 202:
            case 204:
            case 304:
                throw new DsUtilException(ERR_HTTP_STATUS_UNEXPECTED, iExcCode, httpReqCtx.getMethod(), httpReqCtx.getURL() );
            // A redirect is not followed. It falls through to the cookie cleanup below and returns
            // null.
            case 301:
            case 302:
            case 303:
                // redirects are not followed; no response is returned
                break;
            default:
                throw new DsUtilException(ERR_HTTP_STATUS_UNEXPECTED, iExcCode, httpReqCtx.getMethod(), httpReqCtx.getURL() );
        }



        // Reached only after a 200 or a redirect. For a temporary context, the cookies kept under
        // the private Object from setSessionContext are dropped so none carry over.
        if( httpReqCtx.getSessionContext() == null ) {
            // temporary session, discard all cookies
            ms_logger.info("discard all cookies from temporary context");

            CookieModule.discardAllCookies(con.getContext());
        }
        
        return respRet;
    }

    /**
     * Logs every response header at debug level, then the body.
     */
    public static void traceResponse(HTTPResponse httpResp)
    {
        Reader rdResp = null;
        ms_logger.debug( "<-------- debugResponse Response Header ----------->");
        try {
            for( Enumeration enumeration = httpResp.listHeaders();
                 enumeration.hasMoreElements(); )
            {
                String name = (String)enumeration.nextElement();
                String value = httpResp.getHeader(name);
                ms_logger.debug( name + " : " + value );
            }

            String contentType = httpResp.getHeader("Content-Type");
            // An XML content type is read as UTF-8, and any other type goes through the HTML
            // reader.
            if ( IoUtil.isMimeXML(contentType) )
                rdResp = IoUtil.createReader(httpResp, "UTF-8");
            else
                rdResp = IoUtil.createReaderForHTML(httpResp);
            IoUtil.traceReader(rdResp, false, "traceResponse Response Body");
        } catch( Exception e ) {
            // tracing failures are ignored
            return;
        } finally {
			IoUtil.closeReader(rdResp);
		}
    }
}
