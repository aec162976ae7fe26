/*
 * Provides the Turkish texts for the same scheduler message keys, packed as a
 * java.util.ListResourceBundle that ResourceBundle.getBundle can return for the Turkish locale.
 * The static table of key and text pairs is its only data. The inherited lookup code reads that
 * table through getContents and answers getString and getObject calls from it. Keys this table
 * lacks are answered by the parent bundles in the chain that getBundle builds.
 */
package oracle.ias.scheduler.localization;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * The _tr suffix on the shared base name is how getBundle matches this class to Turkish. A
 * different class name would leave Turkish requests served by a parent bundle instead. The class
 * is final, holds no fields of its own, and adds nothing beyond getContents to what
 * ListResourceBundle and MessageIdKeyResourceBundle bring.
 */
public final class Messages_tr extends ListResourceBundle
  implements MessageIdKeyResourceBundle
{
  /**
   * The lookup map is built lazily: ListResourceBundle calls this once, when the first key is
   * requested, and copies each two-element row into its map. Every row must have a non-null String
   * key and a non-null text, otherwise building the map throws a NullPointerException. A repeated
   * key would be resolved to its last row.
   */
  public Object[][] getContents()
  {
    // Returns the single shared static table itself, so all instances and calls see identical
    // rows.
    return s_contents;
  }

  /**
   * Each key here should match a key in the other locale tables, so that a lookup finds the
   * Turkish text rather than falling back to a parent bundle. Row order does not matter because
   * lookup goes by key. Numbered placeholders such as {0} and {1} use java.text.MessageFormat
   * pattern syntax, where a literal apostrophe must be written twice. Leading and trailing spaces
   * in some texts are part of the returned value. SCH-20000 and the state words ACTIVE, PAUSED and
   * COMPLETED are the same as in the Swedish table.
   */
  private static final Object[][] s_contents =
  {
    {
      "SCH-10200", "geçersiz bildirim adı"},

    {
      "SCH-10301", "geçersiz bildirim adı; ayrılmış"},

    {
      "SCH-10302", "geçersiz ad; alfasayısal olmayan karakterler içeriyor"},

    {
      "SCH-10100", "geçersiz süre sonu; sıfır veya daha fazla olmalıdır"},

    {
      "SCH-10101", " geçersiz süre sonu; zaten sona ermiş"},

    {
      "SCH-10102", "aralık geçersiz; sıfırdan büyük olmalı"},

    {
      "SCH-10103", "pencere zaman planlaması ve süresi uyumsuz"},

    {
      "SCH-10000", "tetikleyici, yürütme eşiğiyle uyumsuz"},

    {
      "SCH-10002", "geçersiz iş gönderme; hem tetikleyici, hem de zaman çizelgesi boş olamaz"},

    {
      "SCH-10003", "geçersiz iş gönderme; hatalı sınıf adı (boş)"},

    {
      "SCH-10007", "İş gönderme işlemi geçersiz. {0} oracle.ias.scheduler.Executable arayüzünü uygulamaya almıyor."},

    {
      "SCH-10004", "ilk süre sonu karartılan pencere tarafından maskelenmelidir"},

    {
      "SCH-10005", "geçersiz iş günlük düzeyi"},

    {
      "SCH-10001", "sabit süreli zaman planlaması eşikle uyumsuz"},

    {
      "SCH-10006", "{0} sınıfı bulunamadı"},

    {
      "SCH-10400", "geçersiz durum"},

    {
      "SCH-10401", "desteklenmeyen işlem, durumla uyumsuz"},

    {
      "SCH-10402", "iptal edilemez, iptal edilebilir arayüz uygulanmıyor"},

    {
      "SCH-11000", "iş bulunamadı (iş no={0})"},

    {
      "SCH-11001", "{0}: tetikleyici değerlendirmesini atla, duraklatmadan sonra yeniden oynat"},

    {
      "SCH-11002", "{0}: değerlendirmeyi atla, daha önce başarısız olan yürütme işlemini yeniden dene"},

    {
      "SCH-11003", "{0}: {1} bildirimi değerlendiriliyor"},

    {
      "SCH-11004", "{0}: değerlendirme öncesi tetikleyici durumu {1}"},

    {
      "SCH-11005", "{0}: değerlendirme sonrası tetikleyici durumu {1}"},

    {
      "SCH-11006", "{0}: {1} koşul değerlendiriliyor"},

    {
      "SCH-11007", "{0}: tetikleyiciyi sıfırlama"},

    {
      "SCH-11008", "{0}: tetikleyici hareket geçirilmedi, iş yürütülmedi"},

    {
      "SCH-11009", "{0}: iş duraklatıldı, yürütme atlandı"},

    {
      "SCH-11010", "{0}: iş yürütülüyor"},

    {
      "SCH-11100", "{0}: yürütme öncesi iş verileri güncellenemedi, iş bulunamadı"},

    {
      "SCH-11101", "{0}: yürütme sonrası iş verileri güncellenemedi, iş bulunamadı"},

    {
      "SCH-11102", "{0}: iş yürütme ayarı başarısız oldu"},

    {
      "SCH-11103", "{0}: iş yürütülemedi"},

    {
      "SCH-11104", "{0}: iş yürütme iptal edildi"},

    {
      "SCH-11105", "{0}: iş yürütme tamamlandı, geçen süre {1}"},

    {
      "SCH-11106", "{0}: iş yürütme işlemine başla"},

    {
      "SCH-11107", "{0}: iş yürütmeyi sonlandır"},

    {
      "SCH-11108", "{0}: iş karartıldı, yürütme atlandı"},

    {
      "SCH-11109", "{0}: iş yürütme eşiği aşıldı, yürütme atlandı"},

    {
      "SCH-12000", "kuyruğa alma bildirimi başarısız oldu"},

    {
      "SCH-12001", "dağıtma bildirimi başarısız oldu"},

    {
      "SCH-12002", "etkinlik dağıtılamadı"},

    {
      "SCH-12003", "mesajdan etkinlik seçip çıkarma başarısız oldu"},

    {
      "SCH-13000", "geçersiz sıklık, {0} ms öndeğeri kullanılıyor"},

    {
      "SCH-13001", "zamanlayıcı başlatılamadı"},

    {
      "SCH-13002", "zamanlayıcı iş deposu başlatılamadı"},

    {
      "SCH-13003", "geçersiz günlük düzeyi, {0} öndeğeri kullanılıyor"},

    {
      "SCH-13004", "geçersiz eşik, {0} dk öndeğeri kullanılıyor"},

    {
      "SCH-20000", " OracleAS Job Scheduler "},

    {
      "SCH-20001", " işler "},

    {
      "SCH-20002", "job deposu sağlayıcısı uygulama sınıfı adı"},

    {
      "SCH-20003", "Zamanlayıcı istatistikleri"},

    {
      "SCH-20004", "kesinti penceresi ekler"},

    {
      "SCH-20005", "kesinti penceresi açıklaması"},

    {
      "SCH-20006", "kesinti penceresinin ne zaman geçerlilik kazanacağıyla ilgili zaman çizelgesi"},

    {
      "SCH-20007", "dakika cinsinden pencere süresi"},

    {
      "SCH-20008", "kesinti penceresini kaldırır"},

    {
      "SCH-20009", "tüm kesinti penceresi açıklamalarını listeler"},

    {
      "SCH-20010", "iş ekle"},

    {
      "SCH-20011", "iş açıklaması"},

    {
      "SCH-20012", "iş sınıfı adı"},

    {
      "SCH-20013", "Milisaniye cinsinden ilk süre sonu"},

    {
      "SCH-20014", "Milisaniye cinsinden yineleme; yineleme yoksa sıfır"},

    {
      "SCH-21000", "OracleAS zamanlayıcı işi"},

    {
      "SCH-21001", "işi duraklatır"},

    {
      "SCH-21002", "işi sürdürür"},

    {
      "SCH-21003", "işi iptal eder"},

    {
      "SCH-21004", " sürdürüldüğünde yeniden çalıştır "},

    {
      "SCH-21005", "iş açıklaması"},

    {
      "SCH-21006", "yürütülebilir program sınıfı uygulama adı"},

    {
      "SCH-21007", "işin zaman çizelgesi"},

    {
      "SCH-21010", "işin tetikleyicisi"},

    {
      "SCH-21008", "yürütme zamanı nitelikleri"},

    {
      "SCH-21009", "işin durumu"},

    {
      "SCH-21011", "işin günlük düzeyi. Olası değerler: ALL, OFF, SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST"},

    {
      "SCH-21012", "yürütmenin başarısız olması durumunda iş yürütmenin yeniden deneneceği dakika cinsinden süre"},

    {
      "SCH-21013", "iş yürütme atlandıktan sonra zamanlanan yürütmeyi izleyen süre (milisaniye olarak)"},

    {
      "SCH-21014", "İş İstatistikleri"},

    {
      "SCH-21015", "ACTIVE"},

    {
      "SCH-21016", "PAUSED"},

    {
      "SCH-21017", "COMPLETED"}

  };
}
