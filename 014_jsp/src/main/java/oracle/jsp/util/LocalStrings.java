package oracle.jsp.util;

import java.util.ListResourceBundle;

/** Base (English) messages of the JSP utilities; the locale bundles define the same keys. */
public class LocalStrings extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The code looks texts up by these keys, so the locale bundles must use the same ones; {0} and
   * {1} mark where arguments go.
   */
  static final Object[][] contents = {
    { "invalid_dots", "Invalid dots in the path." },
    { "no_app_path", "Cannot tell the application path of the page." },
    { "no_context_path", "cannot tell the context path from the request: requestURI: {0} pathInfo: {1}" },
    { "unsupported_encoding", "Encoding {0} not supported." },
    { "unsupported_func", "The JspWriter instance {0} does not support this function." },
  };
}
