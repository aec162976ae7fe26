/*
 * Canadian French bundle with the same rows as the general French one; ResourceBundle picks it
 * first when the locale names Canada.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_fr_CA extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * In a MessageFormat pattern a doubled apostrophe prints as one, which is why the rows with
     * placeholders double theirs; {0} to {2} take the caller's arguments.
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
