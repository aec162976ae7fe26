/*
 * Holds the Danish texts for the adaptor's error codes, keyed by the same constants in the same
 * order as the other locale bundles, so getBundle chooses this class for a Danish locale.
 * ListResourceBundle turns the table from getContents into a map. A code missing here is then
 * looked up in the parent bundles of the getBundle fallback chain.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * A resource bundle which contains a map from exception identifiers [integer]
 * to exception text messages [String]
 *
 *
 */
public class AdaptorExceptionRsrcBundle_da extends ListResourceBundle implements AdaptorExceptionConstants
{

	/**
	 * Called by ListResourceBundle when it first needs its map, not once per lookup.
	 */
	public Object[][] getContents()
	{
		// The same shared array goes to every caller.
		return contents;
	}


	/**
	 * ListResourceBundle puts the rows into a map in table order, so if two rows ever carried the
	 * same key, the later text would replace the earlier one. The row for
	 * ERR_CANNOT_CREATE_PARTMAP_XSL_NULL keeps {0} as literal text in a plain getString result; it
	 * is only filled in when a caller passes the text through MessageFormat with an argument.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
			"Adaptor-parameteren er ikke gyldig."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PARTS),
			"Map-operationen for dele fejlede."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
			"Oprettelsen af del-map fejlede"
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART),
			"Map-operationen for del fejlede."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
			"Map-operationen for del fejlede, da kildedelen ikke er af typen Element"
		},
		{
			Integer.toString(ERR_HTTP_NETWORK_ERROR),
			"En netværksfejl opstod under udførelse af en HTTP-operation."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_CLOSED),
			"HTTP-inputstrømmen fra serveren var lukket."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_XML),
			"HTTP-inputstrømmen kan ikke konverteres til XML-format."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_PART),
			"HTTP-inputstrømmen kan ikke konverteres til en del i DsMessage."
		},
		{
			Integer.toString(ERR_ADAPTOR_INTERNAL),
			"Intern fejl under hentning af servicemetadata."
		},
		{
			Integer.toString(ERR_CONNECTION_HANDLE_LOST),
			"HTTPConnection-objektet går tabt under udførelse."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
			"Oprettelsen af del-map fejlede, da den definerede xslt {0} ikke kan hentes."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
			"Oprettelsen af del-map fejlede, da src-delen ikke er defineret."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
			"Oprettelsen af del-map fejlede, da både type og element er defineret for destinationsdelen."
		},
		{
			Integer.toString(ERR_ENCODING_STYLE_ERROR),
			"Procesoperationen for DsPartMapAdaptor fejlede på grund af fejl ved hentning af kodningstype."
		},
		{
			Integer.toString(ERR_SOAP_FAULT),
			"SOAP PA'en henter en SOAP-fejl fra SOAP-server"
		},
		{
			Integer.toString(ERR_INVALID_SOAP_REQUEST),	
			"Marshalling af SOAP-anmodning fejlede."	
		},
		{
			Integer.toString(ERR_INVALID_SOAP_RESPONSE),	
			"Unmarshalling af SOAP-svar fejlede."	
		}

	};
}
