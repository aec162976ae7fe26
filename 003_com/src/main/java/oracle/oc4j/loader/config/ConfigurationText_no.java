/*
 * Supplies the Norwegian message table for loader configuration errors as a ListResourceBundle,
 * which Java's ResourceBundle lookup selects by the _no locale suffix. The table maps each message
 * key to a pattern whose numbered placeholders the caller fills in.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_no extends ListResourceBundle
{
    /**
     * Each row is a two-element pair of key, then pattern. Keys must match those in the other
     * locale tables exactly, because lookups go by the key string; a key missing here falls back
     * to the parent bundle.
     */
    static final private Object[][] text = {
        {"code.source.root.not.found", "Rotbanen for kodekilden {0} finnes ikke."},
        {"code.source.not.found", "Finner ikke kodekilden {0} for det delte biblioteket {1} i {2}."},
        {"code.source.star.not.allowed", "Kodekildebanen=* er ikke tillatt når bibiliotek-kompatibelt=true."},
        {"parent.not.found", "Finner ikke den overordnede lasteren {0}:{1}."},
        {"library.name.required", "Delt biblioteknavn er ikke definert."},
        {"version.number.required", "Versjonsnummer for delt bibliotek er ikke definert."},
        {"shared.library.sub.element.required", "Minst ett element av typen kodekilde eller importer delt bibliotek er nødvendig for det delte biblioteket {0} i {1}."},
        {"duplicate.import", "Det delte biblioteket {0} er importert mer enn én gang."},
        {"shared.library.not.found", "Finner ikke det delte biblioteket {0}."},
        {"shared.library.version.min.not.found", "Finner ikke det delte biblioteket {0} med en minimal versjon av {1}. "
         + "Fant {2}."},
        {"shared.library.version.max.not.found", "Finner ikke det delte biblioteket {0} med en maksimal versjon av {1}. "
         + "Fant {2}."},
        {"shared.library.version.not.found", "Finner ikke det delte biblioteket {0} med en versjon i det angitte området"
         + " : {1} til {2}. Fant {3}."}
    };

    /**
     * Hands ResourceBundle the static table itself, not a copy.
     */
    public Object[][] getContents()
    {
        return text;
    }
}
