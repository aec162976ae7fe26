package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese messages. With the "_pt_BR" suffix this bundle is tried before the plain
 * "pt" one, which becomes its parent for any key not listed here.
 */
public class AdaptorExceptionRsrcBundle_pt_BR extends ListResourceBundle implements AdaptorExceptionConstants
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Every key here also exists in the pt bundle, so this table overrides all of the parent
	 * messages for the Brazilian locale. Keys are the code numbers turned into strings.
	 */
	static final Object[][] contents = 
	{
	
		{ Integer.toString(5000), "O par\u00e2metro Adaptador n\u00e3o \u00e9 v\u00e1lido." },
		{ Integer.toString(5001), "Falha na opera\u00e7\u00e3o do mapa de partes." },
		{ Integer.toString(5002), "Falha na cria\u00e7\u00e3o do mapa de partes" },
		{ Integer.toString(5003), "Falha na opera\u00e7\u00e3o do mapa de partes." }, 
		{ Integer.toString(5004), "Falha na opera\u00e7\u00e3o do mapa de partes porque a parte da origem n\u00e3o \u00e9 do tipo Elemento" }, 
		{ Integer.toString(5005), "Erro de rede ao realizar uma opera\u00e7\u00e3o HTTP." }, 
		{ Integer.toString(5006), "O fluxo de entrada HTTP do servidor foi fechado." }, 
		{ Integer.toString(5007), "O fluxo de entrada HTTP n\u00e3o pode ser convertido para o formato XML." }, 
		{ Integer.toString(5008), "O fluxo de entrada HTTP n\u00e3o pode ser convertido para em uma Parte da DsMessage." }, 
		{ Integer.toString(5009), "Erro interno ao recuperar os metadados do servi\u00e7o." }, 
		{ Integer.toString(5010), "O objeto HTTPConnection foi perdido durante a execu\u00e7\u00e3o." },

		{ Integer.toString(5011), "Falha na cria\u00e7\u00e3o do mapa de partes porque o xslt {0} definido n\u00e3o pode ser recuperado." }, 
		{ Integer.toString(5012), "Falha na cria\u00e7\u00e3o do mapa de partes porque a parte src n\u00e3o foi definida." }, 
		{ Integer.toString(5013), "Falha na cria\u00e7\u00e3o do mapa de partes porque a parte dest tem tipo e elemento definidos." },
		{ Integer.toString(5014), "Falha na opera\u00e7\u00e3o do processo de DsPartMapAdaptor devido a um erro na recupera\u00e7\u00e3o do estilo de codifica\u00e7\u00e3o." },
	//soap adaptor
		{ Integer.toString(5100), "SOAP PA recebe Falha SOAP do servidor SOAP" }, 
		{ Integer.toString(5101), "Falha no marshalling da solicita\u00e7\u00e3o SOAP." },
		{ Integer.toString(5102), "Falha no cancelamento do marshalling da resposta SOAP." }, 
	};
}
