/*
 * Supplies Polish message texts for the util error codes, and ResourceBundle.getBundle picks the
 * class for a Polish locale by its _pl suffix. ListResourceBundle calls getContents to build its
 * lookup map, getString then returns the pattern stored under a decimal code key, and the caller
 * fills in the numbered slots. A key absent here is resolved from the parent bundle instead. The
 * Polish letters are written as literal characters, so the source must be compiled with an
 * encoding that matches the file.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Keys are derived from the interface constants at class initialization, so changing a constant's
 * value changes its key without any edit to this table.
 */
public class DsUtilExceptionRsrcBundle_pl extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * ListResourceBundle builds its map from this array on first use. A null key or message in the
    * table would make that first lookup throw NullPointerException.
    */
   public Object[][] getContents() {
      // The array itself is returned, so any entry added to the static table is picked up by the
      // next bundle that loads it.
      return contents;
   }

   /**
    * The keys are strings of the numeric codes, such as "6000" through "6028" and "6100" through
    * "6105". The placeholders are MessageFormat-style indices, so a literal brace or apostrophe in
    * a message would need quoting. For example, 6006 expects three arguments: method, URL and
    * query detail.
    */
   static final Object[][] contents = {{Integer.toString(ERR_HTTP_NETWORK_ERROR), "Wystąpił błąd sieciowy podczas wykonywania HTTP {0} do {1}."}, {Integer.toString(ERR_HTTP_STREAM_CLOSED), "Strumień wejściowy HTTP z serwera został zamknięty."}, {Integer.toString(ERR_HTTP_INTERNAL), "Wystąpił wewnętrzny błąd podczas HTTP {0} do {1}."}, {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL), "Nieznany protokół HTTP w URL {0}."}, {Integer.toString(ERR_HTTP_UNKNOWN_METHOD), "Nieznana metoda HTTP {0} uzyskująca dostęp do {1}."}, {Integer.toString(ERR_HTTP_MALFORMED_URL), "Próba uzyskania dostępu do zniekształconego URL {0}."}, {Integer.toString(ERR_HTTP_INVALID_QUERY), "Niepoprawne zapytanie dla HTTP {0} do {1}: {2}."}, {Integer.toString(ERR_HTTP_STATUS_FATAL), "Krytyczny błąd HTTP/S {0} podczas HTTP {1} do {2}."}, {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED), "Nieoczekiwany błąd HTTP/S {0} podczas HTTP {1} do {2}."}, {Integer.toString(ERR_HTTP_NO_COOKIES), "Nie pobrano plików cookie."}, {Integer.toString(ERR_HTTP_INVALID_COOKIE), "Pobrano niepoprawny plik cookie {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME), "Błąd podczas dekodowania nazwy cookie {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE), "Błąd podczas dekodowania wartości cookie {0} o nazwie {1}."}, {Integer.toString(ERR_CERTDB_SET_ERROR), "{0} nie mógł być ustawiony jako certdb"}, {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE), "Przetworzenie do formatu XML typu zawartości {0} z odpowiedzi HTTP nie jest obsługiwane"}, {Integer.toString(ERR_ORATITY_PARSING_ERROR), "Błąd wewnętrzny analizy składniowej oratidy."}, {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR), "Nie można dokonać analizy składniowej strumienia wejściowego do XML."}, {Integer.toString(ERR_HTTP_INVALID_SESSION), "Użyto niepoprawnego id sesji {0}."},
      //SOAP
      {Integer.toString(ERR_SOAP_GENERIC), "Wystąpił ogólny błąd SOAP."}, {Integer.toString(ERR_SOAP_INVALID_MIME), "Oczekiwano {0} jako typu MIME od serwera SOAP, a uzyskano {1}."}, {Integer.toString(ERR_SOAP_NOT_XML), "Otrzymano z serwera SOAP niepoprawny dokument XML {0}."}, {Integer.toString(ERR_SOAP_NOT_ENVELOPE), "Otrzymano z serwera SOAP niepoprawną kopertę SOAP {0}."}, {Integer.toString(ERR_SOAP_NOT_RESPONSE), "Otrzymano odpowiedź niezgodną z SOAP z serwera SOAP z kopertą {0}."}, {Integer.toString(ERR_SOAP_NOT_FAULT), "Otrzymano błąd niezgodny z SOAP z serwera SOAP z kopertą {0}."}};
}
