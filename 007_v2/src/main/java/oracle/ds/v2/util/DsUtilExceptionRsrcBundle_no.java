/*
 * Supplies Norwegian message texts for the util error codes, and ResourceBundle selects this class
 * for a locale whose language is no through the _no suffix. getContents gives ListResourceBundle a
 * fixed table of key and message pairs, built once when the class initializes. After the first
 * lookup, the bundle answers from its own map. The messages are patterns whose {n} slots a caller
 * fills with values such as an HTTP method, a URL or a cookie name.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * The interface supplies the numeric ERR_ constants that become the table's keys.
 */
public class DsUtilExceptionRsrcBundle_no extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * Returns the shared static table rather than building a new one, so every instance of this
    * bundle reads the same pairs.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Entry order matters only for duplicate keys. If two constants held the same number,
    * Integer.toString would give equal keys, and the later pair would win. Entries without
    * placeholders, such as the no-cookies message, produce the same text whatever arguments
    * MessageFormat is given.
    */
   static final Object[][] contents = {{Integer.toString(ERR_HTTP_NETWORK_ERROR), "Det oppsto en nettverksfeil under utføring av en HTTP {0} til {1}."}, {Integer.toString(ERR_HTTP_STREAM_CLOSED), "HTTP-inndatastrømmen fra serveren ble lukket."}, {Integer.toString(ERR_HTTP_INTERNAL), "Det oppsto en intern feil under en HTTP {0} til {1}."}, {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL), "Ukjent HTTP-protokoll i URLen {0}."}, {Integer.toString(ERR_HTTP_UNKNOWN_METHOD), "Ukjent HTTP-metode {0} ved tilgang til {1}."}, {Integer.toString(ERR_HTTP_MALFORMED_URL), "Prøver å få tilgang til feildannet URL {0}."}, {Integer.toString(ERR_HTTP_INVALID_QUERY), "Ugyldig spørring for HTTP {0} til {1}: {2}."}, {Integer.toString(ERR_HTTP_STATUS_FATAL), "Kritisk HTTP/S-feil {0} under en HTTP {1} til {2}."}, {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED), "Uventet HTTP/S-feil {0} ved en HTTP {1} til {2}."}, {Integer.toString(ERR_HTTP_NO_COOKIES), "Ingen cookie ble hentet."}, {Integer.toString(ERR_HTTP_INVALID_COOKIE), "Ugyldig cookie ble hentet {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME), "Feil ved dekoding av cookie-navn {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE), "Feil ved dekoding av cookie-verdi {0} med navnet {1}."}, {Integer.toString(ERR_CERTDB_SET_ERROR), "{0} kan ikke angis som en certdb"}, {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE), "Innholdstypen {0} fra HTTP-svar har ikke støtte for transformering til XML-format"}, {Integer.toString(ERR_ORATITY_PARSING_ERROR), "Intern feil for oratidy-analyse."}, {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR), "Kan ikke analysere inndatastrømmen til XML."}, {Integer.toString(ERR_HTTP_INVALID_SESSION), "Det er brukt en ugyldig sesjons-ID {0}."},
      //SOAP
      {Integer.toString(ERR_SOAP_GENERIC), "Det er en generisk SOAP-feil."}, {Integer.toString(ERR_SOAP_INVALID_MIME), "Ventet {0} som mimetype fra SOAP-serveren, men fikk {1} i stedet."}, {Integer.toString(ERR_SOAP_NOT_XML), "Mottok et ugyldig XML-dokument {0} fra SOAP-serveren."}, {Integer.toString(ERR_SOAP_NOT_ENVELOPE), "Mottok en ugyldig SOAP-konvolutt {0} fra SOAP-serveren."}, {Integer.toString(ERR_SOAP_NOT_RESPONSE), "Mottok et ikke-SOAP-svar fra SOAP-serveren med konvolutt {0}."}, {Integer.toString(ERR_SOAP_NOT_FAULT), "Mottok en ikke-SOAP-feil fra SOAP-serveren med konvolutt¨ {0}."}};
}
