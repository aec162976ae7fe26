/*
 * Supplies the Brazilian Portuguese patterns for the error codes; ResourceBundle tries this class
 * before the plain pt bundle when the locale is pt_BR.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_pt_BR extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Because the pt bundle becomes this one's parent, any key dropped from this table would be
   * answered with the pt text rather than failing, which can hide a missing translation.
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "Erro ao tentar acrescentar uma parte vazia à mensagem" },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "A parte nomeada {0} não foi encontrada na mensagem." },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "A mensagem deve ter {0} partes mas, em vez disso, tem {1}." },

    { Integer.toString(ERR_PART_NO_NAME), "A parte que está sendo criada não tem nome." },
    { Integer.toString(ERR_PART_WRONG_NAME), "A parte deve ser nomeada {0} mas, em vez disso, seu nome é {1}." },
    { Integer.toString(ERR_PART_WRONG_TYPE), "A parte {0} deve ser do tipo {1} mas, em vez disso, é do tipo {2}." },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "A parte nomeada {0} é do tipo {1} para XML sem mapeamento de tipo Java. O tipo Java é {2}." },
    { Integer.toString(ERR_PART_PARSE_FAILED), "Falha na análise da parte nomeada {0}." },
  };
}
