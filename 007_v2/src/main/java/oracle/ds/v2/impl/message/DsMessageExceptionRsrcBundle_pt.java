/*
 * Gives the Portuguese message patterns for the error codes. Besides serving the pt locale
 * directly, it is the parent that ResourceBundle chains behind the pt_BR bundle in this package.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_pt extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The parts-count pattern places {0} as the count the message should have and {1} as the count
   * it has, so the arguments must come in that order.
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "Erro na tentativa de anexação de uma parte vazia à mensagem" },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "A parte com o nome {0} não foi encontrada na mensagem." },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "A mensagem deveria ter {0} partes, mas tem {1}." },

    { Integer.toString(ERR_PART_NO_NAME), "A parte que está a ser criada não tem nome." },
    { Integer.toString(ERR_PART_WRONG_NAME), "O nome da parte deveria ser {0}, mas é {1}." },
    { Integer.toString(ERR_PART_WRONG_TYPE), "O tipo da parte {0} deveria ser {1}, mas é {2}." },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "A parte com o nome {0} tem o tipo de XML {1} sem correspondência do tipo de Java. O respectivo tipo de Java é {2}." },
    { Integer.toString(ERR_PART_PARSE_FAILED), "Falha na análise da parte com o nome {0}." },
  };
}
