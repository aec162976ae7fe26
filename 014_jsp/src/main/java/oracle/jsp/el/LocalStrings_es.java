/*
 * Spanish Invalid_mapping message, chosen by ResourceBundle for es locales; MessageFormat puts the
 * method lookup error into {0}.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_es extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }
  
  static final Object[][] contents = {
      { "Invalid_mapping", "Asignaci\u00f3n de funciones no v\u00e1lida: No existe ese m\u00e9todo {0}" },
  };
  
}
