/*
 * Italian Invalid_mapping message for it locales; MessageFormat puts the method lookup error into
 * {0}.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_it extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "Invalid_mapping", "Mapping di funzione non valido. Metodo inesistente: {0}" },
  };

}
