/*
 * Supplies Spanish (Spain) message texts for the engine's error codes, one pattern per code's
 * decimal string.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * For locale es_ES, getBundle tries this class before the _es one; because the same nine keys are
 * defined here, the _es parent is not reached for any of them.
 */
public class DsEngineExceptionRsrcBundle_es_ES extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Hands the pairs to ListResourceBundle, which turns them into its key lookup on first use.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The text matches the _es table entry for entry, so a wording change made in one of the two
     * classes must be repeated in the other to keep es and es_ES users seeing the same message.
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
