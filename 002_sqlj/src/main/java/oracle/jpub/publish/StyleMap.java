package oracle.jpub.publish;

import java.util.Hashtable;

/**
 * The conversions generated classes apply between user types and JDBC types, in each
 * direction.
 */
public class StyleMap
{
  /** From the user's type into the type the driver takes. */
  public static final int INTO_JDBC_TYPE = 0;

  /** From the type the driver returns into the user's type. */
  public static final int OUTOF_JDBC_TYPE = 1;

  /**
   * Indexed by INTO_JDBC_TYPE (0) and OUTOF_JDBC_TYPE (1). Any other direction throws
   * ArrayIndexOutOfBoundsException.
   */
  private final Hashtable[] m_entries = { new Hashtable(), new Hashtable() };

  public void addEntry(String javaType, int direction, StyleMapEntry entry)
  {
    // A later entry for the same type and direction replaces the earlier one.
    m_entries[direction].put(javaType, entry);
  }

  /** The conversion of the type in the direction, or null when values pass unchanged. */
  public StyleMapEntry getEntry(String javaType, int direction)
  {
    return (StyleMapEntry) m_entries[direction].get(javaType);
  }

  /**
   * The statement that sets the target expression from the source expression, converting the
   * value when the map has a conversion for it.
   *
   * @param sourceType the declared type of the source expression
   * @param targetType the declared type of the target expression
   * @param cast       true to cast the source to the target type when there is no conversion
   */
  public String findProp(String javaType, int direction, String source, String target,
                         String qualifier, String sourceType, String targetType, boolean cast)
  {
    StyleMapEntry e = getEntry(javaType, direction);
    // The entry's statement is used as it is; the cast flag has no effect then.
    if (e != null)
      return e.convert(source, target);
    // For example, target "b", source "a", targetType "int" and cast true give "b = (int) a;".
    return target + " = " + (cast ? "(" + targetType + ") " : "") + source + ";";
  }
}
