/*
 * Supplies the Czech texts for the adaptor's error codes as a ListResourceBundle, so
 * ResourceBundle.getBundle picks this class by its _cs suffix when a Czech locale is asked for.
 * Everything comes from one static table: getContents hands it to ListResourceBundle, which on
 * first use copies each key and text into its own map and answers later getString calls from that
 * map.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * A resource bundle which contains a map from exception identifiers [integer]
 * to exception text messages [String]
 *
 *
 */
public class AdaptorExceptionRsrcBundle_cs extends ListResourceBundle implements AdaptorExceptionConstants
{

	/**
	 * Returns the static table itself, not a copy, on every call; ListResourceBundle builds its
	 * lookup map from it on first use, so the rows must be complete before any lookup is made.
	 */
	public Object[][] getContents()
	{
		return contents;
	}


	/**
	 * Keys are decimal strings made with Integer.toString from the shared error-code constants, so
	 * a caller must look up the same string form of a code. A null key or text in any row makes
	 * ListResourceBundle throw NullPointerException when it builds its map.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
			"Neplatný parametr adaptéru."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PARTS),
			"Selhala operace mapování částí."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
			"Selhalo vytváření mapování částí"
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART),
			"Selhala operace mapování části."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
			"Selhala operace mapování části, protože zdrojová část není typu Element"
		},
		{
			Integer.toString(ERR_HTTP_NETWORK_ERROR),
			"Při provádění operace HTTP se vyskytla chyba sítě."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_CLOSED),
			"Vstupní tok HTTP ze serveru byl zavřen."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_XML),
			"Vstupní tok HTTP nelze převést na formát  XML."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_PART),
			"Vstupní tok HTTP nelze převést na část v DsMessage."
		},
		{
			Integer.toString(ERR_ADAPTOR_INTERNAL),
			"Vnitřní chyba při načítání metadat služby."
		},
		{
			Integer.toString(ERR_CONNECTION_HANDLE_LOST),
			"Objekt HTTPConnection se při provádění ztrácí."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
			"Selhalo vytváření mapování částí, protože nelze načíst definovaný xslt {0}."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
			"Selhalo vytváření mapování částí, protože není definována část src."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
			"Selhalo vytváření mapování části, protože cílová část ma definovaný typ i prvek."
		},
		{
			Integer.toString(ERR_ENCODING_STYLE_ERROR),
			"Zpracování operace DsPartMapAdaptor selhalo kvůli chybě při načítání způsobu kódování."
		},
		{
			Integer.toString(ERR_SOAP_FAULT),
			"SOAP PA přijalo závadu SOAP ze serveru SOAP"
		},
		{
			Integer.toString(ERR_INVALID_SOAP_REQUEST),	
			"Selhala serializace požadavku SOAP."	
		},
		{
			Integer.toString(ERR_INVALID_SOAP_RESPONSE),	
			"Selhala deserializace odezvy SOAP."	
		}
		
	};
}
