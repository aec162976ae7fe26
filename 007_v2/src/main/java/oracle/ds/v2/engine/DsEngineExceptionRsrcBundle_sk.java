/*
 * Gives the Slovak texts for engine exceptions. ResourceBundle.getBundle selects the class for the
 * sk locale and reads its code-keyed pairs through getContents.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_sk extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	/**
	 * Returns the shared static table for the base class to turn into its lookup.
	 */
	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * The key is Integer.toString of each code, so a code of 5 lives under "5". A {0} marks where
	 * the caller's single argument is inserted.
	 */
	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "Parameter relácie {0} nie je platný."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "Definícia adaptéra v službe nie je platná"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "Adaptér {0} v službe neexistuje."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "Adaptér {0} v službe neimplementuje rozhranie adaptéra."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "Adaptér {0} v službe nemožno inštancovať."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "K adaptéru {0} v službe nemožno získať prístup."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "Typ služby nie je typu mechanizmu."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "Classloader adaptéra špecifický pre službu nemožno inštancovať."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "Správa nie je platná počas toku vykonávania."}    
    };

}
