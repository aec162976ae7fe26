/*
 * Supplies Brazilian Portuguese message text for these bundles; ResourceBundle tries this class
 * for pt_BR before a plain Portuguese or base bundle.
 */
package oracle.jsp.app;

import java.util.ListResourceBundle;

/**
 * Portuguese version for translated messages.
 *
 */
public class LocalStrings_pt_BR extends ListResourceBundle
{
    /**
     * Gives ListResourceBundle the row table that it turns into its key lookup. A null key or
     * value in that table would raise NullPointerException during loading.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Holds fourteen {key, text} rows with the same keys as the other non-French bundles. {0}
     * stands for the first argument, for example a file name in "no_read".
     */
    static final Object[][] contents =
    {
        {"racp_not_impl","Comando addClassPath baseado em repositório ainda não implementado"},
        {"bad_string","Objeto {0} não é uma instância de \"String\" válida"},
        {"pcp_not_impl","Comando addClassPath baseado em provedor ainda não implementado"},
        {"compile_error_hdr","Erros ao compilar:"},
        {"no_files_rep","Repositório não é capaz de fornecer arquivos."},
        {"no_read","Não há acesso de leitura para o arquivo {0}"},
        {"bad_lang","Linguagem de script inválida para o compilador configurado."},
        {"no_clspath","ClassPath está vazio."},
        {"bad_jar","{0} não é um diretório ou arquivo zip/jar; se for um arquivo zip/jar, está danificado."},
        {"bad_encoding","Não é possível traduzir {0} porque a codificação de {1} não é suportada neste JDK"},
        {"bad_sqlj","JSP requer a versão reentrante de SQLJ"},
        {"bad_rep","Repositório {0} não existe!"},
        {"sqlj_error","Erro de compilação SQLJ"},
        {"bad_file","Objeto {0} não é uma instância de \"Arquivo\" válida"}
    };
}
