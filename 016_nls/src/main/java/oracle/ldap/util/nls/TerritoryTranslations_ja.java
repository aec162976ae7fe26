/*
 * Supplies Japanese display names for territories as a Java resource bundle, keyed both by
 * two-letter uppercase country codes and by uppercase English region names. The bundle holds no
 * logic of its own: the inherited ListResourceBundle lookup calls getContents, builds a
 * key-to-value map from the pairs, and answers getString or getObject from that map. Because the
 * class name ends in _ja, ResourceBundle.getBundle selects it for a Japanese locale under the base
 * name TerritoryTranslations in this package. Keys it does not hold are then looked up in the
 * parent bundle.
 */
package oracle.ldap.util.nls;

import java.util.ListResourceBundle;

/**
 * Each lookup is an exact, case-sensitive string match. For example, getString("JP") returns 日本,
 * while "jp" or "Japan" find nothing here. A key missing from this bundle and from every parent
 * bundle makes getString throw MissingResourceException rather than return null.
 */
public class TerritoryTranslations_ja extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first needs a key and copies the pairs into its lookup
   * map. Every entry must be a two-element row whose first element is a String key. Every value
   * here is also a String, so getString can return it without a ClassCastException.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, the same reference on every call, instead of
    // building a new one per bundle instance.
    return contents;
  }
  /**
   * Keys fall into two groups that can reach the same text: "GB" and "UNITED KINGDOM" both give
   * イギリス, and "JP" and "JAPAN" both give 日本. The groups do not always agree, though: "KR" gives
   * 大韓民国 but "KOREA" gives 韓国, and "NL" gives オランダ but "THE NETHERLANDS" gives オランダ王国. "CIS" maps
   * to the Latin string CIS unchanged. Row order does not affect lookup because the rows are
   * loaded into a map. If a key were ever listed twice, one value would silently replace the
   * other, so a new entry must use a key that is not already present.
   */
  static final Object[][] contents =
  {
    /* Country Names*/
    {"AF", "アフガニスタン"} , {"AL", "アルバニア"} ,
      {"DZ", "アルジェリア"} , {"AS", "アメリカ領サモア"} ,
      {"AD", "アンドラ"} , {"AO", "アンゴラ"} , {"AI", "アングィラ"} ,
      {"AQ", "南極大陸"} , {"AG", "アンティグア・バーブーダ"} ,
      {"AR", "アルゼンチン"} , {"AM", "アルメニア"} , {"AW", "アルバ"} ,
      {"AU", "オーストラリア"} , {"AT", "オーストリア"} ,
      {"AZ", "アゼルバイジャン"} , {"BS", "バハマ"} ,
      {"BH", "バーレーン"} , {"BD", "バングラデシュ"} ,
      {"BB", "バルバドス"} , {"BY", "ベラルーシ"} , {"BE", "ベルギー"} ,
      {"BZ", "ベリーズ"} , {"BJ", "ベニン"} , {"BM", "バミューダ"} ,
      {"BT", "ブータン"} , {"BO", "ボリビア"} ,
      {"BA", "ボスニア・ヘルツェゴビナ"} , {"BW", "ボツワナ"} ,
      {"BV", "ブーヴェ島"} , {"BR", "ブラジル"} ,
      {"IO", "イギリス・インド洋領"} , {"BN", "ブルネイ・ダルサラーム"} ,
      {"BG", "ブルガリア"} , {"BF", "ブルキナファソ"} ,
      {"BI", "ブルンジ"} , {"KH", "カンボジア"} , {"CM", "カメルーン"} ,
      {"CA", "カナダ"} , {"CV", "カーボベルデ"} ,
      {"KY", "ケイマン諸島"} , {"CF", "中央アフリカ共和国"} ,
      {"TD", "チャド"} , {"CL", "チリ"} , {"CN", "中国"} ,
      {"CX", "クリスマス島"} , {"CC", "ココス(キーリング)諸島"} ,
      {"CO", "コロンビア"} , {"KM", "コモロ"} , {"CG", "コンゴ"} ,
      {"CD", "コンゴ民主共和国"} , {"CK", "クック諸島"} ,
      {"CR", "コスタリカ"} , {"CI", "コートジボアール"} ,
      {"HR", "クロアチア"} , {"CU", "キューバ"} , {"CY", "キプロス"} ,
      {"CZ", "チェコ共和国"} , {"DK", "デンマーク"} ,
      {"DJ", "ジブチ"} , {"DM", "ドミニカ"} ,
      {"DO", "ドミニカ共和国"} , {"TP", "東ティモール"} ,
      {"EC", "エクアドル"} , {"EG", "エジプト"} , {"SV", "エルサルバドル"} ,
      {"GQ", "赤道ギニア"} , {"ER", "エリトリア"} , {"EE", "エストニア"} ,
      {"ET", "エチオピア"} , {"FK", "フォークランド諸島(マルビナス)"} ,
      {"FO", "フェロー諸島"} , {"FJ", "フィジー"} ,
      {"FI", "フィンランド"} , {"FR", "フランス"} ,
      {"GF", "フランス領ギアナ"} , {"PF", "フランス領ポリネシア"} ,
      {"TF", "フランス南領"} , {"GA", "ガボン"} , {"GM", "ガンビア"} ,
      {"GE", "グルジア"} , {"DE", "ドイツ"} , {"GH", "ガーナ"} ,
      {"GI", "ジブラルタル"} , {"GR", "ギリシャ"} ,
      {"GL", "グリーンランド"} , {"GD", "グレナダ"} ,
      {"GP", "グアドループ島"} , {"GU", "グアム島"} , {"GT", "グアテマラ"} ,
      {"GN", "ギニア"} , {"GW", "ギニアビサウ"} , {"GY", "ガイアナ"} ,
      {"HT", "ハイチ"} , {"HM", "ハード・マクドナルド諸島"} ,
      {"VA", "ローマ法王庁(バチカン市国)"} , {"HN", "ホンジュラス"} ,
      {"HK", "香港"} , {"HU", "ハンガリー"} , {"IS", "アイスランド"} ,
      {"IN", "インド"} , {"ID", "インドネシア"} ,
      {"IR", "イラン・イスラム共和国"} , {"IQ", "イラク"} ,
      {"IE", "アイルランド"} , {"IL", "イスラエル"} ,
      {"IT", "イタリア"} , {"JM", "ジャマイカ"} , {"JP", "日本"} ,
      {"JO", "ヨルダン"} , {"KZ", "カザフスタン"} ,
      {"KE", "ケニア"} , {"KI", "キリバス"} ,
      {"KP", "朝鮮民主主義人民共和国"} , {"KR", "大韓民国"} ,
      {"KW", "クウェート"} , {"KG", "キルギスタン"} ,
      {"LA", "ラオス人民民主共和国"} , {"LV", "ラトビア"} ,
      {"LB", "レバノン"} , {"LS", "レソト"} , {"LR", "リベリア"} ,
      {"LY", "リビア"} , {"LI", "リヒテンシュタイン"} ,
      {"LT", "リトアニア"} , {"LU", "ルクセンブルグ"} ,
      {"MO", "マカオ"} , {"MK", "マケドニア旧ユーゴスラビア共和国"} ,
      {"MG", "マダガスカル"} , {"MW", "マラウィ"} ,
      {"MY", "マレーシア"} , {"MV", "モルディブ"} , {"ML", "マリ"} ,
      {"MT", "マルタ"} , {"MH", "マーシャル諸島"} ,
      {"MQ", "マルチニーク"} , {"MR", "モーリタニア"} ,
      {"MU", "モーリシャス"} , {"YT", "マイヨット"} ,
      {"MX", "メキシコ"} , {"FM", "ミクロネシア連邦"} ,
      {"MD", "モルドバ共和国"} , {"MC", "モナコ"} ,
      {"MN", "モンゴル"} , {"MS", "モントセラト"} ,
      {"MA", "モロッコ"} , {"MZ", "モザンビーク"} ,
      {"MM", "ミャンマー"} , {"NA", "ナミビア"} , {"NR", "ナウル"} ,
      {"NP", "ネパール"} , {"NL", "オランダ"} , {"AN", "オランダ領アンティル"} ,
      {"NC", "ニューカレドニア"} , {"NZ", "ニュージーランド"} ,
      {"NI", "ニカラグア"} , {"NE", "ニジェール"} , {"NG", "ナイジェリア"} ,
      {"NU", "ニウエ"} , {"NF", "ノーフォーク島"} ,
      {"MP", "北マリアナ諸島"} , {"NO", "ノルウェー"} ,
      {"OM", "オマーン"} , {"PK", "パキスタン"} , {"PW", "パラオ"} ,
      {"PS", "パレスチナ自治区"} , {"PA", "パナマ"} ,
      {"PG", "パプアニューギニア"} , {"PY", "パラグアイ"} ,
      {"PE", "ペルー"} , {"PH", "フィリピン"} ,
      {"PN", "ピトケアン"} , {"PL", "ポーランド"} ,
      {"PT", "ポルトガル"} , {"PR", "プエルトリコ"} , {"QA", "カタール"} ,
      {"RE", "レユニオン"} , {"RO", "ルーマニア"} , {"RU", "ロシア連邦"} ,
      {"RW", "ルワンダ"} , {"SH", "セントヘレナ島"} ,
      {"KN", "セントクリストファー・ネイビス"} , {"LC", "セントルシア"} ,
      {"PM", "サンピエール・ミクロン諸島"} ,
      {"VC", "セントビンセントおよびグレナディーン諸島"} ,
      {"WS", "サモア"} , {"SM", "サンマリノ"} ,
      {"ST", "サントメ・プリンシペ"} , {"SA", "サウジアラビア"} ,
      {"SN", "セネガル"} , {"SC", "セイシェル"} ,
      {"SL", "シエラレオーネ"} , {"SG", "シンガポール"} ,
      {"SK", "スロバキア"} , {"SI", "スロベニア"} , {"SB", "ソロモン諸島"} ,
      {"SO", "ソマリア"} , {"ZA", "南アフリカ"} ,
      {"GS", "サウスジョージアおよびサウスサンドイッチ諸島"} ,
      {"ES", "スペイン"} , {"LK", "スリランカ"} ,
      {"SD", "スーダン"} , {"SR", "スリナム"} ,
      {"SJ", "スバールバル・ヤンマイエン諸島"} , {"SZ", "スワジランド"} ,
      {"SE", "スウェーデン"} , {"CH", "スイス"} ,
      {"SY", "シリア"} , {"TW", "台湾"} , {"TJ", "タジキスタン"} ,
      {"TZ", "タンザニア連合共和国"} , {"TH", "タイ"} ,
      {"TG", "トーゴ"} , {"TK", "トケラウ諸島"} , {"TO", "トンガ"} ,
      {"TT", "トリニダード・トバゴ"} , {"TN", "チュニジア"} ,
      {"TR", "トルコ"} , {"TM", "トルクメニスタン"} ,
      {"TC", "タークス・ケーコス諸島"} , {"TV", "ツバル"} ,
      {"UG", "ウガンダ"} , {"UA", "ウクライナ"} ,
      {"AE", "アラブ首長国連邦"} , {"GB", "イギリス"} ,
      {"US", "アメリカ合衆国"} , {"UM", "合衆国周辺離島"} ,
      {"UY", "ウルグアイ"} , {"UZ", "ウズベキスタン"} ,
      {"VU", "バヌアツ"} , {"VE", "ベネズエラ"} , {"VN", "ベトナム"} ,
      {"VG", "イギリス領バージン諸島"} ,
      {"VI", "アメリカ領バージン諸島"} ,
      {"WF", "ワリス・フテュナ諸島"} , {"EH", "西サハラ"} ,
      {"YE", "イエメン"} , {"YU", "ユーゴスラビア"} , {"ZM", "ザンビア"} ,
      {"ZW", "ジンバブエ"} ,
      /* Region Names*/
      {"AMERICA", "アメリカ"} , {"UNITED KINGDOM", "イギリス"} ,
      {"GERMANY", "ドイツ"} , {"FRANCE", "フランス"} ,
      {"CANADA", "カナダ"} , {"SPAIN", "スペイン"} , {"ITALY", "イタリア"} ,
      {"THE NETHERLANDS", "オランダ王国"} , {"SWEDEN", "スウェーデン"} ,
      {"NORWAY", "ノルウェー"} , {"DENMARK", "デンマーク"} ,
      {"FINLAND", "フィンランド"} , {"ICELAND", "アイスランド"} ,
      {"GREECE", "ギリシャ"} , {"PORTUGAL", "ポルトガル"} ,
      {"TURKEY", "トルコ"} , {"BRAZIL", "ブラジル"} ,
      {"MEXICO", "メキシコ"} , {"CIS", "CIS"} , {"CROATIA", "クロアチア"} ,
      {"POLAND", "ポーランド"} , {"HUNGARY", "ハンガリー"} ,
      {"CZECHOSLOVAKIA", "チェコスロバキア"} ,
      {"LITHUANIA", "リトアニア"} , {"ISRAEL", "イスラエル"} ,
      {"BULGARIA", "ブルガリア"} , {"ALGERIA", "アルジェリア"} ,
      {"BAHRAIN", "バーレーン"} , {"CATALONIA", "カタロニア"} ,
      {"EGYPT", "エジプト"} , {"IRAQ", "イラク"} , {"JORDAN", "ヨルダン"} ,
      {"KUWAIT", "クウェート"} , {"LEBANON", "レバノン"} ,
      {"LIBYA", "リビア"} , {"MOROCCO", "モロッコ"} ,
      {"MAURITANIA", "モーリタニア"} , {"OMAN", "オマーン"} ,
      {"QATAR", "カタール"} , {"ROMANIA", "ルーマニア"} ,
      {"SAUDI ARABIA", "サウジアラビア"} , {"SOMALIA", "ソマリア"} ,
      {"SYRIA", "シリア"} , {"DJIBOUTI", "ジブチ"} ,
      {"SLOVENIA", "スロベニア"} , {"TUNISIA", "チュニジア"} ,
      {"YEMEN", "イエメン"} , {"SUDAN", "スーダン"} ,
      {"SWITZERLAND", "スイス"} , {"AUSTRIA", "オーストリア"} ,
      {"UNITED ARAB EMIRATES", "アラブ首長国連邦"} ,
      {"THAILAND", "タイ"} , {"CHINA", "中国"} , {"HONG KONG", "香港"} ,
      {"JAPAN", "日本"} , {"KOREA", "韓国"} , {"TAIWAN", "台湾"} ,
      {"CZECH REPUBLIC", "チェコ共和国"} ,
      {"SLOVAKIA", "スロバキア"} , {"UKRAINE", "ウクライナ"} ,
      {"ESTONIA", "エストニア"} , {"MALAYSIA", "マレーシア"} ,
      {"BANGLADESH", "バングラデシュ"} , {"LATVIA", "ラトビア"} ,
      {"VIETNAM", "ベトナム"} , {"INDONESIA", "インドネシア"} ,
      {"CYPRUS", "キプロス"} , {"AUSTRALIA", "オーストラリア"} ,
      {"KAZAKHSTAN", "カザフスタン"} , {"UZBEKISTAN", "ウズベキスタン"} ,
      {"SINGAPORE", "シンガポール"} , {"SOUTH AFRICA", "南アフリカ"} ,
      {"IRELAND", "アイルランド"} , {"BELGIUM", "ベルギー"} ,
      {"LUXEMBOURG", "ルクセンブルグ"} ,
      {"NEW ZEALAND", "ニュージーランド"} , {"INDIA", "インド"} ,
      {"CHILE", "チリ"} , {"COLOMBIA", "コロンビア"} ,
      {"COSTA RICA", "コスタリカ"} , {"EL SALVADOR", "エルサルバドル"} ,
      {"GUATEMALA", "グアテマラ"} , {"NICARAGUA", "ニカラグア"} ,
      {"PANAMA", "パナマ"} , {"PERU", "ペルー"} ,
      {"PUERTO RICO", "プエルトリコ"} , {"VENEZUELA", "ベネズエラ"} ,
      {"YUGOSLAVIA", "ユーゴスラビア"} , {"MACEDONIA", "マケドニア"}
  };
}
