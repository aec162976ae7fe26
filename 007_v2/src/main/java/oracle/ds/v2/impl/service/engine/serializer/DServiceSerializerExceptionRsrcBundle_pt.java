package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle_pt</code> contains the
 * predefined exception messages in Portuguese.
 */
public class DServiceSerializerExceptionRsrcBundle_pt
               extends ListResourceBundle
               implements DServiceSerializerExceptionConstants
{
    /**
     * Gets the contents of the resource bundle.
     *
     * @return  the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // Keys must match the base bundle's code strings exactly. Keys absent here fall back to
        // the base English bundle.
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
            "O directório {0} não foi encontrado." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "Não é um directório." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "Não é possível escrever ficheiros." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "Não é possível criar ficheiros." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "Outro erro." },

    };

}
