package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Slovak entries for the engine's exception messages, picked for the sk locale. The codes 1000 to
 * 1008 match the other bundles.
 */
public class DsEngineExceptionRsrcBundle_sk extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * The diacritics are written literally and need a matching source encoding. Each {0} is a
	 * MessageFormat argument.
	 */
	static final Object[][] contents = { 
        {Integer.toString(1000),
         "Parameter relácie {0} nie je platný."},
        {Integer.toString(1001),
         "Definícia adaptéra v službe nie je platná"},
        {Integer.toString(1002),
         "Adaptér {0} v službe neexistuje."},
        {Integer.toString(1003),
         "Adaptér {0} v službe neimplementuje rozhranie adaptéra."},
        {Integer.toString(1004),
         "Adaptér {0} v službe nemožno inštancovať."},
        {Integer.toString(1005),
         "K adaptéru {0} v službe nemožno získať prístup."},
        {Integer.toString(1006),
         "Typ služby nie je typu mechanizmu."},
        {Integer.toString(1007),
         "Classloader adaptéra špecifický pre službu nemožno inštancovať."},
        {Integer.toString(1008),
        "Správa nie je platná počas toku vykonávania."}    
    };

}
