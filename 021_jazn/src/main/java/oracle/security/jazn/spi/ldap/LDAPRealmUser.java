/*
 * Represents a directory user in an LDAP-backed realm, identified by its DN, and checks that
 * user's password against the directory. The name-only constructor finds the DN through
 * searchUser, which runs a subtree search under the realm's user search base with an escaped
 * filter. authenticate then checks the password for that DN through an oracle.ldap.util User
 * object and retries after communication failures. Both methods borrow a DirContext from the
 * DirContextPool for the current JAZN configuration and return it in a finally block. After a
 * communication failure the whole pool is invalidated instead. Two users are equal when their DNs
 * match ignoring case, with a fallback to their names.
 */
package oracle.security.jazn.spi.ldap;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.CommunicationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import oracle.ldap.util.Guid;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.ldap.util.UtilException;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.SecurityLogger;

public class LDAPRealmUser
  extends LDAPRealmPrincipal
  implements RealmUser, Serializable
{
  /**
   * Attribute values keyed by attribute ID; null until setProperties is called, and getProperties
   * treats null as an empty table.
   */
  private Hashtable _properties = null;

  /**
   * One logger is shared by all instances; each call is guarded by isLoggable, so messages are
   * only built when that level is enabled.
   */
  private static final Logger LOGGER = SecurityLogger.getLogger();
  private static final Logger getLogger()
  {
    return LOGGER;
  }

  /**
   * Builds a user from values already known, so no directory lookup is made; the description is
   * stored in the inherited field.
   */
  public LDAPRealmUser
  (
    JAZNConfig config,
    String name,
    String dn,
    Guid id,
    Realm realm,
    String description
  )
  {
    super(config, name, dn, id, realm);

    _description = description;
  }

  /**
   * Same as the constructor above, but without a GUID, which is passed to the superclass as null.
   */
  public LDAPRealmUser
  (
    JAZNConfig config,
    String name,
    String dn,
    Realm realm,
    String description
  )
  {
    super(config, name, dn, null, realm);

    _description = description;
  }

  /**
   * Looks up the DN for the simple name that the superclass derives from name. The canonical name
   * is the runtime class name followed by name, all lower-cased: for an LDAPRealmUser named Alice
   * it is oracle.security.jazn.spi.ldap.ldaprealmuseralice.
   */
  public LDAPRealmUser(String name) throws JAZNException
  {
    super(name);
    try {
      // Look up the dn by the simple name
      _dn = Util.normalizeDN(searchUser(_simpleName));
      // searchUser yields null when the search matches no entry, and that case is reported as an
      // unknown user.
      if(_dn == null) {
      String err = Misc.getResourceBundle().getString("The system is unable to retreive the specified user(s).");
        throw new JAZNException(err);
      }
      _name = name;
      _canonicalName = new StringBuffer().append(getClass().getName()).append(_name).toString().toLowerCase();
    } catch(Throwable t) {
      // Every failure here is logged at FINE and wrapped in a new JAZNException with the same
      // message. This includes the JAZNException thrown just above and runtime errors raised
      // inside searchUser.
      if(getLogger().isLoggable(Level.FINE))
        getLogger().log(Level.FINE,t.getMessage(),t);
      throw new JAZNException(t.getMessage(),t);
    }
  }

  /**
   *  Always returns false; deactivation is not supported.
   */
  public boolean isDeactivated()
  {
    return false;
  }

  /**
   *  Not supported; always throws UnsupportedOperationException.
   */
  public void setDeactivated(boolean deactivate)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the stored property for the given attribute ID, or null.
   * @param attrID attribute ID
   */
  public Object getProperties(String attrID)
  {
    if(_properties != null) {
      return _properties.get(attrID);
    }
    return null;
  }

  /**
   * Package-private; keeps the caller's table itself rather than a copy, so later changes to that
   * table show through getProperties.
   */
  void setProperties(Hashtable table)
  {
    _properties = table;
  }

  /**
   * Authenticate the user's password.
   * @param credential the password.
   */
  public synchronized void authenticate (String credential)
    throws JAZNException
  {
    if (getLogger().isLoggable(Level.FINER))
      getLogger().log(Level.FINER,
                      new StringBuffer()
                      .append("LDAPRealmUser.authenticate(), user dn= ")
                      .append(_dn)
                      .toString());

    DirContext dcontext = null;
    // For a SubRealm the user is fetched through its Subscriber; otherwise sub stays null and a
    // User is built straight from the DN.
    UserManager usermgr = _realm.getUserManager();
    Subscriber sub = null;
    if(usermgr instanceof SubRealm)
      sub = ((SubRealm)usermgr).getSubscriber();
    boolean _succeeded = false;
    // Only the orclguid attribute is requested when fetching the user through the subscriber.
    String[] attrList = {"orclguid"};

    // Makes at most _maxretry attempts and stops after the first success; only communication
    // errors lead to another attempt. With _maxretry 3, a failure on attempt 0 or 1 sleeps
    // _sleeptime ms and retries, and a failure on attempt 2 throws JAZNNamingException.
    for(int i=0; i<_maxretry && (!_succeeded) ; i++) {

      try {
        // A context is acquired on every attempt, because a communication failure invalidates the
        // pool the previous one came from.
        dcontext =
          DirContextPool.getPool(getJAZNConfig()).acquireContext();

        User ldapuser = null;
        if(sub != null) { // check if the sub realm
          ldapuser = sub.getUser(dcontext, Util.IDTYPE_DN,
                                 _dn, attrList);
          if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER,
                            new StringBuffer()
                            .append("Subscriber.getUser(): ldapuser =")
                            .append(_dn)
                            .toString());
        } else {
          ldapuser = new User(dcontext, Util.IDTYPE_DN,
                              _dn, sub, false);
          if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER,
                            new StringBuffer()
                            .append("User(): ldapuser =")
                            .append(ldapuser)
                            .toString());
        }

        if(getLogger().isLoggable(Level.FINE))
          getLogger().log(Level.FINE,
                          new StringBuffer().append("JAAS-LDAP: Authenticating LDAP user: ").append(_dn).toString());

        // Failure surfaces as UtilException or CommunicationException, handled below; returning
        // normally counts as success.
        ldapuser.authenticateUser(dcontext,
                                  User.CREDTYPE_PASSWD, credential);

        if(getLogger().isLoggable(Level.FINE))
          getLogger().log(Level.FINE, "JAAS-LDAP: Authentication succeeded.");
        _succeeded = true;
      }  catch(UtilException e) {
        if(getLogger().isLoggable(Level.FINE))
          getLogger().log(Level.FINE, "JAAS-LDAP: Authentication failure.");
        if(getLogger().isLoggable(Level.FINE))
          getLogger().log(Level.FINE, e.getMessage(), e);

        // A UtilException that wraps a CommunicationException is handled like a direct
        // CommunicationException and may be retried; any other UtilException is a final
        // authentication failure.
        boolean isCommErr = false;
        NamingException ne = null;
        if(e.isNamingException()) {
          ne = e.returnNamingException();
          if(ne instanceof CommunicationException) {
            isCommErr = true;
            // The context is dropped, not released, so the finally block does not hand it back to
            // the pool being invalidated.
            dcontext = null;
            DirContextPool.invalidatePool(getJAZNConfig()); //invalidate the pool
            if((i==_maxretry-1)) {
              String err = Misc.getResourceBundle().getString("The system is unable to communicate with the directory or naming service.");
              throw new JAZNNamingException(err,ne);
            }
            // An interrupted sleep is only logged, and the loop goes on to the next attempt.
            try {
              Thread.sleep(_sleeptime);
            } catch (InterruptedException er) {
              if(getLogger().isLoggable(Level.FINE))
                getLogger().log(Level.FINE, er.getMessage(), er);
            }
          }
        }

        // Non-communication failures end the method at once without retrying. The message is the
        // localized text followed by the user name. The cause is the wrapped NamingException when
        // there is one, otherwise the UtilException itself.
        if(!isCommErr) {
          String err = Misc.getResourceBundle().getString("Authentication failed for user ");
          err = new StringBuffer().append(err).append(_name).toString();
          if (ne != null) {
            if(getLogger().isLoggable(Level.FINE))
              getLogger().log(Level.FINE,ne.getMessage(),ne);
            throw new JAZNException(err,ne);
          } else {
            throw new JAZNException(err,e);
          }
        }
      }  catch(CommunicationException e) {
        // Same handling as the wrapped CommunicationException above: discard the context,
        // invalidate the pool, throw on the last attempt, otherwise sleep and retry.
        dcontext = null;
        DirContextPool.invalidatePool(getJAZNConfig()); //invalidate the pool
        if((i==_maxretry-1)) {
          String err = Misc.getResourceBundle().getString("The system is unable to communicate with the directory or naming service.");
          throw new JAZNNamingException(err, e);
        }
        try {
          Thread.sleep(_sleeptime); // sleep a while
        } catch (InterruptedException er) {
          if(getLogger().isLoggable(Level.FINE))
            getLogger().log(Level.FINE, er.getMessage(), er);
        }
      }  catch(JAZNException e) {
        // Catches JAZNExceptions thrown from the try body and rethrows them unchanged, without
        // retrying. Exceptions thrown from the catch blocks above never reach this clause.
        throw e;
      } finally {
        // Only a context that was acquired and not discarded after a communication failure is
        // released.
        if(dcontext != null)
          DirContextPool.getPool(getJAZNConfig()).releaseContext(dcontext);
      }
    }
  }

  /**
   * search for this user
   */
  protected String searchUser(String userName) throws JAZNException
  {
    String dn = null;
    DirContext dcontext = null;

    try {
      if (getLogger().isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "ENTRY");

      UserManager userMgr = _realm.getUserManager();
      // Casts the realm's user manager to ExtRealm to get the search base. If it is some other
      // type, a ClassCastException leaves this method, and the name-only constructor wraps it in a
      // JAZNException.
      String usersSearchbase = ((ExtRealm)userMgr).getUsersSearchBase();
      // The object class property is optional, and the naming attribute defaults to cn when it is
      // not set.
      Object obj = _realm.getProperty( "jazn.realm.users.ldap.objectClass" );
      String usersObjClass = (obj == null) ? null : (String) obj;
      obj = _realm.getProperty( "jazn.realm.users.ldap.nameAttribute" );
      String usersNickname =(obj == null )? "cn" : (String) obj;

      if (getLogger().isLoggable(Level.FINER))
        getLogger().log(Level.FINER,
                        new StringBuffer()
                        .append("usersSearchbase ")
                        .append(usersSearchbase)
                        .toString());

      dcontext =
        DirContextPool.getPool(getJAZNConfig()).acquireContext();

      SearchControls constraints = new SearchControls();
      constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
      // Only the user name is escaped. With object class person and name a*b the filter is
      // (&(objectclass=person)(cn=a\2ab)); with no object class it is (cn=a\2ab).
      String filter = null;
      if (usersObjClass != null)
        filter =
          new StringBuffer()
          .append("(objectclass=")
          .append(usersObjClass)
          .append(")")
          .toString();

      if(filter != null) {
        filter =
          new StringBuffer()
          .append("(&")
          .append(filter)
          .append("(")
          .append(usersNickname)
          .append("=")
          .append(escapeFilterValue(userName))
          .append("))")
          .toString();
      } else {
        filter =
          new StringBuffer()
          .append("(")
          .append(usersNickname)
          .append("=")
          .append(escapeFilterValue(userName))
          .append(")")
          .toString();
      }

      if (getLogger().isLoggable(Level.FINER))
        getLogger().log(Level.FINER,
                        new StringBuffer()
                        .append("search filter=")
                        .append(filter)
                        .toString());

      NamingEnumeration results =
        dcontext.search(usersSearchbase, filter ,constraints);

      // Each result name is relative to the search base, so the full DN is that name, the
      // separator and the base. With several matches the last one wins, and with none dn stays
      // null.
      while ((results != null) && (results.hasMore())) {
        SearchResult si = (SearchResult)results.next();
        String rdn = si.getName();
        dn =
          new StringBuffer()
          .append(rdn)
          .append(Env.LDAP_SEPARATOR)
          .append(usersSearchbase)
          .toString();

        if (getLogger().isLoggable(Level.FINER))
          getLogger().log(Level.FINER,
                          new StringBuffer()
                          .append("found dn: ")
                          .append(dn)
                          .toString());

      } // while
    }catch (NamingException e) {
      // Search failures are logged and wrapped in a JAZNNamingException with the localized
      // retrieval-failure message.
      if(getLogger().isLoggable(Level.FINE))
        getLogger().log(Level.FINE,e.getMessage(),e);
      String err = Misc.getResourceBundle().getString("The system is unable to retreive the specified user(s).");
      throw new JAZNNamingException(err,e);
    }finally {
      if(dcontext != null)
        DirContextPool.getPool(getJAZNConfig()).releaseContext(dcontext);
    }

    return dn;
  }

  /**
   * Escapes LDAP filter special characters (RFC 4515) in an assertion value.
   */
  private static String escapeFilterValue(String value)
  {
    // A null value is passed through as null.
    if (value == null)
      return null;
    StringBuffer sb = new StringBuffer();
    // Each input character is examined once, so backslashes added by an escape are never escaped
    // again; for example a(b)\ becomes a\28b\29\5c.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\5c"); break;
        case '*':  sb.append("\\2a"); break;
        case '(':  sb.append("\\28"); break;
        case ')':  sb.append("\\29"); break;
        case '\0': sb.append("\\00"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Equal when both DNs are present and match ignoring case. If either DN is null, that case is
   * logged at FINER and the names are compared ignoring case instead.
   */
  public boolean equals(Object another)
  {
    if (another == null ||
        !(another instanceof LDAPRealmUser)) {
      return false;
    }

    LDAPRealmUser that = (LDAPRealmUser) another;

    String thisDN = this.getDN();
    String thatDN = that.getDN();

    if(thisDN != null && thatDN != null) {
      return thisDN.equalsIgnoreCase (thatDN);
    } else {
      if (getLogger().isLoggable(Level.FINER))
        getLogger().log(Level.FINER,
                        new StringBuffer()
                        .append("**ERROR** NULL DN: thisDN=")
                        .append(thisDN)
                        .append(" thatDN=")
                        .append(thatDN)
                        .append(" this=")
                        .append(this)
                        .append(" that=")
                        .append(that)
                        .toString());
    }

    return this.getName().equalsIgnoreCase(that.getName());
  }

  public String toString()
  {
    return new StringBuffer().append("RealmUser: ").append(this.getName()).toString();
  }
}
