package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Romanian messages for the adaptor exception codes. The lookup depends on the "_ro" suffix of the
 * class name.
 */
public class AdaptorExceptionRsrcBundle_ro extends ListResourceBundle implements AdaptorExceptionConstants
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = 
	{
	
		{ Integer.toString(5000), "Parametrul Adaptor nu este valid." },
		{ Integer.toString(5001), "Opera\u0163ia de mapare a componentelor a e\u015fuat." },
		{ Integer.toString(5002), "Crearea map\u0103rii componentelor a e\u015fuat" },
		{ Integer.toString(5003), "Opera\u0163ia de mapare a componentei a e\u015fuat." }, 
		{ Integer.toString(5004), "Opera\u0163ia de mapare a componentelor a e\u015fuat deoarece componenta surs\u0103 nu este de tip Element" }, 
		{ Integer.toString(5005), "A survenit o eroare la re\u0163ea c\u00e2nd s-a efectuat o opera\u0163ie HTTP." }, 
		{ Integer.toString(5006), "Fluxul de intrare HTTP de la server a fost \u00eenchis." }, 
		{ Integer.toString(5007), "Nu se poate face conversia fluxului de intrare HTTP \u00een format XML." }, 
		{ Integer.toString(5008), "Nu se poate face conversia fluxului de intrare HTTP la o Component\u0103 din DsMessage." }, 
		{ Integer.toString(5009), "Eroare intern\u0103 la preluarea metadatelor serviciului." }, 
		{ Integer.toString(5010), "Obiectul HTTPConnection s-a pierdut \u00een timpul execu\u0163iei." },

		{ Integer.toString(5011), "Crearea map\u0103rii componentelor a e\u015fuat deoarece xslt {0} definit nu s-a putut prelua." }, 
		{ Integer.toString(5012), "Crearea map\u0103rii componentelor a e\u015fuat deoarece componenta src nu s-a definit." }, 
		{ Integer.toString(5013), "Crearea map\u0103rii componentelor a e\u015fuat deoarece componenta destina\u0163ie are definite tipul \u015fi elementul." },
		{ Integer.toString(5014), "Opera\u0163ia de procesare a DsPartMapAdaptor a e\u015fuat datorit\u0103 erorii la preluarea stilului de codificare." },
	//soap adaptor
		{ Integer.toString(5100), "SOAP PA a recep\u0163ionat o eroare SOAP de la serverul SOAP" }, 
		{ Integer.toString(5101), "Trierea solicit\u0103rilor SOAP a e\u015fuat." },
		{ Integer.toString(5102), "Descompunerea r\u0103spunsului SOAP a e\u015fuat." }, 
	};
}
