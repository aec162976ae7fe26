/*
 * Provides the zh_CN patterns for the same codes as the other locale bundles, each keyed by the
 * code's decimal string. ResourceBundle loads this class by its suffix, and getContents gives
 * ListResourceBundle the rows it turns into a lookup map. Keys missing here fall back to the
 * parent bundle.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_zh_CN extends ListResourceBundle
                                   implements DsMessageExceptionConstants
{           
    /**
     * The returned array is the static field itself, so any change to it would affect every lookup
     * through this bundle.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * ERR_PART_WRONG_TYPE and ERR_PART_NO_TYPE_DEF take three arguments, {0} to {2}.
     * ERR_MSG_EMPTY_PART and ERR_PART_NO_NAME take none, and the rest use one or two.
     */
    static final Object[][] contents =
    {
       { Integer.toString(ERR_MSG_EMPTY_PART), "\u8BD5\u56FE\u5C06\u7A7A\u90E8\u4EF6\u8FFD\u52A0\u5230\u6D88\u606F\u65F6\u51FA\u9519"},
        { Integer.toString(ERR_MSG_PART_NOT_FOUND), "\u5728\u6D88\u606F\u4E2D\u672A\u627E\u5230\u540D\u4E3A {0} \u7684\u90E8\u4EF6\u3002"},
        { Integer.toString(ERR_MSG_PART_NUM_MISMATCH),  "\u6D88\u606F\u5E94\u8BE5\u5177\u6709 {0} \u4E2A\u90E8\u4EF6, \u4F46\u5374\u5177\u6709 {1} \u4E2A\u3002"},
       { Integer.toString(ERR_PART_NO_NAME), "\u521B\u5EFA\u7684\u90E8\u4EF6\u672A\u547D\u540D\u3002"},
        { Integer.toString(ERR_PART_WRONG_NAME), "\u90E8\u4EF6\u7684\u540D\u79F0\u5E94\u8BE5\u4E3A {0}, \u4F46\u5374\u4E3A {1}\u3002"},
        { Integer.toString(ERR_PART_WRONG_TYPE), "\u90E8\u4EF6 {0} \u7684\u7C7B\u578B\u5E94\u8BE5\u4E3A {1}, \u4F46\u5374\u4E3A {2}\u3002"},
        { Integer.toString(ERR_PART_NO_TYPE_DEF), "\u540D\u4E3A {0} \u7684\u90E8\u4EF6\u5BF9\u4E8E XML \u7C7B\u578B {1} \u4E0D\u5177\u6709 Java \u7C7B\u578B\u6620\u5C04\u3002\u5176 Java \u7C7B\u578B\u4E3A {2}\u3002"},
        { Integer.toString(ERR_PART_PARSE_FAILED), "\u5BF9\u540D\u4E3A {0} \u7684\u90E8\u4EF6\u8FDB\u884C\u8BED\u6CD5\u5206\u6790\u65F6\u5931\u8D25\u3002"}
    };  
}
