package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Hungarian messages for the "hu" locale. Each key is an error code rendered as a decimal string,
 * so 1001 becomes "1001".
 */
public class DsEngineExceptionRsrcBundle_hu extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Returns the shared static table that ListResourceBundle uses.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The key is what matters for lookup, not the indentation. Codes 1000 to 1008 must each appear
     * exactly once.
     */
    static final Object[][] contents = {
        {Integer.toString(1000),
            "A(z) {0} munkamenet-paraméter érvénytelen."},
        {Integer.toString(1001),
            "A szolgáltatás adapterdefiníciója érvénytelen."},
        {Integer.toString(1002),
            "A szolgáltatás {0} adaptere nem létezik."},
        {Integer.toString(1003),
            "A szolgáltatás {0} adaptere nem alkalmazza az adaptercsatolót."},
        {Integer.toString(1004),
            "A szolgáltatás {0} adaptere nem hozható létre."},
        {Integer.toString(1005),
            "A szolgáltatás {0} adaptere nem érhető el."},
        {Integer.toString(1006),
            "A szolgáltatás nem program típusú."},
         {Integer.toString(1007),
            "A szolgáltatásfüggő adapter-osztálybetöltő nem hozható létre."},
        {Integer.toString(1008),
            "Az üzenet nem érvényes a futtatási folyamat alatt."}
    };
}
