/*
 * Supplies Traditional Chinese message text for these bundles, picked for the zh_TW locale ahead
 * of less specific bundles.
 */
package oracle.jsp.app;

import java.util.ListResourceBundle;

/**
 * Chinese (Traditional) version for translated messages.
 */
public class LocalStrings_zh_TW extends ListResourceBundle
{
    /**
     * Returns the static row table that ListResourceBundle indexes by key.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Uses the same fourteen keys as the zh_CN bundle, so a lookup resolves the same way in either
     * locale and only the returned text differs.
     */
    static final Object[][] contents =
    {
       {"racp_not_impl","尚未實行以儲存區域為基礎的 addClassPath"},
       {"bad_string","物件 {0} 不是有效的「字串」執行處理"},
       {"pcp_not_impl","尚未實行以提供者為基礎的 addClassPath"},
       {"compile_error_hdr","編譯發生錯誤:"},
       {"no_files_rep","儲存區域無法提供檔案."},
       {"no_read","沒有檔案 {0} 的讀取權限"},
       {"bad_lang","設定之編譯器的命令檔語言無效."},
       {"no_clspath","ClassPath 是空的."},
       {"bad_jar","{0} 不是目錄或 zip/jar 檔案, 或者如果是 zip/jar 檔案, 那麼就是已經損毀."},
       {"bad_encoding","無法轉譯 {0}, 因為此 JDK 不支援 {1} 編碼"},
       {"bad_sqlj","JSP 需要 SQLJ 的重新設計版本"},
       {"bad_rep","儲存區域 {0} 不存在!"},
       {"sqlj_error","SQLJ 編譯錯誤"},
       {"bad_file","物件 {0} 不是有效的「檔案」執行處理"}
    };
}
