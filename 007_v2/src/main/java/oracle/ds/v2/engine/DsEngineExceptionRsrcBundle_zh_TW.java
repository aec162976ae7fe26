package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese messages for engine exceptions, used for the zh_TW locale.
 */
public class DsEngineExceptionRsrcBundle_zh_TW extends ListResourceBundle
                                               implements DsEngineExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are decimal strings of the message numbers, such as "1008". Each {0} receives the
   * exception argument.
   */
  static final Object[][] contents =
  {
    { Integer.toString( 1000 ), "階段作業參數 {0} 無效." },
    { Integer.toString( 1001 ), "服務的配接器定義無效" },
    { Integer.toString( 1002 ), "服務的配接器 {0} 不存在." },
    { Integer.toString( 1003 ), "服務的配接器 {0} 未實行配接器介面." },
    { Integer.toString( 1004 ), "無法建立服務的配接器 {0}." },
    { Integer.toString( 1005 ), "無法存取服務的配接器 {0}." },
    { Integer.toString( 1006 ), "服務類型不是引擎類型." },
    { Integer.toString( 1007 ), "無法建立服務特定的配接器類別載入器." },
    { Integer.toString( 1008 ), "執行流程中的訊息無效." }
  };
}
