/*
 * Supplies Spanish message texts for the engine's error codes as a ListResourceBundle keyed by
 * each code's decimal string.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * getBundle chooses this class for Spanish locales with no closer match, and it is also the parent
 * that the _es_ES class falls back to for any key that class lacks.
 */
public class DsEngineExceptionRsrcBundle_es extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Returns the static table, which the base class reads once to build its lookup; each pair
     * must be a non-null String key and a non-null text.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Entries containing {0} are MessageFormat patterns, where the slot is filled by the first
     * argument given when the message is formatted.
     */
    static final Object[][] contents = {
        {Integer.toString(ERR_INVALID_SESSION),
            "El parámetro de sesión {0} no es válido."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
            "La definición del adaptador en el servicio no es válida"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
            "El adaptador {0} del servicio no existe."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
            "El adaptador {0} del servicio no implementa la interfaz del adaptador."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
            "No se puede instanciar el adaptador {0} del servicio."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
            "No se puede acceder al adaptador {0} del servicio."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
            "El tipo de servicio no es de tipo motor."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
            "No se puede instanciar el classloader del adaptador específico del servicio."},
        {Integer.toString(ERR_INVALID_MESSAGE),
            "El mensaje no es válido durante el flujo de ejecución."}
    };
}
