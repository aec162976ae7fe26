/*
 * Supplies Finnish message texts for the engine's error codes, keyed by each code's decimal
 * string, for lookup through ResourceBundle.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * getBundle selects this class for locales whose language is fi; the constants interface supplies
 * the code names used in the table.
 */
public class DsEngineExceptionRsrcBundle_fi extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * ListResourceBundle reads this array to build its lookup, so every row must be a two-element
     * pair of a String key and its text.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * A key is found only when the caller converts the same int code with Integer.toString, since
     * the lookup compares whole strings, not numbers.
     */
    static final Object[][] contents = {
        {Integer.toString(ERR_INVALID_SESSION),
            "Istuntoparametri {0} ei ole hyväksyttävä."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
            "Palvelun sovittimen määritys ei ole hyväksyttävä"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
            "Palvelussa ei ole sovitinta {0}."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
            "Palvelun sovitin {0} ei toteuta Sovitin-liittymää."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
            "Palvelun sovittimen {0} instanssia ei voi luoda."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
            "Palvelun sovitinta {0} ei voi käyttää."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
            "Palvelun tyyppi ei ole ohjelmatyyppi."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
            "Palvelukohtaisen sovittimen luokanlatausohjelman instanssia ei voi luoda."},
        {Integer.toString(ERR_INVALID_MESSAGE),
            "Sanoma ei ole hyväksyttävä suoritusvirran aikana."}
    };
}
