package sqlj.runtime.profile;

import java.io.Serializable;

/**
 * The settings of a SET TRANSACTION statement: the access mode (1 read only, 2 read write, 3 not
 * given) and the isolation level (a java.sql.Connection TRANSACTION_ constant, 0 if not given).
 */
public class SetTransactionDescriptor implements Serializable
{
  private final int m_accessMode;
  private final int m_isolationLevel;

  /**
   * Values are stored unchecked; 3 and 0 mark a setting the statement did not give.
   */
  public SetTransactionDescriptor(int accessMode, int isolationLevel)
  {
    m_accessMode = accessMode;
    m_isolationLevel = isolationLevel;
  }

  public int getAccessMode()
  {
    return m_accessMode;
  }

  public int getIsolationLevel()
  {
    return m_isolationLevel;
  }
}
