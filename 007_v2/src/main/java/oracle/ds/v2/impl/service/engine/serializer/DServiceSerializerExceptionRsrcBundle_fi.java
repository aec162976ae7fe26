package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle_fi</code> contains the
 * predefined exception messages in Finnish.
 */
public class DServiceSerializerExceptionRsrcBundle_fi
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
            "Hakemistoa {0} ei löytynyt." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "Kohde ei ole hakemisto." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "Tiedostoja ei voi kirjoittaa." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "Tiedostoja ei voi luoda." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "Muu virhe." },

    };

}
