package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

/**
 * Bundle for the "pt_BR" suffix. Lookups for Brazilian Portuguese check here first, then "pt",
 * then the base bundle.
 */
public class DsMessageExceptionRsrcBundle_pt_BR extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * All eight codes are present, so this bundle never needs to fall back to "pt". Removing a row
   * would expose the "pt" wording instead.
   */
  static final Object[][] contents =
  {
    { Integer.toString(2000), "Erro ao tentar acrescentar uma parte vazia à mensagem" },
    { Integer.toString(2001), "A parte nomeada {0} não foi encontrada na mensagem." },
    { Integer.toString(2002), "A mensagem deve ter {0} partes mas, em vez disso, tem {1}." },

    { Integer.toString(2100), "A parte que está sendo criada não tem nome." },
    { Integer.toString(2101), "A parte deve ser nomeada {0} mas, em vez disso, seu nome é {1}." },
    { Integer.toString(2102), "A parte {0} deve ser do tipo {1} mas, em vez disso, é do tipo {2}." },
    { Integer.toString(2103), "A parte nomeada {0} é do tipo {1} para XML sem mapeamento de tipo Java. O tipo Java é {2}." },
    { Integer.toString(2104), "Falha na análise da parte nomeada {0}." },
  };
}
