/*
 * Each raise method only throws an SQLException that carries a message and an SQLSTATE; none
 * returns normally.
 */
package sqlj.runtime.error;

import java.sql.SQLException;

/** Raises the errors of the reference profile implementation as SQLExceptions. */
public class ProfileRefErrors
{
  public static void raise_INCOMPATIBLE_TYPE(Class expected, Class found) throws SQLException
  {
    throw new SQLException("incompatible types: expected " + name(expected) + ", found "
                           + name(found), "42000");
  }

  /**
   * The message embeds the exception's toString, which includes its class name and its message.
   */
  public static void raise_EXCEPTION_IN_METHOD(String method, Exception e) throws SQLException
  {
    throw new SQLException("exception in method " + method + ": " + e, "46000");
  }

  public static void raise_CANNOT_SET_INDEX_TABLE_NULL() throws SQLException
  {
    throw new SQLException("cannot bind a null value to a PL/SQL index table", "22002");
  }

  /**
   * A null class prints as "null", so building the message cannot fail on it.
   */
  private static String name(Class c)
  {
    return c == null ? "null" : c.getName();
  }
}
