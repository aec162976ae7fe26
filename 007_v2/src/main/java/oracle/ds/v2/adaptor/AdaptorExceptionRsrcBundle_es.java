/*
 * Gives the Spanish wording for the adaptor's error codes, chosen by getBundle for a Spanish
 * locale through the _es suffix. The only data is a static table of pairs. Each pair is an error
 * code turned into a string and its message. ListResourceBundle reads the table through
 * getContents and serves lookups from the map it builds.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * A resource bundle which contains a map from exception identifiers [integer]
 * to exception text messages [String]
 *
 *
 */
public class AdaptorExceptionRsrcBundle_es extends ListResourceBundle implements AdaptorExceptionConstants
{

	/**
	 * ListResourceBundle requires this method. Returning the field directly means every call
	 * shares one array.
	 */
	public Object[][] getContents()
	{
		// The array is filled when the class loads, before this can run.
		return contents;
	}


	/**
	 * Row order does not affect lookup, because the rows end up in a map keyed by string. Each row
	 * must hold exactly a String key then its text. A key that is not a String fails with
	 * ClassCastException when the map is built, and a null in either slot fails with
	 * NullPointerException. The XSL_NULL row keeps {0} for MessageFormat to fill in.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
			"El parámetro del adaptador no es válido."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PARTS),
			"Fallo de la operación de asignación de partes."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
			"Fallo de creación de asignación de partes"
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART),
			"Fallo de la operación de asignación de partes."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
			"Fallo de la operación de asignación de partes porque la parte de origen no es del tipo elemento"
		},
		{
			Integer.toString(ERR_HTTP_NETWORK_ERROR),
			"Se ha producido un error de red al realizar una operación de HTTP."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_CLOSED),
			"Se ha cerrado el flujo de entrada de HTTP del servidor."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_XML),
			"El flujo de entrada de HTTP no se puede convertir a formato XML."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_PART),
			"El flujo de entrada de HTTP no se puede convertir en parte en DsMessage."
		},
		{
			Integer.toString(ERR_ADAPTOR_INTERNAL),
			"Error interno al recuperar metadatos de servicio."
		},
		{
			Integer.toString(ERR_CONNECTION_HANDLE_LOST),
			"El objeto HTTPConnection se pierde durante la ejecución."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
			"Fallo de creación de asignación de partes porque no se puede recuperar el xslt definido {0}."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
			"Fallo de creación de asignación de partes porque la parte SRC no está definida."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
			"Fallo de creación de asignación de partes porque la parte DEST tiene definido el tipo y el elemento."
		},
		{
			Integer.toString(ERR_ENCODING_STYLE_ERROR),
			"Fallo de la operación de proceso de DsPartMapAdaptor debido a un error al recuperar el estilo de codificación."
		},
		{
			Integer.toString(ERR_SOAP_FAULT),
			"PA de SOAP ha recibido el elemento Fault del servidor SOAP"
		},
		{
			Integer.toString(ERR_INVALID_SOAP_REQUEST),	
			"Fallo de canalización de datos entre sistemas de la solicitud de SOAP."	
		},
		{
			Integer.toString(ERR_INVALID_SOAP_RESPONSE),	
			"Fallo de anulación de canalización de datos entre sistemas del elemento Response de SOAP."	
		}

	};
}
