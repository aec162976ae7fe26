/*
 * Simplified Chinese texts for the TLD cache messages, served by key through ListResourceBundle
 * for the China locale.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_zh_CN extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys match the other bundles; the error, line and column labels end in a space so appended
     * text stays apart.
     */
    static final Object[][] contents = {
        {"error", "错误: "},
        {"err_creating_app_cache_dir", "无法创建应用程序 TLD 高速缓存目录: {0}" },
        {"uri_override", "注: 应用程序级别 TLD {0} 覆盖全局级别 TLD {1}。两者都具有 uri 元素 {2}" },
        {"no_tld", "引用的 TLD 不存在或无效" },
        {"no_tldcache_dir", "无法创建全局 TLD 高速缓存目录: {0}{1}"},
        {"line_num", "行号 "},
        {"col_num", "列号 "},     
    };
}
