package sqlj.runtime.ref;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.BinaryStream;
import sqlj.runtime.CharacterStream;
import sqlj.runtime.SQLNullException;
import sqlj.runtime.UnicodeStream;
import sqlj.runtime.error.ProfileRefErrors;
import sqlj.runtime.profile.RTResultSet;

/**
 * This class is the JDBC-specific reference implementation of
 * SQLJRuntime.RTResultSet.
 */
public class JdbcRTResultSet implements RTResultSet {

  /**************************************************************
   * The JDBC-specific result set
   **************************************************************/
  protected ResultSet rs;

  /**************************************************************
   * An indicator of whether or not  this result set object is closed
   **************************************************************/
  private boolean m_isClosed     = false;

  /**************************************************************
   * An indicator of whether the currect row is a valid row
   **************************************************************/
  private boolean m_isValidRow   = false;

  /**************************************************************
   * A reference to the typemap for this result set
   **************************************************************/
  private Map m_typeMap = null;

  /**
   * we keep the statmement here so it can be closed on close()
   */
  private PreparedStatement m_ops = null;


  /**************************************************************
   * Constructor of JdbcRTResultSet object from a resultset.
   * The typeMap of the connection for this result set will also be used.
   **************************************************************/
  public JdbcRTResultSet(ResultSet resultSet, PreparedStatement ops, Object tm) {
    // The type map and statement may be null. A non-Map tm throws ClassCastException here.
    rs = resultSet;
    m_ops = ops;
    m_typeMap = (Map)tm;

  }

  public JdbcRTResultSet(ResultSet resultSet)  {
    this(resultSet,null,null);
  }

  /**************************************************************
   * Get the JDBC ResultSet.
   *
   * @return    the JDBC resultset
   **************************************************************/
  public ResultSet getJDBCResultSet() {
    return rs;
  }

  /**************************************************************
   * Position the result set to the next row.
   *
   * @return      whether the new current row is valid
   *
   * @exception SQLException thrown if there is an error while positioning the
   *            result set cursor, e.g. end of file already reached.
   **************************************************************/
  public boolean next()
         throws SQLException {
    // Cached so isValidRow avoids a driver round trip. Scroll methods also update it.
    m_isValidRow = rs.next();
    return m_isValidRow;
  }

  /**************************************************************
   * Get the cursor name for this result set.
   *
   * @return      the cursor name
   *
   * @exception SQLException thrown if there is an error while
   *            getting the cursor name
   **************************************************************/
  public String getCursorName()
         throws SQLException {
    return rs.getCursorName();
  }

  /**************************************************************
   * Get the column number for the given column name.
   *
   * @param colName the name of the column
   *
   * @return        the column number for the given column name
   *
   * @exception SQLException thrown if there is an error while looking-up
   *            the column
   **************************************************************/
  public int findColumn(String colName)
         throws SQLException {
    return rs.findColumn(colName);
  }

  /**************************************************************
   * Find the value of the given column as a String.
   *
   * @param column           the full ordinal number of the column to be read
   *
   * @return                 the value of the column as a String
   *
   * @exception SQLException thrown if there is an error while finding the
   *            value of the given column.
   **************************************************************/
  public String getString(int column)
         throws SQLException {
    return rs.getString(column);
  }

  /**************************************************************
   * Read the given column as an array of bytes and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as an array of bytes
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public byte[] getBytes(int column)
          throws SQLException {
    return rs.getBytes(column);
  }

  /**************************************************************
   * Read the given column as a blob and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a blob
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Blob getBlob(int column)
          throws SQLException {
    return rs.getBlob(column);
  }

  /**************************************************************
   * Read the given column as a clob and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a clob
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Clob getClob(int column)
          throws SQLException {
    return rs.getClob(column);
  }

  /**************************************************************
   * Read the given column as a REF and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a ref
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Ref getRef(int column)
          throws SQLException {
    return rs.getRef(column);
  }

  /**************************************************************
   * Read the given column as a date and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a java.sql.Date
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Date getDate(int column)
          throws SQLException {
    return rs.getDate(column);
  }

  /**************************************************************
   * Read the given column as a time and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a java.sql.Time
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Time getTime(int column)
          throws SQLException {
    return rs.getTime(column);
  }

  /**************************************************************
   * Read the given column as a timestamp and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a java.sql.Timestamp
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Timestamp getTimestamp(int column)
           throws SQLException {
    return rs.getTimestamp(column);
  }

  /**************************************************************
   * Read the given column as a boolean and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a boolean
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public boolean getBooleanNoNull(int column)
         throws SQLException {
    boolean val = rs.getBoolean(column);
    // wasNull must be checked right after the get, since it refers to the last column read.
    if (rs.wasNull())
      throw new SQLNullException();
    return val;
  }

  /**************************************************************
   * Read the given column as a byte and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a byte
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public byte getByteNoNull(int column)
         throws SQLException {
    byte val = rs.getByte(column);
    if (rs.wasNull())
      throw new SQLNullException();
    return val;
  }

  /**************************************************************
   * Read the given column as a short int and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a short
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public short getShortNoNull(int column)
         throws SQLException {
    short val = rs.getShort(column);
    if (rs.wasNull())
      throw new SQLNullException();
    return val;
  }

  /**************************************************************
   * Read the given column as an int and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as an int
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public int getIntNoNull(int column)
         throws SQLException {
    int val = rs.getInt(column);
    if (rs.wasNull())
      throw new SQLNullException();
    return val;
  }

  /**************************************************************
   * Read the given column as a long and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a long
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public long getLongNoNull(int column)
         throws SQLException {
    long val = rs.getLong(column);
    if (rs.wasNull())
      throw new SQLNullException();
    return val;
  }

  /**************************************************************
   * Read the given column as a float and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a float
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public float getFloatNoNull(int column)
         throws SQLException {
    float val = rs.getFloat(column);
    if (rs.wasNull())
      throw new SQLNullException();
    return val;
  }

  /**************************************************************
   * Read the given column as a double and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a double
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public double getDoubleNoNull(int column)
         throws SQLException {
    double val = rs.getDouble(column);
    if (rs.wasNull())
      throw new SQLNullException();
    return val;
  }

  /**************************************************************
   * Read the given column as a boolean wrapper and return this value.
   * If the value of the column is SQL-null the return must be null.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a boolean wrapper
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Boolean getBooleanWrapper(int column)
         throws SQLException {
    boolean val = rs.getBoolean(column);
    // Primitive getters return 0 or false for SQL NULL, so wasNull is what tells a real false
    // apart from a NULL.
    return (rs.wasNull()) ? null : new Boolean(val);
  }

  /**************************************************************
   * Read the given column as a byte wrapper and return this value.
   * If the value of the column is SQL-null the return must be null.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a byte wrapper
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Byte getByteWrapper(int column)
         throws SQLException {
    byte val = rs.getByte(column);
    return (rs.wasNull()) ? null : new Byte(val);
  }

  /**************************************************************
   * Read the given column as a short int wrapper and return this value.
   * If the value of the column is SQL-null the return must be null.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a java.lang.Short
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Short getShortWrapper(int column)
         throws SQLException {
    short val = rs.getShort(column);
    return (rs.wasNull()) ? null : new Short(val);
  }

  /**************************************************************
   * Read the given column as an int and return this value
   * If the value of the column is SQL-null the return must be null.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a java.lang.Integer
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Integer getIntWrapper(int column)
         throws SQLException {
    int val = rs.getInt(column);
    return (rs.wasNull()) ? null : new Integer(val);
  }

  /**************************************************************
   * Read the given column as a long wrapper and return this value
   * If the value of the column is SQL-null the return must be null.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a java.lang.Long
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Long getLongWrapper(int column)
         throws SQLException {
    long val = rs.getLong(column);
    return (rs.wasNull()) ? null : new Long(val);
  }

  /**************************************************************
   * Read the given column as a float wrapper and return this value.
   * If the value of the column is SQL-null the return must be null.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a java.lang.Float
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Float getFloatWrapper(int column)
         throws SQLException {
    float val = rs.getFloat(column);
    return (rs.wasNull()) ? null : new Float(val);
  }

  /**************************************************************
   * Read the given column as a double wrapper and return this value.
   * If the value of the column is SQL-null the return must be null.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a java.lang.Double
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public Double getDoubleWrapper(int column)
         throws SQLException {
    double val = rs.getDouble(column);
    return (rs.wasNull()) ? null : new Double(val);
  }

  /**************************************************************
   * Read the given column as an ascii stream and return this value.
   * If the value of the column is SQL-null then null must be returned.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as an ascii stream
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public AsciiStream getAsciiStreamWrapper(int column)
         throws SQLException {
    InputStream istr = rs.getAsciiStream(column);
    // A null stream is also treated as NULL, without relying only on the driver's wasNull.
    return (istr == null || rs.wasNull()) ? null : new AsciiStream(istr);
  }

  /**************************************************************
   * Read the given column as a binary stream and return this value.
   * If the value of the column is SQL-null, then null must be returned.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a binary stream
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public BinaryStream getBinaryStreamWrapper(int column)
         throws SQLException {
    InputStream istr = rs.getBinaryStream(column);
    return (istr == null || rs.wasNull()) ? null : new BinaryStream(istr);
  }

  /**************************************************************
   * Read the given column as a character stream and return this value.
   * If the value of the column is SQL-null, then null must be returned.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a character stream
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public CharacterStream getCharacterStreamWrapper(int column)
         throws SQLException {
    Reader rdr = rs.getCharacterStream(column);
    return (rdr == null || rs.wasNull()) ? null : new CharacterStream(rdr);
  }

  /**************************************************************
   * Read the given column as a unicode stream and return this value.
   * If the value of the column is SQL-null, then null must be returned.
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as an UnicodeStream
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public UnicodeStream getUnicodeStreamWrapper(int column)
         throws SQLException {
     InputStream istr = rs.getUnicodeStream(column);
     return (istr == null || rs.wasNull()) ? null : new UnicodeStream(istr);
  }

  /**************************************************************
   * Read the given column as a java object and return this value
   *
   * @param column           the column to be read
   * @param type             the type of the object in the column
   *
   * @return                 the value of the column as the given type of object
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column, or if
   *            the object cannot be assigned to the given type
   **************************************************************/
  public Object getObject(int column, Class type)
         throws SQLException {
    Object value;
    // SQLData targets need a type map entry, because the driver cannot otherwise know which class
    // to build.
    if ((sqlDataClass==null?(sqlDataClass = classForName("java.sql.SQLData")):sqlDataClass).isAssignableFrom(type)) {
      // The connection's map is used only when it already contains this class as a value.
      if (m_typeMap != null && m_typeMap.containsValue(type))
        value = rs.getObject(column,m_typeMap);
      else {
        try {
          // Otherwise a one-entry map is built from the class's public static _SQL_NAME field. A
          // missing or non-String field is reported as an incompatible type.
          Field sqlName = type.getField("_SQL_NAME");
          Hashtable typeMap = new Hashtable(1);
          typeMap.put((String) sqlName.get(null), type);
          value = rs.getObject(column,typeMap);
        }
        catch (Exception exc) {
          ProfileRefErrors.raise_INCOMPATIBLE_TYPE(type, sqlDataClass==null?(sqlDataClass = classForName("java.sql.SQLData")):sqlDataClass);
          return null;
        }
      }
    }
    else {
      // Non-SQLData values are read normally and then checked against the requested type. A null
      // value skips the check.
      value = (m_typeMap == null) ? rs.getObject(column) : rs.getObject(column,m_typeMap);
      if (value != null && !type.isAssignableFrom(value.getClass())) {
        ProfileRefErrors.raise_INCOMPATIBLE_TYPE(type, value.getClass());
        return null;
      }
    }
    return value;
  }

  /**************************************************************
   * Read the given column as a big decimal and return this value
   *
   * @param column           the column to be read
   *
   * @return                 the value of the column as a Java big decimal
   *
   * @exception SQLException thrown if there is an error while reading the
   *            value of the given column.
   **************************************************************/
  public BigDecimal getBigDecimal(int column)
         throws SQLException {
   // Uses the overload without a scale, so the stored fractional digits are kept.
   return rs.getBigDecimal(column);
  }



  /**************************************************************
   * Get the fetch size in number of rows
   *
   * @return  the fetch size
   *
   * @exception SQLException thrown in case of an error while reading
   *  the fetch size
   **************************************************************/
  public int getFetchSize()
         throws SQLException {
    return rs.getFetchSize();
  }

  /**************************************************************
   * Set the fetch size in number of rows
   *
   * @param size        the fetch size
   *
   * @exception SQLException thrown in case of an error while setting
   *  the fetch size
   **************************************************************/
  public void setFetchSize(int size) throws SQLException {
    rs.setFetchSize(size);
  }

  /**************************************************************
   * Get the sensitivity setting of this resultset.
   * This is the scroll-insensitive or scroll-sensitive result set type,
   * or 1006 for any other type.
   *
   * @return    the sensitivity
   *
   * @exception SQLException thrown in case of an error while reading
   *  the sensitivity setting
   **************************************************************/
  public int getSensitivity() throws SQLException {
    int sensitivity = rs.getType();
    // 1006 is the result for forward-only and any other type.
    return (sensitivity == ResultSet.TYPE_SCROLL_INSENSITIVE ||
            sensitivity == ResultSet.TYPE_SCROLL_SENSITIVE) ? sensitivity :
              1006;
   }

  /**************************************************************
   * Scrolls to given row in scrollable iterator or prepare for inserting a new row in update in scrollable iterator.
   *
   * @param row  the given row
   *
   * @exception SQLException
   **************************************************************/
  public boolean absolute(int row)
    throws SQLException {
    m_isValidRow = rs.absolute(row);
    return m_isValidRow;
  }


  /**************************************************************
   * Scrolls to the next position after the last row in a scrollable
   * iterator or to the insert row in an updatable iterator.
   *
   * @exception SQLException
   **************************************************************/
  public void afterLast()
    throws SQLException {
    rs.afterLast();
    m_isValidRow = false;
  }


  /**************************************************************
   * Scrolls to the next position before the first row in a scrollable iterator.
   *
   * @exception SQLException
   **************************************************************/
  public void beforeFirst()
    throws SQLException {
    rs.beforeFirst();
    m_isValidRow = false;
  }


  /**************************************************************
   * Scrolls to first row in a scrollable iterator.
   *
   * @exception SQLException
   **************************************************************/
  public boolean first()
    throws SQLException {
    m_isValidRow = rs.first();
    return m_isValidRow;
  }

  /**************************************************************
   * Reads the fetch direction for this iterator.
   *
   * @return    FetchDirection
   *
   * @exception SQLException
   **************************************************************/

  public int getFetchDirection()
    throws SQLException {
    return rs.getFetchDirection();
  }


  /**************************************************************
   * Tests current position is in end of a scrollable iterator.
   *
   * @return boolean, true if end position is reached else false.
   *
   * @exception SQLException
   **************************************************************/
  public boolean isAfterLast()
    throws SQLException {
    return rs.isAfterLast();
  }


  /**************************************************************
   * Tests current position is in initial of a scrollable iterator.
   *
   * @return    boolean, true if initial position is reached else false.
   * @exception SQLException
   **************************************************************/
  public boolean isBeforeFirst()
    throws SQLException {
    return rs.isBeforeFirst();
  }


  /**************************************************************
   * Tests for the current position is in the first row of a scrollable iterator.
   *
   * @return    boolean, true if it is in the first row else false.
   * @exception SQLException
   **************************************************************/
  public boolean isFirst()
    throws SQLException {
    return rs.isFirst();
  }

  /**************************************************************
   * Tests for the current position is in the last row of a scrollable
   * iterator or update iterator.
   *
   * @return    boolean, true if it is in the last row else false.
   *
   * @exception SQLException
   **************************************************************/
  public boolean isLast()
    throws SQLException {
    return rs.isLast();
  }


  /**************************************************************
   * Scrolls to last row in a scrollable iterator.
   *
   * @exception SQLException
   **************************************************************/
  public boolean last()
    throws SQLException {
    m_isValidRow = rs.last();
    return m_isValidRow;
  }

  /**************************************************************
   * Scrolls to previous row in a scrollable iterator.
   *
   * @exception SQLException
   **************************************************************/
  public boolean previous()
    throws SQLException {
    m_isValidRow = rs.previous();
    return m_isValidRow;
  }

  /**************************************************************
   * Scrolls to the relative row in a scrollable iterator or move the current row to the relative row in the update iterator.
   *
   * @param row  the number of rows to move
   * @return boolean
   *
   * @exception SQLException
   **************************************************************/
  public boolean relative(int row)
    throws SQLException {
    
    m_isValidRow = rs.relative( row);
    return m_isValidRow;
  }


  /**************************************************************
   * Sets the fetch direction for this iterator.
   *
   * @param direction  the fetch direction
   *
   * @exception SQLException
   **************************************************************/
  public  void setFetchDirection(int direction)
    throws SQLException {
    rs.setFetchDirection(direction);
  }

  /**************************************************************
   * Read the column Count in the Iterator.
   *
   * @exception SQLException
   **************************************************************/
  public int getColumnCount()
    throws SQLException {
      return rs.getMetaData().getColumnCount();
  }


  /**************************************************************
   * Checks whether the result set is positioned on a valid row
   *
   * @return  true iff it is positioned on a valid row
   *
   * @exception SQLException thrown in case of an error
   **************************************************************/
  public boolean isValidRow() throws SQLException {
    return m_isValidRow;
  }

  /**************************************************************
   * Check if this result set is closed
   *
   * @return boolean, true if it is closed, otherwise false.
   *
   * @exception SQLException thrown in case of an error
   **************************************************************/
  public boolean isClosed()
         throws SQLException {
    return m_isClosed;
  }

  /**************************************************************
   * Close this result set
   *
   * @exception SQLException thrown in case of an error
   **************************************************************/
  public void close()
         throws SQLException {
    // Idempotent. Only the first call closes the result set and the owned statement.
    if (!m_isClosed) {
      m_isClosed = true;
      // If rs.close throws, m_ops is left open but the flag already reports the set as closed.
      rs.close();
      if( m_ops != null )
      {
        m_ops.close();
        m_ops = null;
      }
    }
  }

  /**************************************************************
   * Get the warnings that occur when this result set is used.
   *
   * @return a chain of warnings or null if there are no warnings
   *
   * @exception SQLException if there is an error while getting the
   *            warnings
   **************************************************************/
  public SQLWarning getWarnings()
         throws SQLException {
    return rs.getWarnings();
  }

  /**************************************************************
   * Clear the warnings that occurred during usage of this result set
   *
   * @exception SQLException if there is an error while clearing the
   *            warnings
   **************************************************************/
  public void clearWarnings()
         throws SQLException {
    rs.clearWarnings();
  }

  static Class sqlDataClass;

  /**
   * A missing class becomes NoClassDefFoundError, which getObject does not catch.
   */
  static Class classForName(String cname)
  {
    try
        { return Class.forName(cname); }
    catch (ClassNotFoundException cnfe)
        { throw new NoClassDefFoundError(cnfe.getMessage()); }
  }
}
