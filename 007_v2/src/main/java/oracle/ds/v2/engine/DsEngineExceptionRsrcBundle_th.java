package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Thai messages for engine exceptions. ResourceBundle picks this class when the requested locale
 * is th.
 */
public class DsEngineExceptionRsrcBundle_th extends ListResourceBundle
                                            implements DsEngineExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are message numbers as decimal strings: 1000 is stored as "1000". Lookups must use that
   * string form. {0} is a MessageFormat placeholder filled from the exception argument.
   */
  static final Object[][] contents =
  {
    { Integer.toString( 1000 ),   "พารามิเตอร์ของเซสชัน {0} ไม่ถูกต้อง" },
    { Integer.toString( 1001 ),   "การกำหนดอะแดปเตอร์ในบริการไม่ถูกต้อง" },
    { Integer.toString( 1002 ),   "ไม่มีอะแดปเตอร์ {0} ในบริการ" },
    { Integer.toString( 1003 ),   "อะแดปเตอร์ {0} ในบริการไม่ได้ใช้อินเตอร์เฟซของอะแดปเตอร์" },
    { Integer.toString( 1004 ),   "ไม่สามารถเริ่มต้นอินสแตนซ์ของอะแดปเตอร์ {0} ในบริการ" },
    { Integer.toString( 1005 ),   "ไม่สามารถเข้าใช้อะแดปเตอร์ {0} ในบริการ" },
    { Integer.toString( 1006 ),   "ประเภทของบริการไม่ใช่เอ็นจิน" },
    { Integer.toString( 1007 ),   "ไม่สามารถเริ่มต้นอินสแตนซ์ของ classloader สำหรับอะแดปเตอร์เฉพาะของบริการได้" },
    { Integer.toString( 1008 ),   "ข้อความไม่ถูกต้องในโฟลว์การรัน" },
  };
}
