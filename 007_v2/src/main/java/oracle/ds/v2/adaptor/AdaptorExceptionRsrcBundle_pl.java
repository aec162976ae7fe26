package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Polish messages for the adaptor exception codes. The "_pl" suffix is what ResourceBundle matches
 * against the locale, so renaming the class breaks the lookup and the base bundle is used instead.
 */
public class AdaptorExceptionRsrcBundle_pl extends ListResourceBundle implements AdaptorExceptionConstants
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = 
	{
	
		{ Integer.toString(5000), "Parametr adaptera jest niepoprawny." },
		{ Integer.toString(5001), "Operacja odwzorowania cz\u0119\u015bci nie powiod\u0142a si\u0119." },
		{ Integer.toString(5002), "Utworzenie odwzorowania cz\u0119\u015bci nie powiod\u0142o si\u0119." },
		{ Integer.toString(5003), "Operacja odwzorowania cz\u0119\u015bci nie powiod\u0142a si\u0119." }, 
		{ Integer.toString(5004), "Operacja odwzorowania cz\u0119\u015bci nie powiod\u0142a si\u0119, poniewa\u017c cz\u0119\u015b\u0107 \u017ar\u00f3d\u0142owa nie jest typu Element" }, 
		{ Integer.toString(5005), "Wyst\u0105pi\u0142 b\u0142\u0105d sieci podczas wykonywania operacji HTTP." }, 
		{ Integer.toString(5006), "Strumie\u0144 wej\u015bciowy HTTP z serwera zosta\u0142 zamkni\u0119ty." }, 
		{ Integer.toString(5007), "Strumie\u0144 wej\u015bciowy HTTP nie m\u00f3g\u0142 by\u0107 przekonwertowany do formatu XML." }, 
		{ Integer.toString(5008), "Strumie\u0144 wej\u015bciowy HTTP nie m\u00f3g\u0142 by\u0107 przekonwertowany na cz\u0119\u015b\u0107 w wiadomo\u015bci DsMessage." }, 
		{ Integer.toString(5009), "Wyst\u0105pi\u0142 wewn\u0119trzny b\u0142\u0105d podczas pobierania metadanych us\u0142ugi." }, 
		{ Integer.toString(5010), "Obiekt 'po\u0142\u0105czenie HTTP' zostaje utracony podczas wykonania." },

		{ Integer.toString(5011), "Utworzenie odwzorowania cz\u0119\u015bci nie powiod\u0142o si\u0119, poniewa\u017c zdefiniowany xslt {0} nie mo\u017ce by\u0107 pobrany." }, 
		{ Integer.toString(5012), "Utworzenie odwzorowania cz\u0119\u015bci nie powiod\u0142o si\u0119, poniewa\u017c cz\u0119\u015b\u0107 \u017ar\u00f3d\u0142owa nie jest zdefiniowana." }, 
		{ Integer.toString(5013), "Utworzenie odwzorowania cz\u0119\u015bci nie powiod\u0142o si\u0119, poniewa\u017c w cz\u0119\u015bci docelowej zdefiniowano zar\u00f3wno typ, jak i element." },
		{ Integer.toString(5014), "Operacja procesu adaptera DsPartMapAdaptor nie powiod\u0142a si\u0119 z powodu b\u0142\u0119du pobrania sposobu szyfrowania." },

	// soap adaptor
		{ Integer.toString(5100), "SOAP PA uzyska\u0142 b\u0142\u0105d SOAP z serwera SOAP" }, 
		{ Integer.toString(5101), "Przetaczanie \u017c\u0105da\u0144 SOAP nie powiod\u0142o si\u0119." },
		{ Integer.toString(5102), "Cofanie przetoczonych odpowiedzi SOAP nie powiod\u0142o si\u0119." }, 
	};
}
