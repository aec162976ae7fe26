/*
 * Maps each utility error code to a Swedish message pattern for the standard resource bundle
 * mechanism. Requests for a Swedish locale load this class by its _sv suffix. The base class reads
 * getContents once into a map, lookups use the code converted to a decimal string, and the caller
 * substitutes arguments into the numbered placeholders. A code missing from this table is resolved
 * by the parent bundle instead.
 */
package oracle.ds.v2.util;

/**
 * Takes the error code names from DsUtilExceptionConstants by implementing it, so the table below
 * uses them unqualified.
 */
public class DsUtilExceptionRsrcBundle_sv
    extends java.util.ListResourceBundle
    implements DsUtilExceptionConstants
{
  /**
   * Must be public with no arguments so the bundle loader can instantiate the class.
   */
  public DsUtilExceptionRsrcBundle_sv()
  {
    super();
  }

  /**
   * Returns the class-level array without copying; the base class treats it as the source for its
   * one-time lookup map.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are pairs of string key and pattern, and a null in either slot makes the base class throw
   * NullPointerException on load; placeholder indices must match the caller's argument order, e.g.
   * ERR_HTTP_INVALID_QUERY uses {0}, {1} and {2} in the same sequence as the other locales.
   */
  static final Object[][] contents = {
    { Integer.toString(ERR_HTTP_NETWORK_ERROR), "Ett nätverksfel uppstod när ett HTTP {0} till {1} utfördes." },
    { Integer.toString(ERR_HTTP_STREAM_CLOSED), "HTTP-indataflödet från servern avslutades." },
    { Integer.toString(ERR_HTTP_INTERNAL), "Ett internt fel uppstod när ett HTTP {0} till {1} utfördes." },
    { Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL), "Okänt HTTP-protokoll i URL {0}." },
    { Integer.toString(ERR_HTTP_UNKNOWN_METHOD), "Okänd HTTP-metod {0} vid åtkomst av {1}." },
    { Integer.toString(ERR_HTTP_MALFORMED_URL), "Försökte nå felaktigt utformad URL {0}." },
    { Integer.toString(ERR_HTTP_INVALID_QUERY), "Ogiltig fråga för HTTP {0} till {1}: {2}." },
    { Integer.toString(ERR_HTTP_STATUS_FATAL), "Ett allvarligt HTTP/S-fel {0} vid ett HTTP {1} till {2}." }, 
    { Integer.toString(ERR_HTTP_STATUS_UNEXPECTED), "Ett oväntat HTTP/S-fel {0} vid ett HTTP {1} till {2}." },
    { Integer.toString(ERR_HTTP_NO_COOKIES), "Inga cookies har hämtats." },
    { Integer.toString(ERR_HTTP_INVALID_COOKIE), "En ogiltig cookie har hämtats {0}." },
    { Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME), "Fel vid tolkning av cookienamnet {0}." },
    { Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE), "Fel vid avkodning av cookievärdet {0} med namnet {1}." },    
	{ Integer.toString(ERR_CERTDB_SET_ERROR), "{0} kan inte ställas in som en certdb" },

    { Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE), "Innehållstypen {0} från HTTP-svaret går inte att omvandla till XML-format" },
    { Integer.toString(ERR_ORATITY_PARSING_ERROR), "Internt fel för analys av oratidy." },
    { Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR), "Kan inte analysera indataflödet till XML." },

    { Integer.toString(ERR_HTTP_INVALID_SESSION), "Ett ogiltigt sessions-id, {0}, har använts." },
    
    { Integer.toString(ERR_SOAP_GENERIC), "Ett allmänt SOAP-fel har uppstått." },
    { Integer.toString(ERR_SOAP_INVALID_MIME), "Förväntade {0} som MIME-typ från SOAP-servern men erhöll i stället {1}." },
    { Integer.toString(ERR_SOAP_NOT_XML),  "Tog emot ett ogiltigt XML-dokument, {0}, från SOAP-servern." },
    { Integer.toString(ERR_SOAP_NOT_ENVELOPE),  "Tog emot ett ogiltigt SOAP-paket, {0}, från SOAP-servern." },
    { Integer.toString(ERR_SOAP_NOT_RESPONSE),  "Tog emot ett icke-SOAP-svar från SOAP-servern med paketet {0}." },
    { Integer.toString(ERR_SOAP_NOT_FAULT),  "Tog emot ett icke-SOAP-fel från SOAP-servern med paketetet {0}." }
  };
}
