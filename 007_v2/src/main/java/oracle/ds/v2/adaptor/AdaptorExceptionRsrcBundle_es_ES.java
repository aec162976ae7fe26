package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Spanish (Spain) messages for the adaptor exception codes. ResourceBundle picks this class by its
 * _es_ES suffix for that locale. Any key missing here is looked up in the parent bundles along the
 * standard fallback chain (es, then the base bundle). Keys must therefore match the other locale
 * bundles exactly.
 */
public class AdaptorExceptionRsrcBundle_es_ES extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle reads it once to
     * build its key lookup, so editing the array afterwards does not change messages already
     * loaded.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys are the decimal text of the error codes, such as Integer.toString(5000) giving "5000".
     * Callers must look messages up with that same string form, not with an Integer. Codes run
     * 5000 to 5014 and then 5100 to 5102. A duplicated key would make the later row replace the
     * earlier one. Only 5011 has a {0} placeholder, which is filled with the xslt name when
     * formatted.
     */
    static final Object[][] contents = {{Integer.toString(5000),
                                         "El parámetro del adaptador no" +
                                         " es válido." },
                                        {Integer.toString(5001),
                                         "Fallo de la operación de asignación" +
                                         " de partes." },
                                        {Integer.toString(5002),
                                         "Fallo de creación de asignación de partes" },
                                        {Integer.toString(5003),
                                         "Fallo de la operación de " +
                                         "asignación de partes." },
                                        {Integer.toString(5004),
                                         "Fallo de la operación de " +
                                         "asignación de partes porque la " +
                                         "parte de origen no es del tipo " +
                                         "elemento" },
                                           {Integer.toString(5005),
                                            "Se ha producido un error de red al realizar una operación de HTTP." },
                                           {Integer.toString(5006),
                                            "Se ha cerrado el flujo de entrada de HTTP del servidor." },
                                           {Integer.toString(5007),
                                            "El flujo de entrada de HTTP no se puede convertir a" +
                                                " formato XML." },
                                           {Integer.toString(5008),
                                            "El flujo de entrada de HTTP no se puede convertir" +
                                                " en parte en DsMessage." },
                                           {Integer.toString(5009),
                                            "Error interno al recuperar metadatos de servicio." },
                                           {Integer.toString(5010),
                                            "El objeto HTTPConnection se pierde durante la ejecución." },
                                           {Integer.toString(5011),
                                               "Fallo de creación de asignación de partes porque no se" +
                                                   " puede recuperar el xslt definido {0}." },
                                           {Integer.toString(5012),
                                               "Fallo de creación de asignación de partes porque la" +
                                                   " parte SRC no está definida." },
                                           {Integer.toString(5013),
                                               "Fallo de creación de asignación de partes porque la" +
                                                   " parte DEST tiene definido el tipo y el elemento." },
                                           {Integer.toString(5014),
                                               "Fallo de la operación de proceso de DsPartMapAdaptor" +
                                                   " debido a un error al recuperar el estilo de codificación." },
                                           {Integer.toString(5100),
                                            "PA de SOAP ha recibido el elemento Fault del servidor SOAP" },
                                           {Integer.toString(5101),
                                            "Fallo de canalización de datos entre sistemas de la solicitud de SOAP." },
                                           {Integer.toString(5102),
                                            "Fallo de anulación de canalización de datos entre sistemas del elemento Response de SOAP." }
                                        };
};
