/*
 * Gives the Brazilian Portuguese message table for loader configuration errors. For the pt_BR
 * locale, ResourceBundle chains this bundle before the pt table and the base table, so a key found
 * here wins and a missing key is resolved from those parents.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_pt_BR extends ListResourceBundle
{
    /**
     * Rows are key and pattern pairs with the same keys as the other locales. The double quotes
     * around placeholders are escaped Java quotes and appear literally in the formatted text.
     */
    static final private Object[][] text = {
        {"code.source.root.not.found", "O caminho-raiz da origem do código \"{0}\" não existe."},
        {"code.source.not.found", "Não foi possível localizar a origem do código \"{0}\" da biblioteca compartilhada "
         + "\"{1}\" em {2}."},
        {"code.source.star.not.allowed", "Caminho de origem de código=\"*\" não permitido quando compatível com "
         + "biblioteca=\"verdadeiro\"."},
        {"parent.not.found", "Carregador pai \"{0}:{1}\" não encontrado."},
        {"library.name.required", "Nome de biblioteca compartilhada não definido."},
        {"version.number.required", "Número de versão de biblioteca compartilhada não definido."},
        {"shared.library.sub.element.required", "Você deve ter pelo menos uma origem de código ou um elemento de biblioteca "
         + "compartilhada importada para a biblioteca compartilhada \"{0}\" em {1}."},
        {"duplicate.import", "A biblioteca compartilhada \"{0}\" importou mais de uma vez."},
        {"shared.library.not.found", "Não foi possível encontrar a biblioteca compartilhada \"{0}\"."},
        {"shared.library.version.min.not.found", "Não foi possível encontrar a biblioteca compartilhada \"{0}\" com uma versão mínima "
         + "de {1}. {2} encontrada."},
        {"shared.library.version.max.not.found", "Não foi possível encontrar a biblioteca compartilhada \"{0}\" com uma versão máxima "
         + "de {1}. {2} encontrada."},
        {"shared.library.version.not.found", "Não foi possível encontrar a biblioteca compartilhada \"{0}\" com uma versão na faixa especificada:"
         + " {1} para {2}. {3} encontrada."}
    };
    
    /**
     * Returns the static array directly; ResourceBundle reads it to build its lookup.
     */
    public Object[][] getContents()
    {
        return text;
    }
}
