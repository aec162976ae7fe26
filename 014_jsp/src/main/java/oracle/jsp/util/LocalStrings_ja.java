/*
 * Japanese message table for the LocalStrings bundle, which ResourceBundle loads for Japanese
 * locales. ListResourceBundle calls getContents to build its key lookup, so the keys here must
 * match the other locale tables; a key missing here falls back to the parent bundle.
 */
package oracle.jsp.util;

import java.util.ListResourceBundle;

/**
  * The message strings for this package.
  */

public class LocalStrings_ja extends ListResourceBundle
{

  /**
   * Hands back the shared static array itself, not a copy, so callers must not modify it.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The values are Unicode escapes, which the compiler turns into characters. The + pieces join
   * into one constant per key, and {0} and {1} are argument slots.
   */
  static final Object[][] contents = 
  {
    // LOCALIZE THE VALUES IN THE FOLLOWING ARRAY
    {"invalid_dots", "\u30d1\u30b9\u306b\u7121\u52b9\u306a\u30c9\u30c3\u30c8\u304c\u3042\u308a" + 
                     "\u307e\u3059\u3002"},
    {"no_app_path", "\u30da\u30fc\u30b8\u306e\u30a2\u30d7\u30ea\u30b1\u30fc" + 
                    "\u30b7\u30e7\u30f3\u30fb\u30d1\u30b9\u3092\u78ba\u8a8d" + 
                    "\u3067\u304d\u307e\u305b\u3093\u3002"},
    {"no_context_path", "\u30ea\u30af\u30a8\u30b9\u30c8\u30fb\u30aa" + 
                        "\u30d6\u30b8\u30a7\u30af\u30c8\u306b\u57fa\u3065\u3044" + 
                        "\u305f\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u30fb" + 
                        "\u30d1\u30b9\u3092\u6c7a\u5b9a\u3067\u304d\u307e" + 
                        "\u305b\u3093: \u30ea\u30af\u30a8\u30b9\u30c8URI: {0} " + 
                        "\u30d1\u30b9\u60c5\u5831: {1}"},
    {"unsupported_encoding", "{0}\u30a8\u30f3\u30b3\u30fc\u30c7\u30a3\u30f3" + 
                             "\u30b0\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c" + 
                             "\u3066\u3044\u307e\u305b\u3093\u3002"},
    {"unsupported_func", "JspWriter\u306e\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9" + 
                         "{0}\u306f\u3053\u306e\u95a2\u6570\u3092\u30b5\u30dd" + 
                         "\u30fc\u30c8\u3057\u3066\u3044\u307e\u305b\u3093\u3002"}
  };
}
