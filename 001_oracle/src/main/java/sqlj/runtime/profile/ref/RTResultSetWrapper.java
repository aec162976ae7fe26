package sqlj.runtime.profile.ref;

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
import sqlj.runtime.profile.RTResultSet;

/** Hands every call on to a wrapped result set; subclasses override what they change. */
public class RTResultSetWrapper implements RTResultSet
{
  protected RTResultSet rs;

  public RTResultSetWrapper(RTResultSet rs)
  {
    this.rs = rs;
  }

  public ResultSet getJDBCResultSet() throws SQLException
  {
    return rs.getJDBCResultSet();
  }

  public boolean next() throws SQLException
  {
    return rs.next();
  }

  public String getCursorName() throws SQLException
  {
    return rs.getCursorName();
  }

  public int findColumn(String colName) throws SQLException
  {
    return rs.findColumn(colName);
  }

  public int getColumnCount() throws SQLException
  {
    return rs.getColumnCount();
  }

  public String getString(int column) throws SQLException
  {
    return rs.getString(column);
  }

  public byte[] getBytes(int column) throws SQLException
  {
    return rs.getBytes(column);
  }

  public Blob getBlob(int column) throws SQLException
  {
    return rs.getBlob(column);
  }

  public Clob getClob(int column) throws SQLException
  {
    return rs.getClob(column);
  }

  public Ref getRef(int column) throws SQLException
  {
    return rs.getRef(column);
  }

  public Date getDate(int column) throws SQLException
  {
    return rs.getDate(column);
  }

  public Time getTime(int column) throws SQLException
  {
    return rs.getTime(column);
  }

  public Timestamp getTimestamp(int column) throws SQLException
  {
    return rs.getTimestamp(column);
  }

  public BigDecimal getBigDecimal(int column) throws SQLException
  {
    return rs.getBigDecimal(column);
  }

  public Object getObject(int column, Class type) throws SQLException
  {
    return rs.getObject(column, type);
  }

  public boolean getBooleanNoNull(int column) throws SQLException
  {
    return rs.getBooleanNoNull(column);
  }

  public byte getByteNoNull(int column) throws SQLException
  {
    return rs.getByteNoNull(column);
  }

  public short getShortNoNull(int column) throws SQLException
  {
    return rs.getShortNoNull(column);
  }

  public int getIntNoNull(int column) throws SQLException
  {
    return rs.getIntNoNull(column);
  }

  public long getLongNoNull(int column) throws SQLException
  {
    return rs.getLongNoNull(column);
  }

  public float getFloatNoNull(int column) throws SQLException
  {
    return rs.getFloatNoNull(column);
  }

  public double getDoubleNoNull(int column) throws SQLException
  {
    return rs.getDoubleNoNull(column);
  }

  public Boolean getBooleanWrapper(int column) throws SQLException
  {
    return rs.getBooleanWrapper(column);
  }

  public Byte getByteWrapper(int column) throws SQLException
  {
    return rs.getByteWrapper(column);
  }

  public Short getShortWrapper(int column) throws SQLException
  {
    return rs.getShortWrapper(column);
  }

  public Integer getIntWrapper(int column) throws SQLException
  {
    return rs.getIntWrapper(column);
  }

  public Long getLongWrapper(int column) throws SQLException
  {
    return rs.getLongWrapper(column);
  }

  public Float getFloatWrapper(int column) throws SQLException
  {
    return rs.getFloatWrapper(column);
  }

  public Double getDoubleWrapper(int column) throws SQLException
  {
    return rs.getDoubleWrapper(column);
  }

  public AsciiStream getAsciiStreamWrapper(int column) throws SQLException
  {
    return rs.getAsciiStreamWrapper(column);
  }

  public BinaryStream getBinaryStreamWrapper(int column) throws SQLException
  {
    return rs.getBinaryStreamWrapper(column);
  }

  public CharacterStream getCharacterStreamWrapper(int column) throws SQLException
  {
    return rs.getCharacterStreamWrapper(column);
  }

  public UnicodeStream getUnicodeStreamWrapper(int column) throws SQLException
  {
    return rs.getUnicodeStreamWrapper(column);
  }

  public int getFetchSize() throws SQLException
  {
    return rs.getFetchSize();
  }

  public void setFetchSize(int rows) throws SQLException
  {
    rs.setFetchSize(rows);
  }

  public int getFetchDirection() throws SQLException
  {
    return rs.getFetchDirection();
  }

  public void setFetchDirection(int direction) throws SQLException
  {
    rs.setFetchDirection(direction);
  }

  public boolean isClosed() throws SQLException
  {
    return rs.isClosed();
  }

  public void close() throws SQLException
  {
    rs.close();
  }

  public SQLWarning getWarnings() throws SQLException
  {
    return rs.getWarnings();
  }

  public void clearWarnings() throws SQLException
  {
    rs.clearWarnings();
  }
}
