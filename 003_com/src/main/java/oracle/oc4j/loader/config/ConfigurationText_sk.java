/*
 * Holds the Slovak message table for loader configuration errors, which ResourceBundle selects for
 * the _sk locale. Callers get a pattern by its key and supply arguments for its numbered
 * placeholders.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_sk extends ListResourceBundle
{
    /**
     * Each row pairs a key with its pattern, and a key absent here is looked up in the parent
     * bundle instead. In parent.not.found, {0} and {1} are joined by a colon, so the arguments (a,
     * b) read as a:b.
     */
    static final private Object[][] text = {
        {"code.source.root.not.found", "Hlavná cesta \"{0}\" pre prvok code-source neexistuje."},
        {"code.source.not.found", "Nebolo možné nájsť prvok code-source {0} pre prvok shared-library {1} v {2}."},
        {"code.source.star.not.allowed", "Cesta pre prvok code-source \"*\" nie je povolená, ak je súčasne nastavené "
         + "library-compatible=\"true\"."},
        {"parent.not.found", "Nadradený zavádzač \"{0}:{1}\" sa nenašiel."},
        {"library.name.required", "Názov zdieľanej knižnice nie je definovaný."},
        {"version.number.required", "Číslo verzie zdieľanej knižnice nie je definované."},
        {"shared.library.sub.element.required", "Pre prvok shared-library \"{0}\" v {1} sa vyžaduje aspoň jeden prvok "
         + "code-source alebo import-shared-library."},
        {"duplicate.import", "Zdieľaná knižnica \"{0}\" bola importovaná viac než jedenkrát."},
        {"shared.library.not.found", "Zdieľaná knižnica \"{0}\" sa nenašla."},
        {"shared.library.version.min.not.found", "Zdieľaná knižnica \"{0}\" s verziou minimálne {1} sa nenašla. Našla sa "
         + "knižnica {2}."},
        {"shared.library.version.max.not.found", "Zdieľaná knižnica \"{0}\" s verziou maximálne {1} sa nenašla. Našla sa "
         + "knižnica {2}."},
        {"shared.library.version.not.found", "Zdieľaná knižnica \"{0}\" s verziou v zadanom rozsahu: {1} to {2} sa "
         + "nenašla. Našla sa knižnica {3}."}
    };
    
    /**
     * Returns the shared static array to ResourceBundle.
     */
    public Object[][] getContents()
    {
        return text;
    }    
}
