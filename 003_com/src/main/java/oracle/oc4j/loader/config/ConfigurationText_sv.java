/*
 * Supplies the Swedish messages for loader configuration errors, which ResourceBundle selects for
 * the _sv locale from a fixed table of key and pattern pairs read through getContents.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_sv extends ListResourceBundle
{
    /**
     * Keys match the other locale tables exactly. For shared.library.version.max.not.found, {1} is
     * the required maximum and {2} is the version found, so the arguments (lib, 2.0, 2.5) report
     * that 2.5 was found where at most 2.0 was wanted.
     */
    static final private Object[][] text = {
        {"code.source.root.not.found", "Sökvägen \"{0}\" för kodkällsroten finns inte."},
        {"code.source.not.found", "Kodkällan \"{0}\" hittades inte för det delade biblioteket \"{1}\" i {2}."},
        {"code.source.star.not.allowed", "Kodkällssökväg=\"*\" är inte tillåtet när bibliotekskompatibilitet=\"true\"."},
        {"parent.not.found", "Den överordnade laddaren \"{0}:{1}\" hittades inte."},
        {"library.name.required", "Namn på delat bibliotek inte definierat."},
        {"version.number.required", "Versionsnummer för bibliotek inte definierat."},
        {"shared.library.sub.element.required", "Minst en kodkälla eller ett importdelat bibliotekselement krävs för det "
         + "delade biblioteket \"{0}\" i {1}."},
        {"duplicate.import", "Det delade biblioteket \"{0}\" importerades fler än en gång."},
        {"shared.library.not.found", "Det delade biblioteket \"{0}\" hittades inte."},
        {"shared.library.version.min.not.found", "Det delade biblioteket \"{0}\" hittades inte med en lägsta version "
         + "av {1}. {2} hittades."},
        {"shared.library.version.max.not.found", "Det delade biblioteket \"{0}\" hittades inte med en högsta version "
         + "av {1}. {2} hittades."},
        {"shared.library.version.not.found", "Det delade biblioteket \"{0}\" hittades inte med en version i det angivna "
         + "intervallet: {1} till {2}. {3} hittades."}
    };

    /**
     * Returns the static table without copying it.
     */
    public Object[][] getContents()
    {
        return text;
    }
}
