/*
 * Supplies the Romanian texts for loader configuration errors through ListResourceBundle, chosen
 * for the _ro locale. ResourceBundle reads the pairs from getContents and returns the pattern for
 * a requested key, which the caller then formats with its arguments.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_ro extends ListResourceBundle
{
    /**
     * Each row is a key, then a pattern. Placeholders are numbered by argument position, so
     * code.source.not.found expects three arguments in order: the code source, the shared library
     * and the location.
     */
    static final private Object[][] text = {
        {"code.source.root.not.found", "Calea rădăcină \"{0}\" pentru code-source nu există."},
        {"code.source.not.found", "Sursa code-source \"{0}\" nu a putut fi găsită pt. biblioteca "
         + "partajată \"{1}\" din {2}."},
        {"code.source.star.not.allowed", "Calea pentru code-source = \"*\" nu este permisă atunci când "
         + "library-compatible = \"true\"."},
        {"parent.not.found", "Programul de încărcare părinte \"{0}:{1}\" nu a putut fi găsit."},
        {"library.name.required", "Numele bibliotecii partajate nu este definit."},
        {"version.number.required", "Numărul versiunii bibliotecii partajate nu este definit."},
        {"shared.library.sub.element.required", "Cel pu\u0163in un element de tip code-source sau import-shared-library "
         + "este obligatoriu pentru shared-library \"{0}\" din {1}."},
        {"duplicate.import", "Biblioteca partajată \"{0}\" a fost importată de mai multe ori."},
        {"shared.library.not.found", "Nu s-a putut găsi biblioteca partajată \"{0}\"."},
        {"shared.library.version.min.not.found", "Nu s-a putut găsi biblioteca partajată \"{0}\" cu o versiune minimă "
         + "{1}. S-a găsit {2}."},
        {"shared.library.version.max.not.found", "Nu s-a putut găsi biblioteca partajată \"{0}\" cu o versiune maximă "
         + "{1}. S-a găsit {2}."},
        {"shared.library.version.not.found", "Nu s-a putut găsi biblioteca partajată \"{0}\" cu o versiune în intervalul specificat:"
         + " de la {1} la {2}. S-a găsit {3}."}
    };

    /**
     * Returns the same static table on every call.
     */
    public Object[][] getContents()
    {
        return text;
    }
}
