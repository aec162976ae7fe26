package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Spanish messages, chosen for any "es" locale that has no more specific bundle. Keys are error
 * codes turned into strings, for example 1004 becomes "1004".
 */
public class DsEngineExceptionRsrcBundle_es extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Returns the shared static table that ListResourceBundle loads entries from.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The rows pair code strings with patterns. Codes 1000 and 1002 to 1005 take one argument at
     * {0}.
     */
    static final Object[][] contents = {
        {Integer.toString(1000),
            "El parámetro de sesión {0} no es válido."},
        {Integer.toString(1001),
            "La definición del adaptador en el servicio no es válida"},
        {Integer.toString(1002),
            "El adaptador {0} del servicio no existe."},
        {Integer.toString(1003),
            "El adaptador {0} del servicio no implementa la interfaz del adaptador."},
        {Integer.toString(1004),
            "No se puede instanciar el adaptador {0} del servicio."},
        {Integer.toString(1005),
            "No se puede acceder al adaptador {0} del servicio."},
        {Integer.toString(1006),
            "El tipo de servicio no es de tipo motor."},
        {Integer.toString(1007),
            "No se puede instanciar el classloader del adaptador específico del servicio."},
        {Integer.toString(1008),
            "El mensaje no es válido durante el flujo de ejecución."}
    };
}
