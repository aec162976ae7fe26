/*
 * Provides the French wording for twelve loader configuration error messages, each looked up by a
 * dotted key. A French locale leads ResourceBundle.getBundle to this class through its _fr suffix.
 * The values are message patterns whose {n} slots take arguments supplied by the caller.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_fr extends ListResourceBundle {
    
    /**
     * Returns the static table itself, and ListResourceBundle reads it to fill its lookup map.
     */
    public Object[][] getContents() {
        return contents;
    }    
    /**
     * Where these patterns go through java.text.MessageFormat, a doubled apostrophe such as
     * n''existe prints as a single one, and {n} selects the n-th argument, so version.not.found
     * needs four values, {0} to {3}.
     */
    static private final Object[][] contents = {
        {"code.source.root.not.found", "Le chemin racine de la source de code \"{0}\" n''existe pas."},
        {"code.source.not.found", "L''\u00e9l\u00e9ment code-source \"{0}\" est introuvable pour l''\u00e9l\u00e9ment shared-library \"{1}\" dans {2}."},
        {"code.source.star.not.allowed", "Le chemin de source de code \"*\" n'est pas autoris\u00e9 si le param\u00e8tre library-compatible a la valeur True."},
        {"parent.not.found", "Chargeur parent \"{0}:{1}\" introuvable."},
        {"library.name.required", "Nom de biblioth\u00e8que partag\u00e9e non d\u00e9fini."},
        {"version.number.required", "Num\u00e9ro de version de biblioth\u00e8que partag\u00e9e non d\u00e9fini."},
        {"shared.library.sub.element.required", "Au moins un \u00e9l\u00e9ment code-source ou import-shared-library est obligatoire pour l''\u00e9l\u00e9ment shared-library \"{0}\" dans {1}."},
        {"duplicate.import", "Biblioth\u00e8que partag\u00e9e \"{0}\" import\u00e9e plusieurs fois."},
        {"shared.library.not.found", "Biblioth\u00e8que partag\u00e9e \"{0}\" introuvable."},
        {"shared.library.version.min.not.found", "Impossible de trouver la biblioth\u00e8que partag\u00e9e \"{0}\" portant le num\u00e9ro de version minimal {1}. {2} a \u00e9t\u00e9 trouv\u00e9."},
        {"shared.library.version.max.not.found", "Impossible de trouver la biblioth\u00e8que partag\u00e9e \"{0}\" portant le num\u00e9ro de version maximal {1}. {2} a \u00e9t\u00e9 trouv\u00e9."},
        {"shared.library.version.not.found", "Impossible de trouver la biblioth\u00e8que partag\u00e9e \"{0}\" portant un num\u00e9ro de version appartenant \u00e0 la plage indiqu\u00e9e ({1} \u00e0 {2}). {3} a \u00e9t\u00e9 trouv\u00e9."}
        };
}
