package sqlj.runtime.ref;

import java.sql.ResultSet;
import java.sql.SQLException;

import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;

/**
 * Base of the iterator classes the translator generates: walks the rows of a query result.
 */
public class ResultSetIterImpl implements sqlj.runtime.ResultSetIterator
{
  protected RTResultSet resultSet;
  private boolean m_closed = false;

  public ResultSetIterImpl(RTResultSet resultSet) throws SQLException
  {
    this.resultSet = resultSet;
  }

  /** Also checks that the query has as many columns as the iterator. */
  public ResultSetIterImpl(RTResultSet resultSet, int columnCount) throws SQLException
  {
    this(resultSet);
    int found = resultSet.getColumnCount();
    // The column count is checked once, when the iterator is built, not on each fetch.
    if (found != columnCount)
      RuntimeRefErrors.raise_WRONG_NUM_COLS(columnCount, found);
  }

  public ResultSet getResultSet() throws SQLException
  {
    return resultSet.getJDBCResultSet();
  }

  public boolean next() throws SQLException
  {
    return resultSet.next();
  }

  public int findColumn(String name) throws SQLException
  {
    return resultSet.findColumn(name);
  }

  /** The row id of the current row, fetched in the hidden column of an updatable iterator. */
  public Object getImplicitRowid() throws SQLException
  {
    ResultSet rs = resultSet.getJDBCResultSet();
    // The column is the one OracleSQLParse.addRowid puts first in the select list. findColumn
    // fails with an SQLException when the query lacks it.
    return rs.getObject(rs.findColumn("sjT_rowid"));
  }

  public boolean isClosed() throws SQLException
  {
    // Reports this iterator's own flag, not the state of the result set.
    return m_closed;
  }

  public void close() throws SQLException
  {
    if (!m_closed) {
      // Marked closed before the result set closes, so a close that throws is not tried again.
      m_closed = true;
      resultSet.close();
    }
  }
}
