package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Dutch entries for the engine's exception messages, picked for the nl locale. The keys and the
 * set of codes must match the other language bundles.
 */
public class DsEngineExceptionRsrcBundle_nl extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * A code missing here falls back to the parent bundle. Each {0} is a MessageFormat argument
	 * and must be kept.
	 */
	static final Object[][] contents = { 
        {Integer.toString(1000),
         "Sessieparameter {0} is niet geldig."},
        {Integer.toString(1001),
         "De adaptordefinitie in de service is niet geldig."},
        {Integer.toString(1002),
         "Adaptor {0} in de service bestaat niet."},
        {Integer.toString(1003),
         "Adaptor {0} in de service implementeert de adaptorinterface niet."},
        {Integer.toString(1004),
         "Adaptor {0} in de service kan niet worden aangemaakt."},
        {Integer.toString(1005),
         "Adaptor {0} in de service kan niet worden benaderd."},
        {Integer.toString(1006),
         "Het servicetype is geen enginetype."},
        {Integer.toString(1007),
         "De servicespecifieke adaptor-klasselader kan niet worden aangemaakt."},
        {Integer.toString(1008),
        "Het bericht is niet geldig tijdens de uitvoeringsstroom."}    
    };

}
