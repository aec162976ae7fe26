/*
 * Adapts an Oracle JDBC result set to the SQLJ runtime's RTResultSet interface by forwarding
 * cursor moves and column reads to the wrapped OracleResultSet. Each cursor move stores its
 * outcome in m_isValidRow, so isValidRow can answer without a driver call. The NoNull getters turn
 * SQL NULL into SQLNullException, and the Wrapper getters turn it into a Java null. getObject
 * picks a read strategy from the requested Java class: nested cursor iterator, ORAData or
 * CustomDatum factory, SQLData type map, raw Datum, a serialized object stored in RAW or BLOB, or
 * plain getObject. close releases the result set and then any prepared statement handed to the
 * constructor.
 */
package sqlj.runtime.ref;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sql.RAW;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.BinaryStream;
import sqlj.runtime.CharacterStream;
import sqlj.runtime.SQLNullException;
import sqlj.runtime.UnicodeStream;
import sqlj.runtime.error.ProfileRefErrors;
import sqlj.runtime.profile.RTResultSet;

public class OraDrvRTResultSet implements RTResultSet {

  /**
   * Every read and move goes to this object, which is cast in the constructor, so passing a
   * non-Oracle ResultSet there fails with ClassCastException.
   */
  protected OracleResultSet rs ;
  /**
   * Set on the first close so that later calls do nothing.
   */
  private boolean m_isClosed = false ;
  /**
   * False until a move returns true, and reset to false by afterLast and beforeFirst, which leave
   * the cursor off any row.
   */
  private boolean m_isValidRow = false ;
  /**
   * When null, the fallback branch of getObject calls getObject without a map, and the SQLData
   * branch goes straight to _SQL_NAME registration.
   */
  private java.util.Map m_typeMap = null ;
  /**
   * Closed together with the result set and then cleared, so it is closed at most once.
   */
  private OraclePreparedStatement m_ops = null ;

  /**
   * Stays null if the static initializer cannot load the ORAData classes, and getObject then skips
   * its ORAData branch.
   */
  private static java.lang.Class oracle_sql_ORAData = null ;
  private static java.lang.reflect.Method GetORAData = null ;

  /**
   * Class lookups cached on first use through loadClass, and reused afterwards; null means not yet
   * loaded.
   */
  static Class resultSetIteratorClass ;
  static Class rtResultSetClass ;
  static Class resultSetClass ;
  static Class customDatumClass ;
  static Class sqlDataClass ;
  static Class datumClass ;
  static Class serializableClass ;
  static Class oracleResultSetClass ;

  static {
    // Any exception here leaves the ORAData fields as they were, so a driver without ORAData still
    // works for the other getObject branches.
    try {
      oracle_sql_ORAData = java.lang.Class.forName("oracle.sql.ORAData") ;
      if (oracleResultSetClass == null) 
	oracleResultSetClass = loadClass("oracle.jdbc.OracleResultSet") ;
      // The getORAData method is looked up reflectively with parameters (int, ORADataFactory), and
      // getObject invokes it with a boxed column index.
      GetORAData = oracleResultSetClass.getMethod("getORAData", 
	  new Class[] {Integer.TYPE, java.lang.Class.forName("oracle.sql.ORADataFactory")}) ;
    } catch (Exception e) { }
  }

  // We expect the Object to be source resultSet, OraclePreparedStatement
  // and a type map

  public OraDrvRTResultSet(ResultSet set, OraclePreparedStatement m_ops, Object typeMap) {
    this.rs = (OracleResultSet) set ;
    this.m_ops = m_ops ;
    // The type map arrives typed as Object and is cast here, so a non-Map argument throws
    // ClassCastException; null is kept as null.
    this.m_typeMap = (java.util.Map)typeMap ;
  }

  public OraDrvRTResultSet(ResultSet set) {
    // With no statement and no map, close releases only the result set, and getObject uses the
    // driver's default mapping.
    this(set, null, null) ;
  }

  public ResultSet getJDBCResultSet() {
    return rs ;
  }



  

  public boolean next() throws SQLException {
    m_isValidRow = rs.next() ;
    return m_isValidRow ;
  }

  public String getCursorName() throws SQLException {
    return rs.getCursorName() ;
  }



  public int findColumn(String col) throws SQLException {
    return rs.findColumn(col) ;
  }

  public String getString(int column) throws SQLException {
    return rs.getString(column) ;
  }

  /**
   * wasNull reports on the most recent column read, so it must come right after the getter, before
   * any other column is read.
   */
  public boolean getBooleanNoNull(int column) throws SQLException {
    boolean value = rs.getBoolean(column) ;
    if (rs.wasNull()) throw new SQLNullException() ;
    return value;
  }

  public byte getByteNoNull(int column) throws SQLException {
    byte value = rs.getByte(column) ;
    if (rs.wasNull()) throw new SQLNullException() ;
    return value;

  }

  public short getShortNoNull(int column) throws SQLException {
    short value = rs.getShort(column) ;
    if (rs.wasNull()) throw new SQLNullException() ;
    return value;
  }

  public int getIntNoNull(int column) throws SQLException {
    int value = rs.getInt(column) ;
    if (rs.wasNull()) throw new SQLNullException() ;
    return value;
  }

  public long getLongNoNull(int column) throws SQLException {
    long value = rs.getLong(column) ;
    if (rs.wasNull()) throw new SQLNullException() ;
    return value;
  }

  public float getFloatNoNull(int column) throws SQLException {
    float value = rs.getFloat(column) ;
    if (rs.wasNull()) throw new SQLNullException() ;
    return value;
}

  public double getDoubleNoNull(int column) throws SQLException {
    double value = rs.getDouble(column) ;
    if (rs.wasNull()) throw new SQLNullException() ;
    return value;
  }

  public byte[] getBytes(int column) throws SQLException {
    return rs.getBytes(column) ;
  }

  public Blob getBlob(int column) throws SQLException {
    return rs.getBlob(column) ;
  }

  public Clob getClob(int column) throws SQLException {
    return rs.getClob(column) ;
  }

  public Ref getRef(int column) throws SQLException {
    return rs.getRef(column) ;
  }

  public Date getDate(int column) throws SQLException {
    return rs.getDate(column) ;
  }


  public BigDecimal getBigDecimal(int column) throws SQLException {
     return rs.getBigDecimal(column) ;
  }

  public Time getTime(int column) throws SQLException {
    return rs.getTime(column) ;
  }

  public Timestamp getTimestamp(int column) throws SQLException {
    return rs.getTimestamp(column) ;
  }


  public int getFetchSize() throws SQLException {
    return rs.getFetchSize() ;
  }

  public void setFetchSize(int rows) throws SQLException {
    rs.setFetchSize (rows) ;
  }

  /**
   * The type constant is returned unchanged for the two scrollable types; anything else, for
   * example a forward-only set (1003), is reported as 1006.
   */
  public int getSensitivity() throws SQLException {

    int type = rs.getType() ;

    if (type == ResultSet.TYPE_SCROLL_SENSITIVE || type == ResultSet.TYPE_SCROLL_INSENSITIVE)
return type ;

    // Any other result set type is reported as 1006
    return 1006 ;
  }

  public boolean absolute(int row) throws SQLException {
    m_isValidRow = rs.absolute (row) ;
    return m_isValidRow ;
  }

  public void afterLast() throws SQLException {
    rs.afterLast() ;
    m_isValidRow = false ;
  }

  public void beforeFirst() throws SQLException {
    rs.beforeFirst() ;
    m_isValidRow = false ;
  }

  public boolean first() throws SQLException {
    m_isValidRow = rs.first() ;
    return m_isValidRow ;
  }

  public int getFetchDirection() throws SQLException {
    return rs.getFetchDirection() ;
  }

  public boolean isAfterLast() throws SQLException {
    return rs.isAfterLast() ;
  }

  public boolean isBeforeFirst() throws SQLException {
    return rs.isBeforeFirst() ;
  }

  public boolean isFirst() throws SQLException {
    return rs.isFirst() ;
  }

  public boolean isLast() throws SQLException {
    return rs.isLast() ;
  }

  public boolean last() throws SQLException {
    m_isValidRow = rs.last() ;
    return m_isValidRow ;
  }

  public boolean previous() throws SQLException {
    m_isValidRow = rs.previous() ;
    return m_isValidRow ;
  }

  public boolean relative(int rows) throws SQLException {
    m_isValidRow = rs.relative (rows) ;
    return m_isValidRow ;
  }

  public void setFetchDirection(int direction) throws SQLException {
    rs.setFetchDirection (direction) ;
  }


  /**
   * The metadata is fetched again on every call rather than cached.
   */
  public int getColumnCount() throws SQLException {
    ResultSetMetaData metaData = rs.getMetaData() ;
    return metaData.getColumnCount() ;
  }

  /**
   * Answers from the flag set by the last cursor move, not from the driver.
   */
  public boolean isValidRow() throws SQLException {
    return m_isValidRow ;
  }

  public boolean isClosed() throws SQLException {
    return m_isClosed ;
  }

  public void close() throws SQLException {
    // The flag is set before anything is closed, so a repeated call does nothing; the result set
    // is closed before the statement that produced it.
    if (!m_isClosed) {
      m_isClosed = true ;
      rs.close() ;

      if (m_ops != null) {
        // Is the prepared statement holding the ResultSet.
        // Closing the Statement will close the ResultSet too.
        m_ops.close() ;
        // Null the m_ops so that it can be garbage collected
        m_ops = null ;
      }

    }
  }

  /**
   * For a NULL column the driver's getter returns a default such as false or 0, so wasNull is what
   * tells a NULL from a stored value; for example, a NULL integer gives getInt 0, wasNull true,
   * and a null result.
   */
  public Boolean getBooleanWrapper(int column) throws SQLException {
    boolean value = rs.getBoolean(column) ;
    return (rs.wasNull()) ? null : new Boolean (value) ;
  }

  public Byte getByteWrapper(int column) throws SQLException {
    byte value = rs.getByte(column) ;
    return (rs.wasNull()) ? null : new Byte (value) ;
  }
  public Short getShortWrapper(int column) throws SQLException {
    short value = rs.getShort(column) ;
    return (rs.wasNull()) ? null : new Short (value);
  }
  public Integer getIntWrapper(int column) throws SQLException {
    int value = rs.getInt(column) ;
    return (rs.wasNull()) ? null : new Integer (value);
  }
  public Long getLongWrapper(int column) throws SQLException {
    long value = rs.getLong(column) ;
    return (rs.wasNull()) ? null : new Long (value);
  }
  public Float getFloatWrapper(int column) throws SQLException {
    float value = rs.getFloat(column) ;
    return (rs.wasNull()) ? null : new Float (value);
  }
  public Double getDoubleWrapper(int column) throws SQLException {
    double value = rs.getDouble(column) ;
    return (rs.wasNull()) ? null : new Double (value);
  }
  public AsciiStream getAsciiStreamWrapper(int column) throws SQLException {
    java.io.InputStream is = rs.getAsciiStream(column) ;
    // Null is returned if either the driver gives no stream or wasNull reports SQL NULL; otherwise
    // the raw stream is wrapped for the SQLJ runtime.
    return (is == null || rs.wasNull()) ? null : new AsciiStream(is);
  }
  public BinaryStream getBinaryStreamWrapper(int column) throws SQLException {
    java.io.InputStream is = rs.getBinaryStream(column) ;
    return (is == null || rs.wasNull()) ? null : new BinaryStream(is);
  }
  public CharacterStream getCharacterStreamWrapper(int column) throws SQLException {
    java.io.Reader rd = rs.getCharacterStream(column) ;
    return (rd == null || rs.wasNull()) ? null : new CharacterStream(rd);
  }
  public UnicodeStream getUnicodeStreamWrapper(int column) throws SQLException {
    java.io.InputStream is = rs.getUnicodeStream(column) ;
    return (is == null || rs.wasNull()) ? null : new UnicodeStream(is);
  }

  /**
   * Branches are tested in a fixed order and the first class test that matches wins, so a class
   * that implements both SQLData and Serializable is read through the SQLData branch and is never
   * deserialized.
   */
  public java.lang.Object getObject(int columnOffset,
	  java.lang.Class desiredJavaClass) throws java.sql.SQLException {
    Class currentClass = desiredJavaClass ;

    if (resultSetIteratorClass == null)
	resultSetIteratorClass = loadClass("sqlj.runtime.ResultSetIterator") ;

    if (resultSetIteratorClass.isAssignableFrom(currentClass)) {
      // User wants to get a ResultSetIterator from the
      // oracle.sql.CURSOR at this column value
      // We have to construct the Iterator using Java Reflection
      try {
        // The column is read as a nested cursor, wrapped in a new OraDrvRTResultSet with no
        // statement or type map, and passed to the iterator class's public constructor that takes
        // RTResultSet; any failure along the way, including a missing constructor, is reported as
        // an incompatible type against ResultSet.
        java.sql.ResultSet rs = this.rs.getCursor(columnOffset) ;
        java.lang.reflect.Constructor c = currentClass.getConstructor(
            new java.lang.Class[] {
		rtResultSetClass == null ? (rtResultSetClass = loadClass("sqlj.runtime.profile.RTResultSet"))
					 : rtResultSetClass}) ;
        return c.newInstance(new Object[] {new OraDrvRTResultSet(rs)}) ;
      } catch (java.lang.Throwable t) {
        ProfileRefErrors.raise_INCOMPATIBLE_TYPE(currentClass,
		resultSetClass == null ? (resultSetClass = loadClass("java.sql.ResultSet"))
		: resultSetClass) ;
	return null;
      }
    }
     else if (oracle_sql_ORAData != null &&
	oracle_sql_ORAData.isAssignableFrom(currentClass)) {
      Object factory ;
      try {
        // getFactory must be a public static no-argument method of the requested class, which is
        // why it is invoked with a null receiver.
        java.lang.reflect.Method getFactory = currentClass.getMethod("getFactory", new Class[] {}) ;
        factory = getFactory.invoke(null, new Object[]{}) ;
        // The driver's getORAData is called reflectively with the column index and the factory.
        return GetORAData.invoke(rs, new Object[]{new Integer(columnOffset), factory}) ;
      } catch (Exception e) {
        ProfileRefErrors.raise_INCOMPATIBLE_TYPE(currentClass, oracle_sql_ORAData);
	return null;
      }
    }
    else if ((customDatumClass == null ? (customDatumClass = loadClass("oracle.sql.CustomDatum"))
	: customDatumClass).isAssignableFrom(currentClass)) {
      CustomDatumFactory cdf = null ;
      try {
        java.lang.reflect.Method getFactory = currentClass.getMethod("getFactory", new Class[] {}) ;
        // Here the factory is cast to CustomDatumFactory, and a cast failure is caught below and
        // reported as an incompatible type.
        cdf = (CustomDatumFactory)getFactory.invoke(null, new Object[]{}) ;
	return rs.getCustomDatum(columnOffset, cdf) ;
      } catch (Exception e) {
        ProfileRefErrors.raise_INCOMPATIBLE_TYPE(currentClass,
	    customDatumClass == null ? (customDatumClass = loadClass("oracle.sql.CustomDatum")) :
					customDatumClass);
	return null ;
      }
    }
    else if ((sqlDataClass == null ? (sqlDataClass = loadClass("java.sql.SQLData"))
	: sqlDataClass).isAssignableFrom(currentClass)) {

      // Support for SQLData type auto-registration
      // This should treat any type that extends java.sql.SQLData as an SQLData type.
      // They should provide a static _SQL_NAME field

      // If there is an explicitly provided map, and it contains
      // this class, we call the getObject(i, Map) method directly.
      if (m_typeMap != null && m_typeMap.containsValue(currentClass)) {
        return rs.getObject(columnOffset, m_typeMap) ;
      }
      // Otherwise register the class under its _SQL_NAME using reflection
      try {
        // The class must declare a public static String _SQL_NAME; a one-entry map from that name
        // to the class lets the driver build the object without a registered type map. A missing
        // field or a non-String value is caught and reported.
        java.lang.reflect.Field t = currentClass.getField("_SQL_NAME") ;
        String typeName = (String)t.get(null) ; // static class implies 'null' instance
	java.util.Map tempMap = new java.util.Hashtable(1) ;
        tempMap.put(typeName, currentClass) ;
        return rs.getObject(columnOffset, tempMap) ;
      } catch (Exception e) {
        ProfileRefErrors.raise_INCOMPATIBLE_TYPE(currentClass,
	    sqlDataClass == null ? (sqlDataClass = loadClass("java.sql.SQLData")) :
					sqlDataClass);
	return null ;
      }
    }
    else if ((datumClass == null ? (datumClass = loadClass("oracle.sql.Datum"))
	: datumClass).isAssignableFrom(currentClass)) {
      // The column is read as a driver Datum and returned only if it is already an instance of the
      // requested Datum subclass; the value is not converted.
      Datum datum = rs.getOracleObject(columnOffset) ;
      if (datum == null) return null;
      if (currentClass.isAssignableFrom(datum.getClass()))
	return datum ;
      else
	ProfileRefErrors.raise_INCOMPATIBLE_TYPE(currentClass, datum.getClass());
      return null ;
      } else if ((serializableClass == null ? (serializableClass=loadClass("java.io.Serializable"))
                                            : serializableClass)
                 .isAssignableFrom(currentClass)) {
      // A Serializable class is read by deserializing the column bytes, which must come from a RAW
      // or BLOB value; other Datum kinds are reported as incompatible.
      Datum datum = rs.getOracleObject(columnOffset);     
      if (datum == null) return null;

      try {
	java.io.InputStream is = null;
	if (datum instanceof RAW)
	    is = ((RAW)datum).binaryStreamValue();
	else if(datum instanceof BLOB)
	    is = ((BLOB)datum).getBinaryStream();
	else 
	    ProfileRefErrors.raise_INCOMPATIBLE_TYPE(currentClass, datum.getClass());
        java.io.ObjectInputStream ois = new java.io.ObjectInputStream(is);
        // The deserialized object must be null or an instance of the requested class; any failure
        // in reading it is reported against the column's Datum class.
        Object ret = ois.readObject();
        ois.close();
        if (ret==null || currentClass.isAssignableFrom(ret.getClass()))
          return ret;
        else
          ProfileRefErrors.raise_INCOMPATIBLE_TYPE(currentClass, ret.getClass());
        } catch (Exception e) {
          ProfileRefErrors.raise_INCOMPATIBLE_TYPE(currentClass, datum.getClass());
        } return null;
      }
    else {
      // The fallback uses the driver's own type mapping, with the stored type map when one was
      // given, and accepts the result only if it is null or assignable to the requested class.
      Object value =
	(this.m_typeMap == null) ? this.rs.getObject (columnOffset)
	: this.rs.getObject (columnOffset, this.m_typeMap) ;

      if (value == null || currentClass.isAssignableFrom(value.getClass()))
        return value ;
      else
	ProfileRefErrors.raise_INCOMPATIBLE_TYPE(currentClass, value.getClass());
        return null ;
    }
  }

  public SQLWarning getWarnings() throws SQLException {
    return rs.getWarnings() ;
  }

  public void clearWarnings() throws SQLException {
    rs.clearWarnings() ;
  }

  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the lazy lookups
   * inside getObject's conditions need no catch clause.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName (className) ;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage()) ;
    }
  }

}
