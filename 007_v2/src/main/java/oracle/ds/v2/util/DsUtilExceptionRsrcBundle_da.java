/*
 * Supplies the Danish message texts for the utility package's exception codes as a
 * ListResourceBundle, so a ResourceBundle lookup for the Danish locale resolves to this class.
 * Each key is the decimal string of an int constant inherited from DsUtilExceptionConstants. Each
 * value is a message pattern whose {n} slots are filled by position from the failing call's
 * arguments. getContents hands the static table to the base class, which builds its own
 * key-to-text map from it on first lookup.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * The constants interface is implemented only so the table can name the ERR_ codes without
 * qualifying them; the class keeps no state of its own.
 */
public class DsUtilExceptionRsrcBundle_da
extends ListResourceBundle
implements DsUtilExceptionConstants {

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are strings, not ints, so a lookup must use the same Integer.toString form: a code of 42
   * is stored as "42", and a lookup with "042" misses. The doubled apostrophe in URL''en is
   * java.text.MessageFormat's escape for a single quote, so it prints as URL'en only when the
   * pattern is passed through MessageFormat.
   */
  static final Object[][] contents = {

    {Integer.toString(ERR_HTTP_NETWORK_ERROR),
     "En netværksfejl opstod under udførelse af en HTTP {0} til {1}."},

    {Integer.toString(ERR_HTTP_STREAM_CLOSED),
     "HTTP-inputstrømmen fra serveren var lukket."},

    {Integer.toString(ERR_HTTP_INTERNAL),
     "En intern fejl opstod under en HTTP {0} til {1}."},

    {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
     "Ukendt HTTP-protokol i URL''en {0}."},

    {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
     "Ukendt  HTTP-metode {0} ved opnåelse af adgang til {1}."},

    {Integer.toString(ERR_HTTP_MALFORMED_URL),
     "Forsøger at få adgang til ugyldig URL {0}."},

    {Integer.toString(ERR_HTTP_INVALID_QUERY),
     "Ugyldig forespørgsel for HTTP {0} til {1}: {2}."},

    {Integer.toString(ERR_HTTP_STATUS_FATAL),
     "En fatal HTTP/S-fejl {0} under en HTTP {1} til {2}."},

    {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
     "En uventet HTTP/S-fejl {0} under en HTTP {1} til {2}."},

    {Integer.toString(ERR_HTTP_NO_COOKIES),
     "Ingen cookies blev hentet."},

    {Integer.toString(ERR_HTTP_INVALID_COOKIE),
     "En ugyldig cookie blev hentet {0}."},

    {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
     "Fejl ved afkodning af cookie-navn {0}."},

    {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
     "Fejl ved afkodning af cookie-værdi {0} med navn {1}."},

    {Integer.toString(ERR_CERTDB_SET_ERROR),
     "{0} kan ikke sættes som en certdb"},
     
    {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
     "Indholdstypen {0} fra HTTP-svar er ikke understøttet til transformation til XML-format"},

    {Integer.toString(ERR_ORATITY_PARSING_ERROR),
     "Den interne fejl for oratidy-analyse."},

    {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
     "Kan ikke analysere inputstrømmen til XML."},

    {Integer.toString(ERR_HTTP_INVALID_SESSION),
     "Et ugyldigt sessions-ID {0} er brugt."},

    // SOAP
    {Integer.toString(ERR_SOAP_GENERIC),
     "Der er en generisk SOAP-fejl."},

    {Integer.toString(ERR_SOAP_INVALID_MIME),
     "Forventede {0} som mime-type fra SOAP-server, men fik {1} i stedet for."},

    {Integer.toString(ERR_SOAP_NOT_XML),
     "Modtog et ugyldigt XML-dokument {0} fra SOAP-server."},

    {Integer.toString(ERR_SOAP_NOT_ENVELOPE),
     "Modtog en ugyldig SOAP-envelope {0} fra SOAP-server."},

    {Integer.toString(ERR_SOAP_NOT_RESPONSE),
     "Modtog et ikke-SOAP-svar fra SOAP-server med envelope {0}."},

    {Integer.toString(ERR_SOAP_NOT_FAULT),
     "Modtog en ikke-SOAP-fejl fra SOAP-server med envelope {0}."}
  };
}
