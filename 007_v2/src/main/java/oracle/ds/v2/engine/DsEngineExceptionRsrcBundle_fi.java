package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Finnish messages for the "fi" locale. Each key is an error code as a string, such as "1006".
 */
public class DsEngineExceptionRsrcBundle_fi extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Hands ListResourceBundle the static table. The same array is returned on every call.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Rows map codes 1000 to 1008 to patterns. Only codes 1000 and 1002 to 1005 use the {0}
     * argument.
     */
    static final Object[][] contents = {
        {Integer.toString(1000),
            "Istuntoparametri {0} ei ole hyväksyttävä."},
        {Integer.toString(1001),
            "Palvelun sovittimen määritys ei ole hyväksyttävä"},
        {Integer.toString(1002),
            "Palvelussa ei ole sovitinta {0}."},
        {Integer.toString(1003),
            "Palvelun sovitin {0} ei toteuta Sovitin-liittymää."},
        {Integer.toString(1004),
            "Palvelun sovittimen {0} instanssia ei voi luoda."},
        {Integer.toString(1005),
            "Palvelun sovitinta {0} ei voi käyttää."},
        {Integer.toString(1006),
            "Palvelun tyyppi ei ole ohjelmatyyppi."},
        {Integer.toString(1007),
            "Palvelukohtaisen sovittimen luokanlatausohjelman instanssia ei voi luoda."},
        {Integer.toString(1008),
            "Sanoma ei ole hyväksyttävä suoritusvirran aikana."}
    };
}
