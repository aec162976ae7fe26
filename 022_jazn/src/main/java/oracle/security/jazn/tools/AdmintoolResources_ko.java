/*
 * Supplies Korean manual-page text for the administration tool's commands as a
 * java.util.ListResourceBundle. Each entry pairs a key, "man-" followed by a command name, with
 * one preformatted page whose tabs and newlines lay out the name, usage, description and case
 * sections for a terminal. The class keeps no state beyond one static table, and getContents hands
 * that table to the ListResourceBundle base class. The base class reads it on the first lookup and
 * answers later getString or getObject calls from its own map.
 */
package oracle.security.jazn.tools;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches a class whose name carries the _ko suffix when the requested
 * locale is Korean. It searches for this class through the package and base name, so renaming or
 * moving it stops that lookup from finding it. Subclassing ListResourceBundle means only
 * getContents has to be written; handleGetObject, key enumeration and the fallback to a parent
 * bundle come from the base class. A key missing here yields null from handleGetObject, and
 * getString then tries the parent bundle before throwing MissingResourceException.
 */
public class AdmintoolResources_ko extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it first needs a key and copies each pair into a hash map
     * keyed by the first element. Every first element must therefore be a String and every second
     * element non-null, or that load fails. Later lookups use the map, not the array, so this
     * method normally runs once per bundle instance. Because each value here is a String, callers
     * can use getString, for example getString("man-pwd") for the pwd page, without a
     * ClassCastException.
     */
    public Object[][] getContents() {
	// The static array itself is returned, not a copy, so every call sees the same object as the
	// class field. No per-call allocation happens, and the table is built once when the class is
	// initialised. Anything written into the returned rows would change this shared table. That
	// change would reach only bundles that load their map afterwards, since a map that is already
	// built does not read the array again.
	return contents;
    }

    /**
     * Each row is a {key, value} pair; the key is the lookup name and the value is the complete
     * page for that command. Each value is a chain of + joined string literals, a constant
     * expression, so the Java compiler folds it into one string and no concatenation happens at
     * run time. When two rows share a key, the later row's value replaces the earlier one as the
     * map is filled. For "man-revokerole", the result is the second page, whose usage line ends in
     * <to_role>, not the first page's <from_role>. New commands need a row whose key follows the
     * same "man-" plus name pattern.
     */
    private static final Object[][] contents = {
	{"man-cd",		"명령문\n"+
                                "\tcd - 작업 디렉토리 변경\n"+
                                "\n"+
                                "사용법\n"+
                                "\tcd [ argument ]\n"+
                                "\n"+
                                "설명\n"+
                                "\tcd 유틸리티는 현재 셸의 작업 디렉토리를\n"+
			        "\t변경합니다. 작업 디렉토리는 영역, 사용자,\n"+
                                "\t롤 및 권한에 대한 상대적 표현입니다. \n"+
                                "\t피연산자 없이 호출된 경우 명령은 아무 영향을 주지 \n"+
                                "\t않습니다.\n" },
	{"man-ls",		"명령문\n"+
                                "\tls - 디렉토리 내용 나열\n"+
                                "\n"+
                                "사용법\n"+
                                "\tls\n"+
                                "\n"+
                                "설명\n"+
                                "\t각 디렉토리에 대해 ls는 디렉토리 내용을 나열합니다.\n"+
                                "\t디렉토리 내용은 현재 영역, 정책 및\n"+
                                "\t로그인 모듈 상태에 대한 정보에 매핑됩니다. 예를 들면, 루트 디렉토리에 있는\n"+
                                "\tls는 모든 영역을 나열하며, 영역의 사용자 하위 디렉토리에\n"+
                                "\t있는 ls를 호출하면 영역에 있는 모든 사용자가\n"+
                                "\t나열됩니다.\n"+
                                "\n" },
	{"man-add",		"명령문\n"+
                                "\tmkdir, mk, add - 디렉토리 작성\n"+
                                "\n"+
                                "사용법\n"+
                                "\tmkdir <directory name> [additional parameters]\n"+
                                "설명\n"+
                                "\tmkdir 명령은 현재 작업 디렉토리 내에\n"+
                                "\t이름이 지정된 디렉토리를 만듭니다. 결과 디렉토리는\n"+
                                "\t현재 작업 디렉토리에 따라 새 영역, 사용자,\n"+
                                "\t롤, 로그인 모듈 또는 권한을 나타냅니다. 예를 들어,\n"+
                                "\t루트 디렉토리에서 실행된 mkdir 명령은 영역을 생성하는 반면,\n"+
                                "\t영역의 사용자 하위 디렉토리에서 실행된 mkdir 명령은\n"+
                                "\t영역에 새 사용자를 생성합니다.\n"+
                                "\t일부 mkdir 명령을 성공적으로 실행하려면 추가\n"+
                                "\t매개변수가 필요합니다.\n"+
                                "사례\n"+
				"\t/realms           새 영역을 생성하는 동안 mkdir\n"+
				"\t                  명령은 XML 제공자 유형에 대해 네 개의 매개변수를\n"+
				"\t                  필요로 하고, LDAP 제공자에 대해서는 여섯 개의 매개변수를\n"+
				"\t                  필요로 합니다. XML에 필요한 네 개의\n"+
				"\t                  매개변수는 <realm name>  <admin name>\n"+
				"\t                  <admin password>  <admin role>입니다.\n"+
				"\t                  여기서 관리자 사용자와 관리자 롤은\n"+
				"\t                  영역과 함께 생성됩니다. LDAP에 필요한\n"+
				"\t                  여섯 개의 매개변수는 <realm name>\n"+
				"\t                  <admin name> <user search base> <role\n"+
				"\t                  search base> <realm type>입니다. \n"+
				"\t../users          사용자를 생성할 때 mkdir 명령에 필요한\n"+
				"\t                  두 개의 매개변수는\n"+
				"\t                  <user name> <passwd>입니다.\n"+
				"\t../roles          롤 생성 또는 부여 시 추가\n"+
				"\t                   매개변수는 필요하지 않습니다.\n"+
                                "\t../permissions    권한 생성을 지원하지\n"+
				"\t                  않습니다.\n"+
				"\t../loginmodules   응용 프로그램을 생성할 때\n"+
				"\t                  mkdir 명령에 필요한 매개변수는\n"+
				"\t                  세 개입니다. 매개변수는\n"+
				"\t                  <application_name> <loginm-\n"+
				"\t                  odule_class> <control_flag> <options> 순서로 제공됩니다.\n"+
				"\t../loginmodules/  기존 응용 프로그램에 대해\n"+
				"\t<application>     새 로그인 모듈을 생성할 때 mkdir\n"+
				"\t                  명령에 필요한 매개변수는 최소 두 개입니다.\n"+
				"\t                  매개변수는 \n"+
				"\t                  <loginmodule_class> <control_flag>\n"+
				"\t                  <options> 순서로 제공됩니다.\n"+
				"\t../options        로그인 모듈에 대해 새 옵션을 생성할 때\n"+
				"\t                  정확히 한 개의\n"+
				"\t                  <name>=<value> 형식으로 된 매개변수가 필요합니다.\n"+
				"\n" },
	{"man-set",		"명령문\n"+
                                "\tset - 항목 값 갱신\n"+
                                "\n"+
                                "사용법\n"+
                                "\tset <name>=<value>\n"+
                                "\n"+
                                "설명\n"+
                                "\tset 유틸리티는 지정된 이름의 값을 갱신합니다.\n"+
                                "\t이 유틸리티는 현재 작업 디렉토리에 따라\n"+
				"\t로그인 모듈 클래스, 로그인 모듈 제어 플래그,\n"+
				"\t로그인 모듈 클래스 옵션을 갱신하는 데 사용됩니다.\n"+
                                "사례\n"+
                                "\t../loginmodules/  로그인 모듈 클래스의 이름 및\n"+
                                "\t<application>/    제어 플래그는 각각\n"+
                                "\t<loginmodule>     class=<class_name>\n"+
                                "\t                  및 control_flag=<control_flag> 구문을 사용하여\n"+
                                "\t                  갱신됩니다.\n"+
				"\t../options        로그인 모듈의 \n"+
				"\t                  기존 옵션 값은\n"+
				"\t                  <name>=<value> 구문을 사용하여 갱신됩니다.\n"+
                                "\n" },
	{"man-rm",		"명령문\n"+
                                "\trm - 디렉토리 항목 제거\n"+
                                "\n"+
                                "사용법\n"+
                                "\trm <directory name>\n"+
                                "\n"+
                                "설명\n"+
                                "\trm 유틸리티는 지정된 디렉토리 항목을 제거합니다.\n"+
                                "\t그 결과 현재 작업 디렉토리에 따라\n"+
                                "\t영역 정책 및 로그인 모듈 관리 공간의 삭제 또는 취소 명령에\n"+
                                "\t매핑됩니다.\n"+
                                "\n" },
	{"man-pwd",		"명령문\n"+
                                "\tpwd - 작업 디렉토리 이름 반환\n"+
                                "\n"+
                                "사용법\n"+
                                "\tpwd\n"+
                                "\n"+
                                "설명\n"+
                                "\tpwd는 사용자가 현재 작업 중인 현재 작업 디렉토리에\n"+
                                "\t해당하는 절대 경로명을 반환합니다.\n"+
                                "\n" },
	{"man-clear",		"명령문\n"+
                                "\tclear - 터미널 화면 내용 지우기\n"+
                                "\n"+
                                "사용법\n"+
                                "\tclear\n"+
                                "\n"+
                                "설명\n"+
                                "\tclear는 80개의 빈 행을 출력하여 화면 내용을 지웁니다.\n"+
                                " \n" },
	{"man-help",		"명령문\n"+
                                "\thelp - 사용 도움말 화면 표시\n"+
                                "\n"+
                                "사용법\n"+
                                "\thelp [<command>]\n"+
                                "\n"+
                                "설명\n"+
                                "\thelp 명령은 제공된 명령에 대한 사용법을 표시합니다.\n"+
                                "\t인수 없이 도움말을 호출하면 모든 명령행 명령의\n"+
                                "\t 정확한 도움말이 나열됩니다. 셸 모드에서 help\n"+
                                "\t명령은 JAZN  셸에만 해당하는 모든 명령을 표시합니다.\n"+
                                "\t-help를 사용하면 일반적으로 명령행에 사용할 수 있는\n"+
                                "\t명령이 표시됩니다.\n"+
                                "\n" },
	{"man-man",		"명령문\n"+
                                "\tman - 참조 정보 표시\n"+
                                "\n"+
                                "사용법\n"+
                                "\tman <명령>\n"+
                                "\n"+
                                "설명\n"+
                                "\tman 명령은 지정된 명령에 대한 정보를\n"+
                                "\t표시합니다.\n"+
                                "\n" },
	{"man-listusers",	"명령문\n"+
                                "\tlistusers - 사용자 나열\n"+
                                "\n"+
                                "사용법\n"+
                                "\tlistusers [<realm> [-role <role>|-perm <permission>]]\n"+
                                "\n"+
                                "설명\n"+
                                "\tlistusers 명령은 특정 롤에 속하거나 지정된 권한을\n"+
                                "\t가지고 있는 지정된 영역의 사용자를 나열합니다.\n"+
                                "\t인수 없이 listusers를 호출하면 모든 영역의 모든 사용자가\n"+
                                "\t나열됩니다.\n"+
                                "\n"+
                                "사례\n"+
                                "\n"+
                                "\tNo_Parameter               모든 영역의 사용자 나열\n"+
                                "\n"+
                                "\t<realm>                    영역의 모든 사용자 나열\n"+
                                "\n"+
                                "\t<realm> -role <role>       지정된 영역에 지정된 롤을\n"+
                                "\t                     보유하고 있는 모든 사용자 나열\n"+
                                "\n"+
                                "\t<realm> -perm <permission> 지정된 영역에 지정된 권한을\n"+
                                "\t                     보유하고 있는 모든 사용자 \n"+
                                "\t나열\n"+
                                "\n" },
	{"man-listroles",	"명령문\n"+
                                "\tlistroles - 롤 나열\n"+
                                "\n"+
                                "사용법\n"+
                                "\tlistroles [<realm> [<user>|-role <role>]]\n"+
                                "\n"+
                                "설명\n"+
                                "\tlistroles 명령은 특정 롤에 속하거나 지정된 권한을 \n"+
                                "\t가지고 있는 지정된 영역의 롤을 \n"+
                                "\t나열합니다. 인수 없이 listroles를 호출하면l\n"+
                                "\t모든 영역의 모든 롤이 나열됩니다.\n"+
                                "\n"+
                                "사례\n"+
                                "\n"+
                                "\tNo_Parameter               모든 영역의 모든 롤 나열\n"+
                                "\n"+
                                "\t<realm>                    영역의 모든 롤 나열\n"+
                                "\n"+
                                "\t<realm> -role <role>       영역에 롤이 지정되어 있는\n"+
                                "\t                           모든 롤 나열\n"+
                                "\n"+
                                "\t<realm> -perm <permission> 영역에 권한이 지정되어 있는 \n"+
                                "\t                           모든 롤 나열\n"+
                                "\n" },
	{"man-listrealms",	"명령문\n"+
                                "\tlistrealms - 영역 나열\n"+
                                "\n"+
                                "사용법\n"+
                                "\tlistrealms [<realm>]\n"+
                                "\n"+
                                "설명\n"+
                                "\t listrealms  명령은 '*' 대체 문자를 최대 한 개 포함할 수 있는\n"+
                                "\t<realm>과 일치하는 모든 영역을 나열합니다.\n"+
                                "\t인수 없이 listrealms를 호출하면 시스템의\n"+
                                "\t모든 영역이 나열됩니다.\n"+
                                "\n" },
	{"man-listperms",	"명령문\n"+
                                "\tlistperms - 권한 나열\n"+
                                "\n"+
                                "사용법\n"+
                                "\tlistperms [<realm> {-user <user> |-role <role>} |\n"+
                                "\t   <principal_class> <principal_params> | <permission_name>] |\n"+
                                "\n"+
                                "설명\n"+
                                "\tlistperms 명령은 사용자, 롤 또는 주체에 부여되거나\n"+
                                "\t'*' 대체 문자를 최대 한 개 포함할 수 있는 <permission_name>과\n"+
                                "\tc일치하는 권한을 나열합니다.\n"+
                                "\n"+
                                "사례\n"+
                                "\n"+
                                "\tNo_Parameter               등록된 모든 권한을\n"+
                                "\t                           표시 이름별로 나열합니다.\n"+
                                "\t<realm> <user>             지정된 사용자에게 부여된\n"+
                                "\t                           모든 권한을 나열합니다.\n"+
                                "\t<realm> -role <role>      지정된 롤에 부여된\n"+
                                "\t                           모든 권한을 나열합니다.\n"+
                                "\t<principal_class>          지정된 주체에 부여된\n"+
                                "\t        <principal_params> 모든 권한을 나열합니다.\n"+
                                "\t<permission_name>          <permission_name>과 일치하는\n"+
                                "\t                           모든 권한을 나열합니다.\n"+
                                "\n" },
	{"man-listperm",	"명령문\n"+
                                "\tlistperm - 권한에 대한 세부 정보 나열\n"+
                                "\n"+
                                "사용법\n"+
                                "\tlistperm <permission name>\n"+
                                "\n"+
                                "설명\n"+
                                "\tlistperm 명령은 표시 이름, 클래스,\n"+
                                "\t설명 및 작업과 같은 정보를 포함하여 지정된\n"+
                                "\t권한에 대한 세부 정보를 표시합니다.\n"+
                                "" },
	{"man-listprncpls",	"명령문\n"+
                                "\tlistprncpls - 등록된 모든 주체 클래스 나열\n"+
                                "\n"+
                                "사용법\n"+
                                "\tlistprncpls [<principal_name>]\n"+
                                "\n"+
                                "설명\n"+
                                "\tlistprncpl 명령은 '*' 대체 문자를 최대 한 개 포함할 수 있는\n"+
                                "\t<principal_name>과 일치하는 모든 주체 클래스를\n"+
                                "\t나열합니다. 인수 없이 listprncpls를\n"+
                                "\t호출하면 PrincipalClassManager를 사용하여 등록된 모든 주체 클래스가\n"+
                                "\t나열됩니다.\n"+
                                "\n" },
	{"man-listprncpl",	"명령문\n"+
                                "\tlistprncpl - 주체에 대한 세부 정보 나열\n"+
                                "\n"+
                                "사용법\n"+
                                "\tlistprncpl <주체 이름>\n"+
                                "\n"+
                                "설명\n"+
                                "\tlistprncpl 명령은 표시 이름, 클래스, 설명\n"+
                                "\t및 작업과 같은 정보를 포함하여 지정된\n"+
                                "\t주체에 대한 세부 정보를 표시합니다.\n"+
                                "" },
	{"man-listloginmodules",	"명령문\n"+
                                "\tlistloginmodules - 등록된 로그인 모듈 클래스 나열\n"+
                                "\n"+
                                "사용법\n"+
                                "\tlistloginmodules [<application name> [<login-module_class>]]\n"+
                                "\n"+
                                "설명\n"+
                                "\tlistloginmodules 명령은 제공된 응용 프로그램에 대해\n"+
                                "\t등록된 로그인 모듈 클래스 이름을 표시하거나\n"+
                                "\t로그인 모듈에 대한 세부 정보를 나열합니다.\n"+
                                "\t인수 없이 listloginmodules를 호출하면\n"+
                                "\t모든 응용 프로그램에 대한 모든 로그인 모듈이 나열됩니다.\n"+
                                "\n"+
                                "사례\n"+
                                "\n"+
                                "\tNo_Parameter               모든 응용 프로그램에 대한\n"+
                                "\t                           모든 로그인 모듈을 나열합니다.\n"+
                                "\n"+
                                "\t<application name>         지정된 응용 프로그램의\n"+
                                "\t                           모든 로그인 모듈을 나열합니다.\n"+
                                "\n"+
                                "\t<application name>         로그인 모듈에 대한\n"+
                                "\t<login-module_class>       자세한 설명을 나열합니다.\n"+
                                "\n" },
	{"man-adduser",		"명령문\n"+
                                "\tadduser - 새 사용자 생성\n"+
                                "\n"+
                                "사용법\n"+
                                "\tadduser <realm> <username> <password>\n"+
                                "\n"+
                                "설명\n"+
                                "\tadduser 명령은 지정된 영역에 지정된 암호를 사용하여\n"+
                                "\t 새 사용자를 생성합니다. 암호 없이 사용자를 삽입하려면 \n"+
                                "\t사용자 암호로 -null을 사용하십시오. 이 기능은 현재\n"+
                                "\tLDAP 제공자에는 지원되지 않습니다.\n"+
                                "\n" },
	{"man-addrole",		"명령문\n"+
                                "\taddrole - 새 롤 생성\n"+
                                "\n"+
                                "사용법\n"+
                                "\taddrole <realm> <role>\n"+
                                "\n"+
                                "설명\n"+
                                "\taddrole 명령은 지정된 영역에 새 롤을\n"+
                                "\t생성합니다. 이 기능은 현재 LDAP 제공자에 대해 지원되지\n"+
                                "\t않습니다.\n"+
                                "\n" },
	{"man-addrealm",		"명령문\n"+
                                "\taddrealm - 새 영역 추가\n"+
                                "\n"+
                                "사용법\n"+
                                "\taddrealm <realm> <admin> {<adminpwd> <adminrole> |\n"+
                                "\n"+
                                "\t         <adminrole> <userbase> <rolebase> <realmtype>}\n"+
                                "설명\n"+
                                "\taddrealm 명령은 시스템에 새 영역을 생성합니다.\n"+
                                "\t영역 생성 구문은 제공자 유형에 따라 매우 달라질\n"+
                                "\t수 있습니다.\n"+
                                "\n"+
                                "사례\n"+
                                "\n"+
                                "\t<realm> <admin>            \n"+
                                "\t<adminpwd> <adminrole>     지정된 관리자 사용자, \n"+
                                "\t                           암호 및 롤을 사용하여 xml 영역을 생성합니다.\n"+
                                "\n"+
                                "\t<realm> <admin>            \n"+
                                "\t<adminrole> <userbase>     지정된 관리자 롤,\n"+
                                "\t<rolebase> <realmtype>     사용자 검색 기준, 롤 검색 기준\n"+
                                "\t                           및 영역 유형을 사용하여 ldap 영역을 생성합니다.\n"+
                                "\n" },
	{"man-addperm",		"명령문\n"+
                                "\taddperm - 새 권한 등록\n"+
                                "\n"+
                                "사용법\n"+
                                "\taddperm <perm_name> <perm_class> <action> <target> [<description>]\n"+
                                "\n"+
                                "설명\n"+
                                "\taddperm 명령은 PermissionClassManager에\n"+
                                "\t새 권한을 등록합니다. perm_name 및 설명 모두 여러 단어를\n"+
                                "\t\"\"로 묶어 입력할 수 있습니다. 작업은\n"+
                                "\t널이 될 수 없지만 대상은 실제 대상 위치에 -null을 사용하여 널이 될 수\n"+
                                "\t있습니다.\n"+
                                "\n" },
	{"man-addprncpl",		"명령문\n"+
                                "\taddprncpl - 새 주체 등록\n"+
                                "\n"+
                                "사용법\n"+
                                "\taddprncpl <prncpl_name> <prncpl_class> <params> [<description>]\n"+
                                "\n"+
                                "설명\n"+
                                "\t addperm 명령은 PermissionClassManager에\n"+
                                "\t새 권한을 등록합니다. perm_name 및 설명 모두 여러 단어를 \n"+
                                "\t\"\"로 묶어 입력할 수 있습니다. 작업은\n"+
                                "\t널이 될 수 없지만 대상은 실제 대상 위치에 -null을 사용하여 널이 될 수\n"+
                                "\t있습니다.\n"+
                                "\n" },
	{"man-addloginmodule",		"명령문\n"+
                                "\taddloginmodule - 새 로그인 모듈 등록\n"+
                                "\n"+
                                "사용법\n"+
                                "\t<application_name> <login-module_class> <control_flag> [<options>]\n"+
                                "\n"+
                                "설명\n"+
                                "\taddloginmodule 명령은 LoginModuleManager에  \n"+
                                "\t새 로그인 모듈을 등록하거나 기존 로그인 모듈의 \n"+
                                "\t제어 플래그와 옵션을 갱신합니다. control_flag는 \n"+
                                "\trequired, requisite, sufficient 또는\n"+
                                "\toptional 중 하나일 수 있습니다. 옵션은 일련의 \n"+
                                "\tname=value 쌍으로 제공될 수 있습니다.\n"+
                                "\n"+
                                "참고\n"+
                                "\t예:\n"+
                                "\taddloginmodule myApp oracle.security.jazn.realm.RealmLoginModule\n"+
                                "\t\trequired debug=true addAllRoles=true\n"+
                                "\n" },
	{"man-remuser",		"명령문\n"+
                                "\tremuser - 사용자 제거\n"+
                                "\n"+
                                "사용법\n"+
                                "\tremuser <realm> <user>\n"+
                                "\n"+
                                "설명\n"+
                                "\tremuser 명령은 시스템에서 지정된 사용자를\n"+
                                "\t제거합니다. 사용자가 존재하지 않으면 오류 메시지가\n"+
                                "\t표시됩니다.\n"+
                                "\n" },
	{"man-remrole",		"명령문\n"+
                                "\tremrole - 롤 제거\n"+
                                "\n"+
                                "사용법\n"+
                                "\tremrole <realm> <role>\n"+
                                "\n"+
                                "설명\n"+
                                "\tremrole 명령은 시스템에서 지정된 롤을\n"+
                                "\t제거합니다. 롤이 존재하지 않으면 오류 메시지가\n"+
                                "\t표시됩니다.\n"+
                                "\n" },
	{"man-remrealm",		"명령문\n"+
                                "\tremrealm - 영역 제거\n"+
                                "\n"+
                                "사용법\n"+
                                "\tremrealm <영역>\n"+
                                "\n"+
                                "설명\n"+
                                "\tremrealm 명령은 시스템에서 지정된 영역을\n"+
                                "\t제거합니다. 영역이 존재하지 않으면 오류 메시지가\n"+
                                "\t표시됩니다.\n"+
                                "\n" },
	{"man-remperm",		"명령문\n"+
                                "\tremperm - PermissionClassManager에서 권한 등록 해제\n"+
                                "\n"+
                                "사용법\n"+
                                "\tremperm <permission_name>\n"+
                                "\n"+
                                "설명\n"+
                                "\tremperm 명령은 시스템에서 지정된 권한의 등록을\n"+
                                "\t 해제합니다.\n"+
                                "\n" },
	{"man-remprncpl",		"명령문\n"+
                                "\tremprncpl - PrincipalClassManager에서 주체 등록 해제\n"+
                                "\n"+
                                "사용법\n"+
                                "\tremprncpl <principal_name>\n"+
                                "\n"+
                                "설명\n"+
                                "\tremprncpl 명령은 시스템에서 지정된 주체의 등록을\n"+
                                "\t해제합니다.\n"+
                                "\n" },
	{"man-remloginmodule",		"명령문\n"+
                                "\tremloginmodule - LoginModuleManager에서 login-module 등록 해제\n"+
                                "\n"+
                                "사용법\n"+
                                "\tremloginmodule <application_name> <login-module_name>\n"+
                                "\n"+
                                "설명\n"+
                                "\tremloginmodule 명령은 시스템에서\n"+
                                "\t지정된 응용 프로그램의 지정된 login-module에 대한\n"+
                                "\t등록을 해제합니다.\n"+
                                "\n" },
	{"man-grantperm",		"명령문\n"+
                                "\tgrantperm - 주체에 권한 부여\n"+
                                "\n"+
                                "사용법\n"+
                                "\tgrantperm {<realm> {-user user|-role <role>} |\n"+
                                "\t              <principal_class> <principal_params>}\n"+
                                "\t                  <permission_class> [<permission_params>]\n"+
                                "\n"+
                                "설명\n"+
                                "\tgrantperm 명령은 지정된 사용자, 롤\n"+
                                "\t또는 주체에 권한을 부여합니다. permission class 이름은 완전히\n"+
                                "\t정의되어야 하며(예: java.security.permision)\n"+
                                "\t제공된 permission params는 지정된 권한 클래스에 대한 생성자와\n"+
                                "\t일치해야 합니다. 예를 들어, 대상과 작업을\n"+
                                "\t모두 필요로 하는 권한의 경우 <permission_params>는\n"+
                                "\t<target_name>과 <action_name>으로 구성된\n"+
                                "\t두 개의 매개변수가 됩니다.\n"+
                                "\n"+
                                "사례\n"+
                                "\n"+
                                "\t<realm> <user> . . .      사용자에게 지정된 권한을\n"+
                                "\t                           부여합니다.\n"+
                                "\n"+
                                "\t<realm> -role <role> . . . 롤에 지정된 권한을\n"+
                                "\t                           부여합니다.\n"+
                                "\n"+
                                "\t<principal_class>          주체에 지정된 권한을\n"+
                                "\t  <principal_params> . . . 권한을 부여합니다.\n"+
                                "\n" },
	{"man-grantrole",		"명령문\n"+
                                "\tgrantrole - 주체에 롤 부여\n"+
                                "\n"+
                                "사용법\n"+
                                "\tgrantrole <role> <realm> [user|-role <from_role>]\n"+
                                "\n"+
                                "설명\n"+
                                "\tgrantrole 명령은 지정된\n"+
                                "\t사용자 또는 롤에 롤을 부여합니다.\n"+
                                "\n"+
                                "사례\n"+
                                "\n"+
                                "\t<realm> <user>             사용자에게 지정된\n"+
                                "\t                           롤을 부여합니다.\n"+
                                "\n"+
                                "\t<realm> -role <role>       롤에 지정된\n"+
                                "\t                           롤을 부여합니다.\n"+
                                "\n" },
	{"man-revokeperm",		"명령문\n"+
                                "\trevokeperm - 주체의 권한 취소l\n"+
                                "\n"+
                                "사용법\n"+
                                "\trevokeperm {<realm> {-user user|-role <role>} |\n"+
                                "\t              <principal_class> <principal_params>}\n"+
                                "\t                  <permission_class> [<permission_params>]\n"+
                                "\n"+
                                "설명\n"+
                                "\trevokeperm 명령은 지정된 사용자, 롤 또는\n"+
                                "\t주체의 권한을 취소합니다. permission class 이름은\n"+
                                "\t완전히 정의되어야 하며(예: java.security.permission)\n"+
                                "\t제공된 permission params는 지정된 권한 클래스에 대한 생성자와\n"+
                                "\t일치해야 합니다. 예를 들어,\n"+
                                "\t대상과 작업을 모두 필요로 하는 권한의 경우 <permission_params>는\n"+
                                "\t<target_name>과 <action_name>으로 구성된\n"+
                                "\t두 개의 매개변수가 됩니다.\n"+
                                "\n"+
                                "사례\n"+
                                "\n"+
                                "\t<realm> <user> . . .       사용자의 지정된 권한을\n"+
                                "\t                           취소합니다.\n"+
                                "\n"+
                                "\t<realm> -role <role> . . . 롤의 지정된 권한을\n"+
                                "\t                           취소합니다.\n"+
                                "\n"+
                                "\t<principal_class>          주체의 지정된 권한을\n"+
                                "\t  <principal_params> . . . 취소합니다.\n"+
                                "\n" },
	{"man-revokerole",		"명령문\n"+
                                "\trevokerole - 주체의 롤 취소\n"+
                                "\n"+
                                "사용법\n"+
                                "\trevokerole <롤> <영역> {user|-role <from_role>}\n"+
                                "\n"+
                                "설명\n"+
                                "\trevokerole 명령은 지정된 사용자나 롤의 롤을\n"+
                                "\t취소합니다.\n"+
                                "\n" },
	{"man-revokerole",		"명령문\n"+
                                "\trevokerole - 주체의 롤 취소\n"+
                                "\n"+
                                "사용법\n"+
                                "\trevokerole <롤> <영역> {user|-role <to_role>}\n"+
                                "\n"+
                                "설명\n"+
                                "\trevokerole 명령은 지정된 사용자나 롤의 롤을\n"+
                                "\t취소합니다.\n"+
                                "\n" },
	{"man-setpasswd",		"명령문\n"+
                                "\tsetpasswd - 사용자에 대한 암호 설정\n"+
                                "\n"+
                                "사용법\n"+
                                "\tsetpasswd <영역> <사용자> <old_pwd> <new_pwd>\n"+
                                "\n"+
                                "설명\n"+
                                "\tsetpasswd 명령은 지정된 사용자에 대해 새 암호를\n"+
                                "\t설정합니다. new_pwd에 대해 -null 플래그를 사용하면\n"+
                                "\t빈 암호가 생성됩니다.\n"+
                                "\n" },
	{"man-checkpasswd",		"명령문\n"+
                                "  \tcheckpasswd - 사용자에 대한 암호 존재 여부 확인\n"+
                                "\n"+
                                "  사용법\n"+
                                "  \tcheckpasswd <영역> <사용자> [-pw <암호]\n"+
                                "\n"+
                                "  설명\n"+
                                "  \tcheckpasswd 명령은 지정된 사용자에 대한\n"+
				"  \t검증 정보를 제공합니다.\n"+
                                "\n"+
                                "  사례\n"+
                                "\n"+
                                "  \t<영역> <사용자>             지정된 사용자에 대한\n"+
                                "  \t                           암호가 설정되었는지를 나타내는\n"+
                                "  \t                           메시지를 표시합니다.\n"+
                                "\n"+
                                "  \t<영역> <사용자> -pw <암호>지정된 암호가 지정된 사용자를\n"+
                                "  \t                           제대로 인증하는지를\n"+
                                "  \t                            나타내는 메시지를\n"+
                                "  \t                           표시합니다.\n"+
                                "\n" },
	{"man-getconfig",		"명령문\n"+
                                "  \tgetconfig - application.xml 매개변수 설정 표시\n"+
                                "\n"+
                                "  사용법\n"+
                                "  \tgetconfig\n"+
                                "\n"+
                                "  설명\n"+
                                "  \tgetconfig 명령은 LDAP 제공자와 함께 JAZN \n"+
				"  \tUserManager를 사용하기 위해\n"+
				"  \torion-application.xml을 삽입하도록 XML 값을 표시합니다. \n"+
                                "\n" },
	{"man-convert",		"명령문\n"+
                                "  \tconvert - princpals.xml에서 사용자 변환\n"+
                                "\n"+
                                "  사용법\n"+
                                "  \tconvert <filename> <realm>\n"+
                                "\n"+
                                "  설명\n"+
                                "  \tconvert 명령은 사용자와 그룹을\n"+
                                "  \tprincipals.xml에서 JAZN으로 변환합니다. 사용자는 지정된 영역의 JAZN \n"+
                                "  \tRealmUsers에 매핑되고, 그룹은\n"+
                                "  \t해당 롤에 부여된 그룹 권한을 가진 롤에 매핑됩니다.\n"+
                                "  \t비활성화된 사용자는 변환되지 않습니다.\n"+
                                "\n"+
                                "  참고\n"+
                                "  \t이 변환 프로세스 동안 두 개의 일반적인 문제가 발생합니다.\n"+
                                "  \t첫번째 문제는 적절한 DTD\n"+
                                "  \t파일 URI가 부족하기 때문에 발생합니다. 이 경우, 네트워크를 통해 DTD를 검색하는 동안\n"+
                                "  \t변환 기능이 중지됩니다. 이 문제를 해결하려면\n"+
                                "  \tprincipals.xml이 작업 중인\n"+
                                "  \tURI를 가리키도록 수정하십시오. 두번째 문제는\n"+
                                "  \tprincipals.xml에 부여된 권한이 클래스 경로에 없을 때 발생할 수 있습니다.\n"+
                                "  \t이 문제를 해결하려면 클래스 경로 매개변수를\n"+
                                "  \t명령행, 환경 또는 manifest에서 알맞게\n"+
                                "  \t변경하십시오.\n"+
                                "\n" },
	{"man-migrate",		"명령문\n"+
                                "  \tmigrate - princpals.xml에서 사용자 이전\n"+
                                "\n"+
                                "  사용법\n"+
                                "  \tmigrate <filename> <realm>\n"+
                                "\n"+
                                "  설명\n"+
                                "  \tmigrate 명령은 사용자와 그룹을\n"+
                                "  \tprincipals.xml에서 JAZN으로 이전합니다. 사용자는 지정된 영역의 JAZN \n"+
                                "  \tRealmUsers에 매핑되고, 그룹은 해당 롤에 부여된\n"+
                                "  \t그룹 권한을 가진 롤에 매핑됩니다.\n"+
                                "  \t비활성화된 사용자는 이전되지 않습니다.\n"+
                                "\n"+
                                "  참고\n"+
                                "  \t이 명령은 사용되지 않습니다.\n"+
                                "  \t대신에 convert 명령을 사용하십시오.\n"+
                                "\n" },
	{"man-activateadmin",		"명령문\n"+
                                "  \tactivateadmin - 관리 사용자 활성화\n"+
                                "\n"+
				"사용법\n"+
                                "  \tactivateadmin <password>\n"+
                                "\n"+
                                "설명\n"+
                                "  \tactivateadmin 명령은 기본 영역의\n"+
                                "  \t관리 사용자 계정을 지정된\n"+
                                "  \t암호로 활성화합니다. LDAP 제공자에\n"+
                                "  \t대해서는 이 함수가 현재 지원되지 않습니다.\n"+
                                "\n" },
	{"man-clustersupport",		"명령문\n"+
                                "  \tclustersupport - jazn 관리 툴의 clustersupport 활성화\n"+
                                "\n"+
                                "  사용법\n"+
                                "  \tclustersupport <oracle_home>\n"+
                                "\n"+
                                "  설명\n"+
                                "  \tclustersupport가 활성화된 경우 jazn 관리 툴은 모든 플러그인의 로컬 파일에서 변경된 사항은 저장소에, 다른 모든 인스턴스는 클러스터에 전달합니다. \n"+
                                "\n" },
	{"man-shell",		"명령문\n"+
                                "  \tshell - JAZN 셸 실행\n"+
                                "\n"+
                                "  사용법\n"+
                                "  \tshell\n"+
                                "\n"+
                                "  설명\n"+
                                "  \tshell 명령으로 셸이 실행됨\n"+
                                "\n" },

    };
}
