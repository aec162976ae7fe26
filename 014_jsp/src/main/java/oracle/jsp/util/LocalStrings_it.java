/*
 * Italian message table for the LocalStrings bundle that PublicUtil loads. ResourceBundle picks
 * this class for Italian locales and looks each key up in contents.
 */
package oracle.jsp.util;

import java.util.ListResourceBundle;

/**
  * The message strings for this package.
  */

public class LocalStrings_it extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Doubled apostrophes appear only in the entries with {0} arguments, where MessageFormat turns
   * each pair into one apostrophe.
   */
  static final Object[][] contents = 
  {
    // LOCALIZE THE VALUES IN THE FOLLOWING ARRAY
    {"invalid_dots", "Punti non validi nel percorso."},
    {"no_app_path", "Impossibile determinare il percorso dell'applicazione della pagina."},
    {"no_context_path", "impossibile determinare il percorso del contesto in " + 
                        "base all''oggetto della richiesta: requestURI: {0} " + 
                        "pathInfo: {1}"},
    {"unsupported_encoding", "Codifica {0} non supportata."},
    {"unsupported_func", "L''istanza JspWriter {0} non supporta questa " + 
                         "funzione."}
  };
}
