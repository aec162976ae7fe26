package oracle.jsp.el;

import java.util.ListResourceBundle;

/**
 * Base (English) messages of the expression language support; the locale bundles define the
 * same keys.
 */
public class LocalStrings extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  /**
   * {0} is the method named in the function mapping.
   */
  static final Object[][] contents = {
    { "Invalid_mapping", "Invalid function mapping - method does not exist: {0}" },
  };
}
