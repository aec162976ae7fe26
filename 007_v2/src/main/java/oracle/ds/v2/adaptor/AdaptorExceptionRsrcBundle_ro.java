/*
 * Holds the Romanian messages for the adaptor error codes and exposes them through
 * ListResourceBundle. The bundle is static data: getContents returns the same table every time.
 * The ResourceBundle machinery turns that table into a key map on first use and caches the loaded
 * bundle for the locale.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * The ERR_ names come from the implemented interface, so each key follows the current value of its
 * constant, and changing a constant's value changes the key without any edit here.
 */
public class AdaptorExceptionRsrcBundle_ro extends ListResourceBundle implements AdaptorExceptionConstants
{
	/**
	 * Returns the table without copying it, so its rows are shared by every instance of this
	 * bundle.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Keys and messages are paired within each row, not matched by position in the constants
	 * interface, so rows may appear in any order. A new error code needs its own row here, or
	 * lookups for it in this locale fall through to the parent bundle.
	 */
	static final Object[][] contents = 
	{
	
		{ Integer.toString(ERR_INVALID_ADAPTOR_PARAMS), "Parametrul Adaptor nu este valid." },
		{ Integer.toString(ERR_CANNOT_MAP_PARTS), "Opera\u0163ia de mapare a componentelor a e\u015fuat." },
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP), "Crearea map\u0103rii componentelor a e\u015fuat" },
		{ Integer.toString(ERR_CANNOT_MAP_PART), "Opera\u0163ia de mapare a componentei a e\u015fuat." }, 
		{ Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT), "Opera\u0163ia de mapare a componentelor a e\u015fuat deoarece componenta surs\u0103 nu este de tip Element" }, 
		{ Integer.toString(ERR_HTTP_NETWORK_ERROR), "A survenit o eroare la re\u0163ea c\u00e2nd s-a efectuat o opera\u0163ie HTTP." }, 
		{ Integer.toString(ERR_HTTP_STREAM_CLOSED), "Fluxul de intrare HTTP de la server a fost \u00eenchis." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_XML), "Nu se poate face conversia fluxului de intrare HTTP \u00een format XML." }, 
		{ Integer.toString(ERR_HTTP_STREAM_TO_PART), "Nu se poate face conversia fluxului de intrare HTTP la o Component\u0103 din DsMessage." }, 
		{ Integer.toString(ERR_ADAPTOR_INTERNAL), "Eroare intern\u0103 la preluarea metadatelor serviciului." }, 
		{ Integer.toString(ERR_CONNECTION_HANDLE_LOST), "Obiectul HTTPConnection s-a pierdut \u00een timpul execu\u0163iei." },

		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL), "Crearea map\u0103rii componentelor a e\u015fuat deoarece xslt {0} definit nu s-a putut prelua." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED), "Crearea map\u0103rii componentelor a e\u015fuat deoarece componenta src nu s-a definit." }, 
		{ Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT), "Crearea map\u0103rii componentelor a e\u015fuat deoarece componenta destina\u0163ie are definite tipul \u015fi elementul." },
		{ Integer.toString(ERR_ENCODING_STYLE_ERROR), "Opera\u0163ia de procesare a DsPartMapAdaptor a e\u015fuat datorit\u0103 erorii la preluarea stilului de codificare." },
	//soap adaptor
		{ Integer.toString(ERR_SOAP_FAULT), "SOAP PA a recep\u0163ionat o eroare SOAP de la serverul SOAP" }, 
		{ Integer.toString(ERR_INVALID_SOAP_REQUEST), "Trierea solicit\u0103rilor SOAP a e\u015fuat." },
		{ Integer.toString(ERR_INVALID_SOAP_RESPONSE), "Descompunerea r\u0103spunsului SOAP a e\u015fuat." }, 
	};
}
