package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Canadian French bundle. Lookups for fr_CA try this class before the "fr" bundle.
 */
public class DsEngineExceptionRsrcBundle_fr_CA extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Returns the static table that ListResourceBundle loads entries from.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Apostrophes are doubled beside {0} because MessageFormat treats a single quote as a quoting
     * character. "L''adaptateur" is shown as "L'adaptateur".
     */
    static final Object[][] contents = {
        {Integer.toString(1000),
            "Le paramètre de session {0} n''est pas valide."},
        {Integer.toString(1001),
            "La définition de l'adaptateur en service n'est pas valide"},
        {Integer.toString(1002),
            "L''adaptateur {0} en service n''existe pas."},
        {Integer.toString(1003),
            "L''adaptateur {0} en service n''implémente pas l''interface de l''adaptateur."},
        {Integer.toString(1004),
            "Impossible d''instancier l''adaptateur {0} en service."},
        {Integer.toString(1005),
            "Impossible d''accéder à l''adaptateur {0} en service."},
        {Integer.toString(1006),
            "Ce service n'est pas de type moteur."},
        {Integer.toString(1007),
            "Impossible d'instancier le chargeur de classe de l'adaptateur propre au service."},
        {Integer.toString(1008),
            "Message non valide lors du flux d'exécution."}
    };
}
