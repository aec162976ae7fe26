/*
 * Supplies Traditional Chinese messages for the engine error codes, picked by the _zh_TW suffix.
 * It holds the same nine keys as the Thai, Turkish and Simplified Chinese bundles, each built with
 * Integer.toString from a DsEngineExceptionConstants code.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_zh_TW extends ListResourceBundle
                                               implements DsEngineExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every value is a String, so getString returns it for any of these keys without a cast failure.
   */
  static final Object[][] contents =
  {
    { Integer.toString( ERR_INVALID_SESSION ), "階段作業參數 {0} 無效." },
    { Integer.toString( ERR_INVALID_ADAPTOR_DEFINITION ), "服務的配接器定義無效" },
    { Integer.toString( ERR_ADAPTOR_NOT_EXIST ), "服務的配接器 {0} 不存在." },
    { Integer.toString( ERR_ADAPTOR_CAST_ERROR ), "服務的配接器 {0} 未實行配接器介面." },
    { Integer.toString( ERR_ADAPTOR_INSTANTIATION_FAILURE ), "無法建立服務的配接器 {0}." },
    { Integer.toString( ERR_ADAPTOR_ILLEGAL_ACCESS ), "無法存取服務的配接器 {0}." },
    { Integer.toString( ERR_DSERVICE_NOT_ENGINE_TYPE ), "服務類型不是引擎類型." },
    { Integer.toString( ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE ), "無法建立服務特定的配接器類別載入器." },
    { Integer.toString( ERR_INVALID_MESSAGE ), "執行流程中的訊息無效." }
  };
}
