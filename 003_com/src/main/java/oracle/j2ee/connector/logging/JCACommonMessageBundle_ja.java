/*
 * Maps each numbered logging key for the connector's connection-pool and resource-adapter code to
 * a Japanese text pattern. The public key constants are the lookup strings, the static contents
 * table pairs each of them with its pattern, and getContents exposes that table to the
 * LogMessageBundle base type. Patterns use numbered {n} slots in java.text.MessageFormat style.
 * Callers pass arguments by index, while the translated text may place those slots in any order.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Resource Adapter common message bundle
 *
 */
public class JCACommonMessageBundle_ja extends LogMessageBundle
{
    /* Connection Pool logging messages */
   
    public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
    /**
     * Key values run from J2EE JCAC0001 to JCAC0026 in declaration order, with no gap or repeat. A
     * new message takes the next free number and needs a matching row in contents, because a key
     * without a row has no Japanese text in this bundle.
     */
    public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
    public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
    /**
     * KEY_SEVERE_EXCEPTION, KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE all map to the bare pattern
     * {0}, so the logged line is the first argument exactly as the caller passed it, with nothing
     * translated.
     */
    public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
    public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
    public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
    public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
    public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
    public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
    public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
    public static final String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
    public static final String KEY_ERROR_BINDING_CF = "J2EE JCAC0012";    
    public static final String KEY_ERROR_SETTINGUP_RA = "J2EE JCAC0013";
    public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT = "J2EE JCAC0014";
    public static final String KEY_CANNOT_CREATE_MC_NO_MCF = "J2EE JCAC0015";
    public static final String KEY_STOP_CALLED = "J2EE JCAC0016";
    public static final String KEY_DESTROY_CALLED = "J2EE JCAC0017";
    public static final String KEY_LAZY_ENLIST_CALLED = "J2EE JCAC0018";
    public static final String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
    public static final String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
    public static final String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
    public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
    public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";
    public static final String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
    /**
     * Joins two arguments with a period and a space. For example, "Pool closed" and "retry later"
     * give "Pool closed. retry later".
     */
    public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
    public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";
    
    /**
     * Holds 26 rows, one per key, each a two-element array of key and pattern; the comma after the
     * last row is legal Java and adds no empty row. In the JavaBean property row the text names
     * {2} first, then {1}, then {0}, yet callers still pass arguments by index. Doubled
     * apostrophes there print as single quotes around the argument.
     */
    static final private Object[][] contents = 
    {
        { KEY_CANNOT_FIND_CONNPOOL_IMPL, "ConnectionPool実装クラス{0}が見つかりません" },
        { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0}はoracle.j2ee.connector.ConnectionPoolインタフェースを実装していません" },
        { KEY_CANNOT_CREATE_CONNPOOL, "JNDIロケーションのCFに対する接続プールを作成できません: {0}" },
        { KEY_SEVERE_EXCEPTION, "{0}"},
        { KEY_CANNOT_SET_LOGWRITER, "setLogWriterはMCFクラスで失敗しました。OC4Jは最初に接続の取得を再試行します。" },
        { KEY_ERROR_ACM_INIT, "ApplicationConnectionManagerの初期化中にエラーが発生しました - ConnectorArchiveおよびアプリケーションはNULLにできません" },
        { KEY_ERROR_ACM_INIT_NO_RAELEMENT, "{0}のデプロイメント・ディスクリプタでresourceadapter要素が定義されていません" },
        { KEY_INFO_NO_OUTBOUND_SUPPORT, "リソース・アダプタはアウトバウンド通信をサポートしていません" },
        { KEY_ERROR_SET_JAVABEAN_PROPERTY, "{2}の''{1}''に対するJavaBeanプロパティ''{0}''の設定中にエラーが発生しました" },
        { KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "{0}のリソース・アダプタの設定中にエラーが発生しました。共有接続プール''{1}''が定義されていません。" },
        { KEY_ERROR_CREATING_MCF, "{0}のMCF ({1})の作成中にエラー({2})が発生しました"},
        { KEY_ERROR_BINDING_CF, "{0}のJNDIへのバインディング中にエラー({1})が発生しました"},
        { KEY_ERROR_SETTINGUP_RA, "{0}のMCF ({1})に対するRAの設定中にエラー({2})が発生しました"},
        { KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "ManagedConnectionを作成できません - ConnectionPoolConnectionFactoryContextがNULLです"},
        { KEY_CANNOT_CREATE_MC_NO_MCF, "ManagedConnectionを作成できません - ManagedConectionFactoryインスタンスが指定されていません"},
        { KEY_STOP_CALLED, "ACMで呼び出された停止"},
        { KEY_DESTROY_CALLED, "ACMで呼び出された破棄"},
        { KEY_LAZY_ENLIST_CALLED, "ManagedConnectionに対して呼び出されたlazyEnlist(): {0}"},
        { KEY_DESTROY_EXCEPTION, "JNDIロケーション{0}でのCFの接続クリーン・アップ中の例外{1}"},
        { KEY_SET_CF_EXCEPTION, "JNDIロケーション{0}でのCFの構成プロパティ設定中の例外{1}"},
        { KEY_SET_LOGWRITER_EXCEPTION, "JNDIロケーション{0}でのCFのログ・ライター設定中の例外{1}"},
        { KEY_SET_LOGWRITER_LOG_EXCEPTION, "ログ{0}のCFに対するログ・ライター設定中の例外{1}"},
        { KEY_SET_PRINCIPAL_MAP_EXCEPTION, "スキーム{0}のプリンシパル・マッピング・インスタンス設定中の例外{1}"},
        { KEY_SEVERE_THROWABLE, "{0}"},
        { KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
        { KEY_INFO_MESSAGE, "{0}"},
        
    };

    @Override
    protected Object[][] getContents() 
    {
        // Returns the one static array itself on every call rather than a copy, so a change made
        // through the returned reference would alter the messages for every user of this bundle.
        return contents;
    }
}
