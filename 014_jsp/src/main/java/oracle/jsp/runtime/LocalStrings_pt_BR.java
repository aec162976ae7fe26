/*
 * Holds the Brazilian Portuguese message table; for a pt_BR locale ResourceBundle.getBundle tries
 * this class before any pt or base bundle, and keys it lacks are looked up in the parent chain.
 */
package oracle.jsp.runtime;

import java.util.ListResourceBundle;

public class LocalStrings_pt_BR extends ListResourceBundle {

    /**
     * Hands back the static array, not a copy; ListResourceBundle turns it into a map on first
     * lookup, and a row with a null key or value makes that load throw NullPointerException.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Each row pairs a key with text that may hold {0}-style argument slots; if a key appeared
     * twice, only the later row would be kept.
     */
    static final Object[][] contents = {
      {"bad_flush", "Descarga não permitida; JspWriter foi fechado."},
      {"buffer_over", "Overflow de Buffer do JspWriter"},
      {"exception_hdr", "Exceção:"},
      {"data_written", "Os dados já foram descarregados no cliente"},
      {"no_response", "JspWriter não tem o objeto de resposta necessário"},
      {"bad_include_url", "Inclusão de {0} falhou: só é possível incluir uma página JSP ou HTML."},
      {"write_failed", "JspWriter.write falhou; JspWriter foi fechado anteriormente"},
      {"forward_failed", "Encaminhamento de {0} falhou: operações de encaminhamento não são suportadas em ambientes anteriores ao servlet 2.1"},
      {"bad_forward_mime", "Encaminhamento de {0} falhou: não é possível encaminhar para este tipo de mime."},
      {"bad_forward_url", "Encaminhamento de {0} falhou: só é possível encaminhar para uma página JSP ou HTML."},
      {"print_failed", "JspWriter.print falhou; JspWriter foi fechado anteriormente."},
      {"no_page_path", "Não é possível determinar o caminho da página."},
      {"bad_include_mime", "Inclusão de {0} falhou: inclusão não suportada para este tipo de mime."},
      {"include_failed", "Inclusão de {0} falhou: inclusão não suportada em ambientes anteriores ao servlet  2.1"},
      {"not_bean", "{0} não é um bean definido."},
      {"cannnot_pop", "não há mais flags para mostrar" },
      {"prop_not_found" , "A propriedade {0} não foi encontrada na classe {1}" },
    };
}
