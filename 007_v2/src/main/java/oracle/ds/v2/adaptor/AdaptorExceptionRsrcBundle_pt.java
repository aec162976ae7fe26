/*
 * Provides the Portuguese messages for adaptor error codes as a ListResourceBundle. A lookup for
 * the pt language reaches this table, and so does a pt_BR lookup for a key absent from the
 * Brazilian bundle, since pt is that bundle's parent. Each row is found by the string form of an
 * int code from AdaptorExceptionConstants.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle finds this class by appending the locale suffix to the base name, so renaming it
 * or moving its package makes lookups quietly fall back to a parent bundle instead.
 */
public class AdaptorExceptionRsrcBundle_pt extends ListResourceBundle implements AdaptorExceptionConstants
{
	/**
	 * Called by ListResourceBundle to build its lookup map. Each returned row must hold a non-null
	 * String key at index 0 and a non-null value at index 1, or loading the bundle throws.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The xslt message keeps a {0} slot that this bundle returns unformatted. A caller has to
	 * substitute the argument, for example with MessageFormat, or the braces appear in the shown
	 * text.
	 */
	static final Object[][] contents = 
	{
	
		{ Integer.toString(ERR_INVALID_ADAPTOR_PARAMS), "O par\u00e2metro do Adaptador n\u00e3o \u00e9 v\u00e1lido." },
		{ Integer.toString(ERR_CANNOT_MAP_PARTS), "Falha na opera\u00e7\u00e3o de correspond\u00eancia das partes." },
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP), "Falha na cria\u00e7\u00e3o das correspond\u00eancias das partes" },
		{ Integer.toString(ERR_CANNOT_MAP_PART), "Falha na opera\u00e7\u00e3o de correspond\u00eancia das partes." }, 
		{ Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT), "Falha na opera\u00e7\u00e3o de correspond\u00eancia das partes, porque a parte de origem n\u00e3o \u00e9 do tipo Elemento" }, 
		{ Integer.toString(ERR_HTTP_NETWORK_ERROR), "Ocorr\u00eancia de erro de rede na execu\u00e7\u00e3o da opera\u00e7\u00e3o de HTTP." }, 
		{ Integer.toString(ERR_HTTP_STREAM_CLOSED), "O fluxo de entrada de dados de HTTP do servidor foi fechado." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_XML), "N\u00e3o \u00e9 poss\u00edvel converter o fluxo de entrada de dados de HTTP para o formato XML." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_PART), "N\u00e3o \u00e9 poss\u00edvel converter o fluxo de entrada de dados de HTTP numa Parte em DsMessage." }, 
		{ Integer.toString(ERR_ADAPTOR_INTERNAL), "Erro interno na obten\u00e7\u00e3o dos metadados do servi\u00e7o." }, 
		{ Integer.toString(ERR_CONNECTION_HANDLE_LOST), "O objecto HTTPConnection perde-se durante a execu\u00e7\u00e3o." },

		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL), "Falha na cria\u00e7\u00e3o das correspond\u00eancias das partes, porque n\u00e3o \u00e9 poss\u00edvel obter o xslt {0} definido." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED), "Falha na cria\u00e7\u00e3o das correspond\u00eancias das partes, porque a parte de origem n\u00e3o foi definida." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT), "Falha na cria\u00e7\u00e3o das correspond\u00eancias das partes, porque a parte de destino tem definidos tanto o tipo como o elemento." },
		{ Integer.toString(ERR_ENCODING_STYLE_ERROR), "Falha na opera\u00e7\u00e3o de processamento de DsPartMapAdaptor devido a erro na obten\u00e7\u00e3o do estilo de codifica\u00e7\u00e3o." },
	//soap adaptor
		{ Integer.toString(ERR_SOAP_FAULT), "O PA de SOAP recebeu um Fault de SOAP do servidor de SOAP" }, 
		{ Integer.toString(ERR_INVALID_SOAP_REQUEST), "Falha ao efectuar marshalling do pedido de SOAP." },
		{ Integer.toString(ERR_INVALID_SOAP_RESPONSE), "Falha ao efectuar unmarshalling da resposta de SOAP." }, 
	};
}
