/*
 * Holds the Polish message patterns for the error codes in a ListResourceBundle, keyed by each
 * constant turned into its decimal string.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_pl extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every value must be a String for getString to work, since it casts the stored object. The
   * trailing comma after the last row is legal Java and lets rows be added without touching their
   * neighbours.
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "Błąd podczas próby dołączenia pustej części do wiadomości" },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "Część o nazwie {0} nie została znaleziona w wiadomości." },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "Wiadomość powinna mieć {0} części, a ma {1}." },

    { Integer.toString(ERR_PART_NO_NAME), "Tworzona część nie ma nazwy." },
    { Integer.toString(ERR_PART_WRONG_NAME), "Część powinna mieć {0} jako nazwę, a ma {1}." },
    { Integer.toString(ERR_PART_WRONG_TYPE), "Część {0} powinna mieć {1} jako typ, a ma {2}." },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "Część o nazwie {0} jako typ XML ma {1} bez odwzorowania typu Javy. Jej typem Javy jest {2}." },
    { Integer.toString(ERR_PART_PARSE_FAILED), "Analiza składniowa części o nazwie {0} nie powiodła się." },
  };
}
