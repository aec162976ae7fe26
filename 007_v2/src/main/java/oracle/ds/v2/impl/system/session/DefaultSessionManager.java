/*
 * Keeps an in-memory table of open sessions, each mapping a protocol adaptor class to that
 * adaptor's own context table. openSession registers an empty entry under a new random id, and
 * getSessionContext creates each adaptor's table on first request. closeSession lets a fresh
 * instance of each registered adaptor class release its context, then drops the session's HTTP
 * cookies and its entry. activate re-adds cookies held in each adaptor context, reading it as a
 * table from domain to a vector of cookies. Unknown ids raise InvalidSessionException.
 */
package oracle.ds.v2.impl.system.session;

import HTTPClient.Cookie;
import HTTPClient.CookieModule;

import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.engine.InvalidSessionException;
import oracle.ds.v2.message.DsMessageConstants;
import oracle.ds.v2.system.session.SessionManager;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

public class DefaultSessionManager implements SessionManager,DsMessageConstants
{
  private static Logger msLogger  = LoggerFactory.getInstance(DefaultSessionManager.class.getName());
  /**
   * Key is the session id string; value is a Hashtable from adaptor Class to that adaptor's
   * context Hashtable.
   */
  private Hashtable m_htSessionContexts;

  public DefaultSessionManager()
  {
    m_htSessionContexts = new Hashtable();
  }

  public synchronized String openSession()
  {
    Random rand = new SecureRandom();
    long lSessionId = 0;
    String szSessionId = null;

    do
    {
      lSessionId = rand.nextLong();
      // The id is the random long's decimal text followed by the current millis, e.g. -42 and 1000
      // give "-421000"; the loop retries while that id is already in use.
      szSessionId = new String(String.valueOf(lSessionId) + String.valueOf(System.currentTimeMillis()));
    }
    while (m_htSessionContexts.get(szSessionId) != null);

    // An empty adaptor table is what marks a session as open; verifySession only checks that this
    // entry exists.
    m_htSessionContexts.put(szSessionId, new Hashtable());

    msLogger.debug("opneSession : id = " + szSessionId);

    return szSessionId;
  }

  public synchronized Hashtable getSessionContext(String szSessionId, Class cProtocolAdaptor) throws InvalidSessionException
  {
    // A null id returns null here, whereas closeSession throws for it.
    if(szSessionId == null)
      return null;

    // get the protocol adaptors that are registered in the system
    Hashtable htAdaptors = (Hashtable) m_htSessionContexts.get(szSessionId);

    if (htAdaptors == null)
      throw new InvalidSessionException(szSessionId);

    // get the hashtable for the specified protocol adaptor
    Hashtable htContext = (Hashtable) htAdaptors.get(cProtocolAdaptor);

    // The first request for an adaptor creates and stores its context, so later calls with the
    // same class get the same table and closeSession will visit this adaptor.
    if (htContext == null)
    {
      htContext = new Hashtable();
      htAdaptors.put(cProtocolAdaptor,htContext);
    }

    return htContext;
  }

  public synchronized void closeSession(String szSessionId) throws InvalidSessionException
  {
    msLogger.debug("closeSession : id = " + szSessionId);

    if (szSessionId == null || szSessionId.trim().length() == 0)
      throw new InvalidSessionException(szSessionId);

    // get the protocol adaptors that are registered in the system
    Hashtable htAdaptors = (Hashtable) m_htSessionContexts.get(szSessionId);

    if (htAdaptors == null)
      throw new InvalidSessionException(szSessionId);

    // for each adaptor in the system, notify that the session is closing
    Class cAdaptor = null;
    ProtocolAdaptor pa = null;

    Enumeration e = htAdaptors.keys();

    while (e.hasMoreElements())
    {
      cAdaptor = (Class) e.nextElement();

      try
      {
        // Each adaptor is created through its no-arg constructor; if that, the cast or its
        // closeSession throws, the error is only logged, the other adaptors are still notified and
        // the session is still removed.
        pa = (ProtocolAdaptor) cAdaptor.newInstance();
        pa.closeSession((Hashtable)htAdaptors.get(cAdaptor));
      }
      catch (Exception exc)
      {
        msLogger.warn("Warning: SessionManager.closeSession. Could not load adaptor:"
                    + cAdaptor.getName()+": " + exc);
      }
    }

    // clean it up
    CookieModule.discardAllCookies(szSessionId);
    // After removal, every method here that looks up this id throws InvalidSessionException for
    // it.
    m_htSessionContexts.remove(szSessionId);
  }

  public void verifySession(String szSessionId) throws InvalidSessionException
  {
    msLogger.info("verifySession : id = " + szSessionId);
    Hashtable htSession = (Hashtable) m_htSessionContexts.get(szSessionId);
    // get the session context from the Hashtable, if it is not there
    // an exception is thrown
    if (htSession == null)
      throw new InvalidSessionException(szSessionId);
  }

  public void passivate() throws InvalidSessionException
  {

  }

  public void activate(String szSessionId) throws InvalidSessionException
  {
    // get the protocol adaptors that are registered in the system
    Hashtable htAdaptors = (Hashtable) m_htSessionContexts.get(szSessionId);

    if (htAdaptors == null)
      throw new InvalidSessionException(szSessionId);

    // for each adaptor in the session, restore its stored cookies
    Class cAdaptor = null;

    Enumeration e = htAdaptors.keys();

    while (e.hasMoreElements())
    {
      cAdaptor = (Class) e.nextElement();

      try
      {
        Hashtable htDomains = (Hashtable)htAdaptors.get(cAdaptor);
        // Exceptions for one adaptor are swallowed so the remaining adaptors are still processed.
        activateSession(szSessionId, htDomains);
      }
      catch (Exception exc)
      {
      }
    }
  }

  private void activateSession(String szSessionId, Hashtable htDomains)
  {
    Enumeration enumDomain = htDomains.keys();
    while (enumDomain.hasMoreElements())
    {
      // Keys must be Strings and values Vectors of Cookie; a ClassCastException stops this
      // adaptor's remaining domains and is caught in activate.
      String szDomain = (String)enumDomain.nextElement();
      Vector vctCookies = (Vector)htDomains.get(szDomain);
      for (int i = 0; i < vctCookies.size(); i++)
      {
        CookieModule.addCookie((Cookie)vctCookies.elementAt(i), szSessionId);
      }
    }
  }
}
