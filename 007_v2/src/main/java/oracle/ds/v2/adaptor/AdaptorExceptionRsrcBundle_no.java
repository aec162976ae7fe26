package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Norwegian messages for the adaptor exception codes. ResourceBundle picks this class by its "_no"
 * suffix, so the class name must keep the base name and locale suffix, or lookups fall back to the
 * parent bundle.
 */
public class AdaptorExceptionRsrcBundle_no extends ListResourceBundle implements AdaptorExceptionConstants
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Keys are the decimal strings of the codes, e.g. 5011 becomes "5011", so callers must look up
	 * with the same string form. Placeholders such as {0} are filled in by the caller's
	 * formatting.
	 */
	static final Object[][] contents = 
	{
	
		{ Integer.toString(5000), "Adapterparameteren er ugyldig." },
		{ Integer.toString(5001), "Deltilordningsoperasjonen mislyktes." },
		{ Integer.toString(5002), "Oppretting av deltilordning mislyktes" },
		{ Integer.toString(5003), "Deltilordningsoperasjonen mislyktes." }, 
		{ Integer.toString(5004), "Deltilordningsoperasjonen mislyktes fordi kildedelen ikke er av typen Element" }, 
		{ Integer.toString(5005), "Det oppsto en nettverksfeil under utf\u00f8ring av en HTTP-operasjon." }, 
		{ Integer.toString(5006), "HTTP-inndatastr\u00f8mmen fra serveren ble lukket." }, 
		{ Integer.toString(5007), "HTTP-inndatastr\u00f8mmen kan ikke konverteres til XML-format." }, 
		{ Integer.toString(5008), "HTTP-inndatastr\u00f8mmen kan ikke konverteres til en del i DsMessage." }, 
		{ Integer.toString(5009), "Intern feil under henting av tjenestemetadata." }, 
		{ Integer.toString(5010), "Objektet HTTPConnection g\u00e5r tapt under utf\u00f8relsen." },

		{ Integer.toString(5011), "Opprettingen av deltilordning mislyktes fordi definert xslt {0} ikke kan hentes." }, 
		{ Integer.toString(5012), "Opprettingen av deltilordning mislyktes fordi kildedelen ikke er definert." }, 
		{ Integer.toString(5013), "Opprettingen av deltilordning mislyktes fordi det er definert b\u00e5de type og element for m\u00e5ldelen." },
		{ Integer.toString(5014), "Prosessoperasjonen for DsPartMapAdaptor mislyktes p\u00e5 grunn av feil ved henting av kodingsstil." },

	// soap adaptor
		{ Integer.toString(5100), "SOAP PA mottar en SOAP-feil fra SOAP-server" }, 
		{ Integer.toString(5101), "Arrangering av SOAP-anmodning mislyktes." },
		{ Integer.toString(5102), "Omarrangering av SOAP-svar mislyktes." }, 
	};
}
