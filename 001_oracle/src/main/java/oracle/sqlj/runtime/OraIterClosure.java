package oracle.sqlj.runtime;

import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.sql.SQLException;

import sqlj.runtime.error.ProfileRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.JdbcRTResultSet;

/**
 * Reads a cursor column or OUT parameter into an iterator: the cursor is wrapped as a runtime
 * result set, customized with the iterator's entry, and handed to the iterator's constructor.
 */
class OraIterClosure extends OraDynamicClosure
{
  public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo)
    throws SQLException
  {
    // The iterator is customized through the profile of the result set the cursor came from.
    return toIterator(rs.getOraProfile(), rs.getOracleResultSet().getCursor(i), cls, oraTypeInfo);
  }

  public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo)
    throws SQLException
  {
    return toIterator(stmt.getOraProfile(), stmt.getOracleCallableStatement().getCursor(i), cls,
                      oraTypeInfo);
  }

  /** A cursor can only be returned by the database, not bound as input. */
  public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo)
    throws SQLException
  {
    throw new SQLException("an iterator cannot be bound as an IN parameter", "07006");
  }

  public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo)
    throws SQLException
  {
    // The type code is fixed here, whatever the type info holds.
    stmt.getRTCallableStatement().registerOutParameter(i, -10);
  }

  private Object toIterator(OraProfile profile, ResultSet cursor, Class cls,
                            OraTypeInfo oraTypeInfo) throws SQLException
  {
    // An SQL NULL cursor yields a null iterator, not an empty one.
    if (cursor == null)
      return null;
    RTResultSet rs = profile.newResultSet(new JdbcRTResultSet(cursor), oraTypeInfo.getEntryInfo());
    try {
      // The iterator class needs a public constructor taking one RTResultSet. Without one, the
      // lookup failure is reported as an exception in that constructor.
      Constructor c = cls.getConstructor(new Class[] { RTResultSet.class });
      return c.newInstance(new Object[] { rs });
    } catch (java.lang.reflect.InvocationTargetException e) {
      // An SQLException thrown by the constructor itself passes through unchanged.
      if (e.getTargetException() instanceof SQLException)
        throw (SQLException) e.getTargetException();
      ProfileRefErrors.raise_EXCEPTION_IN_METHOD(cls.getName() + "(RTResultSet)", e);
    } catch (Exception e) {
      ProfileRefErrors.raise_EXCEPTION_IN_METHOD(cls.getName() + "(RTResultSet)", e);
    }
    // This line is not reached, since raise_EXCEPTION_IN_METHOD always throws.
    throw new SQLException("unreachable: " + cls.getName());
  }
}
