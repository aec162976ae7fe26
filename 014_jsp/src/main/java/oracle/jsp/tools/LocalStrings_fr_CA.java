/*
 * Supplies the French-Canadian variant of the JSP translator's message table, built the same way
 * as the plain French bundle: getContents hands the static contents array to ListResourceBundle,
 * which loads the key/value rows into its lookup map. The table holds fewer keys than
 * LocalStrings_fr, and some shared keys carry different wording, such as print_version and
 * jsp_translate. When obtained through ResourceBundle.getBundle for fr_CA, a key absent here, such
 * as batchmask or invalid_file, is looked up next in the fr bundle as parent. Only if no bundle in
 * that chain has the key does getString throw MissingResourceException.
 */
package oracle.jsp.tools;

import java.util.ListResourceBundle;

/**
 * The _fr_CA suffix makes getBundle prefer this class over LocalStrings_fr for the Canadian French
 * locale. Keys defined here override the fr text for that locale only; every other locale is
 * unaffected.
 */
public class LocalStrings_fr_CA extends ListResourceBundle {
  /**
   * Returns the static table as is, with no copy. Each row must be a two-element pair with
   * non-null key and value, or ListResourceBundle throws NullPointerException while loading its
   * lookup map.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys must match those in LocalStrings_fr character for character, since a misspelled key here
   * leaves the fr text in force for fr_CA without any error. Rows are found through a map, so
   * their order does not matter, and a repeated key keeps only the later value. Placeholder rows
   * follow the same MessageFormat quoting: "Erreur d''analyse dans {0} :" formatted with a.jsp
   * yields Erreur d'analyse dans a.jsp :. Leading or trailing spaces, as in jsp_translate or
   * cannot_find_jsp_b, are part of the returned text.
   */
  static final Object[][] contents = {
    { "javac_msg",                  "Compilation du fichier Java : {0}" },
    { "schema",                     "sch\u00e9ma dans lequel charger le code traduit" },
    { "sqlj_msg",                   "SQLJ : traitement du fichier : {0}" },
    { "loadjava_exception",         "Exception LoadJava :"  },
    { "extend",                     "classe \u00e9tendue" },
    { "file_path",                  "Le chemin du fichier est : {0} " },
    { "file_io_err",                "Erreur d''E/S pour le fichier {0} :" },
    { "not_consistent_encoding",    "Les fichiers jsp n'utilisent pas tous le m\u00eame syst\u00e8me d'encodage." },
    { "options",                    "o\u00f9 <options> comprend : " },
    { "no_file",                    "Fichier introuvable : {0}" },
    { "print_version",              "Version d'Oracle JSP Translator :" },
    { "create_dir",                 "Cr\u00e9ation du r\u00e9pertoire : {0}" },
    { "app_root_undefined",         "Lorsque des fichiers jsp sont d\u00e9finis dans le chemin absolu, appRoot doit \u00eatre indiqu\u00e9." },
    { "no_res_provider",            "Impossible de cr\u00e9er le fournisseur de ressources" },
    { "publishing",                 "Publication en cours..." },
    { "bad_option",                 "Erreur : option inconnue : {0}" },
    { "print_desc",                 "Publie une page JSP par nom dans le contexte :" },
    { "option_error",               "Erreur lors du traitement de l'option :" },
    { "print_usage",                "imprimer les informations sur l\'utilisation" },
    { "error",                      "Erreur :" },
    { "file_msg",                   "Traduction du fichier : {0} " },
    { "implement",                  "interface impl\u00e9ment\u00e9e" },
    { "publish_param",              "Publier les param\u00e8tres :" },
    { "encoding",                   "encodage des fichiers source" },
    { "approot",                    "chemin \u00e0 ajouter devant les noms de fichier d\'application relatifs dans les directives Include" },
    { "package",                    "nom du package de la page JSP g\u00e9n\u00e9r\u00e9e" },
    { "print_unpublish_desc",       "Supprimer la page JSP de l'espace de noms :" },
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
    { "publish_succeeded",          "Publication r\u00e9ussie."  },
    { "src_directory",              "o\u00f9 g\u00e9n\u00e9rer les fichiers source Java ou SQLJ" },
    { "context",                    "contexte du domaine Web pour le servlet publi\u00e9" },
    { "hotload",                    "charger \u00e0 chaud le texte statique de la page JSP dans la machine virtuelle Aurora" },
    { "directory",                  "o\u00f9 placer les fichiers binaires g\u00e9n\u00e9r\u00e9s" },
    { "invalid_schema",             "Sch\u00e9ma non valide :" },
    { "jsp_translate",              " {0} fichiers JSP traduits avec succ\u00e8s." },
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
    { "multiple_encoding",          "Directives du jeu de caract\u00e8res de la page en double dans {0}." },
    { "start_translation",          "Traduction commenc\u00e9e le {0}" },
    { "error_translating",          "Erreur de traduction {0} : erreur {1}" },
    { "done_translating",           "Traduction effectu\u00e9e le {0}" },
    { "null_resource",              "Chemin non valide ou ressource NULL rencontr\u00e9e" },
    { "resource_not_found",         "Ressource {0} introuvable" }
  };

}
