/*
 * Builds the message texts of the profile customizer. Most methods return fixed phrases, and those
 * with arguments fill a MessageFormat pattern through fmt.
 */
package oracle.sqlj.mesg;

import java.text.MessageFormat;

/** The messages of the driver-specific profile customizer. */
public class OraCustomizerErrors
{
  /**
   * MessageFormat picks arguments by index, as {0} and {1}, and treats a single quote in the
   * pattern as an escape.
   */
  private static String fmt(String pattern, Object[] args)
  {
    return MessageFormat.format(pattern, args);
  }

  public static String big_decimal_out()
  {
    return "BigDecimal OUT parameters and columns";
  }

  public static String parameter_size_definition()
  {
    return "parameter size definitions";
  }

  /**
   * This is a fragment ending in a space, so that a type name can be appended to it.
   */
  public static String plsqlIndexTable()
  {
    return "PL/SQL index-by table of ";
  }

  /**
   * This starts with a space so it can follow a number directly, as 30 plus this text gives "30
   * characters per element".
   */
  public static String maxElementSize()
  {
    return " characters per element";
  }

  public static String left_hand_side()
  {
    return "left-hand side";
  }

  public static String define_parameter(String parameter, String sqlType)
  {
    return fmt("defined size of {0} as {1}", new Object[] { parameter, sqlType });
  }

  public static String recursive_iterator_error(String iterator)
  {
    return fmt("iterator {0} has a column of its own type", new Object[] { iterator });
  }

  public static String elementSizeHintIgnored(String size, String parameter, String elementType)
  {
    return fmt("element size {0} of parameter #{1} is ignored: elements of type {2} have no size",
               new Object[] { size, parameter, elementType });
  }

  /**
   * The arguments appear out of order, with field as {1} and type as {2}. So missingField("C",
   * "F", "int") gives "class C has no public static int field F".
   */
  public static String missingField(String cls, String field, String type)
  {
    return fmt("class {0} has no public static {2} field {1}", new Object[] { cls, field, type });
  }
}
