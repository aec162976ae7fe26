/*
 * Italian texts for the TLD cache messages, which ResourceBundle returns by key when an Italian
 * locale applies.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_it extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a shared key with its Italian text; doubled apostrophes follow MessageFormat
     * quoting, and {0} to {2} take the caller's arguments.
     */
    static final Object[][] contents = {
        {"error", "Errore: "},
        {"err_creating_app_cache_dir", "Impossibile creare la directory della cache TLD dell''applicazione: {0}" },
        {"uri_override", "Nota: il file TLD a livello di applicazione {0} ha la priorità sul file TLD a livello globale {1}. Entrambi hanno l''elemento uri {2}"},
        {"no_tld", "TLD di riferimento inesistente o non valido"},
        {"no_tldcache_dir", "Impossibile creare la directory di cache TLD globale {0}{1}"},

        {"line_num", "Numero di riga"},
        {"col_num", "Numero di colonna"},
    };
}
