/*
 * Supplies Hungarian message texts for the engine's error codes as a ListResourceBundle keyed by
 * each code's decimal string.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class for Hungarian locales through the _hu suffix on the shared base name.
 */
public class DsEngineExceptionRsrcBundle_hu extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * ListResourceBundle builds its key lookup from this array, taking column 0 of each row as the
     * key and column 1 as the message.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The {0} slot may sit anywhere in the sentence; formatting the adaptor-missing text with "X"
     * gives "A szolgáltatás X adaptere nem létezik."
     */
    static final Object[][] contents = {
        {Integer.toString(ERR_INVALID_SESSION),
            "A(z) {0} munkamenet-paraméter érvénytelen."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
            "A szolgáltatás adapterdefiníciója érvénytelen."},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
            "A szolgáltatás {0} adaptere nem létezik."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
            "A szolgáltatás {0} adaptere nem alkalmazza az adaptercsatolót."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
            "A szolgáltatás {0} adaptere nem hozható létre."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
            "A szolgáltatás {0} adaptere nem érhető el."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
            "A szolgáltatás nem program típusú."},
         {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
            "A szolgáltatásfüggő adapter-osztálybetöltő nem hozható létre."},
        {Integer.toString(ERR_INVALID_MESSAGE),
            "Az üzenet nem érvényes a futtatási folyamat alatt."}
    };
}
