/*
 * Supplies Traditional Chinese message texts for the utility error codes through the standard
 * ListResourceBundle lookup. Each key is the decimal string of an int code from
 * DsUtilExceptionConstants, and each value is a message pattern with {0}, {1} or {2} placeholders.
 * Several entries place the placeholders in a different order from the text around them, for
 * example the status errors put {1} and {2} before {0}. Keep the placeholder numbers of every
 * entry the same as in the other language bundles.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese resource bundle for utility exception messages.
 */
public class DsUtilExceptionRsrcBundle_zh_TW extends ListResourceBundle 
         implements DsUtilExceptionConstants {

  /**
   * @see java.util.ListResourceBundle#getContents()
   */
  public Object[][] getContents() {
    // ListResourceBundle calls this to build its key table, and it needs String keys, so every int
    // code in the array is passed through Integer.toString. The static array itself is returned,
    // so all instances share the one table.
    return contents;
  }

  /**
   * Localized messages keyed by error code.
   */
  static final Object[][] contents = {
  {Integer.toString(ERR_HTTP_NETWORK_ERROR),        "執行 HTTP {0} 至 {1} 時發生網路錯誤."},
  {Integer.toString(ERR_HTTP_STREAM_CLOSED),      "伺服器的 HTTP 輸入串流已關閉." },
  {Integer.toString(ERR_HTTP_INTERNAL),       "HTTP {0} 至 {1} 時發生內部錯誤." },
  {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),         "URL {0} 中有未知的 HTTP 協定." },
  {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),        "存取 {1} 的 HTTP 方法 {0} 未知." },
  {Integer.toString(ERR_HTTP_MALFORMED_URL),         "嘗試存取格式不正確的 URL {0}." },
  {Integer.toString(ERR_HTTP_INVALID_QUERY),         "HTTP {0} 至 {1} 的查詢無效: {2}." },
  {Integer.toString(ERR_HTTP_STATUS_FATAL),      "HTTP {1} 至 {2} 時發生嚴重的 HTTP/S 錯誤 {0}." },
  {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),        "HTTP {1} 至 {2} 時發生未預期的 HTTP/S 錯誤 {0}." },
  {Integer.toString(ERR_HTTP_NO_COOKIES),          "未擷取 cookie."},
  {Integer.toString(ERR_HTTP_INVALID_COOKIE),          "擷取的 cookie 無效 {0}."},
  {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),          "解碼 cookie 名稱 {0} 發生錯誤."},
  {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),          "解碼 cookie 值 {0}, 其名稱為 {1}, 發生錯誤."},
  {Integer.toString(ERR_CERTDB_SET_ERROR),          "無法將 {0} 設定為 certdb"},
  {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),          "HTTP 回應的內容類型 {0} 不支援轉換為 XML 格式"},
  {Integer.toString(ERR_ORATITY_PARSING_ERROR),          "oratidy 剖析發生內部錯誤."},
  {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),          "無法將輸入串流剖析為 XML."},
  {Integer.toString(ERR_HTTP_INVALID_SESSION),          "使用的階段作業 id {0} 無效."},


  {Integer.toString(ERR_SOAP_GENERIC),           "發生一般 SOAP 錯誤."},
  {Integer.toString(ERR_SOAP_INVALID_MIME),            "預期的 SOAP 伺服器 mime 類型為 {0}, 但得到 {1}." },
  {Integer.toString(ERR_SOAP_NOT_XML),           "從 SOAP 伺服器收到的 XML 文件 {0} 無效." },
  {Integer.toString(ERR_SOAP_NOT_ENVELOPE),           "從 SOAP 伺服器收到的 SOAP Envelope {0} 無效." },
  {Integer.toString(ERR_SOAP_NOT_RESPONSE),           "從 SOAP 伺服器收到具有 Envelope {0} 的非 SOAP 回應." },
  {Integer.toString(ERR_SOAP_NOT_FAULT),           "從 SOAP 伺服器收到具有 Envelope {0} 的非 SOAP 錯誤." }

 };
}
