package oracle.jsp.webutil.tagutil;

import java.util.ListResourceBundle;

/** 
 * Error strings used by the tag library.
 */

public class LocalStrings_zh_CN extends ListResourceBundle 
{

  /**
   * Simplified Chinese messages. The {0} placeholders are filled in by MessageFormat, so they must
   * stay in each translation.
   */
  public Object[][] getContents() {
    return contents;
  }


  // the keys should not be translated, they are looked up by the code.

  static final Object[][] contents = {

    {"invalid_dots",
     "\u8DEF\u5F84\u4E2D\u5B58\u5728\u65E0\u6548\u7684\u70B9\u3002"},
    {"no_app_path",
     "\u65E0\u6CD5\u786E\u5B9A\u9875\u7684\u5E94\u7528\u7A0B\u5E8F\u8DEF\u5F84\u3002"},
    {"res_not_found",
     "\u627E\u4E0D\u5230\u8D44\u6E90 {0}\u3002"},
    {"null_or_empty",
     "{0} \u4E3A\u7A7A\u503C\u6216\u7A7A\u3002"},
    {"err_opening_url",
     "\u6253\u5F00 {0} \u65F6\u51FA\u9519\u3002"}
  };
}
