package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle_ar</code> contains the
 * predefined exception messages in Arabic.
 */
public class DServiceSerializerExceptionRsrcBundle_ar
               extends ListResourceBundle
               implements DServiceSerializerExceptionConstants
{
    /**
     * Gets the contents of the resource bundle.
     *
     * @return  the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // The keys are the same decimal code strings as in the base bundle. An entry missing here
        // falls back to the base English bundle under the usual ResourceBundle parent lookup.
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
            "لم يتم العثور على الدليل {0}." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "ليس دليلاً." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "لا يمكن كتابة الملفات." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "لا يمكن تكوين الملفات." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "خطأ آخر." },

    };

}
