/*
 * Wraps a JDBC ResultSet held in m_target so that calls to it pass through the SQLBCELProxy
 * machinery. Every public method except close first calls oc4j_intercept, then casts m_target to
 * ResultSet and forwards the call unchanged, and sends any SQLException to
 * oc4j_handleSQLException. Methods that return a value rethrow the exception after the handler
 * runs; void methods do not rethrow it themselves. Closing is a chain: close calls oc4j_close,
 * which releases the wrapped result set only when the superclass close reports success, and
 * oc4j_releaseTarget closes the real ResultSet before passing the release up the hierarchy. An
 * execute event from the parent statement closes this wrapper through oc4j_notify.
 */
package oracle.oc4j.sql.proxy;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * This class overrides ResultSet methods in order to
 * handle SQLExceptions.
 */
public abstract class ResultSetBCELProxy extends SQLBCELProxy implements ResultSet
{

  /**
   * Passes the wrapped object and the owning proxy straight to SQLBCELProxy. Every method below
   * casts target to ResultSet, so a target of another type fails with ClassCastException on the
   * first delegated call. parent is the proxy that oc4j_notify compares event sources against.
   */
  protected ResultSetBCELProxy(Object target, SQLBCELProxy parent)
  {
    super(target, parent);       
  }

  /**
   * Returns false without touching the wrapped result set when the superclass close returns false,
   * so the real ResultSet is closed only on calls where the superclass close succeeds. A return of
   * true means this call also completed the release.
   */
  protected boolean oc4j_close() throws SQLException
  {
    if (!super.oc4j_close())
      return false;
      
    // Close result set.
    oc4j_releaseTarget();
    
    // Reached only when oc4j_releaseTarget returned without an exception; a SQLException from
    // closing the real ResultSet propagates out of oc4j_close instead.
    return true;
  }
  
  /**
   * Closes the real ResultSet first and then lets the superclass do its own release, in that
   * order, so the driver resource is closed while this proxy still holds the reference to it.
   */
  protected void oc4j_releaseTarget() throws SQLException
  {
    // A null target leaves nothing to close; returning here also skips the superclass release in
    // that case.
    if (m_target == null)
      return;

    // Close result set.
    ((ResultSet)m_target).close();
    
    // Runs only if closing the ResultSet did not throw; a SQLException from that close leaves the
    // superclass release undone.
    super.oc4j_releaseTarget();
  }
  
  /**
   * Event callback. Superclass handling runs first. Then the wrapper closes itself when the
   * event's source is its own parent and its type is STATEMENT_EXECUTE_EVENT, so executing the
   * statement that produced these rows again closes this result set. Events from other sources, or
   * of other types, get only the superclass handling.
   */
  protected void oc4j_notify(SQLBCELProxyEvent event) throws SQLException
  {
    // Called before the close check so the superclass sees every event, including the one that
    // ends up closing this wrapper.
    super.oc4j_notify(event);

    // Close result set when the parent statement has been executed.
    if ((event.getSource() == oc4j_getParent()) && (event.getType() == SQLBCELProxyEvent.STATEMENT_EXECUTE_EVENT))
      oc4j_close();
  }

  /**
   * Advances the wrapped cursor and returns the driver's own result, false once the rows are used
   * up. This pattern repeats in every value-returning method: the hook runs first, the call is
   * delegated second, and on failure the exception goes to oc4j_handleSQLException before the same
   * object is rethrown.
   */
  public boolean next() throws SQLException
  {
    try
    {
      // Runs before m_target is read, so whatever the hook does happens before the driver is
      // touched. A SQLException thrown by the hook lands in the same catch block.
      oc4j_intercept();
      return ((ResultSet)m_target).next();
    }
    catch (SQLException e)
    {
      // The handler sees the exception before the caller does; if the handler itself throws, its
      // exception replaces e.
      oc4j_handleSQLException(e);
      // Rethrowing the original e leaves the driver's SQLState and error code visible to the
      // caller.
      throw e;
    }
  }

  /**
   * Unlike every other method here, close does not call oc4j_intercept and goes straight to
   * oc4j_close. A SQLException raised while closing is passed to the handler and not rethrown, so
   * close returns normally unless the handler throws.
   */
  public void close() throws SQLException
  {
    try
    {
      oc4j_close();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * Column accessors from here on take a 1-based index, as JDBC defines; for example, getString(1)
   * reads the first column of the current row. The value is returned exactly as the driver
   * produces it, with no conversion in the proxy.
   */
  public String getString(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getString(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public boolean getBoolean(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBoolean(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public byte getByte(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getByte(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public short getShort(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getShort(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public int getInt(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getInt(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public long getLong(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getLong(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public float getFloat(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getFloat(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public double getDouble(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getDouble(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Deprecated JDBC form that asks the driver for a value with the given scale, for example 2 for
   * two fractional digits. The proxy passes both arguments through untouched.
   */
  public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBigDecimal(columnIndex, scale);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * The byte array comes straight from the driver; the proxy neither copies nor wraps it.
   */
  public byte[] getBytes(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBytes(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public Date getDate(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getDate(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public Time getTime(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getTime(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public Timestamp getTimestamp(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getTimestamp(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Streams returned by these accessors are the driver's own objects, not proxies, so nothing in
   * this class tracks or closes them.
   */
  public InputStream getAsciiStream(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getAsciiStream(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Forwards the deprecated Unicode stream accessor unchanged; any restriction on its use comes
   * from the driver.
   */
  public InputStream getUnicodeStream(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getUnicodeStream(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public InputStream getBinaryStream(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBinaryStream(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Name-based accessors mirror the index-based ones above. The driver resolves the column name,
   * using the same lookup that findColumn exposes.
   */
  public String getString(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getString(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public boolean getBoolean(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBoolean(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public byte getByte(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getByte(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public short getShort(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getShort(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public int getInt(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getInt(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public long getLong(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getLong(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public float getFloat(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getFloat(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public double getDouble(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getDouble(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBigDecimal(columnName, scale);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public byte[] getBytes(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBytes(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public Date getDate(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getDate(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public Time getTime(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getTime(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public Timestamp getTimestamp(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getTimestamp(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public InputStream getAsciiStream(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getAsciiStream(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public InputStream getUnicodeStream(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getUnicodeStream(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public InputStream getBinaryStream(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBinaryStream(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Returns the driver's warning chain directly; the proxy neither collects nor filters warnings.
   */
  public SQLWarning getWarnings() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getWarnings();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * This is a void method, so after oc4j_handleSQLException the exception is not rethrown, and
   * clearWarnings returns normally unless the handler throws. Every void method below has the same
   * shape, including the cursor moves beforeFirst and afterLast and all the update and row-change
   * calls.
   */
  public void clearWarnings() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).clearWarnings();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * Returns the driver's cursor name unchanged; failures are handled and rethrown as in the other
   * getters.
   */
  public String getCursorName() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getCursorName();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Maps a column name to its 1-based index through the driver; for example, if the second
   * selected column is named ID, findColumn("ID") gives 2.
   */
  public int findColumn(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).findColumn(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Character streams follow the same pass-through rule as the byte streams above.
   */
  public Reader getCharacterStream(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getCharacterStream(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public Reader getCharacterStream(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getCharacterStream(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * BigDecimal accessor without a scale argument; the precision is whatever the driver returns.
   */
  public BigDecimal getBigDecimal(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBigDecimal(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public BigDecimal getBigDecimal(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getBigDecimal(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Cursor-position queries report the driver's state. Under JDBC, isBeforeFirst is true only
   * before the first next call on a result set that has rows; it is false for an empty one.
   */
  public boolean isBeforeFirst() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).isBeforeFirst();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public boolean isAfterLast() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).isAfterLast();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public boolean isFirst() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).isFirst();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public boolean isLast() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).isLast();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Cursor moves such as this one need a scrollable result set in the driver. For a forward-only
   * set, the driver's SQLException goes to the handler and, because this method is void, is not
   * rethrown here.
   */
  public void beforeFirst() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).beforeFirst();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }
  
  public void afterLast() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).afterLast();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }
  
  /**
   * first and last return the driver's boolean, which is false when the result set has no rows.
   */
  public boolean first() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).first();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }
  
  public boolean last() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).last();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }
  
  /**
   * JDBC row numbers start at 1. The driver returns 0 when there is no current row, for example
   * before the first call to next.
   */
  public int getRow() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getRow();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }
  
  /**
   * Under JDBC, negative values count from the end: absolute(-1) moves to the last row and
   * absolute(1) to the first. The value is passed through unchanged.
   */
  public boolean absolute(int row) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).absolute(row);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Moves by an offset from the current row; for example, relative(2) from row 3 lands on row 5,
   * and relative(-1) from row 3 lands on row 2. The proxy does no range checking.
   */
  public boolean relative(int rows) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).relative(rows);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Moves back one row and returns false when the cursor moves off the front of the result set.
   */
  public boolean previous() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).previous();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Direction is one of the ResultSet FETCH_ constants and is only a hint to the driver. A failure
   * is handled without a rethrow, as in the other void calls.
   */
  public void setFetchDirection(int direction) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).setFetchDirection(direction);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public int getFetchDirection() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getFetchDirection();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Fetch size is also a driver hint; under JDBC, 0 lets the driver choose.
   */
  public void setFetchSize(int rows) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).setFetchSize(rows);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public int getFetchSize() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getFetchSize();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * Returns the driver's TYPE_ constant, which shows whether the scroll methods above can work on
   * this result set.
   */
  public int getType() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getType();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public int getConcurrency() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getConcurrency();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * rowUpdated, rowInserted and rowDeleted report change detection as the driver implements it;
   * the proxy keeps no record of its own update calls.
   */
  public boolean rowUpdated() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).rowUpdated();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public boolean rowInserted() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).rowInserted();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  public boolean rowDeleted() throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).rowDeleted();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
  }

  /**
   * The update methods change the current row, or the insert row after moveToInsertRow, only in
   * the driver's buffer. Under JDBC, nothing reaches the database until updateRow or insertRow is
   * called.
   */
  public void updateNull(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateNull(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateBoolean(int columnIndex, boolean x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBoolean(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateByte(int columnIndex, byte x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateByte(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateShort(int columnIndex, short x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateShort(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateInt(int columnIndex, int x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateInt(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateLong(int columnIndex, long x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateLong(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateFloat(int columnIndex, float x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateFloat(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateDouble(int columnIndex, double x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateDouble(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * The BigDecimal, String and byte array arguments go to the driver exactly as the caller passed
   * them, null included; the proxy never inspects them.
   */
  public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBigDecimal(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateString(int columnIndex, String x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateString(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateBytes(int columnIndex, byte[] x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBytes(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateDate(int columnIndex, Date x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateDate(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateTime(int columnIndex, Time x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateTime(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateTimestamp(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * length tells the driver how many bytes to take from x. The proxy passes it through without
   * checking it against the stream.
   */
  public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateAsciiStream(columnIndex, x, length);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBinaryStream(columnIndex, x, length);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateCharacterStream(columnIndex, x, length);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * In this overload, scale applies under JDBC to DECIMAL and NUMERIC values as the number of
   * digits after the decimal point; other object types ignore it.
   */
  public void updateObject(int columnIndex, Object x, int scale) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateObject(columnIndex, x, scale);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateObject(int columnIndex, Object x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateObject(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * Name-based update overloads mirror the index-based ones; the driver looks up the column by
   * name.
   */
  public void updateNull(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateNull(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateBoolean(String columnName, boolean x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBoolean(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateByte(String columnName, byte x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateByte(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateShort(String columnName, short x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateShort(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateInt(String columnName, int x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateInt(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateLong(String columnName, long x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateLong(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateFloat(String columnName, float x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateFloat(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateDouble(String columnName, double x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateDouble(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBigDecimal(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateString(String columnName, String x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateString(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateBytes(String columnName, byte[] x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBytes(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateDate(String columnName, Date x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateDate(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateTime(String columnName, Time x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateTime(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateTimestamp(String columnName, Timestamp x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateTimestamp(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateAsciiStream(columnName, x, length);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBinaryStream(columnName, x, length);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateCharacterStream(columnName, reader, length);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateObject(String columnName, Object x, int scale) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateObject(columnName, x, scale);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void updateObject(String columnName, Object x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateObject(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * Writes the insert row built by the preceding update calls. The cursor must be on the insert
   * row, which moveToInsertRow sets up.
   */
  public void insertRow() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).insertRow();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * Sends the pending updates of the current row to the database. Calling cancelRowUpdates before
   * this discards them instead.
   */
  public void updateRow() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateRow();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * Deletes the current row in the driver and in the database; rowDeleted then reflects whatever
   * the driver detects.
   */
  public void deleteRow() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).deleteRow();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * Reloads the current row from the database. Under JDBC, this drops update values that have not
   * yet been sent by updateRow.
   */
  public void refreshRow() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).refreshRow();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * Discards pending update values on the current row, as long as updateRow has not been called
   * yet.
   */
  public void cancelRowUpdates() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).cancelRowUpdates();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * Together with moveToCurrentRow, this brackets insert-row editing: the driver remembers the
   * cursor position on entry, and moveToCurrentRow returns to it.
   */
  public void moveToInsertRow() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).moveToInsertRow();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  public void moveToCurrentRow() throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).moveToCurrentRow();
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
  }

  /**
   * The Calendar supplies the time zone the driver uses to build the Date when the stored value
   * has none. The proxy passes it on unchanged and keeps no reference to it.
   */
  public Date getDate(int columnIndex, Calendar cal) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getDate(columnIndex, cal);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
	}

  public Date getDate(String columnName, Calendar cal) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getDate(columnName, cal);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
	}

  public Time getTime(int columnIndex, Calendar cal) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getTime(columnIndex, cal);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
	}

  public Time getTime(String columnName, Calendar cal) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getTime(columnName, cal);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
	}

  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getTimestamp(columnIndex, cal);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
	}

  public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getTimestamp(columnName, cal);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
	}

  /**
   * Returns a java.net.URL built by the driver. A value that is not a valid URL shows up as the
   * driver's SQLException, which is handled and rethrown as in the other getters.
   */
  public URL getURL(int columnIndex) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getURL(columnIndex);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
	}

  public URL getURL(String columnName) throws SQLException
  {
    try
    {
      oc4j_intercept();
      return ((ResultSet)m_target).getURL(columnName);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
      throw e;
    }
	}

  /**
   * The remaining update methods forward SQL object types such as Ref, Blob, Clob and Array. The
   * proxy does not unwrap or check them, so the driver receives exactly the object the caller
   * supplied.
   */
  public void updateRef(int columnIndex, Ref x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateRef(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
	}

  public void updateRef(String columnName, Ref x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateRef(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
	}

  public void updateBlob(int columnIndex, Blob x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBlob(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
	}

  public void updateBlob(String columnName, Blob x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateBlob(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
	}

  public void updateClob(int columnIndex, Clob x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateClob(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
	}

  public void updateClob(String columnName, Clob x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateClob(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
	}

  /**
   * Like every other void update forward, a SQLException here is reported to
   * oc4j_handleSQLException and not rethrown.
   */
  public void updateArray(int columnIndex, Array x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateArray(columnIndex, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
	}

  public void updateArray(String columnName, Array x) throws SQLException
  {
    try
    {
      oc4j_intercept();
      ((ResultSet)m_target).updateArray(columnName, x);
    }
    catch (SQLException e)
    {
      oc4j_handleSQLException(e);
    }
	}

}
