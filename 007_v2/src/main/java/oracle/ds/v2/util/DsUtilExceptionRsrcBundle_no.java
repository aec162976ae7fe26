package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Norwegian messages for the same exception codes. The class is found by the "_no" locale suffix.
 * The key set should match the other locale bundles so that no code falls back to another
 * language.
 */
public class DsUtilExceptionRsrcBundle_no extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * The returned array is the shared static table. ListResourceBundle reads it when the bundle is
    * first used.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Each entry is a {String key, String message} pair, with the key built from the numeric code.
    * Argument indices must line up with those in the other locales because the same argument list
    * is passed whatever the locale. For example, in 6023 {0} is the cookie value and {1} is its
    * name.
    */
   static final Object[][] contents = {{Integer.toString(6000), "Det oppsto en nettverksfeil under utføring av en HTTP {0} til {1}."}, {Integer.toString(6001), "HTTP-inndatastrømmen fra serveren ble lukket."}, {Integer.toString(6002), "Det oppsto en intern feil under en HTTP {0} til {1}."}, {Integer.toString(6003), "Ukjent HTTP-protokoll i URLen {0}."}, {Integer.toString(6004), "Ukjent HTTP-metode {0} ved tilgang til {1}."}, {Integer.toString(6005), "Prøver å få tilgang til feildannet URL {0}."}, {Integer.toString(6006), "Ugyldig spørring for HTTP {0} til {1}: {2}."}, {Integer.toString(6010), "Kritisk HTTP/S-feil {0} under en HTTP {1} til {2}."}, {Integer.toString(6011), "Uventet HTTP/S-feil {0} ved en HTTP {1} til {2}."}, {Integer.toString(6020), "Ingen cookie ble hentet."}, {Integer.toString(6021), "Ugyldig cookie ble hentet {0}."}, {Integer.toString(6022), "Feil ved dekoding av cookie-navn {0}."}, {Integer.toString(6023), "Feil ved dekoding av cookie-verdi {0} med navnet {1}."}, {Integer.toString(6024), "{0} kan ikke angis som en certdb"}, {Integer.toString(6025), "Innholdstypen {0} fra HTTP-svar har ikke støtte for transformering til XML-format"}, {Integer.toString(6026), "Intern feil for oratidy-analyse."}, {Integer.toString(6027), "Kan ikke analysere inndatastrømmen til XML."}, {Integer.toString(6028), "Det er brukt en ugyldig sesjons-ID {0}."},
      //SOAP
      {Integer.toString(6100), "Det er en generisk SOAP-feil."}, {Integer.toString(6101), "Ventet {0} som mimetype fra SOAP-serveren, men fikk {1} i stedet."}, {Integer.toString(6102), "Mottok et ugyldig XML-dokument {0} fra SOAP-serveren."}, {Integer.toString(6102), "Mottok en ugyldig SOAP-konvolutt {0} fra SOAP-serveren."}, {Integer.toString(6103), "Mottok et ikke-SOAP-svar fra SOAP-serveren med konvolutt {0}."}, {Integer.toString(6104), "Mottok en ikke-SOAP-feil fra SOAP-serveren med konvolutt¨ {0}."}};
}
