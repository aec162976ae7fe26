package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_ko extends ListResourceBundle
{

  /**
   * Final and static, so every instance of the bundle and every lookup sees the same array built
   * once below.
   */
  private static final Object[][] text;

  public Object[][] getContents()
  {
    // Returns the populated table; the base class reads it to answer getString for each of these
    // keys.
    return text;
  }

  static 
  {
    // Korean word order moves placeholders, and MessageFormat fills them by index regardless of
    // position. code.source.not.found reads {1}, then {0}, then {2}.
    // shared.library.sub.element.required puts {1} before {0}. shared.library.version.not.found
    // writes the range as {1} - {2} before the library name {0}, then {3}. Callers therefore need
    // no locale-specific argument order.
    text = (new Object[][] {
      {
        "code.source.root.not.found", "\uCF54\uB4DC \uC18C\uC2A4 \uB8E8\uD2B8 \uACBD\uB85C \"{0}\"\uC774(\uAC00) \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."
      }, {
        "code.source.not.found", "\uACF5\uC720 \uB77C\uC774\uBE0C\uB7EC\uB9AC \"{1}\"\uC5D0 \uB300\uD55C \uCF54\uB4DC \uC18C\uC2A4 \"{0}\"\uC744(\uB97C) {2}\uC5D0\uC11C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."
      }, {
        "code.source.star.not.allowed", "\uB77C\uC774\uBE0C\uB7EC\uB9AC \uD638\uD658\uC774 \"true\"\uC77C \uACBD\uC6B0, \uCF54\uB4DC \uC18C\uC2A4 \uACBD\uB85C\uC5D0 \"*\"\uAC00 \uD5C8\uC6A9\uB418\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."
      }, {
        "parent.not.found", "\uC0C1\uC704 \uB85C\uB354 \"{0}:{1}\"\uC744(\uB97C) \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."
      }, {
        "library.name.required", "\uACF5\uC720 \uB77C\uC774\uBE0C\uB7EC\uB9AC \uC774\uB984\uC774 \uC815\uC758\uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4."
      }, {
        "version.number.required", "\uACF5\uC720 \uB77C\uC774\uBE0C\uB7EC\uB9AC \uBC84\uC804 \uBC88\uD638\uAC00 \uC815\uC758\uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4."
      }, {
        "shared.library.sub.element.required", "\"{1}\"\uC5D0\uB294 \uACF5\uC720 \uB77C\uC774\uBE0C\uB7EC\uB9AC \"{0}\"\uC5D0 \uB300\uD574 \uC801\uC5B4\uB3C4 \uD558\uB098\uC758 \uCF54\uB4DC \uC18C\uC2A4 \uB610\uB294 import-shared-library \uC694\uC18C\uAC00 \uD544\uC694\uD569\uB2C8\uB2E4."
      }, {
        "duplicate.import", "\uACF5\uC720 \uB77C\uC774\uBE0C\uB7EC\uB9AC \"{0}\"\uC774(\uAC00) \uB450 \uBC88 \uC774\uC0C1 \uC784\uD3EC\uD2B8\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
      }, {
        "shared.library.not.found", "\uACF5\uC720 \uB77C\uC774\uBE0C\uB7EC\uB9AC \"{0}\"\uC744(\uB97C) \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."
      }, {
        "shared.library.version.min.not.found", "\uCD5C\uC18C \uBC84\uC804 {1}\uC758 \uACF5\uC720 \uB77C\uC774\uBE0C\uB7EC\uB9AC \"{0}\"\uC744(\uB97C) \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. {2}\uC774(\uAC00) \uBC1C\uACAC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
      }, {
        "shared.library.version.max.not.found", "\uCD5C\uB300 \uBC84\uC804 {1}\uC758 \uACF5\uC720 \uB77C\uC774\uBE0C\uB7EC\uB9AC \"{0}\"\uC744(\uB97C) \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. {2}\uC774(\uAC00) \uBC1C\uACAC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
      }, {
        "shared.library.version.not.found", "\uC9C0\uC815\uB41C \uBC94\uC704\uC758 \uBC84\uC804\uC778 {1} - {2}\uC5D0 \uC18D\uD558\uB294 \uACF5\uC720 \uB77C\uC774\uBE0C\uB7EC\uB9AC \"{0}\"\uC744(\uB97C) \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. {3}\uC774(\uAC00) \uBC1C\uACAC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
      }
    });
  }
}
