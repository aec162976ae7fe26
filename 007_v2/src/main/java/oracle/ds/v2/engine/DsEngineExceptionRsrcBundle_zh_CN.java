/*
 * Supplies Simplified Chinese messages for the engine error codes, picked by the _zh_CN suffix
 * under ResourceBundle lookup. Keys are the decimal strings of DsEngineExceptionConstants codes
 * and match the other locale bundles row for row, so a code added to the constants needs its own
 * row here before it has a message in this locale.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_zh_CN extends ListResourceBundle
                                              implements DsEngineExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { Integer.toString( ERR_INVALID_SESSION ),   "会话参数 {0} 无效。" },
    { Integer.toString( ERR_INVALID_ADAPTOR_DEFINITION ),   "服务中的适配器定义无效" },
    { Integer.toString( ERR_ADAPTOR_NOT_EXIST ),   "服务中的适配器 {0} 不存在。" },
    { Integer.toString( ERR_ADAPTOR_CAST_ERROR ),   "服务中的适配器 {0} 未实现适配器接口。" },
    { Integer.toString( ERR_ADAPTOR_INSTANTIATION_FAILURE ),   "服务中的适配器 {0} 无法实例化。" },
    { Integer.toString( ERR_ADAPTOR_ILLEGAL_ACCESS ),   "无法访问服务中的适配器 {0}。" },
    { Integer.toString( ERR_DSERVICE_NOT_ENGINE_TYPE ),   "服务类型不属于引擎类型。" },
    { Integer.toString( ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE ),   "无法对服务专用的适配器 classloader 进行实例化。" },
    { Integer.toString( ERR_INVALID_MESSAGE ),   "该消息在执行流程期间无效。" }
  };
}
