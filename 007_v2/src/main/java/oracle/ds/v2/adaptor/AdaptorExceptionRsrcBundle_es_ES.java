/*
 * Supplies the Spanish (Spain) texts for the adaptor error codes as a ListResourceBundle, so that
 * ResourceBundle.getBundle can pick it when asked for the es_ES locale under this class's base
 * name. The error constants come from AdaptorExceptionConstants, which the class implements, and
 * the table uses them as its keys. getContents hands the static table to ListResourceBundle, which
 * reads it once per bundle instance into a lookup map, and later getString or getObject calls are
 * served from that map. A key not found here is looked up in the parent bundle that getBundle
 * links in, such as a plain es bundle or the base bundle, where those exist.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by the locale suffix on its name, so changing that suffix stops it
 * from being found for es_ES. getBundle creates it through the implicit public no-argument
 * constructor. Implementing AdaptorExceptionConstants lets the table name the ERR_ constants
 * without qualifying them.
 */
public class AdaptorExceptionRsrcBundle_es_ES extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Returns the table as rows of two, with the key at index 0 and the message at index 1. When
     * ListResourceBundle builds its map it casts each key to String and throws
     * NullPointerException on a null key or value, so every row must keep a non-null String key
     * and a non-null message.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, not a copy. ListResourceBundle only reads it and copies
        // the pairs into its own map, so every instance of this class draws on the same 18 rows.
        return contents;
    }

    /**
     * Keys are the decimal text of the error codes, such as Integer.toString(ERR_INVALID_ADAPTOR_PARAMS) giving "5000".
     * Callers must look messages up with that same string form, not with an Integer. Codes run
     * 5000 to 5014 and then 5100 to 5102. A duplicated key would make the later row replace the
     * earlier one. Only 5011 has a {0} placeholder, which is filled with the xslt name when
     * formatted.
     */
    static final Object[][] contents = {{Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
                                         "El parámetro del adaptador no" +
                                         " es válido." },
                                        {Integer.toString(ERR_CANNOT_MAP_PARTS),
                                         "Fallo de la operación de asignación" +
                                         " de partes." },
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
                                         "Fallo de creación de asignación de partes" },
                                        {Integer.toString(ERR_CANNOT_MAP_PART),
                                         "Fallo de la operación de " +
                                         "asignación de partes." },
                                        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
                                         "Fallo de la operación de " +
                                         "asignación de partes porque la " +
                                         "parte de origen no es del tipo " +
                                         "elemento" },
                                           {Integer.toString(ERR_HTTP_NETWORK_ERROR),
                                            "Se ha producido un error de red al realizar una operación de HTTP." },
                                           {Integer.toString(ERR_HTTP_STREAM_CLOSED),
                                            "Se ha cerrado el flujo de entrada de HTTP del servidor." },
                                           {Integer.toString(ERR_HTTP_STREAM_TO_XML),
                                            "El flujo de entrada de HTTP no se puede convertir a" +
                                                " formato XML." },
                                           {Integer.toString(ERR_HTTP_STREAM_TO_PART),
                                            "El flujo de entrada de HTTP no se puede convertir" +
                                                " en parte en DsMessage." },
                                           {Integer.toString(ERR_ADAPTOR_INTERNAL),
                                            "Error interno al recuperar metadatos de servicio." },
                                           {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
                                            "El objeto HTTPConnection se pierde durante la ejecución." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
                                               "Fallo de creación de asignación de partes porque no se" +
                                                   " puede recuperar el xslt definido {0}." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
                                               "Fallo de creación de asignación de partes porque la" +
                                                   " parte SRC no está definida." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
                                               "Fallo de creación de asignación de partes porque la" +
                                                   " parte DEST tiene definido el tipo y el elemento." },
                                           {Integer.toString(ERR_ENCODING_STYLE_ERROR),
                                               "Fallo de la operación de proceso de DsPartMapAdaptor" +
                                                   " debido a un error al recuperar el estilo de codificación." },
                                           {Integer.toString(ERR_SOAP_FAULT),
                                            "PA de SOAP ha recibido el elemento Fault del servidor SOAP" },
                                           {Integer.toString(ERR_INVALID_SOAP_REQUEST),
                                            "Fallo de canalización de datos entre sistemas de la solicitud de SOAP." },
                                           {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
                                            "Fallo de anulación de canalización de datos entre sistemas del elemento Response de SOAP." }
                                        };
};
