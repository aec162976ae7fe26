package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Danish bundle, picked by ResourceBundle for locale "da". Keys are the decimal strings of the
 * error codes, so lookups must pass the same form: code 6000 is looked up as "6000", not as an
 * Integer.
 */
public class DsUtilExceptionRsrcBundle_da
extends ListResourceBundle
implements DsUtilExceptionConstants {

  /**
   * ListResourceBundle reads this array when it builds its lookup table.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with a message. {0}, {1} and {2} are argument slots. If the text goes
   * through MessageFormat, the doubled quote in "URL''en" prints as a single apostrophe.
   */
  static final Object[][] contents = {

    {Integer.toString(6000),
     "En netværksfejl opstod under udførelse af en HTTP {0} til {1}."},

    {Integer.toString(6001),
     "HTTP-inputstrømmen fra serveren var lukket."},

    {Integer.toString(6002),
     "En intern fejl opstod under en HTTP {0} til {1}."},

    {Integer.toString(6003),
     "Ukendt HTTP-protokol i URL''en {0}."},

    {Integer.toString(6004),
     "Ukendt  HTTP-metode {0} ved opnåelse af adgang til {1}."},

    {Integer.toString(6005),
     "Forsøger at få adgang til ugyldig URL {0}."},

    {Integer.toString(6006),
     "Ugyldig forespørgsel for HTTP {0} til {1}: {2}."},

    {Integer.toString(6010),
     "En fatal HTTP/S-fejl {0} under en HTTP {1} til {2}."},

    {Integer.toString(6011),
     "En uventet HTTP/S-fejl {0} under en HTTP {1} til {2}."},

    {Integer.toString(6020),
     "Ingen cookies blev hentet."},

    {Integer.toString(6021),
     "En ugyldig cookie blev hentet {0}."},

    {Integer.toString(6022),
     "Fejl ved afkodning af cookie-navn {0}."},

    {Integer.toString(6023),
     "Fejl ved afkodning af cookie-værdi {0} med navn {1}."},

    {Integer.toString(6024),
     "{0} kan ikke sættes som en certdb"},
     
    {Integer.toString(6025),
     "Indholdstypen {0} fra HTTP-svar er ikke understøttet til transformation til XML-format"},

    {Integer.toString(6026),
     "Den interne fejl for oratidy-analyse."},

    {Integer.toString(6027),
     "Kan ikke analysere inputstrømmen til XML."},

    {Integer.toString(6028),
     "Et ugyldigt sessions-ID {0} er brugt."},

    // SOAP
    {Integer.toString(6100),
     "Der er en generisk SOAP-fejl."},

    {Integer.toString(6101),
     "Forventede {0} som mime-type fra SOAP-server, men fik {1} i stedet for."},

    {Integer.toString(6102),
     "Modtog et ugyldigt XML-dokument {0} fra SOAP-server."},

    {Integer.toString(6102),
     "Modtog en ugyldig SOAP-envelope {0} fra SOAP-server."},

    {Integer.toString(6103),
     "Modtog et ikke-SOAP-svar fra SOAP-server med envelope {0}."},

    {Integer.toString(6104),
     "Modtog en ikke-SOAP-fejl fra SOAP-server med envelope {0}."}
  };
}
