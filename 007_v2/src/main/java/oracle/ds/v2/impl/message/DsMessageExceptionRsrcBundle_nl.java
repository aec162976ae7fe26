/*
 * Provides Dutch message patterns keyed by the decimal string of each error-code constant; the
 * class only hands its table to ListResourceBundle, which does all the lookups.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_nl extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The first three rows carry the ERR_MSG_ codes and the rest carry the ERR_PART_ codes. If a key
   * appears twice, the later row overwrites the earlier one when the table is loaded, and no error
   * is raised.
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "Fout bij het toevoegen van een leeg deel aan het bericht." },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "Het deel met de naam {0} is niet in het bericht gevonden." },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "Het bericht moet {0} delen hebben, maar heeft er {1}." },

    { Integer.toString(ERR_PART_NO_NAME), "Het deel dat wordt aangemaakt, heeft geen naam." },
    { Integer.toString(ERR_PART_WRONG_NAME), "Het deel moet de naam {0} hebben maar heeft in plaats daarvan de naam {1}." },
    { Integer.toString(ERR_PART_WRONG_TYPE), "Het deel {0} moet {1} als type hebben maar heeft in plaats daarvan {2}." },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "Het deel met de naam {0} heeft voor XML-type {1} zonder toewijzing van Java-type. Het Java-type van de naam is {2}." },
    { Integer.toString(ERR_PART_PARSE_FAILED), "Ontleden voor het deel met de naam {0} is mislukt." },
  };
}
