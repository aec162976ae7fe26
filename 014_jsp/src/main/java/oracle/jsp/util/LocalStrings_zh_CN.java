/*
 * Simplified Chinese message table for the LocalStrings bundle, used for the zh_CN locale. Its
 * five keys match those of the other locale tables.
 */
package oracle.jsp.util;

import java.util.ListResourceBundle;

/**
  * The message strings for this package.
  */

public class LocalStrings_zh_CN extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Only the values are escaped. The keys and the requestURI and pathInfo labels are plain ASCII,
   * and {0} and {1} are left for message arguments.
   */
  static final Object[][] contents = 
  {
    // LOCALIZE THE VALUES IN THE FOLLOWING ARRAY
    {"invalid_dots", "\u8def\u5f84\u4e2d\u5b58\u5728\u65e0\u6548\u7684\u70b9" + 
                     "\u3002"},
    {"no_app_path", "\u65e0\u6cd5\u786e\u5b9a\u9875\u7684\u5e94\u7528\u7a0b" + 
                    "\u5e8f\u8def\u5f84\u3002"},
    {"no_context_path", "\u65e0\u6cd5\u6839\u636e\u8bf7\u6c42\u5bf9\u8c61" + 
                        "\u786e\u5b9a\u4e0a\u4e0b\u6587\u8def\u5f84: " + 
                        "requestURI: {0} pathInfo: {1}"},
    {"unsupported_encoding", "\u4e0d\u652f\u6301 {0} \u7f16\u7801\u3002"},
    {"unsupported_func", "JspWriter \u5b9e\u4f8b {0} \u4e0d\u652f\u6301" + 
                         "\u6b64\u51fd\u6570\u3002"}
  };
}
