/*
 * Maps each utility exception code to its German message pattern, keyed by the code's decimal
 * string, and serves the pairs through the ListResourceBundle contract. A ResourceBundle request
 * for a German locale loads this class, calls getContents once and answers later getString calls
 * from the resulting map. The keys match those in the other language bundles, so any code can be
 * looked up in any of them.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

public class DsUtilExceptionRsrcBundle_de
extends ListResourceBundle
implements DsUtilExceptionConstants {

  /**
   * Called by the ListResourceBundle base class rather than by message code, which reads texts
   * through getString or getObject with the stringified code.
   */
  public Object[][] getContents()
  {
    // The same array is returned on every call, and the base class copies its pairs into a lookup
    // map once. Edits made to the array after the bundle is first used are therefore not seen.
    return contents;
  }

  /**
   * Placeholder numbers refer to argument positions, not word order, so a translation may move
   * them within the sentence but must keep each index tied to the same value. In the fatal and
   * unexpected status texts, {0} is the HTTP/S error, {1} the HTTP operation and {2} the target,
   * as in the other languages.
   */
  static final Object[][] contents = {

    {Integer.toString(ERR_HTTP_NETWORK_ERROR),
     "Netzwerkfehler beim Ausführen eines HTTP-{0} zu {1}."},

    {Integer.toString(ERR_HTTP_STREAM_CLOSED),
     "Der HTTP-Eingabe-Stream vom Server wurde geschlossen."},

    {Integer.toString(ERR_HTTP_INTERNAL),
     "Interner Fehler beim Ausführen eines HTTP-{0} zu {1}."},

    {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
     "Unbekanntes HTTP-Protokoll im URL {0}."},

    {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
     "Unbekannte HTTP-Methode {0} beim Zugriff auf {1}."},

    {Integer.toString(ERR_HTTP_MALFORMED_URL),
     "Zugriff auf fehlerhaften URL {0}."},

    {Integer.toString(ERR_HTTP_INVALID_QUERY),
     "Ungültige Abfrage für HTTP-{0} zu {1}: {2}."},

    {Integer.toString(ERR_HTTP_STATUS_FATAL),
     "HTTP/S-Abbruchfehler {0} beim Ausführen eines HTTP-{1} zu {2}."},

    {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
     "Unerwarteter HTTP/S-Fehler {0} beim Ausführen eines HTTP-{1} zu {2}."},

    {Integer.toString(ERR_HTTP_NO_COOKIES),
     "Es wurden keine Cookies abgerufen."},

    {Integer.toString(ERR_HTTP_INVALID_COOKIE),
     "Ungültiges Cookie abgerufen {0}."},

    {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
     "Fehler beim Decodieren von Cookie-Name {0}."},

    {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
     "Fehler beim Decodieren von Cookie-Wert {0} namens {1}."},

    {Integer.toString(ERR_CERTDB_SET_ERROR),
     "{0} kann nicht als certdb festgelegt werden"},

    {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
     "Der Inhaltstyp {0} aus HTTP-Antwort wird nicht unterstützt, um in das XML-Format zu transformieren"},

    {Integer.toString(ERR_ORATITY_PARSING_ERROR),
     "Der interne Fehler für oratidy-Parsen."},

    {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
     "Parsen von Eingabe-Stream in XML nicht möglich."},

    {Integer.toString(ERR_HTTP_INVALID_SESSION),
     "Ungültige Session-ID {0} wird verwendet."},

    // SOAP
    {Integer.toString(ERR_SOAP_GENERIC),
     "Generischer SOAP-Fehler."},

    {Integer.toString(ERR_SOAP_INVALID_MIME),
     "Es wurde {0} als MIME-Typ vom SOAP-Server erwartet. Stattdessen wurde {1} abgerufen."},

    {Integer.toString(ERR_SOAP_NOT_XML),
     "Ungültiges XML-Dokument {0} von SOAP-Server erhalten."},

    {Integer.toString(ERR_SOAP_NOT_ENVELOPE),
     "Ungültiger SOAP-Envelope {0} von SOAP-Server erhalten."},

    {Integer.toString(ERR_SOAP_NOT_RESPONSE),
     "Nicht-SOAP-Antwort vom SOAP-Server mit Envelope {0} erhalten."},

    {Integer.toString(ERR_SOAP_NOT_FAULT),
     "Nicht-SOAP-Fehler vom SOAP-Server mit Envelope {0} erhalten."}
  };
}
