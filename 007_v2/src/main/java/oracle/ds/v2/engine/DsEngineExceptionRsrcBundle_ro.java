/*
 * Supplies the Romanian engine exception messages. ResourceBundle.getBundle picks the class for
 * the ro locale, and the ListResourceBundle lookup reads the key-message pairs from getContents.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_ro extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	/**
	 * Returns the static table itself; the base class builds its lookup from it.
	 */
	public Object[][] getContents() {
		return contents;		
	}

	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "Parametrul {0} al sesiunii nu este valid."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "Defini\u0163ia adaptorului din serviciu nu este validă"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "Adaptorul {0} din serviciu nu există."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "Adaptorul {0} din serviciu nu implementează interfa\u0163a Adaptor."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "Adaptorul {0} din serviciu nu poate fi instan\u0163iat."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "Adaptorul {0} din serviciu nu poate fi accesat."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "Tipul de serviciu nu este de tip motor."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "Adaptorul classloader specific serviciului nu poate fi instan\u0163iat."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "Mesajul nu este valid în timpul fluxului de execu\u0163ie."}    
    };

}
