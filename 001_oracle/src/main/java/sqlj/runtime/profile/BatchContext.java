package sqlj.runtime.profile;

import java.sql.SQLException;

/** Collects statement executions that are sent to the database together. */
public interface BatchContext
{
  /**
   * Sends the collected executions together; clearBatch drops them instead.
   */
  public int[] executeBatch() throws SQLException;

  public void clearBatch() throws SQLException;

  public void setBatchLimit(int limit) throws SQLException;
}
