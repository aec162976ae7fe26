/*
 * Brazilian Portuguese message table for the LocalStrings bundle. ResourceBundle chooses it for
 * the pt_BR locale before falling back to a plain pt table or the base table.
 */
package oracle.jsp.util;

import java.util.ListResourceBundle;

/**
  * The message strings for this package.
  */

public class LocalStrings_pt_BR extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Only the values are translated. The five keys must stay identical to those in the other tables
   * so that lookups by key still succeed.
   */
  static final Object[][] contents = 
  {
    // LOCALIZE THE VALUES IN THE FOLLOWING ARRAY
    {"invalid_dots", "Pontos inv\u00e1lidos presentes no caminho."},
    {"no_app_path", "N\u00e3o \u00e9 poss\u00edvel determinar o caminho da " + 
                    "aplica\u00e7\u00e3o de p\u00e1gina."},
    {"no_context_path", "n\u00e3o \u00e9 poss\u00edvel determinar o caminho " + 
                        "de contexto com base no objeto de solicita\u00e7\u00e3o: " + 
                        "requestURI: {0} pathInfo: {1}"},
    {"unsupported_encoding", "A codifica\u00e7\u00e3o {0} n\u00e3o \u00e9 " + 
                             "suportada."},
    {"unsupported_func", "A inst\u00e2ncia JspWriter {0} n\u00e3o suporta " + 
                         "esta fun\u00e7\u00e3o."}
  };
}
