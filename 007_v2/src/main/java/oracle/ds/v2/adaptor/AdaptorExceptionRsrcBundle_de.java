package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * A resource bundle which contains a map from exception identifiers [integer]
 * to exception text messages [String]
 */
public class AdaptorExceptionRsrcBundle_de  extends ListResourceBundle implements AdaptorExceptionConstants
{

	/**
	 * Supplies the German rows to ListResourceBundle, which builds its lookup table from them once
	 * and then caches it for the life of the bundle.
	 */
	public Object[][] getContents()
	{
		// The static array is handed out directly rather than copied, so it is shared by all
		// lookups through this bundle.
		return contents;
	}


	/**
	 * Each row pairs a String key, such as "5013" from Integer.toString(5013), with its message.
	 * Message 5011 keeps the {0} placeholder for MessageFormat, and its translation must keep it
	 * as well. Codes run 5000 to 5014 and 5100 to 5102.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(5000),
			"Der Adaptor-Parameter ist ungültig."
		},
		{
			Integer.toString(5001),
			"Die Artikelzuordnung konnte nicht ausgeführt werden."
		},
		{
			Integer.toString(5002),
			"Die Artikelzuordnung konnte nicht erstellt werden"
		},
		{
			Integer.toString(5003),
			"Die Artikelzuordnung konnte nicht ausgeführt werden."
		},
		{
			Integer.toString(5004),
			"Die Artikelzuordnung konnte nicht ausgeführt werden, weil der Quellartikel nicht vom Typ Element ist"
		},
		{
			Integer.toString(5005),
			"Netzwerkfehler beim Ausführen eines HTTP-Vorgangs."
		},
		{
			Integer.toString(5006),
			"Der HTTP-Eingabe-Stream vom Server wurde geschlossen."
		},
		{
			Integer.toString(5007),
			"Der HTTP-Eingabe-Stream kann nicht in das XML-Format konvertiert werden."
		},
		{
			Integer.toString(5008),
			"Der HTTP-Eingabe-Stream kann nicht in einen Artikel in DsMessage konvertiert werden."
		},
		{
			Integer.toString(5009),
			"Interner Fehler beim Abrufen von Dienst-Metadaten."
		},
		{
			Integer.toString(5010),
			"Das HTTPConnection-Objekt geht während der Ausführung verloren."
		},
		{
			Integer.toString(5011),
			"Die Artikelzuordnung konnte nicht ausgeführt werden, weil der definierte XSLT-{0} nicht abgerufen werden kann."
		},
		{
			Integer.toString(5012),
			"Die Artikelzuordnung konnte nicht ausgeführt werden, weil der Quellartikel nicht definiert ist."
		},
		{
			Integer.toString(5013),
			"Die Artikelzuordnung konnte nicht ausgeführt werden, weil beim Zielartikel der Typ und das Element definiert ist."
		},
		{
			Integer.toString(5014),
			"Der Prozessvorgang von DsPartMapAdaptor konnte wegen eines Fehlers beim Abrufen von Codierungsstil nicht ausgeführt werden."
		},
		{
			Integer.toString(5100),
			"Der SOAP PA empfängt einen SOAP-Fehler vom SOAP-Server"
		},
		{
			Integer.toString(5101),	
			"SOAP-Anforderungs-Marshalling nicht möglich."	
		},
		{
			Integer.toString(5102),	
			"SOAP-Antwort-Unmarshalling nicht möglich."	
		}

	};
}
