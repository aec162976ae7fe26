package oracle.jsp.webutil.tagutil;

import java.util.ListResourceBundle;

/** 
 * Error strings used by the tag library.
 */

public class LocalStrings_es extends ListResourceBundle 
{

  /**
   * All of these Spanish entries repeat those of LocalStrings_es_ES.
   */
  public Object[][] getContents() {
    return contents;
  }


  // the keys should not be translated, they are looked up by the code.

  static final Object[][] contents = {

    {"invalid_dots",
     "Puntos no v\u00E1lidos presentes en la ruta de acceso."},
    {"no_app_path",
     "No se ha podido determinar la ruta de acceso de la aplicaci\u00F3n de la p\u00E1gina."},
    {"res_not_found",
     "No se ha encontrado el recurso {0}."},
    {"null_or_empty",
     "{0} nulo o vac\u00EDo."},
    {"err_opening_url",
     "Error al abrir {0}."}
  };
}
