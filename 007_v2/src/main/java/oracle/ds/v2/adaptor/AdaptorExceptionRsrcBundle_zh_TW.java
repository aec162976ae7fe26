/*
 * Holds the adaptor exception messages for the zh_TW locale, keyed by the same error codes as the
 * zh_CN bundle. ResourceBundle.getBundle loads this class when the requested locale's language and
 * country match the suffix. ListResourceBundle then turns the rows of contents into its
 * key-to-message table, and a code absent here is resolved through any parent bundle instead.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * This class contains all exception messages in Traditional Chinese.
 */
public class AdaptorExceptionRsrcBundle_zh_TW
    extends ListResourceBundle
    implements AdaptorExceptionConstants {
    /**
     * Returns the shared static table itself. ListResourceBundle reads it once, on the first
     * getString or getObject, and rejects a row with a null key or value by throwing
     * NullPointerException.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each key is Integer.toString of a constant, so a code of 42 is found only as "42", never as
     * the Integer 42. The rows follow the same code order as the zh_CN bundle.
     * ERR_CANNOT_MAP_PARTS and ERR_CANNOT_MAP_PART again map to one identical message, and the
     * ERR_CANNOT_CREATE_PARTMAP_XSL_NULL message keeps a {0} slot for one argument.
     */
    static final Object[][] contents =
    {
        {Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
        "\u914d\u63a5\u5668\u53c3\u6578\u7121\u6548."},
        {Integer.toString(ERR_CANNOT_MAP_PARTS),
        "\u7d44\u4ef6\u5c0d\u61c9\u4f5c\u696d\u5931\u6557."},
        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
        "\u7d44\u4ef6\u5c0d\u61c9\u5efa\u7acb\u5931\u6557"},
        {Integer.toString(ERR_CANNOT_MAP_PART),
        "\u7d44\u4ef6\u5c0d\u61c9\u4f5c\u696d\u5931\u6557."},
        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
        "\u4f86\u6e90\u7d44\u4ef6\u7684\u985e\u578b\u4e0d\u662f\u300c\u5143\u7d20\u300d, \u7d44\u4ef6\u5c0d\u61c9\u4f5c\u696d\u5931\u6557"},
        {Integer.toString(ERR_HTTP_NETWORK_ERROR),
        "\u57f7\u884c HTTP \u4f5c\u696d\u6642\u767c\u751f\u7db2\u8def\u932f\u8aa4."},
        {Integer.toString(ERR_HTTP_STREAM_CLOSED),
        "\u4f3a\u670d\u5668\u7684 HTTP \u8f38\u5165\u4e32\u6d41\u5df2\u95dc\u9589."},
        {Integer.toString(ERR_HTTP_STREAM_TO_XML),
        "\u7121\u6cd5\u5c07 HTTP \u8f38\u5165\u4e32\u6d41\u8f49\u63db\u70ba XML \u683c\u5f0f."},
        {Integer.toString(ERR_HTTP_STREAM_TO_PART),
        "\u7121\u6cd5\u5c07 HTTP \u8f38\u5165\u4e32\u6d41\u8f49\u63db\u70ba DsMessage \u7684\u7d44\u4ef6."},
        {Integer.toString(ERR_ADAPTOR_INTERNAL),
        "\u64f7\u53d6\u670d\u52d9\u8d85\u5143\u8cc7\u6599\u6642\u767c\u751f\u5167\u90e8\u932f\u8aa4."},
        {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
        "\u57f7\u884c\u6642\u907a\u5931 HTTPConnection \u7269\u4ef6."},
        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
        "\u7121\u6cd5\u64f7\u53d6\u5b9a\u7fa9\u7684 xslt {0}, \u7d44\u4ef6\u5c0d\u61c9\u5efa\u7acb\u5931\u6557."},
        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
        "\u672a\u5b9a\u7fa9 src \u7d44\u4ef6, \u7d44\u4ef6\u5c0d\u61c9\u5efa\u7acb\u5931\u6557."},
        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
        "dest \u7d44\u4ef6\u540c\u6642\u5b9a\u7fa9\u4e86\u985e\u578b\u548c\u5143\u7d20, \u7d44\u4ef6\u5c0d\u61c9\u5efa\u7acb\u5931\u6557."},
        {Integer.toString(ERR_ENCODING_STYLE_ERROR),
        "\u64f7\u53d6\u7de8\u78bc\u6a23\u5f0f\u6642\u767c\u751f\u932f\u8aa4, DsPartMapAdaptor \u7684\u8655\u7406\u4f5c\u696d\u5931\u6557."},
        {Integer.toString(ERR_SOAP_FAULT),
        "SOAP PA \u6536\u5230 SOAP \u4f3a\u670d\u5668\u7684 SOAP \u932f\u8aa4"},
        {Integer.toString(ERR_INVALID_SOAP_REQUEST),
        "SOAP \u8981\u6c42\u5c01\u9001\u8655\u7406 (Marshalling) \u5931\u6557."},
        {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
        "SOAP \u56de\u61c9\u89e3\u9664\u5c01\u9001\u8655\u7406 (Unmarshalling) \u5931\u6557."}
    };
}
