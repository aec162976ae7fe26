/*
 * Supplies the Hebrew texts for the DS message exception codes as a ListResourceBundle. Each row
 * pairs the decimal string of an error-code constant with a message pattern. ResourceBundle looks
 * a key up here first, then in the parent bundles it chains for less specific locales. The
 * patterns are written as Java Unicode escapes, so the source holds only ASCII, while their {0},
 * {1} and {2} placeholders stay literal.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

/**
 * Implementing the constants interface brings the ERR_ names into scope unqualified, so the rows
 * can use them without a class prefix.
 */
public class DsMessageExceptionRsrcBundle_iw extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are built with Integer.toString, so a constant equal to 42 is found only under the string
   * "42"; a lookup with any other form of the number misses.
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "\u05E9\u05D2\u05D9\u05D0\u05D4 \u05D1\u05E0\u05D9\u05E1\u05D9\u05D5\u05DF \u05DC\u05E6\u05E8\u05E3 \u05D7\u05DC\u05E7 \u05E8\u05D9\u05E7 \u05DC\u05D4\u05D5\u05D3\u05E2\u05D4" },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "\u05DC\u05D0 \u05E0\u05DE\u05E6\u05D0 \u05D7\u05DC\u05E7 \u05D1\u05E9\u05DD {0} \u05D1\u05EA\u05D5\u05DA \u05D4\u05D4\u05D5\u05D3\u05E2\u05D4." },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "\u05D4\u05D4\u05D5\u05D3\u05E2\u05D4 \u05E6\u05E8\u05D9\u05DB\u05D4 \u05DC\u05D4\u05DB\u05D9\u05DC {0} \u05D7\u05DC\u05E7\u05D9\u05DD, \u05D0\u05DA \u05DE\u05DB\u05D9\u05DC\u05D4 {1} \u05D1\u05DC\u05D1\u05D3." },

    { Integer.toString(ERR_PART_NO_NAME), "\u05DC\u05D7\u05DC\u05E7 \u05D4\u05E0\u05D5\u05E6\u05E8 \u05DB\u05E2\u05EA \u05D0\u05D9\u05DF \u05E9\u05DD." },
    { Integer.toString(ERR_PART_WRONG_NAME), "\u05E9\u05DD \u05D4\u05D7\u05DC\u05E7 \u05E6\u05E8\u05D9\u05DA \u05DC\u05D4\u05D9\u05D5\u05EA {0}, \u05D0\u05DA \u05D4\u05E9\u05DD \u05D4\u05E0\u05D5\u05DB\u05D7\u05D9 \u05D4\u05D5\u05D0 {1}." },
    { Integer.toString(ERR_PART_WRONG_TYPE), "\u05D4\u05E1\u05D5\u05D2 \u05E9\u05DC \u05D4\u05D7\u05DC\u05E7 {0} \u05E6\u05E8\u05D9\u05DA \u05DC\u05D4\u05D9\u05D5\u05EA {1}, \u05D0\u05DA \u05D4\u05E1\u05D5\u05D2 \u05D4\u05E0\u05D5\u05DB\u05D7\u05D9 \u05D4\u05D5\u05D0 {2}." },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "\u05E1\u05D5\u05D2 \u05D4-XML \u05E9\u05DC \u05D7\u05DC\u05E7 \u05E9\u05E9\u05DE\u05D5 {0} \u05D4\u05D5\u05D0 {1} \u05DC\u05DC\u05D0 \u05DE\u05D9\u05E4\u05D5\u05D9 \u05E9\u05DC \u05E1\u05D5\u05D2\u05D9 Java. \u05E1\u05D5\u05D2 \u05D4-Java \u05E9\u05DC\u05D5 \u05D4\u05D5\u05D0 {2}." },
    { Integer.toString(ERR_PART_PARSE_FAILED), "\u05E0\u05D9\u05EA\u05D5\u05D7 \u05D4\u05D7\u05DC\u05E7 \u05E9\u05E9\u05DE\u05D5 {0} \u05E0\u05DB\u05E9\u05DC." },

  };
}
