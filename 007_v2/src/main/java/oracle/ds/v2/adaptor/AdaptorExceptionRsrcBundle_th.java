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
   * ResourceBundle loads this class for Thai locales through its _th suffix. The keys are Strings
   * made by Integer.toString, so a lookup with "5004" succeeds while one with an Integer does not.
   * Codes absent from this table fall back to the parent bundle in the locale chain.
   */
  public Object[][] getContents()
  {
    // The static array is returned without copying. The 5011 text keeps the {0} placeholder, so
    // callers pass the same argument whatever the language.
    return contents;
  }
  
  /**
   * Localized messages, keyed by error code.
   */

  static final Object[][] contents =
  {
    { Integer.toString(5000),
        "พารามิเตอร์ของอะแดปเตอร์ไม่ถูกต้อง" },
    { Integer.toString(5001),
        "การทำงานของการแมปส่วนข้อมูลล้มเหลว"},
    { Integer.toString(5002),
        "การสร้างการแมปส่วนข้อมูลล้มเหลว"},
    { Integer.toString(5003),
        "การทำงานของการแมปส่วนข้อมูลล้มเหลว"},
    { Integer.toString(5004), 
        "การทำงานของการแมปส่วนข้อมูลล้มเหลว เนื่องจากส่วนที่มาไม่ใช่ประเภทอีลิเมนต์" },
      { Integer.toString(5005),
          "เกิดข้อผิดพลาดของเน็ตเวิร์กระหว่างการทำงานของ HTTP" },    
      { Integer.toString(5006),
          "สตรีมอินพุต HTTP จากเซิร์ฟเวอร์ถูกปิด" },
      { Integer.toString(5007),
          "ไม่สามารถแปลงสตรีมอินพุต HTTP เป็นรูปแบบ XML"},
      { Integer.toString(5008),
          "ไม่สามารถแปลงสตรีมอินพุต HTTP เป็นส่วนใน DsMessage" },
      { Integer.toString(5009),
          "เกิดข้อผิดพลาดภายในขณะดึงเมตะดาต้าของบริการ" },
      { Integer.toString(5010),
          "ออบเจกต์ HTTPConnection หายไปขณะรัน" },
    { Integer.toString(5011),
        "การสร้างการแมปส่วนข้อมูลล้มเหลว เนื่องจากไม่สามารถดึงข้อมูล xslt {0}"},
    { Integer.toString(5012),
        "การสร้างการแมปส่วนข้อมูลล้มเหลว เนื่องจากไม่ได้กำหนดส่วนที่มา" },
    { Integer.toString(5013), 
        "การสร้างการแมปส่วนข้อมูลล้มเหลว เนื่องจากส่วนปลายทางมีการกำหนดทั้งประเภทและอีลิเมนต์" },
      { Integer.toString(5014),
          "กระบวนการของ DsPartMapAdaptor ทำงานล้มเหลว เนื่องจากเกิดข้อผิดพลาดในการดึงสไตล์การเข้ารหัส" },
      { Integer.toString(5100),
          "SOAP PA ได้รับข้อผิดพลาด SOAP จากเซิร์ฟเวอร์ SOAP" },
      { Integer.toString(5101),
          "การมาร์แชลคำขอ SOAP ล้มเหลว" },
      { Integer.toString(5102),
          "การมาร์แชลการตอบกลับ SOAP ล้มเหลว" }
  };
}
