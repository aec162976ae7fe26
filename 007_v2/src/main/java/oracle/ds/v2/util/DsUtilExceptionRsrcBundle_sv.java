package oracle.ds.v2.util;

/**
 * Swedish messages for the util exception codes, picked by ResourceBundle for the sv locale. Codes
 * absent here are resolved from the parent bundle instead.
 */
public class DsUtilExceptionRsrcBundle_sv
    extends java.util.ListResourceBundle
    implements DsUtilExceptionConstants
{
  public DsUtilExceptionRsrcBundle_sv()
  {
    super();
  }

  /**
   * The static array is handed over as is. ListResourceBundle builds its key map from it on first
   * use, so the rows must stay unchanged after loading.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are decimal strings of the exception codes, so "6010" finds the 6010 row. Values go
   * through MessageFormat, so a literal apostrophe or brace in a message would need quoting.
   * Argument order follows {n}, not the word order of the sentence.
   */
  static final Object[][] contents = {
    { Integer.toString(6000), "Ett nätverksfel uppstod när ett HTTP {0} till {1} utfördes." },
    { Integer.toString(6001), "HTTP-indataflödet från servern avslutades." },
    { Integer.toString(6002), "Ett internt fel uppstod när ett HTTP {0} till {1} utfördes." },
    { Integer.toString(6003), "Okänt HTTP-protokoll i URL {0}." },
    { Integer.toString(6004), "Okänd HTTP-metod {0} vid åtkomst av {1}." },
    { Integer.toString(6005), "Försökte nå felaktigt utformad URL {0}." },
    { Integer.toString(6006), "Ogiltig fråga för HTTP {0} till {1}: {2}." },
    { Integer.toString(6010), "Ett allvarligt HTTP/S-fel {0} vid ett HTTP {1} till {2}." }, 
    { Integer.toString(6011), "Ett oväntat HTTP/S-fel {0} vid ett HTTP {1} till {2}." },
    { Integer.toString(6020), "Inga cookies har hämtats." },
    { Integer.toString(6021), "En ogiltig cookie har hämtats {0}." },
    { Integer.toString(6022), "Fel vid tolkning av cookienamnet {0}." },
    { Integer.toString(6023), "Fel vid avkodning av cookievärdet {0} med namnet {1}." },    
	{ Integer.toString(6024), "{0} kan inte ställas in som en certdb" },

    { Integer.toString(6025), "Innehållstypen {0} från HTTP-svaret går inte att omvandla till XML-format" },
    { Integer.toString(6026), "Internt fel för analys av oratidy." },
    { Integer.toString(6027), "Kan inte analysera indataflödet till XML." },

    { Integer.toString(6028), "Ett ogiltigt sessions-id, {0}, har använts." },
    
    { Integer.toString(6100), "Ett allmänt SOAP-fel har uppstått." },
    { Integer.toString(6101), "Förväntade {0} som MIME-typ från SOAP-servern men erhöll i stället {1}." },
    { Integer.toString(6102),  "Tog emot ett ogiltigt XML-dokument, {0}, från SOAP-servern." },
    { Integer.toString(6102),  "Tog emot ett ogiltigt SOAP-paket, {0}, från SOAP-servern." },
    { Integer.toString(6103),  "Tog emot ett icke-SOAP-svar från SOAP-servern med paketet {0}." },
    { Integer.toString(6104),  "Tog emot ett icke-SOAP-fel från SOAP-servern med paketetet {0}." }
  };
}
