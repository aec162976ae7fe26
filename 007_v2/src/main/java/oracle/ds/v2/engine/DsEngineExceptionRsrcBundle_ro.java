package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Romanian entries for the engine's exception messages, picked for the ro locale. The keys match
 * the other language bundles.
 */
public class DsEngineExceptionRsrcBundle_ro extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	static final Object[][] contents = { 
        {Integer.toString(1000),
         "Parametrul {0} al sesiunii nu este valid."},
        {Integer.toString(1001),
         "Defini\u0163ia adaptorului din serviciu nu este validă"},
        {Integer.toString(1002),
         "Adaptorul {0} din serviciu nu există."},
        {Integer.toString(1003),
         "Adaptorul {0} din serviciu nu implementează interfa\u0163a Adaptor."},
        {Integer.toString(1004),
         "Adaptorul {0} din serviciu nu poate fi instan\u0163iat."},
        {Integer.toString(1005),
         "Adaptorul {0} din serviciu nu poate fi accesat."},
        {Integer.toString(1006),
         "Tipul de serviciu nu este de tip motor."},
        {Integer.toString(1007),
         "Adaptorul classloader specific serviciului nu poate fi instan\u0163iat."},
        {Integer.toString(1008),
        "Mesajul nu este valid în timpul fluxului de execu\u0163ie."}    
    };

}
