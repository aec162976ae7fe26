/*
 * Provides the Romanian message patterns for the error codes as key and text pairs, which
 * ListResourceBundle turns into its lookup table.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_ro extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each key is the decimal string of a constant inherited from the constants interface. Changing
   * a constant's value therefore changes its key in every locale bundle at once, and callers must
   * look it up the same way.
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "Eroare la încercarea de a adăuga o componentă vidă la mesaj" },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "Componenta cu numele {0} nu a fost găsită în interiorul mesajului." },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "Mesajul trebuie să aibă {0} componente, dar are {1}." },

    { Integer.toString(ERR_PART_NO_NAME), "Componenta care se crează nu are nume." },
    { Integer.toString(ERR_PART_WRONG_NAME), "Componenta trebuie să aibă {0} ca nume, dar are {1}." },
    { Integer.toString(ERR_PART_WRONG_TYPE), "Componenta {0} trebuie să aibă {1} ca tip, dar are {2}." },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "Componenta cu numele {0} are tipul {1} pentru XML fără nici o mapare a tipului Java. Tipul său Java este {2}." },
    { Integer.toString(ERR_PART_PARSE_FAILED), "A eşuat analizarea componentei cu numele {0}." },
  };
}
