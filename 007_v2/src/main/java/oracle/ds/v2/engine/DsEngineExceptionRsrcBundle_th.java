/*
 * Supplies Thai messages for the engine's error codes, picked by standard ResourceBundle lookup
 * through the _th suffix of the class name. Keys are decimal strings of the int codes in
 * DsEngineExceptionConstants, and a {0} in a message marks one argument slot, such as the session
 * ID that InvalidSessionException passes with ERR_INVALID_SESSION.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_th extends ListResourceBundle
                                            implements DsEngineExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The trailing comma after the last row is legal Java and adds no entry.
   */
  static final Object[][] contents =
  {
    { Integer.toString( ERR_INVALID_SESSION ),   "พารามิเตอร์ของเซสชัน {0} ไม่ถูกต้อง" },
    { Integer.toString( ERR_INVALID_ADAPTOR_DEFINITION ),   "การกำหนดอะแดปเตอร์ในบริการไม่ถูกต้อง" },
    { Integer.toString( ERR_ADAPTOR_NOT_EXIST ),   "ไม่มีอะแดปเตอร์ {0} ในบริการ" },
    { Integer.toString( ERR_ADAPTOR_CAST_ERROR ),   "อะแดปเตอร์ {0} ในบริการไม่ได้ใช้อินเตอร์เฟซของอะแดปเตอร์" },
    { Integer.toString( ERR_ADAPTOR_INSTANTIATION_FAILURE ),   "ไม่สามารถเริ่มต้นอินสแตนซ์ของอะแดปเตอร์ {0} ในบริการ" },
    { Integer.toString( ERR_ADAPTOR_ILLEGAL_ACCESS ),   "ไม่สามารถเข้าใช้อะแดปเตอร์ {0} ในบริการ" },
    { Integer.toString( ERR_DSERVICE_NOT_ENGINE_TYPE ),   "ประเภทของบริการไม่ใช่เอ็นจิน" },
    { Integer.toString( ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE ),   "ไม่สามารถเริ่มต้นอินสแตนซ์ของ classloader สำหรับอะแดปเตอร์เฉพาะของบริการได้" },
    { Integer.toString( ERR_INVALID_MESSAGE ),   "ข้อความไม่ถูกต้องในโฟลว์การรัน" },
  };
}
