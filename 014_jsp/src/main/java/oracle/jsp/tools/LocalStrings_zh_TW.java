/*
 * Supplies the Traditional Chinese (Taiwan) texts for the ojspc translator's messages and option
 * help as a ListResourceBundle. All key-to-text pairs live in one static two-column array, and
 * getContents hands that array to the ResourceBundle machinery, which builds its key lookup from
 * it. Texts holding {0} or {1} are patterns in the MessageFormat style, so callers must supply the
 * matching arguments when they format them.
 */
package oracle.jsp.tools;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix is what lets ResourceBundle.getBundle select this class for the zh_TW locale.
 * Any key missing here is then looked up in the parent bundles for zh and the base name.
 */
public class LocalStrings_zh_TW extends ListResourceBundle {
  /**
   * Returns the shared static array itself rather than a copy. Changing its rows would therefore
   * change what this bundle can report.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a {key, text} pair, and the key must be a String. ListResourceBundle rejects a
   * null key or a null value with a NullPointerException when it loads the table. If a key appears
   * twice, the later row silently replaces the earlier one, so new keys need to be distinct. The
   * //$NON-NLS-ojspc-N$ markers are plain comments and play no part in lookup. Placeholder indexes
   * such as {0} and {1} must stay in step with the arguments that callers format into each
   * pattern.
   */
  static final Object[][] contents = { 
    //$NON-NLS-ojspc-0$
    { "javac_msg", "編譯 Java 檔: {0}" },
    //$NON-NLS-ojspc-1$
    { "schema", "要載入轉譯之程式碼的綱要" },
    //$NON-NLS-ojspc-2$
    { "sqlj_msg", "SQLJ: 處理檔案: {0}" },
    //$NON-NLS-ojspc-3$
    { "loadjava_exception", "LoadJava 異常狀況:" },
    //$NON-NLS-ojspc-4$
    { "extend", "延伸的類別" },
    //$NON-NLS-ojspc-5$
    { "file_path", "檔案路徑是: {0} " },
    //$NON-NLS-ojspc-6$
    { "file_io_err", "檔案 {0} 有 I/O 錯誤:" },
    //$NON-NLS-ojspc-7$
    { "readonly_file", "錯誤: {0} 的權限是唯讀的" },
    //$NON-NLS-ojspc-8$
    { "not_consistent_encoding", "並非所有 jsp 檔的編碼綱要都相同."} ,
    //$NON-NLS-ojspc-9$
    { "options", "其中 <options> 包含: " },
    //$NON-NLS-ojspc-10$
    { "no_file", "找不到檔案: {0}" },
    //$NON-NLS-ojspc-11$
    { "print_version", "Oracle JSP Translator " },
    //$NON-NLS-ojspc-12$
    { "create_dir", "正在建立目錄: {0}" },
    //$NON-NLS-ojspc-13$
    { "app_root_undefined", "以絕對路徑指定 jsp 檔時, 必須指定 appRoot." },
    //$NON-NLS-ojspc-14$
    { "batchmask", "來源容器檔中的檔案名稱副檔名會被當成原始程式碼." },
    //$NON-NLS-ojspc-15$
    { "no_res_provider", "無法建立資源提供者" },
    //$NON-NLS-ojspc-16$
    { "publishing", "正在公佈 ..." },
    //$NON-NLS-ojspc-17$
    { "bad_option", "錯誤: 不明的選項: {0}" },
    //$NON-NLS-ojspc-18$
    { "dir_not_exist", "錯誤: 沒有此目錄: {0}" },  
    //$NON-NLS-ojspc-19$
    { "deleteSource", "省略產生之容器內的原始程式碼檔案." },
    //$NON-NLS-ojspc-20$
    { "print_desc", "在相關資訊環境中依名稱公佈 JSP:" },
    //$NON-NLS-ojspc-21$
    { "option_error", "處理選項發生錯誤:" },
    //$NON-NLS-ojspc-22$
    { "output", "產生之容器檔的名稱 (與輸入檔不同時)." },
    //$NON-NLS-ojspc-23$
    { "print_usage", "列印此用法資訊" },
    //$NON-NLS-ojspc-24$
    { "error", "錯誤:" },
    //$NON-NLS-ojspc-25$
    { "file_msg", "正在轉譯檔案: {0} " },
    //$NON-NLS-ojspc-26$
    { "implement", "已實行介面" },
    //$NON-NLS-ojspc-27$
    { "publish_param", "公佈參數:" },
    //$NON-NLS-ojspc-28$
    { "encoding", "來源檔編碼" },
    //$NON-NLS-ojspc-29$
    { "approot", "在內含指示內應用程式相關檔案的路徑" },
    //$NON-NLS-ojspc-30$
    { "package", "產生之 JSP 頁面的套裝程式名稱" },
    //$NON-NLS-ojspc-31$
    { "print_unpublish_desc", "從 NameSpce 移除 JSP:" },
    //$NON-NLS-ojspc-32$
    { "nothing_to_unpublish", "沒有可以解除公佈的項目"  },
    //$NON-NLS-ojspc-33$
    { "parse_error", "{0} 有剖析錯誤:" },
    //$NON-NLS-ojspc-34$
    { "bad_approot_notexist", "無效的應用程式根目錄: {0} 不存在!"},
    //$NON-NLS-ojspc-35$
    { "classpath", "javac 的額外類別路徑" },
    //$NON-NLS-ojspc-36$
    { "usage", "用法:" },
    //$NON-NLS-ojspc-37$
    { "no_outdir", "無法建立輸出目錄: {0}" },
    //$NON-NLS-ojspc-38$
    { "version", "Oracle JSP 版本號碼" },
    //$NON-NLS-ojspc-39$
    { "invalid_resolver", "無效的解析器:" },
    //$NON-NLS-ojspc-40$
    { "no_classloader", "綱要沒有類別載入器:" },
    //$NON-NLS-ojspc-41$
    { "bad_approot_notdir", "無效的應用程式根目錄: {0} 不是目錄!"},
    //$NON-NLS-ojspc-42$
    { "unpublish_error", "解除公佈 JSP 發生錯誤:" },
    //$NON-NLS-ojspc-43$
    { "verbose", "列印轉譯步驟" },
    //$NON-NLS-ojspc-44$
    { "nothing_to_translate", "沒有可以轉譯的項目."},
    //$NON-NLS-ojspc-45$
    { "publish_succeeded", "順利公佈."},
    //$NON-NLS-ojspc-46$
    { "src_directory", "產生 Java 或 SQLJ 來源檔的位置" },
    //$NON-NLS-ojspc-47$
    { "context", "公佈之 servlet 的 Web 網域相關資訊環境" },
    //$NON-NLS-ojspc-48$
    { "hotload", "將 JSP 的靜態文字即時載入 aurora vm" },
    //$NON-NLS-ojspc-49$
    { "directory", "放置產生之二進位的位置" },
    //$NON-NLS-ojspc-50$
    { "invalid_schema", "無效的綱要:" },
    //$NON-NLS-ojspc-51$
    { "jsp_translate",
      "已順利轉譯 {0} 個 JSP 檔案." },
    //$NON-NLS-ojspc-52$
    { "db_conn_error", "資料庫連線發生錯誤:" },
    //$NON-NLS-ojspc-53$
    { "stateless", "將 JSP 標記成無狀態, 讓 mod8i 最佳化" },
    //$NON-NLS-ojspc-54$  
    { "sqlj_option", "指定 SQLJ 選項" }, 
    //$NON-NLS-ojspc-55$
    { "help", "為可用的選項輸入 \"ojspc -help\"" },
    //$NON-NLS-ojspc-56$
    { "calling_loadjava_file", "呼叫 LoadJava 來載入檔案:" },
    //$NON-NLS-ojspc-57$
    { "many_globals", "錯誤: 每一個轉譯只能有一個 globals.jsa!" },
    //$NON-NLS-ojspc-58$
    { "nocompile", "不要編譯產生的 Java 原始檔" },
    //$NON-NLS-ojspc-59$
    { "servletname", "named_servlets 的 JSP Servlet 名稱" },
    //$NON-NLS-ojspc-60$
    { "debug", "產生進行除錯的行對應" },
    //$NON-NLS-ojspc-61$
    { "bad_opt_list", "選項清單無效或不完整" },
    //$NON-NLS-ojspc-62$
    { "cannot_find_jsp_b", "在綱要內 "},
    //$NON-NLS-ojspc-63$
    { "cannot_find_jsp_a", "找不到 JSP 資源: "},
    //$NON-NLS-ojspc-64$
    { "no_jspfiles", "找不到 jsp 檔!" },
    //$NON-NLS-ojspc-65$
    { "virtualpath", "公佈之 Servlet 的虛擬路徑"},
    //$NON-NLS-ojspc-66$
    { "calling_loadjava", "呼叫 LoadJava 來編譯和解析 ..."},
    //$NON-NLS-ojspc-67$
    { "bad_outdir", "無效的輸出位置: {0} 不是目錄!"},
    //$NON-NLS-ojspc-68$
    { "unpublish_param", "解除公佈參數:" },
    //$NON-NLS-ojspc-69$
    { "hotloaded", "已經即時載入 (hotloaded)."},
    //$NON-NLS-ojspc-70$
    { "publish_error", "公佈 Servlet 時發生錯誤:"},
    //$NON-NLS-ojspc-71$
    { "extres", "產生靜態文字的外部資源檔"},
    //$NON-NLS-ojspc-72$
    { "no_sqlj", "找不到 SQLJ 轉譯器類別:"},
    //$NON-NLS-ojspc-73$
    { "bad_file", "無效的輸入檔 \"{0}\": 無法讀取或不存在!" },
    //$NON-NLS-ojspc-74$
    { "invalid_file", "錯誤: \"{0}\" 不是有效的存檔檔案, 或者檔案未對應至 web.xml 中的一個「JavaServer 頁面」."},
    //$NON-NLS-ojspc-75$
    { "invalid_arg", "錯誤: \"{0}\" 不是有效的選項或有效的存檔檔案, 或者檔案未對應至 web.xml 中的一個「JavaServer 頁面」."},
    //$NON-NLS-ojspc-76$
    { "multiple_encoding", "{0} 中有重複的頁面字元集指示."},

    { "start_translation_batch", "開始轉譯 {0} 檔案..." },
    { "start_translation", "開始轉譯於 {0}" },
    { "error_translating", "轉譯 {0} 時發生錯誤: 錯誤 {1}" },
    { "done_translating", "完成轉譯於 {0}" },
    { "bad_compiler", "錯誤: 指定的編譯器 {0} 無效." },
    { "too_many_compilers", "只能指定一個編譯器." }, 
    { "null_resource",
      "發生路徑無效或空值資源的情況" },
    { "resource_not_found", "找不到資源 {0}" },

    
    { "oldIncludeFromTop",
      "與最上層 JSP 相關的 Include 指示詞 (舊版, JSP 1.2 之前)"},
    { "reqTimeIntrospection",
      "啟用 bean 和物件上的要求時間內部檢查"},
    { "forgiveDupDirAttr",
      "除去重複的指示詞屬性"},
    { "reduceTagCode",
      "減低自訂標記產生的程式碼大小"},
    { "noTldXmlValidate",
      "未驗證 TLD xml 檔案" },
    { "xmlValidate",
      "驗證其他 xml 檔案, 如 web.xml 檔案" },
    { "extraImports",
      "匯入其他套裝程式的清單, 此清單以加括號的空格區隔" },
    { "setpropertyOnErrContinue",
      "發生錯誤時, 繼續重複設定特性中的要求參數 " },

    { "container_detected",
      "偵測到存檔, 現在正在處理 {0} 的內容..." },
    { "making_sandbox", "設定暫時區域..." },
    { "removing_sandbox", "移除暫時區域..." },
    { "expanding_container", "正在展開 temp 區域的存檔..." },
    { "extracting_entry_from_container", "正在展開 {0}..." },
    { "invalid_container_args",
      "錯誤: 處理存檔檔案時不能使用 -dir, -extend, -implement 或 -srcDir." },
    { "will_precompile", "正在預先編譯 {0}" },
    { "creating_container", "正在建立 {0} ..." },
    { "adding_to_container", "新增: {0}" },
    { "adding_to_nested_container", "新增:    {0}" },
    { "err_invoking", "呼叫 {0} 時發生錯誤" },
    // The following are for web.xml error handling.
    { "no_web.xml", "警告: {0} 沒有 web.xml" }, 
    { "not_pre24", 
      "警告: 無法判斷 web.xml 的版本. 預設為 2.4 或更新的版本."},
    { "err_web.xml", "錯誤: 無法剖析 web.xml." },
    { "initClasspath_exception",
      "警告: 無法收集 {0} 中的「類別路徑」" },
    { "file_overwritten",
      "警告: 將不會展開 {0} 檔案. 將會封裝包含產生之類別檔案的新檔案. " },
    { "err_application.xml", "錯誤: 無法剖析 application.xml." },
    { "no_application.xml", "警告: {0} 沒有 application.xml" },
    { "extra_jsp_config", "錯誤: web.xml 中有一個以上的 jsp-config 元素" },
    { "err_init_parms",
      "錯誤: 無法剖析 web.xml 中 jsp 組態的 init-params" },
    { "ignoreErrors",
      "發生錯誤 (XML 描述區檔案中的錯誤除外) 時仍繼續處理" },
    { "invalid_classpath", "錯誤: {0} 不是一個有效的類別路徑" }
  };
}
