package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * This bundle is picked by the "_ja" suffix. It must keep the same string keys as the other
 * language bundles, so a code resolves to its Japanese text.
 */
public class DsUtilExceptionRsrcBundle_ja extends ListResourceBundle 
  implements DsUtilExceptionConstants {

  /**
   * This hands out the static array without copying it. Changing a row would change every later
   * lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * In 6010 and 6011 the Japanese word order puts {1} and {2} before {0}. The indexes still match
   * the caller's argument order, so reorder the words, never the numbers.
   */
  final static Object[][] contents = {

          {Integer.toString(6000),
           "HTTP {0}から{1}への実行の際にネットワーク・エラーが発生しました。" }, //network error
          {Integer.toString(6001),
          "サーバーからのHTTP入力ストリームはクローズされました。" }, //http client stream closed
          {Integer.toString(6002),
          "HTTP {0}から{1}への間に内部エラーが発生しました。" }, //internal error
          {Integer.toString(6003),
          "URL {0}での不明なHTTPプロトコルがありました。" }, //exception msg
          {Integer.toString(6004),
          "{1}へのアクセスの際に不明なHTTPメソッド{0}がありました。 " }, //exception msg
          {Integer.toString(6005),
          "変形したURL {0}へのアクセスを試行します。" }, //exception msg
          {Integer.toString(6006),
          "HTTP {0} から{1}への無効な問合せです: {2}。" }, //exception msg

          {Integer.toString(6010),
            "HTTP {1}から{2}への間に致命的なHTTP/Sエラー{0}がありました。"},
          {Integer.toString(6011),
            "HTTP {1}から{2}への間に予期しないHTTP/Sエラー{0}がありました。"},

           {Integer.toString(6020),
            "取得したCookieはありませんでした。"},

           {Integer.toString(6021),
            "無効なCookieを取得しました{0}。"},

           {Integer.toString(6022),
            "名前{0}のCookieをデコードする際にエラーが発生しました。"},

           {Integer.toString(6023),
            "値{0}名前{1}のCookieをデコードする際にエラーがありました。"},

          {Integer.toString(6024),
           "{0}はcertdbとして設定できません。"},

          {Integer.toString(6025),
           "HTTPレスポンスからのコンテンツ・タイプ{0}は、XML形式への変換はサポートされていません。"},

          {Integer.toString(6026),
           "oratidy解析の内部エラーです。"},

          {Integer.toString(6027),
           "入力ストリームをXMLへ解析できません。"},

          {Integer.toString(6028),
           "無効なセッションID{0}が使用されています。"},


           //SOAP specific:
          {Integer.toString(6100),
           "一般的なSOAP障害があります。"},

          {Integer.toString(6101),
           "SOAPサーバーからMIMEタイプとして{0}を取得すべきところに、かわりに{1}を取得しました。"},

          {Integer.toString(6102),
           "SOAPサーバーから無効なXMLドキュメント{0}を受信しました。"},

          {Integer.toString(6102),
           "SOAPサーバーから無効なSOAPエンベロープ{0}を受信しました。"},

          {Integer.toString(6103),
           "SOAPサーバーからエンベロープ{0}とともに、SOAPでないレスポンスを受信しました。"},

          {Integer.toString(6104),
           "SOAPサーバーからエンベロープ{0}とともに、SOAPでない障害を受信しました。"}
  };
}
