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
   * ListResourceBundle calls this once per loaded bundle and caches the pairs. Editing this array
   * after loading changes nothing that lookups return.
   */
  public Object[][] getContents()
  {
    // Keys are the decimal strings of the codes, such as "6000". A caller that passes a number
    // instead gets a missing-resource lookup.
    return contents;
  }

  /**
   * Rows must keep the {key, message} shape. The placeholder indices {0}, {1} and {2} must match
   * the arguments the thrower supplies for each code, because Finnish word order moves them around
   * the sentence.
   */
  static final Object[][] contents =
  {
    {Integer.toString(6000),
     "Verkkovirhe suoritettaessa HTTP-toimintoa {0} kohteelle {1}."},
    {Integer.toString(6001),
     "Palvelimelta tuleva HTTP-syötevirta suljettiin."},
    {Integer.toString(6002),
     "Sisäinen virhe suoritettaessa HTTP-toimintoa {0} kohteelle {1}."},
    {Integer.toString(6003),
     "Tuntematon HTTP-yhteyskäytäntö URL-osoitteessa {0}."},
    {Integer.toString(6004),
     "Tuntematon HTTP-käytäntö {0} luotaessa yhteys kohteeseen {1}."},
    {Integer.toString(6005), "Yritettiin muodostaa yhteys virheelliseen URL-osoitteeseen {0}."},
    {Integer.toString(6006),
     "Virheellinen HTTP-toiminnon {0} kysely kohteeseen {1}: {2}."},

    {Integer.toString(6010),
     "Vakava HTTP/S-virhe {0} HTTP-toiminnon {1} aikana kohteeseen {2}."},
    {Integer.toString(6011),
     "Odottamaton HTTP/S-virhe {0} HTTP-toiminnon {1} aikana kohteeseen {2}."},
    
    // Cookies.
    {Integer.toString(6020), "Yhtään cookie-tiedostoa ei haettu."},
    {Integer.toString(6021),
     "Haettiin virheellinen cookie-tiedosto {0}."},
    {Integer.toString(6022),
     "Virhe selvitettäessä cookie-tiedoston nimeä {0}."},
    {Integer.toString(6023),
     "Virhe selvitettäessä cookie-tiedoston arvoa {0}; nimi: {1}."},
     {Integer.toString(6024),"{0}: ei voi määrittää certdb-kohteeksi"},
     
    // Transformation of the content type.
    {Integer.toString(6025),
    "HTTP-vastauksen sisältötyypin {0} muunnosta XML-muotoon ei tueta"},

    // Oratidy Errors
    {Integer.toString(6026),
    "Sisäinen oratidy-jäsennysvirhe."},
    {Integer.toString(6027),
    "Syötevirtaa ei voi jäsentää XML:ksi."},
    

    // Session ID
    {Integer.toString(6028),
     "Käytössä on virheellinen istuntotunnus {0}."},

    // SOAP.
    {Integer.toString(6100),
     "Yleinen SOAP-virhe."},
    {Integer.toString(6101),
     "Odotettiin mime-tyyppiä {0} SOAP-palvelimelta, mutta vastaaotettiin tyyppi {1}."},
    {Integer.toString(6102),
     "Vastaanotettiin virheellinen XML-asiakirja {0} SOAP-palvelimelta."},
    {Integer.toString(6102),
     "Vastaanotettiin virheellinen SOAP-kuori {0} SOAP-palvelimelta."},
    {Integer.toString(6103),
     "Vastaanotettiin muu kuin SOAP-vastaus SOAP-palvelimelta kuoressa {0}."},
    {Integer.toString(6104),
     "Vastaanotettiin muu kuin SOAP-virhe SOAP-palvelimelta kuoressa {0}."}
  };
}
