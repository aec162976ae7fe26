/*
 * Maps each adaptor error code to its message text for the zh_CN locale. Every row pairs the
 * decimal string of an int constant from AdaptorExceptionConstants with a message.
 * ResourceBundle.getBundle selects this class by its locale suffix and calls getContents once to
 * fill its lookup table. It then answers getString by key, and passes codes missing here to any
 * parent bundle.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * This class contains all exception messages in Simplified Chinese.
 */
public class AdaptorExceptionRsrcBundle_zh_CN
    extends ListResourceBundle
    implements AdaptorExceptionConstants {
    /**
     * ListResourceBundle calls this on the first lookup and copies the rows into a hash table, so
     * a later row with an equal key replaces an earlier one, and a null key or value throws
     * NullPointerException.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys are strings, so lookups must pass String.valueOf of the code: a constant equal to 1001
     * would be stored under "1001". ERR_CANNOT_MAP_PARTS and ERR_CANNOT_MAP_PART share identical
     * text. The ERR_CANNOT_CREATE_PARTMAP_XSL_NULL text holds a {0} placeholder, which stays
     * literal unless the caller formats it with one argument.
     */
    static final Object[][] contents =
    {
        {Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
        "\u9002\u914d\u5668\u53c2\u6570\u65e0\u6548\u3002"},
        {Integer.toString(ERR_CANNOT_MAP_PARTS),
        "\u90e8\u4ef6\u6620\u5c04\u64cd\u4f5c\u5931\u8d25\u3002"},
        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
        "\u90e8\u4ef6\u6620\u5c04\u521b\u5efa\u5931\u8d25"},
        {Integer.toString(ERR_CANNOT_MAP_PART),
        "\u90e8\u4ef6\u6620\u5c04\u64cd\u4f5c\u5931\u8d25\u3002"},
        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
        "\u7531\u4e8e\u6e90\u90e8\u4ef6\u7684\u7c7b\u578b\u4e0d\u662f Element, \u90e8\u4ef6\u6620\u5c04\u64cd\u4f5c\u5931\u8d25"},
        {Integer.toString(ERR_HTTP_NETWORK_ERROR),
        "\u6267\u884c HTTP \u64cd\u4f5c\u65f6\u51fa\u73b0\u7f51\u7edc\u9519\u8bef\u3002"},
        {Integer.toString(ERR_HTTP_STREAM_CLOSED),
        "\u6765\u81ea\u670d\u52a1\u5668\u7684 HTTP \u8f93\u5165\u6d41\u5df2\u5173\u95ed\u3002"},
        {Integer.toString(ERR_HTTP_STREAM_TO_XML),
        "HTTP \u8f93\u5165\u6d41\u65e0\u6cd5\u8f6c\u6362\u4e3a XML \u683c\u5f0f\u3002"},
        {Integer.toString(ERR_HTTP_STREAM_TO_PART),
        "HTTP \u8f93\u5165\u6d41\u65e0\u6cd5\u8f6c\u6362\u4e3a DsMessage \u4e2d\u7684\u90e8\u4ef6\u3002"},
        {Integer.toString(ERR_ADAPTOR_INTERNAL),
        "\u68c0\u7d22\u670d\u52a1\u5143\u6570\u636e\u65f6\u51fa\u73b0\u5185\u90e8\u9519\u8bef\u3002"},
        {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
        "\u6267\u884c\u671f\u95f4\u4e22\u5931 HTTPConnection \u5bf9\u8c61\u3002"},
        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
        "\u7531\u4e8e\u65e0\u6cd5\u68c0\u7d22\u5df2\u5b9a\u4e49\u7684 xslt {0}, \u521b\u5efa\u90e8\u4ef6\u6620\u5c04\u5931\u8d25\u3002"},
        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
        "\u7531\u4e8e src \u90e8\u4ef6\u5c1a\u672a\u5b9a\u4e49, \u521b\u5efa\u90e8\u4ef6\u6620\u5c04\u5931\u8d25\u3002"},
        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
        "\u7531\u4e8e\u76ee\u6807\u90e8\u4ef6\u540c\u65f6\u5b9a\u4e49\u4e86\u7c7b\u578b\u548c\u5143\u7d20, \u521b\u5efa\u90e8\u4ef6\u6620\u5c04\u5931\u8d25\u3002"},
        {Integer.toString(ERR_ENCODING_STYLE_ERROR),
        "\u7531\u4e8e\u68c0\u7d22\u7f16\u7801\u6837\u5f0f\u65f6\u51fa\u9519, DsPartMapAdaptor \u7684\u5904\u7406\u64cd\u4f5c\u5931\u8d25\u3002"},
        {Integer.toString(ERR_SOAP_FAULT),
        "SOAP PA \u6536\u5230\u6765\u81ea SOAP \u670d\u52a1\u5668\u7684 SOAP \u9519\u8bef"},
        {Integer.toString(ERR_INVALID_SOAP_REQUEST),
        "\u5bf9 SOAP \u8bf7\u6c42\u7684\u4e32\u884c\u5316\u64cd\u4f5c\u5931\u8d25\u3002"},
        {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
        "\u5bf9 SOAP \u54cd\u5e94\u7684\u53d6\u6d88\u4e32\u884c\u5316\u64cd\u4f5c\u5931\u8d25\u3002"}
    };
}
