/*
 * Supplies Japanese message templates for the util package's error codes. ResourceBundle.getBundle
 * selects them for locales whose language is "ja". Each key is the decimal string of an error
 * constant. The ListResourceBundle superclass serves lookups from the static table. Codes missing
 * here resolve through the parent bundle chain.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * The constants interface is implemented only so that the table can name error codes unqualified.
 */
public class DsUtilExceptionRsrcBundle_ja extends ListResourceBundle 
  implements DsUtilExceptionConstants {

  /**
   * Hands the superclass the shared static table, which it turns into its lookup map on first
   * access.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Japanese word order moves placeholders around, but each one still binds by index. In
   * ERR_HTTP_UNKNOWN_METHOD, {1} appears before {0}. In the two status templates, {1} and {2} come
   * first and {0} comes last. A caller therefore passes its arguments in the same order it uses
   * for every other locale, and each value still lands in its intended slot. The rows appear in
   * the same order and cover the same codes as the Hebrew and Korean tables.
   */
  final static Object[][] contents = {

          {Integer.toString(ERR_HTTP_NETWORK_ERROR),
           "HTTP {0}から{1}への実行の際にネットワーク・エラーが発生しました。" }, //network error
          {Integer.toString(ERR_HTTP_STREAM_CLOSED),
          "サーバーからのHTTP入力ストリームはクローズされました。" }, //http client stream closed
          {Integer.toString(ERR_HTTP_INTERNAL),
          "HTTP {0}から{1}への間に内部エラーが発生しました。" }, //internal error
          {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
          "URL {0}での不明なHTTPプロトコルがありました。" }, //exception msg
          {Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
          "{1}へのアクセスの際に不明なHTTPメソッド{0}がありました。 " }, //exception msg
          {Integer.toString(ERR_HTTP_MALFORMED_URL),
          "変形したURL {0}へのアクセスを試行します。" }, //exception msg
          {Integer.toString(ERR_HTTP_INVALID_QUERY),
          "HTTP {0} から{1}への無効な問合せです: {2}。" }, //exception msg

          {Integer.toString(ERR_HTTP_STATUS_FATAL),
            "HTTP {1}から{2}への間に致命的なHTTP/Sエラー{0}がありました。"},
          {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
            "HTTP {1}から{2}への間に予期しないHTTP/Sエラー{0}がありました。"},

           {Integer.toString(ERR_HTTP_NO_COOKIES),
            "取得したCookieはありませんでした。"},

           {Integer.toString(ERR_HTTP_INVALID_COOKIE),
            "無効なCookieを取得しました{0}。"},

           {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
            "名前{0}のCookieをデコードする際にエラーが発生しました。"},

           {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
            "値{0}名前{1}のCookieをデコードする際にエラーがありました。"},

          {Integer.toString(ERR_CERTDB_SET_ERROR),
           "{0}はcertdbとして設定できません。"},

          {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
           "HTTPレスポンスからのコンテンツ・タイプ{0}は、XML形式への変換はサポートされていません。"},

          {Integer.toString(ERR_ORATITY_PARSING_ERROR),
           "oratidy解析の内部エラーです。"},

          {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
           "入力ストリームをXMLへ解析できません。"},

          {Integer.toString(ERR_HTTP_INVALID_SESSION),
           "無効なセッションID{0}が使用されています。"},


           //SOAP specific:
          {Integer.toString(ERR_SOAP_GENERIC),
           "一般的なSOAP障害があります。"},

          {Integer.toString(ERR_SOAP_INVALID_MIME),
           "SOAPサーバーからMIMEタイプとして{0}を取得すべきところに、かわりに{1}を取得しました。"},

          {Integer.toString(ERR_SOAP_NOT_XML),
           "SOAPサーバーから無効なXMLドキュメント{0}を受信しました。"},

          {Integer.toString(ERR_SOAP_NOT_ENVELOPE),
           "SOAPサーバーから無効なSOAPエンベロープ{0}を受信しました。"},

          {Integer.toString(ERR_SOAP_NOT_RESPONSE),
           "SOAPサーバーからエンベロープ{0}とともに、SOAPでないレスポンスを受信しました。"},

          {Integer.toString(ERR_SOAP_NOT_FAULT),
           "SOAPサーバーからエンベロープ{0}とともに、SOAPでない障害を受信しました。"}
  };
}
