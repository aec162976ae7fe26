/*
 * French Invalid_mapping text; the doubled apostrophe is MessageFormat's escape and prints as one
 * quote, and {0} is replaced.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_fr extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "Invalid_mapping",
      "Correspondance de fonctions non valide - cette m\u00e9thode n''existe pas : {0}" },
  };

}
