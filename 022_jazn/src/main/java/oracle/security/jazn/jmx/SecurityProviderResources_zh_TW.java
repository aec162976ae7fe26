/*
 * Supplies Traditional Chinese (zh_TW) display text for the properties and operations of a
 * security provider manager, keyed by strings such as "securityprovidermanager_listUsers". As a
 * ListResourceBundle subclass named with the zh_TW suffix, it is found by ResourceBundle.getBundle
 * when that locale is requested for the base name without the suffix. The lookup then reads the
 * pairs returned by getContents. The class holds no state beyond the static table and needs no
 * call order.
 */
package oracle.security.jazn.jmx;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle turns the rows from getContents into its own key lookup on first use and
 * throws NullPointerException if any key or value is null. A key missing here is looked up in the
 * parent bundle, and if no bundle has it, MissingResourceException is thrown. For example,
 * getString("securityprovidermanager_listRealms") returns the text meaning "list all realms".
 */
public class SecurityProviderResources_zh_TW extends ListResourceBundle
{
  /**
   * Getter method
   */
  public Object[][] getContents() 
  {
    // Returns the same static array on every call rather than a new one. ListResourceBundle reads
    // it while building its lookup, so each row must stay a two-element {key, value} pair.
    return contents;
  }

  /**
   * Each row pairs a key, made of the "securityprovidermanager_" prefix plus a property or
   * operation name, with its localized description. The first group covers descriptor properties
   * and the rest covers descriptor operations, but lookup ignores this grouping and the row order.
   * Different keys may share the same text: grantUserRole and grantUserRoles both map to the
   * sentence meaning "grant the specified role to the specified user". Adding an entry needs a key
   * that is unique in this table, or one row's value will replace the other's in the lookup map.
   */
  static private final Object[][] contents = {
    // Descriptor properties
    {"securityprovidermanager_properties", "組態特性"},
    {"securityprovidermanager_securityProvider", "安全提供者類型"},

    {"securityprovidermanager_getSecurityProvider", "取得指定之應用程式的「安全提供者 MBean」的「物件名稱」."},


    // Descriptor operations
    {"securityprovidermanager_getAvailableSecurityProviders", "取得所有支援的安全提供者."},
    {"securityprovidermanager_setProperty",  "設定安全提供者特性"},
    {"securityprovidermanager_getProperty",  "取得安全提供者特性"},
    {"securityprovidermanager_removeProperty",  "移除安全提供者特性"},
    {"securityprovidermanager_listUsers", "列出所有使用者"},
    {"securityprovidermanager_listUsers_realm", "列出指定範圍中的所有使用者"},
    {"securityprovidermanager_listUserswRole", "列出指定範圍中具有指定角色的所有使用者"},
    {"securityprovidermanager_listUserswPerm", "列出指定範圍中具有指定權限的所有使用者"},
    {"securityprovidermanager_listRoles", "列出所有角色"},
    {"securityprovidermanager_listRoles_realm", "列出指定範圍中的所有角色"},
    {"securityprovidermanager_listRoles_realm_user", "列出指定範圍中之指定使用者的所有角色"},
    {"securityprovidermanager_listUserRoles", "列出指定範圍中之所有使用者的所有角色"},
    {"securityprovidermanager_listRoleRoles", "列出指定範圍中具有指定角色的所有角色"},
    {"securityprovidermanager_listRealms", "列出所有範圍"},
    {"securityprovidermanager_listLoginModules", "列出所有應用程式的所有登入模組"},
    {"securityprovidermanager_listLoginModules_application", "列出指定之應用程式的所有登入模組"},
    {"securityprovidermanager_listLoginModule", "列出指定之應用程式的指定登入模組詳細資訊"},
    {"securityprovidermanager_addUser", "新增使用者至指定的範圍"},
    {"securityprovidermanager_addRole", "新增角色至指定的範圍"},
    {"securityprovidermanager_addRealm", "新增範圍"},
    {"securityprovidermanager_setLoginModule", "如果已經設定, 則更新指定之應用程式的指定登入模組, 否則新增該應用程式的登入模組."},
    {"securityprovidermanager_remUser", "移除指定範圍的指定使用者"},
    {"securityprovidermanager_remRole", "移除指定範圍的指定角色"},
    {"securityprovidermanager_remRealm", "移除指定範圍"},
    {"securityprovidermanager_remLoginModule", "移除指定應用程式的指定登入模組"},
    {"securityprovidermanager_listUserPerms", "列出授與指定使用者的所有權限"},
    {"securityprovidermanager_listRolePerms", "列出授與指定角色的所有權限"},
    {"securityprovidermanager_listPrncplPerms", "列出授與指定主要項目的所有權限"},
    {"securityprovidermanager_grantUserPerm", "將指定的權限授與指定的使用者"},
    {"securityprovidermanager_grantRolePerm", "將指定的權限授與指定的角色"},
    {"securityprovidermanager_grantPrncplPerm", "將指定的權限授與指定的主要項目"},
    {"securityprovidermanager_grantUserRole", "將指定的角色授與指定的使用者"},
    {"securityprovidermanager_grantUserRoles", "將指定的角色授與指定的使用者"},
    {"securityprovidermanager_grantRoleRole", "將指定的角色授與指定的角色"},
    {"securityprovidermanager_revokeUserRole", "撤銷指定之使用者的指定角色"},
    {"securityprovidermanager_revokeUserRoles", "撤銷指定之使用者的指定角色"},
    {"securityprovidermanager_revokeRoleRole", "撤銷指定之角色的指定角色"},
    {"securityprovidermanager_revokeUserPerm", "撤銷指定之使用者的指定權限"},
    {"securityprovidermanager_revokeRolePerm", "撤銷指定之角色的指定權限"},
    {"securityprovidermanager_revokePrncplPerm", "撤銷指定之主要項目的指定權限"},
    {"securityprovidermanager_setPasswd", "變更指定之使用者的密碼"},
    {"securityprovidermanager_checkPwd", "認證指定的使用者"},
    {"securityprovidermanager_parseOrionXML", "剖析 Orion 特定提供者"},
    {"securityprovidermanager_getRealmRoleCount", "取得指定範圍中的角色數目"},
    {"securityprovidermanager_getRealmUserCount", "取得指定範圍中的使用者數目"},
    {"securityprovidermanager_getRealmsRoleCount", "取得所有範圍中的角色數目"},
    {"securityprovidermanager_getRealmsUserCount", "取得所有範圍中的使用者數目"},
    {"securityprovidermanager_getRolesUserCount", "取得指定範圍之所有角色中的使用者數目"},
    {"securityprovidermanager_getJaznDataDescriptor", "取得此應用程式的提供者資料"},
    {"securityprovidermanager_setSecurityProvider", "設定安全提供者和安全提供者特性"},
    {"securityprovidermanager_getLDAPLoginModuleDefaultOptions", "取得指定之伺服器的登入模組選項預設值."},
    {"securityprovidermanager_getLDAPLoginModuleOptions", "取得 LDAPLoginModule 的所有支援選項名稱清單."},
    {"securityprovidermanager_validateLDAPLoginModuleOptions", "驗證 LDAPLoginModule 選項."},
    {"securityprovidermanager_getLoginModuleControlFlagTypes", "取得登入模組控制旗標的所有可能值."},
    {"securityprovidermanager_addIndirectUser", "新增間接密碼的使用者."},
    {"securityprovidermanager_associateOC4JWithOID", "設定 OC4J 執行處理使用 OID 作為安全提供者."},
    {"securityprovidermanager_isOC4JAssociatedWithOID", "檢查 OC4J 執行處理是否已經與 OID 關聯."},
    {"securityprovidermanager_listOIDRealms", "列示 OID 的所有範圍."},
    {"securityprovidermanager_listOIDRoles_realm", "列示屬於 OID 之指定範圍的所有角色."},
    {"securityprovidermanager_getOIDDefaultRealm", "取得 OID 的預設範圍."},
    {"securityprovidermanager_getOIDHost", "取得 OID 主機名稱."},
    {"securityprovidermanager_getOIDPort", "取得 OID 連接埠."},
    {"securityprovidermanager_setAssertionIssuerConfig", "設定判斷提示發出者名稱 , 發出者根憑證金鑰別名, 發出者金鑰儲存庫路徑, 發出者金鑰儲存庫密碼, 發出者金鑰儲存庫類型"},
    {"securityprovidermanager_getAssertionIssuerConfig", "取得所有判斷提示發出者名稱, 發出者根憑證金鑰別名."},
    {"securityprovidermanager_removeAssertionIssuerConfig", "移除指定之發出者名稱的判斷提示發出者組態."},
    {"securityprovidermanager_isConfigDirty", "檢查是否已經變更安全提供者."},
    {"securityprovidermanager_isUserDeactivated", "檢查是否已將使用者停用."},
    {"securityprovidermanager_setUserDeactivation", "停用設定使用者."},
  };

}
