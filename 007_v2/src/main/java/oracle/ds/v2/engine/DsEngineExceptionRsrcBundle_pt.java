package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Portuguese entries for the engine's exception messages. These serve pt, and also pt_BR for any
 * key absent from that more specific bundle.
 */
public class DsEngineExceptionRsrcBundle_pt extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * The accented text is written literally and depends on the source encoding at compile time.
	 * Each {0} is a MessageFormat argument.
	 */
	static final Object[][] contents = { 
        {Integer.toString(1000),
         "O parâmetro da sessão {0} não é válido."},
        {Integer.toString(1001),
         "A definição do adaptador no serviço não é válida"},
        {Integer.toString(1002),
         "O adaptador {0} no serviço não existe."},
        {Integer.toString(1003),
         "O adaptador {0} no serviço não implementa a interface do Adaptador."},
        {Integer.toString(1004),
         "Não é possível colocar em instâncias o adaptador {0} no serviço."},
        {Integer.toString(1005),
         "Não é possível ter acesso ao adaptador {0} no serviço."},
        {Integer.toString(1006),
         "O tipo de serviço não é do tipo mecanismo."},
        {Integer.toString(1007),
         "Não é possível colocar em instâncias o classloader do adaptador específico do serviço."},
        {Integer.toString(1008),
        "A mensagem não é válida durante o fluxo de execução."}    
    };

}
