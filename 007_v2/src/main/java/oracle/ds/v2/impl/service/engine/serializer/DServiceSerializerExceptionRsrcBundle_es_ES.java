package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle_es_ES</code> contains the
 * predefined exception messages in Spain specific Spanish.
 */
public class DServiceSerializerExceptionRsrcBundle_es_ES
               extends ListResourceBundle
               implements DServiceSerializerExceptionConstants
{
    /**
     * Gets the contents of the resource bundle.
     *
     * @return  the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // The entries repeat the generic Spanish bundle. Under the usual ResourceBundle lookup
        // this bundle is chosen for the es_ES locale, with the es bundle as its parent.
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
            "No se ha encontrado el directorio {0}." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "No es un directorio." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "No se pueden escribir los archivos." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "No se pueden crear los archivos." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "Otro error." },

    };

}
