package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle_iw</code> contains the
 * predefined exception messages in Hebrew.
 */
public class DServiceSerializerExceptionRsrcBundle_iw
               extends ListResourceBundle
               implements DServiceSerializerExceptionConstants
{
    /**
     * Gets the contents of the resource bundle.
     *
     * @return  the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // The code "iw" is the one java.util.Locale uses for Hebrew, so this bundle is found under
        // that suffix.
        return contents;
    }

    /**
     * The resource bundle is a two dimensional array of Strings. An array
     * element is a pair of the form {key,value} where key is a string and value
     * can be any object. (Here, the corresponding value is also a string.)
     * The methods of the base class ListResourceBundle called, directly or
     * indirectly, by the methods in this class call  handleGetObject, which
     * looks up the specified key in this table.
     */
    static final Object[][] contents = {

          { Integer.toString(ERR_DIR_NOT_FOUND),
            "לא נמצאה הספרייה {0}." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "אין זו ספרייה." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "לא ניתן לכתוב קבצים." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "לא ניתן ליצור קבצים." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "שגיאה אחרת." },

    };

}
