/*
 * Maps the adaptor's error codes to German messages through ListResourceBundle, so getBundle
 * selects this class for a German locale. A lookup runs getString, then handleGetObject, then the
 * map built from getContents. A key absent here falls back to the parent bundles, and
 * MissingResourceException is thrown only if no bundle in that chain has it. Each row uses the
 * same code constant as the matching row in the other locale bundles.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * A resource bundle which contains a map from exception identifiers [integer]
 * to exception text messages [String]
 */
public class AdaptorExceptionRsrcBundle_de  extends ListResourceBundle implements AdaptorExceptionConstants
{

	/**
	 * ListResourceBundle calls this lazily, the first time a key is requested, and keeps the map
	 * it builds from the result.
	 */
	public Object[][] getContents()
	{
		// The contents field is declared further down, yet it is already set here. Static fields
		// are initialized when the class is initialized, which happens before any instance exists
		// to call this method.
		return contents;
	}


	/**
	 * Each row pairs a String key, such as "5013" from Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT), with its message.
	 * Message 5011 keeps the {0} placeholder for MessageFormat, and its translation must keep it
	 * as well. Codes run 5000 to 5014 and 5100 to 5102.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
			"Der Adaptor-Parameter ist ungültig."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PARTS),
			"Die Artikelzuordnung konnte nicht ausgeführt werden."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
			"Die Artikelzuordnung konnte nicht erstellt werden"
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART),
			"Die Artikelzuordnung konnte nicht ausgeführt werden."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
			"Die Artikelzuordnung konnte nicht ausgeführt werden, weil der Quellartikel nicht vom Typ Element ist"
		},
		{
			Integer.toString(ERR_HTTP_NETWORK_ERROR),
			"Netzwerkfehler beim Ausführen eines HTTP-Vorgangs."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_CLOSED),
			"Der HTTP-Eingabe-Stream vom Server wurde geschlossen."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_XML),
			"Der HTTP-Eingabe-Stream kann nicht in das XML-Format konvertiert werden."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_PART),
			"Der HTTP-Eingabe-Stream kann nicht in einen Artikel in DsMessage konvertiert werden."
		},
		{
			Integer.toString(ERR_ADAPTOR_INTERNAL),
			"Interner Fehler beim Abrufen von Dienst-Metadaten."
		},
		{
			Integer.toString(ERR_CONNECTION_HANDLE_LOST),
			"Das HTTPConnection-Objekt geht während der Ausführung verloren."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
			"Die Artikelzuordnung konnte nicht ausgeführt werden, weil der definierte XSLT-{0} nicht abgerufen werden kann."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
			"Die Artikelzuordnung konnte nicht ausgeführt werden, weil der Quellartikel nicht definiert ist."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
			"Die Artikelzuordnung konnte nicht ausgeführt werden, weil beim Zielartikel der Typ und das Element definiert ist."
		},
		{
			Integer.toString(ERR_ENCODING_STYLE_ERROR),
			"Der Prozessvorgang von DsPartMapAdaptor konnte wegen eines Fehlers beim Abrufen von Codierungsstil nicht ausgeführt werden."
		},
		{
			Integer.toString(ERR_SOAP_FAULT),
			"Der SOAP PA empfängt einen SOAP-Fehler vom SOAP-Server"
		},
		{
			Integer.toString(ERR_INVALID_SOAP_REQUEST),	
			"SOAP-Anforderungs-Marshalling nicht möglich."	
		},
		{
			Integer.toString(ERR_INVALID_SOAP_RESPONSE),	
			"SOAP-Antwort-Unmarshalling nicht möglich."	
		}

	};
}
