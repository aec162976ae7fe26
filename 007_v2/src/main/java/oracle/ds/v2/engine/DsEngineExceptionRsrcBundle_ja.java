package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Japanese messages for the "ja" locale. Each key is an error code written as a string.
 */
public class DsEngineExceptionRsrcBundle_ja extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * Returns the static table that ListResourceBundle loads entries from.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys "1000" to "1008" must match the other bundles so every locale resolves the same codes.
     */
    static final Object[][] contents = {
        {Integer.toString(1000),
            "セッション・パラメータ{0}は有効ではありません。"},
        {Integer.toString(1001),
            "サービス中のアダプタ定義は有効ではありません。"},
        {Integer.toString(1002),
            "サービス中にアダプタ{0}は存在しません。"},
        {Integer.toString(1003),
            "サービス中のアダプタ{0}はアダプタ・インタフェースに実装されていません。"},
        {Integer.toString(1004),
            "サービス中のアダプタ{0}はインスタンス化できません。"},
        {Integer.toString(1005),
            "サービス中のアダプタ{0}はアクセスできません。"},
        {Integer.toString(1006),
            "サービス・タイプはエンジン・タイプではありません。"},
        {Integer.toString(1007),
            "アダプタclassloaderを特定するサービスはインスタンス化できません。"},
        {Integer.toString(1008),
            "実行フロー中、メッセージは有効ではありません"}
    };
}
