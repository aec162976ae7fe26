/*
 * Supplies the sv-locale message patterns for the exception codes declared in
 * DsMessageExceptionConstants. ResourceBundle selects this class by its name suffix and reads the
 * key and pattern pairs that getContents returns.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_sv extends ListResourceBundle
                                    implements DsMessageExceptionConstants
{           
    /**
     * Returns the shared static array itself rather than a copy, and ListResourceBundle builds its
     * key lookup from it.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key, which is the code's decimal text (a code of 5 becomes "5"), followed by a
     * pattern whose {0}, {1} and {2} mark arguments by position.
     */
    static final Object[][] contents =
    {
        { Integer.toString(ERR_MSG_EMPTY_PART), "Fel vid f\u00f6rs\u00f6k att bifoga en tom del till meddelandet"},
        { Integer.toString(ERR_MSG_PART_NOT_FOUND), "Delen med namnet {0} finns inte i meddelandet."},
        { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "Meddelandet borde ha {0} delar men har i st\u00e4llet {1}."},
        { Integer.toString(ERR_PART_NO_NAME), "Den del som skapades har inget namn."},
        { Integer.toString(ERR_PART_WRONG_NAME), "Delen borde ha {0} som namn men har i st\u00e4llet {1}."},
        { Integer.toString(ERR_PART_WRONG_TYPE), "Delen {0} borde ha {1} som typ men har i st\u00e4llet {2}."},
        { Integer.toString(ERR_PART_NO_TYPE_DEF), "Delen med namnet {0} har som XML-typ {1} utan Javatypsmappning. Dess Javatyp \u00e4r {2}."},
        { Integer.toString(ERR_PART_PARSE_FAILED), "Analys av delen med namnet {0} misslyckades."} 
    };
}
