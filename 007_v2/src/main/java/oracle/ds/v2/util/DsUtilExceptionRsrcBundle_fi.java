/*
 * Supplies Finnish message patterns for the util exception codes, each keyed by Integer.toString
 * of a constant from DsUtilExceptionConstants. ResourceBundle.getBundle picks the class for a
 * Finnish locale. ListResourceBundle then pulls the table through getContents once and serves
 * every later getString call from its own map, falling back to parent bundles for any code not
 * listed.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * DsUtilExceptionRsrcBundle_fi.java
 * Resource bundle with the Finnish messages of the util exceptions,
 * keyed by the error code as a string.
 */

public class DsUtilExceptionRsrcBundle_fi
   extends ListResourceBundle
   implements  DsUtilExceptionConstants
{

  /**
   * Feeds the superclass, which builds its lookup map from the returned rows on first use. Callers
   * reach the text through getString with the code as a string.
   */
  public Object[][] getContents()
  {
    // Passes back the one shared static array, so every instance of this bundle draws on the same
    // 24 rows.
    return contents;
  }

  /**
   * Each {n} marker is filled from the nth message argument, counted from zero, so the
   * ERR_HTTP_INVALID_QUERY pattern needs three values. If two constants ever held the same number,
   * the later row would replace the earlier one when the superclass loads the map.
   */
  static final Object[][] contents =
  {
    {Integer.toString(ERR_HTTP_NETWORK_ERROR),
     "Verkkovirhe suoritettaessa HTTP-toimintoa {0} kohteelle {1}."},
    {Integer.toString(ERR_HTTP_STREAM_CLOSED),
     "Palvelimelta tuleva HTTP-syötevirta suljettiin."},
    {Integer.toString(ERR_HTTP_INTERNAL),
     "Sisäinen virhe suoritettaessa HTTP-toimintoa {0} kohteelle {1}."},
    {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
     "Tuntematon HTTP-yhteyskäytäntö URL-osoitteessa {0}."},
    {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
     "Tuntematon HTTP-käytäntö {0} luotaessa yhteys kohteeseen {1}."},
    {Integer.toString(ERR_HTTP_MALFORMED_URL), "Yritettiin muodostaa yhteys virheelliseen URL-osoitteeseen {0}."},
    {Integer.toString(ERR_HTTP_INVALID_QUERY),
     "Virheellinen HTTP-toiminnon {0} kysely kohteeseen {1}: {2}."},

    {Integer.toString(ERR_HTTP_STATUS_FATAL),
     "Vakava HTTP/S-virhe {0} HTTP-toiminnon {1} aikana kohteeseen {2}."},
    {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
     "Odottamaton HTTP/S-virhe {0} HTTP-toiminnon {1} aikana kohteeseen {2}."},
    
    // Cookies.
    {Integer.toString(ERR_HTTP_NO_COOKIES), "Yhtään cookie-tiedostoa ei haettu."},
    {Integer.toString(ERR_HTTP_INVALID_COOKIE),
     "Haettiin virheellinen cookie-tiedosto {0}."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
     "Virhe selvitettäessä cookie-tiedoston nimeä {0}."},
    {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
     "Virhe selvitettäessä cookie-tiedoston arvoa {0}; nimi: {1}."},
     {Integer.toString(ERR_CERTDB_SET_ERROR),"{0}: ei voi määrittää certdb-kohteeksi"},
     
    // Transformation of the content type.
    {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
    "HTTP-vastauksen sisältötyypin {0} muunnosta XML-muotoon ei tueta"},

    // Oratidy Errors
    {Integer.toString(ERR_ORATITY_PARSING_ERROR),
    "Sisäinen oratidy-jäsennysvirhe."},
    {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
    "Syötevirtaa ei voi jäsentää XML:ksi."},
    

    // Session ID
    {Integer.toString(ERR_HTTP_INVALID_SESSION),
     "Käytössä on virheellinen istuntotunnus {0}."},

    // SOAP.
    {Integer.toString(ERR_SOAP_GENERIC),
     "Yleinen SOAP-virhe."},
    {Integer.toString(ERR_SOAP_INVALID_MIME),
     "Odotettiin mime-tyyppiä {0} SOAP-palvelimelta, mutta vastaaotettiin tyyppi {1}."},
    {Integer.toString(ERR_SOAP_NOT_XML),
     "Vastaanotettiin virheellinen XML-asiakirja {0} SOAP-palvelimelta."},
    {Integer.toString(ERR_SOAP_NOT_ENVELOPE),
     "Vastaanotettiin virheellinen SOAP-kuori {0} SOAP-palvelimelta."},
    {Integer.toString(ERR_SOAP_NOT_RESPONSE),
     "Vastaanotettiin muu kuin SOAP-vastaus SOAP-palvelimelta kuoressa {0}."},
    {Integer.toString(ERR_SOAP_NOT_FAULT),
     "Vastaanotettiin muu kuin SOAP-virhe SOAP-palvelimelta kuoressa {0}."}
  };
}
