/*
 * Provides the German descriptions for the security provider manager's operations and attributes,
 * picked by ResourceBundle.getBundle when the requested locale's language is German. Its table
 * uses the same keys, in the same order, as the base bundle, so every operation described there
 * has a German counterpart here. The library calls getContents to build the lookup map, and a key
 * not listed here would resolve through the parent chain to the base bundle's English text. The
 * umlauts are written directly in the string literals, so the source must be compiled with the
 * character encoding it was saved in, or the descriptions come out garbled.
 */
package oracle.security.jazn.jmx;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base bundle class, so it does not inherit
 * the base table. Fallback to the base text comes instead from getBundle linking this bundle to
 * its parent when it loads. Like the base, it relies on the implicit public no-argument
 * constructor for reflective creation.
 */
public class SecurityProviderResources_de  extends ListResourceBundle
{
  /**
   * Rows follow the base table's pair layout, and each String key must match the base key exactly.
   * A misspelled key would add an entry nobody asks for and leave the real key falling back to
   * English. Multi-part descriptions are joined at compile time; for example, the three literals
   * of the removeAssertionIssuerConfig row become one sentence from "Für den angegebenen Namen" to
   * "entfernen.". A null key or value would make the library throw NullPointerException while
   * building its map.
   */
  static final private Object[][] contents = {
    // Action name                           Description
    { "securityprovidermanager_properties", "Konfigurationseigenschaften"},
    { "securityprovidermanager_securityProvider", "Typ des Sicherheits-Providers"},
    { "securityprovidermanager_getSecurityProvider", "Objektnamen des Sicherheits-Providers MBean für eine angegebene Anwendung abrufen."},
    { "securityprovidermanager_getAvailableSecurityProviders", "Alle unterstützten Sicherheits-Provider abrufen."},    
    { "securityprovidermanager_setProperty", "Eigenschaft für den Sicherheits-Provider festlegen"},
    { "securityprovidermanager_getProperty", "Eigenschaft für den Sicherheits-Provider abrufen"}, 
    { "securityprovidermanager_removeProperty", "Eigenschaft für den Sicherheits-Provider entfernen"}, 
    { "securityprovidermanager_listUsers", "Alle Benutzer auflisten"},
    { "securityprovidermanager_listUsers_realm", "Alle Benutzer einer angegebenen Realm auflisten"},
    { "securityprovidermanager_listUserswRole", "Alle Benutzer einer angegebenen Realm mit der angegebenen Rolle auflisten"},
    { "securityprovidermanager_listUserswPerm", "Alle Benutzer einer angegebenen Realm mit der angegebenen Berechtigung auflisten"},
    { "securityprovidermanager_listRoles", "Alle Rollen auflisten"},
    { "securityprovidermanager_listRoles_realm", "Alle Rollen einer angegebenen Realm auflisten"},
    { "securityprovidermanager_listRoles_realm_user", "Alle Rollen einer angegebenen Realm für den angegebenen Benutzer auflisten"},
    { "securityprovidermanager_listUserRoles", "Alle Rollen aller Benutzer einer angegebenen Realm auflisten"},
    { "securityprovidermanager_listRoleRoles", "Alle Rollen einer angegebenen Realm mit der angegebenen Rolle auflisten"},
    { "securityprovidermanager_listRealms", "Alle Realms auflisten"},
    { "securityprovidermanager_listLoginModules", "Alle Anmeldemodule für alle Anwendungen auflisten"},
    { "securityprovidermanager_listLoginModules_application", "Alle Anmeldemodule für die angegebene Anwendung auflisten"},
    { "securityprovidermanager_listLoginModule", "Details des angegebenen Anmeldemoduls für die angegebene Anwendung auflisten"},    
    { "securityprovidermanager_addUser", "Neuen Benutzer zur angegebenen Realm hinzufügen"},
    { "securityprovidermanager_addRole", "Neue Rolle zur angegebenen Realm hinzufügen"},
    { "securityprovidermanager_addRealm", "Neue Realm hinzufügen"},    
    { "securityprovidermanager_setLoginModule", "Angegebenes Anmeldemodul der angegebenen Anwendung aktualisieren, falls dieses bereits konfiguriert ist, "+
      "andernfalls ein neues Anmeldemodul für die Anwendung hinzufügen"},    
    { "securityprovidermanager_remUser", "Den angegebenen Benutzer aus der angegebenen Realm entfernen"},
    { "securityprovidermanager_remRole", "Die angegebene Rolle aus der angegebenen Realm entfernen"},
    { "securityprovidermanager_remRealm", "Die angegebene Realm entfernen"},    
    { "securityprovidermanager_remLoginModule", "Das angegebene Anmeldemodul aus der angegebenen Anwendung entfernen"},
    { "securityprovidermanager_listUserPerms", "Alle Berechtigungen für den angegebenen Benutzer auflisten"},
    { "securityprovidermanager_listRolePerms", "Alle Berechtigungen für die angegebene Rolle auflisten"},
    { "securityprovidermanager_listPrncplPerms", "Alle Berechtigungen für den angegebenen Principal auflisten"},
    { "securityprovidermanager_grantUserPerm", "Dem angegebenen Benutzer die angegebene Berechtigung erteilen"},
    { "securityprovidermanager_grantRolePerm", "Der angegebenen Rolle die angegebene Berechtigung erteilen"},
    { "securityprovidermanager_grantPrncplPerm", "Dem angegebenen Principal die angegebene Berechtigung erteilen"},    
    { "securityprovidermanager_grantUserRole", "Dem angegebenen Benutzer die angegebene Rolle erteilen"},
    { "securityprovidermanager_grantUserRoles", "Dem angegebenen Benutzer die angegebenen Rollen erteilen"},
    { "securityprovidermanager_grantRoleRole", "Der angegebenen Rolle die angegebene Rolle erteilen"},
    { "securityprovidermanager_revokeUserRole", "Dem angegebenen Benutzer die angegebene Rolle entziehen"},
    { "securityprovidermanager_revokeUserRoles", "Dem angegebenen Benutzer die angegebenen Rollen entziehen"},
    { "securityprovidermanager_revokeRoleRole", "Der angegebenen Rolle die angegebene Rolle entziehen"},
    { "securityprovidermanager_revokeUserPerm", "Dem angegebenen Benutzer die angegebene Berechtigung entziehen"},    
    { "securityprovidermanager_revokeRolePerm", "Der angegebenen Rolle die angegebene Berechtigung entziehen"},
    { "securityprovidermanager_revokePrncplPerm", "Dem angegebenen Principal die angegebene Berechtigung entziehen"},    
    { "securityprovidermanager_setPasswd", "Kennwort für den angegebenen Benutzer ändern"},
    { "securityprovidermanager_checkPwd", "Beim angegebenen Benutzer eine Berechtigungsprüfung ausführen"},
    { "securityprovidermanager_parseOrionXML", "Orion-Provider parsen"},
    { "securityprovidermanager_getRealmRoleCount", "Anzahl der Rollen in der angegebenen Realm abrufen"},
    { "securityprovidermanager_getRealmUserCount", "Anzahl der Benutzer in der angegebenen Realm abrufen"},
    { "securityprovidermanager_getRealmsRoleCount", "Anzahl der Rollen in allen Realms abrufen"},
    { "securityprovidermanager_getRealmsUserCount", "Anzahl der Benutzer in allen Realms abrufen"},
    { "securityprovidermanager_getRolesUserCount", "Anzahl der Benutzer in allen Rollen für die angegebene Realm abrufen"},
    { "securityprovidermanager_getJaznDataDescriptor", "Provider-Daten für diese Anwendung abrufen"},
    { "securityprovidermanager_setSecurityProvider", "Sicherheits-Provider und die Eigenschaften für denselben abrufen"},
    { "securityprovidermanager_getLDAPLoginModuleDefaultOptions", "Standardwerte der Anmeldemoduloptionen für den angegebenen Server abrufen."},
    { "securityprovidermanager_getLDAPLoginModuleOptions", "Liste aller unterstützten Optionsnamen für LDAPLoginModule abrufen."},
    { "securityprovidermanager_validateLDAPLoginModuleOptions", "LDAPLoginModule-Optionen validieren."},
    { "securityprovidermanager_getLoginModuleControlFlagTypes", "Alle möglichen Werte des Kontroll-Flags für das Anmeldemodul abrufen."},
    { "securityprovidermanager_addIndirectUser", "Einen Benutzer für das indirekte Kennwort hinzufügen."},
    { "securityprovidermanager_associateOC4JWithOID", "OC4J-Instanz konfigurieren, um OID als Sicherheits-Provider zu verwenden."},    
    { "securityprovidermanager_isOC4JAssociatedWithOID", "Überprüfen, ob die OC4J-Instanz mit OID verknüpft wurde."},
    { "securityprovidermanager_listOIDRealms", "Alle Realms aus OID auflisten."},
    { "securityprovidermanager_listOIDRoles_realm", "Alle Rollen aus OID auflisten, die zur angegebenen Realm gehören."},
    { "securityprovidermanager_getOIDDefaultRealm", "Standard-Realm in OID abrufen."},
    { "securityprovidermanager_getOIDHost", "OID-Host-Name abrufen."},
    { "securityprovidermanager_getOIDPort", "OID-Port abrufen."},
    { "securityprovidermanager_setAssertionIssuerConfig", "Name des ausgebenden Benutzers für Assertion, "+
                          "Aliasname des Stammzertifikats, Key, Keystore-Pfad, Keystore-Kennwort "+
                          "und Keystore-Typ für den ausgebenden Benutzer festlegen"},
    { "securityprovidermanager_getAssertionIssuerConfig", "Alle Namen der ausgebenden Benutzers für Assertion, "+
                          "Aliasnamen der Stammzertifikate und Keys für die ausgebenden Benutzer "+
                          "abrufen."},
    { "securityprovidermanager_removeAssertionIssuerConfig", "Für den angegebenen Namen des ausgebenden "+
                          "Benutzers die Konfiguration des ausgebenden Benutzers für Assertion "+
                          "entfernen."},
    { "securityprovidermanager_isConfigDirty", "Überprüfen, ob der Sicherheits-Provider geändert wurde."},
    { "securityprovidermanager_isUserDeactivated", "Überprüfen, ob der Benutzer deaktiviert wurde."},                      
    { "securityprovidermanager_setUserDeactivation", "Benutzerdeaktivierung festlegen."}    
  };

  /**
   * <p> Return an array of message keys and messages.
   * The returned array must not be modified during runtime.</p>
   *
   * @return array of key and message pairs.
   */

  public Object[][] getContents() {
    // Follows the same contract as the base bundle: the static array itself is returned and shared
    // by all instances, and ListResourceBundle reads it into its lookup map on first use. Callers
    // then get German strings through getString for any key in this table.
    return contents;
  }
}
