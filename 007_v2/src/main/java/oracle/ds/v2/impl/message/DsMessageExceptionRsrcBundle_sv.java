package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

/**
 * Swedish bundle, picked by ResourceBundle lookup for the "sv" locale from the class-name suffix;
 * a key missing here falls back to the parent bundle.
 */
public class DsMessageExceptionRsrcBundle_sv extends ListResourceBundle
                                    implements DsMessageExceptionConstants
{           
    /**
     * Returns the shared static array itself, so changing its rows changes every lookup.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys are decimal strings such as "2001", so lookups must pass that string form, not the int.
     * Each {n} placeholder must keep the same argument order as the other locales.
     */
    static final Object[][] contents =
    {
        { Integer.toString(2000), "Fel vid f\u00f6rs\u00f6k att bifoga en tom del till meddelandet"},
        { Integer.toString(2001), "Delen med namnet {0} finns inte i meddelandet."},
        { Integer.toString(2002), "Meddelandet borde ha {0} delar men har i st\u00e4llet {1}."},
        { Integer.toString(2100), "Den del som skapades har inget namn."},
        { Integer.toString(2101), "Delen borde ha {0} som namn men har i st\u00e4llet {1}."},
        { Integer.toString(2102), "Delen {0} borde ha {1} som typ men har i st\u00e4llet {2}."},
        { Integer.toString(2103), "Delen med namnet {0} har som XML-typ {1} utan Javatypsmappning. Dess Javatyp \u00e4r {2}."},
        { Integer.toString(2104), "Analys av delen med namnet {0} misslyckades."} 
    };
}
