/*
 * Supplies Norwegian message patterns for the error codes, one row per constant, for
 * ResourceBundle to use when the no locale is requested.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_no extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * A key missing from this table is not an error here: ResourceBundle falls back to the parent
   * chain, and getString throws MissingResourceException only if no bundle has the key.
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "Feil ved forsøk på å tilføye en tom del til meldingen" },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "Delen med navnet {0} finnes ikke i meldingen." },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "Meldingen skulle hatt {0} deler, men har {1} i stedet." },

    { Integer.toString(ERR_PART_NO_NAME), "Delen som opprettes har ikke noe navn." },
    { Integer.toString(ERR_PART_WRONG_NAME), "Delen skulle hatt navnet {0}, men har {1} i stedet." },
    { Integer.toString(ERR_PART_WRONG_TYPE), "Delen {0} skulle hatt {1} som type, men har {2} i stedet." },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "Delen med navnet {0} har for XML type {1} uten Java-typetilordning. Java-typen er {2}." },
    { Integer.toString(ERR_PART_PARSE_FAILED), "Analyse for delen med navnet {0} mislyktes." },
  };
}
