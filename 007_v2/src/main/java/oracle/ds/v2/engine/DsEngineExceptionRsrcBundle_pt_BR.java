package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese entries, used for the pt_BR locale. This bundle takes precedence over the
 * pt bundle, which is its parent in lookup.
 */
public class DsEngineExceptionRsrcBundle_pt_BR extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * Each code must exist here for this wording to win over the pt parent. Each {0} is a
	 * MessageFormat argument.
	 */
	static final Object[][] contents = { 
        {Integer.toString(1000),
         "O parâmetro da sessão {0} não é válido."},
        {Integer.toString(1001),
         "A definição do adaptador em serviço não é válida"},
        {Integer.toString(1002),
         "O adaptador {0} em serviço não existe."},
        {Integer.toString(1003),
         "O adaptador {0} em serviço não implementa a interface do Adaptador."},
        {Integer.toString(1004),
         "O adaptador {0} em serviço não pode ser instanciado."},
        {Integer.toString(1005),
         "O adaptador {0} em serviço não pode ser acessado."},
        {Integer.toString(1006),
         "O tipo de serviço não é do tipo de mecanismo."},
        {Integer.toString(1007),
         "O classloader do adaptador específico do serviço não pode ser instanciado."},
        {Integer.toString(1008),
        "A mensagem não é válida durante o fluxo de execução."}    
    };

}
