/*
 * Supplies Japanese text for seventeen runtime error and status messages, looked up by key through
 * java.util.ResourceBundle when the requested locale is Japanese.
 */
package oracle.jsp.runtime;

import java.util.ListResourceBundle;

public class LocalStrings_ja extends ListResourceBundle {

    /**
     * Returns the shared static array itself; ListResourceBundle reads it once to build its
     * key-to-text map, so each row must be a non-null key followed by a non-null String.
     */
    public Object[][] getContents() { return contents; }

    static final Object[][] contents = {
      {"bad_flush", "フラッシュできません。JspWriterはすでにクローズされています。"},
      {"buffer_over", "JspWriterのバッファ・オーバーフローです。"},
      {"exception_hdr", "例外:"},
      {"data_written", "データはすでにクライアントへフラッシュされています"},
      {"no_response", "JspWriterには必須のレスポンス・オブジェクトが欠落しています。"},
      {"bad_include_url", "{0}の組込みに失敗: JSPページのみが組込み可能です。"},
      {"write_failed",
      "JspWriter.writeに失敗しました。JspWriterはすでにクローズされています。"},
      {"forward_failed",
    "{0}の転送に失敗: 転送はサーブレット2.1より前の環境ではサポートされません。"},
    {"bad_forward_mime", "{0}の転送に失敗: このmimeタイプには転送できません。"},
    {"bad_forward_url", "{0}の転送に失敗: JSPページにのみ転送できます。"},
    {"print_failed",
    "JspWriter.printに失敗しました。JspWriterはすでにクローズされています。"},
    {"no_page_path", "ページ・パスを確認できません。"},
    {"bad_include_mime", "{0}の組込みに失敗: 組込みはこのmimeタイプに対してサポートされません。"},
    {"include_failed",
"{0}の組込みに失敗: 組込みはサーブレット2.1より前の環境ではサポートされません。"},
    {"not_bean", "{0}は定義されたBeanではありません。"},
    {"cannnot_pop", "ポップ対象のフラグはこれ以上ありません"},
    {"prop_not_found" , "プロパティ{0}がクラス{1}に見つかりません" },
    };
}
