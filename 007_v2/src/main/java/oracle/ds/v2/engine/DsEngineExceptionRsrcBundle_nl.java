/*
 * Holds the Dutch engine exception messages as a ListResourceBundle, which
 * ResourceBundle.getBundle chooses for the nl locale. Lookups read the pairs returned by
 * getContents, keyed by the decimal string of each DsEngineExceptionConstants code.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_nl extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * Keys must match the other locale tables exactly: a code of 7 is stored under "7". A code
	 * missing here makes the lookup go on to the parent bundle in the locale chain.
	 */
	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "Sessieparameter {0} is niet geldig."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "De adaptordefinitie in de service is niet geldig."},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "Adaptor {0} in de service bestaat niet."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "Adaptor {0} in de service implementeert de adaptorinterface niet."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "Adaptor {0} in de service kan niet worden aangemaakt."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "Adaptor {0} in de service kan niet worden benaderd."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "Het servicetype is geen enginetype."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "De servicespecifieke adaptor-klasselader kan niet worden aangemaakt."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "Het bericht is niet geldig tijdens de uitvoeringsstroom."}    
    };

}
