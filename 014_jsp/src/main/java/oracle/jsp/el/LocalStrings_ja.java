/*
 * Supplies Invalid_mapping for the ja locale, with the characters written as Unicode escapes so
 * the source stays ASCII; MessageFormat fills {0} with the method lookup error.
 */
package oracle.jsp.el;

import java.util.ListResourceBundle;

public class LocalStrings_ja extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "Invalid_mapping",
      "\u7121\u52b9\u306a\u95a2\u6570\u30de\u30c3\u30d4\u30f3\u30b0 - \u305d\u306e\u3088\u3046\u306a\u30e1\u30bd\u30c3\u30c9\u306f\u3042\u308a\u307e\u305b\u3093: {0}" },
  };

}
