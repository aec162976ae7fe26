package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Norwegian entries for the engine's exception messages, picked for the no locale. The codes 1000
 * to 1008 match the other bundles.
 */
public class DsEngineExceptionRsrcBundle_no extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * Keys are Integer.toString of the code, so code 1002 is looked up as the string "1002". Each
	 * {0} is a MessageFormat argument.
	 */
	static final Object[][] contents = { 
        {Integer.toString(1000),
         "Sesjonsparameteren {0} er ugyldig."},
        {Integer.toString(1001),
         "Adapterdefinisjonen i tjeneste er ugyldig"},
        {Integer.toString(1002),
         "Adapteren {0} i tjeneste finnes ikke."},
        {Integer.toString(1003),
         "Adapteren {0} i tjeneste implementerer ikke adaptergrensesnitt."},
        {Integer.toString(1004),
         "Adapteren {0} i tjeneste kan ikke verditildeles."},
        {Integer.toString(1005),
         "Ingen tilgang til adapteren {0} i tjeneste."},
        {Integer.toString(1006),
         "Tjenestetypen er ikke av motortype."},
        {Integer.toString(1007),
         "Den tjenestespesifikke adapterklasselasteren kan ikke verditildeles."},
        {Integer.toString(1008),
        "Meldingen er ikke gyldig under utføringsflyten."}    
    };

}
