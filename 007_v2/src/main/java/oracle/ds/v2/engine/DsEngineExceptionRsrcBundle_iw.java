/*
 * Supplies Hebrew message texts for the engine's error codes as a ListResourceBundle keyed by each
 * code's decimal string.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * The iw suffix is the older ISO 639 code for Hebrew, under which getBundle looks up Hebrew
 * locales.
 */
public class DsEngineExceptionRsrcBundle_iw extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Returns the table that ListResourceBundle loads into its lookup on first use; each key must
     * be a non-null String.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Nine code-to-text pairs whose keys come from Integer.toString, so a lookup must pass the
     * code in that same decimal form.
     */
    static final Object[][] contents = {
        {Integer.toString(ERR_INVALID_SESSION),
            "פרמטר המושב {0} אינו תקף."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
            "הגדרת המתאם בשירות אינה תקפה."},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
            "המתאם {0} אינו קיים בשירות."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
            "המתאם {0} בשירות אינו מיישם את ממשק המתאם."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
            "לא ניתן ליצור את מופע המתאם {0} בשירות."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
            "לא ניתן לגשת למתאם {0} בשירות."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
            "השירות אינו מסוג מנוע."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
            "לא ניתן ליצור מופע של classloader המתאם הייחודי של השירות."},
        {Integer.toString(ERR_INVALID_MESSAGE),
            "ההודעה אינה תקפה במהלך תזרים ההפעלה."}
    };
}
