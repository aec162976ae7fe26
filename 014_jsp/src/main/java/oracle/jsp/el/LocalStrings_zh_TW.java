/*
 * Invalid_mapping message for the zh_TW locale, written as Unicode escapes; MessageFormat puts the
 * method lookup error into {0}.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_zh_TW extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "Invalid_mapping",
      "\u7121\u6548\u7684\u51fd\u6578\u5c0d\u61c9 - \u6c92\u6709\u6b64\u7a2e\u65b9\u6cd5: {0}" },
  };

}
