/*
 * Supplies French (Canada) message text for the oracle.jsp.app message bundles. ResourceBundle
 * picks this class for the fr_CA locale and searches less specific bundles for any key not listed
 * here.
 */
package oracle.jsp.app;

import java.util.ListResourceBundle;

/**
 * French version for translated messages.
 *
 */
public class LocalStrings_fr_CA extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to build its key lookup, so every row must hold a non-null
     * String key and a non-null value.
     */
    @Override
    public Object[][] getContents()
    {
        // Hands back the shared static array itself, not a copy.
        return contents;
    }
    
    /**
     * Rows are {key, text} pairs, and {0} and {1} mark arguments. A doubled apostrophe, as in
     * "n''est", becomes one apostrophe when the text goes through java.text.MessageFormat. This
     * table also carries keys such as "no_param" and "invalid_request" that the other translations
     * here do not have.
     */
    static final Object[][] contents =
    {
    {"racp_not_impl", "AddClassPath basé sur le référentiel non encore implémenté"},
    {"bad_string", "L''objet {0} n''est pas une instance \"String\" valide"},
    {"not_sync", "Erreur de la page JSP inattendue -- entrée non synchronisée."},
    {"pcp_not_impl", "AddClassPath basé sur le fournisseur non encore implémenté"},
    {"compile_error_hdr", "Erreurs de compilation :"},
    {"no_files_rep", "Le référentiel n\\'est pas en mesure de fournir les fichiers."},
    {"no_read", "Vous n''avez pas accès en lecture au fichier {0}"},
    {"no_param", "Absence du paramètre de configuration {0} requis"},
    {"no_path_root", "Impossible de déterminer la racine du chemin correspondant à l'alias"},
    {"cannot_create_class", "Impossible d''instancier la classe {0}"},
    {"jsp_precompile_success", "a été compilé avec succès."},
    {"invalid_request", "Demande non valide. Non-concordance entre la mise en majuscules du nom de la cible et le nom du référentiel. Le nom de la cible est {0}, tandis que celui du référentiel est {1}"},
    {"bad_lang", "Langage de script non valide pour le compilateur configuré."},
    {"jsp_msg_hdr", "Message d'exécution de la page JSP"},
    {"no_clspath", "La variable d'environnement ClassPath est vide."},
    {"bad_jar", "{0} n''est pas un répertoire ni un fichier zip/jar, ou le fichier zip/jar est endommagé."},
    {"cannot_load_class", "Impossible de charger la classe {0}"},
    {"bad_encoding", "Impossible de traduire {0} car l''encodage {1} n''est pas pris en charge dans ce JDK"},
    {"bad_sqlj", "La page JSP requiert une version invariante de SQLJ"},
    {"no_server_root", "Impossible de déterminer la racine des documents du serveur"},
    {"invalid_jsp_precompile_value", "Valeur du paramètre jsp_precompile non valide"},
    {"bad_rep", "Le référentiel {0} n''existe pas."},
    {"sqlj_error", "Erreur de compilation SQLJ"},
    {"bad_file", "L''objet {0} n''est pas une instance \"File\" valide"}
    };
}
