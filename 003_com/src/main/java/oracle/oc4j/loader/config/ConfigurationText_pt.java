/*
 * Provides the Portuguese messages for loader configuration errors. The _pt suffix lets
 * ResourceBundle choose it for Portuguese locales and also serve it as the parent of the Brazilian
 * table. Each entry pairs a key with a pattern containing numbered placeholders.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_pt extends ListResourceBundle
{
    /**
     * The keys are the lookup contract shared with the other locale tables. In
     * shared.library.version.not.found, {1} and {2} are the range bounds and {3} is the version
     * found, so the arguments (lib, 1.0, 2.0, 3.1) render the range 1.0 to 2.0 and report 3.1.
     */
    static final private Object[][] text = {
        {"code.source.root.not.found", "O percurso raiz da code-source \"{0}\" não existe."},
        {"code.source.not.found", "Não foi possível encontrar a code-source \"{0}\" da shared-library \"{1}\" em {2}."},
        {"code.source.star.not.allowed", "O percurso da code-source=\"*\" não é permitido quando library-compatible=\"true\"."},
        {"parent.not.found", "O carregador pai \"{0}:{1}\" não foi encontrado."},
        {"library.name.required", "O nome da biblioteca partilhada não foi definido."},
        {"version.number.required", "O número da versão da biblioteca partilhada não foi definido."},
        {"shared.library.sub.element.required", "É necessário, pelo menos, um elemento code-source ou "
         + "import-shared-library para shared-library \"{0}\" em {1}."},
        {"duplicate.import", "A biblioteca partilhada \"{0}\" foi importada mais de uma vez."},
        {"shared.library.not.found", "Não foi possível encontrar a biblioteca partilhada \"{0}\"."},
        {"shared.library.version.min.not.found", "Não foi possível encontrar a biblioteca partilhada \"{0}\" com a "
         + "versão mínima {1}. Foi encontrado {2}."},
        {"shared.library.version.max.not.found", "Não foi possível encontrar a biblioteca partilhada \"{0}\" com a "
         + "versão máxima {1}. Foi encontrado {2}."},
        {"shared.library.version.not.found", "Não foi possível encontrar a biblioteca partilhada \"{0}\" com uma "
         + "versão no intervalo especificado: {1} a {2}. Foi encontrado {3}."}
    };
    
    /**
     * Returns the table unchanged to ResourceBundle.
     */
    public Object[][] getContents()
    {
        return text;
    }
}
