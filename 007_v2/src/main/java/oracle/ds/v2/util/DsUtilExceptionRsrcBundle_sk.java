/*
 * Provides Slovak texts for the utility error codes, keyed the same way as the other locale
 * bundles so one code maps to a translated pattern in each language. ResourceBundle.getBundle
 * selects this class for Slovak locales by its name suffix. The ListResourceBundle base pulls the
 * pairs out of getContents into a lookup map on first use, and any code absent here falls back to
 * the parent bundle.
 */
package oracle.ds.v2.util;

/**
 * Inherits the code constants from DsUtilExceptionConstants, which is why the keys below need no
 * qualification.
 */
public class DsUtilExceptionRsrcBundle_sk
    extends java.util.ListResourceBundle
    implements DsUtilExceptionConstants
{
  /**
   * Kept public and argument-free because the lookup machinery constructs bundles reflectively.
   */
  public DsUtilExceptionRsrcBundle_sk()
  {
    super();
  }

  /**
   * Hands back the static table directly; the base class copies its entries into its own map once,
   * so changing the array after the first lookup does not alter cached results.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * If two rows shared a key, the later one would overwrite the earlier in the base class map;
   * ERR_SOAP_INVALID_MIME keeps {0} as the expected MIME type and {1} as the received one,
   * matching the Russian and Swedish rows.
   */
  static final Object[][] contents = {
    { Integer.toString(ERR_HTTP_NETWORK_ERROR), "Sieťová chyba počas vykonávania HTTP {0} na {1}." },
    { Integer.toString(ERR_HTTP_STREAM_CLOSED), "Vstupný tok HTTP zo servera bol zatvorený." },
    { Integer.toString(ERR_HTTP_INTERNAL), "Interná chyba počas HTTP {0} na {1}." },
    { Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL), "Neznámy protokol HTTP v URL {0}." },
    { Integer.toString(ERR_HTTP_UNKNOWN_METHOD), "Neznáma metóda HTTP {0} pri prístupe k {1}." },
    { Integer.toString(ERR_HTTP_MALFORMED_URL), "Pokus o prístup k chybne vytvorenému URL {0}." },
    { Integer.toString(ERR_HTTP_INVALID_QUERY), "Neplatný dopyt pre HTTP {0} na {1}: {2}." },
    { Integer.toString(ERR_HTTP_STATUS_FATAL), "Kritická chyba HTTP/S {0} počas HTTP {1} na {2}." }, 
    { Integer.toString(ERR_HTTP_STATUS_UNEXPECTED), "Neočakávaná chyba HTTP/S {0} počas HTTP {1} na {2}."},
    { Integer.toString(ERR_HTTP_NO_COOKIES), "Nevyvolali sa žiadne cookies." },
    { Integer.toString(ERR_HTTP_INVALID_COOKIE), "Vyvolal sa neplatný cookie {0}." },
    { Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME), "Chyba pri dekódovaní názvu cookie {0}." },
    { Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE), "Chyba pri dekódovaní hodnoty cookie {0} s názvom {1}." },
    { Integer.toString(ERR_CERTDB_SET_ERROR), "{0} nemožno nastaviť ako certdb" },

    { Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE), "Typ obsahu {0} z odozvy HTTP nie je podporovaný pre transformáciu na formát XML" },
    { Integer.toString(ERR_ORATITY_PARSING_ERROR), "Interná chyba pre syntaktickú analýzu oratidy." },
    { Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR), "Nemožno syntakticky analyzovať vstupný tok do XML." },

    { Integer.toString(ERR_HTTP_INVALID_SESSION), "Používa sa neplatné ID relácie {0}." },
    
    { Integer.toString(ERR_SOAP_GENERIC), "Vyskytla sa generická chyba SOAP." },
    { Integer.toString(ERR_SOAP_INVALID_MIME), "Očakáva sa {0} ako typ mime zo SOAP Servera, ale získalo sa {1}." },
    { Integer.toString(ERR_SOAP_NOT_XML), "Prijatý neplatný dokument XML {0} zo servera SOAP." },
    { Integer.toString(ERR_SOAP_NOT_ENVELOPE), "Prijatá neplatná obálka SOAP {0} zo servera SOAP." },
    { Integer.toString(ERR_SOAP_NOT_RESPONSE), "Prijatá nie SOAP odozva zo servera SOAP s obálkou {0}." },
    { Integer.toString(ERR_SOAP_NOT_FAULT), "Prijatá nie SOAP chyba zo servera SOAP s obálkou {0}." }
  };
}
