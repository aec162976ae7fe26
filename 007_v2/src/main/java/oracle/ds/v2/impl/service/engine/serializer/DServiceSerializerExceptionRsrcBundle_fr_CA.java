package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle_fr_CA</code> contains the
 * predefined exception messages in Canada specific French.
 */
public class DServiceSerializerExceptionRsrcBundle_fr_CA
               extends ListResourceBundle
               implements DServiceSerializerExceptionConstants
{
    /**
     * Gets the contents of the resource bundle.
     *
     * @return  the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // The entries repeat the generic French bundle. Under the usual ResourceBundle lookup this
        // bundle is chosen for the fr_CA locale, with the fr bundle as its parent.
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
            "Répertoire {0} introuvable." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "Ceci n'est pas un répertoire." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "Impossible d'écrire les fichiers." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "Impossible de créer les fichiers." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "Autre erreur." },

    };

}
