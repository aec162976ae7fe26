/*
 * Gives the Hungarian message patterns for the util exception codes, keyed by the decimal string
 * of each constant, so lookups go through getString with the code converted by Integer.toString.
 * ListResourceBundle calls getContents on the first lookup and copies the rows into its own map.
 * Codes missing here fall back to parent bundles on the locale chain chosen by
 * ResourceBundle.getBundle.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * DsUtilExceptionRsrcBundle_hu.java
 * Resource bundle with the Hungarian messages of the util exceptions,
 * keyed by the error code as a string.
 */

public class DsUtilExceptionRsrcBundle_hu
   extends ListResourceBundle
   implements  DsUtilExceptionConstants
{

  /**
   * Serves only the superclass, which expects each row to be a String key followed by a non-null
   * value.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array unchanged; later edits to it would not reach a bundle
    // whose map is already built.
    return contents;
  }

  /**
   * Markers sit where Hungarian word order needs them, often in parentheses after the noun, and a
   * given {n} number always refers to the same argument wherever it appears.
   * ERR_HTTP_STATUS_FATAL, for example, still takes three values and fills {0}, {1} and {2} from
   * them in that order. None of these patterns contains an apostrophe, so no MessageFormat quoting
   * is needed here.
   */
  static final Object[][] contents =
  {
    {Integer.toString(ERR_HTTP_NETWORK_ERROR),
     "Hálózati hiba lépett fel a HTTP {0} - {1} végrehajtásakor."},
    {Integer.toString(ERR_HTTP_STREAM_CLOSED),
     "A kiszolgálóról érkező HTTP-bemenetiadatfolyam le lett zárva."},
    {Integer.toString(ERR_HTTP_INTERNAL),
     "Belső hiba lépet fel egy HTTP {0} - {1} alatt."},
    {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
     "Ismeretlen HTTP-protokoll a(z) {0} URL-ben."},
    {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
     "Ismeretlen HTTP-eljárás ({0}) fér hozzá a következőhöz: {1}."},
    {Integer.toString(ERR_HTTP_MALFORMED_URL), "Kísérlet helytelen URL ({0}) hozzáférésére."},
    {Integer.toString(ERR_HTTP_INVALID_QUERY),
     "Érvénytelen lekérdezés a HTTP {0} - {1} számára: {2}."},

    {Integer.toString(ERR_HTTP_STATUS_FATAL),
     "Végzetes HTTP/S-hiba ({0}) történt HTTP {1} - {2} közben."},
    {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
     "Váratlan HTTP/S-hiba ({0}) történt HTTP {1} - {2} közben."},
    
    // Cookies.
    {Integer.toString(ERR_HTTP_NO_COOKIES), "Egyetlen cookie sem lett beolvasva."},
    {Integer.toString(ERR_HTTP_INVALID_COOKIE),
     "Érvénytelen cookie lett beolvasva ({0})."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
     "Hiba lépett fel a cookie nevének dekódolásakor ({0})."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
     "Hiba lépett fel a(z) {0} értékű cookie {1} névvel való dekódolásakor."},
    {Integer.toString(ERR_CERTDB_SET_ERROR),"A(z) {0} nem állítható be certdb-ként."},
     
    // Transformation of the content type.
    {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
    "A HTTP-válaszból származó {0} tartalomtípus XML formátumba való átalakítása nem támogatott."},

    // Oratidy Errors
    {Integer.toString(ERR_ORATITY_PARSING_ERROR),
    "Belső hiba oratidy-elemzéshez."},
    {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
    "A bemeneti adatfolyamot nem lehet XML-lé alakítani."},
    

    // Session ID
    {Integer.toString(ERR_HTTP_INVALID_SESSION),
     "Érvénytelen munkafolyamat-azonosító ({0}) van használatban."},

    // SOAP.
    {Integer.toString(ERR_SOAP_GENERIC),
     "Általános SOAP-hiba lépett fel."},
    {Integer.toString(ERR_SOAP_INVALID_MIME),
     "A SOAP-kiszolgálótól a(z) {1} helyett a következő mime-típus érkezett: {0}."},
    {Integer.toString(ERR_SOAP_NOT_XML),
     "Érvénytelen XML-dokumentum ({0}) érkezett a SOAP-kiszolgálótól."},
    {Integer.toString(ERR_SOAP_NOT_ENVELOPE),
     "Érvénytelen SOAP-boríték ({0}) érkezett a SOAP-kiszolgálótól."},
    {Integer.toString(ERR_SOAP_NOT_RESPONSE),
     "Nem SOAP-válasz érkezett a SOAP-kiszolgálótól {0} borítékkal."},
    {Integer.toString(ERR_SOAP_NOT_FAULT),
     "Nem SOAP-hiba érkezett a SOAP-kiszolgálótól {0} borítékkal."}
  };
}
