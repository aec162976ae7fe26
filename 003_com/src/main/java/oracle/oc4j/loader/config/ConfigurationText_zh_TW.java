/*
 * Supplies Traditional Chinese text for the loader configuration error messages, which
 * ResourceBundle.getBundle chooses for the zh_TW locale from the class name suffix.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

/**
 * Error message text.
 */

public class ConfigurationText_zh_TW extends ListResourceBundle
{ 
   /**
    * shared.library.version.not.found takes four arguments, {0} to {3}, while the min and max
    * variants take three.
    */
   private static final Object[][] text =
   {
      {"code.source.root.not.found", "程式碼來源根目錄路徑 \"{0}\" 不存在."},
      {"code.source.not.found", "在 {2} 找不到共用程式庫 \"{1}\" 的程式碼來源 \"{0}\"."},
      {"code.source.star.not.allowed", "程式庫相容=\"true\" 時, 不允許程式碼來源路徑=\"*\"."},
      {"parent.not.found", "找不到父項載入器 \"{0}:{1}\"."},
      {"library.name.required", "未定義共用的程式庫名稱."},
      {"version.number.required", "未定義共用的程式庫版本號碼."},
      {"shared.library.sub.element.required", "{1} 中的共用程式庫 \"{0}\" 至少需要一個 code-source 或 import-shared-library 元素."},
      {"duplicate.import", "共用的程式庫 \"{0}\" 已匯入一次以上."},
      {"shared.library.not.found", "找不到共用的程式庫 \"{0}\"."},
      {"shared.library.version.min.not.found", "找不到最小版本為 {1} 的共用的程式庫 \"{0}\". 找到 {2}."},
      {"shared.library.version.max.not.found", "找不到最大版本為 {1} 的共用的程式庫 \"{0}\". 找到 {2}."},
      {"shared.library.version.not.found", "找不到版本在以下之指定範圍內的共用的程式庫 \"{0}\": {1} 到 {2}. 找到 {3}."}
   };

   /**
    * Returns the same static array on every call, and ListResourceBundle reads it once, when the
    * bundle first needs its keys, so the table is not rebuilt for each lookup.
    */
   public Object[][] getContents()
   {
      return text;
   }

} // End ConfigurationText_zh_TW
