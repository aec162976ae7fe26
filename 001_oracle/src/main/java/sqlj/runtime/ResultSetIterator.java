package sqlj.runtime;

import java.sql.ResultSet;
import java.sql.SQLException;

/** An iterator over the rows of a query; the translator generates its typed subclasses. */
public interface ResultSetIterator
{
  public ResultSet getResultSet() throws SQLException;

  /**
   * Moves to the next row, returning false once no row is left.
   */
  public boolean next() throws SQLException;

  public boolean isClosed() throws SQLException;

  public void close() throws SQLException;
}
