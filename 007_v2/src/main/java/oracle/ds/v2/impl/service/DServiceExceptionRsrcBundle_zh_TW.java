/*
 * Maps each service error code to its traditional Chinese message, for ResourceBundle lookup under
 * the zh_TW locale, using the same codes as the zh_CN bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

/**
 * This Resource Bundle object defines message codes and their
 * respective messages for DServiceException.
 */

public class DServiceExceptionRsrcBundle_zh_TW extends ListResourceBundle
    implements DServiceExceptionConstants
{
  /**
   * Returns the static table itself, not a copy; ListResourceBundle reads it when building its
   * lookup map.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are Integer.toString of each constant, so a lookup by code must use that decimal string.
   */
  static final Object[][] contents =
    {
      {Integer.toString(ERR_INVALID_REF_DOC), "參考文件 {0} 無效."},
      {Integer.toString(ERR_INVALID_DESCRIPTOR), "服務描述區無效."},
      {Integer.toString(ERR_INVALID_OP_NAME), "作業名稱無效."},
      {Integer.toString(ERR_MISSING_MANIFEST), "沒有 Manifest 檔案."},
      {Integer.toString(ERR_MISSING_DESCRIPTOR), "沒有服務描述區."},
      {Integer.toString(ERR_MISSING_REF_DOC), "沒有參考文件."},
      {Integer.toString(ERR_INVALID_CONTACT), "連絡人資訊無效."},
      {Integer.toString(ERR_INVALID_SERVICE_ID), "服務 Id 無效."},
      {Integer.toString(ERR_INVALID_ORG_URL), "組織 URL 無效."},

      {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND), "找不到節點."},
      {Integer.toString(ERR_INTERNAL_OTHER), "其他錯誤."}
    };
}
