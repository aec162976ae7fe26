package sqlj.runtime.profile;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.BinaryStream;
import sqlj.runtime.CharacterStream;
import sqlj.runtime.UnicodeStream;

/** The rows of a query as the runtime reads them into iterator columns. */
public interface RTResultSet
{
  public ResultSet getJDBCResultSet() throws SQLException;

  public boolean next() throws SQLException;

  public String getCursorName() throws SQLException;

  public int findColumn(String colName) throws SQLException;

  public int getColumnCount() throws SQLException;

  public String getString(int column) throws SQLException;

  public byte[] getBytes(int column) throws SQLException;

  public Blob getBlob(int column) throws SQLException;

  public Clob getClob(int column) throws SQLException;

  public Ref getRef(int column) throws SQLException;

  public Date getDate(int column) throws SQLException;

  public Time getTime(int column) throws SQLException;

  public Timestamp getTimestamp(int column) throws SQLException;

  public BigDecimal getBigDecimal(int column) throws SQLException;

  public Object getObject(int column, Class type) throws SQLException;

  public boolean getBooleanNoNull(int column) throws SQLException;

  public byte getByteNoNull(int column) throws SQLException;

  public short getShortNoNull(int column) throws SQLException;

  public int getIntNoNull(int column) throws SQLException;

  public long getLongNoNull(int column) throws SQLException;

  public float getFloatNoNull(int column) throws SQLException;

  public double getDoubleNoNull(int column) throws SQLException;

  public Boolean getBooleanWrapper(int column) throws SQLException;

  public Byte getByteWrapper(int column) throws SQLException;

  public Short getShortWrapper(int column) throws SQLException;

  public Integer getIntWrapper(int column) throws SQLException;

  public Long getLongWrapper(int column) throws SQLException;

  public Float getFloatWrapper(int column) throws SQLException;

  public Double getDoubleWrapper(int column) throws SQLException;

  public AsciiStream getAsciiStreamWrapper(int column) throws SQLException;

  public BinaryStream getBinaryStreamWrapper(int column) throws SQLException;

  public CharacterStream getCharacterStreamWrapper(int column) throws SQLException;

  public UnicodeStream getUnicodeStreamWrapper(int column) throws SQLException;

  public int getFetchSize() throws SQLException;

  public void setFetchSize(int rows) throws SQLException;

  public int getFetchDirection() throws SQLException;

  public void setFetchDirection(int direction) throws SQLException;

  public boolean isClosed() throws SQLException;

  public void close() throws SQLException;

  public SQLWarning getWarnings() throws SQLException;

  public void clearWarnings() throws SQLException;
}
