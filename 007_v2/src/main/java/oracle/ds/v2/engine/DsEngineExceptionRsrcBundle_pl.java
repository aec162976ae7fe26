package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Polish entries for the engine's exception messages, picked for the pl locale. The key set must
 * stay aligned with the other language bundles.
 */
public class DsEngineExceptionRsrcBundle_pl extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * Non-ASCII letters are written directly, so the source must be compiled with a matching
	 * encoding. Each {0} is a MessageFormat argument.
	 */
	static final Object[][] contents = { 
        {Integer.toString(1000),
         "Parametr sesji {0} jest niepoprawny."},
        {Integer.toString(1001),
         "Definicja adaptera w usłudze jest niepoprawna"},
        {Integer.toString(1002),
         "Adapter {0} w usłudze nie istnieje."},
        {Integer.toString(1003),
         "Adapter {0} w usłudze nie implementuje interfejsu Adapter."},
        {Integer.toString(1004),
         "Nie można utworzyć instancji adaptera {0} w usłudze."},
        {Integer.toString(1005),
         "Nie można uzyskać dostępu do adaptera {0} w usłudze."},
        {Integer.toString(1006),
         "Typ usługi nie jest typem motoru."},
        {Integer.toString(1007),
         "Nie można utworzyć instancji Classloader adaptera odpowiadającego usłudze."},
        {Integer.toString(1008),
        "Wiadomość nie jest poprawna podczas przepływu wykonania."}    
    };

}
