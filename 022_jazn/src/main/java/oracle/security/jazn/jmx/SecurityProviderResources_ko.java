/*
 * Supplies Korean text for the descriptions of security provider management attributes and
 * operations. Each key is an operation or attribute name after a shared "securityprovidermanager_"
 * prefix. The standard ResourceBundle lookup selects this class for a Korean locale when the base
 * name is SecurityProviderResources. Any key missing here is resolved through the parent bundle
 * chain. The entries cover configuration properties, listing and editing users, roles, realms and
 * login modules, permission and role grants and revocations, counts, directory-service settings
 * and assertion issuer configuration.
 */
package oracle.security.jazn.jmx;

import java.util.ListResourceBundle;

/**
 * The "_ko" suffix on the class name is what links this bundle to the Korean locale during lookup,
 * so renaming the class would make lookups fall back to the parent bundle.
 */
public class SecurityProviderResources_ko extends ListResourceBundle {
    
    /**
     * Each row is a pair holding a key and then its text. ListResourceBundle copies these pairs
     * into a map on first lookup. A null key or value makes that load throw NullPointerException,
     * and when a key appears twice the later row replaces the earlier one. Keys must match the
     * names callers pass exactly. A misspelled key here is never found, so the parent's text is
     * shown, or MissingResourceException is thrown if no bundle has it. Values are read through
     * getString, which casts them, so a non-String value would fail with ClassCastException at
     * that point.
     */
    private static final Object[][] contents = {

	{"securityprovidermanager_properties", "구성 속성"},
	{"securityprovidermanager_securityProvider", "보안 제공자 유형"},
	{"securityprovidermanager_getSecurityProvider","특정 응용 프로그램에 대해 보안 제공자 MBean의 객체 이름 가져오기"},
	{"securityprovidermanager_getAvailableSecurityProviders", "지원되는 모든 보안 제공자 가져오기"},
	{"securityprovidermanager_setProperty", "보안 제공자 속성 설정"},
	{"securityprovidermanager_getProperty", "보안 제공자 속성 가져오기"},
	{"securityprovidermanager_removeProperty", "보안 제공자 속성 제거"},

	{"securityprovidermanager_listUsers", "모든 사용자 나열"},
	{"securityprovidermanager_listUsers_realm", "특정 영역의 모든 사용자 나열"},
	{"securityprovidermanager_listUserswRole", "지정된 롤이 있는 특정 영역의 모든 사용자 나열"},
	{"securityprovidermanager_listUserswPerm", "지정된 권한이 있는 특정 영역의 모든 사용자 나열"},
	{"securityprovidermanager_listRoles", "모든 롤 나열" },
	{"securityprovidermanager_listRoles_realm", "특정 영역의 모든 롤 나열"},
	{"securityprovidermanager_listRoles_realm_user", "특정 영역의 지정된 사용자에 대해 모든 롤 나열"},
	{"securityprovidermanager_listUserRoles", "특정 영역의 모든 사용자에 대해 모든 롤 나열"},
	{"securityprovidermanager_listRoleRoles", "지정된 롤이 있는 특정 영역의 모든 롤 나열"},
	{"securityprovidermanager_listRealms", "모든 영역 나열"},
	{"securityprovidermanager_listLoginModules", "모든 응용 프로그램에 대해 모든 로그인 모듈 나열"},
	{"securityprovidermanager_listLoginModules_application","특정 응용 프로그램에 대해 모든 로그인 모듈 나열"},
	{"securityprovidermanager_listLoginModule", "특정 응용 프로그램에 대해 지정된 로그인 모듈 세부 정보 나열"},

	{"securityprovidermanager_addUser", "특정 영역에 새 사용자 추가"},
	{"securityprovidermanager_addRole", "특정 영역에 새 롤 추가"},
	{"securityprovidermanager_addRealm", "새 영역 추가"},
	{"securityprovidermanager_setLoginModule", "특정 응용 프로그램에 대해 이미 구성된 로그인 모듈이 있으면 갱신하고, 없으면 응용 프로그램에 새 로그인 모듈 추가"},

	{"securityprovidermanager_remUser", "특정 영역에서 지정된 사용자 제거"},
	{"securityprovidermanager_remRole", "특정 영역에서 지정된 롤 제거"},
	{"securityprovidermanager_remRealm", "특정 영역 제거"},
	{"securityprovidermanager_remLoginModule", "특정 응용 프로그램에서 지정된 로그인 모듈 제거"},

	{"securityprovidermanager_listUserPerms", "특정 사용자에게 부여된 모든 권한 나열"},
	{"securityprovidermanager_listRolePerms", "특정 롤에 부여된 모든 권한 나열"},
	{"securityprovidermanager_listPrncplPerms", "특정 주체에 부여된 모든 권한 나열"},
	{"securityprovidermanager_grantUserPerm", "특정 사용자에게 지정된 권한 부여"},
	{"securityprovidermanager_grantRolePerm", "특정 롤에 지정된 권한 부여"},
	{"securityprovidermanager_grantPrncplPerm", "특정 주체에 지정된 권한 부여"},

	{"securityprovidermanager_grantUserRole", "특정 사용자에게 지정된 단일 롤 부여"},
	{"securityprovidermanager_grantUserRoles", "특정 사용자에게 지정된 복수 롤 부여"},
	{"securityprovidermanager_grantRoleRole", "특정 롤에 지정된 롤 부여"},
	{"securityprovidermanager_revokeUserRole", "특정 사용자의 지정된 단일 롤 취소"},
	{"securityprovidermanager_revokeUserRoles", "특정 사용자의 지정된 복수 롤 취소"},
	{"securityprovidermanager_revokeRoleRole", "특정 롤의 지정된 롤 취소"},
	{"securityprovidermanager_revokeUserPerm", "특정 사용자의 지정된 권한 취소"},
	{"securityprovidermanager_revokeRolePerm", "특정 롤의 지정된 권한 취소"},
	{"securityprovidermanager_revokePrncplPerm", "특정 주체의 지정된 권한 취소"},

	{"securityprovidermanager_setPasswd", "특정 사용자의 암호 변경"},
	{"securityprovidermanager_checkPwd", "특정 사용자 인증"},

	{"securityprovidermanager_parseOrionXML", "Orion 관련 제공자 구문 분석"},
	{"securityprovidermanager_getRealmRoleCount", "특정 영역의 롤 수 가져오기"},
	{"securityprovidermanager_getRealmUserCount", "특정 영역의 사용자 수 가져오기"},
	{"securityprovidermanager_getRealmsRoleCount", "모든 영역의 롤 수 가져오기"},
	{"securityprovidermanager_getRealmsUserCount", "모든 영역의 사용자 수 가져오기"},
	{"securityprovidermanager_getRolesUserCount", "특정 영역에 대한 모든 롤의 사용자 수 가져오기"},

	{"securityprovidermanager_getJaznDataDescriptor", "이 응용 프로그램의 제공자 데이터 가져오기"},
	{"securityprovidermanager_setSecurityProvider", "보안 제공자 및 보안 제공자 속성 설정"},
	{"securityprovidermanager_getLDAPLoginModuleDefaultOptions", "특정 서버에 대한 로그인 모듈 옵션 기본값 가져오기"},
	{"securityprovidermanager_getLDAPLoginModuleOptions", "LDAPLoginModule에 대해 지원되는 모든 옵션 이름 목록 가져오기"},
	{"securityprovidermanager_validateLDAPLoginModuleOptions", "LDAPLoginModule 옵션 검증"},
	{"securityprovidermanager_getLoginModuleControlFlagTypes", "로그인 모듈 제어 플래그에 사용할 수 있는 모든 값 가져오기"},
	{"securityprovidermanager_addIndirectUser", "간접 암호 사용자 추가"},

	{"securityprovidermanager_associateOC4JWithOID", "OID를 보안 제공자로 사용할 수 있도록 OC4J 인스턴스 구성"},
	{"securityprovidermanager_isOC4JAssociatedWithOID", "OC4J 인스턴스가 OID와 연관되어 있는지 확인"},
	{"securityprovidermanager_listOIDRealms", "OID에서 모든 영역 나열"},
	{"securityprovidermanager_listOIDRoles_realm", "특정 영역에 속하는 OID에서 모든 롤 나열"},
	{"securityprovidermanager_getOIDDefaultRealm", "OID에서 기본 영역 가져오기"},
	{"securityprovidermanager_getOIDHost", "OID 호스트 이름 가져오기"},
	{"securityprovidermanager_getOIDPort", "OID 포트 가져오기"},

	{"securityprovidermanager_setAssertionIssuerConfig", "경보 발행자 이름, 발행자 루트 인증서 키 별칭, 발행자 키 저장소 경로, 발행자 키 저장소 암호, 발행자 키 저장소 유형 설정"},
	{"securityprovidermanager_getAssertionIssuerConfig", "모든 경보 발행자 이름, 발행자 루트 인증서 키 별칭 가져오기"},
	{"securityprovidermanager_removeAssertionIssuerConfig", "특정 발행자 이름에 대한 경보 발행자 구성 제거" },

	{"securityprovidermanager_isConfigDirty", "보안 제공자가 변경되었는지 확인"},
	{"securityprovidermanager_isUserDeactivated", "사용자 비활성화 여부 확인"},
	{"securityprovidermanager_setUserDeactivation", "사용자 비활성화 설정"}

    };

    /**
     * ListResourceBundle calls this when it builds its lookup map, not on every getString, and
     * this method returns the shared static array itself.
     */
    public Object[][] getContents() {
	return contents;
    }
}
