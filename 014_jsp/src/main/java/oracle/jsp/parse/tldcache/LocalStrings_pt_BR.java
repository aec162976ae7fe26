/*
 * Brazilian Portuguese texts for the TLD cache messages, which ResourceBundle returns by key when
 * that locale applies.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_pt_BR extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key and its text, with the same keys as the other bundles; the blank lines
     * only group rows and {0} to {2} take the caller's arguments.
     */
    static final Object[][] contents = {
        {"error", "Erro:"},
        {"err_creating_app_cache_dir", "Não foi possível criar o diretório de cache TLD da Aplicação : {0}" },
        {"uri_override", "Observação: O TLD em nível de aplicação {0} sobrepõe TLD em nível Global {1}. Ambos tem elementos uri {2}"},

        {"no_tld", "TLD referenciado inexistente ou inválido"},

        {"no_tldcache_dir", "Não é possível criar o diretório de cache TLD Global: {0}{1}"},

        {"line_num", "Número da linha"},
        {"col_num", "Número da coluna"},     
    };
}
