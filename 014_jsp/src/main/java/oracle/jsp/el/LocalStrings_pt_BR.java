/*
 * Brazilian Portuguese Invalid_mapping message for pt_BR; accented letters are Unicode escapes,
 * and {0} takes the lookup error.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_pt_BR extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "Invalid_mapping",
      "Mapeamento de fun\u00e7\u00e3o inv\u00e1lido - este m\u00e9todo n\u00e3o existe: {0}" },
  };

}
