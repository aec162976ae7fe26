/*
 * Supplies Japanese message texts for the engine's error codes, keyed by each code's decimal
 * string.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * getBundle selects this class for Japanese locales through its _ja suffix.
 */
public class DsEngineExceptionRsrcBundle_ja extends ListResourceBundle
    implements DsEngineExceptionConstants {

    /**
     * ListResourceBundle loads this table into its lookup on first use, so each key must be a
     * non-null String.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The {0} slot is filled with no spaces around it; for example "アダプタ{0}" formatted with "X"
     * gives "アダプタX".
     */
    static final Object[][] contents = {
        {Integer.toString(ERR_INVALID_SESSION),
            "セッション・パラメータ{0}は有効ではありません。"},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
            "サービス中のアダプタ定義は有効ではありません。"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
            "サービス中にアダプタ{0}は存在しません。"},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
            "サービス中のアダプタ{0}はアダプタ・インタフェースに実装されていません。"},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
            "サービス中のアダプタ{0}はインスタンス化できません。"},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
            "サービス中のアダプタ{0}はアクセスできません。"},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
            "サービス・タイプはエンジン・タイプではありません。"},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
            "アダプタclassloaderを特定するサービスはインスタンス化できません。"},
        {Integer.toString(ERR_INVALID_MESSAGE),
            "実行フロー中、メッセージは有効ではありません"}
    };
}
