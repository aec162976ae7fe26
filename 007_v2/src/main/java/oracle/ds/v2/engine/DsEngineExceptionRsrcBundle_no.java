/*
 * Gives the Norwegian texts for engine exceptions. ResourceBundle.getBundle selects the class by
 * its _no suffix and reads its key-message pairs through getContents.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Implementing DsEngineExceptionConstants brings the ERR_ constants into scope, so the table can
 * name them without a class prefix.
 */
public class DsEngineExceptionRsrcBundle_no extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * Each row is a {key, text} pair, and the key is Integer.toString of the code, so a code of 12
	 * is found under "12".
	 */
	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "Sesjonsparameteren {0} er ugyldig."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "Adapterdefinisjonen i tjeneste er ugyldig"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "Adapteren {0} i tjeneste finnes ikke."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "Adapteren {0} i tjeneste implementerer ikke adaptergrensesnitt."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "Adapteren {0} i tjeneste kan ikke verditildeles."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "Ingen tilgang til adapteren {0} i tjeneste."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "Tjenestetypen er ikke av motortype."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "Den tjenestespesifikke adapterklasselasteren kan ikke verditildeles."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "Meldingen er ikke gyldig under utføringsflyten."}    
    };

}
