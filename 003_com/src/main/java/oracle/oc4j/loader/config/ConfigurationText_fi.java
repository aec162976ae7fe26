/*
 * Holds the Finnish wording for twelve loader configuration error messages keyed by dotted names.
 * ResourceBundle.getBundle resolves this class for a Finnish locale from its _fi suffix. Every key
 * also appears in the other locale classes.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_fi extends ListResourceBundle {
    
    /**
     * Returns the shared static table without copying, and ListResourceBundle builds its key map
     * from it.
     */
    public Object[][] getContents() {
        return contents;
    }    
    /**
     * Translations may reorder placeholders: code.source.not.found here names {2} before {1}, yet
     * {1} is still the shared library name and {2} the third argument, since the number, not the
     * position, picks the value.
     */
    static private final Object[][] contents = {
        {"code.source.root.not.found", "Koodil\u00e4hteen juuripolkua \"{0}\" ei ole."},
        {"code.source.not.found", "Koodil\u00e4hdett\u00e4 \"{0}\" ei l\u00f6ytynyt kohteen {2} jaetulle kirjastolle \"{1}\"."},
        {"code.source.star.not.allowed", "Koodil\u00e4hteen polku=\"*\" ei ole sallittu, kun library-compatible=\"true\"."},
        {"parent.not.found", "P\u00e4\u00e4tason lataajaa \"{0}:{1}\" ei l\u00f6ytynyt."},
        {"library.name.required", "Jaetun kirjaston nime\u00e4 ei ole m\u00e4\u00e4ritetty."},
        {"version.number.required", "Jaetun kirjaston version numeroa ei ole m\u00e4\u00e4ritetty."},
        {"shared.library.sub.element.required", "Jaettu kirjasto  \"{0}\" kohteessa {1} edellytt\u00e4\u00e4 v\u00e4hint\u00e4\u00e4n yht\u00e4 koodil\u00e4hdett\u00e4 tai jaetun kirjaston tuontielementti\u00e4."},
        {"duplicate.import", "Jaettu kirjasto \"{0}\" tuotu useamman kerran."},
        {"shared.library.not.found", "Jaettua kirjastoa \"{0}\" ei l\u00f6ytynyt."},
        {"shared.library.version.min.not.found", "Jaettua kirjastoa \"{0}\" ei l\u00f6ytynyt v\u00e4himm\u00e4isversiolla {1}. L\u00f6ydettiin {2}."},
        {"shared.library.version.max.not.found", "Jaettua kirjastoa \"{0}\" ei l\u00f6ytynyt enimm\u00e4isversiolla {1}. L\u00f6ydettiin {2}."},
        {"shared.library.version.not.found", "Jaettua kirjastoa \"{0}\" ei l\u00f6ytynyt m\u00e4\u00e4ritetyll\u00e4 v\u00e4lill\u00e4: {1} - {2}. L\u00f6ydettiin {3}."}
        };
}
