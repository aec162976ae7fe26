/*
 * Supplies the default texts of the message exceptions as a ListResourceBundle. Each code from the
 * implemented constants interface becomes a string key through Integer.toString. Looking up that
 * string gives a MessageFormat pattern whose {0}, {1} and {2} placeholders take the exception's
 * arguments.
 */
package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

/**
 * Default (English) texts of the message and part exceptions, keyed by their codes; the locale
 * bundles DsMessageExceptionRsrcBundle_xx hold the same codes and placeholders.
 */
public class DsMessageExceptionRsrcBundle extends ListResourceBundle
  implements DsMessageExceptionConstants
{
  /**
   * ListResourceBundle calls this to build its lookup table; it gets the shared static array
   * itself, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and a pattern. The keys are decimal strings, so a text is found by the
   * code's string form, e.g. Integer.toString(ERR_PART_NOT_FOUND).
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_MSG_EMPTY_PART), "Error while attempting to add an empty part to the message" },
    { Integer.toString(ERR_MSG_PART_NOT_FOUND), "The part named {0} was not found in the message." },
    { Integer.toString(ERR_MSG_PART_NUM_MISMATCH), "The message should have {0} parts, but it has {1}." },
    { Integer.toString(ERR_PART_NO_NAME), "The part being created has no name." },
    { Integer.toString(ERR_PART_WRONG_NAME), "The name of the part should be {0}, but it is {1}." },
    { Integer.toString(ERR_PART_WRONG_TYPE), "The type of part {0} should be {1}, but it is {2}." },
    { Integer.toString(ERR_PART_NO_TYPE_DEF), "The part named {0} has the XML type {1}, which has no Java type mapping. Its Java type is {2}." },
    { Integer.toString(ERR_PART_PARSE_FAILED), "Parsing the part named {0} failed." },
  };
}
