package sqlj.runtime.profile;

import java.sql.SQLException;

/** The statements of one profile, bound to one connection. */
public interface ConnectedProfile
{
  public RTStatement getStatement(int entryNum) throws SQLException;

  /**
   * With a batch context, the returned statement can join that context's pending batch.
   */
  public RTStatement getStatement(int entryNum, BatchContext batchContext) throws SQLException;

  public void close() throws SQLException;
}
