/*
 * Supplies Invalid_mapping for the ko locale, written as Unicode escapes; MessageFormat fills {0}
 * with the method lookup error.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_ko extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "Invalid_mapping",
      "\ubd80\uc801\ud569\ud55c \ud568\uc218 \ub9e4\ud551 - \ud574\ub2f9 \uba54\uc18c\ub4dc \uc5c6\uc74c: {0}" },
  };

}
