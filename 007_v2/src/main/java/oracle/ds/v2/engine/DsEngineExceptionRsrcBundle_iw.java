package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Hebrew messages under the "iw" language code, which is the code Java's Locale uses for Hebrew.
 */
public class DsEngineExceptionRsrcBundle_iw extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Returns the shared static table that ListResourceBundle reads.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Rows map code strings "1000" to "1008" to right-to-left patterns. {0} is replaced by the
     * message argument.
     */
    static final Object[][] contents = {
        {Integer.toString(1000),
            "פרמטר המושב {0} אינו תקף."},
        {Integer.toString(1001),
            "הגדרת המתאם בשירות אינה תקפה."},
        {Integer.toString(1002),
            "המתאם {0} אינו קיים בשירות."},
        {Integer.toString(1003),
            "המתאם {0} בשירות אינו מיישם את ממשק המתאם."},
        {Integer.toString(1004),
            "לא ניתן ליצור את מופע המתאם {0} בשירות."},
        {Integer.toString(1005),
            "לא ניתן לגשת למתאם {0} בשירות."},
        {Integer.toString(1006),
            "השירות אינו מסוג מנוע."},
        {Integer.toString(1007),
            "לא ניתן ליצור מופע של classloader המתאם הייחודי של השירות."},
        {Integer.toString(1008),
            "ההודעה אינה תקפה במהלך תזרים ההפעלה."}
    };
}
