/*
 * Supplies Slovak message text for the adaptor error codes through the standard ResourceBundle
 * mechanism, so ResourceBundle.getBundle selects it for a Slovak locale of the same base name.
 * Each row pairs the decimal string of a code constant from AdaptorExceptionConstants with its
 * message, and the constants can be named unqualified because the class implements that interface.
 * Lookups must use the string key, so a code whose value were 7 is found under "7", not under an
 * Integer.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Slovak translations for error code to error message mappings.
 * <p>
 * The key of each entry is Integer.toString(code), where code is the numeric error code.
 *
 * @see AdaptorExceptionConstants
 */
public class AdaptorExceptionRsrcBundle_sk extends ListResourceBundle
  implements AdaptorExceptionConstants
{
  /**
   * ListResourceBundle calls this on the first key lookup and copies the rows into its own lookup
   * table, so the array is read once per bundle instance. A null key or value in the rows makes
   * that load fail with a NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // reads the same rows.
    return contents;
  }
  
  /**
   * Localized messages, keyed by error code.
   */

  static final Object[][] contents =
  {
    { Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
        "Parameter adaptéra nie je platný." },
    { Integer.toString(ERR_CANNOT_MAP_PARTS),
        "Operácia mapovania častí zlyhala."},
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
        "Vytvorenie mapy častí zlyhalo"},
    { Integer.toString(ERR_CANNOT_MAP_PART),
        "Operácia mapovania časti zlyhala."},
    { Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
        "Operácia mapovania časti zlyhala, pretože zdrojová časť nie je typu prvok" },
      { Integer.toString(ERR_HTTP_NETWORK_ERROR),
          "Pri vykonaní operácie HTTP sa vyskytla sieťová chyba." },    
      { Integer.toString(ERR_HTTP_STREAM_CLOSED),
          "Vstupný tok HTTP zo servera bol zatvorený." },
      { Integer.toString(ERR_HTTP_STREAM_TO_XML),
          "Vstupný tok HTTP nemožno skonvertovať na formát XML."},
      { Integer.toString(ERR_HTTP_STREAM_TO_PART),
          "Vstupný tok HTTP nemožno skonvertovať na časť v DsMessage." },
      { Integer.toString(ERR_ADAPTOR_INTERNAL),
          "Interná chyba počas vyvolávania metadát služby." },
      { Integer.toString(ERR_CONNECTION_HANDLE_LOST),
          "Objekt HTTPConnection sa stráca počas vykonávania." },
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
        "Vytvorenie mapy častí zlyhalo, pretože definovaný xslt {0} nemožno vyvolať."},
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
        "Vytvorenie mapy častí zlyhalo, pretože časť src nie je definovaná." },
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
        "Vytvorenie mapy častí zlyhalo, pretože cieľová časť má definovaný aj typ aj prvok." },
      { Integer.toString(ERR_ENCODING_STYLE_ERROR),
          "Operácia spracovania DsPartMapAdaptor zlyhala v dôsledku chyby pri vyvolávaní štýlu kódovania." },
      { Integer.toString(ERR_SOAP_FAULT),
          "SOAP PA dostáva chybu SOAP zo servera SOAP" },
      { Integer.toString(ERR_INVALID_SOAP_REQUEST),
          "Radenie požiadavky SOAP zlyhalo." },
      { Integer.toString(ERR_INVALID_SOAP_RESPONSE),
          "Rušenie radenia odozvy SOAP zlyhalo." }
  };
}
