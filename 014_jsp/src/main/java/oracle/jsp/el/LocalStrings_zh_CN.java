/*
 * Invalid_mapping message for the zh_CN locale, written as Unicode escapes; MessageFormat puts the
 * method lookup error into {0}.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_zh_CN extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "Invalid_mapping",
      "\u51fd\u6570\u6620\u5c04\u65e0\u6548 - \u6ca1\u6709\u6b64\u7c7b\u65b9\u6cd5: {0}" },
  };

}
