/*
 * Provides Traditional Chinese message text chosen by ResourceBundle.getBundle for a zh_TW locale,
 * with the same seventeen keys as the other locale tables.
 */
package oracle.jsp.runtime;

import java.util.ListResourceBundle;

public class LocalStrings_zh_TW extends ListResourceBundle {

    /**
     * Returns the static array itself; ListResourceBundle copies its key and text pairs into its
     * own map on first lookup, so changes to the array after that are not seen.
     */
    public Object[][] getContents() { return contents; }

    static final Object[][] contents = {
      {"bad_flush", "不允許清除, 已經關閉 JspWriter."},
      {"buffer_over", "JspWriter Buffer 上限溢位"},
      {"exception_hdr", "異常狀況:"},
      {"data_written", "已將資料清除至從屬端"},
      {"no_response", "JspWriter 沒有必要的回應物件."},
      {"bad_include_url", "包含 {0} 失敗: 只能包含 JSP 或 HTML 頁面."},
      {"write_failed", "JspWriter.write 失敗, JspWriter 已經關閉."},
      {"forward_failed", "轉送 {0} 失敗: pre-servlet 2.1 環境不支援轉送"},
      {"bad_forward_mime", "轉送 {0} 失敗: 無法轉送到此 MIME 類型."},
      {"bad_forward_url", "轉送 {0} 失敗: 只能轉送到 JSP 或 HTML 頁面."},
      {"print_failed", "JspWriter.print 失敗, JspWriter 已經關閉."},
      {"no_page_path", "無法判斷頁面路徑."},
      {"bad_include_mime", "包含 {0} 失敗: 此 MIME 類型不支援包含."},
      {"include_failed", "包含 {0} 失敗: pre-servlet 2.1 環境不支援包含"},
      {"not_bean", "{0} 不是定義的 bean."},
      {"cannnot_pop", "沒有其他可顯示的旗標" },
      {"prop_not_found", "在類別 {1} 中找不到特性 {0}" }
    };
}
