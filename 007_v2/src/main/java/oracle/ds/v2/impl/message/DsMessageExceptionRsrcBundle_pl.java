package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

/**
 * Bundle for the "pl" locale suffix. Codes missing here fall back to the parent chain.
 */
public class DsMessageExceptionRsrcBundle_pl extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each value is a pattern whose {n} slots are filled by position. A row must not gain an index
   * that callers never supply.
   */
  static final Object[][] contents =
  {
    { Integer.toString(2000), "Błąd podczas próby dołączenia pustej części do wiadomości" },
    { Integer.toString(2001), "Część o nazwie {0} nie została znaleziona w wiadomości." },
    { Integer.toString(2002), "Wiadomość powinna mieć {0} części, a ma {1}." },

    { Integer.toString(2100), "Tworzona część nie ma nazwy." },
    { Integer.toString(2101), "Część powinna mieć {0} jako nazwę, a ma {1}." },
    { Integer.toString(2102), "Część {0} powinna mieć {1} jako typ, a ma {2}." },
    { Integer.toString(2103), "Część o nazwie {0} jako typ XML ma {1} bez odwzorowania typu Javy. Jej typem Javy jest {2}." },
    { Integer.toString(2104), "Analiza składniowa części o nazwie {0} nie powiodła się." },
  };
}
