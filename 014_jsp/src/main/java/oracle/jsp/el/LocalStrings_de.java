/*
 * German text for the Invalid_mapping message; MessageFormat puts the reason a mapped function's
 * method was not found into {0}.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_de extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "Invalid_mapping", "Ung\u00fcltige Funktionszuordnung - Methode nicht vorhanden: {0}" },
  };

}
