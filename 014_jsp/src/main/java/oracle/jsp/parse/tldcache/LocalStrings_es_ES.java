/*
 * Spain-specific Spanish bundle whose table matches the plain Spanish one; ResourceBundle picks it
 * over that bundle when the locale names Spain.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_es_ES extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The rows are key-to-text pairs with the same keys as every other bundle shown, so a lookup
     * for any key finds text here.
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
