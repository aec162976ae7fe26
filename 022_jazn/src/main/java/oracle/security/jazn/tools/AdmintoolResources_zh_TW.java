/*
 * Supplies the Traditional Chinese (Taiwan) text for the admin tool's manual pages as a Java
 * resource bundle. The static table pairs each key of the form "man-" plus a command name with one
 * preformatted help page. The page uses tabs for indentation, embedded newlines, and localized
 * section headings. The inherited ListResourceBundle machinery calls getContents, turns the pairs
 * into a lookup map, and answers getString or getObject requests from that map.
 * ResourceBundle.getBundle picks this class for the zh_TW locale by its class-name suffix. Keys
 * missing here are then searched for in the parent bundles of the fallback chain.
 */
package oracle.security.jazn.tools;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means only getContents has to be written; key lookup, key
 * enumeration and parent fallback all come from the library class. Because it is a public class
 * with the implicit no-argument constructor, ResourceBundle.getBundle can instantiate it
 * reflectively.
 */
public class AdmintoolResources_zh_TW extends ListResourceBundle
{

    /**
     * Each row is a two-element array: a String key first and the page text second.
     * ListResourceBundle reads the rows in order into a hash map, so a key that appears in more
     * than one row resolves to the text of its last row. A null key or value makes that load fail
     * with a NullPointerException. Page text is returned exactly as written, so callers print it
     * without further formatting. Adding a command's manual means adding a row keyed "man-" plus
     * the command name, matching the key used in the other locale bundles.
     */
    private static final Object[][] contents =
    {

        { "man-cd",
      "名稱\n" +
      "\tcd - 變更工作目錄\n\n" +
      "摘要\n" +
      "\tcd [ argument ]\n\n" +
      "說明\n" +
      "\tcd 公用程式會變更目前 shell 的\n" +
      "\t工作目錄. 工作目錄是範圍, 使用者,     \n" +
      "\t角色和權限的相對表示法. \n" +
      "\t呼叫時若沒有運算元, 命令就沒有       \n" +
      "\t效用.\n" },

   { "man-ls",
      "名稱\n" +
      "\tls - 列出目錄內容\n\n" +
      "摘要\n" +
      "\tls\n\n" +
      "說明\n" +
      "\tls 會列出每個目錄的內容.\n" +
      "\t目錄內容會對應到目前範圍, 原則\n" +
      "\t和登入模組狀態的資訊. 例如, 在根目錄呼叫 ls \n" +
      "\t會列出其所有的範圍, 而在某一範圍的\n" +
      "\t使用者子目錄呼叫 ls 會列出該範圍中的所有\n" +
      "\t使用者.\n\n" },

   { "man-add",
      "名稱\n" +
      "\tmkdir, mk, add - make directories\n\n" +
      "摘要\n" +
      "\tmkdir <directory name> [additional parameters]\n" +
      "說明\n" +
      "\tmkdir 命令會在目前的工作目錄內\n" +
      "\t建立指定的目錄.  視目前的工作目錄而定, 產生\n" +
      "\t的目錄可能代表新的範圍, 使用者, 角\n" +
      "\t色,  登入模組或權限. 例\n" +
      "\t如, 在根目錄執行 mkdir 命令\n" +
      "\t將會建立一個範圍,  而在某一範圍的使用者\n" +
      "\t子目錄執行 mkdir  命令將會在該範圍中建立一個新\n" +
      "\t使用者. 請注意, 有些 mkdir 命令需要配合其他\n" +
      "\t參數才能成功執行.\n" +
      "情況\n" +
      "\t/realms           建立新範圍時, mkdir\n" +
      "\t                  命令需要 4 個 XML\n" +
      "\t                  提供者類型參數和 6 個\n" +
      "\t                  LDAP 提供者參數.  4 個\n" +
      "\t                  XML 的參數為:   <realm name>  <admin name>\n" +
      "\t                  <admin password>  <admin role>  其中\n" +
      "\t                  管理員使用者和管理員角色將會\n" +
      "\t                  隨著範圍一起建立.  6 個\n" +
      "\t                  LDAP 的參數為: <realm name>\n" +
      "\t                  <admin name> <user search base> <role\n" +
      "\t                  search base> <realm type> 其中..\n" +
      "\t../使用者          建立使用者時,  mkdir 命\n" +
      "\t                  令需要 2 個參數:\n" +
      "\t                  <user name> <passwd>\n" +
      "\t../角色          建立或授與角色時,  不\n" +
      "\t                  需要其他的參數.\n" +
      "\t../權限    不支援建立\n" +
      "\t                  權限.\n" +
      "\t../登入模組   建立新應用程式時,  \n" +
      "\t                  mkdir 命令至少需要 3 個\n" +
      "\t                  參數. 參數的指定  in\n" +
      "\t                  順序為 <application_name> <loginm-\n" +
      "\t                  odule_class> <control_flag> <options>\n" +
      "\t../登入模組/  建立\n" +
      "\t<application>     (現有的應用程式) 新登入模組時,  mkdir\n" +
      "\t                  命令至少需要 2 個參數\n" +
      "\t                  .參數的指定\n" +
      "\t                  順序為 <loginmodule_class> <control_flag>\n" +
      "\t                  <options>\n" +
      "\t../選項        建立登入模組的\n" +
      "\t                  新選項時只需要 1 個參數\n" +
      "\t                  格式為 <name>=<value>.\n\n" },

   { "man-set",
      "名稱\n" +
      "\tset - 更新項目的值\n\n" +
      "摘要\n" +
      "\tset <name>=<value>\n\n" +
      "說明\n" +
      "\tset 公用程式會更新指定名稱的值.\n" +
      "\t視目前的工作目錄而定, 這是用來更新\n" +
      "\t登入模組類別, 登入模組控制旗標或\n" +
      "\t登入模組類別選項.\n" +
      "情況\n" +
      "\t../登入模組/  登入模組類別的名稱和\n" +
      "\t<application>/    控制旗標可以藉由\n" +
      "\t<loginmodule> 更新,     分別使用語法  class=<class_name>\n" +
      "\t                  和 control_flag=<control_flag>\n" +
      "\t                  .\n" +
      "\t../選項        登入模組之現有選項\n" +
      "\t                  的值可以更新, 使用\n" +
      "\t                  語法 <name>=<value>.\n\n" },

   { "man-rm",
      "名稱\n" +
      "\trm - 移除目錄項目\n\n" +
      "摘要\n" +
      "\trm <directory name>\n\n" +
      "說明\n" +
      "\trm 公用程式會移除指定的目錄項目.\n" +
      "\t視目前的工作目錄而定, 結果會對應至範圍\n" +
      "\t原則和登入模組管理空間中的\n" +
      "\t刪除或撤銷命令.\n\n" },

   { "man-pwd",
      "名稱\n" +
      "\tpwd - 傳回工作目錄名稱\n\n" +
      "摘要\n" +
      "\tpwd\n\n" +
      "說明\n" +
      "\tpwd 傳回絕對路徑名稱, 對應到\n" +
      "\t使用者目前所在的目前工作目錄.\n\n" },

   { "man-clear",
      "名稱\n" +
      "\tclear - 清除終端機畫面\n\n" +
      "摘要\n" +
      "\tclear\n\n" +
      "說明\n" +
      "\tclear 會產生 80 個空白行來清除畫面.\n" +
        " \n" },

   { "man-help",
      "名稱\n" +
      "\thelp - 顯示使用說明畫面\n\n" +
      "摘要\n" +
      "\thelp [<command>]\n\n" +
      "說明\n" +
      "\thelp 命令會顯示指定之命令的用法.\n" +
      "\t未使用任何引數來呼叫 help 會列出所有命令行\n" +
      "\t命令的簡要說明. 在  shell 模式中, help\n" +
      "\t命令會顯示 JAZN  shell 的所有特定命令.\n" +
      "\t使用  -help 可顯示一般只能透過命令行\n" +
      "\t使用的命令.\n\n" },

   { "man-man",
      "名稱\n" +
      "\tman - 顯示參照資訊\n\n" +
      "摘要\n" +
      "\tman <command>\n\n" +
      "說明\n" +
      "\tman 命令會顯示指定命令\n" +
      "\t的相關資訊.\n\n" },

   { "man-listusers",
      "名稱\n" +
      "\tlistusers - 列出使用者\n\n" +
      "摘要\n" +
      "\tlistusers [<realm> [-role <role>|-perm <permission>]]\n\n" +
      "說明\n" +
      "\tlistusers 命令會列出指定範圍中,\n" +
      "\t 屬於角色, 或有指定權限的使用者\n" +
      "\t呼叫 listusers 時如果沒有引數, 會列出所有範圍中的所有使用者.\n\n" +
      "情況\n\n" +
      "\tNo_Parameter         會列出所有範圍中的使用者\n\n" +
      "\t<realm>              會列出範圍中的所有使用者\n\n" +
      "\t<realm> -role <role>       會列出指定範圍中\n" +
      "\t                     具有指定角色的所有使用者\n\n" +
      "\t<realm> -perm <permission> 會列出指定範圍\n" +
      "\t                           中具有指定權限的所有\n" +
      "\t                           使用者\n\n" },

   { "man-listroles",
      "名稱\n" +
      "\tlistroles - 列出角色\n\n" +
      "摘要\n" +
      "\tlistroles [<realm> [<user>|-role <role>]]\n\n" +
      "說明\n" +
      "\tlistroles 命令會列出指定 \n" +
      "\t範圍中,  屬於某一角色,  或有指定\n" +
      "\t權限的角色.  呼叫 listusers 時如果沒有引數, 會列出所有\n" +
      "\t範圍中的所有角色.\n\n" +
      "情況\n\n" +
      "\tNo_Parameter               會列出所有範圍中的所有角色\n\n" +
      "\t<realm>                    會列出範圍中的所有角色\n\n" +
      "\t<realm> -role <role>       會列出範圍中具有指定\n" +
      "\t                           角色的所有角色\n\n" +
      "\t<realm> -perm <permission> 會列出範圍中具有指定 \n" +
      "\t                           權限的所有角色\n\n" },

   { "man-listrealms",
      "名稱\n" +
      "\tlistrealms - 列出範圍\n\n" +
      "摘要\n" +
      "\tlistrealms\n\n" +
      "說明\n" +
      "\tlistrealms 命令會列出所有符合\n" +
      "\t<realm> 而且最多包含一個萬用字元 '*' 的範圍.\n" +
      "\t呼叫 listrealms 時如果沒有引數, 會列出系統中\n" +
      "\t所有的範圍.\n\n" },

   { "man-listperms",
      "名稱\n" +
      "\tlistperms - 列出權限\n\n" +
      "摘要\n" +
      "\tlistperms [<realm> {-user <user> |-role <role>} |\n" +
      "\t   <principal_class> <principal_params> | <permission_name>] |\n\n" +
      "說明\n" +
      "\tlistperms 命令會列出授與使用者,\n" +
      "\t角色或符合 <permission_name> (最多只能含有一個萬用字元 '*')\n" +
      "\t之主要項目的權限.\n\n" +
      "情況\n\n" +
      "\tNo_Parameter               依其顯示名稱列出所有\n" +
      "\t                           註冊的權限.\n" +
      "\t<realm> <user>             列出所有授與指定之\n" +
      "\t                           使用者的權限.\n" +
      "\t<realm> -role <role>       列出所有授與指定之\n" +
      "\t                           角色的權限.\n" +
      "\t<principal_class>          列出所有授與\n" +
      "\t        <principal_params> (指定的主要項目) 的權限.\n" +
      "\t<permission_name>          列出所有符合\n" +
      "\t                           <permission_name> 的權限\n\n" },

   { "man-listperm",
      "名稱\n" +
      "\tlistperm - 列出關於權限的詳細資訊\n\n" +
      "摘要\n" +
      "\tlistperm <permission name>\n\n" +
      "說明\n" +
      "\tlistperm 命令顯示關於\n" +
      "\t指定權限的詳細資訊, 包括\n" +
      "\t顯示名稱, 類別, 說明,  和\n" +
      "\t動作等資訊.\n" },

   { "man-listprncpls",
      "名稱\n" +
      "\tlistprncpls - 列出所有註冊的主要類別.\n\n" +
      "摘要\n" +
      "\tlistprncpls [<principal_name>]\n\n" +
      "說明\n" +
      "\tlistprncpl 命令會列出所有符合\n" +
      "\tt  <principal_name> 且最多可以包含一個\n" +
      "\t萬用字元 '*' 的主要類別. 呼叫 listprncpls 時如果沒有\n" +
      "\t引數, 會列出所有註冊到 PrincipalClassManager 的\n" +
      "\t主要類別.\n\n" },

   { "man-listprncpl",
      "名稱\n" +
      "\tlistprncpl - 列出主要項目的詳細資訊\n\n" +
      "摘要\n" +
      "\tlistprncpl <principal name>\n\n" +
      "說明\n" +
      "\tlistprncpl 命令會顯示關於\n" +
      "\t指定主要項目的詳細資訊, 包括\n" +
      "\t顯示名稱, 類別, 說明,\n" +
      "\t和動作等資訊.\n" },

   { "man-listloginmodules",
      "名稱\n" +
      "\tlistloginmodules - 列出註冊的登入模組類別\n\n" +
      "摘要\n" +
      "\tlistloginmodules [<application name> [<login-module_class>]]\n\n" +
      "說明\n" +
      "\tlistloginmodules 命令會顯示指定之應用程式的\n" +
      "\t註冊的登入模組類別名稱\n" +
      "\t或列出登入模組的詳細資訊.\n" +
      "\t未使用任何引數來呼叫 listloginmodules 會列出\n" +
      "\t所有應用程式的所有登入模組.\n\n" +
      "情況\n\n" +
      "\tNo_Parameter               列出所有應用程式中的\n" +
      "\t                           所有登入模組\n\n" +
      "\t<application name>         列出指定之應用程式中的\n" +
      "\t                           所有登入模組\n\n" +
      "\t<application name>         列出\n" +
      "\t<login-module_class> (登入模組)       的詳細說明\n\n" },

   { "man-adduser",
      "名稱\n" +
      "\tadduser - 建立新使用者\n\n" +
      "摘要\n" +
      "\tadduser <realm> <username> <password>\n\n" +
      "說明\n" +
      "\tadduser 命令會以指定的密碼在指定的範圍中\n" +
      "\t建立新使用者.  若要插入不設定密碼\n" +
      "\t的使用者, 請使用 -null 當作使用者密碼. LDAP 提供者\n" +
      "\t目前不支援此功能.\n\n" },

   { "man-addrole",
      "名稱\n" +
      "\taddrole - 建立新角色\n\n" +
      "摘要\n" +
      "\taddrole <realm> <role>\n\n" +
      "說明\n" +
      "\taddrole 命令會在指定的\n" +
      "\t範圍建立新角色.  此函數目前不支援 LDAP\n" +
      "\t提供者\n\n" },

   { "man-addrealm",
      "名稱\n" +
      "\taddrealm - 新增範圍\n\n" +
      "摘要\n" +
      "\taddrealm <realm> <admin> {<adminpwd> <adminrole> |\n\n" +
      "\t         <adminrole> <userbase> <rolebase> <realmtype>}\n" +
      "說明\n" +
      "\taddrealm 命令會在系統中建立新範圍.\n" +
      "\t請注意, 建立範圍的語法因提供者的類型不同, \n" +
      "\t會有很大的不同.\n\n" +
      "情況\n\n" +
      "\t<realm> <admin>            以\n" +
      "\t<adminpwd> <adminrole>     指定的管理員使用者, \n" +
      "\t                           密碼, 和角色建立 xml 範圍.\n\n" +
      "\t<realm> <admin>            以 \n" +
      "\t<adminrole> <userbase>     指定的管理員角色,\n" +
      "\t<rolebase> <realmtype>     使用者搜尋基底,  角色搜尋\n" +
      "\t                           基底, 和範圍類型建立 ldap 範圍.\n\n" },

   { "man-addperm",
      "名稱\n" +
      "\taddperm - 註冊新權限\n\n" +
      "摘要\n" +
      "\taddperm <perm_name> <perm_class> <action> <target> [<description>]\n\n" +
      "說明\n" +
      "\taddperm 命令會在\n" +
      "\tPermissionClassManager 註冊新權限.  如果外加 \"\" 符號, perm_name 和 description\n" +
      "\t可以有多個文字.  動作不能是\n" +
      "\t空值, 但目標可以是, 方法是使用  -null  代替\n" +
      "\t實際目標.\n\n" },

   { "man-addprncpl",
      "名稱\n" +
      "\taddprncpl - 註冊新主要項目\n\n" +
      "摘要\n" +
      "\taddprncpl <prncpl_name> <prncpl_class> <params> [<description>]\n\n" +
      "說明\n" +
      "\taddprncpl 命令會在\n" +
      "\tPrincipalClassManager 註冊新主要項目.  如果外加 \" \" 符號, prncpl_name 和  descripion\n" +
      "\t可以有多個文字.  params 可以設定成\n" +
      "\t空值, 方法是使用  -null  代替實際\n" +
      "\t參數.\n\n" },

   { "man-addloginmodule",
      "名稱\n" +
      "\taddloginmodule - 註冊新登入模組\n\n" +
      "摘要\n" +
      "\t<application_name> <login-module_class> <control_flag> [<options>]\n\n" +
      "說明\n" +
      "\taddloginmodule 命令會在  \n" +
      "\tLoginModuleManager 註冊新登入模組, 或更新現有登入模組的 \n" +
      "\t控制旗標和選項. control_flag \n" +
      "\t可以是必要,  先決條件,  足夠或或\n" +
      "\t選用其中之一.  選項可以提供為連續的 \n" +
      "\tname=value 組.\n\n" +
      "注意事項\n" +
      "\t用法範例 :\n" +
      "\taddloginmodule myApp oracle.security.jazn.realm.RealmLoginModule\n" +
      "\t\trequired debug=true addAllRoles=true\n\n" },

   { "man-remuser",
      "名稱\n" +
      "\tremuser - 移除使用者\n\n" +
      "摘要\n" +
      "\tremuser <realm> <user>\n\n" +
      "說明\n" +
      "\tremuser 命令會將指定的使用者從系統\n" +
      "\t移除. 如果使用者不存在, 就會顯示錯誤\n" +
      "\t訊息.\n\n" },

   { "man-remrole",
      "名稱\n" +
      "\tremrole - 移除角色\n\n" +
      "摘要\n" +
      "\tremrole <realm> <role>\n\n" +
      "說明\n" +
      "\tremrole 命令會將指定的角色從系統\n" +
      "\t移除. 如果使用者不存在, 就會顯示錯誤\n" +
      "\t訊息.\n\n" },

   { "man-remrealm",
      "名稱\n" +
      "\tremrealm - 移除範圍\n\n" +
      "摘要\n" +
      "\tremrealm <realm>\n\n" +
      "說明\n" +
      "\tremrealm 命令會將指定的範圍從系統\n" +
      "\t移除. 如果範圍不存在, 就會顯示錯誤\n" +
      "\t訊息.\n\n" },

   { "man-remperm",
      "名稱\n" +
      "\tremperm - 取消在 PermissionClassManager 註冊的權限\n\n" +
      "摘要\n" +
      "\tremperm <permission_name>\n\n" +
      "說明\n" +
      "\tremperm 命令會取消註冊在系統的指定\n" +
      "\t權限.\n\n" },

   { "man-remprncpl",
      "名稱\n" +
      "\tremprncpl - 取消在 PrincipalClassManager 註冊的主要項目\n\n" +
      "摘要\n" +
      "\tremprncpl <principal_name>\n\n" +
      "說明\n" +
      "\tremprncpl 命令會取消註冊在系統的指定\n" +
      "\t主要項目.\n\n" },

   { "man-remloginmodule",
      "名稱\n" +
      "\tremloginmodule - 從 LoginModuleManager 取消註冊登入模組\n\n" +
      "摘要\n" +
      "\tremloginmodule <application_name> <login-module_name>\n\n" +
      "說明\n" +
      "\tremloginmodule 命令會從系統取消註冊\n" +
      "\t特定應用程式的登入\n" +
      "\t模組.\n\n" },

   { "man-grantperm",
      "名稱\n" +
      "\tgrantperm - 將權限授與主要項目\n\n" +
      "摘要\n" +
      "\tgrantperm {<realm> {-user user|-role <role>} |\n" +
      "\t              <principal_class> <principal_params>}\n" +
      "\t                  <permission_class> [<permission_params>]\n\n" +
      "說明\n" +
      "\tgrantperm 命令會將權限授與指定的\n" +
      "\t使用者, 角色或主要項目. 權限類別名稱必須\n" +
      "\t完全定義  (例如  java.security.permission)   且\n" +
      "\t指定的權限參數必須符合指定之\n" +
      "\t權限類別的建構子.  例如,  如果是\n" +
      "\t同時要求目標和動作的權限, <permission_params>\n" +
      "\t將會是由 <target_name> 和\n" +
      "\t<action_name> 這兩個參數組成.\n\n" +
      "情況\n\n" +
      "\t<realm> <user> . . .       授與使用者指定的\n" +
      "\t                           權限.\n\n" +
      "\t<realm> -role <role> . . . 授與角色指定的\n" +
      "\t                           權限.\n\n" +
      "\t<principal_class>          授與主要項目\n" +
      "\\  <principal_params> . . . 指定的權限.\n\n" },

   { "man-grantrole",
      "名稱\n" +
      "\tgrantrole - 將角色授與主要項目\n\n" +
      "摘要\n" +
      "\tgrantrole <role> <realm> [user|-role <from_role>]\n\n" +
      "說明\n" +
      "\tgrantrole 命令會將角色授與指定的\n" +
      "\t使用者或角色.\n\n" +
      "情況\n\n" +
      "\t<realm> <user>             授與使用者指定的\n" +
      "\t                           角色.\n\n" +
      "\t<realm> -role <role>       授與角色指定的\n" +
      "\t                           角色.\n\n" },

   { "man-revokeperm",
      "名稱\n" +
      "\trevokeperm - 撤銷主要項目的權限\n\n" +
      "摘要\n" +
      "\trevokeperm {<realm> {-user user|-role <role>} |\n" +
      "\t              <principal_class> <principal_params>}\n" +
      "\t                  <permission_class> [<permission_params>]\n\n" +
      "說明\n" +
      "\trevokeperm 命令會撤銷指定之\n" +
      "\t使用者, 角色或主要項目的權限.  權限類別名稱必須\n" +
      "\t完全定義  (例如 java.security.permission)  且\n" +
      "\t指定的權限參數必須符合指定之\n" +
      "\t權限類別的建構子.  例如,  如果是\n" +
      "\t同時要求目標和動作的權限, <permission_params>\n" +
      "\t將會是由  <target_name> 和\n" +
      "\t<action_name> 這兩個參數組成.\n\n" +
      "情況\n\n" +
      "\t<realm> <user> . . .       撤銷指定給使用者的\n" +
      "\t                           權限.\n\n" +
      "\t<realm> -role <role> . . . 撤銷指定給角色的\n" +
      "\t                           權限.\n\n" +
      "\t<principal_class>          撤銷指定給主要項目\n" +
      "\t  <principal_params> . . . 的權限.\n\n" },

   { "man-revokerole",
      "名稱\n" +
      "\trevokerole - 撤銷主要項目的角色\n\n" +
      "摘要\n" +
      "\trevokerole <role> <realm> {user|-role <from_role>}\n" +
      "\nDESCRIPTION\n" +
      "\trevokerole 命令會撤銷指定使用者\n" +
      "\t或角色的角色.\n\n" },

   { "man-revokerole",
      "名稱\n" +
      "\trevokerole - 撤銷主要項目的角色\n\n" +
      "摘要\n" +
      "\trevokerole <role> <realm> {user|-role <to_role>}\n\n" +
      "說明\n" +
      "\trevokerole 命令會撤銷指定使用者\n" +
      "\t或角色的角色.\n\n" },

   { "man-setpasswd",
      "名稱\n" +
      "\tsetpasswd - 設定使用者密碼\n\n" +
      "摘要\n" +
      "\tsetpasswd <realm> <user> <old_pwd> <new_pwd>\n\n" +
      "說明\n" +
      "\tsetpasswd 命令會為指定的使用者\n" +
      "\t設定新密碼. 在 new_pwd 使用 -null 旗標會造成 \n" +
      "\t空密碼.\n\n" },

   { "man-checkpasswd",
      "名稱\n" +
      "  \tcheckpasswd - 檢查使用者是否有密碼\n\n" +
      "  摘要\n" +
      "  \tcheckpasswd <realm> <user> [-pw <password]\n\n" +
      "  說明\n" +
      "  \tcheckpasswd 命令會提供有關\n" +
      "  \t驗證指定使用者的資訊.\n\n" +
      "  情況\n\n" +
      "  \t<realm> <user>             顯示指示\n" +
      "  \t                           指定的使用者是否\n" +
      "  \t                           設定有密碼的訊息.\n\n" +
      "  \t<realm> <user> -pw <passwd> 顯示指示\n" +
      "  \t                           是否正確認證\n" +
      "  \t                           指定使用者\n" +
      "  \t                           的指定密碼.\n\n" },

   { "man-getconfig",
      "名稱\n" +
      "  \tgetconfig - 顯示 application.xml 參數設定\n\n" +
      "  摘要\n" +
      "  \tgetconfig\n\n" +
      "說明\n" +
      "  \tgetconfig 命令會顯示要放在\n" +
      "  \torion-application.xml 中的 XML  值, 以配合 LDAP 提供者使用 JAZN \n" +
      "  \tUserManager. \n\n" },

   { "man-convert",
      "名稱\n" +
      "  \tconvert - 從 princpals.xml 轉換使用者\n\n" +
      "  摘要\n" +
      "  \tconvert <filename> <realm>\n\n" +
      "  說明\n" +
      "  \tconvert 命令會從\n" +
      "  \tprincipals.xml 將使用者與群組轉換至 JAZN.  使用者會對應至 JAZN \n" +
      "  \t指定範圍內的 RealmUsers, 而群組會對應至\n" +
      "  \t授與群組權限的角色.\n" +
      "  \t請注意, 停止作用的使用者不會被轉換.\n\n" +
      "  注意\n" +
      "  \t此轉換處理作業會發生兩個一般問題.\n" +
      "  \t第一個問題是因缺少適當 DTD \n" +
      "  \t檔案造成的. 在此情況下, 轉換函數會暫停\n" +
      "  \t等候透過網路接收  DTD.  若要修正\n" +
      "  \t此問題, 請修改 principals.xml, 讓其指向有效的\n" +
      "  \tURI.  第二個問題可能會在授與\n" +
      "  \tprincipals.xml 的權限不在類別路徑時發生.  若要\n" +
      "  \t解決此問題, 請變更命令行, \n" +
      "  \t環境, 或 manifest\n" +
      "  \t中的類別路徑參數.\n\n" },

   { "man-migrate",
      "名稱\n" +
      "  \tmigrate - 從 princpals.xml 移轉使用者\n\n" +
      "  摘要\n" +
      "  \tmigrate <filename> <realm>\n\n" +
      "  說明\n" +
      "  \tmigrate 命令會將使用者和群組從\n" +
      "  \tprincipals.xml 移轉到 JAZN.  使用者會對應到指定範圍中的 JAZN \n" +
      "  \tRealmUsers,  群組對應到\n" +
      "  \t授與群組權限的角色.\n" +
      "  \t請注意, 不會移轉停止作用的使用者.\n\n" +
      "  注意\n" +
      "  \t此命令已經被取代.\n" +
      "  \t請使用轉換命令. " },

   { "man-activateadmin",
      "名稱\n" +
      "  \tactivateadmin - 啟動管理員使用者\n\n" +
      "摘要\n" +
      "  \tactivateadmin <password>\n\n" +
      "說明\n" +
      "  \tactivateadmin 命令可啟動管理員使用者\n" +
      "  \t預設範圍中使用指定之密碼的\n" +
      "  \t帳戶. LDAP 提供者目前\n" +
      "  \t不支援此函數.\n\n" },

   { "man-clustersupport",
      "名稱\n" +
      "  \tclustersupport - 啟用 jazn 管理工具的叢集支援n\n" +
      "  摘要\n" +
      "  \tclustersupport <oracle_home>\n\n" +
      "  說明\n" +
      "  \t如果啟用叢集支援, jazn 管理工具會將所有 Plugin 的區域檔案變更傳用至儲存區域以及屬於叢集的其他執行處理. \n\n" },

   { "man-shell",
      "名稱\n" +
      "  \tshell - 啟動 JAZN shell\n\n" +
      "  摘要\n" +
      "  \tshell\n\n" +
      "  說明\n" +
      "  \tshell 命令啟動 shell\n\n" }
    };


    /** Retrieves the contents of this particular resource bundle.
     * @return    The contents.
     */
    public Object [][] getContents()
    {
        // Returns the same static array on every call; no copy is made here. ListResourceBundle
        // invokes this method when it first builds its lookup table, and from then on it serves
        // lookups from that table.
        return contents;
    }

}
