package oracle.sqlj.runtime.util;

/**
 * The driver levels a customization applies to: 7 (7.3), 80 (8.0), 81 (8.1) and 82 (9.x and
 * later), kept as a set.
 */
public class OraCompatibility
{
  /**
   * One bit per level, so a set fits in one int and set difference is a mask.
   */
  private static final int V7 = 1, V80 = 2, V81 = 4, V82 = 8;

  public static final OraCompatibility ALL = new OraCompatibility(V7 | V80 | V81 | V82);
  public static final OraCompatibility MIN_ORACLE7 = ALL;
  public static final OraCompatibility MIN_ORACLE81 = new OraCompatibility(V81 | V82);
  public static final OraCompatibility MIN_ORACLE82 = new OraCompatibility(V82);
  public static final OraCompatibility ONLY_ORACLE80 = new OraCompatibility(V80);

  private final int m_levels;

  private OraCompatibility(int levels)
  {
    m_levels = levels;
  }

  /** The levels of this set that are not in the other. */
  public OraCompatibility disallow(OraCompatibility other)
  {
    // Example: ALL.disallow(MIN_ORACLE81) leaves levels 7 and 80.
    return new OraCompatibility(m_levels & ~other.m_levels);
  }

  /** True when the set holds the level (7, 80, 81 or 82). */
  public boolean allows(int level)
  {
    // Any level other than 7, 80 or 81 counts as 82.
    int bit = level == 7 ? V7 : level == 80 ? V80 : level == 81 ? V81 : V82;
    return (m_levels & bit) != 0;
  }
}
