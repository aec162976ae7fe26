/*
 * Supplies the Traditional Chinese (Taiwan) texts for administrative and deployment messages as a
 * Java resource bundle. Following the standard ResourceBundle naming scheme, a lookup for base
 * name oracle.oc4j.admin.internal.Messages with locale zh_TW resolves to this class. Any key it
 * lacks falls through to the parent bundles in the usual locale chain. The only behaviour is
 * handing back one static table of key and text pairs, which ListResourceBundle turns into its
 * lookup map.
 */
package oracle.oc4j.admin.internal;

import java.util.ListResourceBundle;

/**
 * Declared final with no fields beyond the table, so every instance serves identical, read-only
 * content, and ResourceBundle needs only the public no-argument constructor the compiler supplies
 * to instantiate it by name.
 */
public final class Messages_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key map rather than on each lookup, so it returns
   * the shared static array directly. Each inner row must be a two-element array whose first
   * element is a String key. getString then casts the stored value to String, which holds here
   * because every value is a string literal.
   */
  public Object[][] getContents()
  {
    return messages_;
  }

  /**
   * Keys are matched exactly, including the one containing spaces, COMPILING EJB GENERATED CODE,
   * so callers must pass that spelling unchanged. Values use MessageFormat-style placeholders, and
   * the numbers refer to argument positions, not to where they appear in the text. For example,
   * START_OPERATION formatted with arguments Deploy and app1 reads "app1 的 Deploy 已啟動.", because
   * the Chinese word order places {1} first. Callers therefore supply arguments in the order the
   * key defines, regardless of locale. A literal single quote would need doubling under
   * MessageFormat. The texts here contain none, and the ASCII periods and commas pass through
   * unchanged. The OPERATION_COMPLETES variants differ only by the timing fields {2} and {3} and a
   * trailing restart warning, so a caller picks the key that matches the arguments it has.
   */
  private static final Object[][] messages_ =
  {
   {"NOTIFICATION" , "通知"},
   {"ERROR" , "ERROR"},
   {"WARNING" , "WARNING"},
   {"RUNTIME_EXCEPTION" , "異常狀況:  {0}"},
   {"RESTART_MSG" , "警告: 需要重新啟動容器, 變更才能生效."},
   {"START_OPERATION" , "{1} 的 {0} 已啟動."},
   {"OPERATION_COMPLETES_TIME" , "{1} 的 {0} 已完成. 作業時間: {2} {3}"},
   {"OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME" , "{1} 的 {0} 已完成. 作業時間: {2} {3}. 警告: 需要重新啟動預設應用程式, 變更才能生效."},
   {"OPERATION_COMPLETES" , "{1} 的 {0} 已完成."},
   {"OPERATION_COMPLETES_AND_RESTART_REQUIRED" , "{1} 的 {0} 已完成. 警告: 需要重新啟動預設應用程式, 變更才能生效."},
   {"OPERATION_CANCELLED" , "{1} 的 {0} 已取消."},
   {"OPERATION_FAILED" , "{1} 的 {0} 失敗."},
   {"DO_NOT_UNDEPLOY_PREVIOUS_DEPLOYMENT" , "請勿取消建置先前的建置"},
   {"UNDEPLOY_PREVIOUS_DEPLOYMENT" , "取消建置先前的建置"},
   {"COPY_ARCHIVE_TO" , "複製存檔至 {0}"},
   {"INITIALIZE_BEGINS" , "開始起始 {0}..."},
   {"INITIALIZE_ENDS" , "起始 {0} 結束..."},
   {"BIND_WEB_APPS_BEGINS" , "開始連結 Web 應用程式至網站 {0}..."},
   {"BIND_WEB_APPS_ENDS" , "連結 Web 應用程式至網站 {0} 結束..."},
   {"DELETING" , "刪除: {0}"},
   {"WARNING_UNABLE_TO_REMOVE_APP_DIR" , "警告. 無法移除應用程式目錄: {0}"},
   {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_DEPLOYMENT" , "警告. 無法取消建置先前建置的應用程式: {0}"},
   {"WARNING_UNABLE_TO_REMOVE_FILE_AFTER_DEPLOYMENT" , "警告. 建置之後無法移除 Ear 和 War 檔案."},
   {"NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR" , "先前未建置連線器: {0}"},
   {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_CONNECTOR_DEPLOYMENT" , "警告. 無法取消建置先前建置的連線器: {0}"},
   {"WARNING_SQLERROR" , "建置時發生 SQL 錯誤: {0}"},
   {"COPY_FILE_TO" , "複製檔案至: {0}"},
   {"BINDING_WEBMODULE_TO_SITE" , "將應用程式 {1} 的 {0} Web 模組連結至相關資訊環境根目錄 {3} 底下的網站 {2}"},
   {"REMOVING_ALL_WEB_BINDINGS_FOR_APPLICATION" , "將應用程式 {0} 的所有 Web 連結自所有網站移除"},
   {"PROCESSING_EJB_MODULE" , "處理 EJB 模組: {0}"},
   {"COMPILING EJB GENERATED CODE" , "編譯 EJB 產生的程式碼"},
   {"ERROR_DEPLOYING_EJB_HOMES" , "建置以下項目的 EJB 本位目錄時發生錯誤: {0}"},
   {"ERROR_LOADING_PACKAGE_FOR_APP" , "在 {0} 載入應用程式 {1} 的套裝程式時發生錯誤"},
   {"INITIALIZING_EJB_SESSIONS" , "起始 EJB 階段作業"},
   {"ERROR_PROCESSING_ARCHIVE_WHILE_DEPLOYING_PACKAGE_AT" , "處理存檔時發生錯誤 (正在 {0} 建置套裝程式)"},
   {"ERROR_WHILE_COMPILING_EJB_COMPONENT" , "編譯 EJB 元件時發生錯誤: {0}"},
   {"ERROR_INITIALIZING_EJB_MODULE_MALFORMED_URL" , "起始 EJB 模組時發生錯誤, URL 格式錯誤."},
   {"ERROR_INITIALIZING_EJB_MODULE" , "起始 EJB 模組時發生錯誤"},
   {"INITIALIZING_SERVLET_FOR_WEB_APP" , "起始 Web 應用程式 {1} 的 Servlet {0}"},
   {"STARTING_UP_RESOURCE_ADAPTER" , "啟動資源轉接器"},
   {"STARTING_UP_RESOURCE_ADAPTERS" , "啟動資源轉接器"},
   {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER" , "警告. 無法在位置 {0} 替獨立建置的資源轉接器建立連線處理站."},
   {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN" , "警告. 無法在位置 {0} 替 {1} 的資源轉接器建立連線處理站."},
   {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER" , "警告. 無法在位置 {0} 替獨立建置的資源轉接器建立管理的物件."},
   {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER_IN" , "警告. 無法在位置 {0} 替 {1} 的資源轉接器建立管理的物件."},
   {"WARNING_CANNOT_START_RESOURCE_ADAPTER" , "警告. 無法啟動獨立建置的資源轉接器."},
   {"WARNING_CANNOT_START_RESOURCE_ADAPTER_IN" , "警告. 無法啟動 {0} 的資源轉接器."},
   {"INSTALLING_APPLICATION_CLIENT" , "安裝應用程式從屬端 {0}"},
   {"ERROR_CREATING_CONTEXT_FOR" , "建立 {0} 的相關資訊環境時發生錯誤"},
   {"ERROR_LOOKUP_CONTEXT_FOR" , "查詢 {0} 的相關資訊環境時發生錯誤"},
   {"IO_ERROR_DEPLOYING" , "建置 {0} 時發生 IO 錯誤"},
   {"ERROR_LOADING_APP_CLIENT" , "在以下位置載入應用程式從屬端時發生錯誤: {0}"},
   {"STARTING_APP_CLIENT" , "啟動應用程式從屬端: {0}"},
   {"MISSING_REQUIRED_USER_FOR_APP_CLIENT_IN_AUTO_START" , "未指定應用程式從屬端 {0} 的使用者. 設定自動啟動時必須要設定."},
   {"STOPPING_APPLICATION_CLIENTS" , "停止應用程式從屬端"},
   {"STARTING_APPLICATION" , "啟動應用程式 : {0}"},
   {"RUNNING_APPLICATION" , "啟動的應用程式 : {0}"},
   {"STOPPING_APPLICATION" , "停止應用程式 : {0}"},
   {"STOPPED_APPLICATION" , "停止的應用程式 : {0}"},
   {"FAILED_APPLICATION" , "應用程式 : {0} 的狀態為失敗"},
   {"ERROR_STOPPING_APPLICATION" , "停止應用程式時發生錯誤: {0}"},
   {"INITIALIZING_DATASOURCES" , "起始資料來源"},
   {"INITIALIZING_CLASSLOADER" , "起始 ClassLoader(s)"},
   {"EJB_CONTAINER_INITIALIZING" , "起始 EJB 容器"},
   {"LOADING_CONNECTORS" , "載入連線器"},
   {"COMMITING_CLASSLOADER" , "確認 ClassLoader"},
   {"ERROR_STORING_WEBSERVICE_DEPLOYMENT_DESC" , "儲存以下 Web 應用程式的 Oracle Web 服務建置描述區時發生錯誤: {0}"},
   {"ERROR_COMPILING_GENERATED_ARTIFACTS" , "編譯產生的結果時發生錯誤: {0}"},
   {"REMOVING_EVERYTHING_UNDER" , "移除 {0} 底下的所有內容"},
   {"WARNING_APPLICATIONSERVER_AUTOUNPACK" , "警告: 自動解開 {0} 時發生錯誤"},
   {"UNPACKING" , "解開 {0}"},
   {"DONE_UNPACKING" , "解開 {0} 完成"},
   {"ERROR_UNPACKING" , "解開 {0} 時發生錯誤"},
   {"REGISTERING_APP_MBEAN" , "註冊 JMX 應用程式 MBean {0}"},
   {"ERROR_REGISTERING_APP_MBEAN" , "嘗試建立及註冊 JMX 應用程式 MBean {0} 時發生錯誤"},
   {"UPLOAD_CANCELLED" , "已取消 {0} 的上傳作業"},
   {"INSTALL_COMPLETE" , "已順利完成安裝檔案 {0}."},
   {"INSTALL_FAILED" , "上傳及後續安裝檔案 {0} 失敗."},
   {"UPLOADING" , "正在上傳檔案 {0} ..."},
   {"DATASOURCES_FROM_DEPL_PLAN" , "使用建置計劃的資料來源內容."},
   {"JAZNDATA_FROM_DEPL_PLAN" , "使用建置計畫的 Jazn 資料內容."},
   {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED" , "警告. 資源轉接器 {0} 中未定義 JNDI 位置. 這可能會影響復原匯入的交易."},
   {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED_IN" , "警告. 應用程式 {1} 的資源轉接器 {0} 中未定義 JNDI 位置. 這可能會影響復原匯入的交易."},
   {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE" , "警告. 無法連結 ResourceAdapterWrapper. 類型為 {1} 的物件已經使用 JNDI 位置 {0}. 資源轉接器為 {2}."},
   {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE_IN" , "警告. 無法連結 ResourceAdapterWrapper. 類型為 {1} 的物件已經使用 JNDI 位置 {0}. 資源轉接器為應用程式 {3} 中的 {2}."},
   {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED" , "警告. 無法將 ResourceAdapterWrapper 連結至 JNDI 位置 {0}, 因為發生錯誤 {1}. 資源轉接器為 {2}."},
   {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED_IN" , "警告. 無法將 ResourceAdapterWrapper 連結至 JNDI 位置 {0}, 因為發生錯誤 {1}. 資源轉接器為應用程式 {3} 中的 {2}."},
   {"EMBEDDED_RESOURCE_ADAPTER_NOT_LOADED" , "無法載入應用程式 {0} 中的資源轉接器, 因為發生此錯誤: {1}."},
   {"UNABLE_TO_REMOVE_CONNECTOR_DIR" , "無法移除連線器目錄下的 RA (使用中). 請在停止後手動移除."},
   {"UNABLE_TO_REMOVE_CONNECTOR_DIR_IN_APP_DEPLOY" , "無法移除應用程式建置目錄下的 RA (使用中). 請在停止後手動移除."},
   {"WARNING_APPLICATION_DOESNOT_EXIT_FOR_UNDEPLOY" , "警告. 無法取消建置應用程式 {0}, 因為它不存在."},
   {"WARNING_UNABLE_TO_REPORT_ERROR" , "警告. 無法報告錯誤: {0}"},
   {"WARNING_UNABLE_TO_REPORT_ERROR_MSGID" , "警告. 無法報告錯誤 ({0}): {1}"},
 };
}
