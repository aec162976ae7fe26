/*
 * Japanese texts for the TLD cache messages, served by key through ListResourceBundle for a
 * Japanese locale.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys match the other bundles; the error, line and column labels end in a space so text
     * appended after them stays apart.
     */
    static final Object[][] contents = {
        {"error", "エラー: "},
        {"err_creating_app_cache_dir", "アプリケーションのTLDキャッシュ・ディレクトリを作成できません: {0}" },
        {"uri_override", "注意: アプリケーション・レベルのTLD {0}はグローバル・レベルのTLD {1}をオーバーライドします。どちらにもURI要素{2}が含まれます。" },
        {"no_tld", "参照されたTLDは存在しないか、無効です"},
        {"no_tldcache_dir", "グローバルTLDキャッシュ・ディレクトリを作成できません: {0}{1}"},
        {"line_num", "行番号 "},
        {"col_num", "列番号 "},     
    };
}
