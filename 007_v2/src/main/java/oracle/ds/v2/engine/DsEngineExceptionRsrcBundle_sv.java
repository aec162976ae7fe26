/*
 * Provides the Swedish engine exception messages. ResourceBundle.getBundle picks the class for the
 * sv locale, and the inherited lookup reads the pairs that getContents returns, keyed by each
 * code's decimal string.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_sv extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	/**
	 * The same static array comes back on every call, so all instances share one table.
	 */
	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * Keys must equal the string form of the codes used in the other locale tables. A key missing
	 * here sends the lookup on to the parent bundle in the locale chain.
	 */
	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "Sessionesparametern {0} är ogiltig."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "Adapterdefinitionen i tjänsten är ogiltig"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "Adaptern {0} i tjänsten saknas."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "Adaptern {0} i tjänsten startar inte adaptergränssnittet."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "Det går inte att skapa instans för adaptern {0} i tjänsten."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "Det går inte att nå adaptern {0} i tjänsten."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "Tjänstetypen är inte av typen motor."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "Det går inte att skapa instans för den tjänstespecifika adaptorns klassladdare."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "Meddelandet är ogiltigt vid körningsflödet."}    
    };

}
