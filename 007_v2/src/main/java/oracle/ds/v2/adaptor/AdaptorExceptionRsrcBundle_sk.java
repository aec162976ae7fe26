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
   * ResourceBundle selects this class by its _sk suffix for Slovak locales, and ListResourceBundle
   * calls getContents to build its lookup table. Every key is a String, so callers must look up
   * Integer.toString(code), for example "5011", and not the Integer itself. A key missing here
   * falls back to the parent bundle in the locale chain.
   */
  public Object[][] getContents()
  {
    // The shared static array is returned as is. Code 5011 carries a {0} placeholder, so when that
    // text is passed through MessageFormat, the caller must supply one argument.
    return contents;
  }
  
  /**
   * Localized messages, keyed by error code.
   */

  static final Object[][] contents =
  {
    { Integer.toString(5000),
        "Parameter adaptéra nie je platný." },
    { Integer.toString(5001),
        "Operácia mapovania častí zlyhala."},
    { Integer.toString(5002),
        "Vytvorenie mapy častí zlyhalo"},
    { Integer.toString(5003),
        "Operácia mapovania časti zlyhala."},
    { Integer.toString(5004),
        "Operácia mapovania časti zlyhala, pretože zdrojová časť nie je typu prvok" },
      { Integer.toString(5005),
          "Pri vykonaní operácie HTTP sa vyskytla sieťová chyba." },    
      { Integer.toString(5006),
          "Vstupný tok HTTP zo servera bol zatvorený." },
      { Integer.toString(5007),
          "Vstupný tok HTTP nemožno skonvertovať na formát XML."},
      { Integer.toString(5008),
          "Vstupný tok HTTP nemožno skonvertovať na časť v DsMessage." },
      { Integer.toString(5009),
          "Interná chyba počas vyvolávania metadát služby." },
      { Integer.toString(5010),
          "Objekt HTTPConnection sa stráca počas vykonávania." },
    { Integer.toString(5011),
        "Vytvorenie mapy častí zlyhalo, pretože definovaný xslt {0} nemožno vyvolať."},
    { Integer.toString(5012),
        "Vytvorenie mapy častí zlyhalo, pretože časť src nie je definovaná." },
    { Integer.toString(5013),
        "Vytvorenie mapy častí zlyhalo, pretože cieľová časť má definovaný aj typ aj prvok." },
      { Integer.toString(5014),
          "Operácia spracovania DsPartMapAdaptor zlyhala v dôsledku chyby pri vyvolávaní štýlu kódovania." },
      { Integer.toString(5100),
          "SOAP PA dostáva chybu SOAP zo servera SOAP" },
      { Integer.toString(5101),
          "Radenie požiadavky SOAP zlyhalo." },
      { Integer.toString(5102),
          "Rušenie radenia odozvy SOAP zlyhalo." }
  };
}
