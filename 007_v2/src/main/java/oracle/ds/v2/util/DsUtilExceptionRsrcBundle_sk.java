package oracle.ds.v2.util;

/**
 * Slovak messages for the util exception codes. They are chosen by ResourceBundle for the sk
 * locale, and any key missing here falls back to the parent bundle.
 */
public class DsUtilExceptionRsrcBundle_sk
    extends java.util.ListResourceBundle
    implements DsUtilExceptionConstants
{
  public DsUtilExceptionRsrcBundle_sk()
  {
    super();
  }

  /**
   * Returns the shared static table, not a copy. ListResourceBundle reads it once to build its
   * map, so nothing should write into the rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs Integer.toString(code) with a MessageFormat pattern. A lookup must use that
   * exact string, such as "6100". The placeholder indexes must match the arguments the thrower
   * passes, e.g. 6006 takes three: method, target and query.
   */
  static final Object[][] contents = {
    { Integer.toString(6000), "Sieťová chyba počas vykonávania HTTP {0} na {1}." },
    { Integer.toString(6001), "Vstupný tok HTTP zo servera bol zatvorený." },
    { Integer.toString(6002), "Interná chyba počas HTTP {0} na {1}." },
    { Integer.toString(6003), "Neznámy protokol HTTP v URL {0}." },
    { Integer.toString(6004), "Neznáma metóda HTTP {0} pri prístupe k {1}." },
    { Integer.toString(6005), "Pokus o prístup k chybne vytvorenému URL {0}." },
    { Integer.toString(6006), "Neplatný dopyt pre HTTP {0} na {1}: {2}." },
    { Integer.toString(6010), "Kritická chyba HTTP/S {0} počas HTTP {1} na {2}." }, 
    { Integer.toString(6011), "Neočakávaná chyba HTTP/S {0} počas HTTP {1} na {2}."},
    { Integer.toString(6020), "Nevyvolali sa žiadne cookies." },
    { Integer.toString(6021), "Vyvolal sa neplatný cookie {0}." },
    { Integer.toString(6022), "Chyba pri dekódovaní názvu cookie {0}." },
    { Integer.toString(6023), "Chyba pri dekódovaní hodnoty cookie {0} s názvom {1}." },
    { Integer.toString(6024), "{0} nemožno nastaviť ako certdb" },

    { Integer.toString(6025), "Typ obsahu {0} z odozvy HTTP nie je podporovaný pre transformáciu na formát XML" },
    { Integer.toString(6026), "Interná chyba pre syntaktickú analýzu oratidy." },
    { Integer.toString(6027), "Nemožno syntakticky analyzovať vstupný tok do XML." },

    { Integer.toString(6028), "Používa sa neplatné ID relácie {0}." },
    
    { Integer.toString(6100), "Vyskytla sa generická chyba SOAP." },
    { Integer.toString(6101), "Očakáva sa {0} ako typ mime zo SOAP Servera, ale získalo sa {1}." },
    { Integer.toString(6102), "Prijatý neplatný dokument XML {0} zo servera SOAP." },
    { Integer.toString(6102), "Prijatá neplatná obálka SOAP {0} zo servera SOAP." },
    { Integer.toString(6103), "Prijatá nie SOAP odozva zo servera SOAP s obálkou {0}." },
    { Integer.toString(6104), "Prijatá nie SOAP chyba zo servera SOAP s obálkou {0}." }
  };
}
