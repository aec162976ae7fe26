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
	 * ListResourceBundle reads this array when the bundle is first used and caches the result;
	 * later changes to the array are not seen by lookups.
	 */
	public Object[][] getContents()
	{
		// The returned array is the static field itself, shared by every instance of this Danish
		// bundle.
		return contents;
	}


	/**
	 * Keys come from Integer.toString, so code 5000 is stored as "5000". The set of codes should
	 * match the other locale bundles; a missing code falls back to the parent bundle, and a
	 * duplicate key makes the later row win.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(5000),
			"Adaptor-parameteren er ikke gyldig."
		},
		{
			Integer.toString(5001),
			"Map-operationen for dele fejlede."
		},
		{
			Integer.toString(5002),
			"Oprettelsen af del-map fejlede"
		},
		{
			Integer.toString(5003),
			"Map-operationen for del fejlede."
		},
		{
			Integer.toString(5004),
			"Map-operationen for del fejlede, da kildedelen ikke er af typen Element"
		},
		{
			Integer.toString(5005),
			"En netværksfejl opstod under udførelse af en HTTP-operation."
		},
		{
			Integer.toString(5006),
			"HTTP-inputstrømmen fra serveren var lukket."
		},
		{
			Integer.toString(5007),
			"HTTP-inputstrømmen kan ikke konverteres til XML-format."
		},
		{
			Integer.toString(5008),
			"HTTP-inputstrømmen kan ikke konverteres til en del i DsMessage."
		},
		{
			Integer.toString(5009),
			"Intern fejl under hentning af servicemetadata."
		},
		{
			Integer.toString(5010),
			"HTTPConnection-objektet går tabt under udførelse."
		},
		{
			Integer.toString(5011),
			"Oprettelsen af del-map fejlede, da den definerede xslt {0} ikke kan hentes."
		},
		{
			Integer.toString(5012),
			"Oprettelsen af del-map fejlede, da src-delen ikke er defineret."
		},
		{
			Integer.toString(5013),
			"Oprettelsen af del-map fejlede, da både type og element er defineret for destinationsdelen."
		},
		{
			Integer.toString(5014),
			"Procesoperationen for DsPartMapAdaptor fejlede på grund af fejl ved hentning af kodningstype."
		},
		{
			Integer.toString(5100),
			"SOAP PA'en henter en SOAP-fejl fra SOAP-server"
		},
		{
			Integer.toString(5101),	
			"Marshalling af SOAP-anmodning fejlede."	
		},
		{
			Integer.toString(5102),	
			"Unmarshalling af SOAP-svar fejlede."	
		}

	};
}
