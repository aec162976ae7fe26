/*
 * Supplies Italian message texts for the engine's error codes, one pattern per code's decimal
 * string.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * getBundle picks this class for Italian locales by its _it suffix, and the implemented interface
 * provides the code names.
 */
public class DsEngineExceptionRsrcBundle_it extends ListResourceBundle
    implements DsEngineExceptionConstants
{
    /**
     * Hands the table to ListResourceBundle, which indexes it by key the first time a lookup needs
     * it.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * In rows with {0}, each apostrophe is doubled so that MessageFormat prints a single one; for
     * example "L''adattatore {0}" formatted with "X" gives "L'adattatore X".
     */
    static final Object[][] contents = {
        {Integer.toString(ERR_INVALID_SESSION),
            "Il parametro {0} della sessione non è valido."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
            "La definizione dell'adattatore nel servizio non è valida."},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
            "L''adattatore {0} nel servizio è inesistente."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
            "L''adattatore {0} nel servizio non implementa l''interfaccia dell''adattatore."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
            "Impossibile creare un''istanza dell''adattatore {0} nel servizio."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
            "Impossibile accedere all''adattatore {0} nel servizio."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
            "Il tipo di servizio non è di tipo motore."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
            "Impossibile creare un'istanza del classloader dell'adattatore specifico del servizio."},
        {Integer.toString(ERR_INVALID_MESSAGE),
            "Il messaggio non è valido durante il flusso di esecuzione."}
    };
}
