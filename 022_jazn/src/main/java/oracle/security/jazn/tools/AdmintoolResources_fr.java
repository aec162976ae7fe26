/*
 * Supplies French-language manual pages for the commands of an administration shell, as a resource
 * bundle. The class extends ListResourceBundle, so the only code needed is getContents, which
 * hands the library the static table of key/value pairs. Every key in the table has the form
 * "man-" followed by a command name, for example "man-cd" or "man-addrealm". Each value is one
 * preformatted page of plain text, laid out with the section headings NOM, SYNTAXE and
 * DESCRIPTION, and with CAS, CASES, REMARQUE or REMARQUES where a page has them. Lookups go
 * through ResourceBundle, which selects this class when the requested locale is French.
 */
package oracle.security.jazn.tools;

import java.util.ListResourceBundle;

/**
 * Administration Tool strings
 *
*/


public class AdmintoolResources_fr extends ListResourceBundle {


    /**
     * ListResourceBundle calls this method on the first lookup and copies the pairs into an
     * internal map, so later getString or getObject calls read that map instead of the array. A
     * key that is not found here is then searched for in the parent bundle that ResourceBundle
     * chains for this locale, if there is one. The method returns the static array itself rather
     * than a copy.
     */
    public Object[][] getContents() {
        // ListResourceBundle reads element 0 of each row as the key and element 1 as the value.
        // Both must be non-null, or building the lookup map fails with a NullPointerException.
        // Every value is a String, so getString can cast it without error.
        return contents;
    }


    private static final Object[][] contents = {

        //
        // Online man pages for the shell
        // 

        { "man-cd", "NOM\n" +
        "\tcd - change le r\u00e9pertoire de travail\n"+
        "\n"+
        "SYNTAXE\n"+
        "\tcd [ argument ]\n"+
        "\n"+
        "DESCRIPTION\n"+
        "\tL'utilitaire cd change le r\u00e9pertoire de travail du\n"+
        "\tshell en cours. Le r\u00e9pertoire de travail est une     \n"+
        "\trepr\u00e9sentation relative du domaine (realm), des utilisateurs, des r\u00f4les et des droits d'acc\u00e8s. \n"+
        "\tLorsqu'elle est invoqu\u00e9e sans op\u00e9rande, la commande n'a aucun        \n"+
        "\teffet.\n"
        },

        { "man-ls", "NOM\n"+

        "\tls - r\u00e9pertorie le contenu du r\u00e9pertoire\n"+

        "\n"+
        "SYNTAXE\n"+
        "\tls\n"+
        "\n"+
        "DESCRIPTION\n"+
        "\tls liste le contenu de chaque r\u00e9pertoire.\n"+
        "\tLe contenu des r\u00e9pertoires est mapp\u00e9 sur les informations relatives au\n"+
        "\tstatut actuel du domaine (realm), de la r\u00e8gle et du module de connexion. Par exemple, l'appel de ls dans\n"+
        "\tle r\u00e9pertoire racine liste l'ensemble des domaines, tandis que l'appel de\n"+
        "\tls dans le sous-r\u00e9pertoire users d'un domaine liste l'ensemble des utilisateurs\n"+
        "\tde ce domaine.\n"+
        "\n" },

        { "man-add", "NOM\n" +

        "\tmkdir, mk, add - cr\u00e9ent des r\u00e9pertoires\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tmkdir <directory name> [param\u00e8tres suppl\u00e9mentaires]\n" +
        "DESCRIPTION\n" +
        "\tLa commande mkdir cr\u00e9e le r\u00e9pertoire nomm\u00e9 dans\n" +
        "\tle r\u00e9pertoire de travail en cours. Le r\u00e9pertoire qui en r\u00e9sulte\n" +
        "\trepr\u00e9sente un nouveau domaine (realm), un nouvel utilisateur, un nouveau r\u00f4le, un nouveau module de connexion ou un nouveau droit d'acc\u00e8s \n" +
        "\tselon le r\u00e9pertoire de travail en cours. Par exemple, une commande\n" +
        "\tmkdir ex\u00e9cut\u00e9e dans le r\u00e9pertoire racine cr\u00e9e \n" +
        "\tun domaine (realm), tandis qu'une commande mkdir ex\u00e9cut\u00e9e dans le\n" +
        "\tsous-r\u00e9pertoire users d'un domaine (realm) cr\u00e9e un utilisateur dans ce \n" +
        "\tdomaine (realm). Certaines commandes mkdir requi\u00e8rent des\n" +
        "\tparam\u00e8tres suppl\u00e9mentaires pour s'ex\u00e9cuter correctement.\n" +
        "CAS\n" +
        "\t/realms           Pour cr\u00e9er un domaine (realm), la commande mkdir\n" +
        "\t                  requiert 4 param\u00e8tres pour un type de fournisseur XML\n" +
        "\t                  et 6 param\u00e8tres pour un\n" +
        "\t                  fournisseur LDAP. Les 4 param\u00e8tres\n" +
        "\t                  XML sont les suivants\u00a0:   <realm name>  <admin name>\n" +
        "\t                  <admin password>  <admin role>  o\u00f9\n" +
        "\t                  l'utilisateur admin et le r\u00f4le admin sont\n" +
        "\t                  cr\u00e9\u00e9s en m\u00eame temps que le domaine (realm). Les 6\n" +
        "\t                  param\u00e8tres LDAP sont les suivants\u00a0: <realm name>\n" +
        "\t                  <admin name> <user search base> <role\n" +
        "\t                  search base> <realm type> o\u00f9 les...\n" +
        "\t../users          Pour cr\u00e9er un utilisateur, la\n" +
        "\t                  commande mkdir requiert 2 param\u00e8tres\u00a0:\n" +
        "\t                  <user name> <passwd>\n" +
        "\t../roles          Pour cr\u00e9er ou octroyer un r\u00f4le, aucun param\u00e8tre suppl\u00e9mentaire\n" +
        "\t                  n'est n\u00e9cessaire.\n" +
        "\t../permissions    Aucune prise en charge n'est fournie pour la cr\u00e9ation\n" +
        "\t                  de droits d'acc\u00e8s.\n" +
        "\t../loginmodules   Pour cr\u00e9er une application, la\n" +
        "\t                  commande mkdir requiert au moins 3\n" +
        "\t                  param\u00e8tres. L'ordre des param\u00e8tres est\n" +
        "\t                  le suivant : <application_name> <loginm-\n" +
        "\t                  odule_class> <control_flag> <options>\n" +
        "\t../loginmodules/  Pour cr\u00e9er un module de connexion pour une application existante\n" +
        "\t<application>,     la commande mkdir\n" +
        "\t                  requiert au moins 2 param\u00e8tres\n" +
        "\t                  . L'ordre des param\u00e8tres est le suivant :\n" +
        "\t                  <loginmodule_class> <control_flag>\n" +
        "\t                  <options>\n" +
        "\t../options        Pour cr\u00e9er une option pour un module de\n" +
        "\t                  connexion, 1 seul param\u00e8tre du\n" +
        "\t                  type <name>=<value> est requis.\n" +
        "\n" },

        { "man-set", "NOM\n" +
        "\tset - met \u00e0 jour la valeur des entr\u00e9es\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tset <name>=<value>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tL'utilitaire set met \u00e0 jour la valeur du nom indiqu\u00e9.\n" +
        "\tIl sert \u00e0 mettre \u00e0 jour la classe du module de connexion, une balise\n" +
        "\tde contr\u00f4le de module connexion ou une option de classe de module de connexion selon\n" +
        "\tle r\u00e9pertoire de travail en cours.\n" +
        "CAS\n" +
        "\t../loginmodules/  Le nom de la classe de module de connexion et\n" +
        "\t<application>/    la balise de contr\u00f4le peuvent \u00eatre mis \u00e0 jour par\n" +
        "\t<loginmodule>     en utilisant la syntaxe class=<class_name>\n" +
        "\t                  et control_flag=<control_flag>\n" +
        "\t                  respectivement.\n" +
        "\t../options        La valeur d'une option existante d'un\n" +
        "\t                  module de connexion peut \u00eatre mise \u00e0 jour en utilisant\n" +
        "\t                  la syntaxe <name>=<value>.\n" +
        "\n" },

        { "man-rm", "NOM\n" +
        "\trm - supprime les entr\u00e9es de r\u00e9pertoire\n" +
        "\n" +
        "SYNTAXE\n" +
        "\trm <directory name>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tL'utilitaire rm supprime l'entr\u00e9e de r\u00e9pertoire indiqu\u00e9e.\n" +
        "\tLe r\u00e9pertoire est associ\u00e9 \u00e0 une commande de suppression ou de r\u00e9vocation dans l'espace de gestion\n" +
        "\tdes domaines (realms), des r\u00e8gles et des modules de connexion selon le\n" +
        "\tr\u00e9pertoire de travail en cours.\n" +
        "\n" },

        { "man-pwd", "NOM\n" +
        "\tpwd - renvoie le nom du r\u00e9pertoire de travail\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tpwd\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tpwd renvoie un chemin absolu correspondant\n" +
        "\tau r\u00e9pertoire de travail actuellement employ\u00e9 par l'utilisateur.\n" +
        "\n" },

        { "man-clear", "NOM\n" +
        "\tclear - efface l'\u00e9cran du terminal\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tclear\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tclear efface l'\u00e9cran en affichant 80 lignes blanches.\n" +
        " \n" },

        { "man-help", "NOM\n" +
        "\thelp - affiche l'\u00e9cran d'aide sur l'utilisation d'une commande\n" +
        "\n" +
        "SYNTAXE\n" +
        "\thelp [<command>]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tCette commande affiche l'aide sur l'utilisation d'une commande donn\u00e9e.\n" +
        "\tSi la commande help est appel\u00e9e sans argument, elle r\u00e9pertorie une aide concise sur\n" +
        "\tl'ensemble des commandes de ligne de commande. En mode shell, la commande\n" +
        "\thelp affiche l'ensemble des commandes propres au shell JAZN.\n" +
        "\tUtilisez -help pour afficher les commandes g\u00e9n\u00e9ralement disponibles sur\n" +
        "\tla ligne de commande.\n" +
        "\n" },

        { "man-man", "NOM\n" +
        "\tman - affiche des informations de r\u00e9f\u00e9rence\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tman <command>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande man affiche des informations sur la\n" +
        "\tcommande indiqu\u00e9e.\n" +
        "\n" },

        { "man-listusers", "NOM\n" +
        "\tlistusers - r\u00e9pertorie les utilisateurs\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tlistusers [<realm> [-role <role>|-perm <permission>]]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande listusers r\u00e9pertorie les utilisateurs du domaine (realm) indiqu\u00e9\n" +
        "\\, qui appartiennent \u00e0 un r\u00f4le ou qui disposent du droit d'acc\u00e8s indiqu\u00e9.\n" +
        "\tSi la commande listusers est appel\u00e9e sans argument,\n" +
        "\telle r\u00e9pertorie l'ensemble des\n" +
        "\tutilisateurs de tous les domaines (realms).\n" +
        "\n" +
        "CAS\n" +
        "\n" +

        "\tNo_Parameter               r\u00e9pertorie les utilisateurs de l'ensemble des domaines (realms)\n" +
        "\n" +
        "\t<realm>                    r\u00e9pertorie l'ensemble des utilisateurs du domaine (realm)\n" +
        "\n" +
        "\t<realm> -role <role>       r\u00e9pertorie tous les utilisateurs disposant du r\u00f4le indiqu\u00e9\n" +
        "\t                            dans le domaine (realm)\n" +
        "\n" +
        "\t<realm> -perm <permission> r\u00e9pertorie tous les utilisateurs disposant du\n" +
        "\t                           droit d'acc\u00e8s indiqu\u00e9 dans le\n" +
        "\t                           domaine (realm)\n" +
        "\n" },

        { "man-listroles", "NOM\n" +
        "\tlistroles - r\u00e9pertorie les r\u00f4les\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tlistroles [<realm> [<user>|-role <role>]]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande listroles r\u00e9pertorie les r\u00f4les du \n" +
        "\tdomaine (realm) sp\u00e9cifi\u00e9, qui appartiennent \u00e0 un r\u00f4le ou qui disposent du \n" +
        "\tdroit d'acc\u00e8s indiqu\u00e9. Si la commande listusers est appel\u00e9e sans argument, elle r\u00e9pertorie l'ensemble des\n" +
        "\tr\u00f4les de tous les domaines (realms).\n" +
        "\n" +
        "CAS\n" +
        "\n" +

        "\tNo_Parameter               r\u00e9pertorie les r\u00f4les de l'ensemble des domaines (realms)\n" +
        "\n" +
        "\t<realm>                    r\u00e9pertorie l'ensemble des r\u00f4les du domaine (realm)\n" +
        "\n" +
        "\t<realm> -role <role>       r\u00e9pertorie tous les r\u00f4les disposant du r\u00f4le\n" +
        "\t                           indiqu\u00e9 dans le domaine (realm)\n" +
        "\n" +
        "\t<realm> -perm <permission> r\u00e9pertorie tous les r\u00f4les disposant du\n" +
        "\t                           droit d'acc\u00e8s indiqu\u00e9 dans le domaine (realm)\n" +
        "\n" },

        { "man-listrealms", "NOM\n" +
        "\tlistrealms - r\u00e9pertorie les domaines (realms)\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tlistrealms\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande listrealms r\u00e9pertorie l'ensemble des domaines (realms) correspondant \u00e0 \n" +
        "\t<realm> qui peut contenir un caract\u00e8re g\u00e9n\u00e9rique '*'.\n" +
        "\tSi la commande listrealms est appel\u00e9e sans argument, elle r\u00e9pertorie tous les\n" +
        "\tdomaines (realms) du syst\u00e8me.\n" +
        "\n" },

        { "man-listperms", "NOM\n" +
        "\tlistperms - r\u00e9pertorie les droits d'acc\u00e8s\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tlistperms [<realm> {-user <user> |-role <role>} |\n" +
        "\t   <principal_class> <principal_params> | <permission_name>] |\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande listperms r\u00e9pertorie les droits d'acc\u00e8s accord\u00e9s \u00e0 un\n" +
        "\tutilisateur, \u00e0 un r\u00f4le ou \u00e0 une identit\u00e9 utilisateur, ou correspondant \u00e0 <permission_name> qui\n" +
        "\tpeut contenir un caract\u00e8re g\u00e9n\u00e9rique '*'.\n" +
        "\n" +
        "CAS\n" +
        "\n" +

        "\tNo_Parameter               r\u00e9pertorie l'ensemble des droits d'acc\u00e8s inscrits\n" +
        "\t                           par son nom d'affichage.\n" +
        "\t<realm> <user>             r\u00e9pertorie tous les droits d'acc\u00e8s accord\u00e9s\n" +
        "\t                           \u00e0 l'utilisateur indiqu\u00e9.\n" +
        "\t<realm> -role <role>       r\u00e9pertorie l'ensemble des droits d'acc\u00e8s accord\u00e9s\n" +
        "\t                           au r\u00f4le indiqu\u00e9.\n" +
         "\t<principal_class>          r\u00e9pertorie l'ensemble des droits d'acc\u00e8s accord\u00e9 \u00e0\n" +
        "\t        <principal_params>, l'identit\u00e9 utilisateur indiqu\u00e9e.\n" +
        "\t<permission_name>          r\u00e9pertorie tous les droits d'acc\u00e8s correspondant\n" +
        "\t                           \u00e0 <permission_name>\n" +
        "\n" },

        { "man-listperm", "NOM\n" +
        "\tlistperm - fournit des informations d\u00e9taill\u00e9es sur un droit d'acc\u00e8s\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tlistperm <permission name>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande listperm affiche des informations d\u00e9taill\u00e9es sur\n" +
        "\tle droit d'acc\u00e8s indiqu\u00e9, telles\n" +
        "\tque le nom d'affichage, la classe, la description et les\n" +
        "\tactions.\n"},

        { "man-listprncpls", "NOM\n" +
        "\tlistprncpls - r\u00e9pertorie l'ensemble des classes d'identit\u00e9 utilisateur inscrites.\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tlistprncpls\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande listprncpl r\u00e9pertorie toutes les classes d'identit\u00e9 utilisateur\n" +
        "\tcorrespondant \u00e0 <principal_name> qui peut contenir\n" +
        "\tun caract\u00e8re g\u00e9n\u00e9rique '*'. Si la commande listprncpls est appel\u00e9e sans\n" +
        "\targument, elle r\u00e9pertorie l'ensemble des classes d'identit\u00e9 utilisateur inscrites\n" +
        "\taupr\u00e8s du PrincipalClassManager.\n" +
        "\n" },

        { "man-listprncpl", "NOM\n" +
        "\tlistprncpl - fournit des informations d\u00e9taill\u00e9es sur un objet client ou serveur\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tlistprncpl <principal name>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande listprncpl affiche des informations d\u00e9taill\u00e9es\n" +
        "\tsur l'objet client ou serveur indiqu\u00e9, comme\n" +
        "\tle nom d'affichage, la classe, la description \n" +
        "\tet les actions.\n"},

        { "man-listloginmodules", "NOM\n" +
        "\tlistloginmodules - r\u00e9pertorie les classes de modules de connexion inscrites\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tlistloginmodules [<application name> [<login-module_class>]]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande listloginmodules affiche les noms\n" +
        "\tdes classes de modules de connexion inscrites pour l'application indiqu\u00e9e\n" +
        "\tou fournit des informations d\u00e9taill\u00e9es sur un module de connexion.\n" +
        "\tSi la commande listloginmodules est appel\u00e9e sans argument, elle r\u00e9pertorie\n" +
        "\ttous les modules de connexion pour l'int\u00e9gralit\u00e9 des applications.\n" +
        "\n" +
        "CAS\n" +
        "\n" +
        "\tNo_Parameter               r\u00e9pertorie l'ensemble des modules de connexion de toutes les\n" +
        "\t                           applications\n" +
        "\n" +
        "\t<application name>         r\u00e9pertorie tous les modules de connexion de\n" +
        "\t                           l'application indiqu\u00e9e\n" +
        "\n" +
        "\t<application name>         fournit une description d\u00e9taill\u00e9e de\n" +
        "\t<login-module_class>,      le module de connexion\n" +
        "\n" },


        { "man-adduser", "NOM\n" +
        "\tadduser - cr\u00e9e un nouvel utilisateur\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tadduser <realm> <username> <password>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande adduser cr\u00e9e un nouvel utilisateur avec le mot de passe\n" +
        "\tindiqu\u00e9 dans le domaine (realm) sp\u00e9cifi\u00e9. Pour ajouter un utilisateur sans \n" +
        "\tmot de passe, indiquez -null comme mot de passe de l'utilisateur. Actuellement, cette fonction n'est pas prise en charge pour les fournisseurs LDAP.\n" +
        "\n" },

        { "man-addrole", "NOM\n" +
        "\taddrole - cr\u00e9e un r\u00f4le\n" +
        "\n" +
        "SYNTAXE\n" +
        "\taddrole <realm> <role>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande addrole cr\u00e9e un r\u00f4le dans le\n" +
        "\tdomaine (realm) indiqu\u00e9. Actuellement, cette fonction n'est pas prise en charge pour les\n" +
        "\tfournisseurs LDAP\n" +
        "\n" },

        { "man-addrealm", "NOM\n" +
        "\taddrealm - ajoute un nouveau domaine (realm)\n" +
        "\n" +
        "SYNTAXE\n" +
         "\taddrealm <realm> <admin> {<adminpwd> <adminrole> |\n" +
        "\n" +
        "\t         <adminrole> <userbase> <rolebase> <realmtype>}\n" +
        "DESCRIPTION\n" +
        "\tLa commande addrealm cr\u00e9e un domaine (realm) dans le syst\u00e8me.\n" +
        "\tLa syntaxe utilis\u00e9e pour la cr\u00e9ation de domaines (realms) varie\n" +
        "\tconsid\u00e9rablement selon le type de fournisseur.\n" +
        "\n" +
        "CASES\n" +
        "\n" +

        "\t<realm> <admin>            cr\u00e9e un domaine (realm) XML avec\n" +
        "\t<adminpwd> <adminrole>     l'utilisateur admin, \n" +
        "\t                           le mot de passe et le r\u00f4le indiqu\u00e9s.\n" +
        "\n" +
        "\t<realm> <admin>            cr\u00e9e un domaine (realm) LDAP avec \n" +
        "\t<adminrole> <userbase>     le r\u00f4le admin,\n" +
        "\t<rolebase> <realmtype>     la base de recherche des utilisateurs, la base de recherche\n" +
        "\t                           des r\u00f4les et le type de domaine (realm) indiqu\u00e9s.\n" +
        "\n" },

        { "man-addperm", "NOM\n" +
        "\taddperm - inscrit un nouveau droit d'acc\u00e8s\n" +
        "\n" +
        "SYNTAXE\n" +
        "\taddperm <perm_name> <perm_class> <action> <target> [<description>]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande addperm inscrit un nouveau droit d'acc\u00e8s aupr\u00e8s du\n" +
        "\tPermissionClassManager. perm_name et description\n" +
        "\tpeuvent \u00eatre constitu\u00e9s de plusieurs mots s'ils sont entour\u00e9s de \"\". L'action ne peut pas \u00eatre\n" +
        "\tNULL, mais la cible peut l'\u00eatre \u00e0 condition d'utiliser -null \u00e0 la place\n" +
        "\td'une cible r\u00e9elle.\n" +
        "\n" },

        { "man-addprncpl", "NOM\n" +
        "\taddprncpl - inscrit une nouvelle identit\u00e9 utilisateur\n" +
        "\n" +
        "SYNTAXE\n" +
        "\taddprncpl <prncpl_name> <prncpl_class> <params> [<description>]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande addprncpl inscrit une nouvelle identit\u00e9 utilisateur aupr\u00e8s du\n" +
        "\t PrincipalClassManager. perm_name et description\n" +
        "\tpeuvent \u00eatre constitu\u00e9s de plusieurs mots s'ils sont entour\u00e9s de \" \". params\n" +
        "\tpeut avoir pour valeur NULL \u00e0 condition d'utiliser -null \u00e0 la place d'un\n" +
        "\tparam\u00e8tre r\u00e9el.\n" +
        "\n" },


        { "man-addloginmodule", "NOM\n" +
        "\taddloginmodule - inscrit un nouveau module de connexion\n" +
        "\n" +
        "SYNTAXE\n" +
        "\taddloginmodule <application_name> <login-module_class> <control_flag> [<options>]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande addloginmodule inscrit un nouveau module de connexion  \n" +
        "\tdans LoginModuleManager ou met \u00e0 jour la balise de contr\u00f4le \n" +
        "\tet les options d'un module de connexion existant. control_flag peut \u00eatre \n" +
        "\trequired, requisite, sufficient ou\n" +
        "\\optional. Les options peuvent \u00eatre fournies sous la forme d'une s\u00e9quence de paires\n" +
        "\nom=valeur.\n" +
        "\n" +
        "REMARQUE\n" +
        "\tExemple de syntaxe :\n" +
        "\taddloginmodule myApp oracle.security.jazn.realm.RealmLoginModule\n" +
        "\t\trequired debug=true addAllRoles=true\n" +
        "\n" },


        { "man-remuser", "NOM\n" +
        "\tremuser - enl\u00e8ve un utilisateur\n" +
        "\n" +
         "SYNTAXE\n" +
        "\tremuser <realm> <user>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande remuser enl\u00e8ve l'utilisateur sp\u00e9cifi\u00e9 du\n" +
        "\tsyst\u00e8me. Si l'utilisateur n'existe pas, un message d'erreur\n" +
        "\ts'affiche.\n" +
        "\n" },


        { "man-remrole", "NOM\n" +
        "\tremrole - enl\u00e8ve un r\u00f4le\n" +
        "\n" +
         "SYNTAXE\n" +
        "\tremrole <realm> <role>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande remrole enl\u00e8ve le r\u00f4le indiqu\u00e9 du\n" +
        "\tsyst\u00e8me. Si ce r\u00f4le n'existe pas, un message d'erreur\n" +
        "\tappara\u00eet.\n" +
        "\n" },


        { "man-remrealm", "NOM\n" +
        "\tremrealm - enl\u00e8ve un domaine (realm)\n" +
        "\n" +
         "SYNTAXE\n" +
        "\tremrealm <realm>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande remrealm enl\u00e8ve le domaine indiqu\u00e9 du\n" +
        "\tsyst\u00e8me. Si le domaine n'existe pas, un message d'erreur\n" +
        "\ts'affiche.\n" +
        "\n" },


        { "man-remperm", "NOM\n" +
        "\tremperm - annule l'inscription d'un droit d'acc\u00e8s dans PermissionClassManager\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tremperm <permission_name>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande remperm annule l'inscription du droit d'acc\u00e8s indiqu\u00e9\n" +
        "\t dans le syst\u00e8me.\n" +
        "\n" },


        { "man-remprncpl", "NOM\n" +
        "\tremprncpl - annule l'inscription d'un objet client ou serveur dans PrincipalClassManager\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tremprncpl <principal_name>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande remprncpl annule l'inscription de l'objet client ou serveur indiqu\u00e9\n" +
        "\tdans le syst\u00e8me.\n" +
        "\n" },


        { "man-remloginmodule", "NOM\n" +
        "\tremloginmodule - d\u00e9sinscrit un module de connexion dans LoginModuleManager\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tremloginmodule <application_name> <login-module_name>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande remloginmodule d\u00e9sinscrit le module de connexion\n" +
        "\tindiqu\u00e9 de l'application sp\u00e9cifi\u00e9e dans le\n" +
        "\tsyst\u00e8me.\n" +
        "\n" },


        { "man-grantperm", "NOM\n" +
        "\t\n" +
        "\tgrantperm - accorde un droit d'acc\u00e8s \u00e0 une identit\u00e9 utilisateur\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tgrantperm {<realm> {-user user|-role <role>} |\n" +
        "\t              <principal_class> <principal_params>}\n" +
        "\t                  <permission_class> [<permission_params>]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande grantperm accorde un droit d'acc\u00e8s \u00e0\n" +
        "\tl'utilisateur, \u00e0 l'identit\u00e9 utilisateur ou au r\u00f4le indiqu\u00e9. Le nom de classe du droit d'acc\u00e8s doit \u00eatre \n" +
        "\tenti\u00e8rement d\u00e9fini (c.-\u00e0-d. java.security.permision) et les\n" +
        "\tparam\u00e8tres de droit d'acc\u00e8s fournis doivent correspondre \u00e0 la\n" +
        "\tclasse de droit d'acc\u00e8s d\u00e9finie pour la structure. Par exemple, pour les droits d'acc\u00e8s\n" +
        "\tqui requi\u00e8rent \u00e0 la fois une cible et une action, <permission_params>\n" +
        "\tdoit \u00eatre constitu\u00e9 de deux param\u00e8tres (<target_name>\n" +
        "\tet <action_name>).\n" +
        "\n" +
        "CAS\n" +
        "\n" +

        "\t<realm> <user> . . .       accorde \u00e0 un utilisateur le\n" +
        "\t                           droit d'acc\u00e8s indiqu\u00e9.\n" +
        "\n" +
        "\t<realm> -role <role> . . . accorde \u00e0 un r\u00f4le le\n" +
        "\t                           droit d'acc\u00e8s indiqu\u00e9.\n" +
        "\n" +
        "t<principal_class> <principal_params> . . .          accorde \u00e0 une identit\u00e9 utilisateur \n" +
        "\t  le droit d'acc\u00e8s indiqu\u00e9.\n" +
        "\n" },


        { "man-grantrole", "NOM\n" +
        "\tgrantrole - octroie un r\u00f4le \u00e0 une identit\u00e9 utilisateur\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tgrantrole <role> <realm> [user|-role <from_role>]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande grantrole octroie un r\u00f4le \u00e0 l'identit\u00e9 utilisateur \n" +
        "\tou au r\u00f4le indiqu\u00e9.\n" +
        "\n" +
        "CAS\n" +
        "\n" +

        "\t<realm> <user>             octroie \u00e0 un utilisateur\n" +
        "\t                           le r\u00f4le indiqu\u00e9.\n" +
        "\n" +
        "\t<realm> -role <role>       octroie un r\u00f4le au r\u00f4le\n" +
        "\t                           indiqu\u00e9.\n" +
        "\n" },


        { "man-revokeperm", "NOM\n" +
        "\trevokeperm - r\u00e9voque un droit d'acc\u00e8s pour une identit\u00e9 utilisateur\n" +
        "\n" +
        "SYNTAXE\n" +
        "\trevokeperm {<realm> {-user user|-role <role>} |\n" +
        "\t              <principal_class> <principal_params>}\n" +
        "\t                  <permission_class> [<permission_params>]\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande revokeperm r\u00e9voque un droit d'acc\u00e8s pour l'utilisateur,\n" +
        "\tl'identit\u00e9 utilisateur ou le r\u00f4le indiqu\u00e9. Le nom de classe du droit d'acc\u00e8s\n" +
        "\tdoit \u00eatre enti\u00e8rement d\u00e9fini (c.-\u00e0-d. java.security.permision) et les\n" +
        "\tparam\u00e8tres de droit d'acc\u00e8s fournis doivent correspondre \u00e0 la\n" +
        "\tclasse de droit d'acc\u00e8s d\u00e9finie pour la structure. Par exemple, pour les droits d'acc\u00e8s\n" +
        "\tqui requi\u00e8rent \u00e0 la fois une cible et une action, <permission_params>\n" +
        "\tdoit \u00eatre constitu\u00e9 de deux param\u00e8tres (<target_name>\n" +
        "\tet <action_name>).\n" +
        "\n" +
        "CAS\n" +
        "\n" +

        "\t<realm> <user> . . .       r\u00e9voque pour l'utilisateur le droit d'acc\u00e8s\n" +
        "\t                           indiqu\u00e9.\n" +
        "\n" +
        "\t<realm> -role <role> . . . r\u00e9voque pour le r\u00f4le le droit d'acc\u00e8s\n" +
        "\t                           indiqu\u00e9.\n" +
        "\n" +
        "\t<principal_class> <principal_params> . . .          r\u00e9voque pour l'identit\u00e9 utilisateur, le\n" +
        "\t  droit d'acc\u00e8s indiqu\u00e9.\n" +
        "\n" },


        { "man-revokerole", "NOM\n" +
        "\trevokerole - r\u00e9voque un r\u00f4le d'un objet client ou serveur\n" +
        "\n" +
        "SYNTAXE\n" +
        "\trevokerole <role> <realm> {user|-role <from_role>}\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande revokerole r\u00e9voque un r\u00f4le de\n" +
        "\tl'utilisateur ou du r\u00f4le indiqu\u00e9.\n" +
        "\n" },


        { "man-revokerole", "NOM\n" +
        "\trevokerole - r\u00e9voque un r\u00f4le d'un objet client ou serveur\n" +
        "\n" +
        "SYNTAXE\n" +
        "\trevokerole <role> <realm> {user|-role <to_role>}\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande revokerole r\u00e9voque un r\u00f4le de\n" +
        "\tl'utilisateur ou du r\u00f4le indiqu\u00e9.\n" +
        "\n" },


        { "man-setpasswd", "NOM\n" +
        "\tsetpasswd - d\u00e9finit un mot de passe pour l'utilisateur\n" +
        "\n" +
        "SYNTAXE\n" +
        "\tsetpasswd <realm> <user> <old_pwd> <new_pwd>\n" +
        "\n" +
        "DESCRIPTION\n" +
        "\tLa commande setpasswd d\u00e9finit un nouveau mot de passe pour\n" +
        "\tl'utilisateur indiqu\u00e9. L'utilisation d'un indicateur -null pour new_pwd g\u00e9n\u00e8re \n" +
        "\tun mot de passe vide.\n" +
        "\n" },

        { "man-checkpasswd", "NOM\n" +
        "  \tcheckpasswd - v\u00e9rifie si le mot de passe existe pour l'utilisateur\n" +
        "\n" +
        "  SYNTAXE\n" +
        "  \tcheckpasswd <realm> <user> [-pw <password]\n" +
        "\n" +
        "  DESCRIPTION\n" +
        "  \tLa commande checkpasswd fournit des informations sur la\n" +
        "  \tv\u00e9rification de l'utilisateur indiqu\u00e9.\n" +
        "\n" +
        "  CASES\n" +
        "\n" +

        "  \t<realm> <user>             affiche un message indiquant\n" +
        "  \t                           si un mot de passe est d\u00e9fini pour\n" +
        "  \t                           l'utilisateur sp\u00e9cifi\u00e9.\n" +
        "\n" +
        "  \t<realm> <user> -pw <passwd> affiche un message indiquant\n" +
        "  \t                           si le mot de passe d\u00e9fini\n" +
        "  \t                           authentifie correctement\n" +
        "  \t                           l'utilisateur sp\u00e9cifi\u00e9.\n" +
        "\n" },


        { "man-getconfig", "NOM\n" +
        "  \tgetconfig - affiche la valeur du param\u00e8tre application.xml\n" +
        "\n" +
        "  SYNTAXE\n" +
        "  \tgetconfig\n" +
        "\n" +
        "  DESCRIPTION\n" +
        "  \tLa commande getconfig affiche les valeurs XML \u00e0 placer dans\n" +
        "  \torion-application.xml pour l'utilisation du JAZN \n" +
        "  \tUserManager avec des fournisseurs LDAP. \n" +
        "\n" },

        { "man-convert", "NOM\n" +
        "  \tconvert - convertit les utilisateurs \u00e0 partir de principals.xml\n" +
        "\n" +
        "  SYNTAXE\n" +
        "  \tconvert <filename> <realm>\n" +
        "\n" +
        "  DESCRIPTION\n" +
        "  \tLa commande convert convertit les utilisateurs et groupes depuis\n" +
        "  \tprincipals.xml vers JAZN. Les utilisateurs sont mis en correspondance avec des utilisateurs JAZN \n" +
        "  \tRealmUsers dans le domaine (realm) indiqu\u00e9 et les groupes, avec des\n" +
        "  \tr\u00f4les auxquels des droits d'acc\u00e8s de groupe ont \u00e9t\u00e9 octroy\u00e9s.\n" +
        "  \tLes utilisateurs d\u00e9sactiv\u00e9s ne sont pas convertis.\n" +
        "\n" +
        "  REMARQUE\n" +
        "  \tDeux probl\u00e8mes surviennent g\u00e9n\u00e9ralement avec ce processus de conversion.\n" +
        "  \tLe premier est d\u00fb \u00e0 l'absence d'URI de fichier\n" +
        "  \tDTD ad\u00e9quat. Dans ce cas, la fonction de migration\n" +
        "  \tse bloque pendant l'attente de la r\u00e9cup\u00e9ration de la DTD sur le r\u00e9seau. Pour r\u00e9soudre\n" +
        "  \tce probl\u00e8me, modifiez principals.xml de mani\u00e8re \u00e0 ce qu'il d\u00e9signe un URI\n" +
        "  \tactif. Le deuxi\u00e8me probl\u00e8me peut survenir si les droits d'acc\u00e8s\n" +
        "  \toctroy\u00e9s \u00e0 principals.xml ne figurent pas dans la variable d'environnement classpath. Pour\n" +
        "  \tr\u00e9soudre ce probl\u00e8me, modifiez le param\u00e8tre classpath\n" +
        "  \tdans la ligne de commande, l'environnement \n" +
        "  \tou le manifeste.\n" +
        "\n" },

        { "man-migrate", "NOM\n" +
        "  \tmigrate - migre les utilisateurs depuis principals.xml\n" +
        "\n" +
        "  SYNTAXE\n" +
        "  \tmigrate <filename> <realm>\n" +
        "\n" +
        "  DESCRIPTION\n" +
        "  \tLa commande migrate migre les utilisateurs et les groupes depuis\n" +
        "  \tprincipals.xml vers JAZN. Les utilisateurs sont mis en correspondance avec des utilisateurs JAZN \n" +
        "  \tRealmUsers dans le domaine (realm) indiqu\u00e9 et les groupes, avec des\n" +
        "  \tr\u00f4les auxquels des droits d'acc\u00e8s de groupe ont \u00e9t\u00e9 octroy\u00e9s.\n" +
        "  \tLes utilisateurs d\u00e9sactiv\u00e9s ne sont pas migr\u00e9s.\n" +
        "\n" +
        "  REMARQUES\n" +
        "  \tCette commande n'est plus prise en charge.\n" +
        "  \tUtilisez la commande convert \u00e0 la place.\n" +
        "\n" },

        { "man-activateadmin", "NOM\n" +
        "  \tactivateadmin - active l'utilisateur admin\n" +
        "\n" +

        "SYNTAXE\n"+

        "  \tactivateadmin <password>\n" +

        "\n" +

        "DESCRIPTION\n" +

        "  \tLa commande activateadmin active le compte de\n" +

        "  \tl'utilisateur admin dans le domaine (realm) par d\u00e9faut avec le mot de passe\n" +

        "  \tindiqu\u00e9. Actuellement, cette fonction n'est pas prise en charge\n" +

        "  \tpour le fournisseur LDAP.\n" +

        "\n" },

        { "man-clustersupport", "NOM\n" +
        "  \tclustersupport - active clustersupport dans l'outil d'administration jazn\n" +
        "\n" +

        "  SYNTAXE\n" +
        "  \tclustersupport <oracle_home>\n" +

        "\n" +

        "  DESCRIPTION\n" +
        "  \tSi clustersupport est activ\u00e9, l'outil d'administration jazn r\u00e9percute les modifications apport\u00e9es aux fichiers locaux de tous les plug-ins sur le r\u00e9f\u00e9rentiel et toutes les autres instances appartenant au cluster. \n" +

        "\n" },

        { "man-shell", "NOM\n" +
        "  \tshell - lance le shell JAZN\n" +
        "\n" +
        "  SYNTAXE\n" +
        "  \tshell\n" +
        "\n" +
        "  DESCRIPTION\n" +
        "  \tLa commande shell lance le shell\n" +
        "\n" }

    };

}
