/*
 * Holds the Polish texts for loader configuration errors, which ResourceBundle picks for the _pl
 * locale. ResourceBundle calls getContents to build its key lookup, and whoever formats a message
 * later fills in the pattern's numbered placeholders.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_pl extends ListResourceBundle
{
    /**
     * Each row is a key, then a pattern, and placeholder numbers follow argument order. For
     * shared.library.version.min.not.found, the arguments (lib, 2.0, 1.5) give the library, the
     * required minimum and the version found.
     */
    static final private Object[][] text = {
        {"code.source.root.not.found", "Ścieżka główna do źródła kodu \"{0}\" nie istnieje."},
        {"code.source.not.found", "Nie znaleziono źródła kodu \"{0}\" dla współużytkowanej biblioteki "
         + "\"{1}\" w \"{2}\"."},
        {"code.source.star.not.allowed", "Nie jest dozwolona ścieżka path=\"*\" źródła kodu, gdy library-compatible=\"true\"."},
        {"parent.not.found", "Nie znaleziono nadrzędnego modułu ładującego \"{0}:{1}\"."},
        {"library.name.required", "Nie określono nazwy współużytkowanej biblioteki."},
        {"version.number.required", "Nie określono numeru wersji współużytkowanej biblioteki."},
        {"shared.library.sub.element.required", "Co najmniej jeden element code-source lub import-shared-library jest"
         + " wymagany dla shared-library \"{0}\" w {1}."},
        {"duplicate.import", "Współużytkowana biblioteka \"{0}\" jest importowana więcej niż jeden raz."},
        {"shared.library.not.found", "Nie znaleziono współużytkowanej biblioteki \"{0}\"."},
        {"shared.library.version.min.not.found", "Nie znaleziono współużytkowanej biblioteki \"{0}\" o minimalnej wersji "
         + "{1}. Znaleziono {2}."},
        {"shared.library.version.max.not.found", "Nie znaleziono współużytkowanej biblioteki \"{0}\" o maksymalnej wersji"
         + " {1}. Znaleziono {2}."},
        {"shared.library.version.not.found", "Nie znaleziono współużytkowanej biblioteki \"{0}\" o wersji z podanego"
         + " przedziału od {1} do {2}. Znaleziono {3}."}
    };
    
    /**
     * Returns the shared static array, so every lookup sees the same table.
     */
    public Object[][] getContents()
    {
        return text;
    }
}
