/*
 * Same Invalid_mapping text as the es bundle, found first for the es_ES locale; {0} takes the
 * method lookup error.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_es_ES extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }
  
  static final Object[][] contents = {
      { "Invalid_mapping", "Asignaci\u00f3n de funciones no v\u00e1lida: No existe ese m\u00e9todo {0}" },
  };
  
}
