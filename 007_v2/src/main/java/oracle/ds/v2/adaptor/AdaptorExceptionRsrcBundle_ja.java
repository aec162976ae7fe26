/*
 * Holds the Japanese texts for the adaptor error codes, and ResourceBundle.getBundle selects this
 * class through its _ja suffix for Japanese locales. A getString call on the bundle passes into
 * ListResourceBundle, which calls getContents to build its key map and then answers lookups from
 * that map. The rows cover the same codes as the other locale bundles. A new code in
 * AdaptorExceptionConstants therefore needs a row here, or Japanese lookups fall back to the
 * parent bundle's text.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * The interface is implemented so the row keys below can use the ERR_ names directly.
 */
public class AdaptorExceptionRsrcBundle_ja extends ListResourceBundle implements AdaptorExceptionConstants {

    /**
     * Invoked by ListResourceBundle when it loads its lookup table, not on every getString call.
     */
    public Object[][] getContents() {
        // Returns the static array without copying it.
        return contents;
    }

    /**
     * Keys are built with Integer.toString from the constants rather than written as literals, so
     * a changed constant value still lines up with its text. ERR_CANNOT_MAP_PARTS and
     * ERR_CANNOT_MAP_PART share identical text, which is allowed because only the keys must
     * differ. In the ERR_CANNOT_CREATE_PARTMAP_XSL_NULL text, {0} sits inside the Japanese
     * sentence where the xslt name goes and must stay as written.
     */
    static final Object[][] contents = {{Integer.toString(ERR_INVALID_ADAPTOR_PARAMS), 
                                         "アダプタ・パラメータが有効ではありません。"},
                                        {Integer.toString(ERR_CANNOT_MAP_PARTS), 
                                         "部分マップ操作が失敗しました。"},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
                                         "部分マップ作成が失敗しました。"},
                                        {Integer.toString(ERR_CANNOT_MAP_PART),
                                         "部分マップ操作が失敗しました。"}, 
                                        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
                                         "ソース部分がタイプ要素ではないので、部分マップ操作が失敗しました。"},
                                        {Integer.toString(ERR_HTTP_NETWORK_ERROR), 
                                         "HTTP操作を実行する際にネットワーク・エラーが発生しました。"},
                                        {Integer.toString(ERR_HTTP_STREAM_CLOSED),
                                         "サーバーからのHTTP入力ストリームはクローズされました。"}, 
                                        {Integer.toString(ERR_HTTP_STREAM_TO_XML),
                                         "HTTP入力ストリームはXML形式に変換できません。"}, 
                                        {Integer.toString(ERR_HTTP_STREAM_TO_PART),
                                         "HTTP入力ストリームはDsMessage中の一部分には変換できません。"},
                                        {Integer.toString(ERR_ADAPTOR_INTERNAL), 
                                         "サービス・メタデータを取得する際に内部エラーがありました。"}, 
                                        {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
                                         "HTTPConnectionオブジェクトは実行中に失われました。"},
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
                                         "定義されたxslt {0}を取得できなかったので、部分マップ作成は失敗しました。"}, 
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED), 
                                         "src部分が定義されていないので、部分マップ作成は失敗しました。"}, 
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT), 
                                         "宛先部分には定義されたタイプと要素があるので、部分マップ作成は失敗しました。"} ,                                         
                                        {Integer.toString(ERR_ENCODING_STYLE_ERROR),
                                         "エンコード・スタイル取得中のエラーのため、DsPartMapAdaptorプロセス処理は失敗しました。"},
                                        {Integer.toString(ERR_SOAP_FAULT), 
                                         "SOAPサーバーからSOAP PAはSOAP Faultを受取りました"},
                                        {Integer.toString(ERR_INVALID_SOAP_REQUEST),
                                         "SOAPリクエスト・マーシャリングは失敗しました。"},
                                        {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
                                         "SOAP応答アンマーシャリングは失敗しました。"}                                         
                                         };
}
