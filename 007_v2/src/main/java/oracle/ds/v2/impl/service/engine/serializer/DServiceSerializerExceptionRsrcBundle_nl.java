package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle_nl</code> contains the
 * predefined exception messages in Dutch.
 */
public class DServiceSerializerExceptionRsrcBundle_nl
               extends ListResourceBundle
               implements DServiceSerializerExceptionConstants
{
    /**
     * Gets the contents of the resource bundle.
     *
     * @return  the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // Keys must match the base bundle's code strings exactly, and the {0} placeholder in the
        // directory message must be kept so the directory name can still be inserted.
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
            "Directory {0} niet gevonden." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "Geen directory." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "Kan bestanden niet schrijven." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "Kan bestanden niet aanmaken." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "Andere fout." },

    };

}
