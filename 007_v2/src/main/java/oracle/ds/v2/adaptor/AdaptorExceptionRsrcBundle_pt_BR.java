/*
 * Supplies Brazilian Portuguese texts for the adaptor error codes, keyed by each code's decimal
 * string. Because its suffix is pt_BR, ResourceBundle tries it before the plain pt bundle for a
 * Brazil locale. Since it lists the same codes as the pt table, that table is reached only for
 * keys missing here.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Picked by class name at runtime, so the class must remain public and be creatable with a
 * no-argument constructor.
 */
public class AdaptorExceptionRsrcBundle_pt_BR extends ListResourceBundle implements AdaptorExceptionConstants
{
	/**
	 * Nothing is sorted or filtered here. Apart from deciding which of two duplicate keys wins,
	 * row order has no effect on lookups, because ListResourceBundle stores the rows in a hash
	 * map.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Integer.toString yields the same key string a caller must build from the int code. An error
	 * raised with code 42 is found under "42", not under the constant's name.
	 */
	static final Object[][] contents = 
	{
	
		{ Integer.toString(ERR_INVALID_ADAPTOR_PARAMS), "O par\u00e2metro Adaptador n\u00e3o \u00e9 v\u00e1lido." },
		{ Integer.toString(ERR_CANNOT_MAP_PARTS), "Falha na opera\u00e7\u00e3o do mapa de partes." },
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP), "Falha na cria\u00e7\u00e3o do mapa de partes" },
		{ Integer.toString(ERR_CANNOT_MAP_PART), "Falha na opera\u00e7\u00e3o do mapa de partes." }, 
		{ Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT), "Falha na opera\u00e7\u00e3o do mapa de partes porque a parte da origem n\u00e3o \u00e9 do tipo Elemento" }, 
		{ Integer.toString(ERR_HTTP_NETWORK_ERROR), "Erro de rede ao realizar uma opera\u00e7\u00e3o HTTP." }, 
		{ Integer.toString(ERR_HTTP_STREAM_CLOSED), "O fluxo de entrada HTTP do servidor foi fechado." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_XML), "O fluxo de entrada HTTP n\u00e3o pode ser convertido para o formato XML." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_PART), "O fluxo de entrada HTTP n\u00e3o pode ser convertido para em uma Parte da DsMessage." }, 
		{ Integer.toString(ERR_ADAPTOR_INTERNAL), "Erro interno ao recuperar os metadados do servi\u00e7o." }, 
		{ Integer.toString(ERR_CONNECTION_HANDLE_LOST), "O objeto HTTPConnection foi perdido durante a execu\u00e7\u00e3o." },

		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL), "Falha na cria\u00e7\u00e3o do mapa de partes porque o xslt {0} definido n\u00e3o pode ser recuperado." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED), "Falha na cria\u00e7\u00e3o do mapa de partes porque a parte src n\u00e3o foi definida." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT), "Falha na cria\u00e7\u00e3o do mapa de partes porque a parte dest tem tipo e elemento definidos." },
		{ Integer.toString(ERR_ENCODING_STYLE_ERROR), "Falha na opera\u00e7\u00e3o do processo de DsPartMapAdaptor devido a um erro na recupera\u00e7\u00e3o do estilo de codifica\u00e7\u00e3o." },
	//soap adaptor
		{ Integer.toString(ERR_SOAP_FAULT), "SOAP PA recebe Falha SOAP do servidor SOAP" }, 
		{ Integer.toString(ERR_INVALID_SOAP_REQUEST), "Falha no marshalling da solicita\u00e7\u00e3o SOAP." },
		{ Integer.toString(ERR_INVALID_SOAP_RESPONSE), "Falha no cancelamento do marshalling da resposta SOAP." }, 
	};
}
