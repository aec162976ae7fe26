/*
 * Provides the Spanish wording for the loader configuration error messages under twelve dotted
 * keys. ResourceBundle.getBundle chooses this class for a locale whose language is Spanish. For
 * es_ES it tries the more specific ConfigurationText_es_ES first and uses this class as that
 * bundle's parent. Each value is a message pattern whose {n} slots are filled with caller
 * arguments.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_es extends ListResourceBundle {
    
    /**
     * Returns the static table directly, and ListResourceBundle turns it into its key map.
     */
    public Object[][] getContents() {
        return contents;
    }    
    /**
     * Placeholder numbers must line up with the arguments callers pass; for example,
     * code.source.not.found takes three, {0} to {2}, and parent.not.found takes two.
     */
    static private final Object[][] contents = {
        {"code.source.root.not.found", "La ruta de acceso ra\u00edz del origen de c\u00f3digo \"{0}\" no existe."},
        {"code.source.not.found", "No se ha encontrado el origen de c\u00f3digo \"{0}\" para la biblioteca compartida \"{1}\" en {2}."},
        {"code.source.star.not.allowed", "La ruta de acceso del origen de c\u00f3digo=\"*\" no est\u00e1 permitida si library-compatible=\"true\"."},
        {"parent.not.found", "No se ha encontrado el cargador principal \"{0}:{1}\"."},
        {"library.name.required", "Nombre de biblioteca compartida no definido."},
        {"version.number.required", "N\u00famero de versi\u00f3n de biblioteca compartida no definido."},
        {"shared.library.sub.element.required", "Se necesita al menos un elemento de origen de c\u00f3digo o biblioteca compartida de importaci\u00f3n para la biblioteca compartida \"{0}\" en {1}."},
        {"duplicate.import", "La biblioteca compartida \"{0}\" se ha importado m\u00e1s de una vez."},
        {"shared.library.not.found", "No se ha encontrado la biblioteca compartida \"{0}\"."},
        {"shared.library.version.min.not.found", "No se ha encontrado la biblioteca compartida \"{0}\" con la versi\u00f3n m\u00ednima {1}. Se ha encontrado {2}."},
        {"shared.library.version.max.not.found", "No se ha encontrado la biblioteca compartida \"{0}\" con la versi\u00f3n m\u00e1xima {1}. Se ha encontrado {2}."},
        {"shared.library.version.not.found", "No se ha encontrado la biblioteca compartida \"{0}\" con una versi\u00f3n en el rango especificado: de {1} a {2}. Se ha encontrado {3}."}
        };
}
