package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

/**
 * Bundle for the "ro" locale suffix. Codes absent here resolve through the parent chain.
 */
public class DsMessageExceptionRsrcBundle_ro extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows map code strings to patterns. The placeholder indexes must match the other locales for
   * the same code.
   */
  static final Object[][] contents =
  {
    { Integer.toString(2000), "Eroare la încercarea de a adăuga o componentă vidă la mesaj" },
    { Integer.toString(2001), "Componenta cu numele {0} nu a fost găsită în interiorul mesajului." },
    { Integer.toString(2002), "Mesajul trebuie să aibă {0} componente, dar are {1}." },

    { Integer.toString(2100), "Componenta care se crează nu are nume." },
    { Integer.toString(2101), "Componenta trebuie să aibă {0} ca nume, dar are {1}." },
    { Integer.toString(2102), "Componenta {0} trebuie să aibă {1} ca tip, dar are {2}." },
    { Integer.toString(2103), "Componenta cu numele {0} are tipul {1} pentru XML fără nici o mapare a tipului Java. Tipul său Java este {2}." },
    { Integer.toString(2104), "A eşuat analizarea componentei cu numele {0}." },
  };
}
