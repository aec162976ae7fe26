package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle</code> contains the
 * predefined exception messages in English.
 */
public class DServiceSerializerExceptionRsrcBundle
               extends ListResourceBundle
               implements DServiceSerializerExceptionConstants
{
    /**
     * Gets the contents of the resource bundle.
     *
     * @return  the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // This returns the shared static array itself. Each key is the decimal string of an error
        // code, so a lookup must use Integer.toString of that code. In the directory message, {0}
        // is the placeholder for the directory name.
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
            "Directory {0} not found." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "Not a directory." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "Cannot write files." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "Cannot create files." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "Other error." },

    };

}
