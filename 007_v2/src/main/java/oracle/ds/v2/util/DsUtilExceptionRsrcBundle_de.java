package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * German bundle for locale "de". Keys are error codes as decimal strings, for example "6010", and
 * must match the keys in the other language bundles. If a key is missing here, lookup falls back
 * to the parent bundle.
 */
public class DsUtilExceptionRsrcBundle_de
extends ListResourceBundle
implements DsUtilExceptionConstants {

  /**
   * This returns the shared static array itself. ListResourceBundle only reads it while it builds
   * its key map.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are key/message pairs. The placeholders keep the same numbering as the other languages,
   * so a caller passes the same argument order for every locale. For example, 6010 takes the
   * error, then the method, then the URL.
   */
  static final Object[][] contents = {

    {Integer.toString(6000),
     "Netzwerkfehler beim Ausführen eines HTTP-{0} zu {1}."},

    {Integer.toString(6001),
     "Der HTTP-Eingabe-Stream vom Server wurde geschlossen."},

    {Integer.toString(6002),
     "Interner Fehler beim Ausführen eines HTTP-{0} zu {1}."},

    {Integer.toString(6003),
     "Unbekanntes HTTP-Protokoll im URL {0}."},

    {Integer.toString(6004),
     "Unbekannte HTTP-Methode {0} beim Zugriff auf {1}."},

    {Integer.toString(6005),
     "Zugriff auf fehlerhaften URL {0}."},

    {Integer.toString(6006),
     "Ungültige Abfrage für HTTP-{0} zu {1}: {2}."},

    {Integer.toString(6010),
     "HTTP/S-Abbruchfehler {0} beim Ausführen eines HTTP-{1} zu {2}."},

    {Integer.toString(6011),
     "Unerwarteter HTTP/S-Fehler {0} beim Ausführen eines HTTP-{1} zu {2}."},

    {Integer.toString(6020),
     "Es wurden keine Cookies abgerufen."},

    {Integer.toString(6021),
     "Ungültiges Cookie abgerufen {0}."},

    {Integer.toString(6022),
     "Fehler beim Decodieren von Cookie-Name {0}."},

    {Integer.toString(6023),
     "Fehler beim Decodieren von Cookie-Wert {0} namens {1}."},

    {Integer.toString(6024),
     "{0} kann nicht als certdb festgelegt werden"},

    {Integer.toString(6025),
     "Der Inhaltstyp {0} aus HTTP-Antwort wird nicht unterstützt, um in das XML-Format zu transformieren"},

    {Integer.toString(6026),
     "Der interne Fehler für oratidy-Parsen."},

    {Integer.toString(6027),
     "Parsen von Eingabe-Stream in XML nicht möglich."},

    {Integer.toString(6028),
     "Ungültige Session-ID {0} wird verwendet."},

    // SOAP
    {Integer.toString(6100),
     "Generischer SOAP-Fehler."},

    {Integer.toString(6101),
     "Es wurde {0} als MIME-Typ vom SOAP-Server erwartet. Stattdessen wurde {1} abgerufen."},

    {Integer.toString(6102),
     "Ungültiges XML-Dokument {0} von SOAP-Server erhalten."},

    {Integer.toString(6102),
     "Ungültiger SOAP-Envelope {0} von SOAP-Server erhalten."},

    {Integer.toString(6103),
     "Nicht-SOAP-Antwort vom SOAP-Server mit Envelope {0} erhalten."},

    {Integer.toString(6104),
     "Nicht-SOAP-Fehler vom SOAP-Server mit Envelope {0} erhalten."}
  };
}
