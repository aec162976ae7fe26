/*
 * Represents a directory role (group) within a realm and can resolve a role known only by a
 * "realm/name" string. The string constructor lets the parent parse the realm and simple name.
 * searchRole then finds the entry's DN using the realm's role search base, object class and name
 * attribute, with a second search base as fallback. Lookup failures surface as JAZNException.
 * Equality compares DNs case-insensitively and falls back to names when either DN is missing.
 */
package oracle.security.jazn.spi.ldap;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import oracle.ldap.util.Guid;
import oracle.ldap.util.Util;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.SecurityLogger;

/**
 * LDAP group
 *
 */
public class LDAPRealmRole extends LDAPRealmPrincipal
       implements RealmRole, Serializable {

  private static final Logger LOGGER = SecurityLogger.getLogger();

  private static final Logger getLogger()
  {
    return(LOGGER);
  }

  public LDAPRealmRole(JAZNConfig config, String name, String dn, Guid id, Realm realm)
  {
    super(config, name, dn, id, realm);
  }

  public LDAPRealmRole(JAZNConfig config, String name, String dn, Realm realm)
  {
    super(config, name, dn, null, realm);
  }

  public LDAPRealmRole(String name) throws JAZNException
  {
      super(name);
      try {
        // Any failure in this block, including the missing-DN case, is caught below and rewrapped,
        // so it reaches the caller as a JAZNException.
        _dn = Util.normalizeDN(searchRole(_simpleName));
        if (_dn == null) 
          throw new JAZNException(Misc.getResourceBundle().getString("The system is unable to retreive the specified role(s)."));

        _name = name;
        _canonicalName = (this.getClass().getName() + _name).toLowerCase();
      }
      catch (Throwable t) {
        if (LOGGER.isLoggable(Level.FINER))
          getLogger().log(Level.FINER, t.getMessage(), t);
        throw new JAZNException(t.getMessage(), t); 
      }
  }

  protected String searchRole(String roleName) throws JAZNException
  {
    String dn = null;
    DirContext dcontext = null;
    try {
      if (LOGGER.isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "ENTRY");

      RoleManager roleMgr = _realm.getRoleManager();
      String rolesSearchbase = ((ExtRealm) roleMgr).getRolesSearchBase();
      // Realm properties can override the object class and the naming attribute; absent ones
      // default to the group-of-unique-names class and "cn".
      Object obj = _realm.getProperty("jazn.realm.roles.ldap.objectClass");
      String rolesObjClass = (obj == null) ? Env.OC_GROUP_OF_UNIQUE_NAMES
                                           : (String)obj;
      obj = _realm.getProperty("jazn.realm.roles.ldap.nameAttribute");
      String rolesNickname = (obj == null) ? "cn" : (String)obj;

      if (LOGGER.isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "rolesSearchbase "+rolesSearchbase);

      // A pooled context is borrowed here and handed back in the finally block on every path,
      // including failures.
      dcontext = DirContextPool.getPool(this.getJAZNConfig()).acquireContext();

      //search the roles container for the specific roleName
      SearchControls constraints = new SearchControls();
      constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
      String filter = "(objectclass="+rolesObjClass+")";
      // The role name is escaped so its characters cannot change the filter's structure; "a*b"
      // gives "(&(objectclass=X)(cn=a\2ab))", where X is the configured class.
      filter = "(&"+filter+"("+rolesNickname+"="+escapeFilterValue(roleName)+"))";

      if (LOGGER.isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "search filter="+filter);

      NamingEnumeration results =
        dcontext.search(rolesSearchbase, filter, constraints);

      // Each match overwrites dn, so with several matches the last one returned wins; the relative
      // name is joined to the search base to form the full DN.
      while (results != null && results.hasMore()) {
          SearchResult si = (SearchResult)results.next();
          String rdn = si.getName();

          dn = rdn + Env.LDAP_SEPARATOR + rolesSearchbase;
          if (LOGGER.isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "found dn: "+dn);
      }

      // The second base is searched only when the primary base found nothing, and only if the
      // realm defines one.
      if (dn == null) {
          String rolesSearchbase2 = ((ExtRealm)roleMgr)._rolesSearchbase2;
          if (LOGGER.isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "LDAPRealmRole.searchRole, try subscriber roles searchbase2: "+ rolesSearchbase2);
          if (rolesSearchbase2 != null) {
              results = dcontext.search(rolesSearchbase2, filter, constraints);

              while (results != null && results.hasMore()) {
                  SearchResult si = (SearchResult)results.next();
                  String rdn = si.getName();

                  dn = rdn + Env.LDAP_SEPARATOR + rolesSearchbase2;
                  if (LOGGER.isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "found dn: "+dn);
              }
          }
      }
    }
    catch (NamingException e) {
       if (LOGGER.isLoggable(Level.FINER))
         getLogger().log(Level.FINER, e.getMessage(), e);
       // Directory errors are wrapped in JAZNNamingException with the original as cause.
       throw new JAZNNamingException(Misc.getResourceBundle().
                                     getString("The system is unable to retreive the specified role(s)."), e);
    }
    finally {
      if (dcontext != null) 
        DirContextPool.getPool(this.getJAZNConfig()).releaseContext(dcontext);
      if (LOGGER.isLoggable(Level.FINER))
        getLogger().log(Level.FINER, "RETURN");
    }
    // Returns null when neither base has a match, which the string constructor turns into an
    // error.
    return dn;
  }

  /**
   * Escapes the LDAP filter special characters of a value (RFC 4515).
   */
  private static String escapeFilterValue(String value)
  {
    // Backslash, asterisk, both parentheses and NUL each become a backslash plus two hex digits,
    // so "a(b)" becomes "a\28b\29"; backslash is escaped too, so any already in the value cannot
    // start an escape sequence.
    if (value == null)
      return null;
    StringBuffer sb = new StringBuffer();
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
   * The equality method.
   * @param another : Object;
   * @return boolean;
   */
  public boolean equals(Object another) {
      if (another == null || !(another instanceof LDAPRealmRole)) return false;

      LDAPRealmRole that = (LDAPRealmRole)another;
      String thisDN = this.getDN();
      String thatDN = that.getDN();

      // The DN comparison ignores case; when either DN is null, the getName values are compared
      // instead, also ignoring case.
      if (thisDN != null && thatDN != null)
         return thisDN.equalsIgnoreCase(thatDN);
      else {

         if (LOGGER.isLoggable(Level.FINER))
           getLogger().log(Level.FINER, "**ERROR** NULL DN: thisDN="+
                thisDN +" thatDN=" + thatDN + " this=" + this + " that=" + that);
         return this.getName().equalsIgnoreCase(that.getName());
      }
  }

}
