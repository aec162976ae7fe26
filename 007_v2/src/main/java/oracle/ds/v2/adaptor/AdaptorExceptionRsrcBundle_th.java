/*
 * Holds the Thai wording of the adaptor error messages in ListResourceBundle form, with one {key,
 * message} pair per row. Keys are the int constants of AdaptorExceptionConstants turned into
 * decimal strings, so a caller must convert the code the same way before calling getString. The
 * Thai text sits directly in the Java source, so the file must be compiled with an encoding that
 * matches the one it was saved in.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Thai translations for error code to error message mappings.
 * <p>
 * The key of each entry is Integer.toString(code), where code is the numeric error code.
 *
 * @see AdaptorExceptionConstants
 */
public class AdaptorExceptionRsrcBundle_th extends ListResourceBundle
  implements AdaptorExceptionConstants
{
  /**
   * Supplies the rows that ListResourceBundle turns into its key-to-message lookup the first time
   * any key is requested. Later requests use that table and do not call this again.
   */
  public Object[][] getContents()
  {
    // Hands back the same static array on each call, with the {0} in the XSL entry left as a
    // placeholder; the bundle itself performs no substitution.
    return contents;
  }
  
  /**
   * Localized messages, keyed by error code.
   */

  static final Object[][] contents =
  {
    { Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
        "พารามิเตอร์ของอะแดปเตอร์ไม่ถูกต้อง" },
    { Integer.toString(ERR_CANNOT_MAP_PARTS),
        "การทำงานของการแมปส่วนข้อมูลล้มเหลว"},
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
        "การสร้างการแมปส่วนข้อมูลล้มเหลว"},
    { Integer.toString(ERR_CANNOT_MAP_PART),
        "การทำงานของการแมปส่วนข้อมูลล้มเหลว"},
    { Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT), 
        "การทำงานของการแมปส่วนข้อมูลล้มเหลว เนื่องจากส่วนที่มาไม่ใช่ประเภทอีลิเมนต์" },
      { Integer.toString(ERR_HTTP_NETWORK_ERROR),
          "เกิดข้อผิดพลาดของเน็ตเวิร์กระหว่างการทำงานของ HTTP" },    
      { Integer.toString(ERR_HTTP_STREAM_CLOSED),
          "สตรีมอินพุต HTTP จากเซิร์ฟเวอร์ถูกปิด" },
      { Integer.toString(ERR_HTTP_STREAM_TO_XML),
          "ไม่สามารถแปลงสตรีมอินพุต HTTP เป็นรูปแบบ XML"},
      { Integer.toString(ERR_HTTP_STREAM_TO_PART),
          "ไม่สามารถแปลงสตรีมอินพุต HTTP เป็นส่วนใน DsMessage" },
      { Integer.toString(ERR_ADAPTOR_INTERNAL),
          "เกิดข้อผิดพลาดภายในขณะดึงเมตะดาต้าของบริการ" },
      { Integer.toString(ERR_CONNECTION_HANDLE_LOST),
          "ออบเจกต์ HTTPConnection หายไปขณะรัน" },
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
        "การสร้างการแมปส่วนข้อมูลล้มเหลว เนื่องจากไม่สามารถดึงข้อมูล xslt {0}"},
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
        "การสร้างการแมปส่วนข้อมูลล้มเหลว เนื่องจากไม่ได้กำหนดส่วนที่มา" },
    { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT), 
        "การสร้างการแมปส่วนข้อมูลล้มเหลว เนื่องจากส่วนปลายทางมีการกำหนดทั้งประเภทและอีลิเมนต์" },
      { Integer.toString(ERR_ENCODING_STYLE_ERROR),
          "กระบวนการของ DsPartMapAdaptor ทำงานล้มเหลว เนื่องจากเกิดข้อผิดพลาดในการดึงสไตล์การเข้ารหัส" },
      { Integer.toString(ERR_SOAP_FAULT),
          "SOAP PA ได้รับข้อผิดพลาด SOAP จากเซิร์ฟเวอร์ SOAP" },
      { Integer.toString(ERR_INVALID_SOAP_REQUEST),
          "การมาร์แชลคำขอ SOAP ล้มเหลว" },
      { Integer.toString(ERR_INVALID_SOAP_RESPONSE),
          "การมาร์แชลการตอบกลับ SOAP ล้มเหลว" }
  };
}
