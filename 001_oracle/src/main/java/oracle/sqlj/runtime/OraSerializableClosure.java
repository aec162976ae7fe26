/*
 * Maps Java objects to BINARY or BLOB parameters and columns through Java serialization. setObject
 * serializes the object to bytes, and both getObject methods read bytes or a BLOB stream back and
 * deserialize them. Any other SQL type raises the invalid serialization type error. BLOB binding
 * works only when the constructor found a driver version that supports streaming. Java null is
 * bound as SQL NULL, and SQL NULL is read back as null.
 */
package oracle.sqlj.runtime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sql.BLOB;
import oracle.sqlj.runtime.error.OraCustomizationErrors;

public class OraSerializableClosure implements OraTypeClosure {
  OraSerializableClosure(Connection conn) {
    try {
      DatabaseMetaData md = conn.getMetaData();
      int major = md.getDriverMajorVersion();
      int minor = md.getDriverMinorVersion();
      // Example: driver 8.0 gives false, while 8.1 or 9.x gives true. If the metadata cannot be
      // read, the field keeps its false default.
      m_blobsStreamable = (major > 8 || major == 8 && minor > 0);
    }
    catch (SQLException bummer) {
    }    
  }
  private boolean m_blobsStreamable = false;
  public Object getObject(OraRTResultSet ortset, int index, Class theclass, OraTypeInfo oti)
    throws SQLException {
      int sqltype = oti.getSQLType();
      if (sqltype == Types.BINARY) {
        byte[] b = ortset.getOracleResultSet().getBytes(index);
        if (b == null) return null;
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        return stream2Object(bais);
      }
      else if (sqltype == Types.BLOB) {
        BLOB blob = ortset.getOracleResultSet().getBLOB(index);
        return (blob == null ? null : stream2Object(blob.getBinaryStream()));
      }
      else OraCustomizationErrors.raise_INVALID_SQL_SERIALIZATION_TYPE(sqltype);
      return null;
    }

  public Object getObject(OraRTStatement ortstmt, int index, Class theclass, OraTypeInfo oti)
    throws SQLException {
      int sqltype = oti.getSQLType();
      if (sqltype == Types.BINARY) {
        byte[] b = ortstmt.getOracleCallableStatement().getBytes(index);
        return (b == null ? null : stream2Object(new ByteArrayInputStream(b)));
      }
      else if (sqltype == Types.BLOB) {
        BLOB blob = ortstmt.getOracleCallableStatement().getBLOB(index);
        return (blob == null ? null : stream2Object(blob.getBinaryStream()));
      }
      else OraCustomizationErrors.raise_INVALID_SQL_SERIALIZATION_TYPE(sqltype);
      return null;
    }
  public void registerParameter(OraRTStatement ortstmt, int index, OraTypeInfo oti)
    throws SQLException{
      // Out parameters are registered by SQL type alone, without any type name.
      ortstmt.getRTCallableStatement().registerOutParameter(index, oti.getSQLType());
    }

  public void setObject(OraRTStatement ortstmt, int index, Object obj, OraTypeInfo oti)
    throws SQLException {
      int sqltype = oti.getSQLType();
      if (sqltype == Types.BINARY) {
        byte[] b = object2Bytes(obj);
        if (b == null)
          ortstmt.getOraclePreparedStatement().setNull(index, Types.BINARY);
        else
          ortstmt.getOraclePreparedStatement().setBytes(index, b);
      }
      else if (sqltype == Types.BLOB) {
        if (obj == null)
          ortstmt.getOraclePreparedStatement().setNull(index, Types.BLOB);
        else if (m_blobsStreamable) {
          byte[] b = object2Bytes(obj);
          // The serialized bytes are sent as a stream of exactly their length.
          ortstmt.getOraclePreparedStatement().setBinaryStream(index, new ByteArrayInputStream(b), b.length);
        }
        else
          OraCustomizationErrors.raise_NO_BLOB_STREAMING();
      }
      else OraCustomizationErrors.raise_INVALID_SQL_SERIALIZATION_TYPE(sqltype);
    }

  /**
   * Any failure, including a class that cannot be found during deserialization, is rethrown as a
   * SQLException carrying only the original exception's text.
   */
  private Object stream2Object(InputStream in) throws SQLException {
    try {
      ObjectInputStream ois = new ObjectInputStream(in);
      Object obj = ois.readObject();
      ois.close();
      return obj;
    }
    catch (Exception e) {
      throw new SQLException(e.toString());
    }
  }
  
  private byte[] object2Bytes(Object obj) throws SQLException {
    // Returning null lets setObject bind SQL NULL for BINARY.
    if (obj == null) return null;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      oos.writeObject(obj);
      oos.close();
      return baos.toByteArray(); 
    }
    catch (Exception e) {
      throw new SQLException(e.toString());
    }
  }

}
