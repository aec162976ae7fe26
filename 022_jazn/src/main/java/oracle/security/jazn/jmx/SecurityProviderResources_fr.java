/*
 * Supplies Canadian French text for a fixed set of string keys through the standard ResourceBundle
 * lookup. For a fr_CA locale, ResourceBundle.getBundle tries this class before the _fr one. It
 * creates an instance through the public no-argument constructor and caches it. It then calls
 * getContents once to build a key-to-text map, and later getString or getObject calls read that
 * map. getBundle gives this bundle the _fr bundle of the same package as its parent, and a key
 * missing here is looked up there next.
 */
package oracle.security.jazn.jmx;

import java.util.ListResourceBundle;

/**
 * Being public with ListResourceBundle as superclass is what lets getBundle load this class as a
 * class-based bundle. It adds no lookup logic of its own, so handleGetObject and getKeys come from
 * ListResourceBundle. That logic answers a key only when it matches a first column exactly, case
 * included. For example, "securityprovidermanager_getOIDPort" finds its row and returns "Obtient
 * le port de OID.". "securityprovidermanager_getoidport" misses, goes to any parent bundle, and
 * raises MissingResourceException if no bundle in the chain holds it.
 */
public class SecurityProviderResources_fr extends ListResourceBundle
{
  private static final Object[][] contents = {
    {"securityprovidermanager_properties", "Propri\u00e9t\u00e9s de configuration"},
    {"securityprovidermanager_securityProvider", "Type de fournisseur de s\u00e9curit\u00e9"},
    {"securityprovidermanager_getSecurityProvider", "Obtient le nom d'objet du MBean de fournisseur de s\u00e9curit\u00e9 pour une application donn\u00e9e."},
    {"securityprovidermanager_getAvailableSecurityProviders", "Obtient tous les fournisseurs de s\u00e9curit\u00e9 pris en charge."},
    {"securityprovidermanager_setProperty", "D\u00e9finit la propri\u00e9t\u00e9 de fournisseur de s\u00e9curit\u00e9."},
    {"securityprovidermanager_getProperty", "Obtient la propri\u00e9t\u00e9 de fournisseur de s\u00e9curit\u00e9."},
    {"securityprovidermanager_removeProperty", "Enl\u00e8ve la propri\u00e9t\u00e9 de fournisseur de s\u00e9curit\u00e9."},
    {"securityprovidermanager_listUsers", "R\u00e9pertorie tous les utilisateurs."},
    {"securityprovidermanager_listUsers_realm", "R\u00e9pertorie tous les utilisateurs dans un domaine (realm) donn\u00e9."},
    {"securityprovidermanager_listUserswRole", "R\u00e9pertorie tous les utilisateurs, dans un domaine (realm) donn\u00e9, ayant le r\u00f4le indiqu\u00e9."},
    {"securityprovidermanager_listUserswPerm", "R\u00e9pertorie tous les utilisateurs, dans un domaine (realm) donn\u00e9, ayant le droit d'acc\u00e8s indiqu\u00e9."},
    {"securityprovidermanager_listRoles", "R\u00e9pertorie tous les r\u00f4les."},
    {"securityprovidermanager_listRoles_realm", "R\u00e9pertorie tous les r\u00f4les dans un domaine (realm) donn\u00e9."},
    {"securityprovidermanager_listRoles_realm_user", "R\u00e9pertorie tous les r\u00f4les dans un domaine (realm) pour l'utilisateur indiqu\u00e9."},
    {"securityprovidermanager_listUserRoles", "R\u00e9pertorie tous les r\u00f4les de tous les utilisateurs dans un domaine (realm) donn\u00e9."},
    {"securityprovidermanager_listRoleRoles", "R\u00e9pertorie tous les r\u00f4les, dans un domaine (realm) donn\u00e9, ayant le r\u00f4le indiqu\u00e9."},
    {"securityprovidermanager_listRealms", "R\u00e9pertorie tous les domaines (realms)."},
    {"securityprovidermanager_listLoginModules", "R\u00e9pertorie les modules de connexion de toutes les applications."},
    {"securityprovidermanager_listLoginModules_application", "R\u00e9pertorie tous les modules de connexion de l'application indiqu\u00e9e."},
    {"securityprovidermanager_listLoginModule", "R\u00e9pertorie les d\u00e9tails du module de connexion indiqu\u00e9 de l'application sp\u00e9cifi\u00e9e."},
    {"securityprovidermanager_addUser", "Ajoute un nouvel utilisateur au domaine (realm) indiqu\u00e9."},
    {"securityprovidermanager_addRole", "Ajoute un nouveau r\u00f4le au domaine (realm) indiqu\u00e9."},
    {"securityprovidermanager_addRealm", "Ajoute un nouveau domaine (realm)"},
    {"securityprovidermanager_setLoginModule", "Met \u00e0 jour le module de connexion indiqu\u00e9 de l'application sp\u00e9cifi\u00e9e si celui-ci est d\u00e9j\u00e0 configur\u00e9. Sinon, ajoute un nouveau module de connexion \u00e0 l'application."},
    {"securityprovidermanager_remUser", "Enl\u00e8ve l'utilisateur indiqu\u00e9 du domaine (realm) sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_remRole", "Enl\u00e8ve le r\u00f4le indiqu\u00e9 du domaine (realm) sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_remRealm", "Enl\u00e8ve le domaine (realm) indiqu\u00e9."},
    {"securityprovidermanager_remLoginModule", "Enl\u00e8ve le module de connexion indiqu\u00e9 de l'application sp\u00e9cifi\u00e9e."},
    {"securityprovidermanager_listUserPerms", "R\u00e9pertorie tous les droits d'acc\u00e8s accord\u00e9s \u00e0 l'utilisateur indiqu\u00e9."},
    {"securityprovidermanager_listRolePerms", "R\u00e9pertorie tous les droits d'acc\u00e8s accord\u00e9s au r\u00f4le indiqu\u00e9."},
    {"securityprovidermanager_listPrncplPerms", "R\u00e9pertorie tous les droits d'acc\u00e8s accord\u00e9s au principal indiqu\u00e9."},
    {"securityprovidermanager_grantUserPerm", "Accorde tous les droits d'acc\u00e8s indiqu\u00e9s \u00e0 l'utilisateur sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_grantRolePerm", "Accorde tous les droits d'acc\u00e8s indiqu\u00e9s au r\u00f4le sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_grantPrncplPerm", "Accorde tous les droits d'acc\u00e8s indiqu\u00e9s au principal sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_grantUserRole", "Accorde le r\u00f4le indiqu\u00e9 \u00e0 l'utilisateur sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_grantUserRoles", "Accorde les r\u00f4les indiqu\u00e9s \u00e0 l'utilisateur sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_grantRoleRole", "Accorde le r\u00f4le indiqu\u00e9 au r\u00f4le sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_revokeUserRole", "Enl\u00e8ve le r\u00f4le indiqu\u00e9 \u00e0 l'utilisateur sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_revokeUserRoles", "Enl\u00e8ve les r\u00f4les indiqu\u00e9s \u00e0 l'utilisateur sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_revokeRoleRole", "Enl\u00e8ve le r\u00f4le indiqu\u00e9 au r\u00f4le sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_revokeUserPerm", "Enl\u00e8ve le droit d'acc\u00e8s indiqu\u00e9 \u00e0 l'utilisateur sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_revokeRolePerm", "Enl\u00e8ve le droit d'acc\u00e8s indiqu\u00e9 au r\u00f4le sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_revokePrncplPerm", "Enl\u00e8ve le droit d'acc\u00e8s indiqu\u00e9 au principal sp\u00e9cifi\u00e9."},
    {"securityprovidermanager_setPasswd", "Modifie le mot de passe de l'utilisateur indiqu\u00e9."},
    {"securityprovidermanager_checkPwd", "Authentifie l'utilisateur indiqu\u00e9."},
    {"securityprovidermanager_parseOrionXML", "Analyse le fournisseur propre \u00e0 Orion."},
    {"securityprovidermanager_getRealmRoleCount", "Obtient le nombre de r\u00f4les dans le domaine (realm) indiqu\u00e9."},
    {"securityprovidermanager_getRealmUserCount", "Obtient le nombre d'utilisateurs dans le domaine (realm) indiqu\u00e9."},
    {"securityprovidermanager_getRealmsRoleCount", "Obtient le nombre de r\u00f4les dans tous les domaines (realms)."},
    {"securityprovidermanager_getRealmsUserCount", "Obtient le nombre d'utilisateurs dans tous les domaines (realms)."},
    {"securityprovidermanager_getRolesUserCount", "Obtient le nombre d'utilisateurs dans tous les r\u00f4les du domaine (realm) indiqu\u00e9."},
    {"securityprovidermanager_getJaznDataDescriptor", "Obtient les donn\u00e9es de fournisseur pour cette application."},
    {"securityprovidermanager_setSecurityProvider", "Obtient le fournisseur de s\u00e9curit\u00e9 et ses propri\u00e9t\u00e9s."},
    {"securityprovidermanager_getLDAPLoginModuleDefaultOptions", "Obtient les valeurs par d\u00e9faut des options de module de connexion pour le serveur indiqu\u00e9."},
    {"securityprovidermanager_getLDAPLoginModuleOptions", "Obtient la liste de tous les noms d'option pris en charge pour LDAPLoginModule."},
    {"securityprovidermanager_validateLDAPLoginModuleOptions", "Valide les options de LDAPLoginModule."},
    {"securityprovidermanager_getLoginModuleControlFlagTypes", "Obtient toutes les valeurs possibles de l'indicateur de contr\u00f4le de module de connexion."},
    {"securityprovidermanager_addIndirectUser", "Ajoute un utilisateur de mot de passe indirect."},
    {"securityprovidermanager_associateOC4JWithOID", "Configure l'instance OC4J de mani\u00e8re \u00e0 utiliser OID comme fournisseur de s\u00e9curit\u00e9."},
    {"securityprovidermanager_isOC4JAssociatedWithOID", "V\u00e9rifie si l'instance OC4J a \u00e9t\u00e9 associ\u00e9e \u00e0 OID."},
    {"securityprovidermanager_listOIDRealms", "R\u00e9pertorie tous les domaines (realms) de OID."},
    {"securityprovidermanager_listOIDRoles_realm", "R\u00e9pertorie tous les r\u00f4les de OID appartenant au domaine (realm) indiqu\u00e9."},
    {"securityprovidermanager_getOIDDefaultRealm", "Obtient le domaine (realm) par d\u00e9faut dans OID."},
    {"securityprovidermanager_getOIDHost", "Obtient le nom d'h\u00f4te de OID."},
    {"securityprovidermanager_getOIDPort", "Obtient le port de OID."},
    {"securityprovidermanager_setAssertionIssuerConfig", "D\u00e9finit le nom d'auteur d'assertion, l'alias de cl\u00e9 de certification racine d'auteur, le chemin de banque de cl\u00e9s d'auteur, le mot de passe de banque de cl\u00e9s d'auteur et le type de banque de cl\u00e9s d'auteur."},
    {"securityprovidermanager_getAssertionIssuerConfig", "D\u00e9finit tous les nom d'auteurs d'assertion et les alias de cl\u00e9 de certification racine d'auteur."},
    {"securityprovidermanager_removeAssertionIssuerConfig", "Supprime la configuration d'auteur d'assertion pour le nom d'auteur indiqu\u00e9."},
    {"securityprovidermanager_isConfigDirty", "V\u00e9rifie si le fournisseur de s\u00e9curit\u00e9 a \u00e9t\u00e9 chang\u00e9."},
    {"securityprovidermanager_isUserDeactivated", "V\u00e9rifie si l'utilisateur a \u00e9t\u00e9 d\u00e9sactiv\u00e9."},
    {"securityprovidermanager_setUserDeactivation", "D\u00e9finit la d\u00e9sactivation de l'utilisateur."} 

  };
  /**
   * getBundle creates class-based bundles reflectively through a public no-argument constructor.
   * Without this constructor, or with it made non-public, getBundle could not create this bundle
   * for French locales. The body is empty because all the text comes from the static table.
   */
  public SecurityProviderResources_fr(){}
  /**
   * Returns the static table itself. ListResourceBundle calls this the first time a key is
   * requested on an instance and stores every pair in its lookup map. After that, lookups read the
   * map and do not scan this array again, so the table is read once per instance rather than on
   * every getString call.
   */
  public Object[][] getContents(){return contents;}
}
