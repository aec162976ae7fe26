package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Japanese-locale bundle for adaptor exception messages. It must keep the same key set as the
 * other locale bundles so every error code resolves here, not only through the parent fallback.
 */
public class AdaptorExceptionRsrcBundle_ja extends ListResourceBundle implements AdaptorExceptionConstants {

    /**
     * The array is returned directly. ListResourceBundle builds its lookup table from it on first
     * access, so edits to the array after loading have no effect.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a {key, message} pair. A row with any other length makes ListResourceBundle fail
     * when it loads. Message 5011 carries a {0} placeholder, so it is meant to be filled by
     * MessageFormat with the xslt name. Keep that placeholder intact in every translation.
     */
    static final Object[][] contents = {{Integer.toString(5000), 
                                         "アダプタ・パラメータが有効ではありません。"},
                                        {Integer.toString(5001), 
                                         "部分マップ操作が失敗しました。"},
                                        {Integer.toString(5002),
                                         "部分マップ作成が失敗しました。"},
                                        {Integer.toString(5003),
                                         "部分マップ操作が失敗しました。"}, 
                                        {Integer.toString(5004),
                                         "ソース部分がタイプ要素ではないので、部分マップ操作が失敗しました。"},
                                        {Integer.toString(5005), 
                                         "HTTP操作を実行する際にネットワーク・エラーが発生しました。"},
                                        {Integer.toString(5006),
                                         "サーバーからのHTTP入力ストリームはクローズされました。"}, 
                                        {Integer.toString(5007),
                                         "HTTP入力ストリームはXML形式に変換できません。"}, 
                                        {Integer.toString(5008),
                                         "HTTP入力ストリームはDsMessage中の一部分には変換できません。"},
                                        {Integer.toString(5009), 
                                         "サービス・メタデータを取得する際に内部エラーがありました。"}, 
                                        {Integer.toString(5010),
                                         "HTTPConnectionオブジェクトは実行中に失われました。"},
                                        {Integer.toString(5011),
                                         "定義されたxslt {0}を取得できなかったので、部分マップ作成は失敗しました。"}, 
                                        {Integer.toString(5012), 
                                         "src部分が定義されていないので、部分マップ作成は失敗しました。"}, 
                                        {Integer.toString(5013), 
                                         "宛先部分には定義されたタイプと要素があるので、部分マップ作成は失敗しました。"} ,                                         
                                        {Integer.toString(5014),
                                         "エンコード・スタイル取得中のエラーのため、DsPartMapAdaptorプロセス処理は失敗しました。"},
                                        {Integer.toString(5100), 
                                         "SOAPサーバーからSOAP PAはSOAP Faultを受取りました"},
                                        {Integer.toString(5101),
                                         "SOAPリクエスト・マーシャリングは失敗しました。"},
                                        {Integer.toString(5102),
                                         "SOAP応答アンマーシャリングは失敗しました。"}                                         
                                         };
}
