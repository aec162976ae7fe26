package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Swedish entries for the engine's exception messages, picked for the sv locale. The key set must
 * match the other language bundles.
 */
public class DsEngineExceptionRsrcBundle_sv extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * Keys are the decimal strings of the codes, and a code missing here falls back to the parent
	 * bundle. Each {0} is a MessageFormat argument.
	 */
	static final Object[][] contents = { 
        {Integer.toString(1000),
         "Sessionesparametern {0} är ogiltig."},
        {Integer.toString(1001),
         "Adapterdefinitionen i tjänsten är ogiltig"},
        {Integer.toString(1002),
         "Adaptern {0} i tjänsten saknas."},
        {Integer.toString(1003),
         "Adaptern {0} i tjänsten startar inte adaptergränssnittet."},
        {Integer.toString(1004),
         "Det går inte att skapa instans för adaptern {0} i tjänsten."},
        {Integer.toString(1005),
         "Det går inte att nå adaptern {0} i tjänsten."},
        {Integer.toString(1006),
         "Tjänstetypen är inte av typen motor."},
        {Integer.toString(1007),
         "Det går inte att skapa instans för den tjänstespecifika adaptorns klassladdare."},
        {Integer.toString(1008),
        "Meddelandet är ogiltigt vid körningsflödet."}    
    };

}
