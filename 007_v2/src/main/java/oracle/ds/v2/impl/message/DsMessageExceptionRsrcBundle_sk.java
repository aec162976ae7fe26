/*
 * Holds the Slovak message patterns for the error codes, keyed by each constant as a decimal
 * string, for ResourceBundle to return in the sk locale.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_sk extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Placeholders are indexed from zero and must match the number of arguments supplied: the
   * wrong-type text uses three and the part-count text uses two.
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "Chyba pri pokuse o pripojenie prázdnej časti k správe" },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "Časť s názvom {0} sa nenašla v správe." },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "Správa by mala mať {0} častí, ale má {1}." },

    { Integer.toString(ERR_PART_NO_NAME), "Vytváraná časť nemá žiadny názov." },
    { Integer.toString(ERR_PART_WRONG_NAME), "Časť by mala mať {0} ako názov, ale má {1}." },
    { Integer.toString(ERR_PART_WRONG_TYPE), "Časť {0} by mala mať {1} ako typ, ale má {2}." },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "Časť s názvom {0} má pre typ XML {1} bez akéhokoľvek mapovania typu Java. Jej typ Java je {2}." },
    { Integer.toString(ERR_PART_PARSE_FAILED), "Syntaktická analýza pre časť s názvom {0} zlyhala." },
  };
}
