/*
 * Provides the Portuguese engine exception messages. ResourceBundle.getBundle loads the class for
 * the pt locale, and lookups go through the pairs that getContents returns, keyed by each code's
 * decimal string.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_pt extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	/**
	 * Returns the shared static table for the base class to index.
	 */
	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * In the locale chain this bundle is the parent of the pt_BR one. A key that the Brazilian
	 * table lacks is looked up here next, so a key dropped from this table changes what both
	 * locales show.
	 */
	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "O parâmetro da sessão {0} não é válido."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "A definição do adaptador no serviço não é válida"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "O adaptador {0} no serviço não existe."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "O adaptador {0} no serviço não implementa a interface do Adaptador."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "Não é possível colocar em instâncias o adaptador {0} no serviço."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "Não é possível ter acesso ao adaptador {0} no serviço."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "O tipo de serviço não é do tipo mecanismo."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "Não é possível colocar em instâncias o classloader do adaptador específico do serviço."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "A mensagem não é válida durante o fluxo de execução."}    
    };

}
