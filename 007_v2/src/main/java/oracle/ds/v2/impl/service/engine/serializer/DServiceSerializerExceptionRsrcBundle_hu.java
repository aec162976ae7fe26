package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle_hu</code> contains the
 * predefined exception messages in Hugarian.
 */
public class DServiceSerializerExceptionRsrcBundle_hu
               extends ListResourceBundle
               implements DServiceSerializerExceptionConstants
{
    /**
     * Gets the contents of the resource bundle.
     *
     * @return  the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // Keys must match the base bundle's code strings exactly. The {0} placeholder may sit at
        // any position in the sentence, as it does here.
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
            "A következő könyvtár nem található: {0}." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "Nem könyvtár." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "A fájl írása nem sikerült." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "A fájl létrehozása nem sikerült." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "Egyéb hiba" },

    };

}
