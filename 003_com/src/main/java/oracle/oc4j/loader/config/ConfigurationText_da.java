/*
 * Supplies Danish wording for twelve loader configuration error messages, each found by a dotted
 * key such as "duplicate.import". ResourceBundle.getBundle picks this class for a Danish locale
 * from its _da suffix. The sibling locale classes carry the same twelve keys.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_da extends ListResourceBundle {
    
    /**
     * Returns the static table itself rather than a copy, and ListResourceBundle reads it to build
     * its key map, so rows must not be altered through the result.
     */
    public Object[][] getContents() {
        return contents;
    }    
    /**
     * Rows are key/pattern pairs; {n} stands for the n-th argument, so "{0}:{1}" in
     * parent.not.found needs two values.
     */
    static private final Object[][] contents = {
        {"code.source.root.not.found", "Kodekilde-rodstien \"{0}\" findes ikke."},
        {"code.source.not.found", "Kodekilden \"{0}\" kunne ikke findes for det f\u00e6lles bibliotek \"{1}\" i {2}."},    
        {"code.source.star.not.allowed", "Kodekildestien=\"*\" er ikke tilladt, n\u00e5r library-compatible=\"true\"."},
        {"parent.not.found", "Den overordnede indl\u00e6ser \"{0}:{1}\" blev ikke fundet."},
        {"library.name.required", "Navn p\u00e5 f\u00e6lles bibliotek er ikke defineret."},
        {"version.number.required", "Versionsnummer for f\u00e6lles bibliotek er ikke defineret."},
        {"shared.library.sub.element.required", "Mindst et kodekilde- eller import\u00e9r-f\u00e6lles-bibliotek-element kr\u00e6ves til det f\u00e6lles bilbliotek \"{0}\" i {1}."},
        {"duplicate.import", "Det f\u00e6lles bibliotek \"{0}\" er importeret mere end \u00e9n gang."},
        {"shared.library.not.found", "Det f\u00e6lles bibliotek \"{0}\" kunne ikke findes."},
        {"shared.library.version.min.not.found", "Det f\u00e6lles bibliotek \"{0}\" kunne ikke findes med en minimumversion af {1}. Fandt {2}."},
        {"shared.library.version.max.not.found", "Det f\u00e6lles bibliotek \"{0}\" kunne ikke findes med en maksimunversion af {1}. Fandt {2}."},
        {"shared.library.version.not.found", "Det f\u00e6lles bibliotek \"{0}\" kunne ikke findes med en version i det angivne omr\u00e5de: {1} til {2}. Fandt {3}."}
        };
}
