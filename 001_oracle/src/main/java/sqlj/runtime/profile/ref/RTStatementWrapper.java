package sqlj.runtime.profile.ref;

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

/**
 * Hands every call on to a wrapped runtime statement; subclasses override what they change. The
 * OUT parameter calls need the wrapped statement to be callable.
 */
public class RTStatementWrapper implements CachedStatement
{
  protected RTStatement stmt;

  public RTStatementWrapper(RTStatement stmt)
  {
    this.stmt = stmt;
  }

  public RTStatement getWrappedRTStatement()
  {
    return stmt;
  }

  public RTStatement prepareDynamicStatement() throws SQLException
  {
    if (stmt instanceof CachedStatement)
      return ((CachedStatement) stmt).prepareDynamicStatement();
    return stmt;
  }


  public PreparedStatement getJDBCPreparedStatement() throws SQLException
  {
    return stmt.getJDBCPreparedStatement();
  }

  public CallableStatement getJDBCCallableStatement() throws SQLException
  {
    return stmt.getJDBCCallableStatement();
  }

  public void setMaxRows(int max) throws SQLException
  {
    stmt.setMaxRows(max);
  }

  public void setMaxFieldSize(int max) throws SQLException
  {
    stmt.setMaxFieldSize(max);
  }

  public void setQueryTimeout(int seconds) throws SQLException
  {
    stmt.setQueryTimeout(seconds);
  }

  public void setFetchSize(int rows) throws SQLException
  {
    stmt.setFetchSize(rows);
  }

  public void setFetchDirection(int direction) throws SQLException
  {
    stmt.setFetchDirection(direction);
  }

  public void setString(int index, String s) throws SQLException
  {
    stmt.setString(index, s);
  }

  public void setBytes(int index, byte[] bytes) throws SQLException
  {
    stmt.setBytes(index, bytes);
  }

  public void setObject(int index, Object o) throws SQLException
  {
    stmt.setObject(index, o);
  }

  public void setAsciiStreamWrapper(int index, AsciiStream s) throws SQLException
  {
    stmt.setAsciiStreamWrapper(index, s);
  }

  public void setBinaryStreamWrapper(int index, BinaryStream s) throws SQLException
  {
    stmt.setBinaryStreamWrapper(index, s);
  }

  public void setUnicodeStreamWrapper(int index, UnicodeStream s) throws SQLException
  {
    stmt.setUnicodeStreamWrapper(index, s);
  }

  public void setCharacterStreamWrapper(int index, CharacterStream s) throws SQLException
  {
    stmt.setCharacterStreamWrapper(index, s);
  }

  public boolean execute() throws SQLException
  {
    return stmt.execute();
  }

  public int executeUpdate() throws SQLException
  {
    return stmt.executeUpdate();
  }

  public RTResultSet executeRTQuery() throws SQLException
  {
    return stmt.executeRTQuery();
  }

  public void executeComplete() throws SQLException
  {
    stmt.executeComplete();
  }

  public boolean getMoreResults() throws SQLException
  {
    return stmt.getMoreResults();
  }

  public ResultSet getResultSet() throws SQLException
  {
    return stmt.getResultSet();
  }

  public int getUpdateCount() throws SQLException
  {
    return stmt.getUpdateCount();
  }

  public SQLWarning getWarnings() throws SQLException
  {
    return stmt.getWarnings();
  }

  public void cancel() throws SQLException
  {
    stmt.cancel();
  }

  public boolean isBatchable() throws SQLException
  {
    return stmt.isBatchable();
  }

  public boolean isBatchCompatible() throws SQLException
  {
    return stmt.isBatchCompatible();
  }

  public BatchContext getBatchContext() throws SQLException
  {
    return stmt.getBatchContext();
  }

  public void registerOutParameter(int index, int sqlType) throws SQLException
  {
    ((RTCallableStatement) stmt).registerOutParameter(index, sqlType);
  }

  public Object getObject(int index, Class type) throws SQLException
  {
    return ((RTCallableStatement) stmt).getObject(index, type);
  }

  public BigDecimal getBigDecimal(int index) throws SQLException
  {
    return ((RTCallableStatement) stmt).getBigDecimal(index);
  }
}
