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
   * ListResourceBundle builds its lookup table from this array on first use and does not call the
   * method again for lookups.
   */
  public Object[][] getContents()
  {
    // Lookups must use the code's string form, such as "6100", because that is how every key here
    // is built.
    return contents;
  }

  /**
   * When these texts are formatted with MessageFormat, '' renders one apostrophe, as in "l''URL".
   * The {0}, {1} and {2} indices must match the order of arguments the thrower passes for each
   * code.
   */
  static final Object[][] contents =
  {
    {Integer.toString(6000),
     "Si è verificato un errore di rete durante l''esecuzione di un {0} HTTP in {1}."},
    {Integer.toString(6001),
     "Flusso di input HTTP dal server chiuso."},
    {Integer.toString(6002),
     "Si è verificato un errore interno durante un {0} HTTP in {1}."},
    {Integer.toString(6003),
     "Protocollo HTTP sconosciuto nell''URL {0}."},
    {Integer.toString(6004),
     "Metodo HTTP {0} sconosciuto durante l''accesso a {1}."},
    {Integer.toString(6005), "Tentativo di accesso all''URL con formato non valido {0}."},
    {Integer.toString(6006),
     "Query non valida per {0} HTTP in {1}: {2}."},

    {Integer.toString(6010),
     "Errore HTTP/S irreversibile {0} durante un {1} HTTP in {2}."},
    {Integer.toString(6011),
     "Errore HTTP/S non previsto {0} durante un {1} HTTP in {2}."},
    
    // Cookies.
    {Integer.toString(6020), "Nessun cookie recuperato."},
    {Integer.toString(6021),
     "È stato recuperato un cookie non valido {0}."},
    {Integer.toString(6022),
     "Errore nella decodifica del nome del cookie {0}."},
    {Integer.toString(6023),
     "Errore nella decodifica del valore del cookie {0} denominato {1}."},
 {Integer.toString(6024),"Impossibile impostare {0} come certdb"},
     
    // Transformation of the content type.
    {Integer.toString(6025),
    "Il tipo di contenuto {0} dalla risposta HTTP non è supportato per la trasformazione nel formato XML"},

    // Oratidy Errors
    {Integer.toString(6026),
    "Errore interno per l'analisi oratidy."},
    {Integer.toString(6027),
    "Impossibile analizzare il flusso di input in XML."},
    

    // Session ID
    {Integer.toString(6028),
     "È in uso un ID di sessione {0} non valido."},

    // SOAP.
    {Integer.toString(6100),
     "Errore SOAP generico."},
    {Integer.toString(6101),
     "Previsto {0} come tipo mime dal Server SOAP, invece è stato ottenuto {1}."},
    {Integer.toString(6102),
     "Ricevuto un documento XML {0} non valido dal Server SOAP."},
    {Integer.toString(6102),
     "Ricevuto un contenitore SOAP {0} non valido dal Server SOAP."},
    {Integer.toString(6103),
     "Ricevuta una risposta non SOAP dal Server SOAP con il contenitore {0}."},
    {Integer.toString(6104),
     "Ricevuto un errore non SOAP dal Server SOAP con il contenitore {0}."}

  };
}
