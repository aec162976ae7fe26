/*
 * Supplies Italian text for the security provider management operations, keyed by strings that
 * each start with securityprovidermanager_ followed by an operation or attribute name such as
 * listUsers, grantRolePerm or getOIDHost. The class is a ListResourceBundle, so its only data path
 * is the static contents table returned by getContents, which the base class reads into its own
 * lookup map the first time a key is needed. Callers reach it through ResourceBundle.getBundle
 * with an Italian locale, and the _it suffix on the class name is what lets that lookup select
 * this class. The entries describe configuration properties, users, roles, realms, login modules,
 * permissions, OID settings and assertion issuer configuration.
 */
package oracle.security.jazn.jmx;

import java.util.ListResourceBundle;

/**
 * Chosen by ResourceBundle.getBundle when the requested locale's language is Italian, because
 * getBundle builds candidate class names by appending locale suffixes to the base name. When a
 * bundle for the same base name without a suffix is also found, getBundle sets it as this bundle's
 * parent, so a key absent from this table is looked up there. A key found in no bundle of the
 * chain makes getObject or getString throw MissingResourceException. Keys are case-sensitive and
 * must match the caller's key exactly, so renaming a key here without changing its callers leaves
 * that lookup unresolved.
 */
public class SecurityProviderResources_it extends ListResourceBundle
{
  /**
   * Overrides the protected abstract hook of ListResourceBundle with public access, which Java
   * allows because an override may widen visibility. The base class calls it lazily, on the first
   * lookup or key enumeration, and turns each two-element row into one map entry, with the first
   * element as the String key and the second as the value. A null key or value in any row makes
   * that conversion throw NullPointerException. If a key appeared in two rows, the later row would
   * replace the earlier one in the map.
   */
  public Object[][] getContents() {
    // Returns the same shared static array on every call rather than building a new table. The
    // base class copies the rows into its own map, so lookups after that first load read the map
    // and not this array.
    return contents;
  }
  
  /**
   * Each row pairs a key with its Italian description, and row order has no effect on lookup
   * because the base class indexes rows by key. Long descriptions are split across several
   * literals joined with +, which Java treats as one constant expression, so each value is still a
   * single String. For example, the listUserswRole row resolves to one sentence about users of the
   * given realm that have the given role. No value contains a {n} placeholder, so callers can show
   * the text as it stands. If a caller passes a value through MessageFormat, a single quote such
   * as the one in dell'MBean starts a quoted section there.
   */
  private static final Object[][] contents =
  {
    {"securityprovidermanager_properties",                  "Proprietà di configurazione" },
    {"securityprovidermanager_securityProvider",            "Tipo di provider della sicurezza" },
    { "securityprovidermanager_getSecurityProvider",        "Recupera il nome oggetto dell'MBean per il provider " +
                                                            "della sicurezza di una determinata applicazione." },
    { "securityprovidermanager_getAvailableSecurityProviders",  "Recupera tutti i provider della sicurezza supportati." }, 
    { "securityprovidermanager_setProperty",                "Imposta la proprietà del provider della sicurezza" },
    { "securityprovidermanager_getProperty",                "Recupera la proprietà del provider della sicurezza" },
    { "securityprovidermanager_removeProperty",             "Rimuove la proprietà del provider della sicurezza" },
    { "securityprovidermanager_listUsers",                  "Elenca tutti gli utenti" },
    { "securityprovidermanager_listUsers_realm",            "Elenca tutti gli utenti del realm specificato" },
    { "securityprovidermanager_listUserswRole",             "Elenca tutti gli utenti del realm specificato che " +
                                                            "hanno il ruolo specificato" },
    { "securityprovidermanager_listUserswPerm",             "Elenca tutti gli utenti del realm specificato che " +
                                                            "hanno l'autorizzazione specificata" },
    { "securityprovidermanager_listRoles",                  "Elenca tutti i ruoli" },
    { "securityprovidermanager_listRoles_realm",            "Elenca tutti i ruoli del realm specificato" },
    { "securityprovidermanager_listRoles_realm_user",       "Elenca tutti i ruoli del realm specificato per " +
                                                            "l'utente specificato" },
    { "securityprovidermanager_listUserRoles",              "Elenca tutti i ruoli per tutti gli utenti del realm " +
                                                            "specificato" },
    { "securityprovidermanager_listRoleRoles",              "Elenca tutti i ruoli del realm specificato che " +
                                                            "hanno il ruolo specificato" },
    { "securityprovidermanager_listRealms",                 "Elenca tutti i realm" },
    { "securityprovidermanager_listLoginModules",           "Elenca tutti i moduli di login per tutte le " +
                                                            "applicazioni" },
    { "securityprovidermanager_listLoginModules_application", "Elenca tutti i moduli di login per l'applicazione " +
                                                              "specificata" },
    { "securityprovidermanager_listLoginModule",            "Elenca i dettagli del modulo di login specificato " +
                                                            "dell'applicazione specificata" },
    { "securityprovidermanager_addUser",                    "Aggiunge un nuovo utente al realm specificato" },
    { "securityprovidermanager_addRole",                    "Aggiunge un nuovo ruolo al realm specificato" },
    { "securityprovidermanager_addRealm",                   "Aggiunge un nuovo realm" },
    { "securityprovidermanager_setLoginModule",             "Aggiorna il modulo di login specificato " +
                                                            "dell'applicazione specificata nel caso sia già " +
                                                            "configurato, altrimenti aggiunge un nuovo modulo di " +
                                                            "login per l'applicazione." },
    { "securityprovidermanager_remUser",                    "Rimuove l'utente specificato dal realm specificato" },
    { "securityprovidermanager_remRole",                    "Rimuove il ruolo specificato dal realm specificato" },
    { "securityprovidermanager_remRealm",                   "Rimuove il realm specificato" },
    { "securityprovidermanager_remLoginModule",             "Rimuove il modulo di login specificato " +
                                                            "dall'applicazione specificata" },
    { "securityprovidermanager_listUserPerms",              "Elenca tutte le autorizzazioni concesse all'utente " +
                                                            "specificato" },
    { "securityprovidermanager_listRolePerms",              "Elenca tutte le autorizzazioni concesse al ruolo " +
                                                            "specificato" },                                                                              
    { "securityprovidermanager_listPrncplPerms",            "Elenca tutte le autorizzazioni concesse al " +
                                                            "principal specificato" },
    { "securityprovidermanager_grantUserPerm",              "Concede l'autorizzazione specificata all'utente " +
                                                            "specificato" },
    { "securityprovidermanager_grantRolePerm",              "Concede l'autorizzazione specificata al ruolo " +
                                                            "specificato" },
    { "securityprovidermanager_grantPrncplPerm",            "Concede l'autorizzazione specificata al principal " +
                                                            "specificato" },
    { "securityprovidermanager_grantUserRole",              "Concede il ruolo specificato all'utente specificato" },
    { "securityprovidermanager_grantUserRoles",             "Concede i ruoli specificati all'utente specificato" },
    { "securityprovidermanager_grantRoleRole",              "Concede il ruolo specificato al ruolo specificato" },
    { "securityprovidermanager_revokeUserRole",             "Revoca il ruolo specificato all'utente specificato" },
    { "securityprovidermanager_revokeUserRoles",            "Revoca i ruoli specificati all'utente specificato" },
    { "securityprovidermanager_revokeRoleRole",             "Revoca il ruolo specificato al ruolo specificato" },
    { "securityprovidermanager_revokeUserPerm",             "Revoca l'autorizzazione specificata all'utente " +
                                                            "specificato" },
    { "securityprovidermanager_revokeRolePerm",             "Revoca l'autorizzazione specificata al ruolo " +
                                                            "specificato" },
    { "securityprovidermanager_revokePrncplPerm",           "Revoca l'autorizzazione specificata al principal " +
                                                            "specificato" },
    { "securityprovidermanager_setPasswd",                  "Modifica la password per l'utente specificato" },
    { "securityprovidermanager_checkPwd",                   "Autentica l'utente specificato" },
    { "securityprovidermanager_parseOrionXML",              "Analizza il provider specifico di Orion" },
    { "securityprovidermanager_getRealmRoleCount",              "Recupera il numero di ruoli nel realm specificato" },
    { "securityprovidermanager_getRealmUserCount",              "Recupera il numero di utenti nel realm specificato" },
    { "securityprovidermanager_getRealmsRoleCount",             "Recupera il numero di ruoli in tutti i realm" },
    { "securityprovidermanager_getRealmsUserCount",             "Recupera il numero di utenti in tutti i realm" },
    { "securityprovidermanager_getRolesUserCount",              "Recupera il numero di utenti in tutti i ruoli per il realm specificato" },
    { "securityprovidermanager_getJaznDataDescriptor",      "Recupera i dati del provider per questa applicazione" },
    { "securityprovidermanager_setSecurityProvider",        "Imposta il provider della sicurezza e le rispettive proprietà" },
    { "securityprovidermanager_getLDAPLoginModuleDefaultOptions", "Recupera i valori predefiniti delle opzione del modulo di login per il server specificato" },
    { "securityprovidermanager_getLDAPLoginModuleOptions", "Recupera la lista di tutti i nomi di opzione supportati per LDAPLoginModule" },
    { "securityprovidermanager_validateLDAPLoginModuleOptions", "Convalidare le opzioni LDAPLoginModule." },
    { "securityprovidermanager_getLoginModuleControlFlagTypes", "Recupera tutti i valori possibili del flag di controllo del modulo di login" },
	{ "securityprovidermanager_addIndirectUser", "Aggiunge un utente per la password indiretta" },
	{ "securityprovidermanager_associateOC4JWithOID", "Configura l'istanza OC4J per l'utilizzo di OID come provider della sicurezza" },
	{ "securityprovidermanager_isOC4JAssociatedWithOID", "Verifica se l'istanza OC4J è stata associata a OID" },
	{ "securityprovidermanager_listOIDRealms", "Elenca tutti i realm da OID" },	
	{ "securityprovidermanager_listOIDRoles_realm", "Elenca da OID tutti i ruoli che appartengono al realm specificato" },
	{ "securityprovidermanager_getOIDDefaultRealm", "Recupera il realm predefinito nell'OID" },
	{ "securityprovidermanager_getOIDHost", "Recupera il nome host dell'OID" },
	{ "securityprovidermanager_getOIDPort", "Recupera la porta dell'OID" },	
	{ "securityprovidermanager_setAssertionIssuerConfig", "Imposta il nome dell'autore dell'asserzione, l'alias del certificato e della chiave radice dell'autore e il percorso, la password e il tipo di keystore dell'autore." },
	{ "securityprovidermanager_getAssertionIssuerConfig", "Recupera tutti i nomi dell'autore dell'asserzione e gli alias del certificato e della chiave radice dell'autore" },
	{ "securityprovidermanager_removeAssertionIssuerConfig", "Rimuove la configurazione dell'autore dell'asserzione specificato" },
	{ "securityprovidermanager_isConfigDirty", "Verifica se il provider della sicurezza è stato modificato" },
	{ "securityprovidermanager_isUserDeactivated", "Verifica se l'utente è stato disattivato." },
	{ "securityprovidermanager_setUserDeactivation", "Imposta la disattivazione dell'utente." }
  
  };
}
