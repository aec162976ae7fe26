/*
 * Serves an entry that turns an existing JDBC result set into an iterator without running SQL. The
 * caller binds the result set as parameter 1 through setObject. executeRTQuery then wraps it in a
 * JdbcRTResultSet and has the profile customize it with this entry's info. The other getters read
 * the shared m_rs field. getMoreResults and executeComplete clear it, after which executeRTQuery
 * fails and the JDBC accessors return null. Every other bind, read or registration throws with
 * SQLSTATE 07009.
 */
package oracle.sqlj.runtime;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.BinaryStream;
import sqlj.runtime.CharacterStream;
import sqlj.runtime.UnicodeStream;
import sqlj.runtime.profile.BatchContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.ref.CachedStatement;
import sqlj.runtime.ref.JdbcRTResultSet;

/**
 * The statement of an iterator conversion entry: it runs no SQL. Its one parameter is a JDBC
 * result set, and its query result is that result set read as the entry's iterator.
 */
class OraIterConvertStatement implements CachedStatement
{
  private final OraProfile m_profile;
  private final OraEntryInfo m_entry;
  /**
   * Set only by setObject; null before any bind, after a null bind, and after getMoreResults or
   * executeComplete.
   */
  private ResultSet m_rs;

  OraIterConvertStatement(OraProfile profile, OraEntryInfo entry)
  {
    m_profile = profile;
    m_entry = entry;
  }

  public void setObject(int index, Object o) throws SQLException
  {
    // Only index 1 with a ResultSet or null passes, so setObject(2, rs) and setObject(1, "x") both
    // throw.
    if (index != 1 || (o != null && !(o instanceof ResultSet)))
      notApplicable("setObject(" + index + ")");
    m_rs = (ResultSet) o;
  }

  public RTResultSet executeRTQuery() throws SQLException
  {
    // A null bind is accepted by setObject but refused here with SQLSTATE 22002.
    if (m_rs == null)
      throw new SQLException("cannot convert a null result set to an iterator", "22002");
    return m_profile.newResultSet(new JdbcRTResultSet(m_rs), m_entry);
  }

  public boolean execute() throws SQLException
  {
    // Nothing runs; true reports that a result set is available, matching getResultSet.
    return true;
  }

  public ResultSet getResultSet() throws SQLException
  {
    return m_rs;
  }

  public boolean getMoreResults() throws SQLException
  {
    // The single result counts as consumed, so a loop over results ends here, and getUpdateCount's
    // -1 likewise reports no update count.
    m_rs = null;
    return false;
  }

  public int getUpdateCount() throws SQLException
  {
    return -1;
  }

  public int executeUpdate() throws SQLException
  {
    notApplicable("executeUpdate");
    return 0;
  }

  public void executeComplete() throws SQLException
  {
    m_rs = null;
  }

  public RTStatement prepareDynamicStatement() throws SQLException
  {
    return this;
  }

  public PreparedStatement getJDBCPreparedStatement() throws SQLException
  {
    // This is the statement that produced the bound result set, as ResultSet.getStatement reports
    // it, or null when nothing is bound.
    return (PreparedStatement) (m_rs == null ? null : m_rs.getStatement());
  }

  public CallableStatement getJDBCCallableStatement() throws SQLException
  {
    return (CallableStatement) getJDBCPreparedStatement();
  }

  public SQLWarning getWarnings() throws SQLException
  {
    return m_rs == null ? null : m_rs.getWarnings();
  }

  /**
   * Fetch settings go to the bound result set and are dropped when none is bound.
   */
  public void setFetchSize(int rows) throws SQLException
  {
    if (m_rs != null)
      m_rs.setFetchSize(rows);
  }

  public void setFetchDirection(int direction) throws SQLException
  {
    if (m_rs != null)
      m_rs.setFetchDirection(direction);
  }

  /** Limits that apply when SQL is run have nothing to act on here. */
  public void setMaxRows(int max) {}

  public void setMaxFieldSize(int max) {}

  public void setQueryTimeout(int seconds) {}

  public void cancel() {}

  /**
   * Reporting false keeps this statement out of batches, so no batch context is ever handed out.
   */
  public boolean isBatchable()
  {
    return false;
  }

  public boolean isBatchCompatible()
  {
    return false;
  }

  public BatchContext getBatchContext()
  {
    return null;
  }

  public void setString(int index, String s) throws SQLException { notApplicable("setString"); }

  public void setBytes(int index, byte[] b) throws SQLException { notApplicable("setBytes"); }

  public void setAsciiStreamWrapper(int index, AsciiStream s) throws SQLException
  {
    notApplicable("setAsciiStreamWrapper");
  }

  public void setBinaryStreamWrapper(int index, BinaryStream s) throws SQLException
  {
    notApplicable("setBinaryStreamWrapper");
  }

  public void setUnicodeStreamWrapper(int index, UnicodeStream s) throws SQLException
  {
    notApplicable("setUnicodeStreamWrapper");
  }

  public void setCharacterStreamWrapper(int index, CharacterStream s) throws SQLException
  {
    notApplicable("setCharacterStreamWrapper");
  }

  public void registerOutParameter(int index, int sqlType) throws SQLException
  {
    notApplicable("registerOutParameter");
  }

  public Object getObject(int index, Class type) throws SQLException
  {
    notApplicable("getObject");
    return null;
  }

  public BigDecimal getBigDecimal(int index) throws SQLException
  {
    notApplicable("getBigDecimal");
    return null;
  }

  /**
   * Always throws; the values that callers return after calling it are never used.
   */
  private static void notApplicable(String call) throws SQLException
  {
    throw new SQLException(call + " does not apply to an iterator conversion", "07009");
  }
}
