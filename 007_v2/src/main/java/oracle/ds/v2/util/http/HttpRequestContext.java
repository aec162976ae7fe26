/*
 * Describes what an HTTP call needs: the target, method, headers, body, credentials, timeout and
 * certificate, plus proxy and wallet settings. saveSession is the hook that stores session cookies
 * after a connection. The interface extends Cloneable but declares no clone method.
 */
package oracle.ds.v2.util.http;

import HTTPClient.HTTPConnection;

import java.util.Hashtable;

import oracle.ds.v2.engine.InvalidSessionException;
import oracle.ds.v2.system.session.SessionManager;

public interface HttpRequestContext extends Cloneable {
    public String     getURL();
    public String     getMethod();
    public Hashtable  getHeaders();
    public String     getBody();
    public String     getAuthorization();
    public int        getTimeout();
    public String     getCertficate();
    public Object     getSessionContext();
    public boolean    getProxySet();
    public String     getProxyHost();
    public int        getProxyPort();
    public String     getWalletLocation();
    public String     getWalletPassword();
    
    public void saveSession(HTTPConnection httpConn) throws InvalidSessionException;
    public SessionManager getSessionManager();
}
