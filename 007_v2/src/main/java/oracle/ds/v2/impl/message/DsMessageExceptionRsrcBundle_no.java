package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

/**
 * Bundle for the "no" locale suffix. Unmatched codes fall back to the parent chain.
 */
public class DsMessageExceptionRsrcBundle_no extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The 2000 entry has no closing period, unlike its neighbours. Placeholder indexes must match
   * across locales for each code.
   */
  static final Object[][] contents =
  {
    { Integer.toString(2000), "Feil ved forsøk på å tilføye en tom del til meldingen" },
    { Integer.toString(2001), "Delen med navnet {0} finnes ikke i meldingen." },
    { Integer.toString(2002), "Meldingen skulle hatt {0} deler, men har {1} i stedet." },

    { Integer.toString(2100), "Delen som opprettes har ikke noe navn." },
    { Integer.toString(2101), "Delen skulle hatt navnet {0}, men har {1} i stedet." },
    { Integer.toString(2102), "Delen {0} skulle hatt {1} som type, men har {2} i stedet." },
    { Integer.toString(2103), "Delen med navnet {0} har for XML type {1} uten Java-typetilordning. Java-typen er {2}." },
    { Integer.toString(2104), "Analyse for delen med navnet {0} mislyktes." },
  };
}
