/*
 * Traditional Chinese message table for the LocalStrings bundle. ResourceBundle selects it for the
 * zh_TW locale and reads it through getContents.
 */
package oracle.jsp.util;

import java.util.ListResourceBundle;

/**
  * The message strings for this package.
  */

public class LocalStrings_zh_TW extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this to load its table; the returned array is the shared static one,
   * not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each entry pairs a lookup key with its text.
   */
  static final Object[][] contents = 
  {
    // LOCALIZE THE VALUES IN THE FOLLOWING ARRAY
    {"invalid_dots", "\u8def\u5f91\u4e2d\u6709\u7121\u6548\u7684\u9ede."},
    {"no_app_path", "\u7121\u6cd5\u5224\u65b7\u9801\u9762\u7684\u61c9\u7528\u7a0b" + 
                    "\u5f0f\u8def\u5f91."},
    {"no_context_path", "\u7121\u6cd5\u6839\u64da\u8981\u6c42\u7269\u4ef6\u5224" + 
                        "\u65b7\u76f8\u95dc\u8cc7\u8a0a\u74b0\u5883\u8def\u5f91: " + 
                        "requestURI: {0} pathInfo: {1}"},
    {"unsupported_encoding", "\u4e0d\u652f\u63f4 {0} \u7de8\u78bc."},
    {"unsupported_func", "JspWriter \u57f7\u884c\u8655\u7406 {0} \u4e0d\u652f\u63f4" + 
                         "\u6b64\u51fd\u6578."}
  };
}
