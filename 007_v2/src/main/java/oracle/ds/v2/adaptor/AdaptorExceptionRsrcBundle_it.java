package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Italian messages for the adaptor exception codes, chosen by the _it suffix for Italian locales.
 * Missing codes resolve through the base bundle, so the keys must match the other locale tables.
 */
public class AdaptorExceptionRsrcBundle_it extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Hands over the shared static array without copying it. ListResourceBundle reads it once to
     * build its lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys are the decimal strings of the codes, 5000 to 5014 and 5100 to 5102. In 5011, l''xslt
     * is written with a doubled apostrophe because MessageFormat fills {0} there, and a lone quote
     * would start quoted text that leaves {0} unreplaced. Entries without placeholders keep single
     * apostrophes, such as "un'operazione", and need doubling only if a placeholder is added.
     */
    static final Object[][] contents = {{Integer.toString(5000),
                                         "Il parametro adattatore non è" +
                                         " valido." },
                                        {Integer.toString(5001),
                                         "Mapping delle parti non riuscito." },
                                        {Integer.toString(5002),
                                         "Creazione mapping delle parti " +
                                         "non riuscita." },
                                        {Integer.toString(5003),
                                         "Mapping della parte non riuscito." },
                                        {Integer.toString(5004),
                                         "Il mapping della parte non è riuscito" +
                                         " poiché la parte di origine non è del" +
                                         " tipo Elemento." },
                                           {Integer.toString(5005),
                                            "Si è verificato un errore di rete durante l'esecuzione di un'operazione HTTP." },
                                           {Integer.toString(5006),
                                            "Flusso di input HTTP dal server chiuso." },
                                           {Integer.toString(5007),
                                            "Impossibile convertire il flusso di input HTTP in formato XML." },
                                           {Integer.toString(5008),
                                            "Impossibile convertire il flusso di input HTTP in una parte in DsMessage." },
                                           {Integer.toString(5009),
                                            "Errore interno durante il recupero dei metadati del servizio." },
                                           {Integer.toString(5010),
                                            "L'oggetto HTTPConnection è stato perso durante l'esecuzione." },
                                           {Integer.toString(5011),
                                               "La creazione del mapping delle parti non è riuscita poiché " +
                                                   "non è possibile recuperare l''xslt {0} definito." },
                                           {Integer.toString(5012),
                                               "Il mapping delle parti non è riuscito poiché" +
                                                   " la parte di origine non è definita." },
                                           {Integer.toString(5013),
                                               "Il mapping delle parti non è riuscito poiché" +
                                                   " sia il tipo che l'elemento della parte di destinazione sono definiti." },
                                           {Integer.toString(5014),
                                               "L'elaborazione di DsPartMapAdaptor non è riuscita in seguito a un errore" +
                                                   " verificatosi durante il recupero dello stile di codifica." },
                                           {Integer.toString(5100),
                                            "SOAP PA riceve un errore SOAP dal server SOAP" },
                                           {Integer.toString(5101),
                                            "Marshalling della richiesta SOAP non riuscito." },
                                           {Integer.toString(5102),
                                            "Unmarshalling della richiesta SOAP non riuscito." }
                                        };
};
