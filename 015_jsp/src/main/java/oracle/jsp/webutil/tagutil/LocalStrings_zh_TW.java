package oracle.jsp.webutil.tagutil;

import java.util.ListResourceBundle;

/** 
 * Error strings used by the tag library.
 */

public class LocalStrings_zh_TW extends ListResourceBundle 
{

  /**
   * Traditional Chinese messages. The keys must match those looked up in TagUtil and JmlTransform.
   */
  public Object[][] getContents() {
    return contents;
  }


  // the keys should not be translated, they are looked up by the code.

  static final Object[][] contents = {

    {"invalid_dots",
     "\u8DEF\u5F91\u4E2D\u6709\u7121\u6548\u7684\u53E5\u865F (.)."},
    {"no_app_path",
     "\u7121\u6CD5\u5224\u65B7\u9801\u9762\u7684\u61C9\u7528\u7A0B\u5F0F\u8DEF\u5F91."},
    {"res_not_found",
     "\u627E\u4E0D\u5230\u8CC7\u6E90 {0}."},
    {"null_or_empty",
     "\u7A7A\u503C\u6216\u7A7A\u7684 {0}."},
    {"err_opening_url",
     "\u958B\u555F {0} \u6642\u767C\u751F\u932F\u8AA4."}
  };
}
