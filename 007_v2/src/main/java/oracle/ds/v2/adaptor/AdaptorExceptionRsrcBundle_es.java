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
	 * ListResourceBundle calls this on first lookup to build and then cache its table, so the
	 * contents are read only once.
	 */
	public Object[][] getContents()
	{
		// The static array is returned as is, not copied, so every lookup through this bundle
		// shares the same rows.
		return contents;
	}


	/**
	 * Rows are {key, message}; each key is the decimal String of an error code, so 5005 is stored
	 * as "5005". Message 5011 has a {0} argument for MessageFormat. Keep the codes in step with
	 * the other locale bundles so lookups do not fall back to the parent bundle.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(5000),
			"El parámetro del adaptador no es válido."
		},
		{
			Integer.toString(5001),
			"Fallo de la operación de asignación de partes."
		},
		{
			Integer.toString(5002),
			"Fallo de creación de asignación de partes"
		},
		{
			Integer.toString(5003),
			"Fallo de la operación de asignación de partes."
		},
		{
			Integer.toString(5004),
			"Fallo de la operación de asignación de partes porque la parte de origen no es del tipo elemento"
		},
		{
			Integer.toString(5005),
			"Se ha producido un error de red al realizar una operación de HTTP."
		},
		{
			Integer.toString(5006),
			"Se ha cerrado el flujo de entrada de HTTP del servidor."
		},
		{
			Integer.toString(5007),
			"El flujo de entrada de HTTP no se puede convertir a formato XML."
		},
		{
			Integer.toString(5008),
			"El flujo de entrada de HTTP no se puede convertir en parte en DsMessage."
		},
		{
			Integer.toString(5009),
			"Error interno al recuperar metadatos de servicio."
		},
		{
			Integer.toString(5010),
			"El objeto HTTPConnection se pierde durante la ejecución."
		},
		{
			Integer.toString(5011),
			"Fallo de creación de asignación de partes porque no se puede recuperar el xslt definido {0}."
		},
		{
			Integer.toString(5012),
			"Fallo de creación de asignación de partes porque la parte SRC no está definida."
		},
		{
			Integer.toString(5013),
			"Fallo de creación de asignación de partes porque la parte DEST tiene definido el tipo y el elemento."
		},
		{
			Integer.toString(5014),
			"Fallo de la operación de proceso de DsPartMapAdaptor debido a un error al recuperar el estilo de codificación."
		},
		{
			Integer.toString(5100),
			"PA de SOAP ha recibido el elemento Fault del servidor SOAP"
		},
		{
			Integer.toString(5101),	
			"Fallo de canalización de datos entre sistemas de la solicitud de SOAP."	
		},
		{
			Integer.toString(5102),	
			"Fallo de anulación de canalización de datos entre sistemas del elemento Response de SOAP."	
		}

	};
}
