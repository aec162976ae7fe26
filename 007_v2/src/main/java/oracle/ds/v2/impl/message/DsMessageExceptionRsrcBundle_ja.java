/*
 * Holds the Japanese message patterns for the same error-code keys the other locale bundles use,
 * and serves them to ResourceBundle through ListResourceBundle. Each pattern is stored as Unicode
 * escapes, which keeps the source ASCII. Its numbered placeholders may sit in a different order
 * within the sentence than in other languages, because each one is picked by index, not by
 * position.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

public class DsMessageExceptionRsrcBundle_ja extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  /**
   * ListResourceBundle calls this to fill its lookup table; the same static array is returned on
   * each call rather than a new one.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * A null key or a null value in any row makes ListResourceBundle throw NullPointerException when
   * the table is loaded.
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "\u30E1\u30C3\u30BB\u30FC\u30B8\u306B\u7A7A\u306E\u90E8\u5206\u3092\u8FFD\u52A0\u3059\u308B\u969B\u306B\u30A8\u30E9\u30FC\u306B\u306A\u308A\u307E\u3057\u305F\u3002" },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "\u540D\u524D{0}\u306E\u90E8\u5206\u304C\u30E1\u30C3\u30BB\u30FC\u30B8\u4E2D\u306B\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3002" },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "\u30E1\u30C3\u30BB\u30FC\u30B8\u306B\u306F{0}\u90E8\u5206\u304C\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u304C\u3001\u304B\u308F\u308A\u306B{1}\u304C\u3042\u308A\u307E\u3059\u3002" },

    { Integer.toString(ERR_PART_NO_NAME), "\u4F5C\u6210\u3055\u308C\u3066\u3044\u308B\u90E8\u5206\u306B\u306F\u540D\u524D\u304C\u3042\u308A\u307E\u305B\u3093\u3002" },
    { Integer.toString(ERR_PART_WRONG_NAME), "\u305D\u306E\u90E8\u5206\u306B\u306F\u540D\u524D\u3068\u3057\u3066{0}\u304C\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u304C\u3001\u304B\u308F\u308A\u306B{1}\u304C\u3042\u308A\u307E\u3059\u3002" },
    { Integer.toString(ERR_PART_WRONG_TYPE), "\u90E8\u5206{0}\u306B\u306F\u30BF\u30A4\u30D7\u3068\u3057\u3066{1}\u304C\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u304C\u3001\u304B\u308F\u308A\u306B{2}\u304C\u3042\u308A\u307E\u3059\u3002" },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "\u540D\u524D{0}\u3092\u6301\u3064\u90E8\u54C1\u306B\u306F\u3001Java\u30BF\u30A4\u30D7\u30FB\u30DE\u30C3\u30D4\u30F3\u30B0\u306E\u306A\u3044XML\u30BF\u30A4\u30D7{1}\u304C\u3042\u308A\u307E\u3059\u3002\u305D\u306EJava\u30BF\u30A4\u30D7\u306F{2}\u3067\u3059\u3002" },
    { Integer.toString(ERR_PART_PARSE_FAILED), "\u540D\u524D{0}\u306E\u90E8\u5206\u306E\u89E3\u6790\u306F\u5931\u6557\u3057\u307E\u3057\u305F\u3002" },
  };
}
