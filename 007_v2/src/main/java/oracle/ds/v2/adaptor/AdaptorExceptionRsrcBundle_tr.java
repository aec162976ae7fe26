package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Turkish translations for error code to error message mappings.
 * <p>
 * The key of each entry is Integer.toString(code), where code is the numeric error code.
 *
 * @see AdaptorExceptionConstants
 */
public class AdaptorExceptionRsrcBundle_tr extends ListResourceBundle
  implements AdaptorExceptionConstants
{
  /**
   * ResourceBundle picks this class for Turkish locales by its _tr suffix, and the keys must equal
   * Integer.toString of the error code, such as "5008". The texts for 5008 and 5014 contain a
   * doubled apostrophe. Under MessageFormat that pair prints as a single apostrophe, and a lone
   * apostrophe would instead begin quoted text that suppresses {0}-style placeholders.
   */
  public Object[][] getContents()
  {
    // The static table is returned directly. Entry 5011 has the {0} slot that the other locales
    // define, and keys not listed fall back to the parent bundle.
    return contents;
  }
  
  /**
   * Localized messages, keyed by error code.
   */

  static final Object[][] contents =
  {
    { Integer.toString(5000),
        "Adaptör parametresi geçerli değil." },
    { Integer.toString(5001),
        "Kısımlar eşleştirme işlemi başarısız oldu."},
    { Integer.toString(5002),
        "Kısımlar eşleştirmesi yaratılamadı"},
    { Integer.toString(5003),
        "Kısım eşleştirme işlemi başarısız oldu."},
    { Integer.toString(5004),
        "Kısım eşleştirme işlemi, kaynak kısım türü Öğe olmadığı için başarısız oldu" },
      { Integer.toString(5005),
          "HTTP işlemi gerçekleştirilirken bir ağ hatası oluştu." },    
      { Integer.toString(5006),
          "Sunucudaki HTTP girdi veri akımı kapatıldı." },
      { Integer.toString(5007),
          "HTTP girdi veri akımı XML formatına dönüştürülemedi."},
      { Integer.toString(5008),
          "HTTP girdi veri akımı DsMesajı''ndaki bir Kısım'a dönüştürülemedi." },
      { Integer.toString(5009),
          "Hizmet metaverileri alınırken dahili hata oluştu." },
      { Integer.toString(5010),
          "HTTPBağlantı nesnesi yürütme sırasında kayboluyor." },
    { Integer.toString(5011),
        "Tanımlanan xslt {0} alınamadığı için kısım eşleştirmesi yaratılamadı."},
    { Integer.toString(5012),
        "Kaynak kısmı tanımlı olmadığı için kısımlar eşleştirmesi yaratılamadı." },
    { Integer.toString(5013),
        "Hedef kısımda tanımlanmış hem tür hem de öğe olduğu için kısımlar eşleştirmesi yaratılamadı." },
      { Integer.toString(5014),
          "DsKısımEşleştimeAdaptörü''nün çalıştırılması kodlama stili alınamadığı için başarısız oldu." },
      { Integer.toString(5100),
          "SOAP PA, SOAP sunucusundan SOAP Hatası aldı" },
      { Integer.toString(5101),
          "SOAP isteği marshalling işlemi başarısız oldu." },
      { Integer.toString(5102),
          "SOAP yanıtı unmarshalling işlemi başarısız oldu." }
  };
}
