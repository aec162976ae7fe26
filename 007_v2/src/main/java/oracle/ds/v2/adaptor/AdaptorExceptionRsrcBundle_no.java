/*
 * Supplies Norwegian message texts for the adaptor error codes through Java's standard resource
 * bundle lookup. Each row pairs the decimal string of a code constant from
 * AdaptorExceptionConstants with its message. ResourceBundle.getBundle picks this class when the
 * requested locale resolves to the no suffix.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Implementing the constants interface lets the table below use the ERR_ constant names without
 * qualifying them.
 */
public class AdaptorExceptionRsrcBundle_no extends ListResourceBundle implements AdaptorExceptionConstants
{
	/**
	 * ListResourceBundle calls this on the first lookup and copies the pairs into its own key map,
	 * so later getString calls never come back here.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Keys are strings because ResourceBundle lookups take String keys, so a code of 1234 would be
	 * looked up as "1234". Any code not listed here resolves through the parent bundle, or raises
	 * MissingResourceException if no bundle in the chain has it.
	 */
	static final Object[][] contents = 
	{
	
		{ Integer.toString(ERR_INVALID_ADAPTOR_PARAMS), "Adapterparameteren er ugyldig." },
		{ Integer.toString(ERR_CANNOT_MAP_PARTS), "Deltilordningsoperasjonen mislyktes." },
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP), "Oppretting av deltilordning mislyktes" },
		{ Integer.toString(ERR_CANNOT_MAP_PART), "Deltilordningsoperasjonen mislyktes." }, 
		{ Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT), "Deltilordningsoperasjonen mislyktes fordi kildedelen ikke er av typen Element" }, 
		{ Integer.toString(ERR_HTTP_NETWORK_ERROR), "Det oppsto en nettverksfeil under utf\u00f8ring av en HTTP-operasjon." }, 
		{ Integer.toString(ERR_HTTP_STREAM_CLOSED), "HTTP-inndatastr\u00f8mmen fra serveren ble lukket." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_XML), "HTTP-inndatastr\u00f8mmen kan ikke konverteres til XML-format." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_PART), "HTTP-inndatastr\u00f8mmen kan ikke konverteres til en del i DsMessage." }, 
		{ Integer.toString(ERR_ADAPTOR_INTERNAL), "Intern feil under henting av tjenestemetadata." }, 
		{ Integer.toString(ERR_CONNECTION_HANDLE_LOST), "Objektet HTTPConnection g\u00e5r tapt under utf\u00f8relsen." },

		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL), "Opprettingen av deltilordning mislyktes fordi definert xslt {0} ikke kan hentes." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED), "Opprettingen av deltilordning mislyktes fordi kildedelen ikke er definert." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT), "Opprettingen av deltilordning mislyktes fordi det er definert b\u00e5de type og element for m\u00e5ldelen." },
		{ Integer.toString(ERR_ENCODING_STYLE_ERROR), "Prosessoperasjonen for DsPartMapAdaptor mislyktes p\u00e5 grunn av feil ved henting av kodingsstil." },

	// soap adaptor
		{ Integer.toString(ERR_SOAP_FAULT), "SOAP PA mottar en SOAP-feil fra SOAP-server" }, 
		{ Integer.toString(ERR_INVALID_SOAP_REQUEST), "Arrangering av SOAP-anmodning mislyktes." },
		{ Integer.toString(ERR_INVALID_SOAP_RESPONSE), "Omarrangering av SOAP-svar mislyktes." }, 
	};
}
