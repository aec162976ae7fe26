/*
 * Supplies the French text for the JSP translator tool's messages and option descriptions as a
 * ListResourceBundle. A ResourceBundle lookup makes ListResourceBundle call getContents, which
 * hands over the static contents table. The rows of that table are then loaded into the bundle's
 * internal map, so a key such as "bad_option" resolves to its French string. Values holding {0} or
 * {1} are written in java.text.MessageFormat pattern syntax. The bundle only stores these
 * patterns; filling in the placeholders is left to whoever formats the returned string.
 */
package oracle.jsp.tools;

import java.util.ListResourceBundle;

/**
 * Locale variant for plain French: when obtained through ResourceBundle.getBundle for an fr
 * locale, keys are answered from this table. A LocalStrings_fr_CA lookup also falls back here for
 * any key that its own table lacks, for example "readonly_file" or "batchmask", so a key added
 * here becomes visible to fr_CA users too unless fr_CA overrides it.
 */
public class LocalStrings_fr extends ListResourceBundle {
  /**
   * Returns the shared static table itself rather than building a new one on each call.
   * ListResourceBundle reads each row as a {String key, value} pair. A row with a null key or
   * value makes that loading throw NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "javac_msg",                  "Compilation du fichier Java : {0}" },
    { "schema",                     "sch\u00e9ma dans lequel charger le code traduit" },
    { "sqlj_msg",                   "SQLJ : traitement du fichier : {0}" },
    { "loadjava_exception",         "Exception LoadJava :" },
    { "extend",                     "classe \u00e9tendue" },
    { "file_path",                  "Le chemin du fichier est : {0} " },
    { "file_io_err",                "Erreur d''E/S pour le fichier {0} :" },
    { "readonly_file",              "Erreur : droits d''acc\u00e8s Lecture seule (Read Only) trouv\u00e9s dans {0}" },
    { "not_consistent_encoding",    "Les fichiers jsp n\'utilisent pas tous le m\u00eame syst\u00e8me d\'encodage." },
    { "options",                    "o\u00f9 <options> comprend : " },
    { "no_file",                    "Fichier introuvable : {0}" },
    { "print_version",              "Oracle JSP Translator " },
    { "create_dir",                 "Cr\u00e9ation du r\u00e9pertoire : {0}" },
    { "app_root_undefined",         "Lorsque des fichiers jsp sont d\u00e9finis dans le chemin absolu, appRoot doit \u00eatre indiqu\u00e9." },
    { "batchmask",                  "Des extensions de nom de fichier figurant dans le fichier conteneur source doivent \u00eatre trait\u00e9es en tant que code source." },
    { "no_res_provider",            "Impossible de cr\u00e9er le fournisseur de ressources" },
    { "publishing",                 "Publication en cours..." },
    { "bad_option",                 "Erreur : option inconnue : {0}" },
    { "dir_not_exist",              "Erreur : aucun r\u00e9pertoire de ce type : {0}" },
    { "deleteSource",               "Omettez les fichiers de code source dans le conteneur g\u00e9n\u00e9r\u00e9." },
    { "print_desc",                 "Publie une page JSP par nom dans le contexte :" },
    { "option_error",               "Erreur lors du traitement de l'option :" },
    { "output",                     "nom du fichier conteneur g\u00e9n\u00e9r\u00e9, s\'il est diff\u00e9rent du fichier d\'entr\u00e9e." },
    { "print_usage",                "imprimer les informations sur l\'utilisation" },
    { "error",                      "Erreur :" },
    { "file_msg",                   "Traduction du fichier : {0} " },
    { "implement",                  "interface impl\u00e9ment\u00e9e" },
    { "publish_param",              "Publier les param\u00e8tres :" },
    { "encoding",                   "encodage des fichiers source" },
    { "approot",                    "chemin \u00e0 ajouter devant les noms de fichier d\'application relatifs dans les directives Include" },
    { "package",                    "nom du package de la page JSP g\u00e9n\u00e9r\u00e9e" },
    { "print_unpublish_desc",       "Enlever la page JSP de l'espace de noms :" },
    { "nothing_to_unpublish",       "Aucun \u00e9l\u00e9ment pour lequel annuler la publication" },
    { "parse_error",                "Erreur d''analyse dans {0} :" },
    { "bad_approot_notexist",       "Racine d''application non valide : {0} n''existe pas." },
    { "classpath",                  "variable d\'environnement classpath suppl\u00e9mentaire pour javac" },
    { "usage",                      "Utilisation :" },
    { "no_outdir",                  "Impossible de cr\u00e9er le r\u00e9pertoire de sortie : {0}" },
    { "version",                    "Num\u00e9ro de version d\'Oracle JSP" },
    { "invalid_resolver",           "Programme de r\u00e9solution non valide :" },
    { "no_classloader",             "Aucun chargeur de classe (classloader) pour le sch\u00e9ma :" },
    { "bad_approot_notdir",         "Racine d''application non valide : {0} n''est pas un r\u00e9pertoire." },
    { "unpublish_error",            "Erreur lors de l'annulation de la publication de la page JSP :" },
    { "verbose",                    "imprimer les \u00e9tapes de traduction" },
    { "nothing_to_translate",       "Rien \u00e0 traduire." },
    { "publish_succeeded",          "Publication r\u00e9ussie." },
    { "src_directory",              "o\u00f9 g\u00e9n\u00e9rer les fichiers source Java ou SQLJ" },
    { "context",                    "contexte du domaine Web pour le servlet publi\u00e9" },
    { "hotload",                    "charger \u00e0 chaud le texte statique de la page JSP dans la machine virtuelle Aurora" },
    { "directory",                  "o\u00f9 placer les fichiers binaires g\u00e9n\u00e9r\u00e9s" },
    { "invalid_schema",             "Sch\u00e9ma non valide :" },
    { "jsp_translate",              "{0} fichiers JSP traduits." },
    { "db_conn_error",              "Erreur de connexion \u00e0 la base de donn\u00e9es :" },
    { "stateless",                  "marquer les pages JSP comme stateless (sans conservation d\'\u00e9tat) pour l\'optimisation mod8i" },
    { "sqlj_option",                "indiquer l\'option SQLJ" },
    { "help",                       "Tapez \"ojspc -help\" pour conna\u00eetre les options disponibles" },
    { "calling_loadjava_file",      "Appel de LoadJava pour charger le fichier :  " },
    { "many_globals",               "Erreur : un seul fichier globals.jsa par traduction." },
    { "nocompile",                  "ne compilez pas la source Java g\u00e9n\u00e9r\u00e9e" },
    { "servletname",                "nom du servlet JSP sous named_servlets " },
    { "debug",                      "g\u00e9n\u00e9rer un plan pour le d\u00e9bogage" },
    { "bad_opt_list",               "Liste d\'options non valide ou incompl\u00e8te" },
    { "cannot_find_jsp_b",          "dans le sch\u00e9ma " },
    { "cannot_find_jsp_a",          "Impossible de trouver la ressource de la page JSP : " },
    { "no_jspfiles",                "Aucun fichier jsp trouv\u00e9." },
    { "virtualpath",                "chemin virtuel du servlet publi\u00e9" },
    { "calling_loadjava",           "Appel de LoadJava pour compiler et r\u00e9soudre..." },
    { "bad_outdir",                 "Emplacement de sortie non valide : {0} n''est pas un r\u00e9pertoire." },
    { "unpublish_param",            "Annuler la publication des param\u00e8tres :" },
    { "hotloaded",                  "a \u00e9t\u00e9 charg\u00e9 \u00e0 chaud." },
    { "publish_error",              "Erreur lors de la publication du servlet :" },
    { "extres",                     "g\u00e9n\u00e9rer des fichiers de ressource externes pour le texte statique" },
    { "no_sqlj",                    "Classe Translator SQLJ introuvable :" },
    { "bad_file",                   "Fichier d''entr\u00e9e \"{0}\" non valide : lecture impossible ou fichier inexistant." },
    { "invalid_file",               "Erreur : \"{0}\" n''est pas un fichier d''archive valide ou ne correspond \u00e0 aucune page JavaServer dans web.xml." },
    { "invalid_arg",                "Erreur : \"{0}\" n''est pas une option valide ni un fichier d''archive valide, ou ne correspond \u00e0 aucune page JavaServer dans web.xml." },
    { "multiple_encoding",          "Directives du jeu de caract\u00e8res de la page en double dans {0}." },
    { "start_translation_batch",    "Lancement de la traduction de {0} fichiers..." },
    { "start_translation",          "Traduction commenc\u00e9e le {0}" },
    { "error_translating",          "Erreur de traduction {0} : erreur {1}" },
    { "done_translating",           "Traduction effectu\u00e9e le {0}" },
    { "bad_compiler",               "Erreur : compilateur {0} indiqu\u00e9 non valide." },
    { "too_many_compilers",         "Vous ne devez indiquer qu\'un seul compilateur." },
    { "null_resource",              "Chemin non valide ou ressource NULL d\u00e9tect\u00e9e" },
    { "resource_not_found",         "Ressource {0} introuvable" },
    { "oldIncludeFromTop",          "directive Include relative \u00e0 la page JSP de niveau sup\u00e9rieur (ant\u00e9rieure \u00e0 JSP 1.2)" },
    { "reqTimeIntrospection",       "activer l\'introspection de la dur\u00e9e des demandes sur les beans et les objets" },
    { "forgiveDupDirAttr",          "tol\u00e9rer les attributs de directive en double" },
    { "reduceTagCode",              "r\u00e9duire la taille du code g\u00e9n\u00e9r\u00e9 pour les balises personnalis\u00e9es" },
    { "noTldXmlValidate",           "ne pas valider les fichiers XML TLD" },
    { "xmlValidate",                "valider les autres fichiers XML, comme les fichiers web.xml" },
    { "extraImports",               "liste des packages suppl\u00e9mentaires \u00e0 importer, s\u00e9par\u00e9s par un espace, et entre guillemets" },
    { "setpropertyOnErrContinue",   "continuer l\'it\u00e9ration des param\u00e8tres de demande dans la propri\u00e9t\u00e9 \"set\" en cas d\'erreur " },
    { "container_detected",         "Archive d\u00e9tect\u00e9e. Traitement du contenu de {0}..." },
    { "making_sandbox",             "Configuration de la zone temporaire..." },
    { "removing_sandbox",           "Suppression de la zone temporaire..." },
    { "expanding_container",        "D\u00e9veloppement de l\'archive dans la zone temporaire" },
    { "extracting_entry_from_container",  "D\u00e9veloppement de {0}..." },
    { "invalid_container_args",     "Erreur : impossible d\'utiliser -dir, -extend, -implement ou -srcDir lors du traitement d\'un fichier d\'archive." },
    { "will_precompile",            "Pr\u00e9compilation de {0}" },
    { "creating_container",         "Cr\u00e9ation de {0} ..." },
    { "adding_to_container",        "ajout : {0}" },
    { "adding_to_nested_container", "ajout :    {0}" },
    { "err_invoking",               "Erreur lors de l''appel de {0}" },
    { "no_web.xml",                 "Avertissement : web.xml n''existe pas dans {0}" },
    { "not_pre24",                  "Avertissement : impossible de d\u00e9terminer la version de web.xml. Utilisation de la valeur par d\u00e9faut : version 2.4 ou sup\u00e9rieure" },
    { "err_web.xml",                "Erreur : impossible d\'analyser web.xml." },
    { "initClasspath_exception",    "Avertissement : impossible de collecter Class-Path dans {0}" },
    { "file_overwritten",           "Avertissement : le fichier {0} ne sera pas d\u00e9velopp\u00e9. Un nouveau fichier contenant des fichiers de classe g\u00e9n\u00e9r\u00e9s sera packag\u00e9. " },
    { "err_application.xml",        "Erreur : impossible d\'analyser application.xml." },
    { "no_application.xml",         "Avertissement : aucun fichier application.xml dans {0}" },
    { "extra_jsp_config",           "Erreur : plusieurs \u00e9l\u00e9ments jsp-config dans web.xml" },
    { "err_init_parms",             "Erreur : impossible d\'analyser init-params pour la configuration de JSP dans web.xml" },
    { "ignoreErrors",               "Continuer le traitement m\u00eame si des erreurs sont d\u00e9tect\u00e9es, sauf s\'il s\'agit d\'erreurs des fichiers de descripteur XML" },
    { "invalid_classpath",          "Erreur : {0} n''est pas une variable d''environnement CLASSPATH valide" }
  };

}
