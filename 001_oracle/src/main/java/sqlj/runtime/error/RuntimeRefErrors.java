/*
 * Each method only throws an SQLException and never returns normally. Callers use it to report
 * connection, context, type map, batch and select-into errors. The SQLSTATE groups them: 08003 for
 * a missing or closed connection or context, 08001 for a data source that yields no connection,
 * 46000 for type map and batch errors, and the standard codes for row count and column mismatches.
 */
package sqlj.runtime.error;

import java.sql.SQLException;

/** Raises the errors of the reference runtime as SQLExceptions. */
public class RuntimeRefErrors
{
  public static void raise_NULL_CONNECTION() throws SQLException
  {
    throw new SQLException("found null connection", "08003");
  }

  public static void raise_CLOSED_CONNECTION() throws SQLException
  {
    throw new SQLException("closed connection", "08003");
  }

  public static void raise_NULL_CONN_CTX() throws SQLException
  {
    throw new SQLException("found null connection context", "08003");
  }

  public static void raise_NULL_EXEC_CTX() throws SQLException
  {
    throw new SQLException("found null execution context", "08003");
  }

  /**
   * Both the data source name and the reason for the failure go into the message.
   */
  public static void raise_NULL_DATASOURCE(String jndiName, String reason) throws SQLException
  {
    throw new SQLException("cannot obtain a connection from data source " + jndiName + ": "
                           + reason, "08001");
  }

  public static void raise_INVALID_TYPEMAP(String resource) throws SQLException
  {
    throw new SQLException("invalid type map resource " + resource, "46000");
  }

  public static void raise_INVALID_TYPEMAP(String resource, String reason) throws SQLException
  {
    throw new SQLException("invalid type map resource " + resource + ": " + reason, "46000");
  }

  public static void raise_INCOMPATIBLE_BATCH() throws SQLException
  {
    throw new SQLException("statement is not compatible with the pending batch", "46000");
  }

  public static void raise_INVALID_BATCH_LIMIT(int limit) throws SQLException
  {
    throw new SQLException("invalid batch limit " + limit, "46000");
  }

  /**
   * SQLSTATE 02000 is the no-data class.
   */
  public static void raise_NO_ROW_SELECT_INTO() throws SQLException
  {
    throw new SQLException("no rows found for select into statement", "02000");
  }

  /**
   * SQLSTATE 21000 is the cardinality violation class.
   */
  public static void raise_MULTI_ROW_SELECT_INTO() throws SQLException
  {
    throw new SQLException("multiple rows found for select into statement", "21000");
  }

  /**
   * For example, expected 3 and found 2 give "expected 3 columns in select list but found 2".
   */
  public static void raise_WRONG_NUM_COLS(int expected, int found) throws SQLException
  {
    throw new SQLException("expected " + expected + " columns in select list but found "
                           + found, "07009");
  }
}
