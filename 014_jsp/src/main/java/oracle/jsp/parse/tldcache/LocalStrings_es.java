/*
 * Spanish texts for the TLD cache messages, which ResourceBundle lookup returns by key when a
 * Spanish locale applies.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_es extends ListResourceBundle {
    /**
     * Hands back the static array itself, not a copy; ListResourceBundle builds its key lookup
     * from it.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key and its text; {0} to {2} take the caller's arguments, in order.
     */
    static final Object[][] contents = {
        {"error", "Error: "},
        {"err_creating_app_cache_dir", "No se ha podido crear el directorio de caché TLD de la aplicación: {0}" },
        {"uri_override", "Nota: El TLD de nivel de la aplicación {0} sustituye al TLD de nivel global {1}. Ambos tienen un elemento de URI {2}"},
        {"no_tld", "El TLD de referencia no existe o no es válido"},
        {"no_tldcache_dir", "No se ha podido crear el directorio de caché TLD global: {0}{1}"},

        {"line_num", "Número de línea "},
        {"col_num", "Número de columna "},     
    };
}
