package sqlj.runtime.profile;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.BinaryStream;
import sqlj.runtime.CharacterStream;
import sqlj.runtime.UnicodeStream;

/** The runtime form of one profile entry: binds its parameters and executes it. */
public interface RTStatement
{
  public PreparedStatement getJDBCPreparedStatement() throws SQLException;

  public CallableStatement getJDBCCallableStatement() throws SQLException;

  public void setMaxRows(int max) throws SQLException;

  public void setMaxFieldSize(int max) throws SQLException;

  public void setQueryTimeout(int seconds) throws SQLException;

  public void setFetchSize(int rows) throws SQLException;

  public void setFetchDirection(int direction) throws SQLException;

  public void setString(int index, String s) throws SQLException;

  public void setBytes(int index, byte[] bytes) throws SQLException;

  public void setObject(int index, Object o) throws SQLException;

  public void setAsciiStreamWrapper(int index, AsciiStream s) throws SQLException;

  public void setBinaryStreamWrapper(int index, BinaryStream s) throws SQLException;

  public void setUnicodeStreamWrapper(int index, UnicodeStream s) throws SQLException;

  public void setCharacterStreamWrapper(int index, CharacterStream s) throws SQLException;

  public boolean execute() throws SQLException;

  public int executeUpdate() throws SQLException;

  public RTResultSet executeRTQuery() throws SQLException;

  /** Called once the results of an execution have been consumed. */
  public void executeComplete() throws SQLException;

  public boolean getMoreResults() throws SQLException;

  public ResultSet getResultSet() throws SQLException;

  public int getUpdateCount() throws SQLException;

  public SQLWarning getWarnings() throws SQLException;

  public void cancel() throws SQLException;

  public boolean isBatchable() throws SQLException;

  public boolean isBatchCompatible() throws SQLException;

  public BatchContext getBatchContext() throws SQLException;
}
