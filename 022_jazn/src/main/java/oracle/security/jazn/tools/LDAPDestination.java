/*
 * Writes an LDIF change file that recreates users, roles, grantees and permissions inside one
 * realm of an LDAP directory. It reads settings from the directory over a JNDI connection, but
 * every change goes only to the destination file. The constructor's map supplies the properties;
 * validateParameters then fills in a missing host, port or realm and checks that the realm exists,
 * before createUser, createRole and migrateGrantee append entries. The connection, the writer and
 * several directory lookups are opened or fetched on first use and kept in fields for reuse.
 * Permissions are remembered per context, so a repeated permission becomes a modify record that
 * adds one more member. reset closes the connection and the writer and clears the subscriber DN,
 * the root context, the common attributes and the permission stores, among other cached fields.
 */
package oracle.security.jazn.tools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.CommunicationException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;

import oracle.ldap.util.Guid;
import oracle.ldap.util.Util;
import oracle.ldap.util.jndi.ConnectionUtil;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.policy.AdminPermission;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.policy.RoleAdminPermission;
import oracle.security.jazn.realm.RealmPermission;
import oracle.security.jazn.realm.RealmPrincipal;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.spi.ldap.LDAPUtil;
import oracle.security.jazn.spi.xml.XMLCodeSource;
import oracle.security.jazn.spi.xml.XMLGrantee;
import oracle.security.jazn.spi.xml.XMLPrincipal;
import oracle.security.jazn.spi.xml.XMLRealmUser;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.SecurityLogger;

/**
 * write destination descriptor
 */
class LDAPDestination implements Destination {
    // user configurable properties of the destination
    private String _oidHost = null;
    /**
     * Port is kept as a string because it is passed as-is to ConnectionUtil and may be filled from
     * a URI port number in validateParameters.
     */
    private String _oidPort = null;
    private String _oidPassword = null;
    private String _oidUser = null;

    /**
     * Output file path and target realm name; validateParameters refuses an existing file and
     * substitutes the default subscriber realm when the realm is null.
     */
    private String _destFile = null;
    private String _destRealm = null;

    /**
     * Single directory connection opened lazily by getDirContext and reused for every lookup until
     * reset closes it.
     */
    private DirContext _ctx = null;

    private String _destRealmSubDN = null; // dn of the destination realm
    /**
     * Cached root-context DN found by a subtree search; every DN built by the realm lookups hangs
     * below it.
     */
    private String _orclRootCtx = null;
    /**
     * Realm-scoped grantee and permission bases, built once from the subscriber DN and then
     * returned from these fields; the global bases are fixed strings and are not stored here.
     */
    private String _granteeBase = null;
    private String _permBase = null;
    /**
     * Lazily opened writer on the destination file; the first call to getWriter also writes the
     * file header.
     */
    private PrintWriter _destWriter = null;
    /**
     * Date-stamp value written on each user entry, computed once per run so that all users get the
     * same value.
     */
    private String _orclActiveStartDate = null;
    /**
     * Both maps are keyed by the processed Permission object, so lookups rely on that class's
     * equals and hashCode to detect a repeat.
     */
    private Map _realmPermStore = null; // to store the permission/guid mapping in destination realm
    private Map _globalPermStore = null; // to store the permission/guid mapping in global context

    /**
     * Attributes of the realm's Common entry, fetched once; the nickname, naming attribute, user
     * object classes and create bases below are read from it and cached separately.
     */
    private Attributes _destRealmCommonAttrs = null; // commonAttributes of the destination realm
    private String _attrCommonNickname = null;
    private String _attrCommonNamingAttr = null;
    private Set _userObjectClasses = null;
    private String _userCreateBase = null;
    private String _roleCreateBase = null;

    private static final Logger LOGGER = SecurityLogger.getLogger();

    private static final Logger getLogger() {
        return LOGGER;
    }

    /**
     * Platform line separator, the same one println uses, so attribute lines built in buffers
     * match the lines the writer prints itself.
     */
    private static final String CRLF = System.getProperties().
            getProperty("line.separator");

    /**
     * Build an LDAPDestination object based on user configurable properties.
     *
     * @param params contains user configurable properties for an LDAP
     * destination.
     */
    public LDAPDestination(Map params) {
        // Only copies properties; nothing is checked and no connection is opened until
        // validateParameters or a create method runs.
        init(params);

    }

    /**
     * Values are cast to String, so a non-String value under a known key fails with
     * ClassCastException; absent keys leave the field null for validateParameters to fill or
     * reject.
     */
    private void init(Map params) {
        _oidHost = (String) params.get("OidHost");
        _oidPort = (String) params.get("OidPort");
        _oidUser = (String) params.get("OidUser");
        _oidPassword = (String) params.get("OidPassword");
        _destFile = (String) params.get("DestinationFile");
        _destRealm = (String) params.get("DestinationRealm");
        // print initialized parameters
        if (getLogger().isLoggable(Level.FINE)) {
            // The password is masked in the log, so only whether it is null is revealed.
            String msg = "Initialized parameters are :  " +
                    "OID Host=" + _oidHost + ", " +
                    "OID Port=" + _oidPort + ", " +
                    "OID User=" + _oidUser + ", " +
                    "OID Password=" + (_oidPassword == null ? "null" : "********") + ", " +
                    "Destination File=" + _destFile + ", " +
                    "Destination Realm=" + _destRealm;
            getLogger().log(Level.FINE, msg);
        }
    }


    /**
     * Closing the connection first means the next lookup reopens it through getDirContext with the
     * current host, port and credentials.
     */
    public void reset() {
        try {
            _ctx.close();
        } catch (NamingException ne) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, "Exception while closing directory connection.");
                getLogger().log(Level.FINE, ne.getMessage(), ne);
            }
        }
        // The nulled field is what makes getDirContext connect again instead of returning the
        // closed context.
        _ctx = null;

        // Clearing these cached lookups makes the getters query the directory again, which matters
        // if the destination realm changes between runs.
        _destRealmSubDN = null; // dn of the destination realm
        _orclRootCtx = null;
        _realmPermStore = null; // to store the permission/guid mapping in destination realm
        _globalPermStore = null; // to store the permission/guid mapping in global context
        _destRealmCommonAttrs = null; // commonAttributes of the destination realm
        _attrCommonNickname = null;
        _attrCommonNamingAttr = null;
        _userObjectClasses = null;
        _userCreateBase = null;
        _roleCreateBase = null;

        // Flushes buffered entries to the file before the writer is dropped; without it, the tail
        // of the output could be lost.
        closeWriter();
        // A later run recomputes the date stamp from the current clock instead of reusing this
        // run's value.
        resetOrclActiveStartDate();
    }

    // reset _orclActiveStartDate to null
    private void resetOrclActiveStartDate() {
        _orclActiveStartDate = null;
    }

    /**
     * Validate each user configurable property contained in this
     * LDAPDestination object.
     *
     * @throws IllegalArgumentException if a parameter has an incorrect value.
     * @throws JAZNException if an unexpected error occurred during this
     *  operation.
     */
    public void validateParameters() throws JAZNException {

        // equalsIgnoreCase("") only tests for emptiness, so a whitespace-only user name passes
        // this check.
        if (_oidUser == null || _oidUser.equalsIgnoreCase("")) {
            throw new IllegalArgumentException("OID username is not provided");
        }

        if (_oidPassword == null || _oidPassword.equalsIgnoreCase("")) {
            throw new IllegalArgumentException("OID user password is not provided");
        }

        // Entered when either host or port is missing; a value that was supplied is kept, and only
        // the missing one is taken from the instance configuration.
        if (_oidHost == null || _oidPort == null) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, "OID host/port is not provided.");
            }
            // try to determine host/port from instance JaznConfig
            JAZNConfig instanceConfig = JAZNConfig.getJAZNConfig();
            // The location URL of the running instance is only consulted when that instance itself
            // uses the LDAP provider; otherwise the missing values stay null and the checks below
            // throw.
            if (Env.PROVIDER_TYPE_LDAP.equalsIgnoreCase(
                    instanceConfig.getProviderType())) {
                if (getLogger().isLoggable(Level.FINE)) {
                    getLogger().log(Level.FINE,
                                    "Instance JaznConfig is configured for LDAP provider. " +
                                    "Retrieving location url from instance jaznconfig.");
                }
                String locationPath = instanceConfig.getLocationPath();
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER, "location = " + locationPath);
                }
                URI locationUri;
                // A null or empty location is skipped silently and leads to the host/port
                // exceptions below.
                if (locationPath != null && !(locationPath.equals(""))) {
                    try {
                        // A parsed URI without a host gives null from getHost, which again ends in
                        // the host exception.
                        locationUri = new URI(locationPath);
                        if (_oidHost == null) {
                            _oidHost = locationUri.getHost();
                        }
                        if (_oidPort == null) {
                            // getPort returns -1 when the URI carries no port, and that value is
                            // stored here as the string "-1".
                            _oidPort = String.valueOf(locationUri.getPort());
                        }
                    } catch (URISyntaxException u) {
                        if (getLogger().isLoggable(Level.FINE)) {
                            getLogger().
                                    log(Level.FINE,
                                        "Invalid url value for location in instance jaznconfig.");
                        }
                    }
                }
            } else {
                if (getLogger().isLoggable(Level.FINE)) {
                    getLogger().log(Level.FINE,
                                    "Instance JaznConfig is not configured for LDAP provider.");
                }
            }
            // Reached whichever branch ran above; these two checks are the single point where
            // unresolved connection details become an error.
            if (_oidHost == null) {
                throw new IllegalArgumentException("Unable to determine OID host.");
            }
            if (_oidPort == null) {
                throw new IllegalArgumentException("Unable to determine OID port.");
            }
        }

        // An existing file is refused, so a run never writes into an earlier output; getWriter
        // opens the file without append.
        if (_destFile == null) {
            throw new IllegalArgumentException("Destination file is not provided.");
        } else {
            if (new File(_destFile).exists()) {
                throw new IllegalArgumentException("Destination file name already exists.");
            }
        }
        if (_destRealm == null) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, "Destination realm is not provided.");
                getLogger().log(Level.FINE, "Using default subscriber realm name.");
            }
            // Looking up the default realm opens the directory connection, so bad credentials
            // already surface here as a JAZNNamingException.
            _destRealm = getDefaultSubscriberRealmName();
        }
        // check if destination realm exists
        if (getDestRealmSubscriberDN() == null) {
            // A null DN here means the realm entry was found but has no subscriber DN attribute;
            // an absent realm entry already throws inside getDestRealmSubscriberDN.
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, "Destination realm does not exist.");
            }
            throw new IllegalArgumentException("Destination realm does not exist.");
        }

        if (getLogger().isLoggable(Level.FINE)) {
            String msg = "Validated parameters are :  " +
                    "OID Host=" + _oidHost + ", " +
                    "OID Port=" + _oidPort + ", " +
                    "OID User=" + _oidUser + ", " +
                    "OID Password=" + (_oidPassword == null ? "null" : "********") + ", " +
                    "Destination File=" + _destFile + ", " +
                    "Destination Realm=" + _destRealm;
            getLogger().log(Level.FINE, msg);
        }
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "Destination realm subscriber DN = " + _destRealmSubDN);
        }
    }

    // get the nickname from the fully qualified principal name
    // the fully qualified principal name is in the form realm/nickname
    private String getNickName(String name) {
        // Splits at the first slash only: "realmA/alice" gives "alice", "alice" stays "alice", and
        // "a/b/c" gives "b/c".
        int sep = name.indexOf('/');
        if (sep == -1) {
            return name;
        } else {
            return name.substring(sep + 1);
        }
    }

    // get the name of the default subscriber realm in the OID
    private String getDefaultSubscriberRealmName() throws JAZNException {
        String defaultrealm = null;
        // Only these two attributes are requested, which keeps the lookup to the values needed to
        // derive the realm name.
        String[] attrs = new String[2];
        attrs[0] = "orcldefaultsubscriber";
        attrs[1] = "orclsubscribernicknameattribute";
        try {
            // DN of the common services entry under the root context; its layout comes from Env
            // constants, and getOrclRootCtxDN may search the directory first.
            String name = Env.ENTRY_COMMON + Env.SEPARATOR +
                          Env.ATTR_CN + Env.EQUAL + Env.ENTRY_SERVICES +
                          Env.SEPARATOR + getOrclRootCtxDN();
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().log(Level.FINER, "getDefaultSubscriberRealmName:name " + name);
            }
            // getAttributes throws NameNotFoundException, caught below as a NamingException, when
            // the entry is absent.
            Attributes result = getDirContext().getAttributes(name, attrs);
            if (result != null) {
                String defaultsub = null, nicknameattr = null;
                Attribute attribute = null;
                attribute = result.get("orcldefaultsubscriber");
                if (attribute != null) {
                    defaultsub = (String) attribute.get();
                }
                attribute = result.get("orclsubscribernicknameattribute");
                if (attribute != null) {
                    nicknameattr = (String) attribute.get();
                }
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER, "defaultsub " + defaultsub);
                }
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER, "nicknameattr " + nicknameattr);
                }
                // Both the default subscriber DN and the name of its nickname attribute are
                // needed; LDAPUtil.extractName derives the realm name from the two, and if either
                // is missing the method returns null.
                if ((defaultsub != null) && (nicknameattr != null)) {
                    defaultrealm = LDAPUtil.extractName(defaultsub, nicknameattr);
                    if (getLogger().isLoggable(Level.FINER)) {
                        getLogger().log(Level.FINER, "default sub realm " + defaultrealm);
                    }
                }
            }
            return defaultrealm;
        } catch (CommunicationException e) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, e.getMessage(), e);
            }
            String err = Misc.getResourceBundle().getString(
                    "The system is unable to communicate with the directory or naming service.");
            throw new JAZNNamingException(err, e);
        } catch (NamingException e) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, "Exception getting default subscriber name");
                getLogger().log(Level.FINE, e.getMessage(), e);
            }
            throw new JAZNNamingException("Exception getting default subscriber name", e);
        }
    }


    // get the DN of the subscriber realm the migration tool will migrate to.
    // returns null if the subscriber realm does not exist
    private String getDestRealmSubscriberDN() throws JAZNException {
        // Only a non-null DN is cached, so a realm entry lacking the attribute is queried again on
        // every call.
        if (_destRealmSubDN != null) {
            return _destRealmSubDN;
        }
        try {
            // The realm entry lives at cn=<realm>,cn=<realms>,cn=<context>,cn=<services>,<root>;
            // the name is inserted without escaping, so a realm name containing a comma changes
            // the DN's structure.
            String realmDN = Env.ATTR_CN + Env.EQUAL + _destRealm +
                             Env.SEPARATOR + Env.ATTR_CN + Env.EQUAL + Env.ENTRY_REALMS +
                             Env.SEPARATOR + Env.ATTR_CN + Env.EQUAL + Env.ENTRY_JAZNCONTEXT +
                             Env.SEPARATOR + Env.ATTR_CN + Env.EQUAL + Env.ENTRY_SERVICES +
                             Env.SEPARATOR + getOrclRootCtxDN();
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().log(Level.FINER, "Realm DN = " + realmDN);
            }
            String[] attrs = new String[1];
            attrs[0] = Env.ATTR_SUBSCRIBER_DN;
            // Only the subscriber DN attribute is requested; it points to the subtree where users,
            // groups and the realm's policy entries are created.
            Attributes result = getDirContext().getAttributes(realmDN, attrs);
            if (result != null) {
                Attribute attribute = result.get(Env.ATTR_SUBSCRIBER_DN);
                // If the attribute is absent the field stays null and the method returns null,
                // which callers treat as a missing realm.
                if (attribute != null) {
                    _destRealmSubDN = (String) attribute.get();
                }
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER, "_destRealmSubDN= " + _destRealmSubDN);
                }
            }
        } catch (CommunicationException e) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, e.getMessage(), e);
            }
            String err = Misc.getResourceBundle().getString(
                    "The system is unable to communicate with the directory or naming service.");
            throw new JAZNNamingException(err, e);
        } catch (NameNotFoundException nnfe) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, "Destination realm does not exist.");
            }
            throw new JAZNNamingException("Destination realm does not exist.", nnfe);
        } catch (NamingException t) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, t.getMessage(), t);
            }
            throw new JAZNException("Getting destination realm subscriber dn failed", t);
        }
        return _destRealmSubDN;
    }


    // return all the common attribute values
    private Attributes getDestRealmCommonAttrs() throws JAZNException {
        // Cached after the first successful read, so all the common-attribute getters share one
        // directory lookup.
        if (_destRealmCommonAttrs != null) {
            return _destRealmCommonAttrs;
        }
        // Returns null when the realm has no subscriber DN; the getters below call get on this
        // result directly.
        if (getDestRealmSubscriberDN() == null) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, "Destination realm does not exist.");
            }
            return null;
        }
        // Common entry of the realm, holding nickname, naming attribute, user object classes and
        // create bases; fetched with all of its attributes.
        String searchDN = "cn=Common,cn=Products,cn=OracleContext," + getDestRealmSubscriberDN();
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "Search DN : " + searchDN);
        }
        try {
            // getAttributes with no attribute list returns every attribute of the entry that the
            // server sends back.
            _destRealmCommonAttrs = getDirContext().getAttributes(searchDN);
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().log(Level.FINER, "_destRealmCommonAttrs: " + _destRealmCommonAttrs);
            }
        } catch (NamingException ne) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, ne.getMessage(), ne);
            }
            throw new JAZNException("Getting destination realms common attributes failed.", ne);
        }
        return _destRealmCommonAttrs;
    }

    // return the nickname attribute from the entry 'cn=Common,cn=Products,cn=OracleContext'
    // it's an optional attribute in schema, therefore uid should be used by default
    private String getNicknameAttr() throws JAZNException {
        if (_attrCommonNickname != null) {
            return _attrCommonNickname;
        }
        // The default is stored before the lookup, so it is cached even when the entry lacks the
        // attribute and the directory is not queried again.
        _attrCommonNickname = "uid"; // set it to the default value
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "Default Nickname Attr - _attrCommonNickname: " +
                            _attrCommonNickname);
        }
        try {
            // Only the first value of the attribute is read, even if the attribute holds several.
            Attribute attr = getDestRealmCommonAttrs().get(Env.ATTR_COMMON_NICKNAME);
            if (attr != null) {
                String attrValue = (String) attr.get();
                // An empty value keeps "uid"; a non-empty one such as "mail" replaces it for every
                // user and role entry written afterwards.
                if (!attrValue.equals("")) {
                    _attrCommonNickname = attrValue;
                    if (getLogger().isLoggable(Level.FINER)) {
                        getLogger().log(Level.FINER,
                                        "Retrieved Nickname Attr - _attrCommonNickname: " +
                                        _attrCommonNickname);
                    }
                }
            }
        } catch (NamingException ne) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, ne.getMessage(), ne);
            }
            throw new JAZNNamingException(ne.getMessage(), ne);
        }
        return _attrCommonNickname;
    }

    // return the naming attribute from the entry 'cn=Common,cn=Products,cn=OracleContext'
    // it's an optional attribute in schema, therefore cn should be used by default
    private String getNamingAttr() throws JAZNException {
        if (_attrCommonNamingAttr != null) {
            return _attrCommonNamingAttr;
        }
        // Same scheme as the nickname: "cn" is cached first and replaced only by a non-empty
        // directory value.
        _attrCommonNamingAttr = "cn"; // set it to the default value
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "Default Naming Attr - _attrCommonNamingAttr: " +
                            _attrCommonNamingAttr);
        }
        try {
            // The naming attribute forms the leftmost RDN of user and role DNs, so changing it
            // changes every DN written.
            Attribute attr = getDestRealmCommonAttrs().get(Env.ATTR_COMMON_NAMING_ATTR);
            if (attr != null) {
                String attrValue = (String) attr.get();
                if (!attrValue.equals("")) {
                    _attrCommonNamingAttr = attrValue;
                    if (getLogger().isLoggable(Level.FINER)) {
                        getLogger().log(Level.FINER,
                                        "Retrieved Naming Attr - _attrCommonNamingAttr: " +
                                        _attrCommonNamingAttr);
                    }
                }
            }
        } catch (NamingException ne) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, ne.getMessage(), ne);
            }
            throw new JAZNNamingException(ne.getMessage(), ne);
        }
        return _attrCommonNamingAttr;
    }

    // return the user object classes from the entry 'cn=Common,cn=Products,cn=OracleContext'
    // it's an optional attribute in schema, therefore the set may stay empty
    private Set getUserObjectClasses() throws JAZNException {

        if (_userObjectClasses != null) {
            return _userObjectClasses;
        }
        // An empty set is cached when the attribute is absent, so users are then written with no
        // objectclass lines.
        _userObjectClasses = new HashSet();
        try {
            Attribute attr =
                getDestRealmCommonAttrs().get(Env.ATTR_COMMON_USER_OBJECT_CLASS);
            if (attr != null) {
                // The attribute is multi-valued; every value is added, and the set drops duplicate
                // class names.
                NamingEnumeration attrValues = attr.getAll();
                while (attrValues.hasMore()) {
                    _userObjectClasses.add(attrValues.next());
                }
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER,
                                    "Retrieved User Object Classes - _userObjectClasses: " +
                                    _userObjectClasses);
                }
            }
        } catch (NamingException ne) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, ne.getMessage(), ne);
            }
            throw new JAZNNamingException(ne.getMessage(), ne);
        }
        return _userObjectClasses;
    }

    // return the user create base from the entry 'cn=Common,cn=Products,cn=OracleContext'
    // it's an optional attribute in schema, therefore default values should be used
    private String getUserCreateBase() throws JAZNException {

        if (_userCreateBase != null) {
            return _userCreateBase;
        }
        // initialize _userCreateBase with default values
        _userCreateBase = "cn=users," + getDestRealmSubscriberDN();
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "Default user create base - _userCreateBase: " +
                            _userCreateBase);
        }
        try {
            Attribute attr =
                getDestRealmCommonAttrs().get(Env.ATTR_COMMON_DEFAULT_USER_CREATE_BASE);
            // Only the first value of the attribute is used; an empty string keeps the default set
            // above.
            if (attr != null) {
                String attrValue = (String) attr.get();
                if (!attrValue.equals("")) {
                    _userCreateBase = attrValue;
                }
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER,
                                    "Retrieved user create base - _userCreateBase: " +
                                    _userCreateBase);
                }
            }

        } catch (NamingException ne) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, ne.getMessage(), ne);
            }
            throw new JAZNNamingException(ne.getMessage(), ne);
        }
        return _userCreateBase;
    }

    // return the group create base from the entry 'cn=Common,cn=Products,cn=OracleContext'
    // it's an optional attribute in schema, therefore default values should be used
    private String getRoleCreateBase() throws JAZNException {

        if (_roleCreateBase != null) {
            return _roleCreateBase;
        }
        // initialize _roleCreateBase with default values
        _roleCreateBase = "cn=groups," + getDestRealmSubscriberDN();
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "Default role create base - _roleCreateBase: " +
                            _roleCreateBase);
        }
        try {
            Attribute attr =
                getDestRealmCommonAttrs().get(Env.ATTR_COMMON_DEFAULT_GROUP_CREATE_BASE);
            if (attr != null) {
                String attrValue = (String) attr.get();
                if (!attrValue.equals("")) {
                    _roleCreateBase = attrValue;
                }
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER,
                                    "Retrieved role create base - _roleCreateBase: " +
                                    _roleCreateBase);
                }
            }

        } catch (NamingException ne) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, ne.getMessage(), ne);
            }
            throw new JAZNNamingException(ne.getMessage(), ne);
        }
        return _roleCreateBase;
    }

    // search the directory for the Oracle root context entry,
    // falling back to the default root context if none is found
    private String getOrclRootCtxDN() throws JAZNException {
        // Cached after the first search, so the subtree search runs at most once per connection.
        if (_orclRootCtx != null) {
            return _orclRootCtx;
        }
        try {
            DirContext dctx = getDirContext();
            SearchControls sc = new SearchControls();
            // Subtree scope from the empty base name searches below the connection's initial
            // context for an entry with the root-context object class.
            sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
            String filter = "(" + Env.OC + "=" + Env.OC_ORCL_ROOT_CTX + ")";
            NamingEnumeration results = dctx.search("", filter, sc);
            // The first match is taken; if several exist, the choice depends on the order the
            // server returns them in.
            if (results.hasMore()) {
                SearchResult res = (SearchResult) results.nextElement();
                // getName gives the entry's name relative to the search base, which is the empty
                // name here.
                _orclRootCtx = res.getName();
            } else {
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER, "search for orclRootContext not found.");
                }
                // With no match, the Env default DN is used, so later lookups still build their
                // DNs against it.
                _orclRootCtx = Env.ORCL_ROOT_CTX_DEFAULT;
            }
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().log(Level.FINER, "orclRootCtx=" + _orclRootCtx);
            }
        } catch (CommunicationException e) {
            String err = Misc.getResourceBundle().getString(
                    "The system is unable to communicate with the directory or naming service.");
            throw new JAZNNamingException(err, e);
        } catch (NamingException t) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, t.getMessage(), t);
            }
            throw new JAZNException("Getting orcl root context failed", t);
        }
        // The normalized form is returned, but the raw name stays in the field and is what later
        // calls return.
        return Util.normalizeDN(_orclRootCtx);
    }

    private DirContext getDirContext() throws JAZNException {
        if (_ctx != null) {
            return _ctx;
        }
        try {
            // Simple connection built from the four user properties; host and port must already be
            // set, which validateParameters arranges.
            _ctx = ConnectionUtil.getDefaultDirCtx(_oidHost, _oidPort, _oidUser,
                                                   _oidPassword);
        } catch (NamingException e) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, "Failed to create directory context. " +
                                "Please ensure the correct hostname, port, bind DN " +
                                "and password are provided.");
            }
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
            throw new JAZNNamingException("Failed to create directory context. " +
                                          "Please ensure the correct hostname, port, bind DN " +
                                          "and password are provided.", e);
        }
        return _ctx;
    }

    private PrintWriter getWriter() throws IOException {
        if (_destWriter != null) {
            return _destWriter;
        }
        // The field is assigned before writeHeader runs because writeHeader calls getWriter itself
        // and relies on getting this cached writer back instead of opening the file a second time.
        try {
            // create a print writer based on destination file name
            _destWriter =
                    new PrintWriter(new BufferedWriter(new FileWriter(_destFile)));
        } catch (IOException ioe) {
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE,
                                "Exception when creating a writer on the destination file " +
                                _destFile);
                getLogger().log(Level.FINE, ioe.getMessage(), ioe);
            }
            // The IOException is passed on after logging, so the create methods fail before any
            // entry is written.
            throw ioe;
        }
        // destination file header
        writeHeader();
        return _destWriter;
    }

    private void closeWriter() {
        if (_destWriter != null) {
            // Flushing before close pushes out the BufferedWriter's contents; close then also
            // closes the FileWriter beneath it.
            _destWriter.flush();
            _destWriter.close();
            // Clearing the field lets a later getWriter open the destination file again.
            _destWriter = null;
        }
    }

    private void setOrclActiveStartDate() {

        // Fixed time-of-day suffix, so the stamp marks the start of the current GMT day.
        final String DAY = "000000z";
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so the calendar
        // works in GMT either way.
        TimeZone tz = TimeZone.getTimeZone("GMT:00");
        GregorianCalendar curdate = new GregorianCalendar(tz);
        int year = curdate.get(GregorianCalendar.YEAR);
        // Calendar months count from 0, so 1 is added: month index 2 becomes 3.
        int month = curdate.get(GregorianCalendar.MONTH) + 1;
        int day = curdate.get(GregorianCalendar.DAY_OF_MONTH);
        String yy = String.valueOf(year);
        // Pads one-digit numbers to two digits: month 3 becomes "03" and day 5 becomes "05", while
        // 11 stays "11".
        String mm = (String.valueOf(month).length() > 1) ? String.valueOf(month) :
                    "0" + String.valueOf(month);
        String dd = (String.valueOf(day).length() > 1) ? String.valueOf(day) :
                    "0" + String.valueOf(day);
        // Result is the four-digit year, two-digit month, two-digit day and the suffix, e.g. year
        // digits followed by "0305000000z".
        _orclActiveStartDate = yy + mm + dd + DAY;
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "orclactivestartdate=" + _orclActiveStartDate);
        }
    }

    private String getOrclActiveStartDate() {
        // Computed on first use and kept until reset, so every user written in one run shares the
        // same date stamp.
        if (_orclActiveStartDate == null) {
            setOrclActiveStartDate();
        }
        return _orclActiveStartDate;
    }

    /**
     * Add user information into destination descriptor on the underlying
     * storage.
     *
     * @param user which contains user attributes.
     *
     * @throws JAZNException if an unexpected error occurred during this
     * operation.
     */
    public void createUser(RealmUser user) throws JAZNException, IOException {

        // The realm prefix is dropped because the entry is placed under the destination realm's
        // user base.
        String nickName = getNickName(user.getFullName());

        // if user is deactivated, do not write the user entry
        if (user instanceof XMLRealmUser &&
            ((XMLRealmUser) user).isDeactivated()) {
            // Deactivated XML users are skipped entirely, so they appear in no output, and role
            // members naming them still point at a DN that this file does not create.
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().log(Level.FINE, "User " + nickName +
                                "is deactivated. Skip entry for user " + nickName);
            }
            return;
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "Writing entry for user " + nickName);
        }
        // Opening the writer here means the header is written before the first entry, even when
        // that entry is a user.
        PrintWriter writer = getWriter();
        // Only the DN value is escaped: a nickname "smith, j" gives "cn=smith\, j,..." in the DN,
        // while the attribute lines below carry it unescaped.
        writer.println("dn: " + getNamingAttr() + "=" + Rdn.escapeValue(nickName) + "," +
                       getUserCreateBase());
        writer.println("changetype: add");
        // Object classes come from the realm's Common entry; with none configured, no objectclass
        // lines are written for the user.
        Iterator iter = getUserObjectClasses().iterator();
        while (iter.hasNext()) {
            writer.println("objectclass: " + (String) iter.next());
        }
        // The same nickname fills sn, the naming attribute, the nickname attribute and mail, so
        // all four hold identical values.
        writer.println("orclactivestartdate: " + getOrclActiveStartDate());
        // sn
        writer.println("sn: " + nickName);
        // naming-attr
        writer.println(getNamingAttr() + ": " + nickName);
        // nickname-attr
        writer.println(getNicknameAttr() + ": " + nickName);
        // mail
        writer.println("mail: " + nickName);
        // description
        if (user.getDescription() != null) {
            // Description and display name are written only when present, keeping the entry free
            // of empty attributes.
            writer.println("description: " + user.getDescription());
        }
        // displayname
        if (user.getDisplayName() != null) {
            writer.println("displayname: " + user.getDisplayName());
        }
        // userpassword
        if (user instanceof XMLRealmUser) {
            // Only XML users carry clear credentials; for those, the password is written into the
            // file as a plain userpassword value.
            XMLRealmUser xmlUser = (XMLRealmUser) user;
            if (xmlUser.getClrCredentials() != null) {
                writer.println("userpassword: " + new String(xmlUser.getClrCredentials()));
            }
        }
        // The blank line ends this LDIF record, so the next entry starts a new one.
        writer.println();
    }

    /**
     * Add role information into destination descriptor on the underlying
     * storage.
     *
     * @param role which contains role attributes.
     * @param grantees contains all members of this role.
     *
     * @throws JAZNException if an unexpected error occurred during this
     * operation.
     */
    public void createRole(RealmRole role, Set grantees)
            throws JAZNException, IOException {
        // Role entries go under the role create base and use the same naming attribute as users.
        String nickName = getNickName(role.getFullName());
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "Writing entry for role " + nickName);
        }
        PrintWriter writer = getWriter();
        // The nickname is escaped only inside the DN, as for users.
        writer.println("dn: " + getNamingAttr() + "=" + Rdn.escapeValue(nickName) + "," +
                       getRoleCreateBase());
        writer.println("changetype: add ");
        // naming-attr=nickName
        writer.println(getNamingAttr() + ": " + nickName);
        writer.println("orclisvisible: true ");
        writer.println("objectclass: groupofuniquenames ");
        writer.println("objectclass: orclGroup ");
        writer.println("objectclass: top ");
        // Each member becomes a uniquemember DN built the same way as the member's own entry, so
        // it matches the DN written by createUser or createRole.
        Iterator granteeIterator = grantees.iterator();
        while (granteeIterator.hasNext()) {
            RealmPrincipal principal = (RealmPrincipal) granteeIterator.next();
            // Users point into the user base and roles into the role base; a principal that is
            // neither is left out of the member list.
            if (principal instanceof RealmUser) {
                writer.println("uniquemember: " + getNamingAttr() + "=" +
                               Rdn.escapeValue(getNickName(principal.getFullName())) + "," +
                               getUserCreateBase());
            } else if (principal instanceof RealmRole) { // roles as additional members
                writer.println("uniquemember: " + getNamingAttr() + "=" +
                               Rdn.escapeValue(getNickName(principal.getFullName())) + "," +
                               getRoleCreateBase());
            }
        }
        if (role.getDescription() != null) {
            writer.println("description: " + role.getDescription());
        }
        if (role.getDisplayName() != null) {
            writer.println("displayname: " + role.getDisplayName());
        }
        // Ends the role record; getWriter returns the same cached writer, so this matches
        // writer.println().
        getWriter().println();
    }

    /**
     * Migrate grantee information into the destination descriptor on the
     * underlying storage.
     *
     * @param grantEntry which contains grantee attributes and corresponding
     * permissions.
     *
     * @throws JAZNException if an unexpected error occurred during this
     * operation.
     */
    public void migrateGrantee(GrantEntry grantEntry)
            throws JAZNException, IOException {
        // The grantee entry is written first, because each permission record names the grantee's
        // DN as a member.
        Grantee grantee = grantEntry.getGrantee();
        PermissionCollection pc = grantEntry.getPermissions();
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER, "Migrate grantee : " + grantee.toString());
            getLogger().log(Level.FINER, "PermissionCollection: " + pc);
        }
        // create grantee
        String granteeDN = createGrantee(grantee);
        // create permissions
        if (granteeDN != null) {
            // Permissions are reached only when a grantee entry was written; a grantee with no
            // relevant principal and no codebase gets no permission records.
            Enumeration permissions = grantEntry.getPermissions().elements();
            while (permissions.hasMoreElements()) {
                Permission permission = (Permission) permissions.nextElement();
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER, "Permission : " + permission);
                }
                // Each permission either creates a new permission entry or adds this grantee to
                // one already written in the same context.
                createPermission(permission, granteeDN);
            }
        }
    }

    // return grantee dn string
    // if no principals or codeSource are contained in the grantee object,
    // return null
    private String createGrantee(Grantee grantee)
            throws JAZNException, IOException {

        // Principals are sorted into two buffers of attribute lines: those naming a realm and
        // those without one.
        Set principals = grantee.getPrincipals();
        StringBuffer realmGranteeAttributes = new StringBuffer();
        StringBuffer globalGranteeAttributes = new StringBuffer();
        // A null principal set is treated like an empty one; the grantee may still qualify through
        // its code source.
        if (principals != null) {
            Iterator iter = principals.iterator();
            while (iter.hasNext()) {
                Principal p = (Principal) iter.next();
                String principalClass = p.getClass().getName();
                String principalName = p.getName();
                String realmName = null;

                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().log(Level.FINER,
                                    "Class from Principal: " + principalClass);
                    getLogger().log(Level.FINER,
                                    "Name from Principal: " + principalName);
                }

                // XML principals are remapped: their realm name decides the context, and their
                // class and name are rewritten for the LDAP provider.
                if (p instanceof XMLPrincipal) {
                    realmName = ((XMLPrincipal) p).getPrincipalRealmName();
                    principalClass = ((XMLPrincipal) p).getPrincipalClass();
                    principalName = ((XMLPrincipal) p).getPrincipalName();
                    // XML user and role classes are replaced by their LDAP counterparts; any other
                    // class name is kept unchanged.
                    if (principalClass.equalsIgnoreCase("oracle.security.jazn.spi.xml.XMLRealmUser")) {
                        principalClass = "oracle.security.jazn.spi.ldap.LDAPRealmUser";
                    } else if (principalClass.equalsIgnoreCase("oracle.security.jazn.spi.xml.XMLRealmRole")) {
                        principalClass = "oracle.security.jazn.spi.ldap.LDAPRealmRole";
                    }
                    // The principal is moved to the destination realm: with destination "sales",
                    // the name "old/alice" becomes "sales/alice".
                    principalName = _destRealm + "/" +
                                    getNickName(principalName);

                    if (getLogger().isLoggable(Level.FINER)) {
                        getLogger().log(Level.FINER,
                                        "Class from XMLPrincipal: " + principalClass);
                        getLogger().log(Level.FINER,
                                        "Name from XMLPrincipal: " + principalName);
                    }
                }

                // A non-empty realm name sends the principal line to the realm buffer; non-XML
                // principals never have one and always go to the global buffer.
                if (realmName != null && realmName.length() > 0) {
                    // this grantee will go to realm context
                    realmGranteeAttributes.
                            append("orcljaznprincipal: " + principalClass +
                                   "$" + principalName + CRLF);
                } else {
                    // this grantee will go to global context
                    globalGranteeAttributes.
                            append("orcljaznprincipal: " + principalClass +
                                   "$" + principalName + CRLF);
                }
            }
        }
        // A code source adds a codebase line to the global buffer, so any grantee with a codebase
        // is written to the global context.
        CodeSource cs = grantee.getCodeSource();
        if (cs != null) {
            // XML grantees take the URL property of the XML code source; other grantees use the
            // code source's location URL.
            if (grantee instanceof XMLGrantee) {
                XMLGrantee xmlGrantee = (XMLGrantee) grantee;
                XMLCodeSource xcs = xmlGrantee.getXMLCodeSource();
                if (xcs != null) {
                    // Each buffered line already ends with the separator, so the buffers can be
                    // printed as-is between println calls.
                    globalGranteeAttributes.append("orcljazncodebase: " +
                                                   xcs.getURLProp() + CRLF);
                }
            } else {
                URL location = cs.getLocation();
                if (location != null) {
                    globalGranteeAttributes.append("orcljazncodebase: " +
                                                   location.toString() + CRLF);
                }
            }
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER,
                            "realmGranteeAttributes: " + realmGranteeAttributes);
            getLogger().log(Level.FINER,
                            "globalGranteeAttributes: " + globalGranteeAttributes);
        }

        // With neither principals nor codebase there is nothing to grant, and the null return
        // makes migrateGrantee skip its permissions.
        if (realmGranteeAttributes.length() == 0 &&
            globalGranteeAttributes.length() == 0) {
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().log(Level.FINER,
                                "None of the principals in this grantee is of the realm being migrated. " +
                                "There is no codesource provided. Ignore grantee.");
            }
            return null;
        }
        String resultGranteeDN = null;

        // write grantee
        PrintWriter writer = getWriter();
        // Any global line makes the grantee global; realm principal lines then go into the same
        // global entry, so one grantee becomes one entry only.
        if (globalGranteeAttributes.length() != 0) {
            // create guid for global grantee
            Guid globalGranteeGuid = Guid.newInstance();
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().log(Level.FINER,
                                "global grantee guid: " + globalGranteeGuid);
            }
            // The DN is the Env id attribute set to a fresh GUID under the global grantee base;
            // that base has nothing after it, which is what isGlobalGranteeDN tests.
            String globalGranteeDN = Env.ATTR_ID + "=" + globalGranteeGuid +
                                     Env.LDAP_SEPARATOR + getGranteeBase(true);
            writer.println("dn: " + globalGranteeDN);
            writer.println("changetype: add");
            writer.println("objectclass: orcljazngrantee");
            writer.println("objectclass: top");
            String displayName = grantee.getDisplayName();
            // An empty or missing display name is replaced by the GUID so that every grantee entry
            // carries a displayname.
            if (displayName != null && !displayName.equalsIgnoreCase("")) {
                writer.println("displayname: " + displayName);
            } else {
                writer.println("displayname: " + globalGranteeGuid);
            }
            writer.println("orclGuid: " + globalGranteeGuid);
            // print rather than println, because each buffered line already ends in the line
            // separator.
            writer.print(globalGranteeAttributes);
            if (realmGranteeAttributes.length() != 0) {
                writer.print(realmGranteeAttributes);
            }
            // Blank line that terminates the grantee record.
            writer.println();
            resultGranteeDN = globalGranteeDN;
        } else if (realmGranteeAttributes.length() != 0) {
            // Realm-only grantees go under the realm's grantee base, which ends with the
            // subscriber DN.
            Guid realmGranteeGuid = Guid.newInstance();
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().log(Level.FINER,
                                "Realm grantee guid: " + realmGranteeGuid);
            }
            String realmGranteeDN = Env.ATTR_ID + "=" + realmGranteeGuid +
                                    Env.LDAP_SEPARATOR + getGranteeBase(false);
            writer.println("dn: " + realmGranteeDN);
            writer.println("changetype: add");
            writer.println("objectclass: orcljazngrantee");
            writer.println("objectclass: top");
            String displayName = grantee.getDisplayName();
            if (displayName != null && !displayName.equalsIgnoreCase("")) {
                writer.println("displayname: " + displayName);
            } else {
                writer.println("displayname: " + realmGranteeGuid);
            }
            writer.println("orclGuid: " + realmGranteeGuid);
            // The buffer ends with a separator, so println adds the blank line that closes the
            // record.
            writer.println(realmGranteeAttributes);
            resultGranteeDN = realmGranteeDN;
        }
        return resultGranteeDN;
    }

    // a permission already written in the same context only gets the
    // grantee added as a further member
    private void createPermission(Permission permission, String granteeDN)
            throws JAZNException, IOException {
        if (getLogger().isLoggable(Level.FINER)) getLogger().log(Level.FINER,
                                                                 permission.
                                                                 toString());
        // Permissions are rewritten to refer to the destination realm before being compared with,
        // or written to, the store.
        permission = processPermission(permission);
        if (getLogger().isLoggable(Level.FINER)) getLogger().log(Level.FINER,
                                                                 permission.
                                                                 toString());

        // A null result, from an admin permission with no embedded permission, means nothing is
        // written for it.
        if (permission == null) {
            return;
        }
        PrintWriter writer = getWriter();
        // The context is taken from the grantee's DN, so a permission lands in the same context as
        // its grantee.
        boolean isGlobal = isGlobalGranteeDN(granteeDN);

        // The stores are keyed by the processed permission, so two equal permissions from
        // different grantees share one entry within a context.
        Guid permGuid = searchPermissionStore(permission, isGlobal);
        if (permGuid == null) { // permission not yet written in this context
            permGuid = Guid.newInstance();
            // Stored before writing, so the next equal permission in this context takes the modify
            // branch below.
            addPermissionStore(permission, permGuid, isGlobal);
            // write permission
            String permDN = Env.ATTR_ID + "=" + permGuid + Env.LDAP_SEPARATOR +
                            getPermissionBase(isGlobal);
            // New permission entry: its DN uses the same GUID as its cn and orclGuid values.
            writer.println("dn: " + permDN);
            writer.println("changetype: add");
            writer.println("objectclass: orcljaznpermission");
            writer.println("objectclass: groupofuniquenames");
            writer.println("objectclass: top");

            // write permission attributes
            writer.println("cn: " + permGuid);
            // The GUID doubles as cn and orclGuid, so the entry can be found by either attribute.
            writer.println("orclGuid: " + permGuid);
            writer.println(
                    "orcljaznjavaclass: " + permission.getClass().getName());
            // Target and actions are written only when non-null; a permission without actions gets
            // no actions line.
            if (permission.getName() != null) {
                writer.println(
                        "orcljaznpermissiontarget: " + permission.getName());
            }
            if (permission.getActions() != null) {
                writer.println("orcljaznpermissionactions: " +
                               permission.getActions());
            }
        } else {
            // write permission
            String permDN = Env.ATTR_ID + "=" + permGuid + Env.LDAP_SEPARATOR +
                            getPermissionBase(isGlobal);
            // A repeat writes a modify record: for grantees A then B holding the same permission,
            // A is added with the entry and B follows in a modify record adding uniquemember.
            writer.println("dn: " + permDN);
            writer.println("changetype: modify");
            writer.println("add: uniquemember");
        }
        // write grantees
        writer.println("uniquemember: " + granteeDN);
        // The uniquemember line is shared by both branches and the blank line closes the record.
        writer.println();
    }

    private Permission processPermission(Permission permission) {
        // Admin permissions are unwrapped, the embedded permission processed recursively, then
        // rewrapped; a null inner result drops the whole permission.
        if (permission instanceof AdminPermission) {
            Permission resultPermission =
                processPermission(((AdminPermission) permission).
                                  getEmbeddedPermission());
            if (resultPermission != null) {
                return new AdminPermission(resultPermission);
            } else {
                return null;
            }
        } else if (permission instanceof RoleAdminPermission) {
            // Role admin permissions are moved to the destination realm: with destination "sales",
            // "old/managers" becomes "sales/managers".
            String name = _destRealm + "/" +
                          getNickName(permission.getName());
            return new RoleAdminPermission(name);
        } else if (permission instanceof RealmPermission) {
            // Realm permissions keep their actions but are retargeted at the destination realm.
            return new RealmPermission(_destRealm, permission.getActions());
        }
        // Any other permission passes through unchanged.
        return permission;
    }

    private void addPermissionStore(Permission permission, Guid permGuid,
                                    boolean isGlobal) {
        // Both maps are created together on first use, so searchPermissionStore only has to guard
        // against null before the first permission is stored.
        if (_realmPermStore == null) {
            _realmPermStore = new Hashtable();
        }
        if (_globalPermStore == null) {
            _globalPermStore = new Hashtable();
        }
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().log(Level.FINER,
                            "Add new permission: " + permission);
            getLogger().log(Level.FINER, "permGuid: " + permGuid);
            getLogger().log(Level.FINER, "isGlobal: " + isGlobal);
        }
        if (isGlobal) {
            // A permission seen in both contexts gets two entries and two GUIDs, one per map.
            _globalPermStore.put(permission, permGuid);
        } else {
            _realmPermStore.put(permission, permGuid);
        }
    }

    private Guid searchPermissionStore(Permission permission,
                                       boolean isGlobal) {
        if (isGlobal) {
            // Before anything is stored the maps are null and every permission counts as new.
            return (_globalPermStore != null) ?
                    (Guid) _globalPermStore.get(permission) : null;
        } else {
            return (_realmPermStore != null) ?
                    (Guid) _realmPermStore.get(permission) : null;
        }
    }

    private String getGranteeBase(boolean isGlobal)
            throws JAZNException {
        // The global base is a fixed DN with nothing appended, so it is not cached.
        if (isGlobal) {
            return "cn=Grantees,cn=Policy,cn=JAZNContext,cn=Products,cn=OracleContext";
        }
        if (_granteeBase != null) {
            return _granteeBase;
        }
        // The realm base is the same chain of entries placed under the subscriber DN, computed
        // once and cached.
        _granteeBase = "cn=Grantees,cn=Policy,cn=JAZNContext,cn=Products,cn=OracleContext," +
                       getDestRealmSubscriberDN();
        return _granteeBase;
    }

    /**
     * Global grantee DNs end exactly with the fixed global base; realm grantee DNs have the
     * subscriber DN after that base, so they do not match.
     */
    private boolean isGlobalGranteeDN(String granteeDN) {
        // check if this grantee dn is in global grantee base
        return granteeDN.endsWith("cn=Grantees,cn=Policy,cn=JAZNContext,cn=Products,cn=OracleContext");
    }


    /**
     * Mirrors getGranteeBase: a fixed global base, or the same chain under the subscriber DN,
     * cached for the realm.
     */
    private String getPermissionBase(boolean isGlobal)
            throws JAZNException {
        if (isGlobal) {
            return "cn=Permissions,cn=Policy,cn=JAZNContext,cn=Products,cn=OracleContext";
        }
        if (_permBase != null) {
            return _permBase;
        }
        _permBase = "cn=Permissions,cn=Policy,cn=JAZNContext,cn=Products,cn=OracleContext," +
                    getDestRealmSubscriberDN();
        return _permBase;
    }


    /**
     * The header is a comment line followed by an extra blank line; it is called only from
     * getWriter, once the writer field has been set.
     */
    private void writeHeader() throws IOException {
        // destination file header
        getWriter().println("# Created by JAZN Migration Tool on " +
                            new Date().toString() + CRLF);
    }
}
