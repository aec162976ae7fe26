package sqlj.runtime.profile;

import java.io.Serializable;

/** The scroll type, concurrency and returnability a query's result set is prepared with. */
public class ScrollableResultSetDescriptor implements Serializable
{
  /**
   * All fields are final, so a descriptor never changes after construction.
   */
  private final int m_type;
  private final int m_concurrency;
  private final boolean m_returnability;

  /**
   * Values are stored as given, without checking them against the ResultSet constants.
   */
  public ScrollableResultSetDescriptor(int type, int concurrency, boolean returnability)
  {
    m_type = type;
    m_concurrency = concurrency;
    m_returnability = returnability;
  }

  /** One of the java.sql.ResultSet TYPE_ constants. */
  public int getType()
  {
    return m_type;
  }

  /** One of the java.sql.ResultSet CONCUR_ constants. */
  public int getConcurrency()
  {
    return m_concurrency;
  }

  /** True when the result set is returned to the caller as a cursor. */
  public boolean getReturnability()
  {
    return m_returnability;
  }
}
