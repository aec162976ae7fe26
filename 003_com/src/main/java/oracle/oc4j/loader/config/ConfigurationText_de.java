/*
 * Holds the German wording for the loader configuration error messages, with one key/pattern row
 * per message. For a German locale, ResourceBundle.getBundle resolves this class by its _de
 * suffix, and ListResourceBundle answers getString from it. The twelve keys are the same ones used
 * by the Danish, Spanish, Finnish and French classes.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_de extends ListResourceBundle {
    
    /**
     * Hands ListResourceBundle the shared static array directly, so rows must not be altered
     * through the result.
     */
    public Object[][] getContents() {
        return contents;
    }    
    static private final Object[][] contents = {
        {"code.source.root.not.found", "Root-Pfad f\u00fcr Code-Source \"{0}\" ist nicht vorhanden."},
        {"code.source.not.found", "Code-Source \"{0}\" konnte f\u00fcr Shared-Library \"{1}\" in {2} nicht gefunden werden."},
        {"code.source.star.not.allowed", "Pfad von Code-Source=\"*\" nicht zul\u00e4ssig, wenn library-compatible=\"true\"."},
        {"parent.not.found", "\u00dcbergeordneter Loader \"{0}:{1}\" nicht gefunden."},
        {"library.name.required", "Shared Library-Name nicht definiert."},
        {"version.number.required", "Versionsnummer von Shared Library nicht definiert."},
        {"shared.library.sub.element.required", "Mindestens ein Element Code-Source oder Import Shared Library ist f\u00fcr Shared Library \"{0}\" in {1} erforderlich."},
        {"duplicate.import", "Shared Library \"{0}\" mehr als einmal importiert."},
        {"shared.library.not.found", "Shared Library \"{0}\" konnte nicht gefunden werden."},
        {"shared.library.version.min.not.found", "Shared Library \"{0}\" konnte mit einer Minimalversion von {1} nicht gefunden werden. Gefunden {2}."},
        {"shared.library.version.max.not.found", "Shared Library \"{0}\" konnte mit einer Maximalversion von {1} nicht gefunden werden. Gefunden {2}."},
        {"shared.library.version.not.found", "Shared Library \"{0}\" konnte mit einer Version im angegebenen Bereich nicht gefunden werden: {1} bis {2}. Gefunden {3}."}
        };
}
