/*
 * Provides the Italian texts for the adaptor error codes, which ResourceBundle.getBundle returns
 * for it locales such as it_IT when no more specific bundle exists. The keys are the
 * AdaptorExceptionConstants error codes written as decimal Strings. getContents passes the 18 rows
 * to ListResourceBundle, which builds its lookup map from them on first use; keys absent here are
 * looked up in the parent bundle.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * getBundle matches the _it suffix and creates the instance with the implicit public no-argument
 * constructor, so the class must stay public with that constructor available.
 */
public class AdaptorExceptionRsrcBundle_it extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Index 0 of each row is the key and index 1 is its message. ListResourceBundle throws
     * NullPointerException for a null in either place and casts each key to String.
     */
    public Object[][] getContents()
    {
        // Hands back the static array without a copy. ListResourceBundle reads it into its own map
        // once per instance.
        return contents;
    }

    /**
     * In the ERR_CANNOT_CREATE_PARTMAP_XSL_NULL text, l''xslt has a doubled apostrophe because
     * MessageFormat reads a lone single quote as the start of quoted text. Formatted with the xslt
     * name as argument 0, it shows l'xslt followed by the name in place of {0}. Keys come from
     * Integer.toString, so lookups must pass the same decimal text, and equal code values would
     * make the later row replace the earlier one.
     */
    static final Object[][] contents = {{Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
                                         "Il parametro adattatore non è" +
                                         " valido." },
                                        {Integer.toString(ERR_CANNOT_MAP_PARTS),
                                         "Mapping delle parti non riuscito." },
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
                                         "Creazione mapping delle parti " +
                                         "non riuscita." },
                                        {Integer.toString(ERR_CANNOT_MAP_PART),
                                         "Mapping della parte non riuscito." },
                                        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
                                         "Il mapping della parte non è riuscito" +
                                         " poiché la parte di origine non è del" +
                                         " tipo Elemento." },
                                           {Integer.toString(ERR_HTTP_NETWORK_ERROR),
                                            "Si è verificato un errore di rete durante l'esecuzione di un'operazione HTTP." },
                                           {Integer.toString(ERR_HTTP_STREAM_CLOSED),
                                            "Flusso di input HTTP dal server chiuso." },
                                           {Integer.toString(ERR_HTTP_STREAM_TO_XML),
                                            "Impossibile convertire il flusso di input HTTP in formato XML." },
                                           {Integer.toString(ERR_HTTP_STREAM_TO_PART),
                                            "Impossibile convertire il flusso di input HTTP in una parte in DsMessage." },
                                           {Integer.toString(ERR_ADAPTOR_INTERNAL),
                                            "Errore interno durante il recupero dei metadati del servizio." },
                                           {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
                                            "L'oggetto HTTPConnection è stato perso durante l'esecuzione." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
                                               "La creazione del mapping delle parti non è riuscita poiché " +
                                                   "non è possibile recuperare l''xslt {0} definito." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
                                               "Il mapping delle parti non è riuscito poiché" +
                                                   " la parte di origine non è definita." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
                                               "Il mapping delle parti non è riuscito poiché" +
                                                   " sia il tipo che l'elemento della parte di destinazione sono definiti." },
                                           {Integer.toString(ERR_ENCODING_STYLE_ERROR),
                                               "L'elaborazione di DsPartMapAdaptor non è riuscita in seguito a un errore" +
                                                   " verificatosi durante il recupero dello stile di codifica." },
                                           {Integer.toString(ERR_SOAP_FAULT),
                                            "SOAP PA riceve un errore SOAP dal server SOAP" },
                                           {Integer.toString(ERR_INVALID_SOAP_REQUEST),
                                            "Marshalling della richiesta SOAP non riuscito." },
                                           {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
                                            "Unmarshalling della richiesta SOAP non riuscito." }
                                        };
};
