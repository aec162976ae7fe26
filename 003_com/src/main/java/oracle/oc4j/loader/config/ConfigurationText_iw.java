package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_iw extends ListResourceBundle
{

  /**
   * Assigned only in the static initializer below. Being final and static, it refers to a single
   * array shared by every instance of the bundle.
   */
  private static final Object[][] text;

  public Object[][] getContents()
  {
    // ListResourceBundle calls this to build its lookup table, so it has to return the fully
    // populated array; the static block ensures that.
    return text;
  }

  static 
  {
    // Placeholder indices keep the meaning they have in the other locales. For example, with
    // shared.library.version.not.found formatted with arguments ("x", "1.0", "2.0", "2.5"), {0}
    // takes x, {1} and {2} take the bounds 1.0 and 2.0, and {3} takes the version actually found,
    // 2.5. No value here contains an apostrophe, so MessageFormat quoting rules do not alter any
    // text.
    text = (new Object[][] {
      {
        "code.source.root.not.found", "\u05E0\u05EA\u05D9\u05D1 \u05D4\u05E9\u05D5\u05E8\u05E9 \"{0}\" \u05E9\u05DC \u05E7\u05D5\u05D3-\u05DE\u05E7\u05D5\u05E8 \u05D0\u05D9\u05E0\u05D5 \u05E7\u05D9\u05D9\u05DD."
      }, {
        "code.source.not.found", "\u05E7\u05D5\u05D3-\u05DE\u05E7\u05D5\u05E8 \"{0}\" \u05DC\u05D0 \u05E0\u05DE\u05E6\u05D0 \u05E2\u05D1\u05D5\u05E8 \u05D4\u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05D4\u05DE\u05E9\u05D5\u05EA\u05E4\u05EA \"{1}\" \u05D1-{2}."
      }, {
        "code.source.star.not.allowed", "\u05E0\u05EA\u05D9\u05D1 \u05E7\u05D5\u05D3-\u05DE\u05E7\u05D5\u05E8=\"*\" \u05D0\u05E1\u05D5\u05E8 \u05DB\u05D0\u05E9\u05E8 library-compatible=\"true\"."
      }, {
        "parent.not.found", "loader \u05D0\u05D1 \"{0}:{1}\" \u05DC\u05D0 \u05E0\u05DE\u05E6\u05D0."
      }, {
        "library.name.required", "\u05DC\u05D0 \u05D4\u05D5\u05D2\u05D3\u05E8 \u05E9\u05DD \u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05DE\u05E9\u05D5\u05EA\u05E4\u05EA."
      }, {
        "version.number.required", "\u05DC\u05D0 \u05D4\u05D5\u05D2\u05D3\u05E8 \u05DE\u05E1\u05E4\u05E8 \u05D2\u05E8\u05E1\u05EA \u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05DE\u05E9\u05D5\u05EA\u05E4\u05EA."
      }, {
        "shared.library.sub.element.required", "\u05E0\u05D3\u05E8\u05E9 \u05DC\u05E4\u05D7\u05D5\u05EA \u05DE\u05E8\u05DB\u05D9\u05D1 \u05D0\u05D7\u05D3 \u05E9\u05DC \u05E7\u05D5\u05D3-\u05DE\u05E7\u05D5\u05E8 \u05D0\u05D5 \u05E9\u05DC \u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05DE\u05E9\u05D5\u05EA\u05E4\u05EA \u05DC\u05D9\u05D1\u05D5\u05D0 \u05E2\u05D1\u05D5\u05E8 \u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05DE\u05E9\u05D5\u05EA\u05E4\u05EA \"{0}\" \u05D1-{1}."
      }, {
        "duplicate.import", "\u05D4\u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05D4\u05DE\u05E9\u05D5\u05EA\u05E4\u05EA \"{0}\" \u05D9\u05D5\u05D1\u05D0\u05D4 \u05D9\u05D5\u05EA\u05E8 \u05DE\u05E4\u05E2\u05DD \u05D0\u05D7\u05EA."
      }, {
        "shared.library.not.found", "\u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05DE\u05E9\u05D5\u05EA\u05E4\u05EA \"{0}\" \u05DC\u05D0 \u05E0\u05DE\u05E6\u05D0\u05D4."
      }, {
        "shared.library.version.min.not.found", "\u05DC\u05D0 \u05E0\u05DE\u05E6\u05D0\u05D4 \u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05DE\u05E9\u05D5\u05EA\u05E4\u05EA \"{0}\" \u05E2\u05DD \u05D2\u05E8\u05E1\u05EA \u05DE\u05D9\u05E0\u05D9\u05DE\u05D5\u05DD \u05E9\u05DC {1}. \u05E0\u05DE\u05E6\u05D0 {2}."
      }, {
        "shared.library.version.max.not.found", "\u05DC\u05D0 \u05E0\u05DE\u05E6\u05D0\u05D4 \u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05DE\u05E9\u05D5\u05EA\u05E4\u05EA \"{0}\" \u05E2\u05DD \u05D2\u05E8\u05E1\u05EA \u05DE\u05E7\u05E1\u05D9\u05DE\u05D5\u05DD \u05E9\u05DC {1}. \u05E0\u05DE\u05E6\u05D0 {2}."
      }, {
        "shared.library.version.not.found", "\u05DC\u05D0 \u05E0\u05DE\u05E6\u05D0\u05D4 \u05E1\u05E4\u05E8\u05D9\u05D9\u05D4 \u05DE\u05E9\u05D5\u05EA\u05E4\u05EA \"{0}\" \u05E2\u05DD \u05D2\u05E8\u05E1\u05D4 \u05D1\u05EA\u05D7\u05D5\u05DD \u05E9\u05D1\u05D9\u05DF: {1} \u05D5-{2}. \u05E0\u05DE\u05E6\u05D0 {3}."
      }
    });
  }
}
