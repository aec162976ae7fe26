/*
 * Same text as the fr bundle, used for the fr_CA locale; after MessageFormat, '' prints as a
 * single apostrophe.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_fr_CA extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "Invalid_mapping",
      "Correspondance de fonctions non valide - cette m\u00e9thode n''existe pas : {0}" },
  };

}
