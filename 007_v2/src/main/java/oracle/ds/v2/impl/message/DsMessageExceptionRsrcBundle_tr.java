/*
 * Maps each exception code in DsMessageExceptionConstants to a tr-locale message pattern, and
 * ResourceBundle uses this class when that locale is requested. ListResourceBundle reads
 * getContents into a lookup table. A code with no row here is resolved through the parent bundle
 * in the chain.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_tr extends ListResourceBundle
                                   implements DsMessageExceptionConstants
{           
    /**
     * ListResourceBundle rejects a null key or value while it builds its table, so every row must
     * carry both a key and a pattern.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The keys must be the same Integer.toString text that callers look up. Any translation may
     * move {0}, {1} and {2} within its sentence, because the index, not the position, selects the
     * argument.
     */
    static final Object[][] contents =
    {
        { Integer.toString(ERR_MSG_EMPTY_PART), "Mesaja bo\u015F bir k\u0131s\u0131m eklenmeye \u00E7al\u0131\u015F\u0131l\u0131rken hata olu\u015Ftu"},
        { Integer.toString(ERR_MSG_PART_NOT_FOUND), "{0} ad\u0131ndaki k\u0131s\u0131m mesaj\u0131n i\u00E7inde bulunamad\u0131."},
        { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "Mesaj\u0131n {0} k\u0131s\u0131ma sahip olmas\u0131 gerekirken {1} k\u0131s\u0131ma sahip."},
        { Integer.toString(ERR_PART_NO_NAME), "Yarat\u0131lan k\u0131s\u0131m\u0131n ad\u0131 yok."},
        { Integer.toString(ERR_PART_WRONG_NAME), "K\u0131s\u0131m, {0} ad\u0131na sahip olmas\u0131 gerekirken {1} ad\u0131na sahip."},
        { Integer.toString(ERR_PART_WRONG_TYPE), "{0} k\u0131sm\u0131, {1} t\u00FCr\u00FCne sahip olmas\u0131 gerekirken {2} t\u00FCr\u00FCne sahip."},
        { Integer.toString(ERR_PART_NO_TYPE_DEF), "{0} ad\u0131ndaki k\u0131s\u0131m, {1} XML t\u00FCr\u00FC i\u00E7in Java t\u00FCr e\u015Fle\u015Ftirmesine sahip de\u011Fil. Bu k\u0131sm\u0131n Java t\u00FCr\u00FC: {2}."},
        { Integer.toString(ERR_PART_PARSE_FAILED), "{0} ad\u0131ndaki k\u0131s\u0131m i\u00E7in inceleme ba\u015Far\u0131s\u0131z oldu."}  
    };  
}
