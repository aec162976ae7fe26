package oracle.jpub.publish;

/**
 * How values of one Java type are converted for JDBC: the type they become and the statement
 * that converts one value, in which %1 stands for the source and %2 for the target.
 */
public class StyleMapEntry
{
  private final String m_targetType;
  private final String m_conversion;

  public StyleMapEntry(String targetType, String conversion)
  {
    m_targetType = targetType;
    m_conversion = conversion;
  }

  /** The type values of the given type are converted to. */
  public String getTargetType(String sourceType)
  {
    return m_targetType;
  }

  String convert(String source, String target)
  {
    // For example, the conversion "%2 = wrap(%1);" with source "a" and target "b" gives "b =
    // wrap(a);".
    return m_conversion.replace("%1", source).replace("%2", target);
  }
}
