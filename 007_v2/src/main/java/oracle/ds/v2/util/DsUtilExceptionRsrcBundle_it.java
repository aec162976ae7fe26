/*
 * Supplies the Italian message patterns for the util exception codes, keyed by Integer.toString of
 * each constant. ResourceBundle.getBundle selects the class for Italian locales.
 * ListResourceBundle fetches the table through getContents once and serves later getString calls
 * from its own map, asking parent bundles for any code not listed.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * DsUtilExceptionRsrcBundle_it.java
 * Resource bundle with the Italian messages of the util exceptions,
 * keyed by the error code as a string.
 */

public class DsUtilExceptionRsrcBundle_it
   extends ListResourceBundle
   implements  DsUtilExceptionConstants
{

  /**
   * Called by the superclass when it first needs a message. Each row must hold a String key and a
   * non-null value, or the load throws.
   */
  public Object[][] getContents()
  {
    // Returns the one static array shared by every instance rather than a copy.
    return contents;
  }

  /**
   * As in the French bundles, apostrophes are doubled in patterns with {n} markers, such as
   * l''accesso a {1}, and single where there are none, such as l'analisi oratidy. MessageFormat
   * turns '' into one apostrophe, while a lone one would start quoted text and print later markers
   * as plain text. The table holds the same 24 keys as the other language classes.
   */
  static final Object[][] contents =
  {
    {Integer.toString(ERR_HTTP_NETWORK_ERROR),
     "Si è verificato un errore di rete durante l''esecuzione di un {0} HTTP in {1}."},
    {Integer.toString(ERR_HTTP_STREAM_CLOSED),
     "Flusso di input HTTP dal server chiuso."},
    {Integer.toString(ERR_HTTP_INTERNAL),
     "Si è verificato un errore interno durante un {0} HTTP in {1}."},
    {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
     "Protocollo HTTP sconosciuto nell''URL {0}."},
    {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
     "Metodo HTTP {0} sconosciuto durante l''accesso a {1}."},
    {Integer.toString(ERR_HTTP_MALFORMED_URL), "Tentativo di accesso all''URL con formato non valido {0}."},
    {Integer.toString(ERR_HTTP_INVALID_QUERY),
     "Query non valida per {0} HTTP in {1}: {2}."},

    {Integer.toString(ERR_HTTP_STATUS_FATAL),
     "Errore HTTP/S irreversibile {0} durante un {1} HTTP in {2}."},
    {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
     "Errore HTTP/S non previsto {0} durante un {1} HTTP in {2}."},
    
    // Cookies.
    {Integer.toString(ERR_HTTP_NO_COOKIES), "Nessun cookie recuperato."},
    {Integer.toString(ERR_HTTP_INVALID_COOKIE),
     "È stato recuperato un cookie non valido {0}."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
     "Errore nella decodifica del nome del cookie {0}."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
     "Errore nella decodifica del valore del cookie {0} denominato {1}."},
 {Integer.toString(ERR_CERTDB_SET_ERROR),"Impossibile impostare {0} come certdb"},
     
    // Transformation of the content type.
    {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
    "Il tipo di contenuto {0} dalla risposta HTTP non è supportato per la trasformazione nel formato XML"},

    // Oratidy Errors
    {Integer.toString(ERR_ORATITY_PARSING_ERROR),
    "Errore interno per l'analisi oratidy."},
    {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
    "Impossibile analizzare il flusso di input in XML."},
    

    // Session ID
    {Integer.toString(ERR_HTTP_INVALID_SESSION),
     "È in uso un ID di sessione {0} non valido."},

    // SOAP.
    {Integer.toString(ERR_SOAP_GENERIC),
     "Errore SOAP generico."},
    {Integer.toString(ERR_SOAP_INVALID_MIME),
     "Previsto {0} come tipo mime dal Server SOAP, invece è stato ottenuto {1}."},
    {Integer.toString(ERR_SOAP_NOT_XML),
     "Ricevuto un documento XML {0} non valido dal Server SOAP."},
    {Integer.toString(ERR_SOAP_NOT_ENVELOPE),
     "Ricevuto un contenitore SOAP {0} non valido dal Server SOAP."},
    {Integer.toString(ERR_SOAP_NOT_RESPONSE),
     "Ricevuta una risposta non SOAP dal Server SOAP con il contenitore {0}."},
    {Integer.toString(ERR_SOAP_NOT_FAULT),
     "Ricevuto un errore non SOAP dal Server SOAP con il contenitore {0}."}

  };
}
