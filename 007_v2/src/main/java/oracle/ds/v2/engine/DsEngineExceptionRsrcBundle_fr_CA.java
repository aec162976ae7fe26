/*
 * Supplies Canadian French message texts for the engine's error codes, keyed by each code's
 * decimal string.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * For locale fr_CA, getBundle tries this class before the fr one, and since all nine keys are
 * present here, lookups stop at this table.
 */
public class DsEngineExceptionRsrcBundle_fr_CA extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Returns the table that ListResourceBundle loads into its lookup on first use; every key and
     * text must be non-null.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The text matches the fr table entry for entry, so an edit to one must be copied to the other
     * to keep both locales in step.
     */
    static final Object[][] contents = {
        {Integer.toString(ERR_INVALID_SESSION),
            "Le paramètre de session {0} n''est pas valide."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
            "La définition de l'adaptateur en service n'est pas valide"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
            "L''adaptateur {0} en service n''existe pas."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
            "L''adaptateur {0} en service n''implémente pas l''interface de l''adaptateur."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
            "Impossible d''instancier l''adaptateur {0} en service."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
            "Impossible d''accéder à l''adaptateur {0} en service."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
            "Ce service n'est pas de type moteur."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
            "Impossible d'instancier le chargeur de classe de l'adaptateur propre au service."},
        {Integer.toString(ERR_INVALID_MESSAGE),
            "Message non valide lors du flux d'exécution."}
    };
}
