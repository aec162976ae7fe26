/*
 * Supplies Simplified Chinese text for the loader configuration error messages, which
 * ResourceBundle.getBundle chooses for the zh_CN locale from the class name suffix.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

/**
 * Error message text.
 */

public class ConfigurationText_zh_CN extends ListResourceBundle
{ 
   /**
    * The code.source.not.found pattern starts with {2}, the location, then {1} and {0}. Argument
    * indexes stay the same as in the other locales, and only their order in the sentence changes.
    */
   private static final Object[][] text =
   {
      {"code.source.root.not.found", "代码源根路径 \"{0}\" 不存在。"},
      {"code.source.not.found", "找不到 {2} 中的共享库 \"{1}\" 的代码源 \"{0}\"。"},
      {"code.source.star.not.allowed", "当 library-compatible=\"true\" 时不允许 Code-source path=\"*\"。"},
      {"parent.not.found", "找不到父加载器 \"{0}:{1}\"。"},
      {"library.name.required", "未定义共享库的名称。"},
      {"version.number.required", "未定义共享库的版本号。"},
      {"shared.library.sub.element.required", "在 {1} 的共享库 \"{0}\" 中至少应有一个代码源或导入共享库元素。"},
      {"duplicate.import", "共享库 \"{0}\" 已多次导入。"},
      {"shared.library.not.found", "找不到共享库 \"{0}\"。"},
      {"shared.library.version.min.not.found", "找不到最低版本 {1} 的共享库 \"{0}\"。找到的是 {2}。"},
      {"shared.library.version.max.not.found", "找不到最高版本 {1} 的共享库 \"{0}\"。找到的是 {2}。"},
      {"shared.library.version.not.found", "找不到指定范围: {1} 到 {2} 之间的版本的共享库 \"{0}\"。找到的是 {3}。"}
   };

   public Object[][] getContents()
   {
      return text;
   }

} // End ConfigurationText_zh_CN
