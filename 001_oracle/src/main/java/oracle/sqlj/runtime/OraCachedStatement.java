package oracle.sqlj.runtime;

import java.sql.SQLException;

import sqlj.runtime.profile.ref.CachedStatement;
import sqlj.runtime.profile.ref.RTStatementWrapper;

/**
 * The statement a customized profile hands out for an entry: the customized runtime statement, bound to
 * the JDBC statement the profile keeps for that entry.
 */
class OraCachedStatement extends RTStatementWrapper implements CachedStatement
{
  OraCachedStatement(OraRTStatement rtStmt, CachedStatement jdbcStmt) throws SQLException
  {
    super(rtStmt);
    // The statement is rewrapped only when needed, so one already bound to this JDBC statement
    // keeps its binding.
    if (rtStmt.getWrappedRTStatement() != jdbcStmt)
      rtStmt.setWrappedStatement(jdbcStmt);
  }

  /**
   * For a statement taken from a pending batch, which is already bound to its JDBC statement;
   * the profile and entry are those the batch context matched it against.
   */
  OraCachedStatement(OraRTStatement rtStmt, CachedStatement jdbcStmt, OraProfile profile,
                     int entryNum) throws SQLException
  {
    this(rtStmt, jdbcStmt);
    // This check follows the binding. A batched statement from another profile or entry is refused
    // instead of being run.
    if (rtStmt.getOraProfile() != profile || rtStmt.getIndex() != entryNum)
      throw new SQLException("batched statement does not belong to entry " + entryNum);
  }
}
