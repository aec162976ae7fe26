/*
 * Provides the Brazilian Portuguese engine exception messages. For a pt_BR locale
 * ResourceBundle.getBundle tries this class before the plain pt one, and reads the key-message
 * pairs through getContents.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * As the more specific bundle, each entry here overrides the same key in the pt table. Any key
 * absent here is answered by the pt bundle instead.
 */
public class DsEngineExceptionRsrcBundle_pt_BR extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * Keys are Integer.toString of the DsEngineExceptionConstants codes, so a code of 3 must
	 * appear as "3" here and in every other locale table.
	 */
	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "O parâmetro da sessão {0} não é válido."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "A definição do adaptador em serviço não é válida"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "O adaptador {0} em serviço não existe."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "O adaptador {0} em serviço não implementa a interface do Adaptador."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "O adaptador {0} em serviço não pode ser instanciado."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "O adaptador {0} em serviço não pode ser acessado."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "O tipo de serviço não é do tipo de mecanismo."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "O classloader do adaptador específico do serviço não pode ser instanciado."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "A mensagem não é válida durante o fluxo de execução."}    
    };

}
