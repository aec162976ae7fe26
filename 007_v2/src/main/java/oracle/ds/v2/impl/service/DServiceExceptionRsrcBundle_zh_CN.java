package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

/**
 * This Resource Bundle object defines message codes and their respective
 * messages for DServiceException.
 */

public class DServiceExceptionRsrcBundle_zh_CN extends ListResourceBundle
    implements DServiceExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are the decimal strings of the codes, such as "801", so lookups must use Integer.toString
   * of the code. Entry {0} is filled from the exception's argument.
   */
  static final Object[][] contents =
    {
      {Integer.toString(801), "引用文档 {0} 无效。"},
      {Integer.toString(802), "服务描述符无效。"},
      {Integer.toString(803), "操作名无效。"},
      {Integer.toString(804), "清单文件缺失。"},
      {Integer.toString(805), "服务描述符缺失。"},
      {Integer.toString(806), "引用文档缺失。"},
      {Integer.toString(807), "联系人信息无效。"},
      {Integer.toString(808), "服务 ID 无效。"},
      {Integer.toString(809), "组织 URL 无效。"},

      {Integer.toString(898), "未找到节点。"},
      {Integer.toString(899), "其它错误。"}
    };
}
