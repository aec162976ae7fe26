/*
 * Maps each service error code to its simplified Chinese message, for ResourceBundle lookup under
 * the zh_CN locale. Keys are the decimal strings of the int constants, so callers must look up
 * Integer.toString of a code, not the int itself.
 */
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
   * The first message carries a {0} slot for an argument that the caller supplies.
   */
  static final Object[][] contents =
    {
      {Integer.toString(ERR_INVALID_REF_DOC), "引用文档 {0} 无效。"},
      {Integer.toString(ERR_INVALID_DESCRIPTOR), "服务描述符无效。"},
      {Integer.toString(ERR_INVALID_OP_NAME), "操作名无效。"},
      {Integer.toString(ERR_MISSING_MANIFEST), "清单文件缺失。"},
      {Integer.toString(ERR_MISSING_DESCRIPTOR), "服务描述符缺失。"},
      {Integer.toString(ERR_MISSING_REF_DOC), "引用文档缺失。"},
      {Integer.toString(ERR_INVALID_CONTACT), "联系人信息无效。"},
      {Integer.toString(ERR_INVALID_SERVICE_ID), "服务 ID 无效。"},
      {Integer.toString(ERR_INVALID_ORG_URL), "组织 URL 无效。"},

      {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND), "未找到节点。"},
      {Integer.toString(ERR_INTERNAL_OTHER), "其它错误。"}
    };
}
