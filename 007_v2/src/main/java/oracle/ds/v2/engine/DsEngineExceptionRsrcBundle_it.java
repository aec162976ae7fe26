package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Italian messages for the "it" locale. Keys are error codes turned into strings, such as "1002".
 */
public class DsEngineExceptionRsrcBundle_it extends ListResourceBundle
    implements DsEngineExceptionConstants
{
    /**
     * Gives ListResourceBundle the static table. Every call returns the same array.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Apostrophes are doubled in patterns with {0} so that MessageFormat prints a single quote;
     * "un''istanza" is shown as "un'istanza".
     */
    static final Object[][] contents = {
        {Integer.toString(1000),
            "Il parametro {0} della sessione non è valido."},
        {Integer.toString(1001),
            "La definizione dell'adattatore nel servizio non è valida."},
        {Integer.toString(1002),
            "L''adattatore {0} nel servizio è inesistente."},
        {Integer.toString(1003),
            "L''adattatore {0} nel servizio non implementa l''interfaccia dell''adattatore."},
        {Integer.toString(1004),
            "Impossibile creare un''istanza dell''adattatore {0} nel servizio."},
        {Integer.toString(1005),
            "Impossibile accedere all''adattatore {0} nel servizio."},
        {Integer.toString(1006),
            "Il tipo di servizio non è di tipo motore."},
        {Integer.toString(1007),
            "Impossibile creare un'istanza del classloader dell'adattatore specifico del servizio."},
        {Integer.toString(1008),
            "Il messaggio non è valido durante il flusso di esecuzione."}
    };
}
