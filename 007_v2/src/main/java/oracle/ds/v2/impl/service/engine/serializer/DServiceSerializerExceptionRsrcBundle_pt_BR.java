/*
 * Brazilian Portuguese texts for the serializer's exception messages, chosen by
 * ResourceBundle.getBundle for the pt_BR locale.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Este é o arquivo de recursos para o idioma Portugês, país Brasil
 */
public class DServiceSerializerExceptionRsrcBundle_pt_BR extends ListResourceBundle implements DServiceSerializerExceptionConstants

{
    /**
     * ListResourceBundle reads these pairs to answer lookups such as getString("850").
     */
    public Object[][] getContents()
    {
        return contents;
    } 

    /**
     * Rows are {key, message}; Integer.toString(850) gives the key "850", and {0} marks an
     * argument slot.
     */
    static final Object[][] contents = 
    {
      {Integer.toString (850),                                                      "Diretório {0} não encontrado."},
      {Integer.toString (851),                                                      "Não é um diretório."},
      {Integer.toString (852),                                                      "Não é possível gravar arquivos."},
      {Integer.toString (852),                                                      "Não é possível criar arquivos."},
      {Integer.toString (899),                                                      "Outro erro."},
    };    
}
