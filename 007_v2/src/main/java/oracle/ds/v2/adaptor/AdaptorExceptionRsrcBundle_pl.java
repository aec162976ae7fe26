/*
 * Maps adaptor error codes to Polish message texts for Java's resource bundle mechanism.
 * ResourceBundle.getBundle loads this class by its _pl name suffix and has ListResourceBundle read
 * getContents once. After that, getString lookups are served from the loaded map, keyed by the
 * decimal code string. The table covers part mapping, HTTP stream, service metadata and SOAP
 * marshalling failures.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Must stay public with an accessible no-argument constructor, since ResourceBundle.getBundle
 * creates bundle classes reflectively by name.
 */
public class AdaptorExceptionRsrcBundle_pl extends ListResourceBundle implements AdaptorExceptionConstants
{
	/**
	 * Hands back the shared static table itself, so every instance and every call see the same
	 * rows.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Non-ASCII letters are written as Unicode escapes, which the compiler turns into characters
	 * before parsing, so the messages come out the same whatever encoding the source is read with.
	 * If two ERR_ constants ever shared a value, their rows would produce the same key and the
	 * later row would replace the earlier one in the lookup map.
	 */
	static final Object[][] contents = 
	{
	
		{ Integer.toString(ERR_INVALID_ADAPTOR_PARAMS), "Parametr adaptera jest niepoprawny." },
		{ Integer.toString(ERR_CANNOT_MAP_PARTS), "Operacja odwzorowania cz\u0119\u015bci nie powiod\u0142a si\u0119." },
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP), "Utworzenie odwzorowania cz\u0119\u015bci nie powiod\u0142o si\u0119." },
		{ Integer.toString(ERR_CANNOT_MAP_PART), "Operacja odwzorowania cz\u0119\u015bci nie powiod\u0142a si\u0119." }, 
		{ Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT), "Operacja odwzorowania cz\u0119\u015bci nie powiod\u0142a si\u0119, poniewa\u017c cz\u0119\u015b\u0107 \u017ar\u00f3d\u0142owa nie jest typu Element" }, 
		{ Integer.toString(ERR_HTTP_NETWORK_ERROR), "Wyst\u0105pi\u0142 b\u0142\u0105d sieci podczas wykonywania operacji HTTP." }, 
		{ Integer.toString(ERR_HTTP_STREAM_CLOSED), "Strumie\u0144 wej\u015bciowy HTTP z serwera zosta\u0142 zamkni\u0119ty." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_XML), "Strumie\u0144 wej\u015bciowy HTTP nie m\u00f3g\u0142 by\u0107 przekonwertowany do formatu XML." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_PART), "Strumie\u0144 wej\u015bciowy HTTP nie m\u00f3g\u0142 by\u0107 przekonwertowany na cz\u0119\u015b\u0107 w wiadomo\u015bci DsMessage." }, 
		{ Integer.toString(ERR_ADAPTOR_INTERNAL), "Wyst\u0105pi\u0142 wewn\u0119trzny b\u0142\u0105d podczas pobierania metadanych us\u0142ugi." }, 
		{ Integer.toString(ERR_CONNECTION_HANDLE_LOST), "Obiekt 'po\u0142\u0105czenie HTTP' zostaje utracony podczas wykonania." },

		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL), "Utworzenie odwzorowania cz\u0119\u015bci nie powiod\u0142o si\u0119, poniewa\u017c zdefiniowany xslt {0} nie mo\u017ce by\u0107 pobrany." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED), "Utworzenie odwzorowania cz\u0119\u015bci nie powiod\u0142o si\u0119, poniewa\u017c cz\u0119\u015b\u0107 \u017ar\u00f3d\u0142owa nie jest zdefiniowana." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT), "Utworzenie odwzorowania cz\u0119\u015bci nie powiod\u0142o si\u0119, poniewa\u017c w cz\u0119\u015bci docelowej zdefiniowano zar\u00f3wno typ, jak i element." },
		{ Integer.toString(ERR_ENCODING_STYLE_ERROR), "Operacja procesu adaptera DsPartMapAdaptor nie powiod\u0142a si\u0119 z powodu b\u0142\u0119du pobrania sposobu szyfrowania." },

	// soap adaptor
		{ Integer.toString(ERR_SOAP_FAULT), "SOAP PA uzyska\u0142 b\u0142\u0105d SOAP z serwera SOAP" }, 
		{ Integer.toString(ERR_INVALID_SOAP_REQUEST), "Przetaczanie \u017c\u0105da\u0144 SOAP nie powiod\u0142o si\u0119." },
		{ Integer.toString(ERR_INVALID_SOAP_RESPONSE), "Cofanie przetoczonych odpowiedzi SOAP nie powiod\u0142o si\u0119." }, 
	};
}
