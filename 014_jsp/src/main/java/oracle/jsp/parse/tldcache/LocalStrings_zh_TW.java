/*
 * Traditional Chinese texts for the TLD cache messages, served by key through ListResourceBundle
 * for the Taiwan locale.
 */
package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

public class LocalStrings_zh_TW extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys match the other bundles; {0} to {2} take the caller's arguments, and the line and
     * column labels end in a space.
     */
    static final Object[][] contents = {
        {"error", "錯誤: "},
        {"err_creating_app_cache_dir", "無法建立「應用程式 TLD」快取目錄: {0}" },
        {"uri_override", "注意:「應用程式」層次 TLD {0} 會覆寫「全域」層次 TLD {1}. 這兩個都有 uri 元素 {2}"},
        {"no_tld", "參照的 TLD 不存在或無效" },
        {"no_tldcache_dir", "無法建立「全域 TLD」快取目錄 : {0}{1}"},
        {"line_num", "行號 "},
        {"col_num", "欄號 "},     
    };
}
