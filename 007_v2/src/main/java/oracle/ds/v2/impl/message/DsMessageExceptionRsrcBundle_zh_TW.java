/*
 * Holds the zh_TW message patterns for the DsMessageExceptionConstants codes, which ResourceBundle
 * picks from the class name suffix. ListResourceBundle calls getContents to build its key table.
 * Lookups for codes missing here go to the parent bundle.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_zh_TW extends ListResourceBundle
                                   implements DsMessageExceptionConstants
{           
    /**
     * Gives ListResourceBundle the static rows directly, with no copy.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys are decimal strings, so a code of 12 is stored under "12". The placeholder indices in
     * each row must match the arguments supplied for that code, for example {0} alone for
     * ERR_PART_PARSE_FAILED.
     */
    static final Object[][] contents =
    {
        { Integer.toString(ERR_MSG_EMPTY_PART), "\u5617\u8A66\u5728\u8A0A\u606F\u9644\u52A0\u7A7A\u7D44\u4EF6\u932F\u8AA4"},
        { Integer.toString(ERR_MSG_PART_NOT_FOUND), "\u5728\u8A0A\u606F\u5167\u627E\u4E0D\u5230\u540D\u7A31\u70BA {0} \u7684\u7D44\u4EF6."},
        { Integer.toString(ERR_MSG_PART_NUM_MISMATCH),  "\u8A0A\u606F\u61C9\u8A72\u6709 {0} \u500B\u7D44\u4EF6, \u4F46\u662F\u6709 {1} \u500B."},
        { Integer.toString(ERR_PART_NO_NAME), "\u5EFA\u7ACB\u7684\u7D44\u4EF6\u6C92\u6709\u540D\u7A31."},
        { Integer.toString(ERR_PART_WRONG_NAME), "\u7D44\u4EF6\u540D\u7A31\u61C9\u8A72\u70BA {0}, \u4F46\u70BA {1}."},
        { Integer.toString(ERR_PART_WRONG_TYPE), "\u7D44\u4EF6 {0} \u7684\u985E\u578B\u61C9\u8A72\u70BA {1}, \u4F46\u70BA {2}."},
        { Integer.toString(ERR_PART_NO_TYPE_DEF), "\u540D\u7A31\u70BA {0} \u7684\u7D44\u4EF6\u6709 XML \u985E\u578B {1} \u4F46\u7121 Java \u985E\u578B\u5C0D\u61C9. \u5176 Java \u985E\u578B\u70BA {2}."},
        { Integer.toString(ERR_PART_PARSE_FAILED), "\u5256\u6790\u540D\u7A31\u70BA {0} \u7684\u7D44\u4EF6\u5931\u6557."}
    };  
}
