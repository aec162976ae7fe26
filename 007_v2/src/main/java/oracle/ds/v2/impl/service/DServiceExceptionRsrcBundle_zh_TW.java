package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

/**
 * This Resource Bundle object defines message codes and their
 * respective messages for DServiceException.
 */

public class DServiceExceptionRsrcBundle_zh_TW extends ListResourceBundle
    implements DServiceExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are decimal code strings such as "801" and match the zh_CN bundle entry for entry.
   * Message 801 takes one argument as {0}.
   */
  static final Object[][] contents =
    {
      {Integer.toString(801), "參考文件 {0} 無效."},
      {Integer.toString(802), "服務描述區無效."},
      {Integer.toString(803), "作業名稱無效."},
      {Integer.toString(804), "沒有 Manifest 檔案."},
      {Integer.toString(805), "沒有服務描述區."},
      {Integer.toString(806), "沒有參考文件."},
      {Integer.toString(807), "連絡人資訊無效."},
      {Integer.toString(808), "服務 Id 無效."},
      {Integer.toString(809), "組織 URL 無效."},

      {Integer.toString(898), "找不到節點."},
      {Integer.toString(899), "其他錯誤."}
    };
}
