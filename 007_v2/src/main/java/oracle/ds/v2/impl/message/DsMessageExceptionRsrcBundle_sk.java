package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

/**
 * Bundle for the "sk" locale suffix. Missing codes are served from the parent chain.
 */
public class DsMessageExceptionRsrcBundle_sk extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are Integer.toString of the codes. Each {0} to {2} must mean the same argument as in the
   * other translations.
   */
  static final Object[][] contents =
  {
    { Integer.toString(2000), "Chyba pri pokuse o pripojenie prázdnej časti k správe" },
    { Integer.toString(2001), "Časť s názvom {0} sa nenašla v správe." },
    { Integer.toString(2002), "Správa by mala mať {0} častí, ale má {1}." },

    { Integer.toString(2100), "Vytváraná časť nemá žiadny názov." },
    { Integer.toString(2101), "Časť by mala mať {0} ako názov, ale má {1}." },
    { Integer.toString(2102), "Časť {0} by mala mať {1} ako typ, ale má {2}." },
    { Integer.toString(2103), "Časť s názvom {0} má pre typ XML {1} bez akéhokoľvek mapovania typu Java. Jej typ Java je {2}." },
    { Integer.toString(2104), "Syntaktická analýza pre časť s názvom {0} zlyhala." },
  };
}
