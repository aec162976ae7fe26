/*
 * Each method only throws an SQLException with a message and an SQLSTATE, so callers signal an
 * error in one call; none returns normally.
 */
package oracle.sqlj.runtime.error;

import java.sql.SQLException;

/** Raises the errors of the customized runtime as SQLExceptions. */
public class OraCustomizationErrors
{
  public static void raise_INVALID_COLUMN_NAME(String name) throws SQLException
  {
    throw new SQLException("invalid column name: " + name, "42S22");
  }

  /**
   * The rejected SQL type code appears as a plain number in the message.
   */
  public static void raise_INVALID_SQL_SERIALIZATION_TYPE(int sqlType) throws SQLException
  {
    throw new SQLException("serializable Java objects can only be stored as RAW or BLOB, not as"
                           + " SQL type " + sqlType, "46000");
  }

  public static void raise_NO_BLOB_STREAMING() throws SQLException
  {
    throw new SQLException("this JDBC driver cannot stream BLOB values", "46000");
  }
}
