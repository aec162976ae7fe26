/*
 * French texts for the TLD cache messages, which ResourceBundle returns by key when a French
 * locale applies.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_fr extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Doubled apostrophes follow MessageFormat pattern quoting, where two print as one; the line
     * and column labels end in a space so appended text stays apart.
     */
    static final Object[][] contents = {
        {"error", "Erreur : "},
        {"err_creating_app_cache_dir", "Impossible de créer le répertoire cache TLD d''application : {0}" },
        {"uri_override", "Remarque : le TLD {0} au niveau de l''application remplace le TLD {1} au niveau global. Tous deux comportent l''élément d''URI {2}"},
        {"no_tld", "Le TLD référencé n'existe pas ou n'est pas valide"},
        {"no_tldcache_dir", "Impossible de créer le répertoire cache TLD global : {0}{1}"},

        {"line_num", "Numéro de ligne "},
        {"col_num", "Numéro de colonne "},     
    };
}
