package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese messages for engine exceptions, used for the zh_CN locale.
 */
public class DsEngineExceptionRsrcBundle_zh_CN extends ListResourceBundle
                                              implements DsEngineExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are decimal strings of the message numbers, such as "1005". Each {0} receives the
   * exception argument through MessageFormat.
   */
  static final Object[][] contents =
  {
    { Integer.toString( 1000 ),   "会话参数 {0} 无效。" },
    { Integer.toString( 1001 ),   "服务中的适配器定义无效" },
    { Integer.toString( 1002 ),   "服务中的适配器 {0} 不存在。" },
    { Integer.toString( 1003 ),   "服务中的适配器 {0} 未实现适配器接口。" },
    { Integer.toString( 1004 ),   "服务中的适配器 {0} 无法实例化。" },
    { Integer.toString( 1005 ),   "无法访问服务中的适配器 {0}。" },
    { Integer.toString( 1006 ),   "服务类型不属于引擎类型。" },
    { Integer.toString( 1007 ),   "无法对服务专用的适配器 classloader 进行实例化。" },
    { Integer.toString( 1008 ),   "该消息在执行流程期间无效。" }
  };
}
