/*
 * Serves as the fallback closure, shared through DEFAULT_CLOSURE. Columns and OUT parameters are
 * read through getObject and parameters are bound through setObject. The stream wrapper classes
 * are the exception and go through the matching stream getters and setters. The type info is used
 * only for the SQL type of null binds and OUT registrations.
 */
package oracle.sqlj.runtime;

import java.sql.SQLException;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.BinaryStream;
import sqlj.runtime.CharacterStream;
import sqlj.runtime.UnicodeStream;

/**
 * The generic closure: values go through the JDBC getObject/setObject calls, except the stream
 * wrappers, which are read and bound through their stream calls.
 */
public class OraTypeClosureImpl implements OraTypeClosure
{
  /**
   * The class has no fields, so one shared instance serves every caller.
   */
  public static final OraTypeClosure DEFAULT_CLOSURE = new OraTypeClosureImpl();

  public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo)
    throws SQLException
  {
    java.sql.ResultSet jrs = rs.getOracleResultSet();
    Object o;
    java.io.InputStream is;
    java.io.Reader rd;
    // The requested class picks the getter, and subclasses match too. For example, a request for
    // NcharAsciiStream reads an ascii stream but returns a plain AsciiStream. A null class falls
    // through to getObject.
    if (cls != null && AsciiStream.class.isAssignableFrom(cls))
      o = (is = jrs.getAsciiStream(i)) == null ? null : new AsciiStream(is);
    else if (cls != null && UnicodeStream.class.isAssignableFrom(cls))
      o = (is = jrs.getUnicodeStream(i)) == null ? null : new UnicodeStream(is);
    else if (cls != null && BinaryStream.class.isAssignableFrom(cls))
      o = (is = jrs.getBinaryStream(i)) == null ? null : new BinaryStream(is);
    else if (cls != null && CharacterStream.class.isAssignableFrom(cls))
      o = (rd = jrs.getCharacterStream(i)) == null ? null : new CharacterStream(rd);
    else
      o = jrs.getObject(i);
    // wasNull must be asked after the read, so whatever object the driver returned for SQL NULL is
    // replaced by null.
    return jrs.wasNull() ? null : o;
  }

  public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo)
    throws SQLException
  {
    Object o = stmt.getOracleCallableStatement().getObject(i);
    return stmt.getOracleCallableStatement().wasNull() ? null : o;
  }

  public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo)
    throws SQLException
  {
    java.sql.PreparedStatement ps = stmt.getOraclePreparedStatement();
    // Streams are bound with their stored length, which is -1 when the wrapper was built without
    // one.
    if (obj == null)
      ps.setNull(i, oraTypeInfo.getSQLType());
    else if (obj instanceof AsciiStream)
      ps.setAsciiStream(i, ((AsciiStream) obj).getInputStream(), ((AsciiStream) obj).getLength());
    else if (obj instanceof UnicodeStream)
      ps.setUnicodeStream(i, ((UnicodeStream) obj).getInputStream(), ((UnicodeStream) obj).getLength());
    else if (obj instanceof BinaryStream)
      ps.setBinaryStream(i, ((BinaryStream) obj).getInputStream(), ((BinaryStream) obj).getLength());
    else if (obj instanceof CharacterStream)
      ps.setCharacterStream(i, ((CharacterStream) obj).getReader(), ((CharacterStream) obj).getLength());
    else
      ps.setObject(i, obj);
  }

  public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo)
    throws SQLException
  {
    stmt.getRTCallableStatement().registerOutParameter(i, oraTypeInfo.getSQLType());
  }
}
