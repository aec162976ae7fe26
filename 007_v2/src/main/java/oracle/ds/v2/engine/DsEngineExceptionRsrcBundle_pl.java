/*
 * Maps engine error codes to Polish messages for ResourceBundle lookups under the pl locale.
 * getContents hands the table to the inherited ListResourceBundle logic, which finds a text by the
 * decimal string of its code.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_pl extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	/**
	 * The base class calls this to fill its lookup; because the static array is returned itself,
	 * every instance shares one table.
	 */
	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * Texts containing {0} expect one argument and the rest expect none. A translation must keep
	 * the same placeholders as the other locales, so the same arguments fit whichever locale is
	 * chosen.
	 */
	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "Parametr sesji {0} jest niepoprawny."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "Definicja adaptera w usłudze jest niepoprawna"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "Adapter {0} w usłudze nie istnieje."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "Adapter {0} w usłudze nie implementuje interfejsu Adapter."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "Nie można utworzyć instancji adaptera {0} w usłudze."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "Nie można uzyskać dostępu do adaptera {0} w usłudze."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "Typ usługi nie jest typem motoru."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "Nie można utworzyć instancji Classloader adaptera odpowiadającego usłudze."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "Wiadomość nie jest poprawna podczas przepływu wykonania."}    
    };

}
