/*
 * Provides Turkish error texts for the adaptor error codes, chosen by ResourceBundle.getBundle for
 * a Turkish locale. Each row keys a message by the decimal string of a code from
 * AdaptorExceptionConstants. Two messages contain a doubled apostrophe, which
 * java.text.MessageFormat reads as one literal apostrophe. The bundle returns the text unchanged,
 * so the pair only collapses when the text is formatted.
 */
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
   * Overrides the single abstract method of ListResourceBundle. The base class reads these rows
   * once, on the first lookup, and serves every later getString from its own table.
   */
  public Object[][] getContents()
  {
    // Returns the static table directly. Because the base class has already copied it, a change to
    // the array after the first lookup would not show in that bundle instance's results.
    return contents;
  }
  
  /**
   * Localized messages, keyed by error code.
   */

  static final Object[][] contents =
  {
    { Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
        "Adaptör parametresi geçerli değil." },
    { Integer.toString(ERR_CANNOT_MAP_PARTS),
        "Kısımlar eşleştirme işlemi başarısız oldu."},
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
        "Kısımlar eşleştirmesi yaratılamadı"},
    { Integer.toString(ERR_CANNOT_MAP_PART),
        "Kısım eşleştirme işlemi başarısız oldu."},
    { Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
        "Kısım eşleştirme işlemi, kaynak kısım türü Öğe olmadığı için başarısız oldu" },
      { Integer.toString(ERR_HTTP_NETWORK_ERROR),
          "HTTP işlemi gerçekleştirilirken bir ağ hatası oluştu." },    
      { Integer.toString(ERR_HTTP_STREAM_CLOSED),
          "Sunucudaki HTTP girdi veri akımı kapatıldı." },
      { Integer.toString(ERR_HTTP_STREAM_TO_XML),
          "HTTP girdi veri akımı XML formatına dönüştürülemedi."},
      { Integer.toString(ERR_HTTP_STREAM_TO_PART),
          "HTTP girdi veri akımı DsMesajı''ndaki bir Kısım'a dönüştürülemedi." },
      { Integer.toString(ERR_ADAPTOR_INTERNAL),
          "Hizmet metaverileri alınırken dahili hata oluştu." },
      { Integer.toString(ERR_CONNECTION_HANDLE_LOST),
          "HTTPBağlantı nesnesi yürütme sırasında kayboluyor." },
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
        "Tanımlanan xslt {0} alınamadığı için kısım eşleştirmesi yaratılamadı."},
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
        "Kaynak kısmı tanımlı olmadığı için kısımlar eşleştirmesi yaratılamadı." },
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
        "Hedef kısımda tanımlanmış hem tür hem de öğe olduğu için kısımlar eşleştirmesi yaratılamadı." },
      { Integer.toString(ERR_ENCODING_STYLE_ERROR),
          "DsKısımEşleştimeAdaptörü''nün çalıştırılması kodlama stili alınamadığı için başarısız oldu." },
      { Integer.toString(ERR_SOAP_FAULT),
          "SOAP PA, SOAP sunucusundan SOAP Hatası aldı" },
      { Integer.toString(ERR_INVALID_SOAP_REQUEST),
          "SOAP isteği marshalling işlemi başarısız oldu." },
      { Integer.toString(ERR_INVALID_SOAP_RESPONSE),
          "SOAP yanıtı unmarshalling işlemi başarısız oldu." }
  };
}
