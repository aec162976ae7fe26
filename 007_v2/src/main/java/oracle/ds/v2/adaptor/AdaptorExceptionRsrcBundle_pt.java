package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Portuguese messages for the adaptor exception codes, chosen for the "pt" language when no more
 * specific country bundle matches. The pt_BR class is a child of this one and inherits any key it
 * lacks.
 */
public class AdaptorExceptionRsrcBundle_pt extends ListResourceBundle implements AdaptorExceptionConstants
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Codes run 5000 to 5014 for the general and part map errors and 5100 to 5102 for the SOAP
	 * adaptor. Keep the same key set in every locale file so that no message falls back to another
	 * language. The {0} in 5011 must stay in the text.
	 */
	static final Object[][] contents = 
	{
	
		{ Integer.toString(5000), "O par\u00e2metro do Adaptador n\u00e3o \u00e9 v\u00e1lido." },
		{ Integer.toString(5001), "Falha na opera\u00e7\u00e3o de correspond\u00eancia das partes." },
		{ Integer.toString(5002), "Falha na cria\u00e7\u00e3o das correspond\u00eancias das partes" },
		{ Integer.toString(5003), "Falha na opera\u00e7\u00e3o de correspond\u00eancia das partes." }, 
		{ Integer.toString(5004), "Falha na opera\u00e7\u00e3o de correspond\u00eancia das partes, porque a parte de origem n\u00e3o \u00e9 do tipo Elemento" }, 
		{ Integer.toString(5005), "Ocorr\u00eancia de erro de rede na execu\u00e7\u00e3o da opera\u00e7\u00e3o de HTTP." }, 
		{ Integer.toString(5006), "O fluxo de entrada de dados de HTTP do servidor foi fechado." }, 
		{ Integer.toString(5007), "N\u00e3o \u00e9 poss\u00edvel converter o fluxo de entrada de dados de HTTP para o formato XML." }, 
		{ Integer.toString(5008), "N\u00e3o \u00e9 poss\u00edvel converter o fluxo de entrada de dados de HTTP numa Parte em DsMessage." }, 
		{ Integer.toString(5009), "Erro interno na obten\u00e7\u00e3o dos metadados do servi\u00e7o." }, 
		{ Integer.toString(5010), "O objecto HTTPConnection perde-se durante a execu\u00e7\u00e3o." },

		{ Integer.toString(5011), "Falha na cria\u00e7\u00e3o das correspond\u00eancias das partes, porque n\u00e3o \u00e9 poss\u00edvel obter o xslt {0} definido." }, 
		{ Integer.toString(5012), "Falha na cria\u00e7\u00e3o das correspond\u00eancias das partes, porque a parte de origem n\u00e3o foi definida." }, 
		{ Integer.toString(5013), "Falha na cria\u00e7\u00e3o das correspond\u00eancias das partes, porque a parte de destino tem definidos tanto o tipo como o elemento." },
		{ Integer.toString(5014), "Falha na opera\u00e7\u00e3o de processamento de DsPartMapAdaptor devido a erro na obten\u00e7\u00e3o do estilo de codifica\u00e7\u00e3o." },
	//soap adaptor
		{ Integer.toString(5100), "O PA de SOAP recebeu um Fault de SOAP do servidor de SOAP" }, 
		{ Integer.toString(5101), "Falha ao efectuar marshalling do pedido de SOAP." },
		{ Integer.toString(5102), "Falha ao efectuar unmarshalling da resposta de SOAP." }, 
	};
}
