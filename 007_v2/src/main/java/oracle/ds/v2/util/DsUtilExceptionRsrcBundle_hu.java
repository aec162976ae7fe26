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
   * ListResourceBundle reads these pairs once and serves every later lookup from its cache.
   */
  public Object[][] getContents()
  {
    // Keys are decimal strings of the error codes, for example "6028" for the session identifier
    // message.
    return contents;
  }

  /**
   * Hungarian word order differs, so placeholder positions move. In the 6101 text, {1} appears
   * before {0}, and MessageFormat still fills each marker by index from the same argument array.
   */
  static final Object[][] contents =
  {
    {Integer.toString(6000),
     "Hálózati hiba lépett fel a HTTP {0} - {1} végrehajtásakor."},
    {Integer.toString(6001),
     "A kiszolgálóról érkező HTTP-bemenetiadatfolyam le lett zárva."},
    {Integer.toString(6002),
     "Belső hiba lépet fel egy HTTP {0} - {1} alatt."},
    {Integer.toString(6003),
     "Ismeretlen HTTP-protokoll a(z) {0} URL-ben."},
    {Integer.toString(6004),
     "Ismeretlen HTTP-eljárás ({0}) fér hozzá a következőhöz: {1}."},
    {Integer.toString(6005), "Kísérlet helytelen URL ({0}) hozzáférésére."},
    {Integer.toString(6006),
     "Érvénytelen lekérdezés a HTTP {0} - {1} számára: {2}."},

    {Integer.toString(6010),
     "Végzetes HTTP/S-hiba ({0}) történt HTTP {1} - {2} közben."},
    {Integer.toString(6011),
     "Váratlan HTTP/S-hiba ({0}) történt HTTP {1} - {2} közben."},
    
    // Cookies.
    {Integer.toString(6020), "Egyetlen cookie sem lett beolvasva."},
    {Integer.toString(6021),
     "Érvénytelen cookie lett beolvasva ({0})."},
    {Integer.toString(6022),
     "Hiba lépett fel a cookie nevének dekódolásakor ({0})."},
    {Integer.toString(6023),
     "Hiba lépett fel a(z) {0} értékű cookie {1} névvel való dekódolásakor."},
    {Integer.toString(6024),"A(z) {0} nem állítható be certdb-ként."},
     
    // Transformation of the content type.
    {Integer.toString(6025),
    "A HTTP-válaszból származó {0} tartalomtípus XML formátumba való átalakítása nem támogatott."},

    // Oratidy Errors
    {Integer.toString(6026),
    "Belső hiba oratidy-elemzéshez."},
    {Integer.toString(6027),
    "A bemeneti adatfolyamot nem lehet XML-lé alakítani."},
    

    // Session ID
    {Integer.toString(6028),
     "Érvénytelen munkafolyamat-azonosító ({0}) van használatban."},

    // SOAP.
    {Integer.toString(6100),
     "Általános SOAP-hiba lépett fel."},
    {Integer.toString(6101),
     "A SOAP-kiszolgálótól a(z) {1} helyett a következő mime-típus érkezett: {0}."},
    {Integer.toString(6102),
     "Érvénytelen XML-dokumentum ({0}) érkezett a SOAP-kiszolgálótól."},
    {Integer.toString(6102),
     "Érvénytelen SOAP-boríték ({0}) érkezett a SOAP-kiszolgálótól."},
    {Integer.toString(6103),
     "Nem SOAP-válasz érkezett a SOAP-kiszolgálótól {0} borítékkal."},
    {Integer.toString(6104),
     "Nem SOAP-hiba érkezett a SOAP-kiszolgálótól {0} borítékkal."}
  };
}
