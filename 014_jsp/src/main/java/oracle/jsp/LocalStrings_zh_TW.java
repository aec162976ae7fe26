/*
 * Supplies the Traditional Chinese message texts for the oracle.jsp package as a
 * ListResourceBundle, built from one static key/text table.
 */
package oracle.jsp;

import java.util.ListResourceBundle;

public class LocalStrings_zh_TW extends ListResourceBundle
{
    /**
     * Returns the shared static array itself on every call, not a copy.
     */
    public Object[][] getContents()
        { return contents; }

    /**
     * Each row pairs a lookup key with its text; {0} and {1} are MessageFormat-style placeholders,
     * so a caller must pass arguments in that numbered order, for example the encoding first and
     * the page second for bad_page_encoding.
     */
    static final Object[][] contents =
    {
	{ "cannot_reload_page",
	  "<br>無法重新載入頁面: {0}, 因為不是在最上層.<br> " +
		"請重新傳送要求."},
	{ "exception_hdr",
	  "異常狀況:"},
	{ "requestURI_hdr",
	  "要求 URI:"},
	{ "cannot_dispatch_page",
	  "JspServlet: 無法分配至要求的頁面: "},
	{ "bad_encoding",
	  "指定的編碼無效, 預期為 {0}, 但為 {1}."},
	{ "jspError_hdr",
	  "JSP 錯誤:"},
        { "file_not_found_exception",
          "java.io.FileNotFoundException:<p>將 init-param " +
          "<code>debug_mode</code> 設為為 \"true\", "+
          "即可查看完整的異常狀況訊息." },
        { "timeout_fatal",
	  "JspTimeoutThread 發生嚴重錯誤" },
        { "bad_page_encoding", "頁面 {1} 的編碼 {0} 無效" },
	{ "oraJspHdr",
	"OracleJSP:"},
	{"error_invoking", "呼叫時發生錯誤: {0}"},
	{"null_servletpath", "servletpath 引數不能為空值"},
	{"zombie_page", "無法從毀壞的頁面取得 JSP 頁面執行處理"},
	{"illegal_ServletContext", "ServletContext 的類型不是 HttpApplication"},
	{"undefined_main_mode", "未定義的 main_mode 參數:{0}"},
	{"truncated_class", "類別被截斷或損毀, 因此無法載入頁面"}
    };
}
