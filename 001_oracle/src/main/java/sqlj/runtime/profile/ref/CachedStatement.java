package sqlj.runtime.profile.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.RTStatement;

/**
 * A runtime statement a connected profile keeps for one entry and hands out again on the next
 * execution of that entry.
 */
public interface CachedStatement extends RTCallableStatement
{
  /**
   * For dynamic SQL: builds the statement text from the values now bound to the text
   * parameters, prepares it, and returns the statement that now holds the JDBC statement.
   */
  public RTStatement prepareDynamicStatement() throws SQLException;
}
