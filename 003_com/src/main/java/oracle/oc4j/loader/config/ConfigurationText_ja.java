package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_ja extends ListResourceBundle
{

  /**
   * Shared, final table of {key, value} rows. Keys are identical to those in the other locale
   * classes, so a lookup resolves here before falling back to a parent bundle.
   */
  private static final Object[][] text;

  public Object[][] getContents()
  {
    // Returns the array built by the static initializer, which has always run by the time this can
    // be called.
    return text;
  }

  static 
  {
    // Japanese word order reorders placeholders, while MessageFormat still fills them by index.
    // code.source.not.found uses {2}, then {1}, then {0}. shared.library.sub.element.required uses
    // {1} before {0}. The min and max version messages use {1} before {0}, so callers pass
    // arguments in the same order for every locale.
    text = (new Object[][] {
      {
        "code.source.root.not.found", "\u30B3\u30FC\u30C9\u30BD\u30FC\u30B9\u306E\u30EB\u30FC\u30C8\u30FB\u30D1\u30B9\"{0}\"\u304C\u5B58\u5728\u3057\u307E\u305B\u3093\u3002"
      }, {
        "code.source.not.found", "{2}\u5185\u306E\u5171\u6709\u30E9\u30A4\u30D6\u30E9\u30EA\"{1}\"\u306E\u30B3\u30FC\u30C9\u30BD\u30FC\u30B9\"{0}\"\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F\u3002 "
      }, {
        "code.source.star.not.allowed", "library-compatible=\"true\"\u306E\u5834\u5408\u306BCode-source path=\"*\"\u306F\u8A31\u53EF\u3055\u308C\u307E\u305B\u3093\u3002"
      }, {
        "parent.not.found", "\u89AA\u30ED\u30FC\u30C0\u30FC\"{0}:{1}\"\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3002"
      }, {
        "library.name.required", "\u5171\u6709\u30E9\u30A4\u30D6\u30E9\u30EA\u306E\u540D\u524D\u304C\u5B9A\u7FA9\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"
      }, {
        "version.number.required", "\u5171\u6709\u30E9\u30A4\u30D6\u30E9\u30EA\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u756A\u53F7\u304C\u5B9A\u7FA9\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"
      }, {
        "shared.library.sub.element.required", "{1}\u306E\"{0}\"\u306B\u306F\u3001shared-library\u306Ecode-source\u304Bimport-shared-library\u8981\u7D20\u304C\u5C11\u306A\u304F\u3068\u30821\u3064\u5FC5\u8981\u3067\u3059"
      }, {
        "duplicate.import", "\u5171\u6709\u30E9\u30A4\u30D6\u30E9\u30EA\"{0}\"\u306F\u8907\u6570\u56DE\u30A4\u30F3\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u3059\u3002"
      }, {
        "shared.library.not.found", "\u5171\u6709\u30E9\u30A4\u30D6\u30E9\u30EA\"{0}\"\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F\u3002"
      }, {
        "shared.library.version.min.not.found", "\u6700\u5C0F\u30D0\u30FC\u30B8\u30E7\u30F3{1}\u306E\u5171\u6709\u30E9\u30A4\u30D6\u30E9\u30EA\"{0}\"\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F\u3002{2}\u304C\u898B\u3064\u304B\u308A\u307E\u3057\u305F\u3002"
      }, {
        "shared.library.version.max.not.found", "\u6700\u5927\u30D0\u30FC\u30B8\u30E7\u30F3{1}\u306E\u5171\u6709\u30E9\u30A4\u30D6\u30E9\u30EA\"{0}\"\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F\u3002{2}\u304C\u898B\u3064\u304B\u308A\u307E\u3057\u305F\u3002"
      }, {
        "shared.library.version.not.found", "\u6307\u5B9A\u3055\u308C\u305F\u6B21\u306E\u7BC4\u56F2\u5185\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u306E\u5171\u6709\u30E9\u30A4\u30D6\u30E9\u30EA\"{0}\"\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F: {1}\u304B\u3089{2}\u3002{3}\u304C\u898B\u3064\u304B\u308A\u307E\u3057\u305F\u3002"
      }
    });
  }
}
